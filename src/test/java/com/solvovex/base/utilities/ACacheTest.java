/*
 * Checks ACache's round trips under Robolectric. Strings and list objects are stored through one
 * instance and read through another instance from the same application. remove and clear are seen
 * by both instances. Entries given a lifetime vanish once it has passed, while entries without one
 * remain.
 */
package com.solvovex.base.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvovex.base.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ACacheTest {

    @Test
    public void stringsAndObjectsComeBackUntilRemoved() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // The third argument is the lifetime in seconds: 86400 is one day, 18000 is five hours.
        cache.put("tts_json_v460_xf", "{\"voices\":[1,2]}", 86400);
        cache.put("book_list", new ArrayList<>(Arrays.asList("a", "b")), 18000);

        // A second instance reads the same files, as every presenter gets its own ACache.
        ACache again = ACache.get(RuntimeEnvironment.getApplication());
        assertEquals("{\"voices\":[1,2]}", again.getAsString("tts_json_v460_xf"));
        assertEquals(Arrays.asList("a", "b"), again.getAsObject("book_list"));
        // A key that was never stored reads as null instead of throwing.
        assertNull(again.getAsObject("missing"));

        again.remove("book_list");
        // A removal made through again is seen by cache.
        assertNull(cache.getAsObject("book_list"));
        // clear drops every entry, including the string that was stored with a day's lifetime.
        cache.clear();
        assertNull(cache.getAsString("tts_json_v460_xf"));
    }

    @Test
    public void entriesExpireAfterTheirSaveTime() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("Cache_Splash_Ad", "ad", 1);
        // Stored without a lifetime, so it should outlast the one-second entry.
        cache.put("kept", "forever");
        assertEquals("ad", cache.getAsString("Cache_Splash_Ad"));

        // Sleeping 1100 ms passes the one-second lifetime by 100 ms.
        Thread.sleep(1100);

        assertNull(cache.getAsString("Cache_Splash_Ad"));
        assertEquals("forever", cache.getAsString("kept"));
    }
}
