/*
 * Holds the detail of one vote option, with each field matched to the JSON key of the same name;
 * voteid refers to the vote the option belongs to.
 */
package com.telvivo.mzgs.data.model;

public class VoteItemDetail {

    /**
     *  "optid": "",
     "title": "",
     "img": "头像包括后台",
     "content":"",
     "votenum":"",是否登录用户点赞(登录情况下显示字段)
     "voteid":"投票父节点id" ,
     */

    public String optid;

    public String title;

    public String img;

    public String content;

    public int votenum;

    public String voteid;

    public int limitnum;

}
