/*
 * Stand-in for the esafirm android-image-picker 1.x (com.esafirm.imagepicker). No registry serves
 * that library, so this stand-in gives the app the members it calls, as a small working picker
 * built on the system's own gallery (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE).
 */
package com.esafirm.imagepicker.features.camera;

import com.esafirm.imagepicker.model.Image;

import java.util.List;

public interface OnImageReadyListener {

  /** The captured image as a one-item list; empty when nothing was captured. */
  void onImageReady(List<Image> images);
}
