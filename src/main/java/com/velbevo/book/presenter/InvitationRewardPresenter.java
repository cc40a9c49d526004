/*
 * Loads two kinds of invitation data from the Xml4Android_ShareUMIDPage endpoint and passes them
 * to an IInvitationRewardView: one InvitefriendsruleBean with t=9, and a list of
 * ShareUMIDPageBean1 with t=1. Both methods build encrypted params and a token from the current
 * user, post with OkGo tagged by the caller-supplied class name, and call themselves again on a
 * network error or on codes -9 and 313. Each method has its own attempt counter, which also picks
 * the host: attempt 1 uses the netIp preference host and attempt 2 uses getIP4, so every retry
 * goes to getIP4 whatever its cause. A third call resets the counter and reports 9007.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.InvitefriendsruleBean;
import com.velbevo.book.bean.ShareUMIDPageBean1;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IInvitationRewardView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;

public class InvitationRewardPresenter extends SolvovexBasePresenter<IInvitationRewardView>{

    /**
     * Used as the OkGo tag on every request here, so these requests can be cancelled together by
     * that tag.
     */
    private String thisClassName;
    /**
     * Page title passed to fluxSolvovex by getShareUMIDPage9.
     */
    private String title;

    /**
     * One attempt counter per method. Besides limiting each chain to two requests, it decides
     * which host the next request uses.
     */
    int getShareUMIDPage9Count = 0;
    int getShareUMIDPageCount = 0;

    public InvitationRewardPresenter(String thisClassName, String title) {

        this.thisClassName = thisClassName;
        this.title = title;
    }

    public void getShareUMIDPage9() {
        // Logged before the limit check, so every attempt logs it, including retries and the call
        // that stops at the limit.
        fluxSolvovex(title, "我的邀请", "", "", 0);

        if (getShareUMIDPage9Count >= 2) {
            getShareUMIDPage9Count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getShareUMIDPage9Count++;
        String ip;
        // The host follows the counter. For example, the first call moves it from 0 to 1 and uses
        // the netIp host (preference default 1), and any retry moves it from 1 to 2 and uses
        // getIP4.
        if (getShareUMIDPage9Count == 1) {

            ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {

            ip = SolvovexBookApplication.getInstance().getIP4();
        }

        final String mCite = ip + "Xml4Android_ShareUMIDPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=9";

        long currentTimeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(currentTimeMillis));

        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        // t=9 is sent both in the URL and in the encrypted params.
        params.put("t", 9);
        params.put("time", TimeUtils.getNowString(currentTimeMillis));

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String xToken = EncryptionUtil.getInstance().getToken(aeskey);
        String xParams = EncryptionUtil.getInstance().getContent(params, aeskey);

        OkGo.<BaseResponse<InvitefriendsruleBean>>post(mCite)
                .tag(thisClassName)
                .headers("userId", userInfoDto.getUsername())
                .headers("token", xToken)
                .params("", xParams)
                .execute(new JsonCallback<BaseResponse<InvitefriendsruleBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<InvitefriendsruleBean>> response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }

                        BaseResponse<InvitefriendsruleBean> data = response.body();
                        // These defaults treat a null body like code -9: it triggers a retry and
                        // stores enmode 6.
                        int code = -9, enmode = 6;
                        if (data != null) {
                            code = data.getCode();
                            // enmode is read back from SP_ENMODE (default 6), not from the reply,
                            // so the put below rewrites the stored value, or writes 6 when none
                            // exists.
                            enmode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                        }
                        if (code == 200) {
                            getShareUMIDPage9Count = 0;
                            InvitefriendsruleBean invitefriendsruleBean = data.getData();
                            // The data is logged only in debug builds.
                            if (AppUtils.isApkInDebug())
                                LogUtils.e("data = " + invitefriendsruleBean.toString());
                            view.getShareUMIDPage9Success(invitefriendsruleBean);
                        } else if (code == -9 || code == 313) {
                            SPUtils.getInstance().put("SP_ENMODE", enmode);
                            getShareUMIDPage9();
                        } else {
                            // Any other code ends the chain and resets the counter, so the next
                            // call starts on the netIp host again.
                            getShareUMIDPage9Count = 0;
                            view.setOnCodeError(data);
                        }
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        super.onError(errCode, message);
                        if (view == null) {
                            return;
                        }

                        // No host is changed here; the retry picks getIP4 itself because the
                        // counter will then be 2.
                        if (getShareUMIDPage9Count == 1) {

                            getShareUMIDPage9();
                        } else {

                            getShareUMIDPage9Count = 0;
                            view.setOnError(errCode, message);
                        }
                    }
                });
    }

    /**
     * Same flow as getShareUMIDPage9 with t=1 and a list reply, but without the fluxSolvovex log.
     */
    public void getShareUMIDPage() {

        if (getShareUMIDPageCount >= 2) {
            getShareUMIDPageCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getShareUMIDPageCount++;
        String ip;
        if (getShareUMIDPageCount == 1) {

            ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {

            ip = SolvovexBookApplication.getInstance().getIP4();
        }
        final String mCite = ip + "Xml4Android_ShareUMIDPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=1";

        long currentTimeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(currentTimeMillis));

        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", 1);
        params.put("time", TimeUtils.getNowString(currentTimeMillis));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String xToken = EncryptionUtil.getInstance().getToken(aeskey);
        String xParams = EncryptionUtil.getInstance().getContent(params, aeskey);

        OkGo.<BaseResponse<List<ShareUMIDPageBean1>>>post(mCite)
                .tag(thisClassName)
                .headers("userId", userInfoDto.getUsername())
                .headers("token", xToken)
                .params("", xParams)
                .execute(new JsonCallback<BaseResponse<List<ShareUMIDPageBean1>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ShareUMIDPageBean1>>> response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }

                        BaseResponse<List<ShareUMIDPageBean1>> data = response.body();
                        // A null body again counts as -9 with enmode 6, so it retries rather than
                        // reaching setOnCodeError.
                        int code = -9, enmode = 6;
                        if (data != null) {
                            code = data.getCode();
                            enmode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                        }
                        if (code == 200) {
                            getShareUMIDPageCount = 0;
                            List<ShareUMIDPageBean1> invitationRewardBeanList = data.getData();
                            if (AppUtils.isApkInDebug())
                                LogUtils.e("data = " + invitationRewardBeanList);
                            view.getShareUMIDPageSuccess(invitationRewardBeanList);
                        } else if (code == -9 || code == 313) {

                            SPUtils.getInstance().put("SP_ENMODE", enmode);
                            getShareUMIDPage();
                        } else {
                            getShareUMIDPageCount = 0;
                            view.setOnCodeError(data);
                        }
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        super.onError(errCode, message);
                        if (view == null) return;
                        // A first network failure retries on getIP4, and a second reaches the view
                        // with the library's code and message.
                        if (getShareUMIDPageCount == 1) {
                            getShareUMIDPage();
                        } else {
                            getShareUMIDPageCount = 0;
                            view.setOnError(errCode, message);
                        }
                    }
                });
    }
}
