/*
 * Presents a bottom sheet of five share targets plus a cancel button. A tap maps the button id to
 * a Constants.PlatformType, stores it under "PLATFORM" in the fragment's arguments and asks the
 * presenter to share. The presenter answers through shareResult, which fills in blank title and
 * content. It then passes title, content and url to UmengSocialUtil.socialShare with the
 * SHARE_MEDIA value for that platform and reports the outcome in a toast. Every toast and share
 * call uses the activity captured in onCreateDialog as its context.
 */
package com.telvivo.mzgs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.AShareContract;
import com.telvivo.mzgs.data.model.Share;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Logger;
import com.telvivo.mzgs.util.UmengSocialUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends MvpDialog<AShareContract.IPresenter> implements AShareContract.IView,
        BaseDialog.OnClickListener {
    private static final String TAG = ShareDialog.class.getSimpleName();
    /**
     * Captured in onCreateDialog and used for every toast and share call; when it is null,
     * shareResult shows nothing.
     */
    private Activity activity;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public ShareDialog() {}

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this dialog as its own BaseDialog.OnClickListener, so clicks on the ids
        // registered in onShow arrive at onClick(DialogInterface, View).
        setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        Dialog dialog = new AlertDialog
                .Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.pop_share)
                .create();
        dialog.setOnShowListener(this);
        Window w = dialog.getWindow();
        if (w != null) w.setGravity(Gravity.BOTTOM);

        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // super.onShow runs first; the six ids exist only once the pop_share layout has been
        // installed on show.
        super.onShow(dialog);
        registerClickEvent(R.id.wx, R.id.group, R.id.qq, R.id.zone, R.id.wb, R.id.cancel);
    }

    @Override
    public void onClick(DialogInterface dialog, View v) {

        // Cancel skips the block entirely, so it sends nothing to the presenter.
        if (v.getId() != R.id.cancel) {
            Constants.PlatformType type = null;

            switch (v.getId()) {
                case R.id.wx:
                    type = Constants.PlatformType.WX;
                    break;

                case R.id.group:
                    type = Constants.PlatformType.GROUP;
                    break;

                case R.id.qq:
                    type = Constants.PlatformType.QQ;
                    break;

                case R.id.zone:
                    type = Constants.PlatformType.ZONE;
                    break;

                case R.id.wb:
                    type = Constants.PlatformType.WB;
                    break;
            }

            // Writes into the dialog's own argument bundle and sends that same bundle, so a second
            // tap overwrites the earlier "PLATFORM" value; the arguments must have been set.
            Bundle args = getArguments();
            args.putSerializable("PLATFORM", type);

            mPresenter.share(args);
        }
    }

    /**
     * A successful result must carry a Share under "entity" and a platform under "PLATFORM". Both
     * are used without a null check. A failed request is shown as a failed share.
     */
    @Override public void shareResult(Bundle result) {
        // A missing "isSuccess" key reads as false, so such a result toasts a failure and returns
        // before the entity is read.
        if (!result.getBoolean("isSuccess")) {
            if (activity != null) Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
            return;
        }
        Share data = (Share) result.getSerializable("entity");
        Constants.PlatformType type = (Constants.PlatformType) result.getSerializable("PLATFORM");
        // Stays null, so every share call below receives a null image url.
        String pic_url = null;
        // Null or empty title and content are replaced in place with the same fixed string, which
        // modifies the Share object taken from the bundle.
        if (TextUtils.isEmpty(data.title)) data.title = "喵仔公社";
        if (TextUtils.isEmpty(data.content)) data.content = "喵仔公社";

        if (activity != null) {
            // The five cases differ only in the SHARE_MEDIA value. Each one attaches an identical
            // listener that toasts success, failure or cancellation.
            switch (type) {
                case WX: //微信
                    UmengSocialUtil.socialShare(activity, SHARE_MEDIA.WEIXIN, data.title, data.content, data.url, pic_url, new UMShareListener() {
                        @Override public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case GROUP: //微信圈
                    UmengSocialUtil.socialShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, data.title, data.content, data.url, pic_url, new UMShareListener() {
                        @Override public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case QQ://手q
                    UmengSocialUtil.socialShare(activity, SHARE_MEDIA.QQ, data.title, data.content, data.url, pic_url, new UMShareListener() {
                        @Override public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        }
                    });

                    break;
                case ZONE:
                    UmengSocialUtil.socialShare(activity, SHARE_MEDIA.QZONE, data.title, data.content, data.url, pic_url, new UMShareListener() {
                        @Override public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case WB:
                    UmengSocialUtil.socialShare(activity, SHARE_MEDIA.SINA, data.title, data.content, data.url, pic_url, new UMShareListener() {
                        @Override public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        }

                        @Override public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
            }

            // Logs the shared url at error level after whichever case was dispatched.
            Logger.e(TAG, "shareResult=" + data.url);
        }
    }
}
