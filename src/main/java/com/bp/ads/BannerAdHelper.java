/*
 * Creates a Google Mobile Ads banner view in code, adds it to the given container and starts
 * loading it, passing load success, load failure and clicks on to a BannerCallback.
 */
package com.bp.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdHelper {
    public interface BannerCallback {
        void onLoaded();

        void onFailed();

        void onClicked();
    }

    public static void loadBanner(Activity activity, AdSize adSize, String unitId, ViewGroup container, BannerCallback callback) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onFailed();
            }

            @Override
            public void onAdClicked() {
                callback.onClicked();
            }
        });
        // The view is added before loading, so it takes its place in the container even if the
        // load later fails.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
