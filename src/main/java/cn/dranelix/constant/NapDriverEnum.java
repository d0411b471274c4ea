/*
 * Maps common database types to their JDBC driver class, default port and URL prefix. Static
 * finders look a type up by port, driver or URL and fall back to UNKNOWN when nothing matches.
 * Each finder walks values() in declaration order and returns the first match.
 */
package cn.dranelix.constant;

/**
 * @Description 常用dbType枚举
 */
public enum NapDriverEnum {

    // Mysql
    MYSQL("com.mysql.cj.jdbc.Driver;com.mysql.jdbc.Driver", "3306", "jdbc:mysql://"),

    // Oracle
    ORACLE("oracle.jdbc.OracleDriver", "1521", "jdbc:oracle:thin:@"),

    // Postgresql
    POSTGRESQL("org.postgresql.Driver", "5432", "jdbc:postgresql://"),

    // Sqlite
    SQLITE("org.sqlite.JDBC", "", "jdbc:sqlite:"),

    // Unknown
    UNKNOWN("unknown", "unknown", "unknown");

    private final String driver;
    private final String port;
    private final String preJdbc;

    NapDriverEnum(String driver, String port, String preJdbc) {
        this.driver = driver;
        this.port = port;
        this.preJdbc = preJdbc;
    }

    public String getDriver() {
        return driver;
    }

    public String getPort() {
        return port;
    }

    public String getPreJdbc() {
        return preJdbc;
    }

    /**
     * Compares ports with equals, so findDriverByPort("5432") gives "org.postgresql.Driver", and a
     * null or unlisted port gives "unknown".
     */
    public static String findDriverByPort(String port) {
        for (NapDriverEnum value : NapDriverEnum.values()) {
            if (value.port.equals(port)) {
                return value.driver;
            }
        }
        return NapDriverEnum.UNKNOWN.driver;
    }

    public static NapDriverEnum ofPort(String port) {
        for (NapDriverEnum value : NapDriverEnum.values()) {
            if (value.port.equals(port)) {
                return value;
            }
        }
        return NapDriverEnum.UNKNOWN;
    }

    public static String findPortByDriver(String driver) {
        for (NapDriverEnum value : NapDriverEnum.values()) {
            if (value.driver.equals(driver)) {
                return value.port;
            }
        }
        return NapDriverEnum.UNKNOWN.port;
    }

    public static NapDriverEnum ofDriver(String driver) {
        for (NapDriverEnum value : NapDriverEnum.values()) {
            if (value.driver.equals(driver)) {
                return value;
            }
        }
        return NapDriverEnum.UNKNOWN;
    }

    /**
     * Matches by prefix, so "jdbc:sqlite::memory:" starts with "jdbc:sqlite:" and yields SQLITE;
     * url must not be null.
     */
    public static NapDriverEnum ofPreJdbc(String url) {
        for (NapDriverEnum value : NapDriverEnum.values()) {
            if (url.startsWith(value.preJdbc)) {
                return value;
            }
        }
        return NapDriverEnum.UNKNOWN;
    }

}
