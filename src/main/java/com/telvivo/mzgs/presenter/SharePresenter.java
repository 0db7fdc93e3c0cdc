/*
 * Asks the server for share data for an item identified by "iId" and "type". It reports back by
 * putting "isSuccess" into the caller's bundle, plus, on success, the returned Share as "entity",
 * and then calls shareResult. The callback is a SimpleNetCallback built without the view, so its
 * onFailure override is the whole failure handling here.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.AShareContract;
import com.telvivo.mzgs.data.model.Share;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.Rxs;

public class SharePresenter extends NetPresenter<AShareContract.IView> implements AShareContract.IPresenter
{
	@Override
	public void start()
	{

	}

	@Override
	public void share(final Bundle args) {
		String itemId = args.getString("iId");
		String type = args.getString("type");
		String params = Datas.paramsJsonOf("type", type, "infoid", itemId);
		pushTask(Rxs.applyBase(service.share(params)).subscribeWith(new NetObserver<Share>(
				new NetCallback.SimpleNetCallback<Share>(){
					@Override
					public void onEcho(AppEcho<Share> echo) {
						args.putBoolean("isSuccess", true);
						args.putSerializable("entity", echo.getData());
						view.shareResult(args);
						Logger.e(TAG, "onEcho==>" + echo.getData().url);
					}

					@Override
					public void onFailure(AppExp e) {
						// On failure no "entity" is added, so the view has to check "isSuccess"
						// before reading it.
						args.putBoolean("isSuccess", false);
						view.shareResult(args);
						Logger.e(TAG, "onFailure==" + e.msg());
					}
				}
		)));
	}
}
