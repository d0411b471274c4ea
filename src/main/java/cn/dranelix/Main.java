/*
 * Registers an in-memory SQLite database as the default source and creates a table in it. It
 * batch-inserts two rows and prints them ordered by id. It then prints an exact decimal sum and
 * today's date, and finally closes the pool and clears it.
 */
package cn.dranelix;

import cn.dranelix.constant.NapDtPtn;
import cn.dranelix.datasource.NapDbProp;
import cn.dranelix.datasource.NapDbSource;
import cn.dranelix.utils.accuracy.NapAcUtils;
import cn.dranelix.utils.date.NapDtUtils;

/**
 * @Description NAP主类
 */
public class Main {

    /**
     * 示例: 内存 SQLite 数据源的建表、批量插入与查询, 以及精确加法和当前日期.
     */
    public static void main(String[] args) throws Exception {
        NapDbProp prop = new NapDbProp();
        prop.setUrl("jdbc:sqlite::memory:");
        // createInstance must run before getInstance, or getInstance throws UN_CREATED_DATASOURCE.
        NapDbSource.createInstance(prop);
        NapDbSource db = NapDbSource.getInstance();
        db.update("CREATE TABLE fruit (id INTEGER PRIMARY KEY, name TEXT)");
        db.batch("INSERT INTO fruit (id, name) VALUES (?, ?)", new Object[]{1, "apple"}, new Object[]{2, "pear"});
        db.select("SELECT id, name FROM fruit ORDER BY id").forEach(System.out::println);
        System.out.println("0.1 + 0.2 = " + NapAcUtils.add(0.1, 0.2));
        System.out.println("today: " + NapDtUtils.getCurr(NapDtPtn.PUNC_YYYY_MM_DD));
        // Closes every tracked connection and forgets all registered sources.
        db.removeAll();
    }
}
