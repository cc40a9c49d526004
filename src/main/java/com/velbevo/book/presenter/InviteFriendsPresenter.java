/*
 * Loads the invite-friends page data from the server and hands it to the attached view.
 * getShareUMIDPage builds an encrypted, token-signed POST, and its callback does one of three
 * things: it delivers the data, retries once, or reports an error. A retry is a recursive call to
 * the same method, so the counter field is the only state that links the attempts. The first
 * attempt goes to the host picked from the stored "netIp" index and the second to the
 * application's getIP4 host, after which the counter is reset and an error is reported.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ShareUMIDPageBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IInviteFriendsView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;

public class InviteFriendsPresenter extends SolvovexBasePresenter<IInviteFriendsView> {

    /**
     * Attempts in the current request cycle: 0 when idle, 1 during the first request, 2 during the
     * retry; reset to 0 whenever a cycle ends with data or an error.
     */
    int getShareUMIDPageCount = 0;
    private String thisClassName;

    public InviteFriendsPresenter(String thisClassName) {
        this.thisClassName = thisClassName;
    }

    /**
     * Each call, first or retry, sends at most one request; t goes both into the URL query and
     * into the encrypted parameters.
     */
    public void getShareUMIDPage(int t) {

        // Called on every invocation, so a retry calls it a second time.
        fluxSolvovex("个人中心/邀请好友得vip点", "邀请好友得vip点 4", "", "", 0);

        // Only a third call in one cycle gets here, e.g. the first reply has code 313 (count 1),
        // the retry gets 313 again (count 2), and the recursive call sees 2, resets it and reports
        // 9007 instead of requesting again.
        if (getShareUMIDPageCount >= 2) {
            getShareUMIDPageCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        getShareUMIDPageCount++;
        String ip = "";
        // Count 1 is the first attempt, using the host from the stored "netIp" index (1 if none is
        // stored); count 2 is the retry, which switches to getIP4.
        if (getShareUMIDPageCount == 1) {
            ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            ip = SolvovexBookApplication.getInstance().getIP4();
        }

        //2.接口地址
        String Url = ip + "Xml4Android_ShareUMIDPage.aspx?type=" + AppUtils.getIponeType()
                + "&appversion=" + AppUtils.getAppversion()
                + "&t=" + t
                ;
        //3.用户信息
        long timeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String userId = userInfoDto.getUsername();
        // The same timeMillis is stored on the user object before the AES key is taken from that
        // object, and is also sent as "time", so both carry one instant.
        userInfoDto.setPublicDate(new Date(timeMillis));//设置本次请求Token时的时间
        //4.上传的数据
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("time", TimeUtils.getNowString( timeMillis));
        //5.设置aesKey
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        //6.设置token
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        //7.设置参数
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        // Only the encrypted content is posted, as one form value; userId and token travel as
        // headers, and the class name tag lets OkGo cancel these requests by tag.
        OkGo.<BaseResponse<ShareUMIDPageBean>>post(Url)
                .tag(thisClassName)
                .headers("userId", userId)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse<ShareUMIDPageBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ShareUMIDPageBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<ShareUMIDPageBean> body = response.body();
                            int accessMode = 6;
                            int retcode = -9;
                            // A null body keeps retcode at -9 and accessMode at 6, so it takes the
                            // retry branch below.
                            if (body != null) {
                                retcode = body.getCode();
                                accessMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (retcode == 200) {
                                getShareUMIDPageCount = 0;
                                ShareUMIDPageBean data = body.getData();
                                if (AppUtils.isApkInDebug()) LogUtils.e("data = " + data);
                                view.getShareUMIDPageSuccess(data);
                            } else if (retcode == -9 || retcode == 313) {
                                // Writes back the stored mode, or 6 when the body was null or
                                // nothing was stored, then repeats the request.
                                SPUtils.getInstance().put("SP_ENMODE", accessMode);
                                getShareUMIDPage(t);
                            } else {
                                getShareUMIDPageCount = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        if (view != null) {
                            // A network failure on the first attempt retries against the second
                            // host; a failure on the retry resets the counter and passes the error
                            // code and message through.
                            if (getShareUMIDPageCount == 1) {
                                getShareUMIDPage(t);
                            } else {
                                getShareUMIDPageCount = 0;
                                view.setOnError(errorCode, msg);
                            }
                        }
                    }

                });
    }
    

}
