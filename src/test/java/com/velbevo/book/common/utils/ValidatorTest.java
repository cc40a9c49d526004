/*
 * Checks the Validator patterns used for phone numbers, user names, Chinese characters in
 * passwords and excerpt text.
 */
package com.velbevo.book.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void phoneNumbersAreDigitsOnly() {
        assertTrue(Validator.isInteger("13800138000"));
        assertFalse(Validator.isInteger("138-0013"));
        // The empty string is rejected, so isInteger needs at least one digit.
        assertFalse(Validator.isInteger(""));
    }

    @Test
    public void userNamesAreLettersAndDigits() {
        assertTrue(Validator.isUsername2("reader01"));
        assertFalse(Validator.isUsername2("reader_01"));
        assertFalse(Validator.isUsername2("读者01"));
    }

    @Test
    public void passwordsMayNotHoldChinese() {
        assertTrue(Validator.isHaveChinese("abc密码"));
        assertFalse(Validator.isHaveChinese("abc123!"));
    }

    @Test
    public void excerptTextKeepsOnlyLettersAndDigits() {
        // Punctuation, quotes, ellipses and both kinds of space are removed, while Chinese
        // characters and digits stay; null gives an empty string.
        assertEquals("他说你好2024年", Validator.getRegexStr("　　他说：“你好！” 2024年……"));
        assertEquals("", Validator.getRegexStr(null));
    }
}
