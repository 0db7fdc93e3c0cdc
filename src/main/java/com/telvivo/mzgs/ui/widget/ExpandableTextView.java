/*
 * Limits text longer than five lines to five lines and reports whether it can be expanded,
 * optionally showing or hiding a separate action view. Each text change clears the line limit and
 * posts limitRun. limitRun reads the line count, records mExpandable, toggles the action view and
 * applies the five-line limit when needed. setExpanded switches between unlimited and five lines,
 * and callers read isExpanded and isExpandable to drive their toggle.
 */
package com.telvivo.mzgs.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telvivo.mzgs.util.Logger;

/**
 * 评论过长显示展开
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String TAG = ExpandableTextView.class.getSimpleName();

    private TextView mActionView;
    private boolean mExpandable;
    private int mMaxLines;
    private boolean mExpanded;
    private int mOrgLineCount;
    private boolean getOrgLines = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts with no line limit, so the first layout counts every line of the text.
        setMaxLines(Integer.MAX_VALUE);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.e(TAG,"onMeasure>>>"+getLineCount());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Logger.e(TAG,"onTextChanged>>>>"+text);
        // Clearing the limit first keeps the count from being taken against an earlier five-line
        // limit. Otherwise long replacement text could be read as only five lines.
        setMaxLines(Integer.MAX_VALUE);
        // New text starts collapsed, so a later setExpanded(true) opens it.
        mExpanded = false;
        // Posted instead of run here, so the count is read later on the UI thread rather than
        // during the text change.
        post(limitRun);
    }

    private Runnable limitRun = new Runnable() {

        @Override
        public void run() {
            Logger.e(TAG,"Run>>>"+getLineCount());
            // The threshold is more than five lines. For example, 7 lines makes the view
            // expandable, shows the action view and limits it to 5 lines, while exactly 5 lines
            // hides the action view and keeps the text unlimited.
            boolean expandable = getLineCount() > 5 ? true : false;
            mExpandable = expandable;
            if (mActionView != null) {
                mActionView.setVisibility(expandable ? VISIBLE : GONE);
            }

            if (expandable) {
                setMaxLines(5);
            } else {
                setMaxLines(Integer.MAX_VALUE);
            }
        }
    };

    public void setExpanded(boolean expanded) {
        // Does nothing when the state is unchanged. It does not check mExpandable, but limiting
        // short text to five lines has no visible effect.
        if (expanded != mExpanded) {
            mExpanded = expanded;
            if (expanded) {
                setMaxLines(Integer.MAX_VALUE);
            } else {
                setMaxLines(5);
            }
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public boolean isExpandable() {
        return mExpandable;
    }

    /**
     * The action view's visibility is only updated the next time limitRun runs, so set it before
     * setting the text.
     */
    public void setActionView(TextView actionView) {
        mActionView = actionView;
    }
}
