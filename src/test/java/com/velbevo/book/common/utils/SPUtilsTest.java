/*
 * Checks that SPUtils stores and reads back strings, ints, booleans and string lists, and what
 * each getter returns for a missing key. It also checks that the base library's SPUtils sees the
 * same values.
 */
package com.velbevo.book.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvovex.base.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SPUtilsTest {

    @Test
    public void valuesRoundTripAndMissingKeysGiveDefaults() {
        SPUtils sp = SPUtils.getInstance();
        sp.put("nickname", "reader");
        sp.put("userType", 10);
        sp.put("isLogin", true);
        sp.put("comm_user_id_list", Arrays.asList("u1", "u2"));

        assertEquals("reader", sp.getString("nickname"));
        assertEquals(10, sp.getInt("userType"));
        assertTrue(sp.getBoolean("isLogin"));
        List<String> ids = sp.getList("comm_user_id_list", String.class);
        assertEquals(Arrays.asList("u1", "u2"), ids);

        sp.remove("nickname");
        // The defaults for absent keys are an empty string, -1, false and a null list, so getList
        // returns null rather than an empty list.
        assertEquals("", sp.getString("nickname"));
        assertEquals(-1, sp.getInt("pwdlevel"));
        assertFalse(sp.getBoolean("singlehand"));
        assertNull(sp.getList("sex_kind", String.class));
    }

    @Test
    public void aNumberStoredAsIntIsReadAsLong() {
        // MyExclusiveBookActivity resets the pick time with 0 and reads it with getLong
        SPUtils.getInstance().put("sp_choose_new_book_time", 0);
        // The default 5 is not used because the key exists; the stored int 0 comes back as 0L.
        assertEquals(0L, SPUtils.getInstance().getLong("sp_choose_new_book_time", 5L));
    }

    @Test
    public void theBaseSPUtilsReadsTheSameFile() {
        SPUtils.getInstance().put("shared_night_mode", true);
        // Both classes resolve to the same stored preferences, so a flag written through one is
        // read by the other.
        assertTrue(com.solvovex.base.utilities.SPUtils.getInstance().getBoolean("shared_night_mode", false));
    }
}
