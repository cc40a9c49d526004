/*
 * Collects the request paths the client sends to its content server as String constants in an
 * interface, which makes every field implicitly public, static and final and lets javac inline
 * each value into the classes that read it, so changing a value needs those callers recompiled.
 * Most entries name an .aspx page or a static .htm file under xml/, and one is a full address.
 * Several names hold the same value, so one endpoint can be reached under more than one constant.
 */
package com.velbevo.book.constants;

public interface API {
    //免费列表接口
    String Free = "xml4android_listPage.aspx&c=0&s=0&o=1&ws=6&a=0&t=0&w=5&ku=y&k=";
    String BOOKSHELF = "Xml4Android_rankPage.aspx";//书架
    String BOOKCITY = "xml4android_listPage.aspx";//书城
    String API_AIRECOMMEND = "Api_AiRecommend.aspx";//智能推荐
    String type9Url = "";
    /**
     * Entries under xml/ name static .htm files rather than .aspx pages, and none of them carries
     * a query inside the constant.
     */
    String CHOICE = "xml/Recommended20221001Base64.htm";
    String LISTENING = "xml/ListenRecommendedBase64.htm";
    String COLLEAGUE = "xml/recommendedColleague20221011Base64.htm";
    String GIRL = "xml/RecommendedGril20221011Base64.htm";
    String REBATE = "xml/recommendedRebate20221011Base64.htm";
    String RANKEDGIRLBASE64 = "xml/RankedGirlBase64.htm";
    String CHOICEMORE = "Xml4Android_choicePage.aspx";//精选更多
    String XML4LISTEN_CHOICEPAGE = "Xml4Listen_choicePage.aspx";//精选更多
    String GOUPVIPCLASS = "Xml4Android_PayForServicePage.aspx";//升级VIP页面
    String XML4_ANDROID_CONTENT_PAGE = "Xml4Android_ContentPage.aspx";//书籍详情
    String XML4ANDROID_TYPAYMENT_POST = "xml/TYPayMent.htm";// 充值通道
    String Xml4Android_BaoYuePage_POST = "Xml4Android_BaoYuePage.aspx";//包月省钱特权
    /**
     * Holds the same string as Xml4Android_BaoYuePage_POST, so the two names are interchangeable.
     */
    String BAOYUEPAGE = "Xml4Android_BaoYuePage.aspx";//包月省钱特权
    String REQ4CHONGZHITONGJI = "req4chongzhitongji.aspx";//支付信息统计
    String XML4LISTEN_BUYNODE = "Xml4Listen_buyNode.aspx"; //购买章节
    String XML4_ANDROID_DOWNPAGE = "Xml4Android_DownPage.aspx";
    String XML4_ANDROID_NOVEL_LISTPAGE = "Xml4android_novel_listPage.aspx";
    String XML4LISTEN_NOVER_LISTPAGE = "Xml4Listen_novel_listPage.aspx";
    String Xml4_SMS_VerifySend = "regist/Xml4SMSVerifySend.aspx";//免密验证码发送
    String XML4_SELVERIFY = "regist/Xml4SelVerify.aspx";//免密验证码校验
    String XML4_SMS_REGISTER_SEND = "regist/Xml4SMSRegisterSend.aspx"; //非免密验证码发送
    String XML4_SMS_REGISTER_VERIFY = "regist/Xml4SMSRegisterVerify.aspx";//非免密验证码检验注册
    String XML4_SMS_REGISTER_PWD = "regist/Xml4SMSRegisterPwd.aspx";//注册时设置密码
    String XML4_SETPHONEN = "regist/Xml4SetPhoneN.aspx";//绑定手机号接口
    String XML4SMSLOGIN = "regist/Xml4SMSLogin.aspx";//验证码登录
    String XML4SMSONEKEYLOGIN = "regist/Xml4SMSOneKeyLogin.aspx";//一键登录
    String XML4SMSFUNVERIFY = "regist/Xml4SMSFunVerify.aspx";//验证码申请支付
    /**
     * Unlike every other constant in this interface, this value is a full address with scheme,
     * host and port rather than a path.
     */
    String CHONGZHIIOS = "http://203.0.113.10:8088/V4.0/xml/chongzhiios.htm";//IOS平台充值
    String XML4_ANDROID_FUNCTIONPAGE = "Xml4Android_FunctionPage.aspx";
    String XML4ANDROID_YOUNGERLISTPAGE = "xml4android_YoungerlistPage.aspx";//新手必读
    String XML4ANDROID_SEARCHKEYSPAGE = "Xml4Android_searchKeysPage.aspx";//书架搜索关键字
    /**
     * Same string as BOOKCITY; Free also begins with this page name but adds parameters after it.
     */
    String XML4ANDROID_LISTPAGE = "xml4android_listPage.aspx";// 免费列表接口
    String XML4ANDROID_GXLISTPAGE = "xml4android_gxlistPage.aspx";// 更新列表接口
    String XML4ANDROID_SEARCHAUTHORPAGE = "Xml4android_SearchAuthorPage.aspx";
    /**
     * Same string as XML4_ANDROID_NOVEL_LISTPAGE and NOVEL_LISTPAGE.
     */
    String XML4ANDROID_NOVEL_LISTPAGE = "Xml4android_novel_listPage.aspx";// 各种列表接口，小说频道类型，小说关键字
    String XML4ANDROID_RECONMENDPAGE = "Xml4Android_ReconmendPage.aspx";  //点击推荐位接口
    String XML4ANDROID_SEARCHPAGE = "Xml4Android_searchPage.aspx";// 搜索界面接口
    String XML4ANDROID_COMMENTFUNPAGE = "xml4android_CommentFunPage.aspx";// 校对功能接口
    String XML4ANDROID_SCOREFUNPAGE = "xml4android_ScoreFunPage.aspx";// 评分功能接口
    String XML4ANDROID_BDLISTPAGE = "Xml4Android_BDListPage.aspx";// 已预定页面接口
    String MYCOMMENTPAGE = "xml4android_MyCommentPage.aspx";// 我的评论相关接口
    String XML4ANDROID_CHENGJIU = "Xml4Android_Chengjiu.aspx";
    String COMMENTPAGE = "xml4android_CommentPage.aspx";// 评论相关接口
    String SUBCOMMENTPAGE = "xml4android_SubCommentPage.aspx";// 评论相关接口
    String FAVORIATEPAGE = "Xml4Android_FavoriatePage.aspx";// 收藏接口
    String XML4ANDROID_FANSPAGE = "Xml4Android_FansPage.aspx";
    String DOINFONEWPAGE = "Xml4Android_DoInfoNewPage.aspx"; //新的消息处理接口
    String XML4ANDROID_INFOPAGE = "Xml4Android_InfoPage.aspx"; //消息
    String RELEVANTPAGE = "Xml4Android_relevantPage.aspx";//相关阅读
    String XML4ANDROID_RELEVANTLISTPAGE = "Xml4Android_relevantListPage.aspx";// 相关阅读
    String XML4LISTENR_RELEVANTPAGE = "Xml4Listen_relevantPage.aspx";// 相关听读
    String RANKEDNEWBASE64 = "xml/RankedNewBase64.htm";
    String RANKEDTYPEBASE64 = "xml/RankedTypeBase64.htm";
    String RANKEDTOTALBASE64 = "xml/RankedTotalNewBase64.htm";
    String SHATE_PIC = "Xml4Android_SharePic.aspx";//分享图片信息
    String XML4ANDROID_RANKINGINDEXPAGE = "Xml4Android_RankingIndexPage.aspx";//排行榜首页
    String XML4ANDROID_SHAREUMIDPAGE = "Xml4Android_ShareUMIDPage.aspx";//分享图ID信息
    String XML4ANDROID_NOVELNODEUPDATEREMIND = "Xml4Android_NovelNodeUpdateRemind.aspx";//章节更新提醒
    /**
     * Despite the XML4ANDROID prefix, this holds the Xml4Listen page, the same string as
     * XML4LISTENR_CATEGORYLIST.
     */
    String XML4ANDROID_CATEGORYLIST = "Xml4Listen_categoryList.aspx";//听读分类列表
    String XML4ANDROID_SYSMSGPAGE = "Xml4Android_SysMsgPage.aspx";//系统消息列表
    String XML4ANDROID_RECHARGEPAGE = "Xml4Android_rechargePage.aspx";//vip包月页面信息
    String XML4ANDROID_RECOMMEND_PAGE_NEWBIE = "Xml4Android_NewUserReadPage.aspx";//推荐页面 新版
    String XML4LISTENR_CATEGORYLIST = "Xml4Listen_categoryList.aspx";//听读分类列表
    String XML4LISTENR_FAVORIATEPAGE = "Xml4Listen_favoriatePage.aspx";//收藏列表
    /**
     * Same string as XML4LISTENR_FAVORIATEPAGE just above.
     */
    String XML4LISTEN_FAVORIATEPAGE = "Xml4Listen_favoriatePage.aspx";//收藏列表

    String KEYSPAGE = "Xml4Android_KeysPage.aspx";
    String NOVEL_LISTPAGE = "Xml4android_novel_listPage.aspx";// 各种列表接口，小说频道类型，小说关键字
    String CHONGZHIANDROID = "chongzhiandroid.aspx";//充值
    String TTS_SPEECH = "Xml4Android_BaiduTTs.aspx";
    String GETTYPE = "xml/GetType_20230823.htm";
    String KIND_BOY = "xml/GetBoyLabel.htm";
    String KIND_GRIL = "xml/GetGirlLabel.htm";
}
