/*
 * Keeps one process-wide pool that maps source names to connection properties and tracks the
 * connections it hands out. createInstance must run before getInstance. getConnection reuses a
 * free tracked connection, or opens an untracked one when the source has no limit, or waits until
 * the source is under its limit and opens a tracked one. freeConnection marks tracked connections
 * free and closes untracked ones. The update, batch and select helpers either borrow and free a
 * connection, run on a caller's connection, or run and then close it; execution failures are
 * wrapped in NapDbEx with the SQL appended.
 */
package cn.dranelix.datasource;

import cn.dranelix.constant.NapExConst.DbExType;
import cn.dranelix.utils.common.NapComUtils;
import cn.dranelix.utils.common.NapNumUtils;
import cn.dranelix.utils.database.NapDbUtils;
import cn.dranelix.utils.exception.NapDbEx;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static cn.dranelix.constant.NapDbConst.BUSY_STAT;
import static cn.dranelix.constant.NapDbConst.DEFAULT_SOURCE;
import static cn.dranelix.constant.NapDbConst.FREE_STAT;

/**
 * 数据源
 * 把多个数据库连接放到一个缓冲池, 需要的时候向缓冲池申请连接
 *
 */
@SuppressWarnings("all")
public class NapDbSource {

    /**
     * Every connection the pool tracks, across all sources; the entry's source name decides which
     * source a connection counts toward.
     */
    private final ConcurrentHashMap<Connection, NapConnInfo> connectionMap;

    /**
     * Static, so registrations are shared by the one pool instance and survive as long as the
     * class.
     */
    private static final ConcurrentHashMap<String, NapDbProp> sourceMap;

    private static NapDbSource dbSource;

    static {
        sourceMap = new ConcurrentHashMap<>();
    }

    public static void createInstance(NapDbProp prop) {
        createInstance(DEFAULT_SOURCE, prop);
    }

    /**
     * Registering a name that already exists replaces its properties; connections it already
     * opened stay tracked.
     */
    public static void createInstance(String sourceName, NapDbProp prop) {

        if (NapComUtils.isEmpty(sourceName)) {
            sourceName = DEFAULT_SOURCE;
        }

        if (null == prop) {
            throw new NapDbEx(DbExType.WRONG_PROP);
        }

        // Properties are validated before anything is stored, so a rejected prop leaves both the
        // pool and the registry unchanged.
        NapDbUtils.checkProp(prop);

        // The pool is made once; a later call only registers its source.
        if (null == dbSource) {
            dbSource = new NapDbSource();
        }

        sourceMap.put(sourceName, prop);
    }

    private NapDbSource() {
        this.connectionMap = new ConcurrentHashMap<>();
    }

    public static NapDbSource getInstance() {

        if (null == dbSource) {
            throw new NapDbEx(DbExType.UN_CREATED_DATASOURCE);
        }

        return dbSource;
    }

    public Connection getConnection() {
        return getConnection(DEFAULT_SOURCE);
    }

