/*
 * Sends a report built from the caller's bundle and hands the same bundle back to the view with an
 * "isSuccess" flag. report reads the type, sub-type, reason, content and comment text, works out
 * which id is the comment and which is the post, and posts the result through service.report.
 */
package com.telvivo.mzgs.presenter;

import android.os.Bundle;

import com.telvivo.mzgs.contract.ReportContract;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;

public class ReportPresenter extends NetPresenter<ReportContract.IView> implements ReportContract.IPresenter
{
	@Override
	public void start()
	{

	}

	@Override
	public void report(final Bundle args) {
		String userId = Apps.getUserId();
		String type = args.getString("type");
		String childType = args.getString("reportType");
		String reason = args.getString("report");
		String content = args.getString("content");
		// A comment's screen (CommentDetailFragment) hands over the comment as "iId" and its post as
		// "postId"; a post's screen and the list menus hand over the post as "iId".
		String commentId = args.getString("commentId", args.containsKey("postId") ? args.getString("iId") : null);
		String comment = args.getString("comm");
		String params = Datas.paramsJsonOf("userid", userId, "type", type, "reptype", childType,
				"reason", reason, "content", content, "commentid", commentId, "commentinfo", comment,
				"infoid", args.getString("postId", args.getString("iId")));
		pushTask(Rxs.applyBase(service.report(params)).subscribeWith(new NetObserver<Void>(
				new PostCallback<Void>(view){
					@Override
					public void onEcho(AppEcho<Void> echo) {
						args.putBoolean("isSuccess", true);
						view.result(args);
					}

					@Override
					public void onFailure(AppExp e) {
						// The default PostCallback failure handling runs first; the view then
						// still receives the bundle, now with isSuccess false.
						super.onFailure(e);
						args.putBoolean("isSuccess", false);
						view.result(args);
					}
				}
		)));
	}
}
