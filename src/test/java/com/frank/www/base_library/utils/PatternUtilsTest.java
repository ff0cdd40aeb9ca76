package com.frank.www.base_library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules the register, password, login-code and number-display forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class PatternUtilsTest {

    @Test
    public void passwordsNeedLettersAndDigitsWithinLength() {
        assertTrue(PatternUtils.isCorrectLoginPwdQuavovex("abc12345"));
        assertFalse(PatternUtils.isCorrectLoginPwdQuavovex("abcdefgh"));
        assertFalse(PatternUtils.isCorrectLoginPwdQuavovex("12345678"));
        assertFalse(PatternUtils.isCorrectLoginPwdQuavovex("abc1234"));
        assertFalse(PatternUtils.isCorrectLoginPwdQuavovex("abc 12345"));
        assertFalse(PatternUtils.isCorrectLoginPwdQuavovex(null));
        assertTrue(PatternUtils.isCorrectLoginPwd("ab1234"));
    }

    @Test
    public void verificationCodesAreDigitsOnly() {
        assertTrue(PatternUtils.isPositiveInt("012345"));
        assertFalse(PatternUtils.isPositiveInt("12a456"));
        assertFalse(PatternUtils.isPositiveInt(""));
        assertTrue(PatternUtils.hasSpecialChar("abc#1"));
        assertFalse(PatternUtils.hasSpecialChar("abc 1"));
    }

    @Test
    public void trailingZerosAndLoneDotAreDropped() {
        assertEquals("1.5", PatternUtils.subZeroAndDot("1.500"));
        assertEquals("2", PatternUtils.subZeroAndDot("2.00"));
        assertEquals("100", PatternUtils.subZeroAndDot("100"));
    }
}
