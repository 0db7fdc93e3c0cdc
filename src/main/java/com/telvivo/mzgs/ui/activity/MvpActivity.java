/*
 * Base activity that pairs a view with a presenter: subclasses supply both through mvpView and
 * mvpPresenter, which onCreate calls once and stores. Each side is bound to the other in onCreate
 * and again in onResume, and the presenter is unbound in onDestroy. A null view or presenter skips
 * only its own bind call.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.telvivo.mzgs.contract.BaseContract;
import com.telvivo.mzgs.util.Logger;

public abstract class MvpActivity<V extends BaseContract.BaseIView<? super P>, P extends BaseContract.BaseIPresenter<? super V>>
		extends AppCompatActivity {
	private static final String TAG = MvpActivity.class.getSimpleName();

	protected P mvpPresenter;
	protected V mvpView;

	@Override
	@CallSuper
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//如果不为空，并且这里是在onCreate中，所以一定是经历过销毁才能调用这个回调,也就是onSaveInstance方法
		if (savedInstanceState != null) {
			// The "pos" value read here is always the constant 1 written in onSaveInstanceState.
			Logger.e(TAG, " restrore savedInstanceState" + savedInstanceState.getInt("pos"));
			Logger.e(TAG, "restore mvpPresenter from Bundle");
		}
		// The view is created before the presenter, and both exist before either bind call, so
		// each side receives a non-stale reference.
		mvpView = mvpView();
		mvpPresenter = mvpPresenter();
		if (mvpView != null) {
			mvpView.bindPresenter(mvpPresenter);
		}
		if (mvpPresenter != null) {
			mvpPresenter.bindView(mvpView);
		}
	}

	@Override
	@CallSuper
	protected void onResume() {
		Logger.e(TAG, "onResume");
		// Binding again before super.onResume restores the link on every resume, even if a view or
		// presenter dropped it while paused.
		if (mvpView != null) {
			mvpView.bindPresenter(mvpPresenter);
		}
		if (mvpPresenter != null) {
			mvpPresenter.bindView(mvpView);
		}
		super.onResume();
	}

	@Override
	@CallSuper
	protected void onDestroy() {
		// The presenter lets go of the view before the activity is destroyed.
		if (mvpPresenter != null) {
			mvpPresenter.unbindView();
		}
		super.onDestroy();
	}

	@Override
	@CallSuper
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//Fragment的处理,如果有Fragment，不能简单的设置这个东西
		Logger.e(TAG, "onSaveInstanceState mvpPresenter");
		outState.putInt("pos", 1);
	}

	@NonNull
	public abstract V mvpView();

	@NonNull
	public abstract P mvpPresenter();
}
