/*
 * Builds five address rows in the container, clearing any old children first, and hides the last
 * row's divider. Tapping any row opens SelectAreaActivity.
 */
package com.telvivo.mzgs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.SelectCityContract;
import com.telvivo.mzgs.ui.activity.SelectAreaActivity;

public class SelectCityFragment extends AppFragment<SelectCityContract.IPresenter> implements SelectCityContract.IView {

    private LinearLayout ll_adress_parent;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_adress, container, false);
    }

    @Override
    public void onInitView(View root) {
        ll_adress_parent = root.findViewById(R.id.ll_adress_parent);
        ll_adress_parent.removeAllViews();
        for (int i = 0; i < 5; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_adress, ll_adress_parent, false);
            // Every row gets the same listener and passes no row-specific data, so all five taps
            // open the same screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SelectAreaActivity.class));
                }
            });
            ll_adress_parent.addView(view);
        }
        // The fifth and last row's divider is hidden so that no separator appears after the final
        // row.
        FrameLayout divider = ll_adress_parent.getChildAt(ll_adress_parent.getChildCount() - 1).findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        super.onInitView(root);
    }
}
