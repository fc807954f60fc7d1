/*
 * Gives every item the same left and right offset, converted from dp once in the constructor; at 8
 * dp, neighbouring items end up 16 dp apart.
 */
package com.bp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.DensityUtil;

public class BannerDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public BannerDecoration(int dp) {
        this.offset = DensityUtil.dp2px(dp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = this.offset;
        outRect.right = this.offset;
    }
}
