/*
 * Shows that BasePrefUtils' static put and get calls store values in the application's "MDFCRM"
 * preferences file, and that the getters return stored values in place of their defaults.
 */
package com.solvovex.base.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePrefUtilsTest {

    @Test
    public void valuesSurviveInTheAppPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        BasePrefUtils.putBoolean(context, "first_start", true);
        BasePrefUtils.putString(context, "loginName", "reader01");
        BasePrefUtils.putInt(context, "netIp", 3);

        // Reading the file by name instead of through BasePrefUtils shows which file the values go
        // to.
        assertTrue(context.getSharedPreferences("MDFCRM", Context.MODE_PRIVATE).getBoolean("first_start", false));
        assertEquals("reader01", BasePrefUtils.getString(context, "loginName", ""));
        // A stored 3 wins over the default 1.
        assertEquals(3, BasePrefUtils.getInt(context, "netIp", 1));
    }
}
