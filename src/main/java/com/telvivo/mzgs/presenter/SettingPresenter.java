/*
 * Handles settings actions for the current user: toggling push messages, sending advice and
 * leaving messages, clearing the cache and signing out. The three network actions post the user id
 * with a small JSON payload. They act on preferences or the view only in their success callbacks.
 * clearCache and signout work locally and make no request.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.contract.SettingContract;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.util.App;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Prefs;
import com.telvivo.mzgs.util.Rxs;

public class SettingPresenter extends NetPresenter<SettingContract.IView> implements SettingContract.IPresenter
{
	@Override
	public void start()
	{

	}

	@Override
	public void toggleMsgPushing(final boolean push) {
		String uId = Apps.getUserId();
		// The server receives "1" to enable pushing and "0" to disable it. The local "isPush" flag
		// is written only after the server accepts the change, so a failed request leaves the
		// stored setting as it was.
		String params = Datas.paramsJsonOf("userid", uId, "type", push ? "1" : "0");
		pushTask(Rxs.applyBase(service.togglePush(params)).subscribeWith(new NetObserver<Void>(
				new PostCallback<Void>(view){
					@Override
					public void onEcho(AppEcho<Void> echo) {
						Prefs.get(App.get()).pushBoolean("isPush", push).done();
					}
				}
		)));
	}

	@Override
	public void sendAdvice(Bundle args) {
		String uId = Apps.getUserId();
		String content = args.getString("content");
		String params = Datas.paramsJsonOf("userid", uId, "content", content);
		pushTask(Rxs.applyBase(service.advice(params)).subscribeWith(new NetObserver<Void>(
				new PostCallback<Void>(view){
					@Override
					public void onEcho(AppEcho<Void> echo) {
						view.adviceSuccess();
					}
				}
		)));
	}

	@Override
	public void sendLeaving(Bundle args) {
		String uId = Apps.getUserId();
		String content = args.getString("content");
		String params = Datas.paramsJsonOf("userid", uId, "content", content);
		pushTask(Rxs.applyBase(service.leaving(params)).subscribeWith(new NetObserver<Void>(
				new PostCallback<Void>(view){
					@Override
					public void onEcho(AppEcho<Void> echo) {
						view.leavingSuccess();
					}
				}
		)));
	}

	@Override
	public void clearCache() {
		// No request is made; the view is told of success right away.
		view.clearSuccess();
	}

	@Override
	public void signout() {
		// Both the persisted "UserInfo" JSON and the in-memory AppManager copy are cleared, so
		// neither still holds the signed-in user afterwards.
		Prefs.get(App.get()).pushString("UserInfo", "").done();
		AppManager.mUserInfo = null;
	}
}
