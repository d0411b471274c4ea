/*
 * Shared constants for the connection pool: the connection status codes, the default source name
 * and a connection count.
 */
package cn.dranelix.constant;

/**
 * 数据库常量
 *
 */
public class NapDbConst {

    public static final int MAX_CONN = 1;

    /**
     * Status codes stored in NapConnInfo; NapDbSource hands out only connections marked FREE_STAT.
     */
    public static final int FREE_STAT = 0;
    public static final int BUSY_STAT = 1;

    public static final String DEFAULT_SOURCE = "default";
}
