/*
 * Stand-in for the esafirm android-image-picker 1.x (com.esafirm.imagepicker). No registry serves
 * that library, so this stand-in gives the app the members it calls, as a small working picker
 * built on the system's own gallery (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE).
 */
package com.esafirm.imagepicker.model;

import java.io.Serializable;

/** A picked image, by its file path. Serializable so lists of it can ride in bundles. */
public class Image implements Serializable {
  private final long id;
  private final String name;
  private final String path;

  public Image(long id, String name, String path) {
    this.id = id;
    this.name = name;
    this.path = path;
  }

  public String getPath() {
    return path;
  }
}
