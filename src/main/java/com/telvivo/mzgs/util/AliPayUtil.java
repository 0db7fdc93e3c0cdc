package com.telvivo.mzgs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付. pay() runs the Alipay pay task on a worker thread, because it blocks until the
 * payment ends, and reports its result to the callback on the main thread.
 */
public class AliPayUtil {
  private final Activity mActivity;
  private final AliPaySDKCallBack mCallBack;
  private final Handler mHandler = new Handler(Looper.getMainLooper());

  public AliPayUtil(Activity activity, AliPaySDKCallBack callBack) {
    mActivity = activity;
    mCallBack = callBack;
  }

  /** orderInfo is the signed order string from the server. */
  public void pay(final String orderInfo) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(mActivity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        final PayResult payResult = new PayResult(result);
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
              mCallBack.paySuccess(payResult);
            } else if (TextUtils.equals(resultStatus, "8000")) {
              // 结果确认中: the final state arrives from the server later.
              mCallBack.payResultConfirming(payResult);
            } else {
              mCallBack.payError(payResult);
            }
          }
        });
      }
    }).start();
  }

  /** Called on the main thread. */
  public interface AliPaySDKCallBack {
    /** Whether this device holds an Alipay account. pay() does not ask. */
    void checkSDK(boolean enable);

    void paySuccess(PayResult payResult);

    void payResultConfirming(PayResult payResult);

    void payError(PayResult payResult);
  }
}
