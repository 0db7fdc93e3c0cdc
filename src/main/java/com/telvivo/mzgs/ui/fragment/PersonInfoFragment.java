/*
 * Shows a user's profile fields and lets each be edited in its own screen. The presenter fills
 * every field through showUserInfo, while updateInfo and updateAvatar refresh one field at a time.
 * Tapping a row starts an editing activity for a result, and a successful result's value string
 * goes to the presenter with the request code as the field type. A location can also arrive
 * through onNewIntent, the PersonInfoActivity listener callback. Empty text values are replaced
 * with the placeholder 未填写 before display.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.PersonInfoContract;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.ui.activity.ChangeAdressActivity;
import com.telvivo.mzgs.ui.activity.ChangeBirthdayActivity;
import com.telvivo.mzgs.ui.activity.ChangeNameActivity;
import com.telvivo.mzgs.ui.activity.ChangePortraitActivity;
import com.telvivo.mzgs.ui.activity.ChangeSexActivity;
import com.telvivo.mzgs.ui.activity.ChangeSignActivity;
import com.telvivo.mzgs.ui.activity.PersonInfoActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Views;

public class PersonInfoFragment extends AppFragment<PersonInfoContract
        .IPresenter> implements PersonInfoContract.IView, PersonInfoActivity
        .OnActivityNewIntentListener {

    private static final String TAG = PersonInfoFragment.class.getSimpleName();

    // 请求码，同时作为 updateInfo 的类型
    private static final int RC_NAME = 1;
    private static final int RC_SEX = 2;
    private static final int RC_SIGN = 3;
    private static final int RC_BIRTHDAY = 4;
    /**
     * Codes 1 to 4 and 7 are the only types updateInfo handles; any other code, such as the 0 used
     * for the portrait, matches none of its cases and changes nothing.
     */
    private static final int RC_LOCATION = 7;

    private FrameLayout change_portrait;
    private FrameLayout change_name;
    private FrameLayout change_sex;
    private ViewGroup change_sign;
    private FrameLayout change_birthday;
    private FrameLayout change_adress;

    /**
     * These views are assigned only in onInitView, so they are null before it runs.
     */
    ImageView avatar; // 头像
    TextView name;  // 昵称
    TextView sex;

    TextView sign;
    /**
     * born, age and xz are filled together from one birthday result in updateInfo.
     */
    TextView born; // 生日    年龄   星座  现居住地址
    TextView age;
    TextView xz;
    TextView location; //现居住地址



    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_info, container, false);
    }


    @Override
    public void onInitView(View root) {
        change_portrait = root.findViewById(R.id.change_portrait);
        change_portrait.setOnClickListener(this);
        change_name = root.findViewById(R.id.change_name);
        change_name.setOnClickListener(this);
        change_sex = root.findViewById(R.id.change_sex);
        change_sex.setOnClickListener(this);
        change_sign = root.findViewById(R.id.change_sign);
        change_sign.setOnClickListener(this);
        change_birthday = root.findViewById(R.id.change_birthday);
        change_birthday.setOnClickListener(this);
        change_adress = root.findViewById(R.id.change_adress);
        change_adress.setOnClickListener(this);

        avatar = Views.find(root, R.id.avatar);
        name = Views.find(root, R.id.name);
        sex = Views.find(root, R.id.sex);
        sign = Views.find(root, R.id.sign);
        born = Views.find(root, R.id.born);
        age = Views.find(root, R.id.age);
        xz = Views.find(root, R.id.xz);
        location = Views.find(root, R.id.location);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.change_portrait: // 修改头像
                // Request code 0 is none of the RC_ constants, so the avatar has its own callback,
                // updateAvatar, rather than a case in updateInfo.
                startActivityForResult(new Intent(getActivity(),
                                                  ChangePortraitActivity.class),
                                       0);
                break;
            // onActivityResult passes requestCode to the presenter as the update type.
            case R.id.change_name:  // 修改昵称
                // The current name text is passed as the starting content, which is the
                // placeholder itself when no nickname is set.
                startActivityForResult(new Intent(getActivity(),
                                                  ChangeNameActivity.class).putExtra("content",
                                                                                     name
                                                                                             .getText()
                                                                                             .toString
                                                                                                     ()),
                                       RC_NAME);
                break;
            case R.id.change_sex: //修改性別
                startActivityForResult(new Intent(getActivity(),
                                                  ChangeSexActivity.class),
                                       RC_SEX);
                break;
            case R.id.change_sign: //修改簽名
                // The sign is read from the tag, which showUserInfo and updateInfo keep equal to
                // the label text; before showUserInfo runs the tag is null.
                startActivityForResult(new Intent(getActivity(),
                                                  ChangeSignActivity.class).putExtra("content",
                                                                                     (String)
                                                                                     sign
                                                                                     .getTag()),
                                       RC_SIGN);
                break;
            case R.id.change_birthday: // 修改出生日期
                startActivityForResult(new Intent(getActivity(),
                                                  ChangeBirthdayActivity.class),
                                       RC_BIRTHDAY);
                break;
            case R.id.change_adress: //修改地址
                startActivityForResult(new Intent(getActivity(),
                                                  ChangeAdressActivity.class),
                                       RC_LOCATION);
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // The URL from the profile and the path given to updateAvatar load through different
        // helpers into the same ImageView.
        Glides.loadAvatarFormUrl(info.headimg, avatar); // 头像加载
        name.setText(
                TextUtils.isEmpty(info.nickname)?"未填写":info.nickname);
        // Sex goes through getSexStr instead of the placeholder check, so an empty value shows
        // whatever that helper returns for it.
        sex.setText(Apps.getSexStr(info.sex));

        sign.setText(
                TextUtils.isEmpty(info.sign)? "未填写" : info.sign);
        // The tag holds the sign for the editor launched from change_sign.
        sign.setTag(TextUtils.isEmpty(info.sign) ? "未填写" : info.sign);

        born.setText(TextUtils.isEmpty(info.birthday)? "未填写" : info.birthday);
        age.setText(
                TextUtils.isEmpty(info.age)? "未填写": info.age);
        xz.setText(
                TextUtils.isEmpty(info.constt)? "未填写": info.constt);
        // A missing part counts as empty, so the placeholder shows when neither part is set.
        String address =(info.city == null ? "" : info.city)+(info.area == null ? "" : info.area);
        location.setText( TextUtils.isEmpty(address)?"未填写":address);
    }

    @Override
    public void updateInfo(int type, String value) {

        // The placeholder is substituted before the switch, so every case below sees 未填写 rather
        // than an empty string.
        value = TextUtils.isEmpty(value) ? "未填写" : value;
        switch (type) {

            case RC_NAME:
                name.setText(value);
                break;
            case RC_SEX:
                // Unlike the other cases, sex passes its value, or the placeholder, through
                // getSexStr before display.
                sex.setText(Apps.getSexStr(value));
                break;
            case RC_SIGN:
                sign.setTag(value);
                sign.setText(value);
                break;
            case RC_BIRTHDAY:
                // The value must contain at least three parts separated by "-": e.g. "a-b-c" puts
                // c in born, a in age and b in xz, and fewer parts throw
                // ArrayIndexOutOfBoundsException.
                String[] valArr = value.split("-");
                born.setText(valArr[2]);
                age.setText(valArr[0]);
                xz.setText(valArr[1]);

                break;
            case RC_LOCATION: //地址
                Logger.e(TAG, "RC_LOCATION===>" + value);
                // Also needs at least three "-"-separated parts; the first is dropped and the
                // second and third are joined, e.g. "a-b-c" shows "bc".
                String[] addrArr = value.split("-");
                location.setText(addrArr[1]+addrArr[2]);
                break;
        }
    }

    @Override
    public void updateAvatar(String path) {
        Glides.loadFromResource(path, avatar); // 头像加载
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Cancelled edits are ignored; on RESULT_OK the editor must have returned a data intent,
        // whose "value" extra is forwarded with the request code as the field type.
        if (resultCode == Activity.RESULT_OK) {
            String value = data.getStringExtra("value");
            Logger.e(TAG, "onActivityResult===>" + value);
            presenter.updateInfo(requestCode, value);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        String value = intent.getStringExtra("value");
        // Values delivered this way are always treated as a location update, whichever screen sent
        // them.
        presenter.updateInfo(RC_LOCATION, value);
        Logger.e(TAG, "onNewIntent=》》" + intent.getStringExtra("value"));
    }


}
