/*
 * Holds one search hit of any kind, deserialized by Gson. The kind is stored in type, and the
 * other fields are a mix that only some kinds fill. Text output goes through ItemType, which turns
 * the kind into a display label.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

public class AbsSearchItem {
    public ItemType type;
    public String gzcounts;
    /**
     * Both counts keep "0" when the JSON omits them, because Gson builds the object through the
     * no-argument constructor.
     */
    public String gzcount = "0";
    public String tlcount = "0";
    /**
     * Gson accepts either title or name from JSON here; showdate likewise takes createtimes or
     * showdate.
     */
    @SerializedName(value = "title", alternate = "name")
    public String title;

    @SerializedName(value = "createtimes", alternate = "showdate")
    public String showdate;
    public int days;
    public int hours;

    public String content;
    public String notes;

    public String address;
    public String imgpath;

    public String lon;
    public String lat;

    public String id;
    public String showdates;

    public boolean ignore = false;
    public int issaleover;
    public int ispay;

    public enum ItemType {
        MORE(0),
        NEWS(1),
        COMIC(2),
        GROUP(3);

        private int type;

        ItemType(int type) {
            this.type = type;
        }

        public int type() {
            return type;
        }

        /**
         * Maps the code passed in, not this constant's own code: 1, 2 and 3 give labels and
         * anything else gives an empty string, so MORE, with code 0, prints as empty.
         */
        public String typeStr(int type) {
            String typeStr;
            switch (type) {
                case 1:
                    typeStr = "资讯";
                    break;
                case 2:
                    typeStr = "漫展";
                    break;
                case 3:
                    typeStr = "圈子";
                    break;
                default:
                    typeStr = "";
                    break;
            }
            return typeStr;
        }

        @Override
        public String toString() {
            return typeStr(type);
        }
    }


    /**
     * Throws NullPointerException when type is unset, since it delegates to the enum.
     */
    @Override
    public String toString() {
        return type.toString();
    }
}
