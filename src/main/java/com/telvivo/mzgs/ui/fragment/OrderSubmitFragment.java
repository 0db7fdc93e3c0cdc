/*
 * Builds an order from a menu passed in the fragment arguments, which supply a title, a
 * description and a serialized list of menu entries. The plus and minus buttons on each entry
 * change its count and the running total. That total lives as a Float in the total price view's
 * tag, is seeded to 0 in onInitView and adjusted by onPriceChanged, and submit and submitSuccess
 * read it back from there. submit checks nickname, phone and selection before handing a copied
 * argument bundle to the presenter, which answers through submitSuccess, opening the payment
 * screen and finishing the host activity, or through submitFailed, showing its message.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.ComicOrderAdapter;
import com.telvivo.mzgs.data.model.OrderMenu;
import com.telvivo.mzgs.data.model.OrderSubmitResult;
import com.telvivo.mzgs.ui.activity.OrderPayActivity;
import com.telvivo.mzgs.util.Intents;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.ArrayList;

public class OrderSubmitFragment extends OrderModuleFragment implements
        BaseAdapter
                .OnItemClickListener {
    private static final String TAG = OrderSubmitFragment.class.getSimpleName();
    private RecyclerView mRv;
    private ComicOrderAdapter mAdapter;
    private TextView title;
    private TextView desc;
    private TextView myName;
    private TextView phone;
    private TextView totalPrice;
    /**
     * The arguments this fragment was created with; bind reads title, content and entities from
     * them, and submit copies them as the base of the request.
     */
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_order_submit, container, false);
    }

    @Override
    public void onInitView(View root) {
        mRv = Views.find(root, R.id.rv);
        mAdapter = new ComicOrderAdapter(getContext());
        mAdapter.clickTargets(R.id.minus, R.id.plus).listenClickEvent(this);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DividerItemDecoration(getContext(),
                                                        DividerItemDecoration.VERTICAL));

        title = Views.find(root, R.id.title);
        desc = Views.find(root, R.id.desc);
        myName = Views.find(root, R.id.myName);
        phone = Views.find(root, R.id.phone);
        totalPrice = Views.find(root, R.id.totalPrice);
        // Seeds the tag with 0 so every later read of the total finds a value; submit and
        // submitSuccess unbox it without a null check.
        onPriceChanged(0);
        Views.find(root, R.id.submit).setOnClickListener(this);
        setMustLoginView(R.id.submit);
        bind();
    }

    private void bind() {
        String t = mArgs.getString("title");
        String content = mArgs.getString("content");
        title.setText(t);
        desc.setText(content);

        // entities must hold a serialized list of OrderMenu; the unchecked cast assumes that
        // element type.
        ArrayList<OrderMenu> items = (ArrayList<OrderMenu>) Intents.getSerialData(mArgs,
                                                                                  "entities");
        mAdapter.invalidate(items);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }

    private void submit() {

        ArrayList<OrderMenu> items = mAdapter.getSelectedItems();
        int count = items.size();
        String name = myName.getText().toString();
        String account = phone.getText().toString();

        // Checks run in this order and stop at the first failure, so at most one toast appears:
        // nickname, then phone, then at least one selected entry.
        if (TextUtils.isEmpty(name)) {
            Msgs.shortToast(getContext(), "请输入昵称!");
            return;
        } else if (TextUtils.isEmpty(account)) {
            Msgs.shortToast(getContext(), "请输入手机号!");
            return;
        } else if (count <= 0) {
            Msgs.shortToast(getContext(), "请选择套餐");
            return;
        }
        float totalPrice = (float) this.totalPrice.getTag();
        // A copy, so the fragment's own arguments keep the full menu for bind. "entities" is
        // replaced with the selected items only.
        Bundle args = new Bundle(mArgs);
        args.putSerializable("entities", items);
        args.putString("name", name);
        args.putString("phone", account);
        // The total goes out in text form, e.g. 59.7 is sent as "59.7".
        args.putString("price", String.valueOf(totalPrice));

        presenter.submit(args);
    }

    public void onPriceChanged(float changedPrice) {
        Object currPriceTag = totalPrice.getTag();
        float currPrice = 0.0f;
        if (currPriceTag != null) {
            // A null tag, before the first call, counts as a starting total of 0.
            currPrice = (float) currPriceTag;
        }

        // Kept to whole cents, so repeated float sums such as 3 x 19.9 stay 59.7.
        currPrice = Math.round((currPrice + changedPrice) * 100) / 100f;
        // The rounded total is formatted into fs_total_price, and fromHtml turns any markup in
        // that string into styled text.
        totalPrice.setText(Html.fromHtml(getString(R.string.fs_total_price, currPrice)));
        totalPrice.setTag(currPrice);
    }

    @Override
    public void submitSuccess(OrderSubmitResult result) {
        // Price and count are taken from this screen's own state, overwriting whatever values
        // result carried.
        result.price = String.valueOf((float) totalPrice.getTag());
        result.count = mAdapter.getSelectedItems().size();
        OrderPayActivity.startActivityFromComic(getContext(), result);
        // Finishing the host activity takes this form off the back stack, so backing out of the
        // payment screen does not return to it.
        getActivity().finish();
    }

    @Override
    public void submitFailed(String msg) {
        Msgs.shortToast(getContext(), msg);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Holder and item both come from the row containing the tapped button, so the count label
        // and the model updated below belong to the same entry.
        BaseViewHolder holder =
                (BaseViewHolder) parent.findContainingViewHolder(view);
        OrderMenu item = mAdapter.getItem(
                parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        TextView count = holder.getView(R.id.count);
        int c = item.count;
        // price is text and is parsed on every click, e.g. "19.9" adds or removes 19.9 from the
        // total.
        float unitPrice = Float.valueOf(item.price);
        float changedPrice = 0.0f;

        switch (view.getId()) {
            case R.id.plus:
                c++;
                changedPrice = unitPrice;
                break;
            case R.id.minus:
                // At a count of 0 the minus click returns before anything changes, so the count
                // never goes negative and no price is subtracted.
                if (c > 0) c--;
                else return;
                changedPrice = -unitPrice;
                break;
        }

        // The label, the model count and the total change together; e.g. count 2 at 19.9 with plus
        // gives label 3, item.count 3 and a total raised by 19.9.
        count.setText(c + "");
        item.count = c;
        onPriceChanged(changedPrice);
    }


}
