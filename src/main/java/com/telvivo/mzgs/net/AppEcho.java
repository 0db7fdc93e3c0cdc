/*
 * Reply wrapper whose isOk is true only when the server status equals 1.
 */
package com.telvivo.mzgs.net;

public class AppEcho<T> extends Echo<T> {

    public static final int ERROR_UNKNOWN = -400;//网络已连接，服务器未知原因错误

    public boolean isOk(){
        return getCode() == 1;//服务器返回状态码，表示数据正常
    }


}
