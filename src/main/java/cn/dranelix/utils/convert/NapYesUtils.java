package cn.dranelix.utils.convert;

import cn.dranelix.constant.NapYesConst;

import java.util.HashSet;
import java.util.Set;

/**
 * Matches the Y/N and Yes/No code constants exactly; null or any other spelling matches none of
 * them.
 */
public class NapYesUtils {


    /**
     * Judge whether is any type of Y or Yes.
     *
     * @param inStr string
     * @return Boolean
     */
    public static boolean isAnyYes(String inStr) {
        // The set is rebuilt on each call, and membership is exact string equality.
        Set<String> yesSet = new HashSet<>();
        yesSet.add(NapYesConst.Y.Y.getCode());
        yesSet.add(NapYesConst.Y.y.getCode());
        yesSet.add(NapYesConst.Yes.YES.getCode());
        yesSet.add(NapYesConst.Yes.Yes.getCode());
        yesSet.add(NapYesConst.Yes.yes.getCode());

        return yesSet.contains(inStr);
    }


    /**
     * Judge whether is any type of N or No.
     *
     * @param inStr string
     * @return Boolean
     */
    public static boolean isAnyNo(String inStr) {
        Set<String> noSet = new HashSet<>();
        noSet.add(NapYesConst.Y.N.getCode());
        noSet.add(NapYesConst.Y.n.getCode());
        noSet.add(NapYesConst.Yes.NO.getCode());
        noSet.add(NapYesConst.Yes.No.getCode());
        noSet.add(NapYesConst.Yes.no.getCode());

        return noSet.contains(inStr);
    }


    /**
     * Judge whether is Y or not.
     *
     * @param inStr string
     * @return Boolean
     */
    public static boolean isY(String inStr) {
        Set<String> yesSet = new HashSet<>();
        yesSet.add(NapYesConst.Y.Y.getCode());
        yesSet.add(NapYesConst.Y.y.getCode());

        return yesSet.contains(inStr);
    }


    /**
     * Judge whether is YES or not.
     *
     * @param inStr string
     * @return Boolean
     */
    public static boolean isYes(String inStr) {
        Set<String> yesSet = new HashSet<>();
        yesSet.add(NapYesConst.Yes.YES.getCode());
        yesSet.add(NapYesConst.Yes.Yes.getCode());
        yesSet.add(NapYesConst.Yes.yes.getCode());

        return yesSet.contains(inStr);
    }


    /**
     * Judge whether is N or not.
     *
     * @param inStr string
     * @return Boolean
     */
    public static boolean isN(String inStr) {
        Set<String> noSet = new HashSet<>();
        noSet.add(NapYesConst.Y.N.getCode());
        noSet.add(NapYesConst.Y.n.getCode());

        return noSet.contains(inStr);
    }


    /**
     * Judge whether is NO or not.
     *
     * @param inStr string
     * @return Boolean
     */
    public static boolean isNo(String inStr) {
        Set<String> noSet = new HashSet<>();
        noSet.add(NapYesConst.Yes.NO.getCode());
        noSet.add(NapYesConst.Yes.No.getCode());
        noSet.add(NapYesConst.Yes.no.getCode());

        return noSet.contains(inStr);
    }


    /**
     * Transform letters of type Y&YES&N&NO.
     *
     * @param inStr  string
     * @param inType transform type
     * @return String
     */
    public static String trans(String inStr, NapYesConst.TransType inType) {

        if (isY(inStr)) {

            // BIG picks the YES constant and MIDDLE picks Yes. Any other type, null included,
            // falls back to yes.
            return ((NapYesConst.TransType.BIG.equals(inType))
                    ? NapYesConst.Yes.YES.getCode()
                    : ((NapYesConst.TransType.MIDDLE.equals(inType))
                    ? NapYesConst.Yes.Yes.getCode()
                    : NapYesConst.Yes.yes.getCode()));

        } else if (isYes(inStr)) {

            // Only isUp decides between the upper and lower letter form.
            return (NapYesConst.TransType.isUp(inType)
                    ? NapYesConst.Y.Y.getCode()
                    : NapYesConst.Y.y.getCode());

        } else if (isN(inStr)) {

            return ((NapYesConst.TransType.BIG.equals(inType))
                    ? NapYesConst.Yes.NO.getCode()
                    : ((NapYesConst.TransType.MIDDLE.equals(inType))
                    ? NapYesConst.Yes.No.getCode()
                    : NapYesConst.Yes.no.getCode()));

        } else if (isNo(inStr)) {

            return (NapYesConst.TransType.isUp(inType)
                    ? NapYesConst.Y.N.getCode()
                    : NapYesConst.Y.n.getCode());
        }

        return "";
    }
}
