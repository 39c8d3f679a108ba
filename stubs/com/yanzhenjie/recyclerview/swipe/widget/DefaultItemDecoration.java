// Stand-in for com.yanzhenjie.recyclerview.swipe.widget (SwipeRecyclerView): draws dividers of one
// colour after each item (written for this project from its call sites). A width or height <= 0
// draws no divider on that side; items of the excluded view types get none.
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mWidth;
    private final int mHeight;
    private final int[] mExcludeViewTypes;

    public DefaultItemDecoration(int color, int width, int height, int... excludeViewType) {
        mPaint.setColor(color);
        mWidth = Math.max(width, 0);
        mHeight = Math.max(height, 0);
        mExcludeViewTypes = excludeViewType;
    }

    private boolean excluded(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder == null) return true;
        for (int type : mExcludeViewTypes) {
            if (holder.getItemViewType() == type) return true;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (excluded(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, mWidth, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (excluded(child, parent)) continue;
            if (mHeight > 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mWidth, child.getBottom() + mHeight, mPaint);
            }
            if (mWidth > 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mWidth, child.getBottom(), mPaint);
            }
        }
    }
}
