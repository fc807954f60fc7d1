/*
 * Lets the user type feedback and hands it to a mail app through an ACTION_SENDTO mailto intent,
 * addressed from a string resource and given a fixed subject.
 */
package com.bp.module.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.bp.util.ToastUtil;

import tx.com.live.wallpaper.galaxybear.R;

public class FeedBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_act_feedback);
        EditText editText = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send_feedback).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.scr_feedback_subject));
            intent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
            // Without an app that handles mailto links, startActivity throws
            // ActivityNotFoundException, which becomes a toast instead of a crash.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show(R.string.scr_no_mail_app);
            }
        });
    }
}
