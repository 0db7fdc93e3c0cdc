/*
 * Models reply lists and the result of creating a reply. Item extends the comment reply type,
 * adding an avatar read from "headimg" or "from_headimg" and a reply time. Result holds its reply
 * one level down, under its own "data" key, in R.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reply {

    public static class Item extends Comment.CommentItem.ReplyItem {

        @SerializedName(value = "headimg", alternate = {"from_headimg"})
        public String headimg;
        public String rep_createtime;
    }

    public static class Result{

        @SerializedName("data")//回复结果包在返回值的 data 层里
        public R result;

        public static class R extends Item{

        }
    }

    public int totalcount;

    @SerializedName("data")
    public List<Item> items;

}
