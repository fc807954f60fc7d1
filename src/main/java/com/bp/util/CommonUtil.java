/*
 * Helpers shared across the app. openStore builds a Play Store details link and adds the referrer
 * from getReferrer when a campaign is given. The other helpers decide a wallpaper's lock level,
 * test elapsed time and write text to a file.
 */
package com.bp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bp.model.WallpaperModel;
import com.bp.util.vip.VipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CommonUtil {
    // the install referrer that the store hands to the installed app: this app and the campaign
    public static String getReferrer(Context context, String campaign) {
        if (TextUtils.isEmpty(campaign)) {
            return "";
        }
        // Uri.encode turns "=" and "&" into %3D and %26, so the whole pair stays one value of the
        // store link's referrer parameter: package "a.b" with campaign "c" gives
        // "utm_source%3Da.b%26utm_campaign%3Dc".
        return Uri.encode("utm_source=" + context.getPackageName() + "&utm_campaign=" + campaign);
    }

    public static void openStore(Context context, String pkgName, String campaign) {
        String url = "https://play.google.com/store/apps/details?id=" + pkgName;
        String referrer = getReferrer(context, campaign);
        if (!TextUtils.isEmpty(referrer)) {
            url = url + "&referrer=" + referrer;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because callers such as PushHelper pass a Context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 0: usable, 1: locked behind a reward video, 2: locked behind the subscription
    public static int getViewLevel(WallpaperModel wallpaperModel) {
        // A VIP or a first-time unlock overrides the model's lock value; otherwise unLock is
        // returned unchanged.
        if (VipUtil.isVip() || wallpaperModel.isFirstUnLock) {
            return 0;
        }
        return wallpaperModel.unLock;
    }

    public static boolean isIntervalPassed(long last, long interval) {
        // Inclusive: with last 1000 and interval 500, a current time of 1500 already counts as
        // passed.
        return System.currentTimeMillis() - last >= interval;
    }

    public static void writeString(String content, String path) {
        File file = new File(path);
        // Creates missing parent folders first, then overwrites any existing file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.exception(e);
        }
    }
}
