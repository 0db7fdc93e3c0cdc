package com.telvivo.mzgs.ui.widget.media;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import com.telvivo.mzgs.R;

/**
 * Plays a video post in its header: the cover (iv_cover) shows until it is tapped, then the
 * player (videoView) plays the url with playback controls. Stopping it brings the cover back.
 */
public class MediaHelper {

    /**
     * @param root       the view holding iv_cover and videoView
     * @param path       the video's url
     * @param onPrepared told when the video is ready to play; may be null
     */
    public static void setupVideoView(View root, final String path, MediaPlayer.OnPreparedListener onPrepared) {
        final View cover = root.findViewById(R.id.iv_cover);
        final VideoView videoView = root.findViewById(R.id.videoView);
        // Kept on the player, so stopPlayingVideo can show the cover again.
        videoView.setTag(R.id.iv_cover, cover);
        MediaController controller = new MediaController(root.getContext());
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        if (onPrepared != null) {
            videoView.setOnPreparedListener(onPrepared);
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cover.setVisibility(View.VISIBLE);
            }
        });
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cover.setVisibility(View.GONE);
                // Opened on each tap, since stopping the player releases the video.
                videoView.setVideoPath(path);
                videoView.start();
            }
        });
    }

    /**
     * Stops the player and shows its cover. Rows without a player pass null, which is left alone.
     */
    public static void stopPlayingVideo(VideoView videoView) {
        if (videoView != null) {
            videoView.stopPlayback();
            View cover = (View) videoView.getTag(R.id.iv_cover);
            if (cover != null) {
                cover.setVisibility(View.VISIBLE);
            }
        }
    }
}
