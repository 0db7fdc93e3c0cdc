/*
 * Models one page of posts as Gson reads it: the response's "data" array fills items, "data2"
 * fills groups, and totalcount gives the total. Each Item mixes fields read from the server with
 * client-side state. The image adapter and the parsed image list are transient, so Gson skips them
 * and they stay null until code sets them.
 */
package com.telvivo.mzgs.data.model;

import com.telvivo.mzgs.adapter.ImgAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Post {

    /**
     *  "id": "",
     "title": "",
     "imgs": "",暂时不知道什么样的数据格式
     "content":"", 内容简介
     "createtime":"",
     "isdz":"",是否点赞 未点赞1 已点赞2
     "commentnum":"1",
     "goodnum":"9",
     "circleid": "1",
     "userId":"-",
     "name":"-",
     "headimg":"盟中国头像存在userheadimg文件夹下面"
     */

    public static class Item  {

        public String id;

        public String title;

        public String imgs;

        public String content;

        public String createtime;

        /**
         * Accepts either the "showid" or the "circleid" key, so one field serves both response
         * shapes.
         */
        @SerializedName(value = "showid", alternate = {"circleid"})
        public String circleid;

        public int isdz;

        /**
         * Comment count, read from "commentnum" or from "comment" in responses that use that key,
         * and kept as text rather than a number.
         */
        @SerializedName(value = "commentnum", alternate = {"comment"})
        public String comment;

        public String goodnum;

        /**
         * These plural fields are separate from goodnum and comment and are filled only from JSON
         * keys spelled exactly goodnums and comments.
         */
        public String goodnums;
        public String comments;

        public Group.Item groupInfo;//贴子所在的圈子信息
        public String name;//显示为贴子发表者的用户名称
        public String headimg;
        public String userid;

        public String showname;

        /**
         * Filled from "createtimes" or from "time", whichever key the response uses.
         */
        @SerializedName(value = "createtimes", alternate = {"time"})
        public String createtimes;
        public String nickname;
        public transient ImgAdapter imgAdapter = null;
        public transient List<Img> imgList = null;


        //一些UI控制
        public boolean isHedaer = false;//item是否是头部
        public int days;
        public int hours;


        //展开隐藏状态
        public boolean expandable;//展开是否可用：当内容少于一行的时候，展开不可用
        public boolean expanded;//当前的展开收起状态，true=展开

        public int istop;
        public int issc;
    }

    public int totalcount;

    /**
     * Both lists come from the same response object, so a single page can carry posts and group
     * entries together.
     */
    @SerializedName(value = "data")
    public List<Item> items;

    @SerializedName("data2")
    public List<Group.Item> groups;

}
