package com.telvivo.mzgs.ui.widget.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a video post's header (header_web_video_detail), set up by
 * {@link MediaHelper#setupVideoView}.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
