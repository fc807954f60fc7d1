package com.bp.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bp.util.ToastUtil;

import tx.com.live.wallpaper.galaxybear.R;

// The VIP offer. There is no billing service here, so Subscribe only says so and stores nothing:
// VipUtil stays unpaid.
public class BillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_act_billing);
        // A click only shows the toast; repeated clicks show it again and change nothing.
        findViewById(R.id.btn_subscribe).setOnClickListener(v -> ToastUtil.show(R.string.scr_purchase_unavailable));
        // Closes without setting any result.
        findViewById(R.id.btn_billing_close).setOnClickListener(v -> finish());
    }
}
