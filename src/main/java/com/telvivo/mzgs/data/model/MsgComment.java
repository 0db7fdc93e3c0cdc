package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgComment {
    @SerializedName("data")
    public List<Item> items;
    public int totalcount;

    /**
     * The note below covers only some fields; infoid, type, messagetype, img and autuserid are
     * read as-is.
     */
    public static class Item {
        public String time;
        public String headimg;
        public String nickname;
        public String content;
        public String title;
        public String id;
        public int isread;
        public String createtime;
        public String infoid;
        public int type;
        public int messagetype;
        public String img;
        public String autuserid;
    }
    /*headimg 头像
    nickname 昵称
    content 发生的事情
    title 标题
    time 时间
    id 消息的ID
    isread 0未读1已读
    createtime 创建时间*/
}
