/*
 * Holds the detail of one vote: its header fields, with state as an int, plus the "optionlist"
 * array parsed into items. limitnum has no entry in the notes above and is filled only from a key
 * of the same name.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoteDetail {

    /**
     *  "id": "",
     * "title": "",
     * "img": "广告banner头像取自文件夹vote",
     * "state": "",投票的状态true 0 未开始   1 进行中投票中  2 已结束
     *
     * "content": "",
     *
     * "votenum": "",票数
     *
     * "begtime": "",
     * "enddate": "",
     * "voterule":"",
     * "optionlist":
     */

    public static class Item{

        public String optid;

        public String optimg;

        public String opttitle;

        public int votnum;

        /**
         * When the JSON omits state, the option keeps 1, because Gson builds Item through its
         * implicit no-argument constructor and the field initializer runs.
         */
        public int state = 1;
    }

    public String id;

    public String title;

    public String img;

    public int state;

    public String content;

    public int votenum;

    public String begtime;

    public String enddate;

    public String voterule;

    @SerializedName("optionlist")
    public List<Item> items;

    public int limitnum;
}
