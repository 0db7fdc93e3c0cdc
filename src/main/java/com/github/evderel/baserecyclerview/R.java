package com.github.evderel.baserecyclerview;

public final class R {
    public static final class attr {
        public static final int hasFixedSize=0x7f0100d3;
        public static final int header_footer_fullSpan=0x7f0100d4;
        public static final int nestedScrollingEnabled=0x7f0100d5;
        public static final int orientation=0x7f0100d6;
        public static final int layoutManager=0x7f010133;
        public static final int spanCount=0x7f010134;
        public static final int reverseLayout=0x7f010135;
        public static final int stackFromEnd=0x7f010136;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation=0x7f0f0009;
        public static final int header_count=0x7f0f0007;
        public static final int horizontal=0x7f0f0037;
        public static final int vertical=0x7f0f0038;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0900cc;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0900cd;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f0900ce;
    }
    public static final class styleable {
        public static final int[] BaseRecyclerView=new int[]{
        0x7f0100d3, 0x7f0100d4, 0x7f0100d5, 0x7f0100d6
        };
        public static final int BaseRecyclerView_hasFixedSize=0;
        public static final int BaseRecyclerView_header_footer_fullSpan=1;
        public static final int BaseRecyclerView_nestedScrollingEnabled=2;
        public static final int BaseRecyclerView_orientation=3;
        public static final int[] RecyclerView=new int[]{
        0x010100c4, 0x010100f1, 0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136
        };
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_android_descendantFocusability=1;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_stackFromEnd=5;
    };
}
