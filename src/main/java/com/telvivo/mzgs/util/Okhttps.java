/*
 * Builds OkHttp multipart pieces: a form text part and a file part. The file part resolves the
 * name through Files, loads its bytes with Images.getFile(path, 1000, 1000), and labels them with
 * the MIME type that Files.getMimeType finds for the file's Uri, using App.get() as context.
 */
package com.telvivo.mzgs.util;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** okhttp utils */
public class Okhttps {
  private static final String TAG = Okhttps.class.getSimpleName();

  /** 字符串表单部分 */
  @NonNull
  public static RequestBody createPartFromString(String descriptionString) {
    // getBytes uses the platform default charset; a null string throws NullPointerException.
    return RequestBody.create(MultipartBody.FORM, descriptionString.getBytes());
  }

  /** 上传图片支持 */
  @NonNull
  public static MultipartBody.Part prepareFilePart(String partName, String name) {
    File file = Files.getFile(name);
    Logger.e(TAG, "prepareFilePart>>" + file.getAbsolutePath());
    byte[] imgContent = Images.getFile(file.getAbsolutePath(), 1000, 1000);
    RequestBody requestFile =
        RequestBody.create(MediaType.parse(Files.getMimeType(App.get(), Uri.fromFile(file))),
            imgContent);

    // MultipartBody.Part is used to send also the actual file name
    return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
  }
}
