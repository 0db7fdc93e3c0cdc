/*
 * Holds the reply to an order submission as read by Gson: an item count, the creation time taken
 * from the "createtime" key, the order number and the price as text.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

public class OrderSubmitResult implements BaseModel {

    /**
     *  "count": "0",
     *     "createtime": "1522252388668",
     *     "number": "20180328184628259474",
     *     "price": "200.00"
     */

    public int count;

    @SerializedName("createtime")
    public String date;

    public String number;

    public String price;

}
