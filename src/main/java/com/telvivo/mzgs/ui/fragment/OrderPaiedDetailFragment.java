/*
 * Shows one paid order's full detail, with the ticket QR code and a check-status label.
 * startLoading passes the fragment arguments to presenter.detail, and the presenter calls
 * showDetail to fill the views. The location handler reads the detail the presenter has cached to
 * open the map. The help handler opens HelpActivity with request code 1, and onActivityResult
 * forwards the returned text through presenter.sendLeaving. The presenter then calls
 * leavingSuccess to confirm.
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
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.data.model.OrderDetail;
import com.telvivo.mzgs.ui.activity.HelpActivity;
import com.telvivo.mzgs.ui.activity.MapLocationActivity;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;

public class OrderPaiedDetailFragment extends OrderModuleFragment {

    /**
     * Read once in onCreate and handed unchanged to presenter.detail, so the presenter decides
     * which order is fetched.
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
    private ImageView qrCode;
    private TextView count;
    private TextView status;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
    }

    @Override
    public View onBuildView(LayoutInflater inflater,
                               ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_paied_detail, container, false);
    }

    @Override
    public void onInitView(View root) {

        img = Views.find(root, R.id.img);
        qrCode = Views.find(root, R.id.qrCode);
        name = Views.find(root, R.id.name);
        date = Views.find(root, R.id.date);
        // The same view is both the address text and the tap target that opens the map.
        location = Views.find(root, R.id.location);
        orderInfo = Views.find(root, R.id.orderInfo);
        orderNum = Views.find(root, R.id.orderNum);
        orderDate = Views.find(root, R.id.orderDate);
        readme = Views.find(root, R.id.readme);
        count = Views.find(root, R.id.count);
        status = Views.find(root, R.id.status);
        Views.find(root, R.id.help).setOnClickListener(this);
        Views.find(root, R.id.location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before the ids below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.location:
                // The detail is null until the first response has arrived, and a tap before that
                // does nothing.
                OrderDetail entity = presenter.getDetail();
                if (entity != null) {
                    // The map screen reads a ComicDetail.Detail under "entity", so only the
                    // address and coordinates are copied into a fresh one.
                    ComicDetail.Detail info = new ComicDetail.Detail();
                    info.address = entity.address;
                    info.lat = entity.lat;
                    info.lon = entity.lon;
                    startActivity(new Intent(getActivity(), MapLocationActivity.class).putExtra("entity", info));
                }
                break;
            case R.id.help:
                // Request code 1 is what onActivityResult matches before it sends anything.
                startActivityForResult(new Intent(getActivity(), HelpActivity.class), 1);

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a cancelled help screen or another request code sends no
        // message.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle args = new Bundle();
            args.putString("content", data.getStringExtra("content"));
            presenter.sendLeaving(args);
        }
    }

    @Override
    public void leavingSuccess() {
        // Runs after the presenter reports that the message sent by onActivityResult went through.
        Msgs.shortToast(getContext(), "留言发送成功");
    }

    @Override
    protected void startLoading() {
        // The response comes back through showDetail, not through a return value.
        presenter.detail(mArgs);

    }

    @Override
    public void showDetail(OrderDetail detail) {
        Glides.loadFormUrl(detail.imgpath, img);
        Glides.loadFormUrl(detail.ecode, qrCode);
        name.setText(detail.title);
        date.setText(detail.showdate);
        location.setText(detail.address);
        // fs_order_info receives the count and price and is parsed with Html.fromHtml, so its
        // markup renders as styling.
        orderInfo.setText(Html.fromHtml(getString(R.string.fs_order_info, detail.num, detail.price)));
        orderNum.setText(getString(R.string.fs_order_num, detail.number));
        orderDate.setText(getString(R.string.fs_order_date, detail.createdate));
        readme.setText(detail.ordercontent);
        count.setText("电子票(" + detail.num + "人)");
        // ischeck 0 shows the status label; any other value, such as 1, hides it.
        status.setVisibility(detail.ischeck == 0 ? View.VISIBLE : View.GONE);

    }
}
