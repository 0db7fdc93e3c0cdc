/*
 * Holds one page of videos: totalcount plus the "data" array as items. Each Item field matches its
 * JSON key by name, including the spellings vediopath, vedioimg and commnum, so renaming a field
 * stops it from being parsed. Counts stay strings. isdz is an int that stays 0 when the key is
 * absent.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Videos {

    /**
     *  "id": "视频标识",
     * "title": "视频标题",
     * "vediopath": "视频地址路径",
     * "vedioimg": "视频缩略图",
     * "content": "",
     * "createtime": "视频连接及缩略图存放在vedio文件夹下",
     * "commnum": "",
     * "goodnum": "",
     * "info": "",
     *    "isdz":2,//是否登录用户已点赞（登录情况下显示字段）
     "createtimes":""//时间戳
     */

    public static class Item {
        public String id;
        public String title;
        public String vediopath;
        public String vedioimg;
        public String content;
        public String createtime;
        public String  commnum;
        public String goodnum;
        public String info;
        public int isdz;
        public String createtimes;
    }

    public int totalcount;

    @SerializedName("data")
    public List<Item> items;

}
