/*
 * Gson reads the JSON key path into the avatar field.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

public class Avatar {
    @SerializedName("path")
    public String avatar;
}
