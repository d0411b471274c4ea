/*
 * Validates and completes a NapDbProp, opens JDBC connections from it, and runs prepared
 * statements on a given connection. createConnection reads the driver, ip, port and dbName fields
 * that checkProp fills in or requires, so checkProp should run first. When a URL is set, checkProp
 * fills missing fields through the getXxxFromUrl parsers. query and update bind arguments through
 * buildParams, while batch binds each row itself. All three bind values to 1-based positions.
 */
package cn.dranelix.utils.database;

import cn.dranelix.constant.NapDbConst;
import cn.dranelix.constant.NapDriverEnum;
import cn.dranelix.constant.NapExConst;
import cn.dranelix.datasource.NapDbProp;
import cn.dranelix.utils.common.NapComUtils;
import cn.dranelix.utils.common.NapNumUtils;
import cn.dranelix.utils.exception.NapDbEx;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 数据库工具类.
 */
public class NapDbUtils {

    /**
     * 校验数据库配置.
     *
     * @param prop 初始配置
     */
    public static void checkProp(final NapDbProp prop) {
        // Without a URL, the driver, ip and dbName must be given separately.
        if (NapComUtils.isEmpty(prop.getUrl())) {
            if (NapComUtils.isEmpty(prop.getDriver()) || NapComUtils.isEmpty(prop.getIp())
                || NapComUtils.isEmpty(prop.getDbName())) {
                throw new NapDbEx(NapExConst.DbExType.WRONG_PROP);
            }

            // When no port is given, the driver's own default port is used.
            if (NapComUtils.isEmpty(prop.getPort())) {
                prop.setPort(prop.getDriver().getPort());
            }
        } else {
            // 根据 url 类型映射驱动即其他配置
            final NapDriverEnum napDriverEnum = NapDriverEnum.ofPreJdbc(prop.getUrl());

            // Values set explicitly on prop win, and the URL only fills gaps. The later parsers
            // use prop's driver, which may be one set explicitly rather than the one matched from
            // the URL prefix.
            if (NapComUtils.isEmpty(prop.getDriver())) {
                prop.setDriver(napDriverEnum);
            }
            if (NapComUtils.isEmpty(prop.getIp())) {
                prop.setIp(getIpFromUrl(prop.getDriver(), prop.getUrl()));
            }
            if (NapComUtils.isEmpty(prop.getPort())) {
                prop.setPort(getPortFromUrl(prop.getDriver(), prop.getUrl()));
            }
            if (NapComUtils.isEmpty(prop.getDbName())) {
                prop.setDbName(getDbNameFromUrl(prop.getDriver(), prop.getUrl()));
            }
            if (NapComUtils.isEmpty(prop.getConnProp())) {
                prop.setConnProp(getConnPropFromUrl(prop.getDriver(), prop.getUrl()));
            }
        }

        // sqlite 校验
        if (NapDriverEnum.SQLITE.equals(prop.getDriver())) {
            // SQLite needs only a dbName (the file part of its URL), and its connection cap is
            // forced to NapDbConst.MAX_CONN.
            if (NapComUtils.isEmpty(prop.getDbName())) {
                throw new NapDbEx(NapExConst.DbExType.WRONG_PROP);
            }

            // sqlite 不支持多连接
            prop.setMaxConnect(NapDbConst.MAX_CONN);

        } else { // 非 sqlite 校验
            // Every other driver also requires user and password.
            if (NapComUtils.isEmpty(prop.getDriver()) || NapComUtils.isEmpty(prop.getIp())
                || NapComUtils.isEmpty(prop.getPort()) || NapComUtils.isEmpty(prop.getDbName())
                || NapComUtils.isEmpty(prop.getUser()) || NapComUtils.isEmpty(prop.getPassword())) {
                throw new NapDbEx(NapExConst.DbExType.WRONG_PROP);
            }
        }

        // 校验属性
        if (null != prop.getConnectTimeout()) {
            // A positive timeout is treated as seconds and stored as milliseconds, for example 5
            // becomes 5000. Each call multiplies again, so checkProp must run only once per prop.
            if (prop.getConnectTimeout() > 0) {
                // 转换为 ms
                prop.setConnectTimeout(prop.getConnectTimeout() * 1000);
            }
        }
    }

