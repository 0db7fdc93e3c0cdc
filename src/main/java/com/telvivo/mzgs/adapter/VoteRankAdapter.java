/*
 * Binds each entry of a vote ranking to a row with image, rank badge, progress bar, id with title,
 * and vote count. The rank picks the badge background and decides whether a number is drawn on it.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Rank;
import com.telvivo.mzgs.util.Glides;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

public class VoteRankAdapter extends AbsArrayAdapter<BaseViewHolder, Rank> {

    private static final String TAG = VoteRankAdapter.class.getSimpleName();

    public VoteRankAdapter(Context ctxt) {
        super(ctxt);
    }

    @Override
    public BaseViewHolder onBuildViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().
                inflate(R.layout.item_vote_rank_list, parent, false)) {
        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Rank item = getItem(position);
        Glides.loadFormUrl(item.imgpath,
                holder.getView(R.id.img));

        TextView num = holder.getView(R.id.tv_number);
        int rank = item.rank;
        int bg;
        // The top three ranks use badge drawables. From rank 4 on, the number is drawn as text on
        // the generic background.
        // The top three show no number, also where a reused row showed one.
        num.setText("");
        // Rank 0 or a negative rank also falls to the last branch and is shown as a number.
        if (rank == 1) {
            bg = R.drawable.no_one;
        } else if (rank == 2) {
            bg = R.drawable.no_two;
        } else if (rank == 3) {
            bg = R.drawable.no_three;
        } else {
            bg = R.drawable.no_after;
            num.setText(rank + "");
        }

        // Set after the branch so every row gets a background chosen from its own rank, e.g. rank
        // 7 gets no_after with "7" drawn on it.
        num.setBackgroundResource(bg);

        ((ProgressBar) holder.getView(R.id.progress)).setProgress(((int) item.rate));

        ((TextView) holder.getView(R.id.title)).setText(item.id + " " + item.title);

        ((TextView) holder.getView(R.id.num)).setText(item.votnum + "");
    }
}
