package cn.dranelix.utils.exception;

import cn.dranelix.constant.NapExConst.NapExType;
import cn.dranelix.utils.common.NapComUtils;

import java.util.function.Function;

/**
 * Exception Utils
 */
public class NapExUtils {

    /**
     * Requires specified target is not null
     *
     * @param target  specified object target
     * @param <T>     type of specified object target
     * @return        the object target
     */
    public static <T> T requireNotNull (T target) {
        if (null == target)
            throw new NapEx(NapExType.NULL);

        return target;
    }

    /**
     * The function runs only on a non-null target; a null result also throws NULL.
     */
    public static <T> T requireNotNull (T target, Function<T, Object> function) {
        if (null != target && null != function.apply(target))
            return target;

        throw new NapEx(NapExType.NULL);
    }

    /**
     * Emptiness is whatever NapComUtils.isEmpty judges it to be.
     */
    public static <T> T requireNotEmpty (T target) {
        if (NapComUtils.isEmpty(target))
            throw new NapEx(NapExType.EMPTY);

        return target;
    }

    /**
     * The function runs only on a non-empty target; an empty result also throws EMPTY.
     */
    public static <T> T requireNotEmpty (T target, Function<T, Object> function) {
        if (!NapComUtils.isEmpty(target) && !NapComUtils.isEmpty(function.apply(target)))
            return target;

        throw new NapEx(NapExType.EMPTY);
    }

}
