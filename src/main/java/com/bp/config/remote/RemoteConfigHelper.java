/*
 * Singleton reading Remote Config flags: isThemePopEnabled is false until BpApplication has
 * created the config, and afterwards the fetched value or the default true.
 */
package com.bp.config.remote;

import com.bp.BpApplication;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigHelper {
    private static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

    public static RemoteConfigHelper getInstance() {
        return INSTANCE;
    }

    public boolean isThemePopEnabled() {
        FirebaseRemoteConfig remoteConfig = BpApplication.getRemoteConfig();
        return remoteConfig != null && remoteConfig.getBoolean("isThemePop");
    }
}
