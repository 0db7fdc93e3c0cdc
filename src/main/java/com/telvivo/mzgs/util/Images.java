/*
 * Turns images into bytes or bitmaps: getFile decodes a file at a power-of-two sample size, scales
 * the rest of the way and encodes again; drawableToBitmap returns a bitmap drawable's own bitmap
 * or draws any other drawable into a new one.
 */
package com.telvivo.mzgs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/** 图片处理 */
public class Images {

  /**
   * The image at path, scaled down to fit maxWidth x maxHeight and encoded again (PNG for .png
   * files, JPEG otherwise). Null if the file is no image.
   */
  public static byte[] getFile(String path, int maxWidth, int maxHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The bounds-only pass fills outWidth and outHeight without allocating pixels; for a file that
    // is no image they stay -1, and with positive limits the loop leaves sample at 1.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int sample = 1;
    // Doubles sample while half the current size still reaches either limit, so the decoded image
    // is never smaller than the target; 4000x3000 with 1000x1000 gives 2000, then 1000, then stops
    // at 500, decoding with sample 4 at about 1000x750.
    while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
      sample *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sample;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    if (bitmap == null) {
      return null;
    }
    // scale is capped at 1 so small images are not enlarged, and max(1, ...) keeps a side from
    // rounding down to 0.
    float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
    if (scale < 1f) {
      bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
          Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
    Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Quality 90 applies only to JPEG; PNG is lossless and ignores it.
    bitmap.compress(format, 90, out);
    return out.toByteArray();
  }

  /** drawable 转 bitmap, 无内容时为 null */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable == null) {
      return null;
    }
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    // Drawables such as plain colors report -1 as their size, which leaves nothing to size a
    // bitmap by.
    if (width <= 0 || height <= 0) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // setBounds is needed because draw paints only inside the drawable's bounds.
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }
}
