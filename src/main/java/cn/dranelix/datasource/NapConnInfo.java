/*
 * Tracks one pooled connection: its FREE or BUSY status, its driver type and the source it belongs
 * to. NapDbSource keeps one instance per tracked connection as the map value.
 */
package cn.dranelix.datasource;

import cn.dranelix.constant.NapDriverEnum;

/**
 * 连接信息
 *
 */
public class NapConnInfo {

    /**
     * Holds FREE_STAT or BUSY_STAT; NapDbSource unboxes it when comparing, so it must be set
     * before the entry is tracked.
     */
    private Integer status;

    private NapDriverEnum driver;

    private String sourceName;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public NapDriverEnum getDriver() {
        return driver;
    }

    public void setDriver(NapDriverEnum driver) {
        this.driver = driver;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
