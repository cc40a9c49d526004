/*
 * Checks BigDecimalUtil's decimal arithmetic: multiplication without binary floating-point error,
 * division rounded half up to a scale, and rejection of a negative scale.
 */
package com.velbevo.book.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BigDecimalUtilTest {

    @Test
    public void multiplicationIsExactInDecimal() {
        // In double arithmetic 0.1 * 3 gives 0.30000000000000004, so a delta of 0 demands an exact
        // decimal result.
        assertEquals(0.3, BigDecimalUtil.mul(0.1, 3), 0);
    }

    @Test
    public void divisionRoundsHalfUpToTheScale() {
        // 签到现金以分计：150 分为 1.5 元
        assertEquals(1.5, BigDecimalUtil.div(150, 100, 2), 0);
        // 2 / 3 = 0.666…, which rounds half up to 0.67 at two places.
        assertEquals(0.67, BigDecimalUtil.div(2, 3, 2), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNegativeScaleIsRefused() {
        BigDecimalUtil.div(1, 3, -1);
    }
}
