/*
 * Shows a screen of extra recharge options and sends each tapped row to a payment page.
 * getExtrasData stores the amount, and initView checks the login, sets row visibility by build
 * type and channel, and wires listeners through initListener. Most listeners call
 * GotoWangyinChongzhiPage with a pay type that picks a server path, then either hand the URL to an
 * external app through an ACTION_VIEW intent or load it in WebActivity. LoadChannelID parses a
 * channel element from a bundled XML resource and caches it, and nightModeChange recolors the rows
 * for the reading theme.
 */
package com.velbevo.book.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.text.view.AlignTextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RechargeMoreActivity extends SolvovexBaseActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {

    /**
     * Request code passed to startActivityForResult when CtccSmsPayActivity is opened, so a
     * returned result can be matched to that launch.
     */
    int GET_PAY = 3;
    /**
     * Classpath resource name that LoadChannelID reads through getResFileContent.
     */
    private final String CHANNEL_FILE = "mmiap.xml";
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.ll_mobile_sms)
    LinearLayout ll_mobile_sms;
    @BindView(R.id.ll_dianxin_sms)
    LinearLayout llDianxinDms;
    @BindView(R.id.ll_web_sms_quick)
    LinearLayout ll_web_sms_quick;
    @BindView(R.id.ll_web_zhifubao)
    LinearLayout ll_web_zhifubao;
    @BindView(R.id.ll_web_webchat)
    LinearLayout ll_web_webchat;
    @BindView(R.id.ll_web_bank_internet)
    LinearLayout ll_web_bank_internet;


    @BindView(R.id.ll_web_yijianzhifu)
    LinearLayout ll_web_yijianzhifu;

    /**
     * 中国联通点卡
     */
    @BindView(R.id.ll_web_liantong_card)
    LinearLayout ll_web_liantong_card;

    /**
     * 中国移动点卡
     */
    @BindView(R.id.ll_web_mobile_card)
    LinearLayout ll_web_mobile_card;

    /**
     * 中国电信点卡
     */
    @BindView(R.id.ll_web_dianxin_card)
    LinearLayout ll_web_dianxin_card;

    /**
     * 游戏点卡
     */
    @BindView(R.id.ll_web_game_card)
    LinearLayout ll_web_game_card;
    /**
     * google play
     */
    @BindView(R.id.ll_web_google_play)
    LinearLayout ll_web_google_play;
    /***联通短信**/
    @BindView(R.id.ll_web_liantong_sms)
    LinearLayout ll_web_liantong_sms;

    /***联通短信**/
    @BindView(R.id.ll_web_liantong_sms_2)
    LinearLayout ll_web_liantong_sms_2;
    /***移动短信**/
    @BindView(R.id.ll_web_mobile_sms)
    LinearLayout ll_web_mobile_sms;
    // 电信短信
    @BindView(R.id.ll_web_dianxin_sms)
    LinearLayout ll_web_dianxin_sms;

    /**
     * cdk兑换码
     */
    @BindView(R.id.ll_web_cdkey_card)
    LinearLayout ll_web_cdkey_card;

    @BindView(R.id.vip_up_rule)
    LinearLayout vip_up_rule;
    /**
     * Permission-to-explanation maps, each holding one entry, filled in initView.
     */
    private Map<String, String> noteMap_sms;
    private Map<String, String> noteMap_phone;
    /**
     * Amount placed in every recharge URL; set by getExtrasData with the currency sign stripped,
     * or 365 when none was passed.
     */
    private String money;
    /**
     * True when the application channel equals GOOGLE. It is set in initView, so it stays false if
     * initView returned early for a missing user name, and GotoWangyinChongzhiPage reads it to add
     * a diagnostic code to its toast.
     */
    private boolean googleChannel;
    /**
     * Cache for LoadChannelID; null means not yet read or the read failed, so a failed parse is
     * tried again on the next call.
     */
    private String channelID;
    /**
     * Permission lists, each holding a single permission, built in initView alongside the note
     * maps.
     */
    private List<String> permissionList_phone;
    private List<String> permissionList_sms;
    private int code_request_permission = 0x400;

    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;

    @BindView(R.id.tv_permission_explanation)
    TextView tvPermissionExplanation;

    @BindView(R.id.card_permission)
    CardView cardPermission;


    int intentCode = 0;
    @BindView(R.id.tv_sjdx)
    TextView tv_sjdx;
    @BindView(R.id.tv_zfb)
    TextView tv_zfb;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_dxkc)
    TextView tv_dxkc;
    @BindView(R.id.tv_yddx)
    TextView tv_yddx;
    @BindView(R.id.tv_ltdx)
    TextView tv_ltdx;
    @BindView(R.id.tv_dxdx)
    TextView tv_dxdx;
    @BindView(R.id.tv_dkcc)
    TextView tv_dkcc;
    @BindView(R.id.tv_ggcz)
    TextView tv_ggcz;
    @BindView(R.id.tv_cdkdh)
    TextView tv_cdkdh;
    @BindView(R.id.tv_msg)
    AlignTextView tv_msg;
    @BindView(R.id.linear_racharge_more)
    LinearLayout linearRachargeMore;


    @Override
    public void initView() {
        // Without a user name the login dialog is shown and setup stops here, so this screen gets
        // no title, row visibility changes or click listeners.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            showMikDialog(6);
            return;
        }
        headerTitleTv.setText(getString(R.string.text10200));
        // Three rows start hidden; the two web rows come back only for debug builds or the GOOGLE
        // channel, while ll_mobile_sms stays hidden in every case.
        gone(ll_mobile_sms, ll_web_zhifubao, ll_web_webchat);
        googleChannel = "GOOGLE".equals(SolvovexBookApplication.getInstance().getChannel());
        if (AppUtils.isApkInDebug() || googleChannel) {
            visible(ll_web_zhifubao, ll_web_webchat);
        }
        // These two rows are hidden, although initListener still attaches listeners to them below.
        gone(ll_web_game_card);
        gone(llDianxinDms);
        initListener();
        permissionList_phone = new ArrayList<>();
        permissionList_phone.add(Manifest.permission.READ_PHONE_STATE);

        noteMap_phone = new HashMap<>();
        noteMap_phone.put(Manifest.permission.READ_PHONE_STATE, getString(R.string.text1958));

        permissionList_sms = new ArrayList<>();
        permissionList_sms.add(Manifest.permission.SEND_SMS);
        noteMap_sms = new HashMap<>();
        noteMap_sms.put(Manifest.permission.SEND_SMS, getString(R.string.text1959));

        //适配夜间模式
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_recharge_more;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // Trace: "￥30" becomes "30", and a missing or empty value becomes "365". Only the
        // full-width yen sign is removed, so any other characters remain in the amount sent in the
        // URL.
        money = bundle.getString("money");
        if (TextUtils.isEmpty(money)) {
            money = "365";
        } else {
            money = money.replace("￥", "");
        }
    }

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    /**
     * Attaches a HookDoubleClick-wrapped listener to each row. Every web row passes its own pay
     * type to GotoWangyinChongzhiPage, which owns the URL and routing, so a new row needs both a
     * listener here and a case there.
     */
    private void initListener() {


        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the back tap through fluxSolvovex before closing the screen.
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        llDianxinDms.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoDianxinChongzhiPage();
            }
        }));
        ll_web_zhifubao.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pay types 11 and 12 are the only ones that GotoWangyinChongzhiPage sends to an
                // external app instead of WebActivity.
                GotoWangyinChongzhiPage(11);
            }
        }));
        ll_web_webchat.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(12);
            }
        }));

        ll_web_bank_internet.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(1);

            }
        }));

        ll_web_yijianzhifu.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(8);

            }
        }));
        /**中国联通点卡**/
        ll_web_liantong_card.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(4);
            }
        }));
        /**中国移动点卡**/
        ll_web_mobile_card.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(3);
            }
        }));
        /**中国电信点卡**/
        ll_web_dianxin_card.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(5);
            }
        }));
        /**游戏点卡**/
        ll_web_game_card.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(2);

            }
        }));

        /**联通短信**/
        ll_web_liantong_sms.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(14);
            }
        }));


        ll_web_liantong_sms_2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(16);
            }
        }));
        /**移动短信**/
        ll_web_mobile_sms.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(13);
            }
        }));
        /**
         * 电信短信
         */
        ll_web_dianxin_sms.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(15);
            }
        }));
        /**
         * 短信充值
         */
        ll_web_sms_quick.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoWangyinChongzhiPage(6);
            }
        }));
        /**
         * cdk兑换码
         */
        ll_web_cdkey_card.setOnClickListener(new HookDoubleClick(view -> {
            GotoWangyinChongzhiPage(17);
        }));

        vip_up_rule.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help page URL is the host chosen by the stored netIp setting (1 when unset)
                // plus a fixed path, opened with the application context.
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10042), Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "xml/Help_3.htm", false, "更多支付方式");
            }
        }));
        ll_web_google_play.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the separate pay screen, logs the tap, then finishes this screen so that
                // going back skips it.
                startNewActivity(GooglePayActivity.class);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "GOOGLE充值", "GOOGLE充值", 200, 2, "", "", 0, 0, 0);
                finish();

            }
        }));
    }


    /**
     * 打开电信充值页面
     */
    public void GotoDianxinChongzhiPage() {
        // The only caller is the llDianxinDms row, which initView hides.
        Intent intent = new Intent();
        intent.setClass(this, CtccSmsPayActivity.class);
        startActivityForResult(intent, GET_PAY);

    }

    /**
     * 按支付类型打开对应的充值页面
     */
    public void GotoWangyinChongzhiPage(int payType) {
        // Cases 7, 9 and 10 break without setting these, so those pay types reach the WebActivity
        // call with an empty title and URL.
        String chongzhiUrl = "";
        String activityName = "";
        String payRef = "";
        // default is listed first, but as in any Java switch it handles only values that no case
        // names; for example pay type 99 gives payRef wap/index.
        switch (payType) {
            default:
                payRef = "wap/index";
                // Every URL comes from the same helper with only payRef changing, and the amount
                // is always the money field.
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                activityName = "更多支付方式";
                break;
            case 1:// 网银充值
                payRef = "wap/Pay4Bank";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                activityName = "网银充值";
                break;
            case 2:// 点卡充值
                payRef = "wap/Pay4GameCard";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                // Only some pay types log a fluxSolvovex event before opening; 1, 3, 4, 5, 8 and
                // the default log nothing.
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "点卡充值", "Web页", 200, 2, "", "", 0, 0, 0);
                activityName = "点卡充值";
                break;
            case 3:// 移动充值卡
                payRef = "wap/Pay4mobile";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                activityName = "移动充值卡";
                break;
            case 4:// 联通充值卡
                payRef = "wap/Pay4Unicom";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                activityName = "联通卡充值";
                break;
            case 5:// 电信充值卡
                payRef = "wap/Pay4TeleCom";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                activityName = "电信卡充值";
                break;
            case 6:// 短信充值
                payRef = "wap/Pay4VDuanXin";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "短信充值", "Web页", 200, 6, "", "", 0, 0, 0);
                activityName = "短信充值";
                break;
            case 7:
                break;
            case 8:// 一键支付
                payRef = "wap/Pay4FastBank2";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                activityName = "一键支付";
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                payRef = "wap/Pay4AliAnt_wap";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "支付宝", "支付宝", 200, 12, "", "", 0, 0, 0);
                activityName = "支付宝充值";
                break;
            case 12:
                payRef = "wap/Pay4WAPWX";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "微信", "微信", 200, 12, "", "", 0, 0, 0);
                activityName = "微信充值";
                break;
            case 13:// 移动短信
                payRef = "wap/Pay4YDDuanXin";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "移动短信", "Web页", 200, 13, "", "", 0, 0, 0);
                activityName = "移动短信";
                break;
            case 14:// 联通短信
                payRef = "wap/Pay4WOJiaDuanXin";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "联通短信", "Web页", 200, 14, "", "", 0, 0, 0);
                activityName = "联通短信";
                break;
            case 15:// 电信短信
                payRef = "wap/Pay4TelecomDuanXin";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "电信短信", "Web页", 200, 15, "", "", 0, 0, 0);
                activityName = "电信短信";
                break;
            case 16: //联通短信2
                payRef = "wap/Pay4WoStoreDuanXin";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "联通短信", "Web页", 200, 16, "", "", 0, 0, 0);
                activityName = "联通短信2";
                break;
            case 17:
                payRef = "CDKey/CDK";
                chongzhiUrl = Constants.GET_CHONGZHI_WAP_URL(payRef, money);
                SolvovexBookApplication.getInstance().fluxSolvovex("更多支付方式", "CDKey兑换", "Web页", 200, 17, "", "", 0, 0, 0);
                activityName = "CDKey兑换";
                break;
        }
        try {
            // The payRef text, not the pay type, picks the route: only the paths containing
            // Pay4AliAnt_wap or Pay4WAPWX, set by cases 11 and 12, go to an external handler.
            if (!TextUtils.isEmpty(payRef) && (payRef.contains("Pay4AliAnt_wap") || payRef.contains("Pay4WAPWX"))) {
                if (AppUtils.isApkInDebug()) {
                    LogUtils.e("chongzhiUrl = " + chongzhiUrl);
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because the start below uses the application
                // context rather than this activity.
                Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse(chongzhiUrl));
                data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Resolving first means startActivity runs only when at least one app can handle
                // the URL.
                List<ResolveInfo> activities = AppUtils.getContext().getPackageManager().queryIntentActivities(data, 0);
                String result = "10";
                try {
                    // Diagnostic code: -1 for a null list, 0 for an empty one, 1_N for N handlers
                    // (three handlers give 1_3); the starting value 10 remains only if this line
                    // throws.
                    result = activities == null ? "-1" : (activities.isEmpty() ? "0" : "1_" + activities.size());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (activities != null && activities.size() > 0) {
                    AppUtils.getContext().startActivity(data);
                } else if (googleChannel) {
                    ToastUtils.showShort(result + ":" + AppUtils.getContext().getString(R.string.text10061));
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                }
            } else {
                // Every other pay type loads the page inside the app, titled by activityName.
                WebActivity.startWebActivity(this, activityName, chongzhiUrl, "更多支付方式");
            }
        } catch (Exception e) {
            LogUtils.e("打开浏览器异常 : " + e);
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));

        }
    }


    /**
     * 读取渠道文件内容
     */
    public String getResFileContent(String resName, Context context) {
        // Looks the name up through the class loader of the context's class, so it finds a
        // resource packaged on the classpath, not an Android res entry; a missing resource gives
        // null.
        InputStream is = context.getClass().getClassLoader().getResourceAsStream(resName);
        if (is == null)
            return null;
        StringBuilder sb = new StringBuilder();
        // Uses the platform default charset, and readLine drops line endings, so lines are joined
        // with no separator: lines <a> and </a> become <a></a>.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            // ready() ends the loop once no more input is ready; an IOException makes the method
            // return null rather than partial text.
            while (reader.ready()) {
                sb.append(reader.readLine());
            }
            reader.close();
        } catch (IOException e) {
            return null;
        }
        return sb.toString();
    }

    /**
     * 获取渠道ID
     */
    public String LoadChannelID(Context context) {
        // Returns the cached value after a successful read, so the resource is parsed again only
        // while earlier reads gave null.
        if (null != channelID) {
            return channelID;
        }
        try {
            // 读取渠道文件并解析其中的 channel 节点
            String xmlContent = getResFileContent(CHANNEL_FILE, context);
            // If the resource was missing, xmlContent is null and the getBytes call below throws,
            // which the general catch turns into a null result.
            XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = pullFactory.newPullParser();
            ByteArrayInputStream stream = new ByteArrayInputStream(xmlContent.getBytes());
            // The text is encoded with the default charset and then declared to the parser as
            // UTF-8.
            xmlPullParser.setInput(stream, "utf-8");
            int eventType = xmlPullParser.getEventType();
            // Scans every event to the end of the document; with several channel elements the last
            // one wins, so <channel>a</channel><channel>b</channel> leaves b.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "channel".equals(xmlPullParser.getName())) {
                    channelID = xmlPullParser.nextText();
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Both catches clear channelID, so a value set before the failure is discarded and
            // null is returned.
            channelID = null;
        } catch (Exception e2) {
            channelID = null;
        }
        return channelID;
    }

    /**
     * Only what == 6 shows anything, a message dialog with the not-logged-in text; other values do
     * nothing.
     */
    public void showMikDialog(int what) {
        if (what == 6) {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), -3, getString(R.string.not_login_login));
        }
    }

    @Override
    protected void nightModeChange() {
        // Reads the theme again first, so every call below uses the current setting rather than
        // the value from when the screen opened.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        //适配夜间模式
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_666666, R.color.color_1c1c1c, nightLinearLayout);
        // Each NightModeResource call takes the day resource, then the night resource, then the
        // views to style.
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.bg_list_item, R.color.color_2d2d2d, ll_mobile_sms, ll_web_zhifubao, ll_web_webchat,
                ll_web_sms_quick, ll_web_mobile_sms, ll_web_liantong_sms_2, ll_web_dianxin_sms, ll_web_game_card, ll_web_google_play, ll_web_cdkey_card);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, tv_sjdx, tv_zfb, tv_wx, tv_dxkc, tv_yddx, tv_ltdx,
                tv_dxdx, tv_dkcc, tv_ggcz, tv_cdkdh);

    }
}
