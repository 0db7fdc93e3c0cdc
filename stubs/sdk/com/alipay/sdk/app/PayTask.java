/*
 * Stand-in for Alipay's pay SDK (com.alipay.sdk.app.PayTask). No registry serves that SDK, so
 * this stand-in gives the app's AliPayUtil the member it calls. It shows no pay page and takes no
 * money: every payment comes back unpaid, with resultStatus "6001" (the user cancelled).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

  public PayTask(Activity activity) {
  }

  /**
   * Pays the signed order string and blocks until the payment ends, so it must run off the main
   * thread. The result holds "resultStatus", "result" and "memo"; here always the cancelled
   * answer, "6001".
   */
  public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", "6001");
    result.put("result", "");
    result.put("memo", "用户中途取消");
    return result;
  }
}
