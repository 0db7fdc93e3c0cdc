/*
 * Shows another user's profile and links to that user's follow list. onInitView caches the avatar
 * and text views. startLoading passes the fragment arguments to presenter.loadProfile, and the
 * presenter fills those views through showProfile. mArgs is read once in onCreate and shared by
 * loading and by the follow click, which forwards "userId" to MyWatchesActivity.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ProfileOthersContract;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.ui.activity.MyWatchesActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;

public class ProfileOthersFragment
    extends AppFragment<ProfileOthersContract.IPresenter>
    implements ProfileOthersContract.IView {

  private ImageView mAvatar;
  private TextView  mSign;
  private TextView  mName;
  private TextView  mAge;
  private TextView  mBorn;
  private TextView  mXZ;
  private TextView  mAddr;
  /**
   * The fragment arguments; loading uses the whole bundle, and the follow click reads "userId"
   * from it.
   */
  private Bundle    mArgs;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mArgs = getArguments();
  }

  @Override
  public View onBuildView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_profile_others, container, false);
  }

  @Override public void onInitView(View root) {
    mAvatar = Views.find(root, R.id.avatar);
    mName = Views.find(root, R.id.name);
    mSign = Views.find(root, R.id.sign);
    mBorn = Views.find(root, R.id.born);
    mAge = Views.find(root, R.id.age);
    mXZ = Views.find(root, R.id.xz);
    mAddr = Views.find(root, R.id.addr);

    // The fragment itself is the listener; onViewClick acts only on the follow id.
    Views.find(root,R.id.follow).setOnClickListener(this);
  }

  @Override protected void onViewClick(View v) {
      switch (v.getId()){
          case R.id.follow:
              Intent i = new Intent(getContext(),MyWatchesActivity.class);
              i.putExtra("userId",mArgs.getString("userId"));
              startActivity(i);
              break;
      }
  }

  @Override protected void startLoading() {
    // The whole argument bundle is passed, so the presenter decides which keys identify the user.
    presenter.loadProfile(mArgs);
  }

  @Override public void showProfile(UserInfo info) {
    Glides.loadAvatarFormUrl(info.headimg, mAvatar);
    mName.setText(info.nickname);
    mSign.setText(info.sign);
    // An empty birthday, age or zodiac field shows the placeholder "未填写" ("not filled in").
    mBorn.setText(Predications.isNullOrEmpty(info.birthday) ? "未填写" : info.birthday);
    mAge.setText(Predications.isNullOrEmpty(info.age) ? "未填写" : info.age);
    mXZ.setText(Predications.isNullOrEmpty(info.constt) ? "未填写" : info.constt);
    // Only province is tested, but city and area are shown. With province "P", city "A" and area
    // "B" the text is "AB"; an empty province shows the placeholder even when city is set.
    mAddr.setText(Predications.isNullOrEmpty(info.province) ? "未填写" : info.city + info.area);
    // The name is marked selected when Apps.isMan says the user is not male; it is never reset to
    // unselected here.
    if (!Apps.isMan(info.sex)){
      mName.setSelected(true);
    }
  }
}
