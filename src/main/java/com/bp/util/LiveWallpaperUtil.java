/*
 * Links wallpaper types to this app's two wallpaper services. It opens the system chooser for one
 * of them with a saved path, and checks whether one is currently the live wallpaper.
 */
package com.bp.util;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bp.core.store.prefs.WallpaperPrefs;
import com.bp.service.SceneWallpaperService;
import com.bp.service.VideoWallpaperService;

public class LiveWallpaperUtil {
    public static String getServiceId(Context context, byte wallpaperType) {
        // Type 3 maps to the video service; every other value maps to the scene service.
        return (wallpaperType == 3 ? VideoWallpaperService.class : SceneWallpaperService.class).getName();
    }

    public static void apply(Activity activity, String path, String serviceId) {
        WallpaperPrefs prefs = WallpaperPrefs.with(activity);
        // The services read this back through getAppliedPath, with isPreview() as the flag.
        prefs.saveAppliedPath(true, path);
        prefs.setPreviewMode(true);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity.getPackageName(), serviceId));
        // The chooser's outcome returns to the activity's onActivityResult with request code 10.
        activity.startActivityForResult(intent, 10);
    }

    public static boolean isApplied(Context context, String serviceId) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A null WallpaperInfo, meaning no live wallpaper is set, counts as not applied.
        return info != null && info.getPackageName().equals(context.getPackageName()) && info.getServiceName().equals(serviceId);
    }
}
