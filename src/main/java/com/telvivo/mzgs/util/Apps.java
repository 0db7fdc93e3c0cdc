package com.telvivo.mzgs.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.data.model.Detail;
import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.data.model.Img;
import com.telvivo.mzgs.data.model.UserInfo;
import com.telvivo.mzgs.ui.activity.SearchActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import com.github.evderel.baserecyclerview.widget.ArrayAdapter;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.AbsDeletePostContract;
import com.telvivo.mzgs.contract.AbsStarContract;
import com.telvivo.mzgs.contract.BaseContract;
import com.telvivo.mzgs.presenter.SharePresenter;
import com.telvivo.mzgs.ui.activity.GestureImgActivity;
import com.telvivo.mzgs.ui.activity.ReportActivity;
import com.telvivo.mzgs.ui.dialog.BaseDialog;
import com.telvivo.mzgs.ui.dialog.PopMenuDialog;
import com.telvivo.mzgs.ui.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/** app 业务相关的工具方法 */
public class Apps {

  /** 当前登录用户的 id, 未登录为 "" */
  public static String getUserId() {
    UserInfo ui = AppManager.getUserInfo(App.get());
    return ui == null || ui.userId == null ? "" : ui.userId;
  }

  /** 是否当前登录用户 */
  public static boolean isMe(String userId) {
    String me = getUserId();
    return !Preconditions.isNullOrEmpty(me) && me.equals(userId);
  }

  /** sex: "1" 男, "2" 女 */
  public static boolean isMan(String sex) {
    return "1".equals(sex);
  }

  public static String getSexStr(String sex) {
    if ("1".equals(sex)) {
      return "男";
    } else if ("2".equals(sex)) {
      return "女";
    } else {
      return "未填写";
    }
  }

  /** 点赞状态: 1 已赞, 0 未赞 */
  public static void initLike(CheckBox like, int isLike) {
    like.setChecked(isLike == 1);
  }

  /** 置顶标记: istop 1 显示 */
  public static void initTop(View topMark, int isTop) {
    topMark.setVisibility(isTop == 1 ? View.VISIBLE : View.GONE);
  }

  /** 收藏状态: issc 1 已收藏 */
  public static boolean hasStar(int issc) {
    return issc == 1;
  }

  public static void updateStarState(Detail.D detail, boolean star) {
    detail.issc = star ? 1 : 0;
  }

  /** 关注状态: isgz 1 已关注, 0 未关注 */
  public static boolean isFollow(int isgz) {
    return isgz == 1;
  }

  public static void updateFollowState(Group.Item item, boolean follow) {
    item.isgz = follow ? 1 : 0;
    item.gzcount = String.valueOf(Integer.valueOf(countOf(item.gzcount)) + (follow ? 1 : -1));
  }

  /** 关注按钮: 已关注时 selected */
  public static void initFollow(TextView followState, int isgz) {
    boolean follow = isFollow(isgz);
    followState.setSelected(follow);
    followState.setText(follow ? "已关注" : "+ 关注");
  }

  /** 漫展关注数 */
  public static String getFollowCountStr(String count) {
    return countOf(count) + "人关注";
  }

  /** 圈子关注数 */
  public static String getFollowCount2Str(String count) {
    return "关注 " + countOf(count);
  }

  /** 圈子帖子数 */
  public static String getPostCountStr(String count) {
    return "帖子 " + countOf(count);
  }

  /** 详情页评论总数 */
  public static String getDetailCommentTotalCountStr(String count) {
    return "全部评论(" + countOf(count) + ")";
  }

  /**
   * 详情页点赞的人: names are the likers' names; count, when it is a number, how many liked in
   * all.
   */
  public static String getDetailLikeFlowStr(String count, String names) {
    if (!Preconditions.isNullOrEmpty(count) && count.trim().matches("\\d+")) {
      return names + " 等" + count.trim() + "人觉得很赞";
    }
    return names + " 觉得很赞";
  }

