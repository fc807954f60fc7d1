/*
 * Shows a preview of the image named by the "img_url" extra, downloaded in the background, and
 * sets it as the system wallpaper when the button is pressed. The activity then finishes with
 * RESULT_OK on success and RESULT_CANCELED on failure.
 */
package com.bp.module.main;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.bp.request.ImageDownloader;
import com.bp.util.LogUtil;
import com.bp.util.ToastUtil;

import java.io.IOException;

import tx.com.live.wallpaper.galaxybear.R;

public class StaticWallpaperSetActivity extends Activity {
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_act_static);
        ImageView imageView = findViewById(R.id.iv_static_preview);
        ImageDownloader.download(this, getIntent().getStringExtra("img_url"), bitmap -> {
            // Kept for setWallpaper; it stays null until the download reports, and also if the
            // download failed.
            this.bitmap = bitmap;
            imageView.setImageBitmap(bitmap);
        });
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(v -> setWallpaper());
    }

    private void setWallpaper() {
        try {
            if (this.bitmap == null) {
                // A missing image goes through the same catch as a failing setBitmap, so both
                // cases log, show the toast and cancel.
                throw new IOException("image not loaded");
            }
            WallpaperManager.getInstance(this).setBitmap(this.bitmap);
            setResult(RESULT_OK);
        } catch (IOException e) {
            LogUtil.exception(e);
            ToastUtil.show(R.string.scr_set_failed);
            setResult(RESULT_CANCELED);
        }
        // Finishes on both paths, so the caller always gets a result.
        finish();
    }
}
