// Stand-in for Google Mobile Ads: the size of a banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Ignores its arguments; the library sizes the banner from widthDp.
        return new AdSize();
    }
}
