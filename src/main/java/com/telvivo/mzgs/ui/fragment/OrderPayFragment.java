/*
 * Lets the user pay a submitted order by WeChat or Alipay. bind reads the OrderSubmitResult from
 * the arguments, shows it, and keeps its number as the order id. Two checkboxes act as a single
 * choice, and submit asks the presenter to start the chosen payment, which calls back into
 * localApplyWxPay or localAppAliPay. Success arrives either from the Alipay callback or as an
 * EventBusOrderPay event with action 3. doPaySuccess records the success and finishes the
 * activity, and onDestroy then uses that flag to choose what happens next.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.AppAliPay;
import com.telvivo.mzgs.data.model.ApplyWxPay;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.eventbus.EventBusOrderPay;
import com.telvivo.mzgs.ui.activity.OrderMyActivity;
import com.telvivo.mzgs.ui.activity.OrderPayActivity;
import com.telvivo.mzgs.util.AliPayUtil;
import com.telvivo.mzgs.util.Intents;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.PayResult;
import com.telvivo.mzgs.util.Views;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayFragment extends OrderModuleFragment {
    /**
     * The WeChat choice: the fl_wx row selects it, and submit routes it to beginApplyWxPay.
     */
    private CheckBox cb1;
    /**
     * The Alipay choice: the fl_zfb row selects it, and submit routes it to beginAppAliPay.
     */
    private CheckBox cb2;
    private TextView tv_submit;
    private TextView orderNum;
    private TextView orderDate;
    private TextView orderInfo;
    private FrameLayout flWX;
    private FrameLayout flZFB;
    /**
     * Order number taken from the submit result and sent as the id with either payment request.
     */
    private String mOrderID;
    /**
     * Set only by doPaySuccess and read in onDestroy to decide where navigation goes after the
     * screen closes.
     */
    private boolean isPaySuccess;

    private Bundle mArgs;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so action-3 events posted while paying reach
        // onEventBusListener; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mArgs = getArguments();
    }

    @Override
    public View onBuildView(LayoutInflater inflater,
                               ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_pay, container, false);
    }

    @Override
    public void onInitView(View root) {
        flWX = (FrameLayout) root.findViewById(R.id.fl_wx);
        flZFB = (FrameLayout) root.findViewById(R.id.fl_zfb);
        flWX.setOnClickListener(this);
        flZFB.setOnClickListener(this);
        cb1 = (CheckBox) root.findViewById(R.id.cb1);
        cb2 = (CheckBox) root.findViewById(R.id.cb2);
        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
        orderNum = Views.find(root, R.id.orderNum);
        orderDate = Views.find(root, R.id.date);
        orderInfo = Views.find(root, R.id.orderInfo);
        Views.find(root, R.id.tv_submit).setOnClickListener(this);
        // bind writes into the text views found just above, so it must run after them.
        bind();
    }

    private void bind() {
        // The arguments must hold a serialized OrderSubmitResult under "entity", from which
        // number, date, count and price are read.
        OrderSubmitResult result = Intents.getSerialData(mArgs, "entity");
        mOrderID = result.number;
        orderNum.setText(getString(R.string.fs_order_num, result.number));
        orderDate.setText(getString(R.string.fs_order_date, result.date));
        // count is an int, so count + "" makes it the string argument, e.g. 2 becomes "2".
        orderInfo.setText(Html.fromHtml(getString(R.string.fs_order_info, result.count + "", result.price)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap has already toggled the box, so forcing it back to checked keeps a second tap
            // from leaving neither box selected.
            case R.id.cb1:
                cb1.setChecked(true);
                if (cb2.isChecked()) {
                    cb2.setChecked(false);
                }
                break;
            case R.id.cb2:
                cb2.setChecked(true);
                if (cb1.isChecked()) {
                    cb1.setChecked(false);
                }
                break;
            // The row frames select the same option as their checkbox, without any toggle to undo.
            case R.id.fl_wx:
                cb1.setChecked(true);
                if (cb2.isChecked()) {
                    cb2.setChecked(false);
                }
                break;
            case R.id.fl_zfb:
                cb2.setChecked(true);
                if (cb1.isChecked()) {
                    cb1.setChecked(false);
                }
                break;
            case R.id.tv_submit:
                // cb1 is tested first; with neither box checked, a toast asks the user to pick a
                // method.
                if (cb1.isChecked()) {
                    presenter.beginApplyWxPay(mOrderID);
                } else if (cb2.isChecked()) {
                    presenter.beginAppAliPay(mOrderID);
                } else {
                    Msgs.shortToast(getContext(), "请选择支付方式");
                }

                break;
        }
        // Unlike the detail screens, the base handler runs after the local cases.
        super.onClick(v);
    }


    /*=====================获取微信应用信息 start=======================*/

    // 微信开放平台申请到的app_id
    private static final String app_id = "YOUR_WECHAT_APP_ID";

    @Override
    public void localApplyWxPay(ApplyWxPay vo) {

        //判断是否安装微信
        final IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), app_id);
        api.registerApp(app_id);
        // The support level reported by the SDK must reach this fixed threshold before a payment
        // request is built.
        boolean pay_wx_enable =
                api.getWXAppSupportAPI() >= 570425345 ? true : false;
        boolean wx_install = api.isWXAppInstalled();
        //已安装的
        if (wx_install) {
            //支付功能可用
            if (pay_wx_enable) {
                //支付
                PayReq req = new PayReq();
                // Every signing field is copied unchanged from the ApplyWxPay the presenter
                // delivered; only extData is set here.
                req.appId = vo.getAppid();
                req.nonceStr = vo.getNoncestr();
                req.packageValue = vo.getPackaged();
                req.sign = vo.getSign();
                req.partnerId = vo.getPartnerid();
                req.prepayId = vo.getPrepayid();
                req.timeStamp = vo.getTimestamp();
                req.extData = "app data";
                api.sendReq(req);
            } else {
                Toast.makeText(getActivity(),
                        "检测到微信未开启或当前版本不支持微信支付，请开启微信后重新支付或更新当前版本", Toast.LENGTH_LONG).show();
                api.openWXApp();
            }
        } else {
            Toast.makeText(getActivity(),
                    "检测到微信未安装，请安装微信后重新支付", Toast.LENGTH_LONG).show();
        }
    }

    /*=====================获取微信应用信息 end=======================*/

    @Override
    public void localAppAliPay(AppAliPay vo) {
        // The order string from the server goes unchanged to AliPayUtil.pay.
        String payinfo = vo.orderStr;
        AliPayUtil alipayutil =
                new AliPayUtil(getActivity(), new AliPayUtil.AliPaySDKCallBack() {
                    @Override
                    public void checkSDK(boolean enable) {
                    }

                    @Override
                    public void paySuccess(PayResult payResult) {
                        Msgs.shortToast(getContext(), "支付成功");
                        // Of these callbacks, only paySuccess ends the screen; the confirming and
                        // error callbacks leave it open.
                        doPaySuccess();
                    }

                    @Override
                    public void payResultConfirming(PayResult payResult) {
                        payResult.getMemo();
                    }

                    @Override
                    public void payError(PayResult payResult) {
                        //付款失败
                        Msgs.shortToast(getContext(), "请检查手机是否安装支付宝");
                        payResult.getMemo();
                    }

                });
        alipayutil.pay(payinfo);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBusListener(EventBusOrderPay message) {
        // Only action 3 counts as success here, and every other action is ignored.
        if (message.action == 3) {
            doPaySuccess();
        }
    }

    public void doPaySuccess() {
        isPaySuccess = true;
        // Finishing the host destroys this fragment, so onDestroy runs with isPaySuccess already
        // true.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Coming from the personal order list, success posts event 1, and OrderPayedFragment
        // reloads on any such event. From elsewhere, closing without success opens OrderMyActivity
        // with "unpay" set to true.
        if (OrderPayActivity.fromPersonOrder) {
            if (isPaySuccess) {
                EventBusOrderPay.postEvent(1);
            }
        } else {
            if (!isPaySuccess) {
                startActivity(new Intent(getContext(), OrderMyActivity.class).putExtra("unpay", true));
            }
        }

    }

    @Override
    public void showPostFailureUi(String msg) {
        super.showPostFailureUi(msg);
        // After the base failure handling, the message is also shown as a toast.
        Msgs.shortToast(getContext(), msg);
    }
}
