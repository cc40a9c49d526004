/*
 * Sends an encrypted share request for the entered invitation code and reports success or failure
 * to the view. getShareUMIDPage builds the URL and encrypts the common parameters with an AES key
 * from the current user info. It posts them with OkGo, tagged with the name given to the
 * constructor. Each action gets two attempts, the first to the server chosen by the netIp setting
 * and the second to the IP4 address. A counter field shared with the callbacks decides when to
 * retry and when to report.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IEnterInvitationCodeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;

public class EnterInvitationCodePresenter extends SolvovexBasePresenter<IEnterInvitationCodeView> {
    /**
     * Tag attached to each request, so the requests can be cancelled by this name through OkGo.
     */
    private String thisClassName = null;

    public EnterInvitationCodePresenter(String thisClassName) {
        this.thisClassName = thisClassName;
    }

    /**
     * 0 when idle, 1 or 2 during an attempt; cleared on each final outcome that reaches a non-null
     * view.
     */
    int getShareUMIDPageCount = 0;
    public void getShareUMIDPage(int t, String id) {
        if (getShareUMIDPageCount >= 2) {
            getShareUMIDPageCount = 0;
            if (view != null) {
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getShareUMIDPageCount = getShareUMIDPageCount + 1;

        String URL = null;
        // The server is chosen by the count at entry, so any retry goes to IP4, whether it follows
        // code 313, a missing body or a network error.
        if (getShareUMIDPageCount == 1) {
            URL = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            URL = SolvovexBookApplication.getInstance().getIP4();
        }
        URL += "Xml4Android_ShareUMIDPage.aspx?" + "type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + t;
        long time = System.currentTimeMillis();
        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String UserID = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(time));
        // t, id and the timestamp also used for the public date are added to the common params
        // before the whole set is encrypted into one value.
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("id", id);
        params.put("time", TimeUtils.getNowString(time));
        String keyValue = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String userToken_e8As99 = EncryptionUtil.getInstance().getToken(keyValue);
        keyValue = EncryptionUtil.getInstance().getContent(params, keyValue);
        // The encrypted value is sent as one parameter with an empty name, with the user name and
        // token as headers.
        OkGo.<BaseResponse<String>>post(URL).tag(this.thisClassName)
                .headers("userId", UserID)
                .headers("token", userToken_e8As99)
                .params("", keyValue)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse baseResponse = response.body();
                            // -9 marks a missing body and 6 is the SP_ENMODE default; ENMode is
                            // read from SPUtils only when a body arrived.
                            int Code = -9;
                            int ENMode = 6;
                            if (baseResponse != null) {
                                Code = baseResponse.getCode();
                                ENMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (Code == 200) {
                                getShareUMIDPageCount = 0;
                                String data = (String) baseResponse.getData();
                                // The data is only logged in debug builds; the view receives no
                                // payload.
                                if (AppUtils.isApkInDebug())
                                    LogUtils.e("data = " + data);
                                view.getShareUMIDPageSuccess();
                            } else if (Code == -9 || Code == 313) {
                                SPUtils.getInstance().put("SP_ENMODE", ENMode);
                                getShareUMIDPage(t, id);
                            } else {
                                getShareUMIDPageCount = 0;
                                view.setOnCodeError(baseResponse);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (view != null) {
                            // A network error retries only after the first attempt, and that retry
                            // goes to IP4 because the count is then 1.
                            if (getShareUMIDPageCount == 1) {
                                getShareUMIDPage(t, id);
                            } else {
                                getShareUMIDPageCount = 0;
                                view.setOnError(code, message);
                            }
                        }
                    }
                });
    }
}
