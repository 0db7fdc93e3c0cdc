/*
 * Holds the payment parameters from a WeChat Pay order reply, as Gson fills them. Every field is a
 * private String with a getter and no setter, so nothing in this class changes the values once
 * they are read.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果：调起微信支付（PayReq）所需的参数
 */
public class ApplyWxPay implements BaseModel {

    private String appid;

    private String noncestr;

    /**
     * The server key is "package", a Java keyword.
     */
    @SerializedName(value = "package", alternate = {"packaged"})
    private String packaged;

    private String sign;

    private String partnerid;

    private String prepayid;

    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    /**
     * The value comes from the "package" key, or from "packaged" if the reply uses that key
     * instead.
     */
    public String getPackaged() {
        return packaged;
    }

    public String getSign() {
        return sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
