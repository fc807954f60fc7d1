/*
 * Shows one theme passed in the "theme_info" extra: its name, its description, and a preview
 * loaded by Glide. A button opens the theme's store page.
 */
package com.bp.module.themestore;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bp.model.ThemeBean;
import com.bp.util.CommonUtil;
import com.bumptech.glide.Glide;

import tx.com.live.wallpaper.galaxybear.R;

public class ThemeDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_act_theme);
        // The extra must hold a ThemeBean; any other Serializable fails this cast.
        ThemeBean bean = (ThemeBean) getIntent().getSerializableExtra("theme_info");
        ((TextView) findViewById(R.id.tv_theme_name)).setText(bean.name);
        ((TextView) findViewById(R.id.tv_theme_desc)).setText(bean.desc);
        // Glide loads the preview asynchronously and ties the request to this activity.
        Glide.with(this).load(bean.previewPath).into((ImageView) findViewById(R.id.iv_theme_preview));
        findViewById(R.id.btn_theme_get).setOnClickListener(v -> CommonUtil.openStore(this, bean.pkgName, "lwp_magicbox_theme"));
    }
}
