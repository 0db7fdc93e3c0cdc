/*
 * Detail page of one comic show, loaded by the id in the "iId" argument. startLoading asks the
 * presenter for the detail, and showDetail fills the header, price, follow state, buy button and
 * related news from the first entry of the answer. Clicks on the address, follow, buy, view_comic
 * and send views are handled in onViewClick; following and advice go through the presenter, which
 * answers with toggleFollowResult, adviceSuccess or showPostFailureUi. The map, order and news
 * screens are started with the loaded detail or its fields.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.NewsRelaAdapter;
import com.telvivo.mzgs.contract.ComicDetailContract;
import com.telvivo.mzgs.contract.DetailContract;
import com.telvivo.mzgs.data.model.ComicDetail;
import com.telvivo.mzgs.data.model.OrderMenu;
import com.telvivo.mzgs.ui.activity.ComicInactActivity;
import com.telvivo.mzgs.ui.activity.MapLocationActivity;
import com.telvivo.mzgs.ui.activity.OrderSubmitActivity;
import com.telvivo.mzgs.ui.activity.PostDetailActivity;
import com.telvivo.mzgs.util.Apps;
import com.telvivo.mzgs.util.Constants;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Glides;
import com.telvivo.mzgs.util.Gsons;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Uis;
import com.telvivo.mzgs.util.Views;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述：漫展详情
 * One show: cover, title, dates, address (opens the map), price, follow count and follow button,
 * content and related news. Its interaction page, ticket ordering and an advice box start from
 * here. The presenter's start() is empty, so startLoading asks for the detail itself.
 */
