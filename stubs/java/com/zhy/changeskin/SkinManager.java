// Replacement for the ChangeSkin library (not served by any registry), written from the app's
// calls: a skin is a plugin APK whose resources are looked up by name; names it lacks, or all
// names while no skin is loaded, come from the app's own resources. The loaded skin is
// remembered across starts.
package com.zhy.changeskin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;

import com.zhy.changeskin.callback.ISkinChangingCallback;

import java.io.File;
import java.io.FileNotFoundException;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private SharedPreferences prefs;
    private ResourceManager resourceManager;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** Loads the skin that was in use when the app last ran, if its file is still there. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("change_skin", Context.MODE_PRIVATE);
        String path = prefs.getString("path", null);
        String pkg = prefs.getString("pkg", null);
        try {
            if (path != null) resourceManager = new ResourceManager(this.context, loadSkin(path), pkg);
        } catch (Exception e) {
            prefs.edit().clear().apply();
        }
    }

    /**
     * The app re-reads skin values through getResourceManager() after each change (it posts its
     * own events for that), so views need no restyling here and register, unregister and
     * injectSkin have nothing to do.
     */
    public void register(Activity activity) {
    }

    public void unregister(Activity activity) {
    }

    public void injectSkin(View view) {
    }

    public void changeSkin(String skinPluginPath, String skinPluginPkg, ISkinChangingCallback callback) {
        callback.onStart();
        try {
            resourceManager = new ResourceManager(context, loadSkin(skinPluginPath), skinPluginPkg);
            prefs.edit().putString("path", skinPluginPath).putString("pkg", skinPluginPkg).apply();
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onComplete();
    }

    public void removeAnySkin() {
        resourceManager = null;
        prefs.edit().clear().apply();
    }

    /** The skin's resources, or the app's while no skin is loaded. */
    public Resources getResources() {
        return resourceManager != null ? resourceManager.skinResources : context.getResources();
    }

    public ResourceManager getResourceManager() {
        return resourceManager != null ? resourceManager : new ResourceManager(context, null, null);
    }

    /** The resources of a plugin APK that is not installed, through the package manager. */
    private Resources loadSkin(String path) throws Exception {
        if (!new File(path).isFile()) throw new FileNotFoundException(path);
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) throw new IllegalArgumentException("not a skin apk: " + path);
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = path;
        app.publicSourceDir = path;
        return pm.getResourcesForApplication(app);
    }
}
