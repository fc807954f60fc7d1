/*
 * Supplies the wallpaper list to one registered DataCallback, either from a JSON cache file in the
 * app's wallpapers folder or through an ApiRequest named wallpapers. refresh reports the cache
 * synchronously on the caller's thread, while loadRemoteData parses the response and posts the
 * outcome to the main thread. updateWallpaper rewrites one cached entry, matched by id through
 * WallpaperModel.equals. The callback field is read at delivery time, so whichever callback is set
 * then, if any, gets the result.
 */
package com.bp.data;

import android.os.Handler;
import android.os.Looper;

import com.bp.BpApplication;
import com.bp.core.http.callback.ResponseCallback;
import com.bp.model.WallpaperModel;
import com.bp.request.ApiRequest;
import com.bp.util.CommonUtil;
import com.bp.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallpaperDataManager {
    /**
     * The TypeToken keeps the element type, so Gson builds WallpaperModel objects rather than
     * maps.
     */
    private static final Type LIST_TYPE = new TypeToken<List<WallpaperModel>>() {
    }.getType();
    private static WallpaperDataManager instance;
    private final Gson gson = new Gson();
    private volatile DataCallback dataCallback;

    public interface DataCallback {
        void onDataLoaded(List<WallpaperModel> list, boolean fromLocal);

        void onDataFailed();
    }

    public static synchronized WallpaperDataManager getInstance() {
        if (instance == null) {
            instance = new WallpaperDataManager();
        }
        return instance;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    // the cached list, reported as local; empty when there is no readable cache
    public void refresh() {
        DataCallback callback = this.dataCallback;
        if (callback != null) {
            callback.onDataLoaded(readLocal(), true);
        }
    }

    // the server's list, reported on the main thread
    public void loadRemoteData(Integer type, String pkgName) {
        ApiRequest request = new ApiRequest("wallpapers") {
        };
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null type into the text null.
        params.put("type", String.valueOf(type));
        params.put("pkgName", pkgName);
        request.setParams(params);
        request.enqueue(new ResponseCallback() {
            @Override
            public void onResponse(String body) {
                List<WallpaperModel> list = null;
                try {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    // Only code 0 yields a list; any other code, a missing field or malformed JSON
                    // leaves list null, which is reported as a failure.
                    if (json.get("code").getAsInt() == 0) {
                        list = WallpaperDataManager.this.gson.fromJson(json.get("result"), LIST_TYPE);
                    }
                } catch (RuntimeException e) {
                    LogUtil.exception(e);
                }
                report(list);
            }

            @Override
            public void onError() {
                report(null);
            }
        });
    }

    public void updateWallpaper(WallpaperModel wallpaperModel) {
        List<WallpaperModel> list = readLocal();
        // indexOf uses equals, which compares ids, so the given model replaces the cached entry
        // with the same id; a model not in the cache changes nothing.
        int index = list.indexOf(wallpaperModel);
        if (index >= 0) {
            list.set(index, wallpaperModel);
            CommonUtil.writeString(this.gson.toJson(list, LIST_TYPE), localPath());
        }
    }

    private void report(List<WallpaperModel> list) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataCallback callback = this.dataCallback;
            if (callback == null) {
                return;
            }
            if (list == null) {
                callback.onDataFailed();
            } else {
                callback.onDataLoaded(list, false);
            }
        });
    }

    private List<WallpaperModel> readLocal() {
        List<WallpaperModel> list = null;
        try (Reader reader = new InputStreamReader(new FileInputStream(localPath()), "UTF-8")) {
            list = this.gson.fromJson(reader, LIST_TYPE);
        } catch (Exception e) {
            LogUtil.info("no wallpaper cache: " + e);
        }
        // Any read or parse error, or an empty file for which Gson returns null, yields an empty
        // list, so callers never get null.
        return list != null ? list : new ArrayList<>();
    }

    private static String localPath() {
        return BpApplication.rootPath + File.separator + "wallpapers" + File.separator + "local_data_json.txt";
    }
}
