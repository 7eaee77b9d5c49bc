/*
 * Exercises the two input checks behind the real-name form. Snippet.checkIDNumber sorts an ID
 * number into LEGAL or one ErrorIDCard reason, and StringUtils.checkMobile gives a plain yes or no
 * for a phone number.
 */
package com.norvero.show.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvero.show.ui.util.Snippet.ErrorIDCard;

import org.junit.Test;

/**
 * The checks that the real-name form runs on its input before anything is sent.
 */
public class IdentificationRulesTest {

    @Test
    public void idNumbersNeedARealPastBirthDateAndTheRightCheckCharacter() {
        assertEquals(ErrorIDCard.LEGAL, Snippet.checkIDNumber("11010519491231002X"));
        // A lower-case x is accepted as the final check character. The next line shows that the
        // 15-character form is legal too.
        assertEquals(ErrorIDCard.LEGAL, Snippet.checkIDNumber("11010519491231002x"));
        assertEquals(ErrorIDCard.LEGAL, Snippet.checkIDNumber("110105491231002"));
        // The same digits with 1 in place of the proper check character fail only on the check
        // code.
        assertEquals(ErrorIDCard.WRONG_CHECK_CODE, Snippet.checkIDNumber("110105194912310021"));
        // 19490230 names a day that does not exist, and the next case's year 2999 lies in the
        // future. Both give WRONG_BIRTHDAY.
        assertEquals(ErrorIDCard.WRONG_BIRTHDAY, Snippet.checkIDNumber("110105194902301232"));
        assertEquals(ErrorIDCard.WRONG_BIRTHDAY, Snippet.checkIDNumber("110105299912310015"));
        // An X anywhere but the last place is a format error, while 16 characters fails on length.
        assertEquals(ErrorIDCard.WRONG_FORMAT, Snippet.checkIDNumber("1101051949123100X2"));
        assertEquals(ErrorIDCard.WRONG_LENGTH, Snippet.checkIDNumber("1101051949123100"));
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(StringUtils.checkMobile("13800138000"));
        assertTrue(StringUtils.checkMobile("19912345678"));
        // A second digit of 2 is refused. The next two cases fail on length, with ten and twelve
        // digits.
        assertFalse(StringUtils.checkMobile("12800138000"));
        assertFalse(StringUtils.checkMobile("1380013800"));
        assertFalse(StringUtils.checkMobile("138001380001"));
    }
}
