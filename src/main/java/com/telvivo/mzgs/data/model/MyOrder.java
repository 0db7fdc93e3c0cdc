/*
 * Maps the data array to order Items plus a totalcount. Item's twelve fields match the first
 * twelve of OrderDetail, which adds imgpath, createdates, ordercontent and ischeck.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrder {
    @SerializedName("data")
    public List<Item> items;
    public int totalcount;

    public static class Item{
        public String orderid;
        public String ecode;
        public String title;
        public int state;
        public String createdate;
        public String lon;
        public String lat;
        public String address;
        public String price;
        public String number;
        public String showdate;
        public String num;
    }
}
