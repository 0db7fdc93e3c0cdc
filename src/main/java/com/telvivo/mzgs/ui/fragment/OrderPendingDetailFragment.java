/*
 * Shows one order's detail in one of two modes chosen by the boolean "type" argument. Unpaid mode
 * shows the pay and cancel bar; paid mode shows the ticket QR code and its check status. Pay
 * copies the loaded detail into an OrderSubmitResult and opens the pay screen. Cancel sends "iId"
 * to the presenter, which answers through calcleOrderByIdView. Any EventBusOrderPay event finishes
 * the host activity.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.data.model.OrderDetail;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.eventbus.EventBusOrderPay;
import com.telvivo.mzgs.ui.activity.HelpActivity;
import com.telvivo.mzgs.ui.activity.MapLocationActivity;
import com.telvivo.mzgs.ui.activity.OrderPayActivity;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPendingDetailFragment extends OrderModuleFragment {

    /**
     * Must carry "iId" for cancel and may carry "type"; the whole bundle also goes to
     * presenter.detail.
     */
    private Bundle mArgs;

    private TextView readme;
    private TextView orderNum;
    private TextView orderDate;
    private TextView orderInfo;
    private TextView name;
    private TextView date;
    private TextView location;
    private ImageView img;

    /**
     * The unpaid action bar and the paid ticket block; showDetail always makes one visible and the
     * other gone.
     */
    private LinearLayout ll_bottom;
    private RelativeLayout rl_ticket_code;
    private TextView tv_ticket_num;
    private ImageView img_ticket_ecode;
    private TextView tv_ischeck;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mArgs = getArguments();
    }

    @Override
    public View onBuildView(LayoutInflater inflater,
                               ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_pending_detail, container, false);
    }

    @Override
    public void onInitView(View root) {

        img = Views.find(root, R.id.img);
        name = Views.find(root, R.id.name);
        date = Views.find(root, R.id.date);
        location = Views.find(root, R.id.location);
        orderInfo = Views.find(root, R.id.orderInfo);
        orderNum = Views.find(root, R.id.orderNum);
        orderDate = Views.find(root, R.id.orderDate);
        readme = Views.find(root, R.id.readme);

        ll_bottom = Views.find(root, R.id.ll_bottom);
        rl_ticket_code = Views.find(root, R.id.rl_ticket_code);
        tv_ticket_num = Views.find(root, R.id.tv_ticket_num);
        img_ticket_ecode = Views.find(root, R.id.img_ticket_ecode);
        tv_ischeck = Views.find(root, R.id.tv_ischeck);


        Views.find(root, R.id.pay).setOnClickListener(this);
        Views.find(root, R.id.cancel).setOnClickListener(this);
        Views.find(root, R.id.help).setOnClickListener(this);

        // Here the map opens from tv_location, not from the address text itself.
        Views.find(root, R.id.tv_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_location:
                // Null until the detail has loaded, and the tap is then ignored.
                OrderDetail entity=presenter.getDetail();
                if(entity!=null){
                    Intent intent=new Intent(getActivity(), MapLocationActivity.class);
                    ComicDetail.Detail info=new ComicDetail.Detail();
                    info.address=entity.address;
                    info.lat=entity.lat;
                    info.lon=entity.lon;
                    intent.putExtra("entity",info);
                    startActivity(intent);
                }
                break;
            case R.id.cancel:
                //取消订单接口请求
                String iid = mArgs.getString("iId");
                presenter.calcleOrderById(iid);
                break;
            case R.id.pay:
                pay();
                break;
            case R.id.help:
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private void pay() {
        OrderDetail about = presenter.getDetail();
        // Nothing to pay before the detail has loaded, as the location handler does.
        if (about == null) return;
        OrderSubmitResult result = new OrderSubmitResult();
        // num is parsed into the int count the pay screen shows, e.g. "2" becomes 2.
        result.count = Integer.valueOf(about.num);
        result.price = about.price;
        result.date = about.createdate;
        result.number = about.number;
        // The pay screen receives the same four fields its bind method reads.
        OrderPayActivity.startActivityFromMyorder(getContext(), result);
    }

    @Override
    protected void startLoading() {
        presenter.detail(mArgs);
    }

    @Override
    public void showDetail(OrderDetail detail) {
        Glides.loadFormUrl(detail.imgpath, img);
        name.setText(detail.title);
        date.setText("时间: " + detail.showdate);
        location.setText(detail.address);
        // Set for both modes, then replaced by fs_order_info2 in paid mode.
        orderInfo.setText(Html.fromHtml(getString(R.string.fs_order_info, detail.num, detail.price)));
        orderNum.setText(getString(R.string.fs_order_num, detail.number));
        orderDate.setText(getString(R.string.fs_order_date, detail.createdate));
        readme.setText(detail.ordercontent);

        // Defaults to false, so a missing "type" gives unpaid mode.
        boolean type = mArgs.getBoolean("type", false);
        if (type) {
            //已支付
            ll_bottom.setVisibility(View.GONE);
            rl_ticket_code.setVisibility(View.VISIBLE);
            tv_ticket_num.setText("电子票(" + detail.num + "人)");
            Glides.loadFormUrl(detail.ecode, img_ticket_ecode);
            // Only ischeck 1 shows the checked label; any other value hides it.
            if (detail.ischeck == 1) {
                tv_ischeck.setVisibility(View.VISIBLE);
            } else {
                tv_ischeck.setVisibility(View.GONE);
            }
            orderInfo.setText(Html.fromHtml(getString(R.string.fs_order_info2, detail.num, detail.price)));
        } else {
            //未支付
            rl_ticket_code.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled help screen or another request code sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle args = new Bundle();
            args.putString("content", data.getStringExtra("content"));
            presenter.sendLeaving(args);
        }

    }

    @Override
    public void leavingSuccess() {
        Msgs.shortToast(getContext(), "留言发送成功");
    }

    @Override
    public void calcleOrderByIdView(String flag) {
        Msgs.shortToast(getContext(), "成功取消订单");
        // Event 2 makes OrderPayedFragment reload its list before this screen closes.
        EventBusOrderPay.postEvent(2);
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBusListener(EventBusOrderPay message) {
        // Any action closes this screen, including 1 posted after a successful payment from the
        // personal order list.
        getActivity().finish();
    }

    @Override
    public void showPostFailureUi(String msg) {
        super.showPostFailureUi(msg);
        // After the base failure handling, the message is also shown as a toast.
        Msgs.shortToast(getContext(), msg);
    }
}
