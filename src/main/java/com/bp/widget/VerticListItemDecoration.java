/*
 * Adds a fixed gap below every list item, converting dp to pixels once with the screen density; 8
 * dp at density 1.5 gives 12 px.
 */
package com.bp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticListItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VerticListItemDecoration(Context context, int dp) {
        this.space = (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, this.space);
    }
}
