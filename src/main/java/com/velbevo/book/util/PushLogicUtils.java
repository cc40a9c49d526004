/*
 * Routes a push or shelf-banner command string to an app screen and then records the jump through
 * fluxSolvovex. Callers use one shared instance from getInstance and call pushBookId with the raw
 * command, a Context and a source label. The command is either a JSON payload holding one of the
 * nine-digit keys below, one of three fixed numeric codes, or anything else, which is opened as a
 * book id. JSON branches parse a PushBean with the shared Gson and read title, url, sourceSub and
 * comment ids from it. Exceptions from parsing or navigation are printed and dropped.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.text.TextUtils;

import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.bean.PushBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.view.activity.AppStoreOpinionActivity;
import com.velbevo.book.view.activity.BaoYueActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.ChartActivity;
import com.velbevo.book.view.activity.CommentDetailActivity;
import com.velbevo.book.view.activity.CommentMainActivity;
import com.velbevo.book.view.activity.CommentThreeActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.GiveCouponActivity;
import com.velbevo.book.view.activity.InviteFriendsSubActivity;
import com.velbevo.book.view.activity.LeavingMessageActivity;
import com.velbevo.book.view.activity.MustReadBookActivity;
import com.velbevo.book.view.activity.ReadDurationActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.RewardShopActivity;
import com.velbevo.book.view.activity.SigninActivity_new;
import com.velbevo.book.view.activity.SigninCalendarActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.activity.TopicDetailsActivity;
import com.velbevo.book.view.activity.TopicSquareActivity;
import com.velbevo.book.view.activity.WebActivity;
import com.velbevo.book.view.activity.WebViewNewActivity;

/**
 * Stateless apart from the lazily built shared instance; the keys below are compared only as
 * substrings of the command.
 */
public class PushLogicUtils {

    private final String TAG = "Push Receive ";

    //签到的消息类型的唯一key
    private final String qiandao = "200000000";
    //签到日历的消息类型的唯一key
    private final String qiandaorili = "200000001";
    //邀请好友的消息类型的唯一key
    private final String yaoqinghaoyou = "200000002";
    //加载WebActivity
    private final String webViewAcyivity = "200000003";
    //加载精品
    private final String commonListActivity = "200000004";

    //加载必读榜
    private final String mustReadBookActivity = "200000005";

    //加载排行
    private final String chartActivity = "200000006";

    //加载书籍详情
    private final String bookDetailActivity = "200000007";

    //加载充值
    private final String rechargeMainActivity_new = "200000008";

    //加载畅读卡Activity
    private final String baoYueActivity = "200000009";

    //加载积分商城
    private final String rewardShopActivity = "200000010";

    //加载话题广场
    private final String topicSquareActivity = "200000011";

    //加载话题详情
    private final String topicDetailsActivity = "200000012";

    //加载赠送点券
    private final String giveCouponActivity = "200000013";

    //加载CDK兑换
    private final String webActivity_cdk = "200000014";

    //加载WebViewNewActivity，需要登录
    private final String webActivity_user = "200000015";

    //加载应用商店好评
    private final String appStoreOpinionActivity = "200000016";

    //加载抽奖活动
    private final String luckActivity_web = "200000017";

    //阅读时长
    private final String readDurationActivity = "200000018";

    //打开阅读器
    private final String readActivity = "200000019";

    //一级评论的标志
    private final String commentMainActivity = "200000021";
    //二级评论的消息类型的唯一key
    private final String commentDetailActivity = "200000022";
    //三级评论的消息类型的唯一key
    private final String commentThreeActivity = "200000023";

