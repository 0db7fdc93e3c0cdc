/*
 * Maps a list of banner items, each holding image, link, title and link type strings.
 */
package com.telvivo.mzgs.data.model;

import com.telvivo.mzgs.adapter.AppBannerAdapter;

import java.util.List;

public class Banner {
    public List<Item> items;

    public static class Item {
        public String imgpath;
        public String linkpath;
        public String title;
        public String linktype;
    }

    /**
     * transient keeps Gson and Java serialization away from the attached adapter.
     */
    public transient AppBannerAdapter adapter = null;
}
