/*
 * Adds a single header above another adapter's rows, showing an auto-started banner pager and an
 * optional vote list. Header data lives in one ComicHeader. invalidateBanner and invalidateVotes
 * each replace part of it and call notifyItemChanged(0), which makes onBindHeaderViewHolder rebind
 * the header from the stored data. Vote clicks are passed to this adapter's click listener, with
 * the clicked vote item attached as the view's tag.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.data.model.ComicHeader;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

import java.util.List;

public class ComicShowAdapter extends AbsHeaderAdapter<BaseViewHolder, ComicHeader> {

    /**
     * Created in the constructor, after which only its fields are replaced, so the header always
     * has an object to read from.
     */
    private ComicHeader mHeader;

    public ComicShowAdapter(Context ctxt, BaseAdapter adapter) {
        super(ctxt, adapter);
        mHeader = new ComicHeader();
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.header_comic, parent, false)
        ) {};
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        final ViewPager banner = holder.getView(R.id.vp);
        final AppBannerAdapter pagerAdapter = ((AppBannerAdapter) banner.getAdapter());
        // The pager adapter is created and started only on the first bind of this header view;
        // later binds hand it the current banners.
        if (pagerAdapter == null) {
            final RadioGroup indicator = holder.getView(R.id.indicator);
            AppBannerAdapter newPagerAdapter = new AppBannerAdapter(banner, indicator);
            banner.setAdapter(newPagerAdapter);
            newPagerAdapter.invalidate(mHeader.banners);
            newPagerAdapter.start();
        } else {
            pagerAdapter.invalidate(mHeader.banners);
        }

        List<Comic.VoteItem> votes = mHeader.votes;
        // Null or empty votes hide the whole vote section.
        boolean hasVote = !Predications.isNullOrEmpty(votes);

        final View votePart = holder.getView(R.id.part_vote);
        if (hasVote) {
            votePart.setVisibility(View.VISIBLE);
            final RecyclerView voteRv = holder.getView(R.id.rv_vote);
            // The vote adapter, its click forwarding and its item decoration are set up only while
            // the RecyclerView has no adapter, so rebinding the header does not stack decorations
            // or listeners.
            if (voteRv.getAdapter() == null) {
                final VoteAdapter adapter = new VoteAdapter(getContext());
                voteRv.setAdapter(adapter);
                adapter.clickTargets(R.id.voteItem)
                        .listenClickEvent(new BaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView parent, View view) {
                                BaseAdapter.OnItemClickListener listener = getClickListener();
                                if (listener != null) {
                                    // The clicked view's row position is found through its
                                    // containing item view, and the matching VoteItem is set as
                                    // the view's tag before forwarding. This lets the outer
                                    // listener read which vote was chosen.
                                    view.setTag(adapter.getItem(
                                            parent.getChildAdapterPosition(
                                                    parent.findContainingItemView(view)
                                            )
                                    ));
                                    listener.onItemClick(parent, view);
                                }
                            }
                        });
                voteRv.addItemDecoration(adapter.new ItemDecor());
                adapter.invalidate(mHeader.votes);
            } else {
                ((VoteAdapter) voteRv.getAdapter()).invalidate(mHeader.votes);
            }
        } else {
            votePart.setVisibility(View.GONE);
        }
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    public void invalidateBanner(List<Banner.Item> banners) {
        mHeader.banners = banners;
        // Position 0 is the only header row, since getHeaderCount returns 1.
        notifyItemChanged(0);
    }

    public void invalidateVotes(List<Comic.VoteItem> votes) {
        mHeader.votes = votes;
        notifyItemChanged(0);
    }
}
