/*
 * Publishes a post with attached images in two stages. First, each picked image path becomes a
 * multipart "imgs" part on the io scheduler, and the parts are collected into one list. Then, on
 * the main thread, the success handler builds the JSON parameters and an MD5 authCode and submits
 * everything through service.posting. The image conversion and the inner request are each
 * registered with pushTask, and the view is told the outcome through showPostSuccessUi or
 * showPostFailureUi.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.PostingContract;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.net.PostCallback;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.MsgDigests;
import com.telvivo.mzgs.util.Okhttps;
import com.telvivo.mzgs.util.Rxs;
import com.esafirm.imagepicker.model.Image;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostingPresenter extends NetPresenter<PostingContract.IView> implements PostingContract.IPresenter
{
	@Override
	public void start() {

	}

	@Override
	public void uploadFiles(final Map<String, String> args, List<Image> images) {
		// An empty image list still reaches onSuccess with an empty part list, so the post is sent
		// without pictures.
		pushTask(Observable.fromIterable(images)
				.map(new Function<Image, MultipartBody.Part>() {
					@Override
					public MultipartBody.Part apply(@NonNull Image image) throws Exception {
						String path = image.getPath();
						return Okhttps.prepareFilePart("imgs", path); //注意Key,要和接口需要的一致

					}
				}).toList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableSingleObserver<List<MultipartBody.Part>>() {
					@Override
					public void onSuccess(@NonNull List<MultipartBody.Part> parts) {
						String uId = Apps.getUserId();
						Map<String, RequestBody> paramMap = new HashMap<>();
						// Keys are renamed for the server: args "content" becomes "title", "iId"
						// becomes "circleid", and "type" passes through unchanged.
						String params = Datas.paramsJsonOf("userid", uId, "title", args.get(
								"content"), "circleid", args.get("iId"), "type", args.get("type"));
						Logger.e(TAG, "params==>" + params);
						RequestBody paramBody = Okhttps.createPartFromString(params);
						// The code is the MD5 of the exact params string plus a fixed suffix, so
						// both parts must come from the same string.
						RequestBody codeBody = Okhttps.createPartFromString(MsgDigests.md5(params + "AUTH_SALT_PLACEHOLDER"));
						paramMap.put("jsonObj", paramBody);
						paramMap.put("authCode", codeBody);
						pushTask(Rxs.applyBase(service.posting(parts, paramMap)).subscribeWith(new NetObserver<Void>(
								new PostCallback<Void>(view) {
									@Override
									public void onEcho(AppEcho<Void> echo) {
										view.showPostSuccessUi();
									}
								}
						)));
					}

					@Override
					public void onError(@NonNull Throwable e) {
						view.showPostFailureUi("图片读取失败");
					}
				}));
	}
}
