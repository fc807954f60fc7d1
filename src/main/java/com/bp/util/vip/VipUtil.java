package com.bp.util.vip;

import com.bp.core.http.base.AppContextProvider;
import com.bp.util.SpUtil;

public class VipUtil {
    // the stored purchase state; only a completed purchase stores it
    public static boolean isVip() {
        // An absent key reads as not VIP.
        return SpUtil.getBoolean(AppContextProvider.getAppContext(), "vip_purchased", false);
    }
}
