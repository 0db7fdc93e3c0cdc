/*
 * Maps a group list response: data becomes Item records plus a totalcount, and each Item is
 * Serializable through BaseModel.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Group {
    @SerializedName("data")
    public List<Item> items;
    public int totalcount;

    public static class Item implements BaseModel {
        /**
         * Each annotated field takes either of two JSON keys. gzcount, tlcount and isgz keep their
         * initial values when those keys are absent, because Gson builds Item through its
         * no-argument constructor.
         */
        @SerializedName(value = "circleid", alternate = "id")
        public String id;
        @SerializedName(value = "name", alternate = "circlename")
        public String name;
        public String imgpath;
        public String gzcounts;
        public String tlcounts;
        @SerializedName(value = "gzcount", alternate = "follnum")
        public String gzcount = "0";
        @SerializedName(value = "tlcount", alternate = "disnum")
        public String tlcount = "0";
        public String content;
        // 1关注 0  未关注
        public int isgz = 1;
    }
}
