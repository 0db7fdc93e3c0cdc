/*
 * Shows a post's detail screen, with its comments listed in a RecyclerView backed by
 * CommentNativeAdapter inside a swipe-to-refresh layout. onBuildView inflates frag_post_detail.
 * onInitView then finds the refresh layout and the list by id under the root it is given, and
 * attaches a new adapter. The fragment implements the GroupPostDetailContract view, but it adds no
 * view callbacks of its own here.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.CommentNativeAdapter;
import com.telvivo.mzgs.contract.GroupPostDetailContract;
import com.telvivo.mzgs.util.Views;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class PostNativeDetailFragment
    extends AppFragment<GroupPostDetailContract.IPresenter>
    implements GroupPostDetailContract.IView {
  private static final String TAG = PostNativeDetailFragment.class.getSimpleName();
  private SwipyRefreshLayout  mSrl;
  private RecyclerView        mRv;
  private CommentNativeAdapter mAdapter;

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
    // SwipyRefreshLayout tells the listener which edge the swipe came from, so the top and bottom
    // can be handled apart.
    mSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh(SwipyRefreshLayoutDirection direction) {

      }
    });
    mRv = Views.find(root, R.id.rv);
    // The adapter gets the fragment's current context, so it is built while the fragment is
    // attached during view setup.
    mAdapter = new CommentNativeAdapter(getContext());
    mRv.setAdapter(mAdapter);
  }

}
