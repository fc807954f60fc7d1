// Stand-in for Google Mobile Ads: a rewarded video ad. A load succeeds after 500 ms on the main
// looper; show() reports opened, the reward granted, then closed (posted) and uses the ad up.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /**
     * Never calls onRewardedAdFailedToLoad, which the library calls when no ad fills.
     */
    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        this.handler.postDelayed(() -> {
            this.loaded = true;
            callback.onRewardedAdLoaded();
        }, 500);
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        this.handler.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        });
    }
}
