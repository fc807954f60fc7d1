// Stand-in for Google Mobile Ads: a full-screen ad. A load succeeds after 500 ms on the main
// looper; show() reports onAdOpened then onAdClosed (posted) and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never reports onAdFailedToLoad, which the library calls when no ad fills.
     */
    public void loadAd(AdRequest adRequest) {
        this.handler.postDelayed(() -> {
            this.loaded = true;
            this.adListener.onAdLoaded();
        }, 500);
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        this.handler.post(() -> {
            this.adListener.onAdOpened();
            this.adListener.onAdClosed();
        });
    }
}