    /**
     * sourceName must have been registered through createInstance; an empty name falls back to the
     * default source. Synchronized, so two callers never share a free connection or pass the limit.
     */
    public synchronized Connection getConnection(String sourceName) {

        if (NapComUtils.isEmpty(sourceName)) {
            sourceName = DEFAULT_SOURCE;
        }

        // 复用空闲连接
        Connection conn = getFreeConn(sourceName);
        if (null != conn) {
            return conn;
        }

        // Looked up only after reuse fails, so a free connection is returned even before the
        // properties are read.
        NapDbProp dbProp = sourceMap.get(sourceName);

        // 如果不需要限制连接数量, 直接返回新的连接
        if (NapNumUtils.null0(dbProp.getMaxConnect())) {
            // This connection is not put in connectionMap, so it never counts toward a limit, and
            // freeConnection closes it.
            return NapDbUtils.createConnection(dbProp);
        }

        // 等待获得空闲连接
        long start = System.currentTimeMillis();
        // Polls until the source has fewer tracked connections than maxConnect or a free one
        // appears; e.g. with a limit of 5 and 5 busy entries it keeps polling.
        while (getSourceConnSize(sourceName) >= dbProp.getMaxConnect()) {

            // 如果需要限制超时时间, 那么当超时后无法获得空闲连接时, 抛出异常
            if (!NapNumUtils.null0(dbProp.getConnectTimeout()) && System.currentTimeMillis() - start > dbProp.getConnectTimeout()) {
                throw new NapDbEx(DbExType.GET_CONNECTION_ERR);
            }

            conn = getFreeConn(sourceName);
            if (null != conn) {
                return conn;
            }

            // wait releases the lock, so freeConnection and other sources can go on meanwhile
            try {
                wait(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so callers further up can still see
                // the interrupt.
                Thread.currentThread().interrupt();
                throw new NapDbEx(DbExType.GET_CONNECTION_ERR.getCode(), e.getMessage());
            }
        }

        // 没有空闲的连接, 创建一个新的之后返回
        conn = NapDbUtils.createConnection(dbProp);
        if (null == conn) {
            throw new NapDbEx(DbExType.GET_CONNECTION_ERR);
        }
        NapConnInfo connInfo = new NapConnInfo();
        // Marked busy at once, so no other caller can pick it up before this caller frees it.
        connInfo.setStatus(BUSY_STAT);
        connInfo.setDriver(dbProp.getDriver());
        connInfo.setSourceName(sourceName);
        connectionMap.put(conn, connInfo);

        return conn;
    }

    /**
     * A connection not tracked here, such as one from a source without a limit, has no pool to go
     * back to, so it is closed.
     */
    public synchronized void freeConnection(Connection conn) {

        if (!connectionMap.containsKey(conn)) {
            close(conn);
            return;
        }

        NapConnInfo connInfo = connectionMap.get(conn);
        // The entry stays in the map, so the connection still counts toward its source's limit
        // while free.
        connInfo.setStatus(FREE_STAT);
        connectionMap.put(conn, connInfo);
    }

    /**
     * Counts free and busy entries alike; with 3 busy and 2 free for one source it returns 5.
     */
    private int getSourceConnSize(String sourceName) {
        int size = 0;
        for (Map.Entry<Connection, NapConnInfo> entry : connectionMap.entrySet()) {
            if (sourceName.equals(entry.getValue().getSourceName())) {
                size++;
            }
        }
        return size;
    }

    /**
     * Runs under the lock held by getConnection. It returns the first free connection of the
     * source after marking it busy, or null. Closed connections found along the way are dropped,
     * which also lowers the count the wait loop checks.
     */
    private Connection getFreeConn(String sourceName) {
        Iterator<Map.Entry<Connection, NapConnInfo>> iterator = connectionMap.entrySet().iterator();

        try {
            while (iterator.hasNext()) {
                Map.Entry<Connection, NapConnInfo> entry = iterator.next();
                NapConnInfo connInfo = entry.getValue();
                if (!sourceName.equals(connInfo.getSourceName())) {
                    continue;
                }
                Connection conn = entry.getKey();

                // 移除失效连接
                if (null == conn || conn.isClosed()) {
                    iterator.remove();
                    continue;
                }

                // 判断是否是空闲连接
                if (FREE_STAT == connInfo.getStatus()) {
                    connInfo.setStatus(BUSY_STAT);
                    connectionMap.put(entry.getKey(), connInfo);
                    return conn;
                }
            }
            return null;
        } catch (Exception e) {
            // A SQLException from isClosed is rethrown as NapDbEx with its message.
            throw new NapDbEx(DbExType.GET_CONNECTION_ERR.getCode(), e.getMessage());
        }
    }

    /**
     * Not synchronized; if any close throws, the error becomes CLOSE_CONNECTION_ERR and the map is
     * not cleared.
     */
    public void closeAll() {
        try {
            for (Connection conn : connectionMap.keySet()) {
                if (null != conn && !conn.isClosed()) {
                    conn.close();
                }
            }
            this.connectionMap.clear();
        } catch (Exception e) {
            throw new NapDbEx(DbExType.CLOSE_CONNECTION_ERR);
        }
    }

    /**
     * Closes and stops tracking one connection; null does nothing, and an untracked connection is
     * simply closed.
     */
    public void close(Connection conn) {
        try {
            if (null == conn) {
                return;
            }
            if (!conn.isClosed()) {
                conn.close();
            }
            connectionMap.remove(conn);
        } catch (Exception e) {
            throw new NapDbEx(DbExType.CLOSE_CONNECTION_ERR);
        }
    }

    /**
     * Closes the source's connections and stops tracking them.
     */
    public void close(String sourceName) {
        try {
            // Removing entries while iterating is allowed on a ConcurrentHashMap, whose iterator
            // does not throw on concurrent change.
            for (Map.Entry<Connection, NapConnInfo> entry : connectionMap.entrySet()) {
                if (NapComUtils.equals(entry.getValue().getSourceName(), sourceName)) {
                    close(entry.getKey());
                }
            }
        } catch (Exception e) {
            throw new NapDbEx(DbExType.CLOSE_CONNECTION_ERR);
        }
    }

    /**
     * The pool instance stays set, so getInstance still works, but a source must be registered
     * again before its connections can be requested.
     */
    public void removeAll() {
        try {
            this.closeAll();
            sourceMap.clear();
        } catch (Exception e) {
            throw new NapDbEx(DbExType.CLOSE_CONNECTION_ERR);
        }
    }

    public void remove(String sourceName) {
        this.close(sourceName);
        sourceMap.remove(sourceName);
    }

    /**
     * Returns a copy, so changing the list does not touch the registry.
     */
    public List<String> getSourceList() {
        return new ArrayList<>(sourceMap.keySet());
    }

    public void batch(String sql, Object[]... params) {
        batch(DEFAULT_SOURCE, sql, params);
    }

    public void batch(String sourceName, String sql, Object[]... params) {
        if (NapComUtils.isEmpty(sourceName)) {
            sourceName = DEFAULT_SOURCE;
        }
        // The borrowed connection is freed in finally, even when the statement fails.
        Connection conn = getConnection(sourceName);
        // freed even when the statement fails, or a limited pool would wait for it forever
        try {
            batch(sourceName, conn, sql, params);
        } finally {
            freeConnection(conn);
        }
    }

    public void batchAndClose(Connection conn, String sql, Object[]... params) {
        batchAndClose(DEFAULT_SOURCE, conn, sql, params);
    }

    /**
     * Closes the connection, also when the statement fails, and stops tracking it.
     */
    public void batchAndClose(String sourceName, Connection conn, String sql, Object[]... params) {
        try {
            if (NapComUtils.isEmpty(sourceName)) {
                sourceName = DEFAULT_SOURCE;
            }
            batch(sourceName, conn, sql, params);
            // This close runs only on success; the finally close always runs and also removes the
            // connection from tracking.
            conn.close();
        } catch (Exception e) {
            throw new NapDbEx(DbExType.INSERT_ERR.getCode(), e.getMessage() + ": " + sql);
        } finally {
            close(conn);
        }
    }

    public void batch(Connection conn, String sql, Object[]... params) {
        batch(DEFAULT_SOURCE, conn, sql, params);
    }

    /**
     * sourceName only picks the execute timeout; conn may belong to any source and is neither
     * freed nor closed here.
     */
    public void batch(String sourceName, Connection conn, String sql, Object[]... params) {
        try {
            if (NapComUtils.isEmpty(sourceName)) {
                sourceName = DEFAULT_SOURCE;
            }
            // An empty name falls back to the default source, which must be registered for its
            // timeout to be read.
            NapDbProp dbProp = sourceMap.get(sourceName);
            // NapDbUtils.batch keeps and restores the connection's auto-commit mode itself
            NapDbUtils.batch(conn, dbProp.getExecuteTimeout(), sql, params);
        } catch (Exception e) {
            throw new NapDbEx(DbExType.INSERT_ERR.getCode(), e.getMessage() + ": " + sql);
        }
    }

    /**
     * Borrows a default-source connection and frees it afterwards.
     */
    public void update(String sql, Object... params) {
        update(DEFAULT_SOURCE, sql, params);
    }

    public void update(String sourceName, String sql, Object... params) {
        if (NapComUtils.isEmpty(sourceName)) {
            sourceName = DEFAULT_SOURCE;
        }
        // Freed in finally, so a failed statement still gives the connection back to the pool.
        Connection conn = getConnection(sourceName);
        try {
            update(sourceName, conn, sql, params);
        } finally {
            freeConnection(conn);
        }
    }

    public void updateAndClose(Connection conn, String sql, Object... params) {
        updateAndClose(DEFAULT_SOURCE, conn, sql, params);
    }

    /**
     * Closes conn whatever the outcome; the finally step also drops it from tracking.
     */
    public void updateAndClose(String sourceName, Connection conn, String sql, Object... params) {
        try {
            if (NapComUtils.isEmpty(sourceName)) {
                sourceName = DEFAULT_SOURCE;
            }
            update(sourceName, conn, sql, params);
            conn.close();
        } catch (Exception e) {
            throw new NapDbEx(DbExType.UPDATE_ERR.getCode(), e.getMessage() + ": " + sql);
        } finally {
            close(conn);
        }
    }

    public void update(Connection conn, String sql, Object... params) {
        update(DEFAULT_SOURCE, conn, sql, params);
    }

    /**
     * The source's execute timeout is passed through; this does not free or close the connection.
     */
    public void update(String sourceName, Connection conn, String sql, Object... params) {
        try {
            if (NapComUtils.isEmpty(sourceName)) {
                sourceName = DEFAULT_SOURCE;
            }
            NapDbProp dbProp = sourceMap.get(sourceName);
            NapDbUtils.update(conn, dbProp.getExecuteTimeout(), sql, params);
        } catch (Exception e) {
            throw new NapDbEx(DbExType.UPDATE_ERR.getCode(), e.getMessage() + ": " + sql);
        }
    }

    /**
     * Returns each row as a map of column name to value, using a borrowed default-source
     * connection.
     */
    public List<Map<String, Object>> select(String sql, Object... params) {
        return select(DEFAULT_SOURCE, sql, params);
    }

    public List<Map<String, Object>> select(String sourceName, String sql, Object... params) {
        if (NapComUtils.isEmpty(sourceName)) {
            sourceName = DEFAULT_SOURCE;
        }
        // The rows are fully read before finally frees the connection, so the returned list does
        // not depend on it.
        Connection conn = getConnection(sourceName);
        try {
            return select(sourceName, conn, sql, params);
        } finally {
            freeConnection(conn);
        }
    }

    public List<Map<String, Object>> selectAndClose(Connection conn, String sql, Object... params) {
        return selectAndClose(DEFAULT_SOURCE, conn, sql, params);
    }

    /**
     * Returns the rows, then closes conn; a close failure is reported as SELECT_ERR.
     */
    public List<Map<String, Object>> selectAndClose(String sourceName, Connection conn, String sql, Object... params) {
        try {
            if (NapComUtils.isEmpty(sourceName)) {
                sourceName = DEFAULT_SOURCE;
            }
            List<Map<String, Object>> resultList = select(sourceName, conn, sql, params);
            conn.close();
            return resultList;
        } catch (Exception e) {
            throw new NapDbEx(DbExType.SELECT_ERR.getCode(), e.getMessage() + ": " + sql);
        } finally {
            close(conn);
        }
    }

    public List<Map<String, Object>> select(Connection conn, String sql, Object... params) {
        return select(DEFAULT_SOURCE, conn, sql, params);
    }

    /**
     * Runs the query with the source's execute timeout on a caller-owned connection, which stays
     * open.
     */
    public List<Map<String, Object>> select(String sourceName, Connection conn, String sql, Object... params) {
        try {
            if (NapComUtils.isEmpty(sourceName)) {
                sourceName = DEFAULT_SOURCE;
            }
            NapDbProp dbProp = sourceMap.get(sourceName);
            return NapDbUtils.query(conn, dbProp.getExecuteTimeout(), sql, params);
        } catch (Exception e) {
            throw new NapDbEx(DbExType.SELECT_ERR.getCode(), e.getMessage() + ": " + sql);
        }
    }
}
