package com.telvivo.mzgs.net;

import java.io.IOException;

/**
 * A failed request: a reply whose status is not 1 (code = that status, message = its info), or a
 * network / HTTP / parse error (code = AppEcho.ERROR_UNKNOWN).
 */
public class AppExp extends Exception {

    private final int code;

    public AppExp(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** 服务器返回的失败状态 */
    public AppExp(AppEcho<?> echo) {
        this(echo.getCode(), echo.getMsg());
    }

    /** 任意异常转换为 AppExp */
    public static AppExp from(Throwable e) {
        if (e instanceof AppExp) {
            return (AppExp) e;
        } else if (e instanceof IOException) {
            return new AppExp(AppEcho.ERROR_UNKNOWN, "网络连接失败，请检查网络");
        } else {
            return new AppExp(AppEcho.ERROR_UNKNOWN, "服务器异常，请稍后再试");
        }
    }

    public int code() {
        return code;
    }

    public String msg() {
        return getMessage();
    }
}
