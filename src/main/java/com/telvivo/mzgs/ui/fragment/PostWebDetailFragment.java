/*
 * Holds the same post-detail screen as the native variant, but the comment list is rendered by
 * CommentWebAdapter. onBuildView inflates the shared frag_post_detail layout. onInitView finds the
 * refresh layout (id srl) and the list (id rv) in that root and binds a fresh adapter to the list.
 * The presenter type comes from GroupPostDetailContract, and no view methods are overridden here.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.CommentWebAdapter;
import com.telvivo.mzgs.contract.GroupPostDetailContract;
import com.telvivo.mzgs.util.Views;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class PostWebDetailFragment
    extends AppFragment<GroupPostDetailContract.IPresenter>
    implements GroupPostDetailContract.IView {
  private static final String TAG = PostWebDetailFragment.class.getSimpleName();
  private SwipyRefreshLayout  mSrl;
  private RecyclerView        mRv;
  private CommentWebAdapter mAdapter;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onBuildView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_post_detail, container, false);
  }

  @Override public void onInitView(View root) {
    mSrl = Views.find(root, R.id.srl);
    // The callback receives the swipe direction from SwipyRefreshLayout, whose layout supports
    // pulling from either end.
    mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh(SwipyRefreshLayoutDirection direction) {

      }
    });
    mRv = Views.find(root, R.id.rv);
    // Each call to onInitView creates a new adapter, so any comments held by a previous adapter
    // are not carried over.
    mAdapter = new CommentWebAdapter(getContext());
    mRv.setAdapter(mAdapter);
  }

}
