/*
 * Flat Gson record for one order that shares the fields of MyOrder.Item and adds imgpath,
 * createdates, ordercontent and the ischeck refund code.
 */
package com.telvivo.mzgs.data.model;

public class OrderDetail {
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
    public String imgpath;
    public String createdates;
    public String ordercontent;
    // 0 退票退款 1 退票退款中 2退款成功 3退款失败
    public int ischeck;
}
