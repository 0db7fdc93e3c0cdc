package com.telvivo.mzgs.data.model;

import com.github.evderel.expandablerecyclerview.widget.Parent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps a detail response whose data array becomes a list of D records. Each D is a flat Gson
 * record that also satisfies the expandable RecyclerView Parent interface.
 */
public class Detail {
    public static class D implements Parent{
        public String linkinfo;
        public int days;
        public int hours;
        public String content;
        public String headimg;
        public int goodnum;
        /**
         * goodusername, goodusernames and nickname start with preset strings that remain when the
         * JSON omits those keys, since Gson creates D through its no-argument constructor.
         */
        public String goodusername="";
        public String goodusernames="";
        public String vediopath;
        public String vedioimg;
        public String comment;
        /**
         * Gson fills imgs from imgs or imgpath, and createtime from createtime or createdate.
         */
        @SerializedName(value = "imgs", alternate = "imgpath")
        public String imgs;
        public String id;
        public int circleid;
        public String title;
        public int isdz;
        @SerializedName(value = "createtime", alternate = "createdate")
        public String createtime;
        public String commnum;
        public int istop;
        public String userid;
        public String createtimes;
        public String info;
        public String nickname="喵仔公社";
        public int issc;

        /**
         * getChildren returns null, and both expansion flags below are false.
         */
        @Override
        public List getChildren() {
            return null;
        }

        @Override
        public void setChildren(List children) {

        }

        @Override
        public boolean isInitiallyExpandable() {
            return false;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return false;
        }
    }

    @SerializedName("data")
    public List<D> detail;
}
