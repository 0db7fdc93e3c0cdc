/*
 * Centers a radio button's content as one group, made of the first non-null compound drawable, the
 * gap and the text, instead of leaving the drawable against the edge. onDraw works out the spare
 * space along the drawable's axis, translates the canvas by half of it, then lets the superclass
 * draw.
 */
package com.telvivo.mzgs.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextPaint;
import android.util.AttributeSet;

public class CenteredRadioButton extends AppCompatRadioButton {
    private static final String TAG = CenteredRadioButton.class.getSimpleName();

    public CenteredRadioButton(Context context) {
        super(context);
    }

    public CenteredRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shift the canvas so the first compound drawable and the text are centered together
        Drawable[] drps = getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom in that order. The break means
        // only the first non-null one decides the shift.
        for (int i = 0; i < drps.length; i++) {
            Drawable dr = drps[i];
            if (dr != null) {
                int drPadding = getCompoundDrawablePadding();
                int drWidth = dr.getIntrinsicWidth();
                int drHeight = dr.getIntrinsicHeight();
                CharSequence txt = getText();
                TextPaint txtPaint = getPaint();
                float txtWidth = txtPaint.measureText(txt, 0, txt.length());
                float txtHeight = txtPaint.descent() - txtPaint.ascent();
                float tx = 0;
                float ty = 0;
                if (i == 0 || i == 2) {
                    // rw is the horizontal space left after the drawable, gap, text and padding.
                    // Example: width 200, drawable 24, text 60, gap 8, padding 10 each side gives
                    // rw=88, so a left drawable shifts by 44 and a right one by -44.
                    float rw = getWidth() - drWidth - txtWidth - drPadding - getPaddingLeft()
                            - getPaddingRight();
                    if (i == 0) {
                        tx = rw / 2;
                    } else {
                        tx = -rw / 2;
                    }
                } else {
                    // Same calculation vertically, with the text's line height taken as descent
                    // minus ascent; a top drawable moves down by half and a bottom one up.
                    float rh = getHeight() - drHeight - txtHeight - drPadding - getPaddingTop()
                            - getPaddingBottom();
                    if (i == 1) {
                        ty = rh / 2;
                    } else {
                        ty = -rh / 2;
                    }
                }
                canvas.translate(tx, ty);
                break;
            }
        }

        // The translation happens before super.onDraw, so the default drawing of drawable and text
        // lands at the offset position.
        super.onDraw(canvas);
    }
}
