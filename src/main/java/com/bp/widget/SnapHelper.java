/*
 * Extends pager snapping so that, once attached to a list, it reports page events to a single
 * listener. A scroll listener added on attach turns scroll-state changes into three calls.
 * onPageScroll fires when a drag starts. onLastPage fires when a drag that began on the last,
 * fully scrolled page ends without moving back. onPageSelect fires with the snapped position when
 * the list comes to rest. The dragPastEnd flag is shared between the two scroll callbacks, and
 * setListener must be called before any scrolling, since every callback goes straight to the
 * listener.
 */
package com.bp.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

// onLastPage: a drag that starts on the last page, at the end, and does not go back.
public abstract class SnapHelper extends PagerSnapHelper {
    public interface PageChangeListener {
        void onPageSelect(int position);

        void onPageScroll();

        void onLastPage();
    }

    private PageChangeListener listener;
    /**
     * Set when a drag starts on the last item with no room left to scroll right; cleared by any
     * backward movement or once reported.
     */
    private boolean dragPastEnd;

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Detaching passes null, and then no scroll listener is added.
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                View snapView = findSnapView(layoutManager);
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Example: with 5 items, a drag that starts while the snapped view is position
                    // 4 and the list cannot scroll further right sets the flag; any other drag
                    // start clears it.
                    SnapHelper.this.dragPastEnd = snapView != null && layoutManager.getPosition(snapView) == layoutManager.getItemCount() - 1
                            && !view.canScrollHorizontally(1);
                    SnapHelper.this.listener.onPageScroll();
                    return;
                }
                // Reached on the settling or idle state after a drag; the flag is consumed so
                // onLastPage fires once per drag.
                if (SnapHelper.this.dragPastEnd) {
                    SnapHelper.this.dragPastEnd = false;
                    SnapHelper.this.listener.onLastPage();
                }
                // skipped when the pager's own listener has just started the snap
                if (state == RecyclerView.SCROLL_STATE_IDLE && view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && snapView != null) {
                    SnapHelper.this.listener.onPageSelect(layoutManager.getPosition(snapView));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Negative dx means the content moved back toward earlier pages, so the drag no
                // longer counts as past the end.
                if (dx < 0) {
                    SnapHelper.this.dragPastEnd = false;
                }
            }
        });
    }
}
