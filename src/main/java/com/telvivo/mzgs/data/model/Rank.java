package com.telvivo.mzgs.data.model;

public class Rank {

    /**
     *  "id": "",
     "title": "",
     "imgpath":"",候选人头像
     "votnum":"",候选人票数
     "rank":"",候选人排名
     "rate": "1.02",候选人在投票中所占的票数百分比
     */

    public String id;

    public String title;

    public String imgpath;

    public int votnum;

    public int rank;

    /**
     * rate arrives as text like "1.02"; Gson parses it into a float.
     */
    public float rate;
}
