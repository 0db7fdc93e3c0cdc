/*
 * Loads images into ImageViews through Glide; Glide.with(imageView) ties each request to the
 * screen that holds the view.
 */
package com.telvivo.mzgs.util;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvivo.mzgs.R;

import java.io.File;

/** 图片加载 (Glide) */
public class Glides {

  /** 网络图片 */
  public static void loadFormUrl(String url, ImageView imageView) {
    // into(imageView) cancels any earlier load into the same view, so a reused list row does not
    // show a stale image.
    Glide.with(imageView).load(url).into(imageView);
  }

  /** 网络头像, 无图时显示默认头像 */
  public static void loadAvatarFormUrl(String url, ImageView imageView) {
    // The default avatar shows while loading and again when the load fails or the url is null.
    Glide.with(imageView)
        .load(url)
        .placeholder(R.drawable.avatar_default)
        .error(R.drawable.avatar_default)
        .into(imageView);
  }

  /** 本地图片文件 */
  public static void loadFromResource(String path, ImageView imageView) {
    Glide.with(imageView).load(new File(path)).into(imageView);
  }

  /** 资源中的 gif (动图照常播放) */
  public static void loadGifFromResource(@DrawableRes int resId, ImageView imageView) {
    Glide.with(imageView).load(resId).into(imageView);
  }
}
