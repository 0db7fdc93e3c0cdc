/*
 * Keeps its own copy of the shown items in mItems and uses startsType to find where a run of one
 * type begins. getItemOffsets reserves mHeight pixels above such a row, and onDraw fills that band
 * with mBgPaint and writes the type's label. The offsets and labels are only right while mItems
 * matches the adapter's order and positions, so invalidate must be called with the new items
 * whenever the list changes.
 */
package com.telvivo.mzgs.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.AbsSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a category label (资讯, 漫展, 圈子) above the first row of each run of items of one type.
 * The items must be those the list shows, in the same order; {@link #invalidate(List)} hands them
 * over.
 */
public class TypeItemDecoration extends RecyclerView.ItemDecoration {

    private final List<AbsSearchItem> mItems = new ArrayList<>();
    private final int mHeight;
    private final int mPadding;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TypeItemDecoration(Context ctxt) {
        Resources res = ctxt.getResources();
        // The band height is used both for the offset and for the drawn band, so the label sits
        // exactly in the reserved space.
        mHeight = res.getDimensionPixelSize(R.dimen.type_header_height);
        mPadding = res.getDimensionPixelSize(R.dimen.type_header_padding);
        mBgPaint.setColor(ContextCompat.getColor(ctxt, R.color.type_header_bg));
        mTextPaint.setColor(ContextCompat.getColor(ctxt, R.color.text_secondary));
        mTextPaint.setTextSize(res.getDimension(R.dimen.type_header_text));
    }

    public void invalidate(List<AbsSearchItem> items) {
        // Only the data is replaced here. Offsets and labels follow at the RecyclerView's next
        // layout and draw. A null list clears every label.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child without an adapter position (-1) fails the range check in startsType and gets no
        // band.
        outRect.set(0, startsType(parent.getChildAdapterPosition(view)) ? mHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsType(position)) {
                continue;
            }
            // The band ends at the row's top edge, including translation, so it sits in the gap
            // that getItemOffsets reserved.
            int bottom = child.getTop() + Math.round(child.getTranslationY());
            int top = bottom - mHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBgPaint);
            // This centres the text vertically. For example, with mHeight 40, fm.top -20 and
            // fm.bottom 6, the baseline is top+27, so the glyphs span top+7 to top+33.
            float baseline = top + (mHeight - fm.bottom - fm.top) / 2f;
            // The label is the type's toString, drawn at the left padding plus mPadding.
            c.drawText(mItems.get(position).type.toString(), parent.getPaddingLeft() + mPadding, baseline, mTextPaint);
        }
    }

    /**
     * Whether the item at the position is the first of its type; "more" rows get no label.
     */
    private boolean startsType(int position) {
        // Positions outside the copied list, such as -1 or rows added after the last invalidate,
        // get no label.
        if (position < 0 || position >= mItems.size()) {
            return false;
        }
        AbsSearchItem.ItemType type = mItems.get(position).type;
        // With types [A, A, MORE, B, MORE, B], labels go on positions 0 and 3, and again on 5,
        // because a MORE row in between breaks the run.
        return type != null && type != AbsSearchItem.ItemType.MORE
                && (position == 0 || mItems.get(position - 1).type != type);
    }
}
