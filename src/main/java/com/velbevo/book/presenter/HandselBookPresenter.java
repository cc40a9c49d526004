/*
 * Fetches or submits book gifting and rating actions for the IHandselBookView. isSubmit chooses
 * between sending an action and reading back current data, and the string type chooses the action.
 * A plain query string holding the user's identity is AES-encrypted and sent with a token. The
 * reply goes to setResult for submissions or to setBookPingJiaBean for reads. Attempts follow the
 * two-try pattern of the other presenters, and each attempt that gets past the limit check is
 * reported through fluxSolvovex with a label picked by type.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IHandselBookView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

public class HandselBookPresenter extends SolvovexBasePresenter<IHandselBookView> {

    /**
     * Fallback label for fluxSolvovex when type is none of the values it checks.
     */
    private String title;

    public HandselBookPresenter(String title) {
        this.title = title;
    }

    /**
     * Attempt counter shared by all calls of getHandselBook, whatever their type. It goes back to
     * 0 on success, on a reported failure, or when the limit is hit.
     */
    int getHandseBookcount = 0;

    /**
     * type is used twice: it goes into the body as t, and string2int turns it into the request's
     * numeric type argument.
     */
    public void getHandselBook(final boolean isSubmit, final String id, final String type, final String o, final String num, final String t) {
        // After two attempts the view gets the 9007 prompt. Because of this early return, that
        // call is not reported through fluxSolvovex.
        if (getHandseBookcount >= 2) {
            getHandseBookcount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            getHandseBookcount++;
            if (getHandseBookcount == 1) {

                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }

        }
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeStams = System.currentTimeMillis();
        // The timestamp is stamped on userInfo before getAeskey reads it and is also formatted
        // into the body's time field, so both use the same moment.
        userInfo.setPublicDate(new Date(timeStams));

        String data = "";
        try {
            if (isSubmit) {
                // Type 10 sends num under the key k. Type 12 puts o and num ahead of t. Every
                // other submitted type sends t, id and num. All variants end with the user fields,
                // the gb2312-encoded nickname and the formatted time.
                if ("10".equals(type)) {
                    data = "t=" + type + "&k=" + num + "&id=" + id + "&userid=" + userInfo.getUsername() + "&password=" + userInfo.getPassword() + "&useridentity=" + userInfo.getUser_identity() + "&nickname=" + URLEncoder.encode(userInfo.getNickname(), "gb2312") +
                            "&time=" + TimeUtils.getNowString(timeStams);
                } else if ("12".equals(type)) {
                    data = "o=" + o + "&num=" + num + "&t=" + type + "&id=" + id + "&userid=" + userInfo.getUsername() + "&password=" + userInfo.getPassword() + "&useridentity=" + userInfo.getUser_identity() + "&nickname=" + URLEncoder.encode(userInfo.getNickname(), "gb2312") +
                            "&time=" + TimeUtils.getNowString(timeStams);
                } else {
                    data = "t=" + type + "&id=" + id + "&num=" + num + "&userid=" + userInfo.getUsername() + "&password=" + userInfo.getPassword() + "&useridentity=" + userInfo.getUser_identity() + "&nickname=" + URLEncoder.encode(userInfo.getNickname(), "gb2312") +
                            "&time=" + TimeUtils.getNowString(timeStams);

                }
            } else {
                // A read sends only the type and the user fields, without id, num or o.
                data = "t=" + type + "&userid=" + userInfo.getUsername() + "&password=" + userInfo.getPassword() + "&useridentity=" + userInfo.getUser_identity() + "&nickname=" + URLEncoder.encode(userInfo.getNickname(), "gb2312") +
                        "&time=" + TimeUtils.getNowString(timeStams);

            }
        } catch (Exception e) {
            // data stays empty if the request string cannot be built
        }

        // If building the string failed, the empty data is encrypted and the request is still
        // sent.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token3 = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        String content3 = EncryptionUtil.getInstance().getContent(data, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfo.getUsername());
        Observable<BaseResponse<BookPingJiaBean>> doInfoNewPageByBean = null;
        doInfoNewPageByBean = mService.getDoInfoNewPageByBean(StringUtils.string2int(type), AppUtils.getIMEI(), content3, AppUtils.getAppversion(), AppUtils.getIponeType(), token3);
        HttpUtil.getInstance().doRequest(doInfoNewPageByBean, lifecycleTransformer, new RxListener<BaseResponse<BookPingJiaBean>>() {


            @Override
            public void onSuccess(BaseResponse<BookPingJiaBean> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        getHandseBookcount = 0;
                        // On a 200, isSubmit decides the target: a submission gets the whole
                        // response, a read gets only its data.
                        if (isSubmit) {
                            view.setResult(baseResponse);
                        } else {
                            view.setBookPingJiaBean(baseResponse.getData());
                        }


                    } else {
                        if (baseResponse != null && baseResponse.getCode() == 313) {
                            // The retry passes the same six arguments, so the body is rebuilt with
                            // a fresh timestamp.
                            getHandselBook(isSubmit, id, type, o, num, t);
                        } else {
                            getHandseBookcount = 0;
                            view.setOnCodeError(baseResponse);
                        }

                    }
                }

            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // Only a network error on the first attempt switches to the IP4 host and
                    // retries. A later one is handed to the view.
                    if (getHandseBookcount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getHandselBook(isSubmit, id, type, o, num, t);
                    } else {
                        getHandseBookcount = 0;
                        view.setOnError(code, error);
                    }

                }
            }
        });
        addObservable(doInfoNewPageByBean);

        // This runs once per attempt, after the request is queued and whatever its outcome. Types
        // 8 through 12 and 13 through 17 each map to a fixed label pair with id and num. Any other
        // type uses the constructor title and puts the type into the label.
        if ("8".equals(type)) {
            fluxSolvovex("赠送页/鲜花", "赠送鲜花", id, num, 1);
        } else if ("9".equals(type)) {
            fluxSolvovex("赠送页/月票", "赠送月票", id, num, 1);
        } else if ("10".equals(type)) {
            fluxSolvovex("赠送页/催更", "用户催更", id, num, 1);
        } else if ("11".equals(type)) {
            fluxSolvovex("赠送页/打赏", "用户打赏", id, num, 1);
        } else if ("12".equals(type)) {
            fluxSolvovex("赠送页/评价", "用户评价", id, num, 1);
        } else if ("13".equals(type)) {
            fluxSolvovex("赠送页/月票", "获取月票", id, num, 1);
        } else if ("14".equals(type)) {
            fluxSolvovex("赠送页/评价", "获取评价", id, num, 1);
        } else if ("16".equals(type)) {
            fluxSolvovex("赠送页/打赏", "获取打赏", id, num, 1);
        } else if ("15".equals(type)) {
            fluxSolvovex("赠送页/鲜花", "获取鲜花", id, num, 1);
        } else if ("17".equals(type)) {
            fluxSolvovex("赠送页/催更", "获取催更", id, num, 1);
        } else {
            fluxSolvovex(title, "花？打？催？月？评？type=" + type, id, num, 1);
        }
    }

}
