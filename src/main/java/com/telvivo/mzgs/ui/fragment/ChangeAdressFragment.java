/*
 * Top-level area picker that also shows the device's current location. A repeating location client
 * starts in onCreate and is torn down in onDestroyView. Each successful fix rewrites the address
 * text with the country, province and city. Loading requests the list for area code "0". Tapping
 * an unselected area opens AddrSelectActivity for its children with request code 7.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.AddrAdapter;
import com.telvivo.mzgs.contract.ChangeAdressContract;
import com.telvivo.mzgs.data.model.Addr;
import com.telvivo.mzgs.ui.activity.AddrSelectActivity;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;

import java.util.List;

public class ChangeAdressFragment extends AppFragment<ChangeAdressContract.IPresenter> implements ChangeAdressContract.IView,
        BaseAdapter.OnItemClickListener {
    private RecyclerView mRv;
    private AddrAdapter mAdapter;
    private TextView mAddr;
    /**
     * Created in startLocation and released in destroyLocation; it is null outside that span.
     */
    private AMapLocationClient locationClient = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLocation();
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_changadress, container, false);
    }

    @Override
    public void onInitView(View root) {
        mRv = Views.find(root, R.id.rv);
        mAdapter = new AddrAdapter(getActivity());
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter
                .clickTargets(R.id.itemView)
                .listenClickEvent(this);
        mAddr = Views.find(root, R.id.addr);
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null) {
                // An error code of 0 marks a successful fix; failed fixes leave the current text
                // unchanged.
                if (loc.getErrorCode() == 0) {
                    // Joins the three parts with single spaces, with the country first and the
                    // city last.
                    String addr = loc.getCountry() + " " + loc.getProvince() + " " + loc.getCity();
                    mAddr.setText(addr);
                }
            }
        }
    };

    @Override
    public void showAddrs(List<Addr> items) {
        mAdapter.invalidate(items);
    }

    @Override
    protected void startLoading() {
        // "0" requests the root level of the area list.
        Bundle args = Datas.argsBundleOf("iId", "0");
        presenter.loadAddrs(args);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        Addr item = mAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        // Taps on items already marked selected open nothing.
        boolean selected = item.selected;

        if (!selected) {
            Intent intent = new Intent(getActivity(), AddrSelectActivity.class);
            intent.putExtra("iId", item.areacode);
            intent.putExtra("content", item.areaname);
            // The child screen receives the tapped area's code as "iId" and its name as the path
            // prefix under "content".
            startActivityForResult(intent, 7);
        }
    }

    private void startLocation() {
        // Uses the application context, so the client does not hold a reference to the activity.
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式：高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        // Combined with the 2000 ms interval above, the listener keeps receiving fixes about every
        // two seconds until destroyLocation runs.
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This is a static call on the option class, so the protocol setting is not stored in
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            // Clearing the field makes a repeated call do nothing.
            locationClient = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location when the view goes, because the listener writes into that view's
        // TextView.
        destroyLocation();
    }
}
