/*
 * Integration tests for NapDbSource, which keeps named connection pools built from NapDbProp
 * behind one shared instance. The exercise routine runs the same create, insert, batch, select,
 * update and delete work on one database through two sources, one set by url and one by parts. It
 * covers both the calls that take a caller's connection and leave it open and the AndClose calls
 * that close it. The other tests use in-memory SQLite to cover the nameless source, error codes
 * for bad SQL, waits on a full pool, batch rollback and threads sharing a connection. noSourceYet
 * is ordered first because getInstance must fail before any source exists.
 */
package cn.dranelix.datasource;

import cn.dranelix.constant.NapDriverEnum;
import cn.dranelix.constant.NapExConst.DbExType;
import cn.dranelix.utils.common.NapMapUtils;
import cn.dranelix.utils.database.NapDbUtils;
import cn.dranelix.utils.exception.NapDbEx;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.sql.Connection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * MariaDB and PostgreSQL are the servers that scripts/test.sh starts; Oracle is the stand-in in
 * stubs/.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NapDbSourceTest {

    /**
     * SELECT returns the rows whose id is above its one parameter, sorted so the row lists compare
     * in a fixed order.
     */
    private static final String INSERT = "INSERT INTO nap_item (id, name) VALUES (?, ?)";
    private static final String SELECT = "SELECT id, name FROM nap_item WHERE id > ? ORDER BY id";

    /**
     * Only url and the credentials are set; the other fields stay null.
     */
    private static NapDbProp byUrl(String url, String user, String password) {
        NapDbProp prop = new NapDbProp();
        prop.setUrl(url);
        prop.setUser(user);
        prop.setPassword(password);
        return prop;
    }

    private static NapDbProp byParts(NapDriverEnum driver, String port, String dbName, String user, String password) {
        NapDbProp prop = byUrl(null, user, password);
        prop.setDriver(driver);
        prop.setIp("127.0.0.1");
        prop.setPort(port);
        prop.setDbName(dbName);
        return prop;
    }

    private static List<String> rows(List<Map<String, Object>> result) {
        List<String> rows = new ArrayList<>();
        for (Map<String, Object> row : result) {
            // Column names are matched ignoring case because Oracle reports unquoted names in
            // upper case, and id is read through Number because drivers return different integer
            // types; for example {ID=1, NAME=one} becomes "1:one".
            rows.add(((Number) NapMapUtils.getIgnoreCase(row, "id")).intValue() + ":" + NapMapUtils.getIgnoreCase(row, "name"));
        }
        return rows;
    }

    /**
     * The same work on one database through a source set by URL and one set by parts.
     */
    private static void exercise(NapDbProp urlProp, NapDbProp partsProp) throws Exception {
        // Two names point at the same database, so rows written through byUrl are read back
        // through byParts.
        NapDbSource.createInstance("byUrl", urlProp);
        NapDbSource.createInstance("byParts", partsProp);
        NapDbSource db = NapDbSource.getInstance();
        // IF EXISTS clears a table left by an earlier run that did not finish.
        db.update("byUrl", "DROP TABLE IF EXISTS nap_item");
        db.update("byUrl", "CREATE TABLE nap_item (id INT PRIMARY KEY, name VARCHAR(20))");
        db.update("byUrl", INSERT, 1, "one");
        // batch takes one Object[] per row, so rows 2 and 3 go in with one call.
        db.batch("byParts", INSERT, new Object[]{2, "two"}, new Object[]{3, "three"});
        assertEquals(List.of("1:one", "2:two", "3:three"), rows(db.select("byParts", SELECT, 0)));

        // From here on a borrowed connection is passed in; update and select leave it open so it
        // can be reused, while each AndClose call closes it, which is why a fresh one is fetched
        // after each.
        Connection conn = db.getConnection("byParts");
        db.update("byParts", conn, "UPDATE nap_item SET name = ? WHERE id = ?", "uno", 1);
        assertEquals(List.of("1:uno", "2:two", "3:three"), rows(db.select("byParts", conn, SELECT, 0)));
        db.updateAndClose("byParts", conn, "UPDATE nap_item SET name = ? WHERE id = ?", "dos", 2);
        assertTrue(conn.isClosed());
        conn = db.getConnection("byParts");
        // A one-row batch deletes id 3, leaving rows 1 and 2.
        db.batchAndClose("byParts", conn, "DELETE FROM nap_item WHERE id = ?", new Object[]{3});
        assertTrue(conn.isClosed());
        conn = db.getConnection("byUrl");
        assertEquals(List.of("1:uno", "2:dos"), rows(db.selectAndClose("byUrl", conn, SELECT, 0)));
        assertTrue(conn.isClosed());

        db.update("byUrl", "DROP TABLE nap_item");
        // Both names are removed so that later tests start without them.
        db.remove("byUrl");
        db.remove("byParts");
        assertFalse(db.getSourceList().contains("byUrl"));
    }

    /**
     * In-memory SQLite source; connectTimeout is in seconds, and null waits without limit.
     */
    private static NapDbProp memory(Integer connectTimeout) {
        NapDbProp prop = byUrl("jdbc:sqlite::memory:", null, null);
        prop.setConnectTimeout(connectTimeout);
        return prop;
    }

    @Test
    @Order(1)
    void noSourceYet() {
        // With no source created yet, getInstance throws UN_CREATED_DATASOURCE, and a null prop is
        // refused with WRONG_PROP.
        assertEquals(DbExType.UN_CREATED_DATASOURCE.getCode(), assertThrows(NapDbEx.class, NapDbSource::getInstance).getCode());
        assertEquals(DbExType.WRONG_PROP.getCode(),
            assertThrows(NapDbEx.class, () -> NapDbSource.createInstance("x", null)).getCode());
    }

    @Test
    void sqlite(@TempDir Path dir) throws Exception {
        // The database file lives in a JUnit temp directory, and the parts source passes the same
        // path as dbName with no port.
        String file = dir.resolve("nap.db").toString();
        exercise(byUrl("jdbc:sqlite:" + file, null, null), byParts(NapDriverEnum.SQLITE, null, file, null, null));
    }

    @Test
    void mysql() throws Exception {
        NapDbProp parts = byParts(NapDriverEnum.MYSQL, "13306", "napdb", "nap", "nap123");
        Properties connProp = new Properties();
        // The extra driver property is carried only on the parts source.
        connProp.setProperty("useSSL", "false");
        parts.setConnProp(connProp);
        exercise(byUrl("jdbc:mysql://127.0.0.1:13306/napdb", "nap", "nap123"), parts);
    }

    @Test
    void unlimitedSourceClosesTheConnectionOfEachSelect() {
        // No maxConnect is set, so the pool has no limit.
        NapDbSource.createInstance("unlimited", byUrl("jdbc:mysql://127.0.0.1:13306/napdb", "nap", "nap123"));
        NapDbSource db = NapDbSource.getInstance();
        // Reads the server's connection cap and then runs max + 1 selects; unless each select
        // gives its connection back, the server refuses a connection before the loop ends.
        long max = ((Number) db.select("unlimited", "SELECT @@max_connections AS m").get(0).get("m")).longValue();
        for (int i = 0; i <= max; i++) {
            assertEquals(i, ((Number) db.select("unlimited", "SELECT ? AS x", i).get(0).get("x")).intValue());
        }
        db.remove("unlimited");
    }

    @Test
    void postgresql() throws Exception {
        NapDbProp parts = byParts(NapDriverEnum.POSTGRESQL, "15432", "napdb", "nap", "nap123");
        // A cap of 2 is enough because exercise never holds more than one borrowed connection from
        // this source at a time.
        parts.setMaxConnect(2);
        exercise(byUrl("jdbc:postgresql://127.0.0.1:15432/napdb", "nap", "nap123"), parts);
    }

    @Test
    void oracle() throws Exception {
        // The Oracle parts source has a null port.
        exercise(byUrl("jdbc:oracle:thin:@127.0.0.1:1521/napdb", "nap", "nap123"),
            byParts(NapDriverEnum.ORACLE, null, "napdb", "nap", "nap123"));
    }

    @Test
    void badSqlNamesTheStatement() {
        // createInstance without a name sets up the source that the nameless select, update and
        // batch calls use.
        NapDbSource.createInstance(memory(null));
        NapDbSource db = NapDbSource.getInstance();
        NapDbEx select = assertThrows(NapDbEx.class, () -> db.select("SELECT * FROM missing"));
        assertEquals(DbExType.SELECT_ERR.getCode(), select.getCode());
        // The message ends with ": " followed by the SQL, so the failing statement can be read
        // from the exception.
        assertTrue(select.getMsg().endsWith(": SELECT * FROM missing"), select.getMsg());
        NapDbEx update = assertThrows(NapDbEx.class, () -> db.update("UPDATE missing SET a = ?", 1));
        assertEquals(DbExType.UPDATE_ERR.getCode(), update.getCode());
        assertTrue(update.getMsg().endsWith(": UPDATE missing SET a = ?"), update.getMsg());
        // A failed batch reports INSERT_ERR rather than UPDATE_ERR.
        assertEquals(DbExType.INSERT_ERR.getCode(),
            assertThrows(NapDbEx.class, () -> db.batch("INSERT INTO missing VALUES (?)", new Object[]{1})).getCode());
        // the failed statements freed the one connection SQLite's pool holds
        assertEquals(1, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> db.select("SELECT 1 AS v")).get(0).get("v"));
        db.removeAll();
    }

    @Test
    void sourcesSideBySideAndRemoveClosesTheirConnections() throws Exception {
        NapDbSource.createInstance("a", memory(null));
        NapDbSource db = NapDbSource.getInstance();
        db.update("a", "CREATE TABLE t (v INT)");
        db.update("a", "INSERT INTO t VALUES (?)", 7);
        // Each :memory: source is a separate database: the row in a is not seen in b, and creating
        // b keeps the same NapDbSource instance.
        NapDbSource.createInstance("b", memory(null));
        db.update("b", "CREATE TABLE t (v INT)");
        assertSame(db, NapDbSource.getInstance());
        assertEquals(7, db.select("a", "SELECT v FROM t").get(0).get("v"));
        assertTrue(db.select("b", "SELECT v FROM t").isEmpty());

        Connection conn = db.getConnection("a");
        // The connection goes back to the pool first, yet remove still closes it, so removing a
        // source closes its idle connections.
        db.freeConnection(conn);
        db.remove("a");
        assertTrue(conn.isClosed());
        assertEquals(List.of("b"), db.getSourceList());
        db.removeAll();
    }

    @Test
    void fullPoolTimesOut() {
        // connectTimeout is 1 second; the first getConnection takes the only connection and never
        // frees it.
        NapDbSource.createInstance("limited", memory(1));
        NapDbSource db = NapDbSource.getInstance();
        db.getConnection("limited");
        long start = System.currentTimeMillis();
        assertEquals(DbExType.GET_CONNECTION_ERR.getCode(),
            assertThrows(NapDbEx.class, () -> db.getConnection("limited")).getCode());
        // The second call must have waited the whole second before it failed.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        db.removeAll();
    }

    @Test
    void fullPoolWithoutTimeoutWaitsForAFreedConnection() {
        NapDbSource.createInstance("waiting", memory(null));
        NapDbSource db = NapDbSource.getInstance();
        // Takes the single connection; another thread frees it after 300 ms.
        Connection held = db.getConnection("waiting");
        Thread freer = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignore) {
            }
            db.freeConnection(held);
        });
        freer.start();
        // With no timeout, the second call blocks until the connection is freed and then gets the
        // same Connection object; 10 seconds turns a hang into a failure.
        assertSame(held, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> db.getConnection("waiting")));
        db.removeAll();
    }

    @Test
    void failedBatchIsRolledBackAndAutoCommitRestored() throws Exception {
        NapDbSource.createInstance("rollback", memory(null));
        NapDbSource db = NapDbSource.getInstance();
        Connection conn = db.getConnection("rollback");
        // One borrowed connection is used throughout, since each SQLite :memory: connection has
        // its own database.
        db.update("rollback", conn, "CREATE TABLE t (v INT PRIMARY KEY)");
        // Inserting 1 twice breaks the primary key on the second row, so the batch must undo the
        // first row and set autocommit back to true.
        assertThrows(NapDbEx.class, () -> db.batch("rollback", conn, "INSERT INTO t VALUES (?)", new Object[]{1}, new Object[]{1}));
        assertTrue(conn.getAutoCommit());
        assertTrue(db.select("rollback", conn, "SELECT v FROM t").isEmpty());
        // Calling NapDbUtils.batch directly, with null as its second argument, must also leave
        // autocommit on after it succeeds.
        NapDbUtils.batch(conn, null, "INSERT INTO t VALUES (?)", new Object[]{2});
        assertTrue(conn.getAutoCommit());
        db.remove("rollback");
    }

    @Test
    void threadsShareALimitedSourceWithinItsLimit() throws Exception {
        // Eight threads start together on one source; each one records its connection and counts
        // how many threads hold a connection at the same moment.
        NapDbSource.createInstance("shared", memory(null));
        NapDbSource db = NapDbSource.getInstance();
        Set<Connection> seen = ConcurrentHashMap.newKeySet();
        AtomicInteger holders = new AtomicInteger();
        AtomicInteger overlaps = new AtomicInteger();
        CountDownLatch go = new CountDownLatch(1);
        ExecutorService threads = Executors.newFixedThreadPool(8);
        for (int i = 0; i < 8; i++) {
            threads.submit(() -> {
                go.await();
                Connection conn = db.getConnection("shared");
                seen.add(conn);
                // A second holder at the same moment counts as an overlap.
                if (holders.incrementAndGet() > 1) {
                    overlaps.incrementAndGet();
                }
                Thread.sleep(5);
                holders.decrementAndGet();
                db.freeConnection(conn);
                return null;
            });
        }
        go.countDown();
        threads.shutdown();
        assertTrue(threads.awaitTermination(30, TimeUnit.SECONDS));
        // No overlap and one distinct Connection show that the single connection goes to one
        // thread at a time and is reused.
        assertEquals(0, overlaps.get());
        assertEquals(1, seen.size());
        db.removeAll();
    }
}
