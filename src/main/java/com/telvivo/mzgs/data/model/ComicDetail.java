package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Maps a detail response: data becomes the detail list, and data2 becomes the related news list.
 * Detail is Serializable, so a record can travel inside a Bundle; NewsItem is not Serializable.
 */
public class ComicDetail {
    @SerializedName("data2")
    public List<NewsItem> news;
    /**
     * Gson accepts either key name; with neither present, totalcount stays 0.
     */
    @SerializedName(value = "totalcount", alternate = "totalcount2")
    public int totalcount;
    @SerializedName("data")
    public List<Detail> detail;

    public static class NewsItem {
        public String title;
        public String info;
        public String imgpath;
        public String id;
        /**
         * createtime is read from createtimes or createtime.
         */
        @SerializedName(value = "createtimes", alternate = "createtime")
        public String createtime;
    }

    /**
     * oldprice, price and itemsprice are Strings here, unlike the doubles in Comic.Item, so any
     * arithmetic needs parsing first.
     */
    public static class Detail implements Serializable {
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
        //是否收藏
        public int issc;
        // 关注数
        public String gzcount;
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
        // 原价
        public String oldprice;
        // 现价
        public String price;
        //是否点赞
        public int isdz;
        //是否关注
        public int isgz;
        //几天前
        public int days;
        //内容备注
        public String notes;
        //几小时前
        public int hours;
        //id
        public String id;
        // 是否需要邀请码
        public int issend;
        //    商品JSON数组
        public String items;
        public String othershow;
        // 总订单价
        public String itemsprice;
        public String ordercontent;
    }
}
