/*
 * Holds share content: url, text, title and a list of image entries, each wrapping one img string.
 * Both types implement Serializable, so instances can be written with Java serialization.
 */
package com.telvivo.mzgs.data.model;

import java.io.Serializable;
import java.util.List;

public class Share implements Serializable {

    /**
     *  "url": "",
     "content": "",
     "title": "",
     "imgpaths":
     */

    public String url;

    public String content;

    public String title;

    public List<Imgpaths> imgpaths;

    public static class Imgpaths implements Serializable{

        public String img;
    }
}
