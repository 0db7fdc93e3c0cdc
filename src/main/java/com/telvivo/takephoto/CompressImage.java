/*
 * Declares an image compression job started by compress(), plus a listener whose success and
 * failure callbacks both receive TImage lists.
 */
package com.telvivo.takephoto;

import java.util.ArrayList;

/** compress image user layer interface */
public interface CompressImage {

  void compress();

  public interface CompressListener {
    void onCompressSuccess(ArrayList<TImage> images);
    void onCompressFailed(ArrayList<TImage> images, String msg);
  }
}
