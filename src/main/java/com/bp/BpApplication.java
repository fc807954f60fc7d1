/*
 * Sets up process-wide state when the application starts: the static instance that
 * AppContextProvider returns, the files-directory path that download and cache paths are built
 * from, the shared lifecycle callbacks, and the Firebase Remote Config instance with in-app
 * defaults.
 */
package com.bp;

import android.app.Activity;
import android.app.Application;

import com.bp.util.AppStateUtil;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public class BpApplication extends Application {
    public static String rootPath;
    private static BpApplication instance;
    private static FirebaseRemoteConfig remoteConfig;
    private static Activity pendingActivity;

    public static BpApplication getInstance() {
        return instance;
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public static Activity getPendingActivity() {
        return pendingActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        rootPath = getFilesDir().getAbsolutePath();
        registerActivityLifecycleCallbacks(AppStateUtil.CALLBACKS);
        // These defaults answer getBoolean until fetched values are activated; RemoteConfigHelper
        // reads isThemePop from them.
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("isShowSetting", true);
        defaults.put("showForbidToast", false);
        defaults.put("showBilling", true);
        defaults.put("isThemePop", true);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(defaults);
    }
}
