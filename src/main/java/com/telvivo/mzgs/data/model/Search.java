/*
 * Models a search reply whose comics, news and groups arrive in separate arrays under "data1",
 * "data2" and "data3". Each item subclass sets its type tag in its no-argument constructor, and
 * Gson runs that constructor, so parsed items already carry the right tag. MoreItem is tagged MORE
 * and records in parentType the section it belongs to.
 */
package com.telvivo.mzgs.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Search {

    public static class ComicItem extends AbsSearchItem{
        public ComicItem() {
            this.type = ItemType.COMIC;
        }
    }

    public static class NewsItem extends AbsSearchItem{
        public NewsItem() {
            this.type = ItemType.NEWS;
        }
    }

    public static class GroupItem extends AbsSearchItem{
        public GroupItem() {
            this.type = ItemType.GROUP;
        }
    }

    public static class MoreItem extends AbsSearchItem{
        public ItemType parentType;
        public MoreItem() {
            this.type = ItemType.MORE;
        }
    }

    @SerializedName("data1")
    public List<ComicItem> comicItems;

    @SerializedName("data2")
    public List<NewsItem> newsItems;

    @SerializedName("data3")
    public List<GroupItem> groupItems;

    @SerializedName("data")
    public List<AbsSearchItem> items;//无实际数据，实际数据是上面看

}
