/*
 * Holds one page of votes: totalcount and the "data" array as items. Each item has an id, a title,
 * an image, an int state and an end date as text.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Votes {

    /**
     *  "id": "",
     * "title": "",
     * "img": "",
     * "state": "",备用字段
     * "enddate": "投票截止日期"
     */

    public static class Item {
        public String id;

        public String title;

        public String img;

        public int state;

        public String enddate;
    }


    public int totalcount;

    @SerializedName("data")
    public List<Item> items;

}
