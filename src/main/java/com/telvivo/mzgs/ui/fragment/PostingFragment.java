/*
 * Composes a post from typed text and picked images, then hands it to the presenter for upload.
 * Images collect in PostingImgAdapter: the add tile opens ImagePickerDialog, and the delete button
 * removes one image. A result with request code 0 is read as a gallery selection. A result with
 * request code 1 is read through the camera module that onClick created just before launching the
 * camera. The toolbar send item calls posting, which needs text or at least one image. The
 * presenter then answers with showPostSuccessUi, which returns RESULT_OK to the caller and closes
 * the activity, or with showPostFailureUi, which shows a toast.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.adapter.PostingImgAdapter;
import com.telvivo.mzgs.contract.PostingContract;
import com.telvivo.mzgs.ui.dialog.ImagePickerDialog;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Msgs;
import com.telvivo.mzgs.util.Views;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.DefaultCameraModule;
import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.features.camera.OnImageReadyListener;
import com.esafirm.imagepicker.model.Image;
import com.github.evderel.baserecyclerview.util.Predications;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostingFragment
    extends AppFragment<PostingContract.IPresenter>
    implements PostingContract.IView,
               ImagePickerDialog.onClickListener,
               BaseAdapter.OnItemClickListener {
  private static final String TAG = PostingFragment.class.getSimpleName();
  /**
   * Holds the chosen images; its items are what gets uploaded and what the picker dialog receives.
   */
  private PostingImgAdapter mAdapter;
  private RecyclerView      mRv;
  /**
   * Set only in onClick when the camera is chosen; onActivityResult reads it for request code 1.
   */
  private DefaultCameraModule mCameraModule;
  private EditText          mContent;
  /**
   * The fragment arguments; posting reads "iId" and "type" from them.
   */
  private Bundle            mArgs;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // toolbar menuItem 事件传递给 fragment，前提是必须给 fragment 所在 activity 的 toolbar 设置 menu 资源
    setHasOptionsMenu(true);
    mArgs = getArguments();
  }

  @Override
  public View onBuildView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_posting, container, false);
  }

  @Override public void onInitView(View root) {
    mRv = Views.find(root, R.id.rv);
    mAdapter = new PostingImgAdapter(this);
    mRv.setAdapter(mAdapter);
    // Only taps on the delete and add views inside items are reported, and they arrive in
    // onItemClick.
    mAdapter.clickTargets(R.id.delete, R.id.add)
        .listenClickEvent(this);
    mContent = Views.find(root,R.id.content);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for both request codes.
    if (resultCode == Activity.RESULT_OK) {
      // 0: 图库选择, 1: 相机拍照
      if (requestCode == 0) {
        @SuppressWarnings("unchecked")
        ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
        // A gallery selection goes through invalidate, while a camera shot goes through insertAll
        // below.
        mAdapter.invalidate(images);
      } else if (requestCode == 1) {
        mCameraModule.getImage(getContext(), data, new OnImageReadyListener() {
          @Override public void onImageReady(List<Image> images) {
            // A null or empty list from the camera leaves the adapter unchanged.
            if (!Predications.isNullOrEmpty(images)) {
              mAdapter.insertAll(images);
            }
          }
        });
      }
    }
  }

   @Override public void onClick(DialogInterface dialog, View v) {
     // Only the camera button is handled; other buttons in the dialog are ignored here.
     if (v.getId() == R.id.camera) {
        mCameraModule = new ImmediateCameraModule();
        // Request code 1 routes the photo to the camera branch of onActivityResult.
        startActivityForResult(mCameraModule.getCameraIntent(getContext()), 1);
     }
   }

  private void posting(){
    String content = mContent.getText().toString();
    List<Image> images = mAdapter.getItems();
    // The post is blocked only when both are empty: with "" and no images it shows a toast, but
    // "hi" with no images, or an image with no text, goes on to upload.
    if(TextUtils.isEmpty(content) && Predications.isNullOrEmpty(images)){
      Msgs.shortToast(getContext(),R.string.hint_posting);
    }else{
      String itemId = mArgs.getString("iId");
      // Keys and values are passed in alternating order, giving iId, content and type.
      Map<String, String> args = Datas.argsStrOf("iId",itemId,"content",content,"type",mArgs.getString("type"));
      // The image list may be empty when only text was written.
      presenter.uploadFiles(args, images);
    }
  }

  @Override public void showPostSuccessUi() {
    Intent data = new Intent();
    // The caller reads isReco=true from the result intent to learn that a post was made.
    data.putExtra("isReco",true);
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }

  @Override public void showPostFailureUi(String msg) {
    Msgs.shortToast(getContext(),msg);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // 跟 toolbar menu 资源公用同一文件
    inflater.inflate(R.menu.send, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
   // Starts as true so the send item reports itself handled; any other item gets whatever super
   // returns.
   boolean consumed = true;
    switch (item.getItemId()) {
      // 监听 toolbar 的发送 MenuItem 事件
      case R.id.action_send:
        posting();
        break;
      default:
        consumed = super.onOptionsItemSelected(item);
        break;
    }
    return consumed;
  }

  @Override public void onItemClick(RecyclerView parent, View view) {
    switch (view.getId()) {
      case R.id.add:
        ImagePickerDialog pickerDialog = new ImagePickerDialog();
        Bundle args = new Bundle();
        // The cast requires the list returned by getItems to be Serializable at runtime, or a
        // ClassCastException is thrown.
        args.putSerializable("entities", (Serializable) mAdapter.getItems());
        pickerDialog.setArguments(args);
        pickerDialog.setClickListener(this);
        // The child fragment manager ties the dialog to this fragment; no tag is given.
        pickerDialog.show(getChildFragmentManager(), null);
        break;
      case R.id.delete:
        // Walks up from the tapped delete view to its row, then maps the row to its adapter
        // position. For example, a tap in the third row removes index 2.
        final int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        mAdapter.remove(pos);
        break;
    }
  }
}
