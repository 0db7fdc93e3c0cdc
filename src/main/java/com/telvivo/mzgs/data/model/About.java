/*
 * Maps the JSON data array to records of contact and version details, each a flat set of string
 * fields.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class About {
    @SerializedName("data")
    public List<A> about;

    public static class A{
        public String qq;
        public String phone1;
        public String phone2;
        public String version;
        public String compl;
    }
}
