/*
 * Singleton that shows rewarded ads to unlock items in the current activity. init binds the
 * activity and clears state, registerCallback maps each key to its UnlockCallback, and startUnlock
 * either shows a loaded ad or parks the callback as pending behind a load. rewardedAd holds the ad
 * whether it is still loading or loaded, and pending holds the one waiting callback; a finished
 * load, cancel and init each clear it.
 */
package com.bp.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.bp.listener.UnlockCallback;
import com.bp.util.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import tx.com.live.wallpaper.galaxybear.R;

// One rewarded ad is kept loading or loaded; an unlock waits for it behind the loading dialog.
public class UnlockManager {
    private static UnlockManager instance;
    private final SparseArray<UnlockCallback> callbacks = new SparseArray<>();
    private Activity activity;
    private RewardedAd rewardedAd;
    private UnlockCallback pending;

    public static UnlockManager getInstance() {
        if (instance == null) {
            instance = new UnlockManager();
        }
        return instance;
    }

    // A new activity starts afresh.
    public void init(Activity activity) {
        this.activity = activity;
        this.callbacks.clear();
        // onLoaded compares ads by identity, so dropping rewardedAd here is what makes it ignore a
        // load started for the previous activity.
        this.rewardedAd = null;
        this.pending = null;
    }

    public void registerCallback(int key, UnlockCallback callback) {
        this.callbacks.put(key, callback);
    }

    public void preload() {
        // Non-null means loading or loaded, so repeated calls start no second load.
        if (this.rewardedAd != null) {
            return;
        }
        RewardedAd ad = new RewardedAd(this.activity, this.activity.getString(R.string.reward_ad_id));
        this.rewardedAd = ad;
        ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                onLoaded(ad, true);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                LogUtil.error("reward ad load failed: " + errorCode);
                onLoaded(ad, false);
            }
        });
    }

    // A load for an earlier activity is ignored.
    private void onLoaded(RewardedAd ad, boolean success) {
        if (this.rewardedAd != ad) {
            return;
        }
        if (!success) {
            // Clearing it lets the next preload try a fresh ad.
            this.rewardedAd = null;
        }
        UnlockCallback callback = takePending();
        if (callback == null) {
            return;
        }
        callback.hideLoading();
        if (success) {
            show(callback);
        } else {
            callback.onRewardFailed();
        }
    }

    public void startUnlock(int key) {
        UnlockCallback callback = this.callbacks.get(key);
        callback.onUnlockClick(key);
        // While an ad is still loading, the callback waits as pending and preload returns at once;
        // the running load then ends in onLoaded.
        if (this.rewardedAd != null && this.rewardedAd.isLoaded()) {
            show(callback);
            return;
        }
        this.pending = callback;
        callback.showLoading();
        preload();
    }

    // Back in the loading dialog calls it twice (key down and up).
    public void cancel() {
        // takePending makes the second call do nothing, because pending is already null.
        UnlockCallback callback = takePending();
        if (callback != null) {
            callback.hideLoading();
            callback.onRewardCancel();
        }
    }

    private UnlockCallback takePending() {
        UnlockCallback callback = this.pending;
        this.pending = null;
        return callback;
    }

    private void show(UnlockCallback callback) {
        RewardedAd ad = this.rewardedAd;
        // Taking the ad out means it is shown only once, and closing it preloads the next one.
        this.rewardedAd = null;
        ad.show(this.activity, new RewardedAdCallback() {
            private boolean earned;

            @Override
            public void onRewardedAdOpened() {
                callback.onRewardStart();
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                this.earned = true;
                callback.onUnlockSuccess();
            }

            @Override
            public void onRewardedAdClosed() {
                // earned is true only if onUserEarnedReward came first, in which case
                // onUnlockSuccess has already run.
                callback.onRewardClosed(this.earned);
                preload();
            }
        });
    }
}
