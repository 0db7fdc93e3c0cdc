/*
 * Maps the data array to news Items plus a totalcount; imgpaths holds the images, while the
 * transient imgAdapter is skipped by Gson and is null after parsing.
 */
package com.telvivo.mzgs.data.model;

import com.telvivo.mzgs.adapter.ImgAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class News {
    @SerializedName("data")
    public List<Item> items;
    public int totalcount;

    public static class Item {
        public String title;
        public String id;
        public int goodnum;
        public String time;
        public int isgood;
        public String commnum;
        public String info;
        public List<Img> imgpaths;
        public transient ImgAdapter imgAdapter = null;
    }
}
