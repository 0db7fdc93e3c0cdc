/*
 * Adds a centred title to BaseActivity's toolbar. onCreate installs the toolbar_title layout as
 * the toolbar's custom view and keeps its TextView, and setTitle writes every title into that view
 * as well as passing it to the superclass. The class also exposes the frag_container frame that
 * holds the screen's content.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.BaseContract;
import com.telvivo.mzgs.util.Views;

/**
 * Screen whose toolbar shows the title centred. Subclasses set the title and the back icon after
 * super.onCreate.
 */
public abstract class AppActivity<V extends BaseContract.BaseIView<? super P>, P extends BaseContract.BaseIPresenter<? super V>>
        extends BaseActivity<V, P> {

    private TextView mTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which sets the content view and the support action bar.
        // The call also resets the display options, so a subclass has to set the back icon after
        // this line.
        mTitleView = setCustomViewForToolbar(R.layout.toolbar_title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTitleView stays null until onCreate sets it, so a title set before then only reaches
        // the superclass.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public FrameLayout getFragmentContainer() {
        return Views.find(this, R.id.frag_container);
    }

    @IdRes
    public int getFragmentContainerId() {
        // This is the same id that BaseActivity replaces with the screen's fragment.
        return R.id.frag_container;
    }
}
