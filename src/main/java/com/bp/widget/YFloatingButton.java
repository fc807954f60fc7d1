package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bp.util.vip.VipUtil;

// The floating billing button; it never shows for a VIP.
public class YFloatingButton extends ImageView {
    public YFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * VIP status is read on every call. A button already shown stays visible if VIP turns on
     * later, because only hide() removes it.
     */
    public void show() {
        if (!VipUtil.isVip()) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }
}
