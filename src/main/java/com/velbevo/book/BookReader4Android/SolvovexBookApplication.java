/*
 * Holds the single application instance and sets up the process in onCreate: it stores the
 * instance, fills in the authorization user name, resolves the install channel, and then starts
 * the database, skin and night-mode managers, the OkGo common headers and the refresh-layout
 * defaults. After that it serves as shared state. The current user is read lazily from
 * SharedPreferences and cached until saved or cleared, server addresses are taken from Constants,
 * and live pages are kept as references or in per-type stacks capped at three. Third-party SDKs
 * start only when their init methods are called; Bugly, Facebook and AppsFlyer start on the
 * main-thread handler after a 10-second delay.
 */
package com.velbevo.book.BookReader4Android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.facebook.FacebookSdk;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvovex.base.app.BaseApplication;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.Constants;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.velbevo.book.app.read.weyue.utils.StatisticsUtils;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.HttpContentParams;
import com.velbevo.book.common.mob.ShareSdkInit;
import com.velbevo.book.common.utils.HookActivityManager;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.MyDownloadsActivity;
import com.velbevo.book.view.activity.PersonInfoActivity;
import com.velbevo.book.view.fragment.bookshelftab.BookShelfSubFargment;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.zhy.changeskin.SkinManager;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口：数据库、换肤、夜间模式、网络请求、下拉刷新的初始化，当前用户，服务器地址，页面登记和第三方 SDK 的初始化。
 * 服务器地址都取自 Constants.serverBase()（系统属性 book.server）。
 */
public class SolvovexBookApplication extends BaseApplication {

    /**
     * Assigned at the start of onCreate, so getInstance() returns null until the application has
     * been created.
     */
    private static SolvovexBookApplication instance;
    private static Activity currentActivity;

    /**
     * 同一类页面最多叠几层，再打开时关掉最早的一个
     */
    private static final int MAX_SAME_ACTIVITY = 3;
    /**
     * 10 seconds in milliseconds, the delay initLater uses for every deferred SDK.
     */
    private static final long SDK_INIT_DELAY = 10 * 1000;

    /**
     * 当前用户（用户名、密码、验证码、身份标识），存在 SP 的 username/password/verifyCode/useridentity
     */
    private UserInfoDto userInfo;
    private String channel;
    private String https = "http://";
    /**
     * Set by initMobSDKShare once the share SDK has initialised, so later calls skip it.
     */
    private boolean mobInit;
    /**
     * Bound to the main looper, so the deferred SDK initialisations run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single formatter created with the application and handed out by get_yyyyMMdd.
     */
    private final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private MainActivity mainActivity;
    private MainActivity_fold_phone mainActivity_fold_phone;
    private MeFragment_en meFragment_new;
    private BookShelfSubFargment bookShelfSubFargment;
    private MyDownloadsActivity myDownloadsActivity;
    private Activity splashLoginActivity;
    private PersonInfoActivity personInfoActivity;
    private Activity shareBookActivity;

    /**
     * Per-type page stacks, oldest first; addTo caps each one at MAX_SAME_ACTIVITY.
     */
    private final List<Activity> bookDetailActivities = new LinkedList<>();
    private final List<Activity> bookCityActivities = new LinkedList<>();
    private final List<Activity> commonListActivities = new LinkedList<>();
    private final List<Activity> commentMainActivities = new LinkedList<>();
    private final List<Activity> albumDetailActivities = new LinkedList<>();
    private final List<Activity> searchResultActivities = new LinkedList<>();
    private final List<Activity> topicDetailActivities = new LinkedList<>();
    private final List<Activity> personHomePageActivities = new LinkedList<>();
    private final List<Activity> followAndFansActivities = new LinkedList<>();
    private final List<Activity> leavingMessageActivities = new LinkedList<>();

    private String choiceFragmentViewPageName = "";
    private int appBarEventType;
    private int bottomBarHeight;
    private boolean hongBaoMiniClose = true;
    private boolean newSearchRecord;
    private String destroyReadId;

