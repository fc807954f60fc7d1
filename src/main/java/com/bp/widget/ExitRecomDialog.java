/*
 * Shows a centred popup for a recommended app with its icon, preview and name. Its download and
 * cancel buttons each dismiss the popup before calling the matching PopListener method. Each
 * showPopWindow builds a new popup and keeps only that one, which isShow and dimiss then act on.
 */
package com.bp.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.model.RecommdModel;

import tx.com.live.wallpaper.galaxybear.R;

public class ExitRecomDialog {
    private final PopListener listener;
    /**
     * Null until showPopWindow runs, and replaced on every later call.
     */
    private PopupWindow popupWindow;

    public interface PopListener {
        void onCancelClick();

        void onDownloadClick();
    }

    public ExitRecomDialog(PopListener listener) {
        this.listener = listener;
    }

    public void showPopWindow(Activity activity, View anchor, RecommdModel model, Bitmap icon, Bitmap preview) {
        View view = LayoutInflater.from(activity).inflate(R.layout.w_pop_exit, null);
        ((ImageView) view.findViewById(R.id.iv_exit_icon)).setImageBitmap(icon);
        ((ImageView) view.findViewById(R.id.iv_exit_preview)).setImageBitmap(preview);
        ((TextView) view.findViewById(R.id.tv_exit_name)).setText(model.name);
        // Focusable, so the popup takes key events such as back.
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dismissed before the callback, so the listener already sees isShow return false.
        view.findViewById(R.id.btn_exit_download).setOnClickListener(v -> {
            this.popupWindow.dismiss();
            this.listener.onDownloadClick();
        });
        view.findViewById(R.id.btn_exit_cancel).setOnClickListener(v -> {
            this.popupWindow.dismiss();
            this.listener.onCancelClick();
        });
        // Gravity.CENTER with zero offsets centres it in the anchor's window.
        this.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    // The dialog may be made but never shown (the activity was finishing).
    public boolean isShow() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    /**
     * Needs showPopWindow to have run, since popupWindow is set only there.
     */
    public void dimiss() {
        this.popupWindow.dismiss();
    }
}
