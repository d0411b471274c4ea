/*
 * Settings bean for one data source, passed to NapDbSource.createInstance; it holds no logic and
 * every field starts null. A source is described either by url or by driver, ip, port and dbName,
 * and user, password and connProp go with either form. The tests show that a parts source may
 * leave port null, and that connectTimeout bounds how long getConnection waits on a full pool.
 */
package cn.dranelix.datasource;

import cn.dranelix.constant.NapDriverEnum;

import java.util.Properties;

/**
 * 数据源配置
 *
 */
public class NapDbProp {

    /**
     * JDBC url; when set, NapDbUtils.checkProp fills the blank fields below from it.
     */
    private String url;

    /**
     * Used together with ip, port and dbName when url is null; the tests pass SQLITE, MYSQL,
     * POSTGRESQL and ORACLE here.
     */
    private NapDriverEnum driver;

    private String ip;

    /**
     * Kept as text; the tests leave it null for the SQLite and Oracle parts sources.
     */
    private String port;

    /**
     * For SQLite the tests put the database file path here.
     */
    private String dbName;

    private String user;

    private String password;

    /**
     * Extra driver properties, such as useSSL=false in the MySQL test.
     */
    private Properties connProp;

    /**
     * Null or 0 means no limit.
     */
    private Integer maxConnect;

    /**
     * Set in seconds; NapDbUtils.checkProp turns it into milliseconds.
     */
    private Integer connectTimeout;

    /**
     * Seconds.
     */
    private Integer executeTimeout;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public NapDriverEnum getDriver() {
        return driver;
    }

    public void setDriver(NapDriverEnum driver) {
        this.driver = driver;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Properties getConnProp() {
        return connProp;
    }

    public void setConnProp(Properties connProp) {
        this.connProp = connProp;
    }

    public Integer getMaxConnect() {
        return maxConnect;
    }

    /**
     * The PostgreSQL test sets 2 on its parts source.
     */
    public void setMaxConnect(Integer maxConnect) {
        this.maxConnect = maxConnect;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * With 1, a full pool makes getConnection fail with GET_CONNECTION_ERR after at least 1000 ms;
     * left null, getConnection waits until a connection is freed.
     */
    public void setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public Integer getExecuteTimeout() {
        return executeTimeout;
    }

    public void setExecuteTimeout(Integer executeTimeout) {
        this.executeTimeout = executeTimeout;
    }
}
