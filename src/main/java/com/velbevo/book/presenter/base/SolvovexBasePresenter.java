/*
 * Base presenter that adds network reporting to the shared presenter. It offers a share-count GET
 * whose reply is ignored, an encrypted heartbeat POST, and a chapter lookup in the local database.
 * The heartbeat builds a query of user and device fields, encrypts it, splits it back into form
 * params and turns those into a ParamsBean and headers through BaseParams before posting. A reply
 * with code 200 carries a key that is unwrapped and saved to preferences. The sendTag flag keeps
 * one heartbeat in flight per presenter and is cleared by the request callbacks, and each request
 * cancels its own OkGo tag in onFinish.
 */
package com.velbevo.book.presenter.base;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.LogUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.solvovex.util.aoe.BaseParams;
import com.solvovex.util.aoe.RSAUtils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ParamsBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.HttpContentParams;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.IService;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.network.callback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.torteren.PhoneUtil;

import java.util.Date;
import java.util.Map;

public class SolvovexBasePresenter<T> extends BasePresenter<T> {

    /**
     * Service built once per presenter from the base address picked by the stored netIp setting,
     * which defaults to 1 when unset; changing the setting later does not rebuild it.
     */
    protected IService mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));//动态配置IP

    /**
     * Sends a GET that counts a share under a fixed id 233 plus the app's common date query. It
     * returns at once without a network and sends only while a view is attached.
     */
    public void fluxSolvovexShare(String Tag) {
        if (NetworkUtil.isConnect(AppUtils.getContext()) == false)
            return;
        // An empty or null tag becomes the fallback title, so the request always has a non-empty
        // OkGo tag to cancel later.
        final String title = TextUtils.isEmpty(Tag) ? "匿名" : Tag;
        try {
            if (view != null) {

                if (AppUtils.isApkInDebug())
                    LogUtils.e("邀请码统计 title = " + title + "_" + getThisClassName());

                String username = SolvovexBookApplication.getInstance().getUsername("");
                String url = SolvovexBookApplication.getInstance().getFluxSolvovex() + "Flux4AdData.aspx?id=" + 233 + "&ChannelID4Data=0" + SolvovexBookApplication.getInstance().fluxFaooCommDate();

                // The reply body is ignored; the request is sent only for its effect on the
                // server.
                OkGo.<String>get(url)
                        .tag(title)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Cancelling by title also drops any other pending request that
                                // shares the same tag.
                                OkGo.getInstance().cancelTag(title);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前的类名
     */
    protected String getThisClassName() {
        // Falls back to an empty string, so callers get a usable value even if the lookup throws.
        String thisClassName = "";
        try {
            // Runtime class of the subclass, not SolvovexBasePresenter, so logs show the concrete
            // presenter.
            thisClassName = getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thisClassName;
    }

    //流量统计
    public void fluxSolvovex(String book_id, String chapter_id, String bookImage, final String title, int from_id) {

    }

    /**
     * True while a heartbeat is in flight, so later calls return early. It is set just before
     * building the request and cleared by the success, error and finish callbacks.
     */
    private boolean sendTag = false;

    /**
     * 发送心跳
     */
    public void sendHeartBeat(String userid) {
        // Skipped entirely when AppUtils.isEnglish() is true.
        if (AppUtils.isEnglish()) return;
        // With no user id passed, the stored username is used; if that is empty too, no request
        // goes out.
        userid = TextUtils.isEmpty(userid) ? SolvovexBookApplication.getInstance().getUsername("") : userid;
        if (TextUtils.isEmpty(userid) || NetworkUtil.isConnect(AppUtils.getContext()) == false) {
            if (AppUtils.isShowLog())
                LogUtils.e("TimerService -HeartBeatPage-- 未登录/手机没有网，不发请求 this time --- " + TimeUtils.getNowString());
            return;
        }
        try {
            // Drops the call, not queues it, if the previous heartbeat has not finished yet.
            if (sendTag) {
                if (AppUtils.isShowLog())
                    LogUtils.e("HeartBeatPage 拦截，不要重复发心跳：" + TimeUtils.getNowString());
                return;
            }
            sendTag = true;

            if (AppUtils.isShowLog())
                LogUtils.e("HeartBeatPage 开始发送心跳：" + TimeUtils.getNowString());

            UserInfoDto vip = UserInfoWrapper.getInstance().getUserInfoDto();

            long time = System.currentTimeMillis();
            // Stamps the cached user info with the same millisecond value that the time field
            // below is formatted from.
            vip.setPublicDate(new Date(time));
            String url = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "Xml4Android_HeartBeatPage.aspx";

            String paramsP3 = "userid=" + userid +
                    "&nonce=" + AppUtils.getIMEI() +
                    "&CPU=" + SPUtils.getInstance().getString(Constants.SP_CPUINFO) +
                    "&Appversion=" + AppUtils.getAppversion() +
                    "&modelNumber=" + SPUtils.getInstance().getString("p3") +
                    "&mac=" + PhoneUtil.getPhoneMac(AppUtils.getContext()) +
                    "&lip=" + PhoneUtil.getRequestIPAddress(AppUtils.getContext()) +
                    "&cip=" + SPUtils.getInstance().getString(Constants.SP_CIP) +
                    "&time=" + TimeUtils.getNowString(time);

            // The whole query is encrypted as one string before it is split into params.
            paramsP3 = EncryptionUtil.getInstance().getPath(paramsP3);
            HttpParams httpParams = new HttpParams();
            // The encrypted query is parsed as if it were appended to the URL, turning it back
            // into key-value pairs for the form body.
            Map<String, String> paramsMap = HttpContentParams.getInstance().extractParamsFromUrl(url + "?" + paramsP3);
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }

            ParamsBean paramsBean = BaseParams.getInstance().getParamsBean("MainActivity", url, httpParams);
            HttpHeaders httpHeaders = BaseParams.getInstance().getHttpHeaders(paramsBean);

            String tag = "HeartBeatPage";

            // Both send-time records are written before the request, so they update even when the
            // request later fails.
            SPUtils.getInstance().put("heartBeatPage_long_20240305", System.currentTimeMillis());
            SPUtils.getInstance().put("heart_time_sent", TimeUtils.getNowString());
            OkGo.<BaseResponse<String>>post(url)
                    .tag(tag)
                    .headers(httpHeaders)
                    .params("", paramsBean.getPath())
                    .execute(new JsonCallback<BaseResponse<String>>() {

                        @Override
                        public void onSuccess(Response<BaseResponse<String>> response) {
                            super.onSuccess(response);
                            BaseResponse<String> mResponse = response.body();
                            // Only code 200 unwraps the key; any other code just clears the
                            // in-flight flag below.
                            if (mResponse.getCode() == 200) {
                                try {
                                    int enmode = mResponse.getEnmode();
                                    String msg = mResponse.getMsg();
                                    int appVersionName = AppUtils.getAppVersionName_int();
                                    long l = StringUtils.stringToLong(msg, 0);
                                    l = appVersionName + l;
                                    // Index of the RSA key: app version number plus msg read as a
                                    // long (0 if not numeric), modulo 11. For example version 105
                                    // and msg "20" give 125, and 125 % 11 = 4.
                                    int sIndex = (int) (l % 11);
                                    String rsaPublicKeyK = SolvovexBookApplication.getInstance().isExamination() ? EncryptionUtil.getInstance().getRSAPublicKey(sIndex, enmode, 0) : EncryptionUtil.getInstance().getRSAPublicKey(sIndex, enmode, 0);
                                    // The response key field is decoded with the public key chosen
                                    // by sIndex and enmode. An empty result ends handling without
                                    // saving anything.
                                    String data = RSAUtils.RASDecode(rsaPublicKeyK, mResponse.getKey());
                                    if (TextUtils.isEmpty(data)) return;
                                    // Pulls the AES key out of the decoded text using sIndex + 1
                                    // and sIndex parity. With sIndex 4 that is extractKeys(data,
                                    // 5, 0).
                                    String day = BaseParams.extractKeys(data, sIndex + 1, sIndex % 2);
                                    if (!TextUtils.isEmpty(day)) {
                                        data = mResponse.getData();
                                        data = EncryptionUtil.getInstance().getAESDecrypt(data, day);
                                        // The decrypted data is itself a BaseResponse JSON; only
                                        // its key field is kept, through extracted.
                                        mResponse = GsonFactory.getSingletonGson().fromJson(data, BaseResponse.class);
                                        extracted(mResponse != null ? mResponse.getKey() : null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            sendTag = false;
                        }

                        @Override
                        public void onError(Response<BaseResponse<String>> response) {
                            super.onError(response);
                            LogUtils.e("MainAcyivity 心跳 error : " + response.getException().getMessage());
                            sendTag = false;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            OkGo.getInstance().cancelTag(tag);
                            sendTag = false;
                        }
                    });

        } catch (Exception e) {
            LogUtils.e("心跳 Handle 心跳error : " + e);
        }
    }

    /**
     * Saves the heartbeat's returned key to preferences, overwriting the previous one. A null or
     * empty key leaves the stored value unchanged.
     */
    private static void extracted(String input) {
        if (TextUtils.isEmpty(input)) return;
        SPUtils.getInstance().put("heartBeatPage_20240305", input);
    }

    public BookChapterBean getLocationChapterList(String BookID) {
        // The numeric form of the id selects which database manager to use, then the string id
        // looks up the book there.
        return DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(BookID)).getBookInfoDto(BookID);
    }
}