    /**
     * 获取连接.
     *
     * @param prop 配置属性
     * @return 新连接
     */
    public static Connection createConnection(final NapDbProp prop) {
        // 驱动类名可能有多个，以 ; 分隔，依次尝试加载
        final NapDriverEnum driver = prop.getDriver();
        // With "a;b", a missing class a is skipped and loading b ends the loop.
        final String[] driverSplit = driver.getDriver().split(";");
        for (int i = 0; i < driverSplit.length; i++) {
            try {
                Class.forName(driverSplit[i]);
                break;
            } catch (ClassNotFoundException e) {
                // Only the failure of the last candidate is fatal, so one loadable class is
                // enough.
                if (driverSplit.length - 1 == i) {
                    throw new NapDbEx(NapExConst.DbExType.GET_CONNECTION_ERR.getCode(), e.getMessage());
                }
            }
        }

        try {
            // Oracle takes credentials and options through a Properties object rather than through
            // the URL query string.
            if (NapDriverEnum.ORACLE.equals(prop.getDriver())) {
                // oracle

                final Properties connProp = null == prop.getConnProp() ? new Properties() : prop.getConnProp();
                // When prop already has connProp, that same object is written into, so it keeps
                // user and password afterwards.
                connProp.setProperty("user", prop.getUser());
                connProp.setProperty("password", prop.getPassword());
                // connectTimeout：用于设定建立链接的时间（类似于 connectionTimeout 的作用）
                if (!NapNumUtils.null0(prop.getConnectTimeout())) {
                    connProp.setProperty("connectTimeout", String.valueOf(prop.getConnectTimeout()));
                }
                // The Oracle URL is prefix + ip:port/dbName, with no query string appended.
                final String url =
                    driver.getPreJdbc() + prop.getIp() + ":" + prop.getPort() + "/" + prop.getDbName();
                return DriverManager.getConnection(url, connProp);

            } else if (NapDriverEnum.SQLITE.equals(prop.getDriver())) {
                // sqlite

                final String url = driver.getPreJdbc() + prop.getDbName() + appendConnectionProperties(prop.getConnProp());
                return DriverManager.getConnection(url);

            } else { // does support connProp

                // Other drivers get connProp as a query string and credentials as arguments.
                final String url = driver.getPreJdbc() + prop.getIp() + ":" + prop.getPort()
                    + "/" + prop.getDbName() + appendConnectionProperties(prop.getConnProp());
                return DriverManager.getConnection(url, prop.getUser(), prop.getPassword());
            }
        } catch (Exception e) {
            // Any failure, including an unknown driver prefix, becomes a NapDbEx with the
            // connection-error code and the original message.
            throw new NapDbEx(NapExConst.DbExType.GET_CONNECTION_ERR.getCode(), e.getMessage());
        }
    }

    /**
     * 属性添加.
     *
     * @param connProp 连接属性
     * @return URL 里面的配置
     */
    private static String appendConnectionProperties(final Properties connProp) {
        // No properties means no "?" suffix at all.
        if (NapComUtils.isEmpty(connProp)) {
            return "";
        }
        final StringBuilder appender = new StringBuilder();
        appender.append("?");
        connProp.forEach((key, val) -> appender.append(key).append("=").append(val).append("&"));
        // Drops the trailing "&", so {a=1, b=2} gives "?a=1&b=2", in the Properties iteration
        // order.
        appender.delete(appender.length() - "&".length(), appender.length());
        return appender.toString();
    }

    /**
     * An empty URL maps to UNKNOWN without consulting the prefix table.
     */
    public static NapDriverEnum getDriverFromUrl(final String url) {
        if (NapComUtils.isEmpty(url)) {
            return NapDriverEnum.UNKNOWN;
        }

        return NapDriverEnum.ofPreJdbc(url);
    }

    public static String getIpFromUrl(final NapDriverEnum driver, final String url) {
        if (NapComUtils.isEmpty(url) || url.length() <= driver.getPreJdbc().length()) {
            return null;
        }

        String substring;
        String[] split;
        switch (driver) {
            case MYSQL:
            case ORACLE:
            case POSTGRESQL:
                substring = url.substring(driver.getPreJdbc().length());
                split = substring.split(":");
                return split[0];
            case SQLITE:
                return "";
            default:
                break;
        }

        return null;
    }

    public static String getPortFromUrl(final NapDriverEnum driver, final String url) {
        if (NapComUtils.isEmpty(url) || url.length() <= driver.getPreJdbc().length()) {
            return null;
        }

        String substring;
        String[] split;
        switch (driver) {
            case MYSQL:
            case ORACLE:
            case POSTGRESQL:
                substring = url.substring(driver.getPreJdbc().length());
                split = substring.split(":");
                if (split.length <= 1) {
                    return null;
                }
                return split[1].split("/")[0];
            case SQLITE:
                return "";
            default:
                break;
        }

        return null;
    }

    public static String getDbNameFromUrl(final NapDriverEnum driver, final String url) {
        if (NapComUtils.isEmpty(url) || url.length() <= driver.getPreJdbc().length()) {
            return null;
        }

        String substring;
        String[] split;
        switch (driver) {
            case MYSQL:
            case ORACLE:
            case POSTGRESQL:
                substring = url.substring(driver.getPreJdbc().length());
                split = substring.split("/");
                if (split.length <= 1) {
                    return null;
                }
                return split[1].split("\\?")[0];
            case SQLITE:
                // For SQLite the whole remainder before "?" is the file name, so "data/app.db?x=1"
                // gives "data/app.db".
                return url.substring(driver.getPreJdbc().length()).split("\\?")[0];
            default:
                break;
        }

        return null;
    }

