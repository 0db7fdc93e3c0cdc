/*
 * Maps a listing response: the data array becomes items and votelist becomes votes, alongside
 * totalcount and ishas. Each Item is a flat Gson record whose int flags and string coordinates
 * come straight from JSON.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comic {
    @SerializedName("data")
    public List<Item> items;
    @SerializedName("votelist")
    public List<VoteItem> votes;
    public int totalcount;
    public int ishas;

    public static class VoteItem{
        public String voteid;
        public String img;
        public String enddate;
    }

    /**
     * Gson reads id from id or showid, and gzcount from follnum or gzcount, so two response shapes
     * load into this class; prices are doubles here but Strings in ComicDetail.Detail.
     */
    public static class Item {
        //id
        @SerializedName(value = "id", alternate = "showid")
        public String id;
        // 地址
        public String address;
        // 内容
        public String content;
        // 预约时间
        public String showdate;
        // 预约时间范围
        public String showdates;
        // 经度
        public String lon;
        // 纬度
        public String lat;
        // 关注数
        @SerializedName(value = "follnum", alternate = "gzcount")
        public String gzcount;
        // 天前
        public int days;
        //图片路径
        public String imgpath;
        // 是否支付 1 支付  0 未支付
        public int ispay;
        //是否允许评论
        public int isover;
        // 是否允许预约
        public int issaleover;
        // 是否是广告
        public int isadv;
        // 标题
        public String title;
        // 内容备注
        public String notes;
        //几小时前
        public int hours;
        // 原价
        public double oldprice;
        // 现价
        public double price;
        // 是否要邀请码
        public int issend;

        /**
         * No annotation is set on alpha, but Gson still binds private fields, so an alpha key in
         * the JSON would fill it.
         */
        private String alpha;

        public String getAlpha() {
            return alpha;
        }

        public void setAlpha(String alpha) {
            this.alpha = alpha;
        }
    }
}
