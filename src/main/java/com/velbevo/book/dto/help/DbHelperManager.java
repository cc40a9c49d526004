/*
 * Hands out ContentInfoDbManager objects per user and book id from a shared LRU cache. A cached
 * manager is reused only while its database file still exists at BOOKS_PATH/user/id/id.flnb;
 * otherwise it is rebuilt and re-cached. getListenInDbManager follows the same path but uses an id
 * derived by CommonUtils.createListenBookId. clearCache and removeByKey drop entries so the next
 * lookup constructs a fresh manager.
 */
package com.velbevo.book.dto.help;

import android.text.TextUtils;
import android.util.LruCache;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.common.CommonUtils;

import java.io.File;

public class DbHelperManager {

    private static final Object TAG = "DbHelperManager";

    /**
     * Holds up to 100 managers, evicting the least recently used. Keys are the user name joined
     * directly to the id, e.g. "default" and 42 give "default42".
     */
    private static LruCache<String, ContentInfoDbManager> lruDbManagers = new LruCache<>(100);

    private static DbHelperManager dbHelperManager;


    private DbHelperManager() {
    }

    /**
     * Lazily creates the single instance, checking it again inside the lock so that concurrent
     * first calls create only one.
     */
    public static DbHelperManager getInstance() {
        if (dbHelperManager == null) {
            synchronized (ContentInfoDbManager.class) {
                if (dbHelperManager == null) {
                    dbHelperManager = new DbHelperManager();
                }
            }
        }
        return dbHelperManager;
    }

    public ContentInfoDbManager getDbManager(int nGId) {
        // The user name is read before entering the lock, so the key reflects the user at call
        // time.
        String userName = SolvovexBookApplication.getInstance().getUsername("default");
        synchronized (DbHelperManager.class) {
            String nidStr = String.valueOf(nGId);
            ContentInfoDbManager contentInfoDbManager;
            // The put below builds its key from nGId, but concatenating an int gives the same text
            // as String.valueOf, so the lookup and put keys match.
            if(lruDbManagers.get(userName+nidStr)==null){
                contentInfoDbManager = new ContentInfoDbManager(AppUtils.getContext(), userName, nidStr);
                lruDbManagers.put(userName + nGId, contentInfoDbManager);
            } else {
                contentInfoDbManager = lruDbManagers.get(userName+nidStr);
                // For example, user "default" and id 42 give BOOKS_PATH/default/42/42.flnb.
                String dbParentStr = Constants.BOOKS_PATH + File.separator + userName + File.separator + nidStr;
                String dbAbsPath = dbParentStr + File.separator + nidStr + ".flnb";
                File dbFile = new File(dbAbsPath);
                // The empty branch keeps the cached manager. A missing file or null entry falls to
                // the else branch, which replaces the entry with a new manager.
                if(dbFile.exists() && contentInfoDbManager != null) {
                }
                else {
                    lruDbManagers.remove(userName+nidStr);
                    contentInfoDbManager = new ContentInfoDbManager(AppUtils.getContext(), userName, nidStr);
                    lruDbManagers.put(userName + nGId, contentInfoDbManager);
                }
            }
            return contentInfoDbManager;
        }
    }

    public ContentInfoDbManager getListenInDbManager(int nGId) {
        String userName = SolvovexBookApplication.getInstance().getUsername("default");
        synchronized (DbHelperManager.class) {
            // The cache key, file path and manager all use this derived id rather than the plain
            // number.
            String nidStr = CommonUtils.createListenBookId(String.valueOf(nGId));
            ContentInfoDbManager contentInfoDbManager;
            if(lruDbManagers.get(userName+nidStr)==null){
                contentInfoDbManager = new ContentInfoDbManager(AppUtils.getContext(), userName, nidStr);
                lruDbManagers.put(userName + nidStr, contentInfoDbManager);
            } else {
                contentInfoDbManager = lruDbManagers.get(userName+nidStr);
                String dbParentStr = Constants.BOOKS_PATH + File.separator + userName + File.separator + nidStr;
                String dbAbsPath = dbParentStr + File.separator + nidStr + ".flnb";
                File dbFile = new File(dbAbsPath);
                if(dbFile.exists() && contentInfoDbManager != null) {
                }
                else {
                    lruDbManagers.remove(userName + nidStr);
                    contentInfoDbManager = new ContentInfoDbManager(AppUtils.getContext(), userName, nidStr);
                    lruDbManagers.put(userName+nidStr, contentInfoDbManager);
                }
            }
            return contentInfoDbManager;
        }
    }

    public void clearCache() {
        if(lruDbManagers!= null) {
            // After this call, every getDbManager or getListenInDbManager call constructs and
            // caches a new manager.
            lruDbManagers.evictAll();
        }
    }

    /**
     * The key must be the same user-name-plus-id concatenation used when caching. Null or empty
     * keys are ignored.
     */
    public void removeByKey(String key) {
        if(lruDbManagers != null && !TextUtils.isEmpty(key)) {
            lruDbManagers.remove(key);
        }
    }
}
