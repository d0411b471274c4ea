/*
 * Checks the database property validation and the JDBC URL parsers. checkProp fills the driver,
 * host, port, database name and connection properties from the URL wherever they are not already
 * set, and scales the timeout. It throws a NapDbEx with WRONG_PROP when a required value is still
 * missing.
 */
package cn.dranelix.utils.database;

import cn.dranelix.constant.NapDriverEnum;
import cn.dranelix.constant.NapExConst.DbExType;
import cn.dranelix.datasource.NapDbProp;
import cn.dranelix.utils.exception.NapDbEx;
import org.junit.jupiter.api.Test;

import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class NapDbUtilsTest {

    /**
     * The password is set equal to the user, so passing a null user leaves both credentials unset.
     */
    private static NapDbProp prop(String url, String user) {
        NapDbProp prop = new NapDbProp();
        prop.setUrl(url);
        prop.setUser(user);
        prop.setPassword(user);
        return prop;
    }

    /**
     * Requires a NapDbEx carrying the WRONG_PROP code, not merely any exception.
     */
    private static void assertWrongProp(NapDbProp prop) {
        assertEquals(DbExType.WRONG_PROP.getCode(), assertThrows(NapDbEx.class, () -> NapDbUtils.checkProp(prop)).getCode());
    }

    @Test
    void checkPropFillsFromUrl() {
        // The query splits on '&' and each pair on its first '=', so "a=b=c" gives key "a" with
        // value "b=c", while "bare", having no '=', is dropped.
        NapDbProp prop = prop("jdbc:mysql://db1:3306/app?useSSL=false&a=b=c&bare", "u");
        prop.setConnectTimeout(5);
        NapDbUtils.checkProp(prop);
        assertEquals(NapDriverEnum.MYSQL, prop.getDriver());
        assertEquals("db1", prop.getIp());
        assertEquals("3306", prop.getPort());
        assertEquals("app", prop.getDbName());
        Properties expected = new Properties();
        expected.setProperty("useSSL", "false");
        expected.setProperty("a", "b=c");
        assertEquals(expected, prop.getConnProp());
        // The timeout is multiplied by 1000: 5 becomes 5000.
        assertEquals(5000, prop.getConnectTimeout());

        // values set explicitly win over the URL
        NapDbProp pg = prop("jdbc:postgresql://h:5432/x", "u");
        pg.setDbName("other");
        NapDbUtils.checkProp(pg);
        assertEquals("other", pg.getDbName());
        // A URL without a query string leaves the connection properties null, not empty.
        assertNull(pg.getConnProp());

        // SQLite passes with no user or password; the database name is the path before '?', the
        // host is empty, and the connection limit becomes 1.
        NapDbProp lite = prop("jdbc:sqlite:data/app.db?cache=shared", null);
        NapDbUtils.checkProp(lite);
        assertEquals(NapDriverEnum.SQLITE, lite.getDriver());
        assertEquals("data/app.db", lite.getDbName());
        assertEquals("", lite.getIp());
        assertEquals(1, lite.getMaxConnect());
    }

    @Test
    void checkPropWithoutUrlTakesTheDriverPort() {
        NapDbProp prop = prop(null, "u");
        prop.setDriver(NapDriverEnum.ORACLE);
        prop.setIp("h");
        prop.setDbName("orcl");
        NapDbUtils.checkProp(prop);
        // With no URL, the port comes from the driver's default, 1521 for Oracle.
        assertEquals("1521", prop.getPort());
    }

    @Test
    void incompleteSettingsAreRejected() {
        // no port in the URL
        assertWrongProp(prop("jdbc:postgresql://h/x", "u"));
        // no user or password
        assertWrongProp(prop("jdbc:mysql://h:3306/x", null));
        // no database name
        assertWrongProp(prop("jdbc:mysql://h:3306", "u"));
        // A SQLite URL with nothing after the prefix has no database name.
        assertWrongProp(prop("jdbc:sqlite:", null));
        // an unknown URL has no driver
        assertWrongProp(prop("jdbc:h2:mem:x", "u"));
        NapDbProp noIp = prop(null, "u");
        noIp.setDriver(NapDriverEnum.MYSQL);
        noIp.setDbName("x");
        // Without a URL, a missing host is also rejected.
        assertWrongProp(noIp);
    }

    @Test
    void urlParsers() {
        assertEquals(NapDriverEnum.UNKNOWN, NapDbUtils.getDriverFromUrl(" "));
        assertEquals(NapDriverEnum.ORACLE, NapDbUtils.getDriverFromUrl("jdbc:oracle:thin:@h:1521/orcl"));
        assertEquals("h", NapDbUtils.getIpFromUrl(NapDriverEnum.ORACLE, "jdbc:oracle:thin:@h:1521/orcl"));
        assertEquals("1521", NapDbUtils.getPortFromUrl(NapDriverEnum.ORACLE, "jdbc:oracle:thin:@h:1521/orcl"));
        assertEquals("orcl", NapDbUtils.getDbNameFromUrl(NapDriverEnum.ORACLE, "jdbc:oracle:thin:@h:1521/orcl"));
        // Oracle's query string is not parsed
        assertNull(NapDbUtils.getConnPropFromUrl(NapDriverEnum.ORACLE, "jdbc:oracle:thin:@h:1521/orcl?a=b"));
        assertNull(NapDbUtils.getIpFromUrl(NapDriverEnum.MYSQL, "jdbc:mysql://"));
        // A parser that finds nothing returns null, while SQLite, which has no port, gives an
        // empty string.
        assertNull(NapDbUtils.getPortFromUrl(NapDriverEnum.UNKNOWN, "jdbc:h2:mem:x"));
        assertEquals("", NapDbUtils.getPortFromUrl(NapDriverEnum.SQLITE, "jdbc:sqlite:a.db"));
        // A SQLite query with no pairs gives empty Properties rather than null, unlike the
        // query-less PostgreSQL URL above.
        assertEquals(new Properties(), NapDbUtils.getConnPropFromUrl(NapDriverEnum.SQLITE, "jdbc:sqlite:a.db?x"));
    }
}
