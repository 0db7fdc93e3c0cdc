/*
 * getItemOffsets gives every row the same four-sided margin. onDraw paints four bars into that
 * margin around each attached child, using the divider colour. The orientation only decides which
 * bars stretch across the list's padded bounds and which stay as long as the row.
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
 * Keeps the given margin (in pixels) around every row and fills it with the divider colour. In a
 * VERTICAL list the gaps above and below a row span the list's width, in a HORIZONTAL one the
 * gaps beside a row span its height.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Rect mMargin;
    private final Paint mPaint = new Paint();

    public MyDividerItemDecoration(Context ctxt, int orientation, Rect margin) {
        mOrientation = orientation;
        // The Rect is copied, so later changes to the caller's Rect do not alter these margins.
        mMargin = new Rect(margin);
        mPaint.setColor(ContextCompat.getColor(ctxt, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same margin applies to every row, first and last included, so gaps between rows add
        // up (bottom of one plus top of the next).
        outRect.set(mMargin);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // These are the list's inner bounds after padding, used for the bars that span the list.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Translations are added so that the bars move with a row while it is being animated.
            int l = child.getLeft() + Math.round(child.getTranslationX());
            int t = child.getTop() + Math.round(child.getTranslationY());
            int r = child.getRight() + Math.round(child.getTranslationX());
            int b = child.getBottom() + Math.round(child.getTranslationY());
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Example: with margin (8,4,8,4) and a row from y=50 to y=150, full-width bars
                // fill y 46 to 50 and 150 to 154, and 8px bars beside the row cover y 50 to 150.
                c.drawRect(left, t - mMargin.top, right, t, mPaint);
                c.drawRect(left, b, right, b + mMargin.bottom, mPaint);
                c.drawRect(l - mMargin.left, t, l, b, mPaint);
                c.drawRect(r, t, r + mMargin.right, b, mPaint);
            } else {
                // In a HORIZONTAL list the side bars run the list's full padded height, while the
                // top and bottom bars are only as wide as the row.
                c.drawRect(l - mMargin.left, top, l, bottom, mPaint);
                c.drawRect(r, top, r + mMargin.right, bottom, mPaint);
                c.drawRect(l, t - mMargin.top, r, t, mPaint);
                c.drawRect(l, b, r, b + mMargin.bottom, mPaint);
            }
        }
    }
}
