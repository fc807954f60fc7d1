/*
 * Shows a centred update prompt whose OK button opens this app's own store page under the
 * "lwp_magicbox_update" campaign and whose other button closes it. Only the popup's buttons or the
 * back key can close it, because no reference to it is kept outside showPopWindow.
 */
package com.bp.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.util.CommonUtil;

import tx.com.live.wallpaper.galaxybear.R;

public class PopVersionUpdate {
    private final Activity activity;

    public PopVersionUpdate(Activity activity) {
        this.activity = activity;
    }

    public void showPopWindow(View anchor) {
        // The rating prompt's layout with this prompt's words.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.w_pop_prompt, null);
        ((TextView) view.findViewById(R.id.tv_pop_text)).setText(R.string.pop_update_text);
        ((TextView) view.findViewById(R.id.btn_pop_ok)).setText(R.string.pop_update);
        ((TextView) view.findViewById(R.id.btn_pop_no)).setText(R.string.pop_close);
        // Kept local, so the button lambdas capture it and each call builds an independent popup.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.btn_pop_ok).setOnClickListener(v -> {
            // Uses this app's package, so the link points to the installed app's own listing.
            CommonUtil.openStore(this.activity, this.activity.getPackageName(), "lwp_magicbox_update");
            popupWindow.dismiss();
        });
        view.findViewById(R.id.btn_pop_no).setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
