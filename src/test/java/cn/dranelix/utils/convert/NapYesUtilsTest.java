/*
 * Checks recognition of yes and no answers, as single letters or as words, and conversion between
 * the letter and word forms in a chosen case style.
 */
package cn.dranelix.utils.convert;

import cn.dranelix.constant.NapYesConst.TransType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NapYesUtilsTest {

    @Test
    void recognisesEveryCasing() {
        // Five spellings per answer are accepted: the upper and lower letter, and the word in
        // upper, capitalised and lower case.
        for (String s : new String[]{"Y", "y", "YES", "Yes", "yes"}) {
            assertTrue(NapYesUtils.isAnyYes(s), s);
            assertFalse(NapYesUtils.isAnyNo(s), s);
        }
        for (String s : new String[]{"N", "n", "NO", "No", "no"}) {
            assertTrue(NapYesUtils.isAnyNo(s), s);
            assertFalse(NapYesUtils.isAnyYes(s), s);
        }
        assertTrue(NapYesUtils.isY("y"));
        assertFalse(NapYesUtils.isY("yes"));
        assertTrue(NapYesUtils.isYes("Yes"));
        // Any casing outside the fixed spellings, such as "yES", is rejected, so the match is not
        // case-insensitive.
        assertFalse(NapYesUtils.isYes("yES"));
        assertTrue(NapYesUtils.isN("n"));
        assertTrue(NapYesUtils.isNo("NO"));
        assertFalse(NapYesUtils.isAnyYes(null));
        assertFalse(NapYesUtils.isAnyNo("nope"));
    }

    @Test
    void transBetweenLetterAndWord() {
        // A letter becomes the word and a word becomes the letter. BIG gives upper case, SMALL
        // gives lower case, and a null style acts like SMALL. MIDDLE capitalises a word but gives
        // an upper-case letter. Input that is neither answer gives an empty string.
        assertEquals("YES", NapYesUtils.trans("y", TransType.BIG));
        assertEquals("Yes", NapYesUtils.trans("Y", TransType.MIDDLE));
        assertEquals("yes", NapYesUtils.trans("Y", TransType.SMALL));
        assertEquals("yes", NapYesUtils.trans("Y", null));
        assertEquals("Y", NapYesUtils.trans("yes", TransType.MIDDLE));
        assertEquals("y", NapYesUtils.trans("YES", TransType.SMALL));
        assertEquals("NO", NapYesUtils.trans("n", TransType.BIG));
        assertEquals("No", NapYesUtils.trans("N", TransType.MIDDLE));
        assertEquals("no", NapYesUtils.trans("N", null));
        assertEquals("N", NapYesUtils.trans("no", TransType.BIG));
        assertEquals("n", NapYesUtils.trans("No", null));
        assertEquals("", NapYesUtils.trans("maybe", TransType.BIG));
    }
}
