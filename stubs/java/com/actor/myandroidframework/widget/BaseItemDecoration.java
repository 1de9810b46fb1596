// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.widget.BaseItemDecoration (library not
// served): a RecyclerView.ItemDecoration that leaves a horizontal gap between columns and a vertical gap
// between rows (no gap at the outer edges). Linear, grid and staggered grid layouts; any other layout manager
// gets the gaps to the right of and below every item.
package com.actor.myandroidframework.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private final float mHorizontal;
    private final float mVertical;

    /**
     * @param horizontal gap between columns, px
     * @param vertical   gap between rows, px
     */
    public BaseItemDecoration(float horizontal, float vertical) {
        mHorizontal = horizontal;
        mVertical = vertical;
    }

    public BaseItemDecoration(float horizontal, int vertical) {
        this(horizontal, (float) vertical);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            int spanCount = glm.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            int span = lookup.getSpanIndex(position, spanCount);
            int group = lookup.getSpanGroupIndex(position, spanCount);
            setGridOffsets(outRect, glm.getOrientation(), span, spanCount, group);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
            int spanCount = slm.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int span = lp.isFullSpan() ? 0 : lp.getSpanIndex();
            // Items in the first row are the first spanCount positions.
            setGridOffsets(outRect, slm.getOrientation(), span, spanCount, position < spanCount ? 0 : 1);
        } else if (lm instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL) {
                outRect.set(0, position == 0 ? 0 : Math.round(mVertical), 0, 0);
            } else {
                outRect.set(position == 0 ? 0 : Math.round(mHorizontal), 0, 0, 0);
            }
        } else {
            outRect.set(0, 0, Math.round(mHorizontal), Math.round(mVertical));
        }
    }

    /**
     * Splits the gap between spans evenly so that every cell keeps the same width (height).
     */
    private void setGridOffsets(Rect outRect, int orientation, int span, int spanCount, int group) {
        if (orientation == RecyclerView.VERTICAL) {
            int left = Math.round(span * mHorizontal / spanCount);
            int right = Math.round(mHorizontal - (span + 1) * mHorizontal / spanCount);
            outRect.set(left, group == 0 ? 0 : Math.round(mVertical), right, 0);
        } else {
            int top = Math.round(span * mVertical / spanCount);
            int bottom = Math.round(mVertical - (span + 1) * mVertical / spanCount);
            outRect.set(group == 0 ? 0 : Math.round(mHorizontal), top, 0, bottom);
        }
    }
}
