// Part of the OkGo 3.x replacement (stubs/): the response cache. No request of the app sets a
// cache mode, so nothing is ever cached and there is nothing to remove.
package com.lzy.okgo.db;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** Removes the cached response under the key; false, as no entry is ever stored. */
    public boolean remove(String key) {
        return false;
    }

    public boolean clear() {
        return true;
    }
}
