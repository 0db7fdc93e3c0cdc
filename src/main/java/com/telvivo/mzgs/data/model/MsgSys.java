/*
 * Maps the data array to Item records with an id, an isread flag, content, a creation time and a
 * title, plus a totalcount.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgSys {
    @SerializedName("data")
    public List<Item> items;
    public int totalcount;

    public static class Item {
        public String id;
        public int isread;
        public String content;
        public String createtime;
        public String title;
    }
}
