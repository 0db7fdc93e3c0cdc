/*
 * Maps the data array to Item records of user fields and a creation time, plus a totalcount.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Like {
    @SerializedName("data")
    public List<Item> items;
    public int totalcount;

    public static class Item{
        public String headimg;
        public String nickname;
        public String userid;
        public String createtime;
    }
}