  /** 漫展是否售票: ispay 1 售票 */
  public static boolean isSell(int ispay) {
    return ispay == 1;
  }

  /** issaleover 1 已售罄 */
  public static String getSellStateStr(int issaleover) {
    return issaleover == 1 ? "已售罄" : "售票中";
  }

  /** 投票状态: 1 未开始, 2 进行中, 3 已结束; 只有进行中可以投票 */
  public static boolean canVote(int state) {
    return state == 2;
  }

  /** 不能投票时的提示 */
  public static String getNoVoteStr(int state) {
    if (state == 1) {
      return "投票未开始";
    } else if (state == 3) {
      return "投票已结束";
    } else {
      return "暂时不能投票";
    }
  }

  /** 投票状态显示, 同投票列表 */
  public static void initVote(View dim, TextView stateText, TextView endLabel, int state) {
    if (state == 1) {
      stateText.setText("投票未开始");
      endLabel.setVisibility(View.GONE);
      stateText.setVisibility(View.VISIBLE);
      dim.setVisibility(View.GONE);
    } else if (state == 2) {
      stateText.setText("投票进行中");
      endLabel.setVisibility(View.GONE);
      stateText.setVisibility(View.VISIBLE);
      dim.setVisibility(View.GONE);
    } else if (state == 3) {
      stateText.setText("已结束");
      stateText.setVisibility(View.GONE);
      endLabel.setVisibility(View.VISIBLE);
      dim.setVisibility(View.VISIBLE);
    }
  }

  /** 逗号分隔的图片地址 → Img 列表; null 时为空列表 */
  public static List<Img> getImgsFromStr(String imgs) {
    List<Img> list = new ArrayList<>();
    if (!Preconditions.isNullOrEmpty(imgs)) {
      for (String url : imgs.split(",")) {
        url = url.trim();
        if (!url.isEmpty()) {
          Img img = new Img();
          img.img = url;
          list.add(img);
        }
      }
    }
    return list;
  }

  /** 图片网格列数: 1 张 1 列, 2 或 4 张 2 列, 其余 3 列 */
  public static int getImgSpanCount(int count) {
    if (count <= 1) {
      return 1;
    } else if (count == 2 || count == 4) {
      return 2;
    } else {
      return 3;
    }
  }

  /** 详情页的分享参数: 内容类型 (1 资讯, 2 圈子帖, 3 漫展帖, 4 视频) 换成分享类型 */
  public static Bundle getShareArgs(Bundle args) {
    String shareType;
    switch (String.valueOf(args.getString("type"))) {
      case "1":
        shareType = "1";
        break;
      case "2":
        shareType = "3";
        break;
      case "3":
        shareType = "4";
        break;
      case "4":
        shareType = "5";
        break;
      default:
        shareType = "-1";
        break;
    }
    return Datas.argsBundleOf("type", shareType, "iId", args.getString("iId"));
  }

  /** 打开搜索, 参数为键值对 */
  public static void goSearch(Activity activity, String... keyValues) {
    Intent intent = new Intent(activity, SearchActivity.class);
    intent.putExtras(Datas.argsBundleOf(keyValues));
    activity.startActivity(intent);
  }

  /** 拨号界面 */
  public static void dial(Activity activity, String phone) {
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    activity.startActivity(intent);
  }

  /** WebView 显示 html 内容 */
  public static void loadWebPageFromData(WebView webView, String html) {
    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
  }

  private static String countOf(String count) {
    return Preconditions.isNullOrEmpty(count) ? "0" : count;
  }

  /**
   * 分享: a ShareDialog with the args ({type, iId}), bound to a new SharePresenter, shown on the
   * fragment's child fragment manager. The caller's presenter takes no part in sharing.
   */
  public static void showShareMenu(Fragment fragment, BaseContract.BaseIPresenter presenter, Bundle args) {
    ShareDialog dialog = new ShareDialog();
    dialog.setArguments(args);
    SharePresenter sharePresenter = new SharePresenter();
    dialog.bindPresenter(sharePresenter);
    sharePresenter.bindView(dialog);
    dialog.show(fragment.getChildFragmentManager(), null);
  }

