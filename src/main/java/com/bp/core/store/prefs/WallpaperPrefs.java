/*
 * Thin wrapper over a private SharedPreferences file, with a new wrapper made on each call to
 * with. The preview flag picks which of two keys a path goes to, and writes use apply, so they
 * return before reaching disk.
 */
package com.bp.core.store.prefs;

import android.content.Context;
import android.content.SharedPreferences;

// the paths that the live wallpaper services read: the one being previewed and the applied one
public class WallpaperPrefs {
    private final SharedPreferences prefs;

    private WallpaperPrefs(Context context) {
        this.prefs = context.getSharedPreferences("wallpaper_prefs", Context.MODE_PRIVATE);
    }

    public static WallpaperPrefs with(Context context) {
        return new WallpaperPrefs(context);
    }

    public String getAppliedPath(boolean preview) {
        // An unset path reads as the empty string.
        return this.prefs.getString(preview ? "preview_path" : "applied_path", "");
    }

    public void saveAppliedPath(boolean preview, String path) {
        this.prefs.edit().putString(preview ? "preview_path" : "applied_path", path).apply();
    }

    public void setPreviewMode(boolean preview) {
        this.prefs.edit().putBoolean("preview_mode", preview).apply();
    }
}
