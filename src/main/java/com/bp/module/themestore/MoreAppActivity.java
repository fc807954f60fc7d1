/*
 * Lists other apps in a vertical RecyclerView, and tapping one opens its store page. On creation
 * it sends a "moreapps" request with the default type code and this package name. It parses the
 * JSON reply and, only when "code" is 0, turns "result" into ClassifyModel items and hands them to
 * the adapter on the UI thread.
 */
package com.bp.module.themestore;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.core.http.callback.ResponseCallback;
import com.bp.model.ClassifyModel;
import com.bp.request.MoreAppsRequest;
import com.bp.util.CommonUtil;
import com.bp.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import tx.com.live.wallpaper.galaxybear.R;

public class MoreAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_act_more);
        findViewById(R.id.btn_more_back).setOnClickListener(v -> finish());
        ClassifyAdapter adapter = new ClassifyAdapter(this);
        // The adapter reports the tapped app's package; the campaign label goes into the store
        // link's referrer.
        adapter.setOnItemClickListener(pkgName -> CommonUtil.openStore(this, pkgName, "lwp_magicbox_more"));
        RecyclerView recyclerView = findViewById(R.id.rv_more_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", getString(R.string.default_type_code));
        params.put("pkgName", getPackageName());
        MoreAppsRequest request = new MoreAppsRequest();
        request.setParams(params);
        request.enqueue(new ResponseCallback() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // Any nonzero code leaves the list as it was, which is empty on first load.
                    if (json.getInt("code") != 0) {
                        return;
                    }
                    // The TypeToken subclass keeps the generic List type, so Gson builds
                    // ClassifyModel elements rather than maps.
                    List<ClassifyModel> list = new Gson().fromJson(json.getString("result"),
                            new TypeToken<List<ClassifyModel>>() {
                            }.getType());
                    // The callback may run off the main thread, so the adapter is updated through
                    // runOnUiThread.
                    runOnUiThread(() -> adapter.setData(list));
                } catch (JSONException e) {
                    LogUtil.exception(e);
                }
            }

            // Network failures are ignored and the list simply stays empty.
            @Override
            public void onError() {
            }
        });
    }
}
