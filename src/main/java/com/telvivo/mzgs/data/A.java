/*
 * Holds a list of reply records, each with numeric ids, sender and receiver user ids, a receiver
 * nickname, text, a creation time string, and day and hour counts.
 */
package com.telvivo.mzgs.data;

import java.util.List;

public class A {
    public static final String TAG = A.class.getSimpleName();
    public List<RepList> repList;

    public static class RepList {
        public int id;
        public int reply_id;
        public int from_uid;
        public int to_uid;
        public String to_nickname;
        public String content;
        public String rep_createtime;
        public int days;
        public int hours;
    }
}
