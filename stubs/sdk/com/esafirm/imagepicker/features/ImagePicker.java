/*
 * Stand-in for the esafirm android-image-picker 1.x (com.esafirm.imagepicker). No registry serves
 * that library, so this stand-in gives the app the members it calls, as a small working picker
 * built on the system's own gallery (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE).
 */
package com.esafirm.imagepicker.features;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the gallery for a fragment: ImagePicker.create(fragment)...start(requestCode)
 * opens the system's image chooser for a result in that fragment, and getImages(data) reads the
 * chosen images from the result. The chooser is the system's, so the folder and title settings
 * are kept but not shown, and the starting selection (origin) is not shown in it: as the picker
 * does, the result holds the starting selection and then what the user chose, up to the limit.
 */
public class ImagePicker {
  /** Reads content: uris in getImages, which gets no context of its own. */
  private static Context appContext;
  /** The starting selection and limit of the picker started last, which getImages applies. */
  private static List<Image> startedOrigin;
  private static int startedLimit;

  private final Fragment fragment;
  private boolean folderMode;
  private String folderTitle;
  private String imageTitle;
  private String imageDirectory;
  private ArrayList<Image> origin;
  private boolean multi;
  private int limit;

  private ImagePicker(Fragment fragment) {
    this.fragment = fragment;
  }

  public static ImagePicker create(Fragment fragment) {
    appContext = fragment.getContext().getApplicationContext();
    return new ImagePicker(fragment);
  }

  public ImagePicker folderMode(boolean folderMode) {
    this.folderMode = folderMode;
    return this;
  }

  public ImagePicker folderTitle(String title) {
    this.folderTitle = title;
    return this;
  }

  public ImagePicker imageTitle(String title) {
    this.imageTitle = title;
    return this;
  }

  public ImagePicker imageDirectory(String directory) {
    this.imageDirectory = directory;
    return this;
  }

  public ImagePicker origin(ArrayList<Image> images) {
    this.origin = images;
    return this;
  }

  /** Lets the user choose several images. */
  public ImagePicker multi() {
    this.multi = true;
    return this;
  }

  public ImagePicker limit(int count) {
    this.limit = count;
    return this;
  }

  /** Opens the chooser; the result comes to the fragment's onActivityResult with requestCode. */
  public void start(int requestCode) {
    startedOrigin = origin;
    startedLimit = limit;
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    if (multi) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * The images chosen, in an ArrayList: the clip data's uris, or else the data uri. A file: uri
   * gives its own path; a content: uri is copied to a file in the cache dir, whose path it gives.
   */
  public static List<Image> getImages(Intent data) {
    ArrayList<Image> images = new ArrayList<>();
    if (startedOrigin != null) images.addAll(startedOrigin);
    if (data == null) return images;
    ClipData clip = data.getClipData();
    if (clip != null) {
      for (int i = 0; i < clip.getItemCount(); i++) {
        addImage(images, clip.getItemAt(i).getUri());
      }
    } else if (data.getData() != null) {
      addImage(images, data.getData());
    }
    while (startedLimit > 0 && images.size() > startedLimit) images.remove(images.size() - 1);
    return images;
  }

  private static void addImage(List<Image> images, Uri uri) {
    if (uri == null) return;
    File file = null;
    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      file = new File(uri.getPath());
    } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && appContext != null) {
      file = copyToCache(uri);
    }
    if (file != null) images.add(new Image(images.size(), file.getName(), file.getAbsolutePath()));
  }

  private static File copyToCache(Uri uri) {
    ContentResolver resolver = appContext.getContentResolver();
    String type = null;
    try {
      type = resolver.getType(uri);
    } catch (RuntimeException e) {
      // A provider may refuse to name the type; the file is then taken for a jpg.
    }
    String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
    File dir = new File(appContext.getCacheDir(), "picked");
    dir.mkdirs();
    File file = new File(dir, "IMG_" + System.nanoTime() + "." + (ext != null ? ext : "jpg"));
    try (InputStream in = resolver.openInputStream(uri)) {
      if (in == null) return null;
      try (OutputStream out = new FileOutputStream(file)) {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
      }
      return file;
    } catch (IOException e) {
      file.delete();
      return null;
    }
  }
}