public class ComicDetailFragment extends AppFragment<ComicDetailContract.IPresenter>
        implements ComicDetailContract.IView, BaseAdapter.OnItemClickListener {

    private static final String TAG = ComicDetailFragment.class.getSimpleName();
    /**
     * Kept so view_comic can pass the same "iId" the screen was opened with.
     */
    private Bundle mArgs;
    private Map<String, String> mParams;
    /**
     * Null until showDetail runs; the address, follow and buy clicks do nothing before then.
     */
    private ComicDetail.Detail mDetail;

    private ImageView mImg;
    private TextView mTitle, mDate, mAddr, mPrice, mFollowCount, mFollow, mContent, mBuy;
    private View mNewsPart;
    private EditText mAdvice;
    private NewsRelaAdapter mNewsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        // Holds "iId", the show id loadDetail reads.
        mParams = Datas.argsOf(mArgs);
    }

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_comic_detail, container, false);
    }

    @Override
    public void onInitView(View root) {
        mImg = Views.find(root, R.id.img);
        mTitle = Views.find(root, R.id.title);
        mDate = Views.find(root, R.id.date);
        mAddr = Views.find(root, R.id.addr);
        mPrice = Views.find(root, R.id.price);
        mFollowCount = Views.find(root, R.id.followCount);
        mFollow = Views.find(root, R.id.follow);
        mContent = Views.find(root, R.id.content);
        mBuy = Views.find(root, R.id.buy);
        mNewsPart = Views.find(root, R.id.part_news);
        mAdvice = Views.find(root, R.id.advice);

        RecyclerView newsRv = Views.find(root, R.id.rv_news);
        mNewsAdapter = new NewsRelaAdapter(getContext());
        newsRv.setAdapter(mNewsAdapter);
        newsRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mNewsAdapter.clickTargets(R.id.itemView).listenClickEvent(this);

        mAddr.setOnClickListener(this);
        mFollow.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        Views.find(root, R.id.view_comic).setOnClickListener(this);
        Views.find(root, R.id.send).setOnClickListener(this);
        setMustLoginView(R.id.follow, R.id.send, R.id.buy);
    }

    @Override
    protected void startLoading() {
        // Replaces the base start() call: the detail is asked for with the params taken from the
        // arguments.
        presenter.loadDetail(mParams);
    }

    @Override
    public void showDetail(ComicDetail detail) {
        // The answer holds the show as a list; only its first entry is shown and kept for the
        // click handlers.
        mDetail = detail.detail.get(0);
        Glides.loadFormUrl(mDetail.imgpath, mImg);
        mTitle.setText(mDetail.title);
        // showdates is used when present, else showdate.
        mDate.setText(TextUtils.isEmpty(mDetail.showdates) ? mDetail.showdate : mDetail.showdates);
        mAddr.setText(mDetail.address);
        // The content is HTML.
        mContent.setText(TextUtils.isEmpty(mDetail.content) ? "" : Html.fromHtml(mDetail.content));
        // With no price the label is hidden; a price of "30" shows as ¥30.
        if (TextUtils.isEmpty(mDetail.price)) {
            mPrice.setVisibility(View.GONE);
        } else {
            mPrice.setText("¥" + mDetail.price);
            mPrice.setVisibility(View.VISIBLE);
        }
        showFollow();
        // Tickets are sold here only for shows that sell through the app.
        if (Apps.isSell(mDetail.ispay)) {
            // issaleover 1: sold out, the button shows so and can't be used.
            mBuy.setText(Apps.getSellStateStr(mDetail.issaleover));
            // Any issaleover other than 1 keeps the button usable.
            mBuy.setEnabled(mDetail.issaleover != 1);
            mBuy.setVisibility(View.VISIBLE);
        } else {
            mBuy.setVisibility(View.GONE);
        }
        // The related news block is hidden when the list is null or empty.
        if (Predications.isNullOrEmpty(detail.news)) {
            mNewsPart.setVisibility(View.GONE);
        } else {
            mNewsPart.setVisibility(View.VISIBLE);
            mNewsAdapter.invalidate(detail.news);
        }
    }

    private void showFollow() {
        // Redrawn after every follow change, from isgz and gzcount.
        Apps.initFollow(mFollow, mDetail.isgz);
        mFollowCount.setText(Apps.getFollowCountStr(mDetail.gzcount));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.addr:
                if (mDetail != null) {
                    // The whole detail goes to the map screen under "entity".
                    Intent map = new Intent(getContext(), MapLocationActivity.class);
                    map.putExtra("entity", mDetail);
                    startActivity(map);
                }
                break;
            case R.id.follow:
                if (mDetail != null) {
                    // Asks for the opposite of the current state: a followed show is unfollowed,
                    // an unfollowed one followed.
                    presenter.toggleFollow(mDetail.id, !Apps.isFollow(mDetail.isgz));
                }
                break;
            case R.id.view_comic:
                Intent inact = new Intent(getContext(), ComicInactActivity.class);
                // Read from the arguments, so this works before the detail has loaded.
                inact.putExtra("iId", mArgs.getString("iId"));
                startActivity(inact);
                break;
            case R.id.buy:
                if (mDetail != null) {
                    goOrder();
                }
                break;
            case R.id.send:
                // Trimmed, so an entry of only spaces counts as empty and only shows the toast.
                String content = mAdvice.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Msgs.shortToast(getContext(), R.string.hint_advice_empty);
                } else {
                    // The advice goes to the presenter in a bundle under "content".
                    Bundle data = new Bundle();
                    data.putString("content", content);
                    presenter.sendAdvice(data);
                }
                break;
        }
    }

    /**
     * The ticket menus are the detail's "items", a JSON array of {name, price} held as text.
     */
    private void goOrder() {
        ArrayList<OrderMenu> menus = null;
        if (!TextUtils.isEmpty(mDetail.items)) {
            menus = Gsons.get().fromJson(mDetail.items, new TypeToken<ArrayList<OrderMenu>>() {}.getType());
        }
        // Empty items, or items that parse to null, fall back to an empty list, so the order
        // screen always gets a list.
        if (menus == null) {
            menus = new ArrayList<>();
        }
        Intent order = new Intent(getContext(), OrderSubmitActivity.class);
        order.putExtra("iId", mDetail.id);
        order.putExtra("title", mDetail.title);
        order.putExtra("content", mDetail.ordercontent);
        order.putExtra("entities", menus);
        startActivity(order);
    }

    @Override
    public void toggleFollowResult(boolean follow, boolean success) {
        if (success) {
            // On success the local state is updated without a reload: isgz becomes 1 or 0, and a
            // gzcount of "12" becomes "13" on follow or "11" on unfollow.
            mDetail.isgz = follow ? 1 : 0;
            mDetail.gzcount = String.valueOf(Integer.valueOf(mDetail.gzcount) + (follow ? 1 : -1));
            showFollow();
            Msgs.shortToast(getContext(), follow ? R.string.hint_follow_success : R.string.hint_unFollow_success);
        } else {
            // On failure mDetail is left as it was, so the button and count keep their old state.
            Msgs.shortToast(getContext(), R.string.hint_follow_failed);
        }
    }

    @Override
    public void adviceSuccess() {
        // The box is cleared and the keyboard hidden only after the presenter reports success, so
        // a failed send keeps the text.
        mAdvice.setText("");
        Uis.hideSoftInput(mAdvice);
        Msgs.shortToast(getContext(), R.string.hint_advice_success);
    }

    @Override
    public void showPostFailureUi(String msg) {
        // The presenter's failure message is shown as it comes.
        Msgs.shortToast(getContext(), msg);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // A related news item opens the news detail.
        ComicDetail.NewsItem item = mNewsAdapter.getItem(parent.getChildAdapterPosition(parent.findContainingItemView(view)));
        // News opens in the post detail screen with the news ui type; the content type's number is
        // sent as a string, like likeType.
        Intent it = new Intent(getContext(), PostDetailActivity.class);
        it.putExtra("iId", item.id);
        it.putExtra("uiType", Constants.PostDetailUiType.NEWS);
        it.putExtra("type", DetailContract.ContentType.NEWS.type() + "");
        it.putExtra("likeType", "2");
        startActivity(it);
    }
}
