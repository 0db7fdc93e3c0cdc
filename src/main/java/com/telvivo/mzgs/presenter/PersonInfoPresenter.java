/*
 * Loads the signed-in user's profile into the view and sends single-field edits to the server.
 * start triggers the first load through getUserInfo. updateInfo maps a numeric field code to a
 * request key, and sends the avatar through a multipart upload and every other field through
 * update. Each success callback updates the view first, then savaChange copies the new value into
 * the cached UserInfo and stores it as JSON in preferences. Every request is registered with
 * pushTask.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.contract.PersonInfoContract;
import com.telvivo.mzgs.data.model.Avatar;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Gsons;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.MsgDigests;
import com.telvivo.mzgs.util.Okhttps;
import com.telvivo.mzgs.util.Prefs;
import com.telvivo.mzgs.util.Rxs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonInfoPresenter extends NetPresenter<PersonInfoContract.IView> implements PersonInfoContract.IPresenter
{
	@Override
	public void start()
	{
		getUserInfo();
	}

	@Override
	public void getUserInfo()
	{
		// The profile requested is always the current user's id from Apps, and the result goes
		// straight to showUserInfo.
		String uId = Apps.getUserId();
		String params = Datas.paramsJsonOf("id", uId);
		pushTask(Rxs.applyBase(service.userInfo(params)).subscribeWith(new NetObserver<>(
				new PreCallback<UserInfo>(view)
				{
					@Override
					public void onEcho(AppEcho<UserInfo> echo)
					{
						view.showUserInfo(echo.getData());
					}
				}
		)));
	}

	@Override
	public void updateInfo(int type, String value)
	{
		String key;
		// Field codes are 0 avatar (separate upload), 1 nickname, 2 sex, 3 sign, 4 birthday and 7
		// location; codes 5, 6 and any other fall to default and send nothing.
		switch (type)
		{
			case 0: // avatar
				updateAvatar(value);
				return;
			case 1:
				key = "nickname";
				break;
			case 2:
				key = "sex";
				break;
			case 3:
				key = "sign";
				break;
			case 4:
				key = "birthday";
				break;
			case 7:
				key = "location";
				break;
			default:
				return;
		}
		update(type, key, value);
	}

	@Override
	public void updateAvatar(final String path)
	{
		Logger.e(TAG, "path===>>" + path);
		String uId = Apps.getUserId();
		// The image travels as a multipart part named "userhead", and the user id goes in a
		// separate "jsonObj" part.
		MultipartBody.Part file = Okhttps.prepareFilePart("userhead", path);
		Map<String, RequestBody> paramMap = new HashMap<>();
		String params = Datas.paramsJsonOf("userId", uId);
		RequestBody paramBody = Okhttps.createPartFromString(params);
		// authCode is the MD5 of the exact params string plus a fixed suffix, so the "jsonObj"
		// part and the code must be built from the same string.
		RequestBody codeBody = Okhttps.createPartFromString(MsgDigests.md5(params + "AUTH_SALT_PLACEHOLDER"));
		paramMap.put("jsonObj", paramBody);
		paramMap.put("authCode", codeBody);
		pushTask(Rxs.applyBase(service.updateAvatar(file, paramMap)).subscribeWith(new NetObserver<
				>(new PostCallback<Avatar>(view)
		{
			@Override
			public void onEcho(AppEcho<Avatar> echo)
			{
				// The view is shown the local file path, while the cache stores the avatar value
				// returned by the server under code 0 (headimg).
				view.updateAvatar(path);
				savaChange(0, echo.getData().avatar);
			}
		})));
	}

	private void update(final int type, String key, final String value)
	{
		Logger.e(TAG, "VALUE====>" + value);
		// By default the field is sent as one key/value pair, with two extra pairs whose keys and
		// values are empty.
		String k1 = key, k2 = "", k3 = "", v1 = value, v2 = "", v3 = "";
		if (key.equals("birthday") || key.equals("location"))
		{
			// Birthday and location values must have at least three dash-separated parts, and the
			// parts are reordered: "a-b-c" gives v1 = "c", v2 = "a", v3 = "b". A location "P-C-A"
			// is therefore sent as area=A, province=P, city=C, and a birthday as birthday=third
			// part, age=first, user_const=second.
			String[] valueArr = value.split("-");
			v1 = valueArr[2];
			v2 = valueArr[0];
			v3 = valueArr[1];
			if (key.equals("birthday"))
			{
				k1 = "birthday";
				k2 = "age";
				k3 = "user_const";
			}
			else
			{
				k1 = "area";
				k2 = "province";
				k3 = "city";
			}
		}
		String uId = Apps.getUserId();
		String params = Datas.paramsJsonOf("id", uId, k1, v1, k2, v2, k3, v3);
		Logger.e(TAG, "params====>" + params);
		pushTask(Rxs.applyBase(service.updateUserInfo(params)).subscribeWith(new NetObserver<Void>
				(
						new PostCallback<Void>(view)
						{
							@Override
							public void onEcho(AppEcho<Void> echo)
							{
								// The view and the cache receive the original unsplit value, not
								// the split parts.
								view.updateInfo(type, value);
								savaChange(type, value);
							}
						}
				)));
	}

	/**
	 * Only codes 0 to 3 change the cached UserInfo and write preferences; birthday (4), location
	 * (7) and any other code return without persisting anything.
	 */
	private void savaChange(int type, String value)
	{
		UserInfo ui = AppManager.getUserInfo(App.get());
		switch (type)
		{
			case 0:
				ui.headimg = value;
				break;
			case 1:
				ui.nickname = value;
				break;
			case 2:
				ui.sex = value;
				break;
			case 3:
				ui.sign = value;
				break;
			default:
				return;
		}
		// The user info object from AppManager is serialized with Gson and stored under the
		// "UserInfo" preference key.
		Prefs.get(App.get()).pushString("UserInfo", Gsons.get().toJson(AppManager
				.getUserInfo(App.get()))).done();
	}
}
