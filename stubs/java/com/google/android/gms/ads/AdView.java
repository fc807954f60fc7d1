// Stand-in for Google Mobile Ads: a banner view, a grey 320x50 dp slot. A load succeeds after 500 ms
// on the main looper; a click on it then reports onAdClicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFFB0BEC5);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
    }

    public void setAdSize(AdSize adSize) {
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
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            setOnClickListener(v -> this.adListener.onAdClicked());
            this.adListener.onAdLoaded();
        }, 500);
    }
}
