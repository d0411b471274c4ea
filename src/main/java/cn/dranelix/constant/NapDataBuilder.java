/*
 * Mutable holder for one Double and one Integer, so a lambda can change an intermediate value that
 * a captured local, which must be effectively final, could not.
 */
package cn.dranelix.constant;

/**
 * 数据容器, 供 lambda 中修改计算的中间值
 *
 */
public class NapDataBuilder {

    private Double doubleVal;

    private Integer integerVal;

    public Double getDouble() {
        return doubleVal;
    }

    public void setDouble(Double doubleVal) {
        this.doubleVal = doubleVal;
    }

    public Integer getInteger() {
        return integerVal;
    }

    public void setInteger(Integer integerVal) {
        this.integerVal = integerVal;
    }
}
