/*
 * Builds a tabbed order list screen. onCreate inflates a tab-and-pager layout into the base
 * activity's fragment container, fills the pager from MyOrderPagerAdapter and links the TabLayout
 * to it. The launching intent can preselect the second page. While the activity is alive it also
 * listens on the default EventBus, where EventBusOrderPay posts switch the visible page.
 * Registration in onCreate and unregistration in onDestroy bracket that listener.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.MyOrderPagerAdapter;
import com.telvivo.mzgs.contract.BaseContract;
import com.telvivo.mzgs.eventbus.EventBusOrderPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMyActivity extends AppActivity{

    @Override
    @NonNull
    public BaseContract.BaseIView mvpView() {
        return null;
    }

    @Override
    @NonNull
    public BaseContract.BaseIPresenter mvpPresenter() {
        return null;
    }

    private ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setBackNaviAction(R.drawable.ic_back);
        setTitle(R.string.my_order);
        FrameLayout container = getFragmentContainer();

        // Inflated with attachToRoot false so the container supplies the layout params, then added
        // to the container by hand on the next line.
        View root = getLayoutInflater().inflate(R.layout.fragment_tab_viewpager, container, false);
        container.addView(root);

        TabLayout tabLayout = root.findViewById(R.id.tab);
        mViewPager = root.findViewById(R.id.viewpager);
        // With a limit of 2, up to two pages on each side of the current one stay alive, so
        // switching tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setAdapter(new MyOrderPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes its tabs from the adapter, so it must run after setAdapter.
        tabLayout.setupWithViewPager(mViewPager);

        // Defaults to false when the extra is absent, which leaves the pager on page 0.
        boolean unpay = getIntent().getBooleanExtra("unpay",false);
        if (unpay){
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * POSTING mode calls this on the thread that posted the event, with no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBusListener(EventBusOrderPay eventBusOrderPay){
        // Action 2 selects page index 1 and action 1 selects page index 0; any other value leaves
        // the current page unchanged.
        if (eventBusOrderPay.action == 2) {
            mViewPager.setCurrentItem(1);
        } else if (eventBusOrderPay.action == 1) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the default bus from holding or calling this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
