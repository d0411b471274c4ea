package cn.dranelix.utils.calculate;

import cn.dranelix.constant.NapDataBuilder;
import cn.dranelix.utils.convert.NapCvtUtils;

import java.util.List;
import java.util.function.Function;

/**
 * 计算工具
 * <pre>
 * 目标: 用于计算相关的场景
 * </pre>
 */
public class NapCalcUtils {

    /**
     * 对比最大值
     *
     * @param inObj1 数据1
     * @param inObj2 数据2
     * @return 最大值
     */
    public static double max(Object inObj1, Object inObj2) {
        return Math.max(NapCvtUtils.toDouble(inObj1), NapCvtUtils.toDouble(inObj2));
    }

    /**
     * 返回最大值
     *
     * @param inList 待查询数据
     * @param base   比较基础值
     * @return 最大值
     */
    public static <T> double max(final List<T> inList, final Function<T, Double> base) {
        NapDataBuilder builder = new NapDataBuilder();
        // An empty list, or one whose elements all map to null, returns this sentinel unchanged.
        builder.setDouble(-Double.MAX_VALUE);
        inList.forEach(t -> {
            Double val = base.apply(t);
            if (null == val) {
                // Returning from the lambda skips only this element, so [3.0, null, 5.0] yields
                // 5.0.
                return;
            }
            if (val > builder.getDouble()) {
                builder.setDouble(val);
            }
        });
        return builder.getDouble();
    }

    /**
     * 返回最大值下标
     *
     * @param inList 待查询数据
     * @param base   比较基础值
     * @return 最大值下标
     */
    public static <T> int maxIndex(final List<T> inList, final Function<T, Double> base) {
        NapDataBuilder builder = new NapDataBuilder();
        builder.setDouble(-Double.MAX_VALUE);
        // Stays -1 when no element maps to a value above the sentinel, including an element
        // mapping exactly to -Double.MAX_VALUE.
        builder.setInteger(-1);
        for (int i = 0; i < inList.size(); i++) {
            T t = inList.get(i);
            Double val = base.apply(t);
            if (null == val) {
                continue;
            }
            // The strict comparison keeps the first index on ties: [2.0, 7.0, 7.0] gives 1.
            if (val > builder.getDouble()) {
                builder.setDouble(val);
                builder.setInteger(i);
            }
        }
        return builder.getInteger();
    }

    /**
     * 对比最小值
     *
     * @param inObj1 数据1
     * @param inObj2 数据2
     * @return 最小值
     */
    public static double min(Object inObj1, Object inObj2) {
        return Math.min(NapCvtUtils.toDouble(inObj1), NapCvtUtils.toDouble(inObj2));
    }

    /**
     * 返回最小值
     *
     * @param inList 待查询数据
     * @param base   比较基础值
     * @return 最小值
     */
    public static <T> double min(final List<T> inList, final Function<T, Double> base) {
        NapDataBuilder builder = new NapDataBuilder();
        // An empty or all-null list returns Double.MAX_VALUE.
        builder.setDouble(Double.MAX_VALUE);
        inList.forEach(t -> {
            Double val = base.apply(t);
            if (null == val) {
                return;
            }
            if (val < builder.getDouble()) {
                builder.setDouble(val);
            }
        });
        return builder.getDouble();
    }

    /**
     * 返回最小值下标
     *
     * @param inList 待查询数据
     * @param base   比较基础值
     * @return 最小值下标
     */
    public static <T> int minIndex(final List<T> inList, final Function<T, Double> base) {
        NapDataBuilder builder = new NapDataBuilder();
        builder.setDouble(Double.MAX_VALUE);
        // Stays -1 when no element beats the sentinel.
        builder.setInteger(-1);
        for (int i = 0; i < inList.size(); i++) {
            T t = inList.get(i);
            Double val = base.apply(t);
            if (null == val) {
                continue;
            }
            if (val < builder.getDouble()) {
                builder.setDouble(val);
                builder.setInteger(i);
            }
        }
        return builder.getInteger();
    }
}
