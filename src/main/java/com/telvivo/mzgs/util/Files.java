/*
 * Wraps paths as File objects and finds the MIME type of a Uri.
 */
package com.telvivo.mzgs.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;

/** 文件相关 */
public class Files {

  public static File getFile(String path) {
    return new File(path);
  }

  /** 文件的 mime 类型: content uri 问 ContentResolver, 其余按扩展名 */
  public static String getMimeType(Context ctxt, Uri uri) {
    if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
      return ctxt.getContentResolver().getType(uri);
    }
    String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    if (mimeType == null) {
      // This guess can also fail, so the caller may get null.
      mimeType = URLConnection.guessContentTypeFromName(uri.getPath());
    }
    return mimeType;
  }
}
