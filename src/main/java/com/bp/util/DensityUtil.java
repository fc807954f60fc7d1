/*
 * Converts dp to pixels, rounded: 3 dp at density 2.75 gives 8.
 */
package com.bp.util;

import com.bp.core.http.base.AppContextProvider;

public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * AppContextProvider.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
