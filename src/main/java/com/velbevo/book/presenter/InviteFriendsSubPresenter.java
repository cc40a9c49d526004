/*
 * Fetches invite-friends data in three variants from one server page and passes the results to the
 * attached view. getShareUMIDPage and getShareUMIDPageBind both return one bean to
 * getShareUMIDPageSuccess together with t, the latter also sending an id. getShareUMIDPage_T14
 * expects a list and reports through getShareUMIDPageSuccessT14. Each method keeps its own attempt
 * counter, so retries of one never use up another's budget. Every method runs the same cycle: a
 * first request to the "netIp" host, one retry on the getIP4 host after a network failure or code
 * -9/313, then error 9007, the failure itself, or the server's code error is reported.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ShareUMIDPageBeanNew;
import com.velbevo.book.bean.ShareUMIDPageBeanNewT14;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IInviteFriendsSubView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;

public class InviteFriendsSubPresenter extends SolvovexBasePresenter<IInviteFriendsSubView> {


    /**
     * Attempt count for getShareUMIDPage: 1 during the first request, 2 during the retry, back to
     * 0 when the cycle ends with data or an error.
     */
    private int getShareUMIDPageCount = 0;
    /**
     * Same role for getShareUMIDPageBind, kept apart so a bind retry does not change the page
     * request's count.
     */
    private int getShareBindCount = 0;
    private String thisClassName;
    private String preTitle;
    /**
     * Same role for getShareUMIDPage_T14.
     */
    private int getShareCount_T14 = 0;

    /**
     * thisClassName becomes the OkGo tag on all three request types.
     */
    public InviteFriendsSubPresenter(String thisClassName,String preTitle) {
        this.thisClassName = thisClassName;
        this.preTitle = preTitle;
    }

    /**
     * Requests one page bean for type t and hands it, with t, to getShareUMIDPageSuccess; a retry
     * resends the same t.
     */
    public void getShareUMIDPage(int t) {
        // Reached only on a third call in one cycle, e.g. first request fails with a network error
        // (count 1), the retry gets 313 (count 2), and the recursive call sees 2, resets it and
        // reports 9007.
        if (getShareUMIDPageCount >= 2) {
            getShareUMIDPageCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        getShareUMIDPageCount++;
        String ip = "";
        // First attempt uses the host from the stored "netIp" index (1 if none stored); the retry
        // uses getIP4.
        if (getShareUMIDPageCount == 1) {
            ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            ip = SolvovexBookApplication.getInstance().getIP4();
        }

        //2.接口地址
        String Url = ip + "Xml4Android_ShareUMIDPage.aspx?" +
                "type=" + AppUtils.getIponeType()
                + "&appversion=" + AppUtils.getAppversion()
                + "&t=" + t
                ;
        //3.用户信息
        long timeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String userId = userInfoDto.getUsername();
        // The timestamp is set on the user object before the AES key and token are derived from
        // it, and the same value is sent as "time".
        userInfoDto.setPublicDate(new Date(timeMillis));//设置本次请求Token时的时间
        //4.上传的数据
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t",t);
        params.put("time", TimeUtils.getNowString( timeMillis));
        //5.设置aesKey
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        //6.设置token
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        //7.设置参数
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);

        // The encrypted content is the only posted value; userId and token go in headers, so the
        // server gets no plain parameters.
        OkGo.<BaseResponse<ShareUMIDPageBeanNew>>post(Url)
                .tag(thisClassName)
                .headers("userId", userId)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse<ShareUMIDPageBeanNew>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ShareUMIDPageBeanNew>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<ShareUMIDPageBeanNew> body = response.body();
                            int accessMode = 6;
                            // A null body leaves retcode at -9 and accessMode at 6, which sends it
                            // down the retry path.
                            int retcode = -9;
                            if (body != null) {
                                retcode = body.getCode();
                                accessMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            // Success ends the cycle, so the counter goes back to 0 before the
                            // view is called.
                            if (retcode == 200) {
                                getShareUMIDPageCount = 0;
                                ShareUMIDPageBeanNew data = body.getData();
                                view.getShareUMIDPageSuccess(data,t);
                            } else if (retcode == -9 || retcode == 313) {
                                SPUtils.getInstance().put("SP_ENMODE", accessMode);
                                getShareUMIDPage(t);
                            } else {
                                // Any other code ends the cycle and hands the whole body to the
                                // view; body is non-null here because a null body always yields
                                // -9.
                                getShareUMIDPageCount = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        if (view != null) {
                            // Network failure: retry once on the second host, otherwise reset and
                            // report the code and message.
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

    /**
     * Same cycle as getShareUMIDPage with its own counter; id is added only to the encrypted
     * parameters, not to the URL, and the reply goes to the same view method as the page request.
     */
    public void getShareUMIDPageBind(int t,String id) {
        if (getShareBindCount >= 2) {
            getShareBindCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        getShareBindCount++;
        String ip = "";
        // Host choice follows the bind counter: first attempt via "netIp", retry via getIP4.
        if (getShareBindCount == 1) {
            ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            ip = SolvovexBookApplication.getInstance().getIP4();
        }

        //2.接口地址
        String Url = ip + "Xml4Android_ShareUMIDPage.aspx?" +
                "type=" + AppUtils.getIponeType()
                + "&appversion=" + AppUtils.getAppversion()
                + "&t=" + t
                ;
        //3.用户信息
        long timeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String userId = userInfoDto.getUsername();
        // Timestamp is set before the key and token are made, matching the "time" parameter below.
        userInfoDto.setPublicDate(new Date(timeMillis));//设置本次请求Token时的时间
        //4.上传的数据
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t",t);
        // id is encrypted with the other parameters; the URL carries only type, appversion and t.
        params.put("id",id);
        params.put("time", TimeUtils.getNowString( timeMillis));
        //5.设置aesKey
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        //6.设置token
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        //7.设置参数
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);

        OkGo.<BaseResponse<ShareUMIDPageBeanNew>>post(Url)
                .tag(thisClassName)
                .headers("userId", userId)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse<ShareUMIDPageBeanNew>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ShareUMIDPageBeanNew>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<ShareUMIDPageBeanNew> body = response.body();
                            int accessMode = 6;
                            int retcode = -9;
                            // No body means retcode -9 and a retry; otherwise the stored mode
                            // (default 6) is read for a possible write-back.
                            if (body != null) {
                                retcode = body.getCode();
                                accessMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (retcode == 200) {
                                getShareBindCount = 0;
                                ShareUMIDPageBeanNew data = body.getData();
                                // The data is logged only in debug builds.
                                if (AppUtils.isApkInDebug()) LogUtils.e("data = " + data);
                                view.getShareUMIDPageSuccess(data,t);
                            } else if (retcode == -9 || retcode == 313) {
                                SPUtils.getInstance().put("SP_ENMODE", accessMode);
                                // The retry repeats with the same t and id, so the bind counter
                                // decides whether another request is sent.
                                getShareUMIDPageBind(t,id);
                            } else {
                                getShareBindCount = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        if (view != null) {
                            // Count 1 means the first attempt failed, so one retry is sent; count
                            // 2 ends the cycle with the reported error.
                            if (getShareBindCount == 1) {
                                getShareUMIDPageBind(t,id);
                            } else {
                                getShareBindCount = 0;
                                view.setOnError(errorCode, msg);
                            }
                        }
                    }

                });
    }

    /**
     * Same server page and cycle as getShareUMIDPage, but the reply data is typed as a list of
     * ShareUMIDPageBeanNewT14 and goes to getShareUMIDPageSuccessT14 along with t.
     */
    public void getShareUMIDPage_T14(int t) {
        if (getShareCount_T14 >= 2) {
            getShareCount_T14 = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        getShareCount_T14++;
        String ip = "";
        // Host choice follows the T14 counter: first attempt via "netIp", retry via getIP4.
        if (getShareCount_T14 == 1) {
            ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            ip = SolvovexBookApplication.getInstance().getIP4();
        }

        //2.接口地址
        String Url = ip + "Xml4Android_ShareUMIDPage.aspx?" +
                "type=" + AppUtils.getIponeType()
                + "&appversion=" + AppUtils.getAppversion()
                + "&t=" + t
                ;
        //3.用户信息
        long timeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(timeMillis));//设置本次请求Token时的时间
        //4.上传的数据
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t",t);
        params.put("time", TimeUtils.getNowString( timeMillis));
        //5.设置aesKey
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        //6.设置token
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        //7.设置参数
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);

        // The response type here is a BaseResponse holding a list, which is what onSuccess
        // receives as body.
        OkGo.<BaseResponse<List<ShareUMIDPageBeanNewT14>>>post(Url)
                .tag(thisClassName)
                .headers("userId", userId)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse<List<ShareUMIDPageBeanNewT14>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ShareUMIDPageBeanNewT14>>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<List<ShareUMIDPageBeanNewT14>> body = response.body();
                            int accessMode = 6;
                            int retcode = -9;
                            // A missing body keeps -9 and mode 6, so it is retried rather than
                            // read.
                            if (body != null) {
                                retcode = body.getCode();
                                accessMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (retcode == 200) {
                                getShareCount_T14 = 0;
                                List<ShareUMIDPageBeanNewT14> shareUMIDPageBeanNewT14 = body.getData();
                                if (AppUtils.isApkInDebug()) LogUtils.e("data = " + shareUMIDPageBeanNewT14);
                                // The list from the body goes to the view as the server sent it,
                                // with t attached.
                                view.getShareUMIDPageSuccessT14(shareUMIDPageBeanNewT14,t);
                            } else if (retcode == -9 || retcode == 313) {
                                // The stored mode (6 after a null body) is written back before the
                                // recursive retry, which stops at count 2 with 9007.
                                SPUtils.getInstance().put("SP_ENMODE", accessMode);
                                getShareUMIDPage_T14(t);
                            } else {
                                getShareCount_T14 = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        if (view != null) {
                            // Network failure on the first attempt triggers one retry; on the
                            // retry the counter is reset and the error is passed to the view.
                            if (getShareCount_T14 == 1) {
                                getShareUMIDPage_T14(t);
                            } else {
                                getShareCount_T14 = 0;
                                view.setOnError(errorCode, msg);
                            }
                        }
                    }

                });
    }



    
}
