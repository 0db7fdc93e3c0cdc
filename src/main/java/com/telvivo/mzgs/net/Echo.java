package com.telvivo.mzgs.net;

import com.google.gson.annotations.SerializedName;

/*
服务器返回数据格式

{
	"status":1/-1/-2,
	"info":"what ever, where ever",
	"result": What ever you want
}

* */
public class Echo<T> {

    @SerializedName("status")
    private int code;

    /**
     * info or msg; the last one present wins.
     */
    @SerializedName(value = "info", alternate = {"msg"})
    private String msg;

    /*
    internal use
    for http server 404 or 500 error , network error , http status not 200
    no server return
    (各种各样的网络错误，http 状态码不是200，错误码码400，500啥的)
    */

    private int statCode;
    private String stat;

    /**
     * The payload may arrive as result, jsonObj or data.
     */
    @SerializedName(value = "result", alternate = {"jsonObj", "data"})
    private T data;

    /**
     * statCode and stat have no setter here; Gson fills them only from keys named statCode or
     * stat.
     */
    public int getStatCode() {
        return statCode;
    }

    public String getStat() {
        return stat;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
