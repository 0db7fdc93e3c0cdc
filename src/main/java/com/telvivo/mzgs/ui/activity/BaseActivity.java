package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.BaseContract;
import com.telvivo.mzgs.util.Views;

/**
 * Screen with a toolbar as its action bar and a container that holds the view, when the view is
 * a Fragment. The up arrow acts as back, and a finish listener is asked before the screen
 * finishes.
 */
public abstract class BaseActivity<V extends BaseContract.BaseIView<? super P>, P extends BaseContract.BaseIPresenter<? super V>>
        extends MvpActivity<V, P> {

    private Toolbar mToolbar;
    private OnPreFinishListener mFinishListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_app);
        mToolbar = Views.find(this, R.id.toolbar);
        setSupportActionBar(mToolbar);
        // MvpActivity makes a new view on every onCreate, so it replaces any restored fragment.
        if (mvpView instanceof Fragment) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frag_container, (Fragment) mvpView)
                    .commit();
        }
    }

    public void hideSysActionbarTitle() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Inflates the layout and shows it centred as the toolbar's custom view. This replaces every
     * display option, so call {@link #setBackNaviAction(int)} after it.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T setCustomViewForToolbar(@LayoutRes int customView) {
        View view = getLayoutInflater().inflate(customView, mToolbar, false);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(view.getLayoutParams());
            layoutParams.gravity = Gravity.CENTER;
            ab.setCustomView(view, layoutParams);
        }
        return (T) view;
    }

    public View getCustomViewForToolbar() {
        ActionBar ab = getSupportActionBar();
        return ab != null ? ab.getCustomView() : null;
    }

    /**
     * Shows the drawable as the up indicator; tapping it goes back.
     */
    public void setBackNaviAction(@DrawableRes int drawable) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(drawable);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    public void setFinishListener(OnPreFinishListener finishListener) {
        mFinishListener = finishListener;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void finish() {
        if (mFinishListener == null || mFinishListener.onPreFinish()) {
            super.finish();
        }
    }

    /**
     * Asked before the screen finishes, e.g. to set its result.
     */
    public interface OnPreFinishListener {
        /**
         * @return true to let the screen finish
         */
        boolean onPreFinish();
    }
}
