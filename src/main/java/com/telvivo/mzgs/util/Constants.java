package com.telvivo.mzgs.util;

/** 常量 */
public class Constants {

  /** 详情页的界面类型, Intent extra "uiType" */
  public enum PostDetailUiType {
    NEWS, COMIC, VIDEO, GROUP
  }

  /** 删除的对象 */
  public enum DeleteType {
    POST, COMMENT, REPLY
  }

  /** 评论或回复 */
  public enum CommentType {
    COMMENT, REPLY
  }

  /** 回复的对象 */
  public enum ReplyToType {
    COMMENT, REPLY
  }

  /** 分享平台, Bundle "PLATFORM" */
  public enum PlatformType {
    WX, GROUP, QQ, ZONE, WB
  }
}
