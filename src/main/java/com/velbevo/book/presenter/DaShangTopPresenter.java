/*
 * Loads one page of a book's reward ranking with an encrypted POST and hands the list and page
 * number to the view. Each request encodes the common parameters plus the ranking key, book id,
 * page and a timestamp under an AES key derived from the current user info. The reply is then
 * decoded by a JSON callback. A null body or a 313 code triggers a repeat, as does a network error
 * on the first attempt. The shared counter caps this at two requests before error 9007 is
 * reported.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.DaShangTopBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IDaShangToView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;

public class DaShangTopPresenter extends SolvovexBasePresenter<IDaShangToView> {
    /**
     * Attempt counter shared by the success and error paths; reset to 0 whenever a request chain
     * ends.
     */
    int count = 0;
    public void getCommonData(int page, String bookId) {
        // Third call in a chain: counter already at 2, so it resets and reports 9007 rather than
        // sending.
        if (count >= 2) {
            count = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        count++;
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The base address depends on isExamination: the stored "netIp" address when true,
        // otherwise the IP4 address. The rank page path, device type and app version are appended
        // as the query.
        String xml =( SolvovexBookApplication.getInstance().isExamination()? Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)):SolvovexBookApplication.getInstance().getIP4())+ "Xml4Android_rankPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion();
        long time = System.currentTimeMillis();
        UserInfoDto infoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String eusername = infoDto.getUsername();
        String etime = "";
        // The user DTO's publication date is set before the AES key is derived from it, so the key
        // depends on the request time.
        infoDto.setPublicDate(new Date(time));
        HttpParams httpParams = UserInfoWrapper.getInstance().getCommonHttpParams();
        httpParams.put("k", "novelrewardrank");
        httpParams.put("id", bookId);
        httpParams.put("page", page);
        etime = TimeUtils.getNowString(time);
        httpParams.put("time", etime);
        infoDto.setPublicDate(new Date(System.currentTimeMillis()));
        // The token and the encrypted body are both derived from the same AES key. The encrypted
        // content is then posted under an empty parameter name, with the username and token as
        // headers.
        String aeskey = EncryptionUtil.getInstance().getAeskey(infoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String encryContent = EncryptionUtil.getInstance().getContent(httpParams, aeskey);
        OkGo.<BaseResponse<List<DaShangTopBean>>>post(xml)
                .headers("userId", eusername)
                .headers("token", token)
                .params("", encryContent)
                .execute(new JsonCallback<BaseResponse<List<DaShangTopBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<DaShangTopBean>>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<List<DaShangTopBean>> dataBeanBaseResponse = response.body();
                            // -9 marks a missing body, so a null response takes the same retry
                            // branch as code 313.
                            int cide = -9;
                            if (null != dataBeanBaseResponse) {
                                cide = dataBeanBaseResponse.getCode();
                                SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }

                            if (cide == 200) {
                                count = 0;
                                List<DaShangTopBean> daShangTopBean = dataBeanBaseResponse.getData();
                                view.getCommonDataSuccess(daShangTopBean, page);
                            } else if (cide == -9 || (cide == 313)) {
                                // When a body came back, its enmode is stored under "SP_ENMODE"
                                // before the request is rebuilt and re-encrypted for the retry.
                                if (null != dataBeanBaseResponse) {
                                    int ENmode = dataBeanBaseResponse.getEnmode();
                                    SPUtils.getInstance().put("SP_ENMODE", ENmode);
                                }
                                getCommonData(page, bookId);
                            } else {
                                count = 0;
                                view.setOnCodeError(dataBeanBaseResponse);
                            }

                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        if (view != null) {
                            // Unlike the 313 path, a network error is retried only on the first
                            // attempt. The retry reuses the same address choice rather than
                            // switching hosts.
                            if (count == 1) {
                                getCommonData(page, bookId);
                            } else {
                                count = 0;
                                view.setOnError(errorCode, errorMessage);
                            }
                        }
                    }

                });
    }


}
