/*
 * getItemOffsets reserves a gap of mSize pixels, below each row in a VERTICAL list or to the right
 * of each column otherwise. onDraw paints a rectangle of the same size into that gap. Both use
 * isLast, so the final adapter position gets neither the gap nor the line.
 */
package com.telvivo.mzgs.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvivo.mzgs.R;

/**
 * A thin line between rows (VERTICAL) or columns (HORIZONTAL); none after the last one.
 */
public class MyDividerItemDecor extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public MyDividerItemDecor(Context ctxt, int orientation) {
        mOrientation = orientation;
        // The same pixel thickness is used for the offset and for the drawn bar, so the bar fills
        // exactly the reserved gap.
        mSize = ctxt.getResources().getDimensionPixelSize(R.dimen.divider_height);
        mPaint.setColor(ContextCompat.getColor(ctxt, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Adding translationY makes the line follow a row while it is being animated.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                // The line spans the list's width inside its padding, not just the row's width.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mSize, mPaint);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                // The column case spans the list's height inside its vertical padding.
                c.drawRect(left, parent.getPaddingTop(), left + mSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, position 4 is last and gets no offset or line. A child already removed
        // from the adapter reports -1, so it is not treated as last unless the count is 0.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
