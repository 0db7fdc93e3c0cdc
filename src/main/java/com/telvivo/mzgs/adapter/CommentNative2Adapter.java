/*
 * Comment list whose header shows a native post: author, date, content, comment count, a top mark,
 * a like line and a row of images. Comment rows hide their floor label. In the header, only the
 * like line answers clicks, and it opens the like details.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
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

public class CommentNative2Adapter
    extends CommentAdapter<ParentViewHolder> {

  public CommentNative2Adapter(Context ctxt) {
    // The header layout id is passed up as the header view type, so position 0 becomes the post
    // header.
    super(ctxt, R.layout.header_native_detail_2);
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
        return new int[] {R.id.likeFlow};
      }

      @Override
      public void onItemClick(RecyclerView rv, View v) {
        // Only likeFlow is registered, so the default branch is never reached by a registered
        // view.
        switch (v.getId()) {
        case R.id.likeFlow:
          CommentNative2Adapter.this.getListener().goLikeDetail();
          break;
        default:

          break;
        }
      }
    };
  }

  @Override
  public void onBindHeaderViewHolder(ParentViewHolder pvh, int parentPosition) {
    // At the header position the parent is read as a Detail.D, not a comment item.
    Detail.D detail = getParent(parentPosition);
    Glides.loadAvatarFormUrl(detail.headimg, pvh.getView(R.id.avater));
    ((TextView) pvh.getView(R.id.name)).setText(detail.nickname);
    ((TextView) pvh.getView(R.id.date)).setText(detail.createtimes);
    ((TextView) pvh.getView(R.id.content)).setText(detail.content);
    ((TextView) pvh.getView(R.id.totalCount)).setText(Apps.getDetailCommentTotalCountStr(detail.commnum));
    Apps.initTop(pvh.getView(R.id.topMark), detail.istop);
    TextView likeFlow = pvh.getView(R.id.likeFlow);
    // The like line is hidden when the trimmed name string is empty. Otherwise it is built from
    // the name list and made visible again, which restores a view hidden by an earlier bind.
    String goodusername = detail.goodusername.trim();
    if (Predications.isNullOrEmpty(goodusername)) {
      likeFlow.setVisibility(View.GONE);
    } else {
      likeFlow.setText(Apps.getDetailLikeFlowStr(detail.goodusernames, goodusername));
      likeFlow.setVisibility(View.VISIBLE);
    }

    RecyclerView imgRv = pvh.getView(R.id.rv_img);
    ImgAdapter2 imgAdapter = ((ImgAdapter2) imgRv.getAdapter());
    // The image adapter is created and filled only while the RecyclerView has none. Later binds of
    // the same view keep the first set of images.
    if (imgAdapter == null) {
      imgAdapter = new ImgAdapter2(getCtxt());
      imgRv.setAdapter(imgAdapter);
      List<Img> imgs = Apps.getImgsFromStr(detail.imgs);
      imgAdapter.invalidate(imgs);
    }
  }
}
