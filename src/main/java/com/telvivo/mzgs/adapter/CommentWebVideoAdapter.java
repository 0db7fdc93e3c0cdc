package com.telvivo.mzgs.adapter;

import android.content.Context;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.ui.widget.media.MediaHelper;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.expandablerecyclerview.widget.BaseViewHolder;
import com.github.evderel.expandablerecyclerview.widget.ParentViewHolder;

/**
 * Web-article comment list whose header also carries a video. The header layout is
 * header_web_video_detail. Binding runs the web header binding first, then sets up the cover image
 * and the video view once for the whole adapter. Any holder leaving the window has its videoView
 * stopped.
 */
public class CommentWebVideoAdapter extends CommentWebAdapter {

  private static final String TAG = CommentWebVideoAdapter.class.getSimpleName();

  /**
   * An adapter-wide flag, not a per-view one: once set, later header binds skip the video setup,
   * even on a newly created header view.
   */
  private boolean hasBind = false;

  public CommentWebVideoAdapter(Context ctxt) {
    super(ctxt, R.layout.header_web_video_detail);
  }

  @Override
  public void onBindHeaderViewHolder(ParentViewHolder pvh, int parentPosition) {
    super.onBindHeaderViewHolder(pvh, parentPosition);
    if (!hasBind) {
      Detail.D detail = getParent(parentPosition);
      Glides.loadFormUrl(detail.vedioimg, pvh.getView(R.id.iv_cover));
      // Passes the holder's root view and the video path; the third argument is left null.
      MediaHelper.setupVideoView(pvh.itemView, detail.vediopath, null);
      hasBind = true;
    }
  }

  @Override
  public void onViewDetachedFromWindow(BaseViewHolder holder) {
    MediaHelper.stopPlayingVideo(holder.getView(R.id.videoView));
  }
}
