/*
 * BaseApplication's isApkInDebug and getFontScale read the "SpiderMan_logcat" and "fontScale" keys
 * from the preferences named SPUtils.SP_NAME. The test checks their defaults, false and 1.0,
 * writes both keys directly, and checks that the new values are returned. A missing string key
 * reads back as the caller's default.
 */
package com.solvovex.base.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvovex.base.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SPUtilsTest {

    @Test
    public void readsWhatTheAppStoredAndDefaultsWhenAbsent() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been stored yet, so both readers fall back to their defaults.
        assertFalse(BaseApplication.isApkInDebug());
        assertEquals(1.0f, BaseApplication.getFontScale(), 0f);

        // The settings screen's log switch and font size land in the same preferences file.
        context.getSharedPreferences(SPUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("SpiderMan_logcat", true)
                .putFloat("fontScale", 1.15f)
                .commit();

        // commit writes synchronously, so the very next read already sees true.
        assertTrue(BaseApplication.isApkInDebug());
        // A delta of 0 is safe because the float goes into the preferences and comes back out
        // unchanged.
        assertEquals(1.15f, BaseApplication.getFontScale(), 0f);
        assertEquals("none", SPUtils.getInstance().getString("switchLanguage", "none"));
    }
}
