/*
 * Checks the NapDriverEnum lookups by driver class, port and JDBC url prefix, and checks that
 * every lookup falls back to UNKNOWN, or to the text "unknown", when nothing matches.
 */
package cn.dranelix.constant;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NapDriverEnumTest {

    @Test
    void looksUpDriverPortAndPrefix() {
        assertEquals(NapDriverEnum.POSTGRESQL, NapDriverEnum.ofDriver("org.postgresql.Driver"));
        assertEquals("1521", NapDriverEnum.findPortByDriver("oracle.jdbc.OracleDriver"));
        // MySQL lists two driver classes joined by ";", and the port lookup returns them as that
        // one string.
        assertEquals("com.mysql.cj.jdbc.Driver;com.mysql.jdbc.Driver", NapDriverEnum.findDriverByPort("3306"));
        assertEquals(NapDriverEnum.ORACLE, NapDriverEnum.ofPort("1521"));
        // Prefix lookup resolves both a file-style url and a host-style url.
        assertEquals(NapDriverEnum.SQLITE, NapDriverEnum.ofPreJdbc("jdbc:sqlite:a.db"));
        assertEquals(NapDriverEnum.MYSQL, NapDriverEnum.ofPreJdbc("jdbc:mysql://h:3306/d"));
        // an empty port is SQLite's
        assertEquals("org.sqlite.JDBC", NapDriverEnum.findDriverByPort(""));
    }

    @Test
    void unmatchedLookupsGiveUnknown() {
        // the MySQL driver string matches only whole
        assertEquals(NapDriverEnum.UNKNOWN, NapDriverEnum.ofDriver("com.mysql.cj.jdbc.Driver"));
        // A null driver gives UNKNOWN rather than an exception.
        assertEquals(NapDriverEnum.UNKNOWN, NapDriverEnum.ofDriver(null));
        assertEquals("unknown", NapDriverEnum.findPortByDriver("x.Driver"));
        assertEquals("unknown", NapDriverEnum.findDriverByPort("9999"));
        assertEquals(NapDriverEnum.UNKNOWN, NapDriverEnum.ofPort("9999"));
        // A url whose prefix belongs to no constant gives UNKNOWN.
        assertEquals(NapDriverEnum.UNKNOWN, NapDriverEnum.ofPreJdbc("jdbc:h2:mem:x"));
    }
}
