/*
 * Loads a ThemeBean for a package through a process-wide single instance. The blocking "theme"
 * request runs on the io scheduler and is parsed from JSON. The result, or any error, is delivered
 * on the main thread to the given observer, with the chain wrapped by the converter from the
 * observer's view.
 */
package com.bp.module.themestore.repository;

import base.mvp.view.callback.ResultObserver;

import com.bp.model.ThemeBean;
import com.bp.request.ApiRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwp.mvp.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ThemeRepository {
    private static final ThemeRepository INSTANCE = new ThemeRepository();

    public static ThemeRepository getInstance() {
        return INSTANCE;
    }

    public void loadThemeInfo(String pkgName, ResultObserver<ThemeBean> observer) {
        Observable.fromCallable(() -> {
            // ApiRequest is abstract, so an empty anonymous subclass supplies the "theme" path.
            ApiRequest request = new ApiRequest("theme") {
            };
            HashMap<String, String> params = new HashMap<>();
            params.put("pkgName", pkgName);
            request.setParams(params);
            // An IOException from execute, or a malformed body, becomes an error for the observer,
            // because fromCallable catches what the callable throws.
            JsonObject json = JsonParser.parseString(request.execute()).getAsJsonObject();
            // A nonzero code is turned into an ApiException carrying the server's "msg", which
            // reaches the observer's error path.
            if (json.get("code").getAsInt() != 0) {
                throw new ApiException(json.get("msg").getAsString());
            }
            return new Gson().fromJson(json.get("result"), ThemeBean.class);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(observer.getView().<ThemeBean>bindAutoDispose())
                .subscribe(observer);
    }
}
