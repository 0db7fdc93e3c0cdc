/*
 * Shows a map inside the activity's fragment container, with a marker at the coordinates of the
 * detail object passed in the "entity" extra. The map fragment is added in onCreate, and the
 * marker, my-location style and location button are set up in onResume. No view or presenter is
 * supplied, because the null returns make MvpActivity skip binding.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.BaseContract;
import com.telvivo.mzgs.data.model.ComicDetail;

public class MapLocationActivity extends AppActivity {
	private SupportMapFragment mMapFragment;

	@NonNull
	@Override
	public BaseContract.BaseIView mvpView() {
		// Returning null means MvpActivity's null checks skip both bindPresenter and bindView.
		return null;
	}

	@NonNull
	@Override
	public BaseContract.BaseIPresenter mvpPresenter() {
		return null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.map_location);
		setBackNaviAction(R.drawable.ic_back);
		init();
	}

	/**
	 * replace swaps out whatever is already in the container for a map fragment built from default
	 * options.
	 */
	private void init() {
		AMapOptions aOptions = new AMapOptions();
		mMapFragment = SupportMapFragment.newInstance(aOptions);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(getFragmentContainerId(),
				mMapFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The "entity" extra has to be a ComicDetail.Detail whose lat and lon are numeric strings;
		// Double.valueOf throws NumberFormatException on text such as an empty string.
		ComicDetail.Detail detail = (ComicDetail.Detail) getIntent().getSerializableExtra("entity");
		final LatLng latlng = new LatLng(Double.valueOf(detail.lat), Double.valueOf(detail.lon));

		AMap aMap = mMapFragment.getMap();
		MarkerOptions options = new MarkerOptions();
		options.position(latlng)
				.title(detail.address)
				.draggable(false)
				.icon(BitmapDescriptorFactory.
						fromResource(R.drawable.ic_map_location));
		Marker marker = aMap.addMarker(options);
		// The info window shows the marker title, which is the detail's address, without waiting
		// for a tap.
		marker.showInfoWindow();
		// 设置定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// The 2000 ms interval sets how often the location dot updates.
		myLocationStyle.interval(2000)
				.myLocationType(4)
		;
		aMap.setMyLocationStyle(myLocationStyle);
		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setMyLocationButtonEnabled(true);//移动到定位按钮
		// 设置默认定位按钮是否显示，非必需设置。
		aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
	}

}
