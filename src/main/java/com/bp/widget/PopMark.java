/*
 * Shows a centred rating prompt whose OK button opens a store page under the "lwp_magicbox_rate"
 * campaign and whose other button just closes it. The listener is told when the prompt is shown
 * and whenever it closes. setListener must run before showPopWindow, because both events call the
 * listener.
 */
package com.bp.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bp.listener.PopMarkListener;
import com.bp.util.CommonUtil;

import tx.com.live.wallpaper.galaxybear.R;

public class PopMark {
    private final Activity activity;
    private PopMarkListener listener;
    private PopupWindow popupWindow;

    public PopMark(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PopMarkListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(View anchor, String pkgName) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.w_pop_prompt, null);
        // Focusable, so back closes it, which also triggers the dismiss listener.
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.btn_pop_ok).setOnClickListener(v -> {
            CommonUtil.openStore(this.activity, pkgName, "lwp_magicbox_rate");
            this.popupWindow.dismiss();
        });
        view.findViewById(R.id.btn_pop_no).setOnClickListener(v -> this.popupWindow.dismiss());
        // Covers both buttons and any other dismissal, so onPopDismiss fires on every close.
        this.popupWindow.setOnDismissListener(() -> this.listener.onPopDismiss());
        this.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Called after showAtLocation, so the prompt is already on screen when the listener hears
        // of it.
        this.listener.onPopShow();
    }

    /**
     * Requires showPopWindow to have run first, since popupWindow is null before that.
     */
    public void dimiss() {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}
