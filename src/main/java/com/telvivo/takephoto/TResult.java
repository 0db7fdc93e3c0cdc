/*
 * Wraps the image list from one take or pick; of builds it, and getImages hands back that same
 * list, not a copy.
 */
package com.telvivo.takephoto;

import java.util.ArrayList;

/** The images one take or pick produced. */
public class TResult {

    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
