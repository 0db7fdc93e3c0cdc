package com.telvivo.mzgs.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The like box of a post or news row. A tap does not flip it: the screens read its state at the
 * tap, ask the server for the opposite, and set it with setChecked once the answer comes.
 */
public class LikeCheckBox extends AppCompatCheckBox {

    public LikeCheckBox(Context context) {
        super(context);
    }

    public LikeCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
    }
}
