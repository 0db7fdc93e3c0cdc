/*
 * Loads a vote's detail and casts votes for one of its options. loadDetail caches the returned
 * VoteItemDetail in data before showing it. getDetail returns that cached object, so it is null
 * until the first load succeeds, and each later load replaces it. vote reports its outcome by
 * adding "isSuccess" to the caller's bundle, plus the server message "msg" on failure.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.VoteBaseDetailContract;
import com.telvivo.mzgs.data.model.VoteItemDetail;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.net.PreCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

public class VoteBaseDetailPresenter extends NetPresenter<VoteBaseDetailContract.IView> implements
		VoteBaseDetailContract.IPresenter
{
	private VoteItemDetail data;

	@Override
	public void start()
	{

	}

	@Override
	public void loadDetail(Bundle args) {
		String uId = Apps.getUserId();
		String itemId = args.getString("iId");
		String params = Datas.paramsJsonOf("id", itemId, "userid", uId);
		pushTask(Rxs.applyBase(service.voteItemDetail(params)).subscribeWith(new NetObserver<VoteItemDetail>(
				new PreCallback<VoteItemDetail>(view){
					@Override
					public void onEcho(AppEcho<VoteItemDetail> echo) {
						data = echo.getData();
						view.showDetail(data);
					}
				}
		)));
	}

	@Override
	public VoteItemDetail getDetail() {
		return data;
	}

	@Override
	public void vote(final Bundle args) {
		String uId = Apps.getUserId();
		String itemId = args.getString("iId");
		String pId = args.getString("pId");
		// In the bundle, "pId" is sent as "voteid" and "iId" as "optid", the option being voted
		// for.
		String params = Datas.paramsJsonOf("userid", uId, "voteid", pId, "optid", itemId);
		pushTask(Rxs.applyBase(service.vote(params)).subscribeWith(new NetObserver<Void>(
				new PostCallback<Void>(view){
					@Override
					public void onEcho(AppEcho<Void> echo) {
						args.putBoolean("isSuccess", true);
						view.showVoteResult(args);
					}

					@Override
					public void onFailure(AppExp e) {
						// The default failure handling runs first; the error message is then
						// passed to the view along with isSuccess false.
						super.onFailure(e);
						args.putBoolean("isSuccess", false);
						args.putString("msg", e.msg());
						view.showVoteResult(args);
					}
				}
		)));
	}
}
