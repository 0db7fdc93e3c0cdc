/*
 * Comment list whose header shows a native post with a clickable avatar, a like line and an image
 * grid. Comment rows hide their floor label. In the header, taps on the like line open the like
 * details and taps on the avatar open the author's profile, both through the shared listener.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.data.model.Img;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.expandablerecyclerview.widget.ParentViewHolder;

import java.util.List;

public class CommentNativeAdapter
    extends CommentAdapter<ParentViewHolder> {

  public CommentNativeAdapter(Context ctxt) {
    super(ctxt, R.layout.header_native_detail);
  }

  @Override
  protected boolean hasFloor() {
    return false;
  }

  @Override
  public ParentViewHolder onCreateHeaderViewHolder(ViewGroup parent, int parentType) {
    return new ParentViewHolder(getInflater().inflate(parentType, parent, false)) {

      @Override
      public int[] onRegisterClickEvent(RecyclerView rv) {
        return new int[] {R.id.likeFlow, R.id.avater};
      }

      @Override
      public void onItemClick(RecyclerView rv, View v) {
        switch (v.getId()) {
        case R.id.likeFlow:
          CommentNativeAdapter.this.getListener().goLikeDetail();
          break;
        case R.id.avater:
          // The author id comes from the holder's bound parent, read as a Detail.D.
          CommentNativeAdapter.this.getListener().goProfile(((Detail.D) getParent()).userid);
          break;
        default:

          break;
        }
      }
    };
  }

  @Override
  public void onBindHeaderViewHolder(ParentViewHolder pvh, int parentPosition) {
    Detail.D detail = getParent(parentPosition);
    Glides.loadAvatarFormUrl(detail.headimg, pvh.getView(R.id.avater));
    ((TextView) pvh.getView(R.id.name)).setText(detail.nickname);
    ((TextView) pvh.getView(R.id.date)).setText(detail.createtimes);
    ((TextView) pvh.getView(R.id.content)).setText(detail.title);
    ((TextView) pvh.getView(R.id.totalCount)).setText(Apps.getDetailCommentTotalCountStr(detail.commnum));
    Apps.initTop(pvh.getView(R.id.topMark), detail.istop);
    TextView likeFlow = pvh.getView(R.id.likeFlow);
    String goodusername = detail.goodusername.trim();
    if (Predications.isNullOrEmpty(goodusername)) {
      likeFlow.setVisibility(View.GONE);
    } else {
      likeFlow.setText(Apps.getDetailLikeFlowStr(detail.goodusernames, goodusername));
      likeFlow.setVisibility(View.VISIBLE);
    }

    RecyclerView imgRv = pvh.getView(R.id.rv_img);
    ImgAdapterDetail imgAdapter = ((ImgAdapterDetail) imgRv.getAdapter());
    // The grid is set up only while the RecyclerView has no adapter, so later binds of the same
    // view keep the first images and span count.
    if (imgAdapter == null) {
      imgAdapter = new ImgAdapterDetail(getCtxt());
      // Image taps on imgItem go to the same ActionListener, which works here because it extends
      // the item click listener.
      imgAdapter.clickTargets(R.id.imgItem)
          .listenClickEvent(getListener());
      // The decoration is stored as a view tag, so it is added to a given RecyclerView at most
      // once even if setup runs again.
      ImgAdapter.ImgItemDecor decor = ((ImgAdapter.ImgItemDecor) imgRv.getTag(R.id.decor));
      if (decor == null) {
        decor = imgAdapter.new ImgItemDecor();
        imgRv.setTag(R.id.decor, decor);
        imgRv.addItemDecoration(decor);
      }
      imgRv.setAdapter(imgAdapter);
      List<Img> imgs = Apps.getImgsFromStr(detail.imgs);
      // The layout manager must already be a GridLayoutManager, and the column count is chosen
      // from the number of images.
      GridLayoutManager lm = ((GridLayoutManager) imgRv.getLayoutManager());
      lm.setSpanCount(Apps.getImgSpanCount(imgs.size()));
      imgAdapter.invalidate(imgs);
    }
  }
}
