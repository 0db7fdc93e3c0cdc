/*
 * Maps the data array to Items plus a totalcount. Each Item carries its images as Img records, and
 * its issc flag stays 1 when the JSON omits it.
 */
package com.telvivo.mzgs.data.model;

import com.telvivo.mzgs.adapter.ImgAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyStar {
    @SerializedName("data")
    public List<Item> items;
    public int totalcount;

    public static class Item {
        /**
         * transient keeps Gson from reading or writing the adapter, so the field is null after
         * parsing.
         */
        public transient ImgAdapter imgAdapter = null;
        public String headimg;
        public String nickname;
        public String time;
        public String content;
        public String commnum;
        public String id;
        public String goodnum;
        public String circlename;
        public String title;
        public String circleid;
        public List<Img> imgpaths;
        // 1为收藏  0非收藏
        public int issc = 1;
        public String videopath;
        public String vedioimg;
        public String userid;
        public String infoid;
        public int isgood;
        public int type;
    }
}
