/*
 * Fetches another user's profile, using the "userId" taken from the caller's bundle, and passes
 * the returned UserInfo to showProfile. start does nothing, so loading happens only when
 * loadProfile is called.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.ProfileOthersContract;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

public class ProfileOthersPresenter extends NetPresenter<ProfileOthersContract.IView> implements ProfileOthersContract.IPresenter
{
	@Override
	public void start()
	{

	}

	@Override
	public void loadProfile(Bundle args) {
		// The id is sent under the key "id" to the same userInfo endpoint that the own-profile
		// screen uses.
		String uId = args.getString("userId");
		String params = Datas.paramsJsonOf("id", uId);
		pushTask(Rxs.applyBase(service.userInfo(params)).subscribeWith(new NetObserver<UserInfo>(
				new PreCallback<UserInfo>(view){
					@Override
					public void onEcho(AppEcho<UserInfo> echo) {
						view.showProfile(echo.getData());
					}
				}
		)));
	}
}
