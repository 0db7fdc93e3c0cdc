/*
 * Comment list whose header shows a web article: date, comment count, title, summary, like line
 * and a WebView with the article body. Comment rows keep their floor labels. In the header, only
 * the like line answers clicks, and it opens the like details.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.util.Apps;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.expandablerecyclerview.widget.ParentViewHolder;

public class CommentWebAdapter
    extends CommentAdapter<ParentViewHolder> {

  private static final String TAG = CommentWebAdapter.class.getSimpleName();

  public CommentWebAdapter(Context ctxt) {
    this(ctxt, R.layout.header_web_detail);
  }

  /**
   * Lets subclasses supply their own header layout; that layout must hold the same view ids, since
   * the header bind here looks them all up.
   */
  public CommentWebAdapter(Context ctxt, int headerLayoutResId) {
    super(ctxt, headerLayoutResId);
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
        switch (v.getId()) {
        case R.id.likeFlow:
          CommentWebAdapter.this.getListener().goLikeDetail();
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
    ((TextView) pvh.getView(R.id.date)).setText(detail.createtimes);
    ((TextView) pvh.getView(R.id.totalCount)).setText(Apps.getDetailCommentTotalCountStr(detail.commnum));
    ((TextView) pvh.getView(R.id.title)).setText(detail.title);
    ((TextView) pvh.getView(R.id.content)).setText(detail.info);
    TextView likeFlow = pvh.getView(R.id.likeFlow);
    // Same like-line rule as the native headers: hidden when the trimmed names are empty,
    // otherwise filled and shown.
    String goodusername = detail.goodusername.trim();
    if (Predications.isNullOrEmpty(goodusername)) {
      likeFlow.setVisibility(View.GONE);
    } else {
      likeFlow.setText(Apps.getDetailLikeFlowStr(detail.goodusernames, goodusername));
      likeFlow.setVisibility(View.VISIBLE);
    }

    WebView webView = pvh.getView(R.id.web);
    // The WebView's tag records whether the body was loaded. It is set to true after loading, so
    // rebinding the same WebView does not reload the page. A fresh WebView has no tag and loads
    // once.
    Object hasload = webView.getTag();
    if (hasload == null || !(boolean) hasload) {
      Apps.loadWebPageFromData(webView, detail.content);
      webView.setTag(true);
    }
  }
}
