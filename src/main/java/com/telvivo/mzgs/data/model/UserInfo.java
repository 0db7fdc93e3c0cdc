/*
 * Holds the user profile returned by the userInfo call. Each server key is mapped by an explicit
 * @SerializedName to a String field. Age and status are therefore text, and callers must parse
 * them before using them as numbers.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {


    /**
     *  "userId": "",
     "nickname": "",
     "sex": "",
     "age": "",
     "birthday": "",
     "phone": "",
     "logtime": "",
     "headimg": "头像放在头像文件夹中headimg都这里取for share",
     "sign": "",
     "const":"",
     "province": "",
     "city": "",
     "area": "",
     "status": ""
     */

    @SerializedName("userId")
    public String userId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("sex")
    public String sex;

    @SerializedName("age")
    public String age;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("phone")
    public String phone;

    @SerializedName("logtime")
    public String logtime;

    @SerializedName("headimg")
    public String headimg;

    @SerializedName("sign")
    public String sign;

    /**
     * The JSON key is "const", but const is a reserved word in Java, so the field is named constt
     * and the annotation maps it.
     */
    @SerializedName("const")
    public String constt;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("area")
    public String area;

    @SerializedName("status")
    public String status;

    /**
     * Has no annotation and is not among the keys listed above, so Gson fills it only from a key
     * spelled isNewMsg and leaves it 0 otherwise.
     */
    public int isNewMsg;

}
