/*
 * Lets the user report an item by picking a reason from a radio group, with free text allowed only
 * for the option whose id is six. The send menu item writes the checked button's label and the
 * text into the fragment's own argument bundle. It then passes that bundle to presenter.report.
 * The presenter's result callback shows a "举报成功" ("report succeeded") toast and closes the
 * activity.
 */
package com.telvivo.mzgs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ReportContract;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;

public class ReportFragment extends AppFragment<ReportContract.IPresenter> implements ReportContract.IView {

  private RadioGroup mGroup;
  private EditText   mEditText;
  /**
   * The fragment arguments, reused as the request bundle when sending.
   */
  private Bundle     mArgs;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mArgs = getArguments();
    setHasOptionsMenu(true);
  }

  @Override
  public View onBuildView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_report, container, false);
  }

  @Override public void onInitView(View root) {
    mGroup = Views.find(root, R.id.group);
    mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // mEditText is assigned after this listener is registered; that works because the listener
        // runs only on later check changes.
        mEditText.setEnabled(checkedId == R.id.six);
      }
    });

    mEditText = Views.find(root, R.id.et_report);
  }

  @Override public void result(Bundle result) {
    Msgs.shortToast(getContext(),"举报成功");
    getActivity().finish();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.send, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed = false;
    if (item.getItemId() == R.id.action_send) {
      consumed = true;
      // The reason sent is the label text of the checked button, not its id.
      TextView tv = mGroup.findViewById(mGroup.getCheckedRadioButtonId());
      String reason = tv.getText().toString();
      String content = mEditText.getText().toString();
      // These keys are written into the argument bundle itself, so the presenter gets the original
      // arguments plus these two. A second send overwrites them.
      mArgs.putString("report", reason);
      mArgs.putString("content", content);
      presenter.report(mArgs);
    }
    return consumed;
  }
}