    /**
     * Parses the query string into Properties for MYSQL, POSTGRESQL and SQLITE only. Oracle and
     * other drivers get null, as does a URL with no "?".
     */
    public static Properties getConnPropFromUrl(final NapDriverEnum driver, final String url) {
        if (NapComUtils.isEmpty(url) || url.length() <= driver.getPreJdbc().length()) {
            return null;
        }

        String substring;
        String[] split;
        switch (driver) {
            case MYSQL:
            case POSTGRESQL:
            case SQLITE:
                substring = url.substring(driver.getPreJdbc().length());
                split = substring.split("\\?");
                if (split.length <= 1) {
                    return null;
                }
                final String[] pairs = split[1].split("&");

                final Properties properties = new Properties();
                for (String pair : pairs) {
                    // The limit 2 keeps "=" inside values, and pairs without "=" are dropped, so
                    // "a=1&b&c=x=y" gives {a=1, c=x=y}.
                    final String[] keyVal = pair.split("=", 2);
                    if (keyVal.length >= 2) {
                        properties.setProperty(keyVal[0], keyVal[1]);
                    }
                }

                return properties;
            default:
                break;
        }

        return null;
    }

    /**
     * 查询.
     *
     * @param conn    连接
     * @param timeout 查询超时（秒）
     * @param sql     sql 语句
     * @param params  参数
     * @return 查询结果
     * @throws Exception 异常
     */
    public static List<Map<String, Object>> query(final Connection conn,
                                                  final Integer timeout,
                                                  final String sql,
                                                  final Object... params) throws Exception {
        final PreparedStatement stmt = conn.prepareStatement(sql);
        try {
            // Timeout is in seconds, and null or non-positive values leave the driver default.
            if (null != timeout && timeout > 0) {
                stmt.setQueryTimeout(timeout);
            }
            buildParams(stmt, params);

            final ResultSet rs = stmt.executeQuery();

            final List<Map<String, Object>> resultList = new ArrayList<>();
            final ResultSetMetaData metaData = rs.getMetaData();
            final int columnCount = metaData.getColumnCount();
            while (rs.next()) {
                // Each row is keyed by column label, so repeated labels keep only the last
                // column's value, and HashMap does not keep column order.
                final Map<String, Object> rowMap = new HashMap<>(columnCount);
                for (int i = 1; i <= columnCount; i++) {
                    rowMap.put(metaData.getColumnLabel(i), rs.getObject(i));
                }
                resultList.add(rowMap);
            }

            rs.close();

            return resultList;
        } finally {
            // also closes the result set
            stmt.close();
        }
    }

    /**
     * 更新（插入/更新/删除）.
     *
     * @param conn    连接
     * @param timeout 更新超时（秒）
     * @param sql     sql 语句
     * @param params  参数
     * @throws Exception 异常
     */
    public static void update(final Connection conn,
                              final Integer timeout,
                              final String sql,
                              final Object... params) throws Exception {
        final PreparedStatement stmt = conn.prepareStatement(sql);
        try {
            if (null != timeout && timeout > 0) {
                stmt.setQueryTimeout(timeout);
            }
            buildParams(stmt, params);
            // The affected-row count is not returned.
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    /**
     * 批量更新（插入/更新/删除）.
     *
     * @param conn    连接
     * @param timeout 更新超时（秒）
     * @param sql     sql 语句
     * @param params  参数
     * @throws Exception 异常
     */
    public static void batch(final Connection conn,
                             final Integer timeout,
                             final String sql,
                             final Object[]... params) throws Exception {
        // All rows commit together, or are rolled back together when one fails; the caller's
        // auto-commit mode is restored afterwards.
        final boolean autoCommit = conn.getAutoCommit();
        // Auto-commit is read before any change so the finally block can restore the caller's
        // mode.
        final PreparedStatement stmt = conn.prepareStatement(sql);
        conn.setAutoCommit(false);
        try {
            if (null != timeout && timeout > 0) {
                stmt.setQueryTimeout(timeout);
            }
            if (NapComUtils.isNotEmpty(params)) {
                for (Object[] objs : params) {
                    // Null or empty rows are skipped rather than added as empty batches.
                    if (!NapComUtils.isEmpty(objs)) {
                        for (int i = 0; i < objs.length; i++) {
                            stmt.setObject(i + 1, objs[i]);
                        }
                        stmt.addBatch();
                    }
                }
            }
            stmt.executeBatch();
            conn.commit();
        } catch (Exception e) {
            // Rolls back everything already sent in this batch before rethrowing the original
            // exception.
            conn.rollback();
            throw e;
        } finally {
            stmt.close();
            conn.setAutoCommit(autoCommit);
        }
    }

    /**
     * Binds params[i] to position i + 1, and binds nothing when params is null or empty.
     */
    private static void buildParams(final PreparedStatement stmt, final Object[] params) throws Exception {
        if (NapComUtils.isEmpty(params)) {
            return;
        }

        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
    }
}
