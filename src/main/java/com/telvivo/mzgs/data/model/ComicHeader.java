/*
 * Groups banner items and vote items, reusing the record types from Banner and Comic.
 */
package com.telvivo.mzgs.data.model;

import java.util.List;

public class ComicHeader {
    public List<Banner.Item> banners;
    public List<Comic.VoteItem> votes;
}
