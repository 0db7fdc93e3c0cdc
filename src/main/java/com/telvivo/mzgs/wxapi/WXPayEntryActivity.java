package com.telvivo.mzgs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvivo.mzgs.eventbus.EventBusOrderPay;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this class name in the app's wxapi package when a payment ends. A paid response
 * posts EventBusOrderPay.weixinPaidSuccess, which OrderPayFragment waits for. The screen shows
 * nothing and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
  // 微信开放平台申请到的app_id, the same as OrderPayFragment's
  private static final String app_id = "YOUR_WECHAT_APP_ID";

  private IWXAPI api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = WXAPIFactory.createWXAPI(this, app_id);
    handle(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    handle(intent);
  }

  private void handle(Intent intent) {
    // An intent that carries no WeChat response leaves nothing to wait for.
    if (!api.handleIntent(intent, this)) {
      finish();
    }
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
      EventBusOrderPay.postEvent(EventBusOrderPay.weixinPaidSuccess);
    }
    finish();
  }
}
