/*
 * Tests formatting and parsing with the NapDtPtn patterns, conversion to epoch seconds, the
 * current-time helpers, day start and end, and date comparison, arithmetic and week-day numbering.
 * Parse failures must surface as a NapDtEx with the TO_DATE code.
 */
package cn.dranelix.utils.date;

import cn.dranelix.constant.NapDtPtn;
import cn.dranelix.constant.NapExConst.DtExType;
import cn.dranelix.utils.exception.NapDtEx;
import org.junit.jupiter.api.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NapDtUtilsTest {

    @Test
    void formatsAndParsesWithPatterns() {
        Date dt = NapDtUtils.toDate("2024-03-05 13:05:09:007", NapDtPtn.DT5);
        assertEquals("2024-03-05 13:05:09", NapDtUtils.toStr(dt));
        assertEquals("2024-03-05 13:05:09:007", NapDtUtils.toStr(dt, NapDtPtn.PUNC_YYYY_MM_DD_HH_MM_SS_SSS));
        // D1 and DT2 use a two-digit year, and D1 and DT3 drop all separators.
        assertEquals("240305", NapDtUtils.toStr(dt, NapDtPtn.D1));
        assertEquals("20240305130509", NapDtUtils.toStr(dt, NapDtPtn.DT3));
        assertEquals("24-03-05 13:05:09", NapDtUtils.toStr(dt, NapDtPtn.DT2));
        assertEquals("13:05:09", NapDtUtils.toStr(dt, NapDtPtn.T2));
        // Parsing without a pattern drops the milliseconds, so the result is 7 ms before the DT5
        // parse.
        assertEquals(dt.getTime() - 7, NapDtUtils.toDate("2024-03-05 13:05:09").getTime());
        // D4 and PUNC_YYYY_MM_DD name the same pattern.
        assertEquals(NapDtPtn.PUNC_YYYY_MM_DD, NapDtPtn.D4);
    }

    @Test
    void badInputThrowsToDate() {
        // Slashes do not match the default pattern, so parsing fails with TO_DATE; toStamp reports
        // its parse failures with the same code.
        assertEquals(DtExType.TO_DATE.getCode(), assertThrows(NapDtEx.class, () -> NapDtUtils.toDate("2024/03/05")).getCode());
        assertEquals(DtExType.TO_DATE.getCode(),
            assertThrows(NapDtEx.class, () -> NapDtUtils.toStamp("x", NapDtPtn.D2)).getCode());
        assertThrows(NapDtEx.class, () -> NapDtUtils.getDateStart("not a date"));
    }

    @Test
    void stampsAndCurrentTime() {
        Date dt = NapDtUtils.toDate("2024-03-05 13:05:09");
        // Stamps are whole seconds: the millisecond time divided by 1000 and truncated.
        assertEquals(dt.getTime() / 1000, NapDtUtils.toStamp(dt));
        assertEquals(dt.getTime() / 1000, NapDtUtils.toStamp("2024-03-05 13:05:09"));
        assertEquals(dt.getTime() / 1000, NapDtUtils.toStamp("20240305130509", NapDtPtn.DT3));
        // The current stamp is bounded by readings taken before and after the call, so the check
        // holds even if a second boundary passes in between.
        long before = System.currentTimeMillis() / 1000;
        long now = NapDtUtils.toStamp();
        assertTrue(now >= before && now <= System.currentTimeMillis() / 1000);
        long currStamp = NapDtUtils.toStamp(NapDtUtils.getCurr());
        assertTrue(currStamp >= before && currStamp <= System.currentTimeMillis() / 1000);
        assertEquals(NapDtUtils.toStr(new Date(), NapDtPtn.D2), NapDtUtils.getCurr(NapDtPtn.D2));
        assertTrue(NapDtUtils.getCurrStart().getTime() <= System.currentTimeMillis());
        assertTrue(NapDtUtils.getCurrEnd().getTime() >= System.currentTimeMillis());
        assertEquals(NapDtUtils.getWeekDay(new Date()), NapDtUtils.getCurrWeek());
    }

    @Test
    void dayStartAndEnd() {
        // A day starts at midnight with zero milliseconds and ends at its last millisecond,
        // 23:59:59.999.
        assertEquals("2024-03-05 00:00:00:000",
            NapDtUtils.toStr(NapDtUtils.getDateStart("2024-03-05 13:05:09"), NapDtPtn.DT5));
        assertEquals("2024-03-05 23:59:59:999",
            NapDtUtils.toStr(NapDtUtils.getDateEnd("2024-03-05 13:05:09"), NapDtPtn.DT5));
        // Given a pattern, these return the bound as a formatted string instead of a Date.
        assertEquals("2024-03-05 00:00:00", NapDtUtils.getDateStart("2024-03-05 13:05:09", NapDtPtn.DT4));
        assertEquals("2024-03-05 23:59:59", NapDtUtils.getDateEnd("2024-03-05 13:05:09", NapDtPtn.DT4));
    }

    @Test
    void maxMinAddSubWeekDay() {
        Date a = NapDtUtils.toDate("2024-02-28", NapDtPtn.D4);
        Date b = NapDtUtils.toDate("2024-03-01", NapDtPtn.D4);
        Date a2 = new Date(a.getTime());
        // Comparison returns one of the argument instances itself, hence assertSame.
        assertSame(b, NapDtUtils.max(a, b));
        assertSame(a, NapDtUtils.min(a, b));
        // equal dates give the second argument
        assertSame(a2, NapDtUtils.max(a, a2));
        assertSame(a2, NapDtUtils.min(a, a2));
        // Two days after the earlier date crosses the leap day into the next month.
        assertEquals(b, NapDtUtils.add(a, Calendar.DAY_OF_MONTH, 2));
        assertEquals(a, NapDtUtils.sub(b, Calendar.DAY_OF_MONTH, 2));
        // Subtracting a negative amount adds it.
        assertEquals(b, NapDtUtils.sub(a, Calendar.DAY_OF_MONTH, -2));
        // 2024-03-04 is a Monday, 2024-03-10 a Sunday
        assertEquals(1, NapDtUtils.getWeekDay(NapDtUtils.toDate("2024-03-04", NapDtPtn.D4)));
        assertEquals(7, NapDtUtils.getWeekDay(NapDtUtils.toDate("2024-03-10", NapDtPtn.D4)));
        // Numbering runs from Monday as 1 to Sunday as 7, so b, a Friday, gives 5.
        assertEquals(5, NapDtUtils.getWeekDay(b));
    }
}
