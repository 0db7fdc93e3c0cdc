/*
 * Fills the address container with five rows inflated from item_adress. It clears existing
 * children first so that repeated calls do not stack extra rows, then hides the last row's divider
 * so the list ends without a separator.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.SelectAreaContract;

public class SelectAreaFragment extends AppFragment<SelectAreaContract.IPresenter> implements SelectAreaContract.IView{

    private LinearLayout ll_adress_parent;

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_adress, container, false);
    }

    @Override
    public void onInitView(View root) {
        ll_adress_parent = root.findViewById(R.id.ll_adress_parent);
        ll_adress_parent.removeAllViews();
        for(int i = 0; i < 5; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_adress, ll_adress_parent, false);
            ll_adress_parent.addView(view);
        }
        // The child at count minus one is the fifth row, the last one added; its divider
        // FrameLayout is set GONE.
        FrameLayout divider = ll_adress_parent.getChildAt(ll_adress_parent.getChildCount()-1).findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        // The base onInitView runs only after the rows and the divider are set up.
        super.onInitView(root);
    }
}
