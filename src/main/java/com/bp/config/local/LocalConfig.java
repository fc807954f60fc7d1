/*
 * Singleton reading local flags from app resources; whether theme recommendation is on comes from
 * a boolean resource read on each call.
 */
package com.bp.config.local;

import com.bp.core.http.base.AppContextProvider;

import tx.com.live.wallpaper.galaxybear.R;

public class LocalConfig {
    private static final LocalConfig INSTANCE = new LocalConfig();

    public static LocalConfig getInstance() {
        return INSTANCE;
    }

    public boolean isThemeRecommendEnabled() {
        return AppContextProvider.getAppContext().getResources().getBoolean(R.bool.theme_recommend_enabled);
    }
}