    public static SolvovexBookApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The instance is assigned before super.onCreate(), so code run from the base class can
        // already reach getInstance().
        instance = this;
        super.onCreate();
        new HookActivityManager().init();
        // getUsername("") reads SharedPreferences through user(), so SPUtils must already work at
        // this point. A logged-out user gives "".
        getAuthorization().setUserName(getUsername(""));
        channel = ChannelReaderUtil.getChannel(this);
        // TextUtils.isEmpty covers both null and "", so an APK without a channel is treated as
        // "MAIN". The result is saved under the "channel" key.
        if (TextUtils.isEmpty(channel)) {
            channel = "MAIN";
        }
        SPUtils.getInstance().put("channel", channel);
        DbHelper.getInstance().init(this);
        SkinManager.getInstance().init(this);
        NightModeResource.getInstance().init(this);
        //OkGo 公共请求头，token、tk、userid 每次请求另加（BaseParams）
        HttpHeaders headers = new HttpHeaders();
        // Headers added here go with every OkGo request. appversion is read once, so it stays
        // fixed for the life of the process.
        headers.put("appversion", appInfo().version);
        headers.put("mobileType", "Android");
        OkGo.getInstance().init(this).addCommonHeaders(headers);
        //下拉刷新、上拉加载：布局里没写头部、尾部的都用这两个
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    //服务器地址-开始
    public String getIP1() {
        // The line number becomes the book.server.N property through Constants.GET_NET_IP; unset
        // lines use book.server.
        return Constants.GET_NET_IP(1);
    }

    public String getIP2() {
        return Constants.GET_NET_IP(2);
    }

    public String getIP4() {
        return Constants.GET_NET_IP(4);
    }

    /**
     * The test, comment and statistics servers all resolve to the same serverBase().
     */
    public String getTestIP() {
        return Constants.serverBase();
    }

    /**
     * 评论服务器
     */
    public String getPLIP() {
        return Constants.serverBase();
    }

    /**
     * 统计服务器
     */
    public String getFluxSolvovex() {
        return Constants.serverBase();
    }