    /**
     * Double-checked locking on the class object; it relies on the volatile instance field so a
     * second thread never sees a half-built object.
     */
    public static PushLogicUtils getInstance() {
        if (instance == null) {
            synchronized (PushLogicUtils.class) {
                if (instance == null) {
                    instance = new PushLogicUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for a tapped push or banner. cmd is the raw payload and type is the source label
     * used for reporting. Branches are tried top to bottom and the first match wins, so the order
     * decides the result when a payload contains several keys, for example a comment id that
     * happens to contain another key's digits. Most branches call fluxSolvovex after starting the
     * screen. Banner taps report under the shelf labels with 600 and 9, and other sources report
     * with 100 and 1. The values for the counter arguments are copied as they stand.
     */
    public void pushBookId(String cmd, Context context, String type) {
        // The stored book id preference is cleared on every call, before any check, so it is
        // removed even when cmd is then ignored as empty.
        SPUtils.getInstance().remove("getui_push_bookid");

        // Both push providers' labels collapse to the single label "推送", so JSON branches that
        // pass type straight to fluxSolvovex report every push under one source name.
        if ("mob推送".equals(type) || "个推推送".equals(type)) {
            type = "推送";
        }

        // Any failure inside, such as malformed JSON in a Gson parse, is caught at the bottom.
        // Branches that start their screen before parsing still navigate but skip reporting.
        // Branches that parse first do neither.
        try {
            // "0", null, empty or the literal text "null" mean no target, and the method ends
            // having done nothing except clear the preference. A null cmd is covered by
            // TextUtils.isEmpty before any contains call.
            if (!("0".equals(cmd) || TextUtils.isEmpty(cmd) || "null".equals(cmd))) {
                // The comment branch is tested before all others. Inside it the three comment keys
                // are tried in the order main, detail, three, so a payload carrying more than one
                // comment key goes to the first-level list.
                if (cmd.contains("{") && (cmd.contains(commentMainActivity)||cmd.contains(commentDetailActivity)||cmd.contains(commentThreeActivity))) {
                    //评论相关推送
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String objectType = pushBean.getObjectType();

                    String commentId = pushBean.getCommentId();
                    String replyId = pushBean.getReplyId();
                    String replysId = pushBean.getReplysId();
                    String pcommentId = pushBean.getPcommentId();
                    String preplyId = pushBean.getPreplyId();
                    String preplysId = pushBean.getPreplysId();

                    // The same set of comment and reply ids is passed unchanged to each comment
                    // screen. Only objType changes the choice of screen, and only in the
                    // first-level case.
                    int objType = StringUtils.string2int(objectType);
                    // An objType of 13 opens LeavingMessageActivity instead of CommentMainActivity
                    // with identical arguments. Every comment branch reports the push title with
                    // its own fixed section label.
                    if (cmd.contains(commentMainActivity)) {
                        //一级评论列表
                        if (objType == 13){
                            LeavingMessageActivity.start(context, url, objType, commentId, replyId, replysId, pcommentId, preplyId, preplysId);
                        }else {
                            CommentMainActivity.start(context, url, objType, commentId, replyId, replysId, pcommentId, preplyId, preplysId);
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, "一级评论-评论列表", title, 100, 1, "", "", 0, 0, 0);
                    } else if (cmd.contains(commentDetailActivity)) {
                        //二级评论 讨论区
                        CommentDetailActivity.start(context, url, title, objType, commentId, replyId, replysId, pcommentId, preplyId, preplysId);
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, "二级评论-讨论区", title, 100, 1, "", "", 0, 0, 0);
                    } else if (cmd.contains(commentThreeActivity)) {
                        //三级评论
                        CommentThreeActivity.start(context, url, objType, commentId, replyId, replysId, pcommentId, preplyId, preplysId);
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, "三级评论-回复区", title, 100, 1, "", "", 0, 0, 0);
                    }


                } else if (cmd.contains("{") && cmd.contains(bookDetailActivity)) {
                    //跳到书籍详情页
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    // The book id is taken from the url field of the payload, not from cmd.
                    // Parsing happens before the start call, so a payload that fails to parse
                    // opens nothing.
                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), url, 0, "推送");
                    // Banner taps report the shelf labels with the book id in the url slot. Pushes
                    // report the payload's sourceSub under the normalized type.
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "书籍详情", 600, 9, url, "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "书籍详情", 100, 1, url, "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(rechargeMainActivity_new)) {
                    //跳到充值
                    RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
                    // The recharge screen is already started before this parse. If the JSON is
                    // malformed, the user still lands on recharge and only the report is lost.
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();

                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "充值", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "充值", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(qiandao)) {
                    //跳转到签到
                    SigninActivity_new.start(context);
                    // Same order as recharge: the sign-in screen opens first, then the payload is
                    // read only to fill sourceSub for the report.
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();

                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "签到", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "签到", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(qiandaorili)) {
                    //跳到签到日历
                    SigninCalendarActivity.startSigninNewActivity(context, "");
                    // The calendar opens with an empty second argument whatever the payload holds;
                    // the parse feeds the report only.
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "签到日历", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "签到日历", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(yaoqinghaoyou)) {
                    //跳到邀请好友
                    InviteFriendsSubActivity.start(AppUtils.getContext(), "推送");
                    // The invite screen gets the fixed source "推送" here, while the numeric invite
                    // code further down passes an empty source.
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "邀请好友", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "邀请好友", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(commonListActivity)) {
                    //精品
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    // Unlike the fixed-label branches, this one reports the payload title. That
                    // title may be replaced just below, so the report and the screen always share
                    // the same title.
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    // When the payload has no url, a built-in ranking page path is used. For
                    // example, {"title":"", …} opens that default list titled "精品".
                    if (TextUtils.isEmpty(url)) {
                        url = "Xml4Android_rankPage.aspx?k=data4sell&t=2";
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = "精品";
                    }
                    // sourceSub is forwarded to the list screen as well as to the report.
                    CommonListActivity.startCommonListActivity(AppUtils.getContext(), url, title, "推送", "推送", sourceSub);
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", title, 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, title, 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(mustReadBookActivity)) {
                    //必读榜
                    MustReadBookActivity.start(AppUtils.getContext());
                    // The must-read screen ignores the payload; title and url are parsed but
                    // unused, and only sourceSub reaches the report.
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "必读榜", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "必读榜", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(chartActivity)) {
                    //排行
                    ChartActivity.startChartActivity(AppUtils.getContext(), 0, "推送");
                    // The chart screen opens at index 0 with source "推送" regardless of the
                    // payload, which only supplies sourceSub for the report.
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "排行榜", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "排行榜", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(webViewAcyivity)) {
                    //跳转webView
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    // Parsing comes before the start call, so a malformed payload opens no web
                    // page. Title and url come straight from the payload with no default.
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    WebActivity.startWebActivity(AppUtils.getContext(), title, url, "推送");
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", title, 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, title, 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(baoYueActivity)) {
                    //跳到畅读卡
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    // The reading-card screen takes no payload data; the parse only yields
                    // sourceSub for the report.
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    BaoYueActivity.start(AppUtils.getContext());
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "畅读卡", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "畅读卡", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(rewardShopActivity)) {
                    //跳到积分商城
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    // The reward shop always opens with source "推送", and the report uses the fixed
                    // label "积分商城" rather than the payload title.
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    RewardShopActivity.start(AppUtils.getContext(), "推送");
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "积分商城", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "积分商城", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(topicSquareActivity)) {
                    //跳到话题广场
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    // Topic square ignores the payload apart from sourceSub for the report.
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String sourceSub = pushBean.getSourceSub();

                    TopicSquareActivity.start(AppUtils.getContext(), "推送");
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "话题广场", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "话题广场", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(topicDetailsActivity)) {
                    //跳到话题详情
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    // The payload url is used as the topic identifier and objectType is passed as
                    // a raw string, alongside a fixed "100000000" argument and source "推送".
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String objectType = pushBean.getObjectType();
                    String sourceSub = pushBean.getSourceSub();

                    TopicDetailsActivity.start(AppUtils.getContext(), url, objectType, "100000000", "推送");
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "话题详情", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "话题详情", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(giveCouponActivity)) {
                    //跳到赠送点券
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    // The coupon screen title comes from a string resource read through the
                    // passed-in context, so this branch needs a non-null context even though the
                    // start call uses AppUtils.getContext().
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String objectType = pushBean.getObjectType();
                    String sourceSub = pushBean.getSourceSub();

                    GiveCouponActivity.startGiveCouponActivity(AppUtils.getContext(), context.getString(R.string.text10240), "推送");
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "赠送点券", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "赠送点券", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(webActivity_cdk)) {
                    //CDK兑换
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    // The payload url and objectType are read but not used; the target page is
                    // built independently of the payload.
                    String title = pushBean.getTitle();
                    String url = pushBean.getUrl();
                    String objectType = pushBean.getObjectType();
                    String sourceSub = pushBean.getSourceSub();

                    String recharge = "CDKey/CDK";
                    String WX_CODE = "";
                    // The redemption URL is always built from the fixed path "CDKey/CDK" and an
                    // empty code, and it opens under the "包月" source rather than "推送".
                    String cdUrl = Constants.GET_CHONGZHI_WAP_URL(recharge, WX_CODE);
                    WebActivity.startWebActivity(AppUtils.getContext(), "CDKEY兑换", cdUrl, "包月");
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "CDKEY兑换", 600, 9, "", "", 0, 0, 0);
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, "CDKEY兑换", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(webActivity_user)) {
                    //登录H5
                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        // With no stored user name, the login screen opens instead and nothing is
                        // reported. The payload is not even parsed, so a malformed one raises no
                        // error on this path.
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    } else {
                        //激活H5，加上用户信息参数
                        PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                        String title = pushBean.getTitle();
                        String url = pushBean.getUrl();
                        String objectType = pushBean.getObjectType();
                        String sourceSub = pushBean.getSourceSub();

                        // The payload url is passed through Constants.Web_View_Get_User_Msg before
                        // loading, so the page opens with the user parameters attached.
                        url = Constants.Web_View_Get_User_Msg(url);
                        WebViewNewActivity.startWebViewNewActivity(AppUtils.getContext(), url);
                        if ("书架Banner".equals(type)) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", title, 600, 9, "", "", 0, 0, 0);
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, title, 100, 1, "", "", 0, 0, 0);
                        }
                    }
                } else if (cmd.contains("{") && cmd.contains(appStoreOpinionActivity)) {
                    //应用商店好评
                    AppStoreOpinionActivity.start(context);
                    // The app-store screen opens before the parse. This branch has no banner case
                    // and always reports under type with the payload title.
                    PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                    String title = pushBean.getTitle();
                    String sourceSub = pushBean.getSourceSub();

                    SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, title, 100, 1, "", "", 0, 0, 0);
                } else if (cmd.contains("{") && cmd.contains(luckActivity_web)) {
                    //抽奖活动
                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        // The lottery has the same login gate as the user web page: logged-out
                        // users see login and nothing is reported.
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    } else {
                        // The payload url is ignored. The page address is a fixed page with
                        // Constants.getUrlParam() appended, and it opens with an empty source.
                        PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                        String title = pushBean.getTitle();
                        String sourceSub = pushBean.getSourceSub();

                        String url = "https://bbs.books.example/NiuDanJi.aspx?" + Constants.getUrlParam();
                        WebActivity.startWebActivity(context, "抽奖活动", url, "");

                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, title, 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(readDurationActivity)) {
                    //阅读时长
                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        // The reading-time screen also requires a stored user name; without one
                        // only the login screen opens.
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    } else {
                        // The screen starts before parsing, so a malformed payload still opens it
                        // but skips the report.
                        ReadDurationActivity.start(context);
                        PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                        String title = pushBean.getTitle();
                        String sourceSub = pushBean.getSourceSub();

                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, title, 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("{") && cmd.contains(readActivity)) {
                    //去阅读器
                    if (ActivityManager.getInstance().isHasActivity(ReadActivity.class)) {
                        //如果阅读器存在，直接返回
                        return;
                    } else {
                        // This runs only when no ReadActivity is in the activity stack. If one is
                        // already open, the method returns with no navigation and no report. The
                        // payload url is handed to IntoReadActivityManager as the reading target.
                        PushBean pushBean = GsonFactory.getSingletonGson().fromJson(cmd, PushBean.class);
                        String url = pushBean.getUrl();
                        //去阅读器
                        IntoReadActivityManager.getInstance(context).newStartReadActivity(url);
                        String title = pushBean.getTitle();
                        String sourceSub = pushBean.getSourceSub();
                        SolvovexBookApplication.getInstance().fluxSolvovex(type, sourceSub, title, 100, 1, "", "", 0, 0, 0);
                    }
                } else if ("480273".equals(cmd)) {
                    //跳到邀请好友
                    InviteFriendsSubActivity.start(AppUtils.getContext(), "");
                    // This exact code is matched on the whole cmd, not as a substring. It reports
                    // only for banner taps or a type containing "推送", with cmd itself as the
                    // sub-label; any other source label opens the screen without reporting.
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "邀请好友", 600, 9, "", "", 0, 0, 0);
                    } else if (!TextUtils.isEmpty(type) && type.contains("推送")) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("推送", cmd, "邀请好友", 100, 1, "", "", 0, 0, 0);
                    }
                } else if ("317334".equals(cmd) || "269457".equals(cmd)) {
                    //跳到充值
                    if ("书架".equals(type) || "轮播".equals(type)) {
                        // The login gate here applies only when type is exactly "书架" or "轮播". For
                        // example, type "推送" skips the check and opens recharge even when logged
                        // out.
                        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            // Returning here also skips reporting, so a logged-out shelf tap
                            // records nothing.
                            return;
                        }
                    }
                    // Either of the two recharge codes opens the same screen with the caller's
                    // context, unlike the JSON recharge branch, which uses AppUtils.getContext().
                    RechargeMainActivity_new.startRechargeMainActivity_new(context);
                    // Reporting follows the same rule as the numeric invite code: banner taps or a
                    // type containing "推送" only.
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "充值", 600, 9, "", "", 0, 0, 0);
                    } else if (!TextUtils.isEmpty(type) && type.contains("推送")) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("推送", cmd, "充值", 100, 1, "", "", 0, 0, 0);
                    }
                } else if (cmd.contains("2000000")) {
                    //未识别的消息类型，不处理
                } else {
                    // Reached only when cmd is non-empty, matched no branch above and does not
                    // contain "2000000"; any string containing it is silently dropped just above.
                    // Everything else, including plain digits, is treated as a book id and opened
                    // as-is. Banner and push sources report with cmd in both the sub-label and the
                    // url slot.
                    BookDetailActivity.startBookDetailActivity(context, cmd, 0, "推送");
                    if ("书架Banner".equals(type)) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "书籍详情", 600, 9, cmd, "", 0, 0, 0);
                    } else if (!TextUtils.isEmpty(type) && type.contains("推送")) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("推送", cmd, "书籍详情", 100, 1, cmd, "", 0, 0, 0);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed. Any navigation that ran before the failure stays in
            // effect, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * volatile makes the write in getInstance visible to other threads before they skip the
     * synchronized block.
     */
    private static volatile PushLogicUtils instance;
}
