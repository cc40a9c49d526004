/*
 * Fetches a list of TagsBean for a given mlId from an encrypted endpoint and uploads a head-image
 * reference, passing results to an IHeadSculptureView. getHeads builds encrypted params, a token
 * and a userId header from the UserInfoWrapper user, posts through OkGo, and calls itself again
 * after a network error or on reply codes -9 and 313. getHeadsCount counts attempts across these
 * recursive calls, and headsHost keeps the chosen host between them. The counter is set back to 0
 * whenever a chain ends with a result or an error. upDateHeadImg is a single unencrypted JSON post
 * with no retry.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.PostUploadPicture;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IHeadSculptureView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;

public class HeadSculpturePresenter extends SolvovexBasePresenter<IHeadSculptureView>{

    /**
     * Attempts in the current getHeads chain: 0 when idle, 1 on the first request, 2 on a retry. A
     * call that finds 2 resets it and reports 9007 instead of sending.
     */
    int getHeadsCount = 0;
    /**
     * Base URL for the current chain. It is set from the netIp preference only when the counter
     * becomes 1, and replaced by getIP4 after a first network error, so a code-based retry reuses
     * the host the previous attempt used.
     */
    private String headsHost;

    public HeadSculpturePresenter() {

    }

    public void getHeads(final String mlId) {

        // Example: the first call moves the counter from 0 to 1, and a 313 reply calls again,
        // moving it from 1 to 2. A second 313 calls a third time, which finds 2, resets to 0 and
        // reports 9007. At most two requests go out per chain.
        if (getHeadsCount >= 2) {
            getHeadsCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getHeadsCount++;
        if (getHeadsCount == 1) {
            headsHost = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        }

        long currentTimeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The publish date is stamped on the shared user DTO before getAeskey receives that DTO.
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", mlId);

        // The AES key comes first because both the token and the encrypted params are derived from
        // it.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String xToken = EncryptionUtil.getInstance().getToken(aeskey);
        String xParams = EncryptionUtil.getInstance().getContent(params, aeskey);

        // The first attempt goes to the netIp preference's host (default 1), the retry to getIP4's.
        // mlId is sent both in the query and in the encrypted params.
        String url = headsHost + "xml4android_gxlistPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + mlId;
        // JsonCallback parses the reply into a BaseResponse wrapping the tag list. The user name
        // and token travel as headers and the encrypted params as a form value.
        OkGo.<BaseResponse<List<TagsBean>>>post(url)
                .headers("userId", userInfoDto.getUsername())
                .headers("token", xToken)
                .params("", xParams)
                .execute(new JsonCallback<BaseResponse<List<TagsBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<TagsBean>>> response) {
                        super.onSuccess(response);
                        if (view == null) {
                            return;
                        }
                        BaseResponse<List<TagsBean>> data = response.body();
                        if (data == null) {
                            return;
                        }
                        int code = data.getCode();
                        if (code == 200) {
                            getHeadsCount = 0;
                            List<TagsBean> tagsBeanList = data.getData();
                            view.getHeadsSuccess(tagsBeanList);
                        } else if (code == -9 || code == 313) {
                            int enmode = data.getEnmode();
                            SPUtils.getInstance().put("SP_ENMODE", enmode);
                            getHeads(mlId);
                        } else {
                            // Every other code ends the chain and passes the whole BaseResponse to
                            // the view.
                            getHeadsCount = 0;
                            view.setOnCodeError(data);
                        }
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        super.onError(errCode, message);
                        if (view == null) {
                            return;
                        }

                        // Only the first attempt retries after a network error, on the getIP4
                        // host. A second failure goes to the view.
                        if (getHeadsCount == 1) {
                            headsHost = SolvovexBookApplication.getInstance().getIP4();
                            getHeads(mlId);
                        } else {
                            getHeadsCount = 0;
                            view.setOnError(errCode, message);
                        }
                    }
                });
    }

    /**
     * With type 1, picUrl goes into picid, and with any other type into picture. The object and a
     * timestamp are serialized with the shared Gson and sent as the raw request body to the
     * serverBase host, with no encryption, counter or retry.
     */
    public void upDateHeadImg(int type, String picUrl) {

        String upLoadHeadImg = Constants.serverBase() + "xml/Xml4UploadHeadImg.aspx";

        long currentTimeMillis = System.currentTimeMillis();

        PostUploadPicture postUploadPicture = new PostUploadPicture();

        if (type == 1) {

            postUploadPicture.setPicid(picUrl);
        } else {

            postUploadPicture.setPicture(picUrl);
        }

        postUploadPicture.setTime(new Date(currentTimeMillis));
        String useHeadJson = GsonFactory.getSingletonGson().toJson(postUploadPicture);

        // The same currentTimeMillis feeds the JSON time field and the time query value, so both
        // carry one instant.
        String url = upLoadHeadImg + "?device=android&appversion=" + AppUtils.getAppversion() + "&type=Android&time=" + TimeUtils.getNowString(currentTimeMillis);
        OkGo.<String>post(url)
                .upString(useHeadJson)
                .headers("mobileType", "Android")
                .headers("appversion", AppUtils.getAppversion())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (view == null) {
                            return;
                        }
                        String data = response.body();
                        // The response string is passed on unparsed, so the view must interpret
                        // it.
                        view.upDateHeadImgSuccess(data);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (view == null) {
                            return;
                        }
                        // Failures report the HTTP status code with a fixed upload-failure message
                        // rather than the library's own message.
                        view.setOnError(response.code(), AppUtils.getContext().getString(R.string.upload_fail_link_qq));
                    }
                });
    }
}
