/*
 * Maps a comment list response: data becomes CommentItem entries, each also a Parent for the
 * expandable RecyclerView with its replies as children. Result wraps a single comment under data
 * through R, a subclass that adds no fields.
 */
package com.telvivo.mzgs.data.model;

import com.github.evderel.expandablerecyclerview.widget.Parent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comment {
    public int totalcount;
    @SerializedName("data")
    public List<CommentItem> comments;

    /**
     * getChildren and setChildren read and replace the replies list directly, so changes made
     * through either side show on the other. Items start expanded and are not expandable.
     */
    public static class CommentItem implements Parent<CommentItem.ReplyItem>, BaseModel {
        public String headimg;
        public String nickname;
        public String content;
        public String repnum;
        public String com_createtime;
        public String com_createtimes;
        public String id;
        public String userid;
        /**
         * Gson fills replies from the repList key; a missing key leaves it null, which getChildren
         * then returns.
         */
        @SerializedName("repList")
        public List<ReplyItem> replies;
        public String floor;
        public boolean more;
        public int is_more;

        @Override
        public List<ReplyItem> getChildren() {
            return replies;
        }

        @Override
        public void setChildren(List<ReplyItem> children) {
            this.replies = children;
        }

        @Override
        public boolean isInitiallyExpandable() {
            return false;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return true;
        }

        public static class ReplyItem implements BaseModel {
            public String id;
            public String reply_id;
            public String from_uid;
            public String to_uid;
            public String to_nickname;
            public String from_nickname;
            public String content;
            public boolean more;
        }
    }

    public static class Result {
        @SerializedName("data")
        public R result;

        /**
         * This empty subclass lets Result bind every CommentItem field, including repList replies,
         * without repeating them.
         */
        public static class R extends CommentItem {
        }
    }
}
