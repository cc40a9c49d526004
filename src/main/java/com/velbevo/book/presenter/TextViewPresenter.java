/*
 * Loads a text page for type t, serving it from mCache when present and otherwise posting an
 * encrypted t parameter with OkGo and caching the returned string. The host is chosen per call:
 * the saved netIp host on the first attempt and the getIP4 host on any later one. A counter caps a
 * chain at two requests. A first-attempt network error, code 313 or -9, or a missing body each
 * trigger one retry, and the success, error and limit branches reset the counter.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ITextViewView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;

public class TextViewPresenter extends SolvovexBasePresenter<ITextViewView> {
    /**
     * Requests in the current chain; a cache hit neither counts as one nor resets it.
     */
    int getInfoPage35Count = 0;

    public void getInfoPage35(final int t) {
        if (getInfoPage35Count >= 2) {
            getInfoPage35Count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Relative path with only t; it is both the cache key and the start of the request URL, so
        // each t has one cache entry whichever host served it.
        final String url = "Xml4Android_InfoPage.aspx?t=" + t;
        try {
            // Any exception from the cache read is printed, and the method falls through to the
            // network.
            String cache = mCache.getAsString(url);
            if (!TextUtils.isEmpty(cache)) {
                view.getInfoPage26Success(cache);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String IP = "";
        //请求次数
        int i = ++getInfoPage35Count;
        // Example: a first call gets count 1 and the saved host; its onError re-enters with count
        // 2, which takes the getIP4 branch.
        if (i == 1) {
            IP = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            IP = SolvovexBookApplication.getInstance().getIP4();
        }
        String urlAddress = IP + url + "&type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion();


        long currentTime = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(currentTime));
        // Only t is encrypted into the body here, with no common parameters.
        HttpParams params = new HttpParams();
        params.put("t", t);
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String body = EncryptionUtil.getInstance().getContent(params, aeskey);

        OkGo.<BaseResponse<String>>post(urlAddress).tag(this).headers("userid", userId)
                .headers("token", token)
                .params("", body, new boolean[0])
                .execute(new JsonCallback<BaseResponse<String>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> data = response.body();
                            // Defaults for a missing body: code -9 sends it down the retry branch,
                            // and enMode 6 is the value written to SP_ENMODE there.
                            int code = -9;
                            int enMode = 6;
                            if (data != null) {
                                code = data.getCode();
                                // With a body, enMode is read back from SP_ENMODE with 6 as the
                                // default, so the retry branch writes the stored value back
                                // unchanged.
                                enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (code == 200) {
                                getInfoPage35Count = 0;
                                String base64 = data.getData();
                                view.getInfoPage26Success(base64);
                                try {
                                    if (mCache != null) {
                                        // The string is cached under the relative path with 5 *
                                        // 3600 as the lifetime, after the view already has it; a
                                        // failed write is printed and ignored.
                                        mCache.put(url, base64, 5 * 3600);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ((code == 313) || code == -9) {
                                SPUtils.getInstance().put("SP_ENMODE", enMode);
                                getInfoPage35(t);
                            } else {
                                getInfoPage35Count = 0;
                                view.setOnCodeError(data);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        if (view != null) {
                            // No host change is needed here because the re-entered call picks the
                            // getIP4 host from the counter.
                            if (getInfoPage35Count == 1) {
                                getInfoPage35(t);
                            } else {
                                getInfoPage35Count = 0;
                                view.setOnError(code, error);
                            }
                        }
                    }
                });
    }
}
