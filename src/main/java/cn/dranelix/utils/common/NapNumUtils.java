package cn.dranelix.utils.common;

/**
 * Zero tests on boxed numbers where null is a valid input.
 */
public class NapNumUtils {

    /**
     * Judge integer whether eq 0.
     *
     * @param inInt Integer
     * @return Boolean
     */
    public static boolean eq0(Integer inInt) {

        if (null == inInt) {
            return false;
        }

        return 0 == inInt.intValue();
    }


    /**
     * Judge double whether eq 0.
     *
     * @param inDouble Double
     * @return Boolean
     */
    public static boolean eq0(Double inDouble) {

        if (null == inDouble) {
            return false;
        }

        // -0.0 compares equal to 0.0 here; NaN is never zero.
        return 0.0D == inDouble.doubleValue();
    }

    /**
     * Judge long whether eq 0.
     *
     * @param inLong Long
     * @return Boolean
     */
    public static boolean eq0(Long inLong) {

        if (null == inLong) {
            return false;
        }

        return 0L == inLong.longValue();
    }


    /**
     * Judge integer whether ne 0.
     *
     * @param inInt Integer
     * @return Boolean
     */
    public static boolean ne0(Integer inInt) {

        if (null == inInt) {
            return true;
        }

        return 0 != inInt.intValue();
    }


    /**
     * Judge double whether ne 0.
     *
     * @param inDouble Double
     * @return Boolean
     */
    public static boolean ne0(Double inDouble) {

        if (null == inDouble) {
            return true;
        }

        return 0D != inDouble.doubleValue();
    }

    /**
     * Judge long whether ne 0.
     *
     * @param inLong Long
     * @return Boolean
     */
    public static boolean ne0(Long inLong) {

        if (null == inLong) {
            return true;
        }

        return 0L != inLong.longValue();
    }


    /**
     * Judge integer whether null or equal 0.
     *
     * @param inInt Integer
     * @return Boolean
     */
    public static boolean null0(Integer inInt) {
        return (null == inInt) || (0 == inInt.intValue());
    }


    /**
     * Judge double whether null or equal 0.
     *
     * @param inDouble Double
     * @return Boolean
     */
    public static boolean null0(Double inDouble) {
        return (null == inDouble) || (0D == inDouble.doubleValue());
    }

    /**
     * Judge long whether null or equal 0.
     *
     * @param inLong Long
     * @return Boolean
     */
    public static boolean null0(Long inLong) {
        return (null == inLong) || (0L == inLong.longValue());
    }

}