    /**
     * 发表评论、话题的地址，参数接在后面
     */
    public String getCommentCheckAPI() {
        // isExamination() always returns false, so this always uses getPLIP(). Either base ends in
        // "/", and the page name plus "?" follows, so the caller appends parameters directly.
        return (isExamination() ? Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) : getPLIP()) + "xml4android_CommentCheckPage.aspx?";
    }

    /**
     * 版本接口下发的协议头；服务器地址由设置给出，已带协议头
     */
    public void setHttps(String https) {
        this.https = https;
    }

    /**
     * 审核模式：本版本没有
     */
    public boolean isExamination() {
        return false;
    }
    //服务器地址-结束

    //统计-开始
    public void fluxSolvovex(String source, String sourceSub, String channelSub, int sourceSubIndex, int channelSubIndex,
                             String dataId, String dataSubId, int channelId4Data, int pcId, int scId) {
        // Forwards all arguments unchanged to the StatisticsUtils singleton.
        StatisticsUtils.getInstance().fluxSolvovex(source, sourceSub, channelSub, sourceSubIndex, channelSubIndex,
                dataId, dataSubId, channelId4Data, pcId, scId);
    }

    /**
     * 统计地址的公共参数
     */
    public String fluxFaooCommDate() {
        // Starts with "&", unlike Constants.getUrlParam, so it goes after an address that already
        // has a query string.
        return "&userid=" + getUsername("") + HttpContentParams.getInstance().getUrlParams("&");
    }

    /**
     * 网络恢复后上传积攒的统计
     */
    public void checkNetUnable() {
        // Delegates to StatisticsUtils, which decides what is pending and whether it can be sent.
        StatisticsUtils.getInstance().updateStatisticsData();
    }
    //统计-结束

    //用户-开始
    private UserInfoDto user() {
        // Loaded from the four SharedPreferences keys on first use and kept until saveUserBean or
        // clearUserBean resets it to null; missing keys become "".
        if (userInfo == null) {
            UserInfoDto dto = new UserInfoDto();
            dto.setUsername(SPUtils.getInstance().getString("username", ""));
            dto.setPassword(SPUtils.getInstance().getString("password", ""));
            dto.setVerifyCode(SPUtils.getInstance().getString("verifyCode", ""));
            dto.setUser_identity(SPUtils.getInstance().getString("useridentity", ""));
            userInfo = dto;
        }
        return userInfo;
    }

    /**
     * @param defaultName 没有登录（游客也没有创建）时返回的值
     */
    public String getUsername(String defaultName) {
        String username = user().getUsername();
        // Both null and "" count as not logged in and return defaultName.
        return TextUtils.isEmpty(username) ? defaultName : username;
    }

    public String getPassword() {
        return user().getPassword();
    }

    public String getVerifyCode() {
        return user().getVerifyCode();
    }

    public String getUseridentity() {
        return user().getUser_identity();
    }

    public void saveUserBean(UserBean bean) {
        SPUtils.getInstance().put("username", bean.getId());
        SPUtils.getInstance().put("password", bean.getPwd());
        SPUtils.getInstance().put("verifyCode", bean.getVcode());
        SPUtils.getInstance().put("useridentity", bean.getUit());
        // Dropping the cache makes the next getter reload from SharedPreferences, so the new
        // values are seen without updating each field.
        userInfo = null;
    }

    public void clearUserBean() {
        SPUtils.getInstance().remove("username");
        SPUtils.getInstance().remove("password");
        SPUtils.getInstance().remove("verifyCode");
        SPUtils.getInstance().remove("useridentity");
        // Resetting the cache after the removals makes the next read build a user with all fields
        // "".
        userInfo = null;
    }

    /**
     * 保存服务器下发的 key1、key2：data 用 key（RSA 包着的 AES 密钥）解开后是 {"key1":..,"key2":..}
     *
     * @return 解不开时为 true，调用方就此停下
     */
    public boolean saveKey1AndKey2Bean(BaseResponse<String> response) {
        try {
            // response.getKey() is RSA-decrypted into the AES key string, which then decrypts
            // response.getData() into JSON. Any failure along the way goes to the catch.
            String aesKey = EncryptionUtil.getInstance().getRSADecrypt_e20(response.getKey());
            JSONObject keys = new JSONObject(EncryptionUtil.getInstance().getAESDecrypt(response.getData(), aesKey));
            // key1 is written before key2 is read. If the JSON lacks key2, key1 stays saved and
            // the method still returns true.
            SPUtils.getInstance().put(Constants.SP_KEY1, keys.getString("key1"));
            SPUtils.getInstance().put(Constants.SP_KEY2, keys.getString("key2"));
            return false;
        } catch (Exception e) {
            LogUtils.e("saveKey1AndKey2Bean : " + e);
            return true;
        }
    }

    /**
     * 设备信息 p1..p5（MainActivity 启动时存）
     */
    private String getIMEI(int index) {
        // Index n reads the key "p"+n; for example, getIMEI3 reads "p3", and getIMEI6 and getIMEI7
        // read "p6" and "p7" the same way. Unset keys give "".
        return SPUtils.getInstance().getString("p" + index, "");
    }

    public String getIMEI1() {
        return getIMEI(1);
    }

    public String getIMEI2() {
        return getIMEI(2);
    }

    public String getIMEI3() {
        return getIMEI(3);
    }

    public String getIMEI4() {
        return getIMEI(4);
    }

    public String getIMEI5() {
        return getIMEI(5);
    }

    public String getIMEI6() {
        return getIMEI(6);
    }

    public String getIMEI7() {
        return getIMEI(7);
    }

    public String getChannel() {
        return channel;
    }

    public boolean isEnglish() {
        // Any stored language starting with "en", such as "en_US", counts as English. With no
        // value stored, the default "zh_CN" gives false.
        return SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN").startsWith("en");
    }

    public SimpleDateFormat get_yyyyMMdd() {
        return yyyyMMdd;
    }
    //用户-结束

    //第三方 SDK-开始
    /**
     * @return 之前已经初始化过时为 true
     */
    public boolean initMobSDKShare() {
        // Returns the earlier flag, so the first call returns false and later calls return true.
        // The flag is set only after initMobSDK returns, so an init that throws leaves it false
        // for a retry.
        boolean init = mobInit;
        if (!mobInit) {
            ShareSdkInit.getInstance().initMobSDK();
            mobInit = true;
        }
        return init;
    }

    public void initJPush() {
        MTPushPrivatesApi.init(this);
    }

    /**
     * 推送的替身没有别名可设
     */
    public void setJpushAlias(String alias) {
        LogUtils.e("push alias " + alias);
    }

    /**
     * 统计和崩溃上报的 SDK 不急：启动 10 秒后再初始化，不占启动；初始化出错只记日志
     */
    private void initLater(String name, Runnable init) {
        // Each SDK runs in its own posted task, and catching Throwable keeps one failing SDK from
        // crashing the app or stopping the others.
        handler.postDelayed(() -> {
            try {
                init.run();
            } catch (Throwable e) {
                LogUtils.e(name + " : " + e);
            }
        }, SDK_INIT_DELAY);
    }

    public void initBugly() {
        initLater("initBugly", () -> {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", isApkInDebug());
            // The user id is read when the task runs, 10 seconds after initBugly is called, not at
            // the moment of the call.
            CrashReport.setUserId(this, getUsername(""));
        });
    }

    public void initFacebookSDK() {
        initLater("initFacebookSDK", () -> {
            // The application id is set before sdkInitialize so the SDK has it during
            // initialisation.
            FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
            FacebookSdk.sdkInitialize(this);
        });
    }

    public void initAppsFlyerLib() {
        initLater("initAppsFlyerLib", () -> {
            // init is given no conversion listener, and start then begins tracking for this
            // application.
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
            AppsFlyerLib.getInstance().start(this);
        });
    }

    /**
     * 广点通的替身不需要初始化
     */
    public void initGDTAD() {
    }

    /**
     * 本版本不带穿山甲 SDK，它的广告位都改用广点通
     */
    public boolean isCsjClose() {
        return true;
    }
    //第三方 SDK-结束

    //页面登记-开始
    public void addActivity(Activity activity) {
        // activityList is inherited and is created here on the first add if it is still null.
        if (activityList == null) {
            activityList = new LinkedList<>();
        }
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activityList != null) {
            // Removing a page that was never added leaves the list unchanged.
            activityList.remove(activity);
        }
    }

    /**
     * 除主页外登记的页面
     */
    public LinkedList<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 关掉除主页外的所有页面
     */
    public void removeAndFinishMainOtherActivity() {
        if (activityList == null) {
            return;
        }
        // Iterates over a copy so the loop is unaffected if activityList changes while pages
        // finish; the list is cleared afterwards either way.
        for (Activity activity : new LinkedList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    private void addTo(List<Activity> list, Activity activity) {
        list.add(activity);
        // A stack holding more than three pages has its oldest entry removed and finished, so
        // opening a fourth book-detail page finishes the first. A page added twice counts twice.
        if (list.size() > MAX_SAME_ACTIVITY) {
            list.remove(0).finish();
        }
    }

    public void addBookDetailActivity(Activity activity) {
        addTo(bookDetailActivities, activity);
    }

    public void removeBookDetailActivity(Activity activity) {
        // A page that is never removed stays in its stack, counts toward the cap, and may later be
        // finished again by addTo.
        bookDetailActivities.remove(activity);
    }

    public void addBookCityActivity(Activity activity) {
        addTo(bookCityActivities, activity);
    }

    public void removeBookCityActivity(Activity activity) {
        bookCityActivities.remove(activity);
    }

    public void addCommonListActivity(Activity activity) {
        addTo(commonListActivities, activity);
    }

    public void removeCommonListActivity(Activity activity) {
        commonListActivities.remove(activity);
    }

    public void addCommentMainActivity(Activity activity) {
        addTo(commentMainActivities, activity);
    }

    public void removeCommentMainActivity(Activity activity) {
        commentMainActivities.remove(activity);
    }

    public void addAlbumDetailActivity(Activity activity) {
        addTo(albumDetailActivities, activity);
    }

    public void removeAlbumDetailActivity(Activity activity) {
        albumDetailActivities.remove(activity);
    }

    public void addSearchResultActivity(Activity activity) {
        addTo(searchResultActivities, activity);
    }

    public void removeSearchResultActivity(Activity activity) {
        searchResultActivities.remove(activity);
    }

    public void addTopicDetailActivity(Activity activity) {
        addTo(topicDetailActivities, activity);
    }

    public void removeTopicDetailActivity(Activity activity) {
        topicDetailActivities.remove(activity);
    }

    public void addPersonHomePageAcivity(Activity activity) {
        addTo(personHomePageActivities, activity);
    }

    public void removePersonHomePageAcivity(Activity activity) {
        personHomePageActivities.remove(activity);
    }

    public void addFollowAndFansActivity(Activity activity) {
        addTo(followAndFansActivities, activity);
    }

    public void removeFollowAndFansActivity(Activity activity) {
        followAndFansActivities.remove(activity);
    }

    public void addLeavingMessageActivity(Activity activity) {
        addTo(leavingMessageActivities, activity);
    }

    public void removeLeavingMessageActivity(Activity activity) {
        leavingMessageActivities.remove(activity);
    }

    /**
     * These page and fragment fields hold whatever was last set; nothing in this class clears them
     * except finishShareBookActivity.
     */
    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MainActivity_fold_phone getMainActivity_fold_phone() {
        return mainActivity_fold_phone;
    }

    public void setMainActivity_fold_phone(MainActivity_fold_phone mainActivity_fold_phone) {
        this.mainActivity_fold_phone = mainActivity_fold_phone;
    }

    public MeFragment_en getMeFragment_New() {
        return meFragment_new;
    }

    public void setMeFragment_new(MeFragment_en meFragment) {
        this.meFragment_new = meFragment;
    }

    public BookShelfSubFargment getBookShelfSubFargment() {
        return bookShelfSubFargment;
    }

    public void setBookShelfSubFargment(BookShelfSubFargment bookShelfSubFargment) {
        this.bookShelfSubFargment = bookShelfSubFargment;
    }

    public MyDownloadsActivity getMyDownloadsActivity() {
        return myDownloadsActivity;
    }

    public void setMyDownloadsActivity(MyDownloadsActivity myDownloadsActivity) {
        this.myDownloadsActivity = myDownloadsActivity;
    }

    public Activity getSplashLoginActivity() {
        return splashLoginActivity;
    }

    public void setSplashLoginActivity(Activity splashLoginActivity) {
        this.splashLoginActivity = splashLoginActivity;
    }

    public PersonInfoActivity getPersonInfoActivity() {
        return personInfoActivity;
    }

    public void setPersonInfoActivity(PersonInfoActivity personInfoActivity) {
        this.personInfoActivity = personInfoActivity;
    }

    public Activity getShareBookActivity() {
        return shareBookActivity;
    }

    public void setShareBookActivity(Activity shareBookActivity) {
        this.shareBookActivity = shareBookActivity;
    }

    public void finishShareBookActivity() {
        if (shareBookActivity != null) {
            // The reference is cleared after finishing, so a second call does nothing.
            shareBookActivity.finish();
            shareBookActivity = null;
        }
    }
    //页面登记-结束

    //界面状态-开始
    public String getChoiceFragmentViewPageName() {
        return choiceFragmentViewPageName;
    }

    public void setChoiceFragmentViewPageName(String choiceFragmentViewPageName) {
        this.choiceFragmentViewPageName = choiceFragmentViewPageName;
    }

    public void setAppBarEventType(int appBarEventType) {
        this.appBarEventType = appBarEventType;
    }

    public int getBottomBarHeight() {
        return bottomBarHeight;
    }

    public void setBottomBarHeight(int bottomBarHeight) {
        this.bottomBarHeight = bottomBarHeight;
    }

    /**
     * 屏幕最小宽度（dp）落在哪一档：0（手机）、533、662、800、820
     */
    public int getValuesString() {
        // Keeps the largest step that does not exceed smallestScreenWidthDp: 700 dp gives 662, 820
        // and above give 820, and anything under 533 gives 0.
        int sw = getResources().getConfiguration().smallestScreenWidthDp;
        int value = 0;
        for (int step : new int[]{533, 662, 800, 820}) {
            if (sw >= step) {
                value = step;
            }
        }
        return value;
    }

    public boolean isHongBaoMiniClose() {
        return hongBaoMiniClose;
    }

    public void setHongBaoMiniClose(boolean hongBaoMiniClose) {
        this.hongBaoMiniClose = hongBaoMiniClose;
    }

    public boolean isNewSearchRecord() {
        return newSearchRecord;
    }

    public void setNewSearchRecord(boolean newSearchRecord) {
        this.newSearchRecord = newSearchRecord;
    }

    public String getDestroyReadId() {
        return destroyReadId;
    }

    public void setDestroyReadId(String destroyReadId) {
        this.destroyReadId = destroyReadId;
    }
    //界面状态-结束
}
