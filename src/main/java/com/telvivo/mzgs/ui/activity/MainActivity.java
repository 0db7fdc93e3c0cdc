/*
 * Main screen: a toolbar with a centered title, a paged home area driven by a bottom navigation
 * bar, and a left drawer holding the user's profile and shortcuts to personal pages. onCreate
 * wires every widget to this class, so one item listener serves both the drawer menu and the
 * bottom bar, and one click listener serves the drawer's header frames. mSearchType is set when
 * bottom-bar items are picked and is read when the toolbar search action is tapped. The drawer's
 * user section is filled on create and again each time the drawer opens, and only when a user is
 * logged in.
 */
package com.telvivo.mzgs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.HomePagerAdapter;
import com.telvivo.mzgs.contract.SearchContract;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Perms;
import com.telvivo.mzgs.util.Views;
import com.solvefen.version.lib.version.VersonControl;

public class MainActivity extends AppCompatActivity implements
		NavigationView.OnNavigationItemSelectedListener,
		BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	private DrawerLayout mDrawer;
	private BottomNavigationView bottomNavi;
	private ViewPager mVp;
	private FrameLayout flPersonInfo, flMineMessage, flMineCollection, flMineWatches, flMineOrders, flSetting;
	private ImageView imageView;
	private FrameLayout fl_parent;
	/**
	 * Search scope passed to the search screen; it becomes COMIC only after the comic-show bottom
	 * item is picked and goes back to ALL for the other bottom items.
	 */
	private SearchContract.SearchType mSearchType = SearchContract.SearchType.ALL;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_main);
		Toolbar toolbar = Views.find(this, R.id.toolbar);
		setSupportActionBar(toolbar);// 设置支持ToolBar
		// The title view is inflated against the toolbar but not attached (false), because
		// setCustomView below attaches it with centered layout params.
		final TextView title =
				(TextView) getLayoutInflater().inflate(R.layout.toolbar_title, toolbar, false);
		//显示自定义布局在ToolBar中
		ActionBar actionBar = getSupportActionBar();
		// DISPLAY_SHOW_CUSTOM is set as the only display option here, which hides the default
		// title; setDrawerAction later turns home and home-as-up back on.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams( //居中
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER
		);
		actionBar.setCustomView(title, lp);

		FrameLayout container = Views.find(this, R.id.frag_container);
		// The content layout is inflated against the container for its layout params and then
		// added by hand, so the pager and bottom bar exist before the find calls below.
		View content = getLayoutInflater().inflate(R.layout.content_main, container, false);
		container.addView(content);

		final String[] titles = getResources().getStringArray(R.array.home_title);
		// The title starts at page 0; the home_title array needs at least one entry for each pager
		// page, or titles[position] below goes out of bounds.
		title.setText(titles[0]);

		mVp = Views.find(this, R.id.vp);
		HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
		// An offscreen limit of count - 1 keeps every page alive: with three pages the limit is 2,
		// so switching tabs never recreates a fragment.
		mVp.setAdapter(adapter);
		//fragments维持上下相邻两个页面，方便切换
		mVp.setOffscreenPageLimit(adapter.getCount() - 1);
		//设置title
		mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				title.setText(titles[position]);
			}
		});

		bottomNavi = Views.find(this, R.id.bottom_navi_view);
		bottomNavi.setOnNavigationItemSelectedListener(this);
		Views.<NavigationView>find(this, R.id.nav_view).setNavigationItemSelectedListener(this);

		mDrawer = Views.find(this, R.id.drawer_layout);
		mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				// The drawer is refreshed on each open, so profile edits made in other screens
				// appear without restarting this activity.
				initUserInfo();//刷新侧滑栏
			}
		});
		setDrawerAction();

		fl_parent = findViewById(R.id.fl_parent);
		// An empty listener still makes fl_parent clickable, so taps on it are consumed rather
		// than passed to the views behind it.
		fl_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		imageView = findViewById(R.id.imageView);
		// imageView has no case in onClick, so tapping the avatar only closes the drawer.
		imageView.setOnClickListener(this);

		//人物信息点击事件
		flPersonInfo = findViewById(R.id.fl_person_info);
		flPersonInfo.setOnClickListener(this);

		flMineMessage = findViewById(R.id.fl_mine_message);
		flMineMessage.setOnClickListener(this);

		//我的收藏
		flMineCollection = findViewById(R.id.fl_mine_collect);
		flMineCollection.setOnClickListener(this);
		//我的追看
		flMineOrders = findViewById(R.id.fl_mine_orders);
		flMineOrders.setOnClickListener(this);
		//我的关注
		flMineWatches = findViewById(R.id.fl_mine_watches);
		flMineWatches.setOnClickListener(this);
		//系统设置
		flSetting = findViewById(R.id.fl_system_setting);
		flSetting.setOnClickListener(this);

		initUserInfo();

		//检测权限
		Perms.checkPermissions(this);

		// 版本检测更新
		VersonControl.beginVersionUpdate(this, 12);
	}

	//刷新侧滑栏
	private void initUserInfo() {
		// With no login the drawer views are left as they are; nothing is cleared.
		if (AppManager.hasLogin(this)) {
			UserInfo ui = AppManager.getUserInfo(this);
			Glides.loadAvatarFormUrl(ui.headimg, imageView);

			TextView name = Views.find(this, R.id.myName);
			name.setText(ui.nickname);
			TextView sign = Views.find(this, R.id.sign);
			// An empty or null signature shows the fixed placeholder text in place of the user's
			// signature.
			sign.setText(TextUtils.isEmpty(ui.sign) ? "未填写" : ui.sign);
			// The name view is marked selected exactly when Apps.isMan returns false.
			name.setSelected(!Apps.isMan(ui.sex));//女性
		}
	}

	/**
	 * Swaps the up arrow for the drawer icon; tapping it routes to onSupportNavigateUp, which
	 * opens the drawer or starts the login screen.
	 */
	private void setDrawerAction() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			//自定义导航图标
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer and only leaves the activity when the drawer is already
		// closed.
		if (mDrawer.isDrawerOpen(GravityCompat.START)) {
			mDrawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();
		if ((id == R.id.action_search)) {
			// The search type is sent as a string extra under the key "searchtType", e.g. the
			// type() number of COMIC after the comic tab was picked.
			Apps.goSearch(this, "searchtType",mSearchType.type()+"");
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Shared by the drawer NavigationView and the bottom bar; drawer items start a screen and
		// fall through to close the drawer, while bottom items return early.
		int id = item.getItemId();
		switch (id) {
			case R.id.mine_info://个人信息
				startActivity(new Intent(MainActivity.this, PersonInfoActivity.class));
				break;
			case R.id.mine_message://我的消息
				startActivity(new Intent(MainActivity.this, MineMessageActivity.class));
				break;
			case R.id.mine_collection://我的收藏
				startActivity(new Intent(MainActivity.this, MyCollectionActivity.class));
				break;
			case R.id.mine_watches: {//我的关注
				Intent intent = new Intent(MainActivity.this, MyWatchesActivity.class);
				intent.putExtra("userId", Apps.getUserId());
				startActivity(intent);
				break;
			}
			case R.id.mine_orders://我的追看
				startActivity(new Intent(MainActivity.this, OrderMyActivity.class));
				break;
			case R.id.mine_setting://系统设置
				startActivity(new Intent(MainActivity.this, SettingActivity.class));
				break;
			case R.id.action_home:
			case R.id.action_discovery:
			case R.id.action_comic_show: {
				// The item's menu order is used as the pager index, so bottom menu order must
				// match the adapter's page order; false jumps without a scroll animation.
				mVp.setCurrentItem(item.getOrder(), false);
				if(id == R.id.action_comic_show) {
					mSearchType = SearchContract.SearchType.COMIC;
				}else{
					mSearchType = SearchContract.SearchType.ALL;
				}
				return true;
			}
		}
		mDrawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/*----------------侧滑栏更新----------------*/
	@Override
	public boolean onSupportNavigateUp() {
		// Returns true after starting login when no user is logged in, and false after opening the
		// drawer animated when one is.
		boolean toLogin = true;
		if (!AppManager.hasLogin(this)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			mDrawer.openDrawer(GravityCompat.START, true);
			toLogin = false;
		}
		return toLogin;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == Perms.PERMISSION_REQUEST) { //如果用户取消，permissions，grantResults是空的
			// If any permission is denied the activity shows a toast and finishes, so the main
			// screen only stays open with every permission granted.
			if (Perms.hasAllGranted(grantResults)) {
				Logger.e(TAG, "All Permission Granted");
			} else {
				Logger.e(TAG, "has at least one Permission Dained");
				Msgs.shortToast(getApplicationContext(), "权限被拒,请重新授予");
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Drawer header frames mirror the drawer menu, except that the collection frame opens
		// MyStarActivity rather than MyCollectionActivity.
		switch (view.getId()) {
			case R.id.fl_person_info://个人信息
				startActivity(new Intent(MainActivity.this, PersonInfoActivity.class));
				break;
			case R.id.fl_mine_message://我的消息
				startActivity(new Intent(MainActivity.this, MineMessageActivity.class));
				break;
			case R.id.fl_mine_collect://我的收藏
				startActivity(new Intent(MainActivity.this, MyStarActivity.class));
				break;
			case R.id.fl_mine_watches: {//我的关注
				Intent intent = new Intent(MainActivity.this, MyWatchesActivity.class);
				intent.putExtra("userId", Apps.getUserId());
				startActivity(intent);
				break;
			}
			case R.id.fl_mine_orders://我的追看
				startActivity(new Intent(MainActivity.this, OrderMyActivity.class));
				break;
			case R.id.fl_system_setting://系统设置
				startActivity(new Intent(MainActivity.this, SettingActivity.class));
				break;
		}
		// Runs after every click, including ids without a case, so any handled tap also closes the
		// drawer.
		mDrawer.closeDrawer(GravityCompat.START);

	}
}