  /**
   * 帖子菜单 (list rows): star/unstar, share, report (others' posts) and delete (own posts).
   * args: isStar (the state asked for), type (star type), iId, pos, userId (the author),
   * shareType, reportType, deleteType. Star goes to presenter.toggleStar(args), delete, once
   * confirmed, to presenter.delete(args); share opens the share menu with {shareType, iId};
   * report opens ReportActivity with args.
   */
  public static <P extends BaseContract.BaseIPresenter & AbsStarContract.IPresenter & AbsDeletePostContract.IPresenter>
  void showTopMenu(Fragment fragment, P presenter, Bundle args) {
    showPopMenu(fragment, presenter, args, true);
  }

  /** 帖子菜单 (my stars): as showTopMenu, without report. */
  public static <P extends BaseContract.BaseIPresenter & AbsStarContract.IPresenter & AbsDeletePostContract.IPresenter>
  void showTopMenu2(Fragment fragment, P presenter, Bundle args) {
    showPopMenu(fragment, presenter, args, false);
  }

  private static <P extends BaseContract.BaseIPresenter & AbsStarContract.IPresenter & AbsDeletePostContract.IPresenter>
  void showPopMenu(final Fragment fragment, final P presenter, final Bundle args, final boolean canReport) {
    PopMenuDialog popMenu = new PopMenuDialog();
    popMenu.show(fragment.getChildFragmentManager(), null);
    popMenu.setOnClickListener(new BaseDialog.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, View v) {
        switch (v.getId()) {
          case R.id.star:
            presenter.toggleStar(args);
            break;
          case R.id.share:
            showShareMenu(fragment, presenter,
                Datas.argsBundleOf("type", args.getString("shareType"), "iId", args.getString("iId")));
            break;
          case R.id.report:
            Intent report = new Intent(fragment.getContext(), ReportActivity.class);
            report.putExtras(args);
            fragment.startActivity(report);
            break;
          case R.id.delete:
            new AlertDialog.Builder(fragment.getContext())
                .setMessage(R.string.hint_delete)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface d, int which) {
                    presenter.delete(args);
                  }
                })
                .setNegativeButton(R.string.no, null)
                .show();
            break;
        }
      }
    });
    popMenu.setOnShowListener(new BaseDialog.OnShowListener() {
      @Override
      public void onShow(DialogInterface d) {
        Dialog dialog = (Dialog) d;
        // The author may delete; others may report.
        if (isMe(args.getString("userId"))) {
          Views.find(dialog, R.id.report).setVisibility(View.GONE);
        } else {
          Views.find(dialog, R.id.delete).setVisibility(View.GONE);
        }
        if (!canReport) {
          Views.find(dialog, R.id.report).setVisibility(View.GONE);
        }
        // isStar is the state asked for, so a starred post asks for false.
        boolean hasStar = !args.getBoolean("isStar");
        TextView starView = Views.find(dialog, R.id.star);
        starView.setSelected(hasStar);
        starView.setText(hasStar ? R.string.unStar : R.string.star);
      }
    });
  }

  /**
   * 查看大图: the tapped image of a grid (parent, an adapter of Img) and the grid's other images,
   * full screen in GestureImgActivity.
   */
  @SuppressWarnings("unchecked")
  public static void goGestureImg(Activity activity, RecyclerView parent, View view) {
    ArrayAdapter<?, Img> adapter = (ArrayAdapter<?, Img>) parent.getAdapter();
    int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
    Intent intent = new Intent(activity, GestureImgActivity.class);
    intent.putExtra("entities", new ArrayList<>(adapter.getItems()));
    intent.putExtra("pos", pos);
    activity.startActivity(intent);
  }
}
