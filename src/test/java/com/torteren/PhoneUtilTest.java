/*
 * isTablet reports true for the large and xlarge screen-size qualifiers and false for normal.
 */
package com.torteren;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {
    @Test
    public void tabletMeansALargeOrBiggerScreen() {
        // setQualifiers changes the configuration that the application's resources report, so each
        // isTablet call sees the new size.
        RuntimeEnvironment.setQualifiers("normal");
        assertFalse(PhoneUtil.isTablet(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(PhoneUtil.isTablet(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(PhoneUtil.isTablet(RuntimeEnvironment.getApplication()));
    }
}
