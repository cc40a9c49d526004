/*
 * Declares integer codes, one per named screen, fragment, service or helper, with no behavior of
 * its own. Other code can pass or compare these numbers to tell which of these places it is
 * dealing with. Each value is distinct, running from 1 to 39 with 32 left unassigned.
 */
package com.velbevo.book.util;

public class PayAPI {
    public static final int GiveCouponActivity = 3;//打赏页码
    public static final int MeFragment_New = 1;//个人中心
    public static final int CouponActivity = 2;//月票
    public static final int VipClassActivity = 4;//VIP订阅页Activity
    public static final int BaoYueActivity = 5;//包月购买
    public static final int LoginActivity = 6;//登陆页
    public static final int BookShelfSubFargment = 7;//书架
    public static final int FavoritesFragment_ALL = 8;

    public static final int FavoritesFragment_YF = 9;
    public static final int FavoritesFragment_JP = 10;
    public static final int ChapterListFragment = 11;
    public static final int ExcerptDiscussFragment = 12;//详情页评论
    public static final int BookDetailActivity = 13;
    /**
     * Names do not set the ordering, so a new entry should take an unused number rather than the
     * next one in source order.
     */
    public static final int DownloadbookActivity_bak = 14;

    public static final int BatchSubActivity = 15;

    public static final int XianHuaFragment = 16;

    public static final int RewardFragment = 17;
    public static final int YuePiaoFragment = 18;
    public static final int CuiGengFragment = 19;
    public static final int PingJiaFragment = 20;
    public static final int ReadActivity = 21;
    public static final int ReadPlayingFragment = 22;
    public static final int ReadCataloguePlayerFargment = 23;
    public static final int DownloadSubActivity = 25;

    /**
     * Holds 24 although it follows the entry holding 25, so the numbers match neither source order
     * nor any grouping.
     */
    public static final int SolvovexPlayerService = 24;
    /**
     * From here on the fields are not final, so they are not compile-time constants: they cannot
     * serve as switch case labels and can be reassigned at runtime.
     */
    public static int BindPhoneActivity = 26;
    public static int EnterPasswordActivity = 27;
    public static int RegisterPageActivity = 28;
    public static int MainActivity = 29;
    public static int PushALogicUtils = 30;
    public static int CommentPreambleActivity = 31;
    public static int SplashActivity = 33;
    public static int WebActivity = 34;
    public static int SigninActivity_new = 35;
    public static int GoldFragment = 36;
    public static int GoldExchange = 37;
    public static int TopicHomeActivity = 38;
    public static int PushBookTopicFragment = 39;


}
