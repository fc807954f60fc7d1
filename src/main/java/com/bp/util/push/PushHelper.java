/*
 * Handles a push intent whose "payload" extra is JSON, opening either a URL or a store page.
 */
package com.bp.util.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bp.util.CommonUtil;
import com.bp.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {
    public static String getPayload(Intent intent) {
        return intent.getStringExtra("payload");
    }

    // a payload naming a url opens it, one naming a package opens its store page
    public static void handlePush(Context context, Intent intent) {
        String payload = getPayload(intent);
        // A missing or empty payload does nothing.
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payload);
            // optString gives "" for an absent key, so "url" wins whenever both keys are present.
            if (!TextUtils.isEmpty(json.optString("url"))) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(json.getString("url"))));
            } else if (!TextUtils.isEmpty(json.optString("pkgName"))) {
                CommonUtil.openStore(context, json.getString("pkgName"), "lwp_magicbox_push");
            }
        } catch (JSONException e) {
            LogUtil.exception(e);
        }
    }
}
