/*
 * Binds login response fields; each SerializedName repeats its field name, which pins the JSON key
 * even if a field is renamed.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

public class Login {
    @SerializedName("userId")
    public String userId;
    @SerializedName("phone")
    public String phone;
    @SerializedName("headimg")
    public String headimg;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public String sex;
}
