/*
 * Checks the shortened forms of counts and the Base64 intro helpers in StringUtils.
 */
package com.velbevo.book.common.utils;

import static org.junit.Assert.assertEquals;

import com.solvovex.util.Base64Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void countsAreShortenedToTenThousandsAndHundredMillions() {
        // Below ten thousand the number is kept as it is, and 12345 becomes 1.2万 with one decimal.
        // sortnumNum adds a plus sign, and the _UNIT variant returns the number and the unit
        // separately.
        assertEquals("9999", StringUtils.sortnumNumNoAdd(9999));
        assertEquals("1.2万", StringUtils.sortnumNumNoAdd("12345"));
        assertEquals("1.2万+", StringUtils.sortnumNum(12345));
        assertEquals("2.3亿", StringUtils.sortnumNumNoAdd(230000000L));
        assertEquals(Arrays.asList("12.3", "万"), StringUtils.sortnumNumNoAdd_UNIT(123456));
    }

    @Test
    public void introsAreDecodedAndCut() {
        String intro = Base64Utils.getBASE64("一二三四五六");
        assertEquals("一二三...", StringUtils.getIntro(intro, 3));
        assertEquals("一二三四五六", StringUtils.getIntro_45(intro));
    }
}
