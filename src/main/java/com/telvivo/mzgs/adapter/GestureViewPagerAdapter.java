/*
 * Pages through a list of images, each shown in a GestureImageView that supports zoom and
 * rotation. The images are loaded from their URLs on bind. Each page controller is linked to the
 * same ViewPager, so image gestures and page swipes are handled together. The page count is read
 * from the given list on each call, so the list is held as given.
 */
package com.telvivo.mzgs.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.telvivo.mzgs.data.model.Img;
import com.telvivo.mzgs.util.Glides;

import java.util.List;

public class GestureViewPagerAdapter
    extends RecyclePagerAdapter<RecyclePagerAdapter.ViewHolder> {

  /**
   * Needed in onCreateViewHolder to link every new page's gesture controller to this pager.
   */
  private ViewPager   mVp;
  private List<Img> mImgs;

  public GestureViewPagerAdapter(ViewPager vp, List<Img> imgs) {
    mVp = vp;
    mImgs = imgs;
  }

  @Override
  public VH onCreateViewHolder(@NonNull ViewGroup container) {
    VH vh = new VH(container);
    GestureControllerForPager controller = vh.iv.getController();
    // Settings for each page: the image fits inside the view without being forced to fill it, and
    // rotation is allowed but restricted.
    controller.getSettings()
        .setFillViewport(false)
        .setRotationEnabled(true)
        .setRestrictRotation(true)
        .setFitMethod(Settings.Fit.INSIDE);
    controller.enableScrollInViewPager(mVp);
    return vh;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Positions outside the list, or a null list, leave the page unbound instead of throwing.
    if (mImgs != null && position >= 0 && position < mImgs.size()) {
      VH vh = ((VH) holder);
      Glides.loadFormUrl(mImgs.get(position).img, vh.iv);
    }
  }

  @Override
  public int getCount() {
    // A null list counts as zero pages.
    return mImgs != null ? mImgs.size() : 0;
  }

  private static class VH extends ViewHolder {

    /**
     * The root view is always the GestureImageView built in the constructor, so this cast cannot
     * fail.
     */
    final GestureImageView iv = ((GestureImageView) itemView);

    VH(ViewGroup container) {
      super(new GestureImageView(container.getContext()));
    }
  }
}
