/*
 * Sends two kinds of shelf requests to the server. The first builds a query whose fields depend on
 * an operation code, and the second sends a fixed set of user fields with an fbatch value. Both
 * encrypt the query with a key derived from the current user info and call a service endpoint.
 * Each method keeps its own attempt counter with the same rules: a 313 response repeats the call,
 * an error on the first attempt retries once on the getIP4 host, and a third attempt yields error
 * 9007. Both methods assign the one mService field. A success reaches the view through
 * getshelfAdd, with 0 or 1 telling the two methods apart.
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
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IBookAddView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

@SuppressWarnings("ALL")
public class BookAddPresenter extends SolvovexBasePresenter<IBookAddView> {
    /**
     * Shared by both request methods. Each request's Observable is built from the value it holds
     * at that moment, so a later reassignment does not affect requests already created.
     */
    private IService mService;

    //用户信息
    private String userid;
    private String password;
    private String userIdentity;
    /**
     * Kept apart from the other counter so that retries of one method never use up the other's two
     * attempts.
     */
    int collectNovelCount = 0;
    int collectBookAsyncTaskCount = 0;

    /**
     * @Description ：添加小说到收藏
     **/

    @SuppressWarnings("Duplicates")
    public void collectNovel(final String t, final int page, final String tid, final String ids, final String fbatch, final String title) {
        // Any exception thrown here is printed, the counter is reset and the view gets error 9007.
        // A null t, for example, throws at the switch.
        try {
            // Example: attempt 1 fails on the network, so the host is switched and the counter
            // becomes 2. A 313 reply on that attempt then re-enters here at 2 and ends with 9007.
            if (collectNovelCount >= 2) {
                collectNovelCount = 0;
                if (null != view) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            collectNovelCount++;
            if (collectNovelCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            final String params1;
            // Credentials are refreshed only when a username is set. Otherwise they are cleared to
            // empty strings.
            if (!StringUtils.isTrimEmpty(userInfoDto.getUsername())) {
                // Only the user id is URL-encoded, in gb2312, and password and identity are sent
                // as they are. An unsupported charset would raise an exception that lands in the
                // catch below.
                userid = URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                password = userInfoDto.getPassword();
                userIdentity = userInfoDto.getUser_identity();
            } else {
                userid = "";
                password = "";
                userIdentity = "";
            }

            // Each code adds more fields. "1" sends only the user id, "2" adds the page, and "5"
            // to "9" add the credentials and page along with ids, tid or fbatch. Codes "7" and "9"
            // differ only in t.
            switch (t) {
                case "1":
                    params1 = "t=" + t + "&" + "userid=" + userid;
                    break;
                case "2":
                    params1 = "t=" + t + "&" + "userid=" + userid + "&" + "page=" + page;
                    break;
                case "5":
                    params1 = "t=" + t + "&" + "userid=" + userid + "&" + "password=" + password + "&" + "useridentity=" + userIdentity
                            + "&" + "page=" + page + "&" + "ids=" + ids;
                    break;
                case "7":
                    params1 = "t=" + t + "&" + "userid=" + userid + "&" + "password=" + password + "&" + "useridentity=" + userIdentity
                            + "&" + "page=" + page + "&" + "tid=" + tid + "&" + "fbatch=" + fbatch;
                    break;
                case "8":
                    params1 = "t=" + t + "&" + "userid=" + userid + "&" + "password=" + password + "&" + "useridentity=" + userIdentity
                            + "&" + "page=" + page + "&" + "tid=" + tid + "&" + "ids=" + ids;
                    break;
                case "9":
                    params1 = "t=" + t + "&" + "userid=" + userid + "&" + "password=" + password + "&" + "useridentity=" + userIdentity
                            + "&" + "page=" + page + "&" + "tid=" + tid + "&" + "fbatch=" + fbatch;
                    break;
                // Any other code leaves params1 null. String concatenation below then puts the
                // text null before the time field.
                default:
                    params1 = null;
                    break;
            }

            // Logged before the request is sent, so it is recorded even when the request later
            // fails.
            fluxSolvovex(title, "添加到养肥/精品tid=" + tid, "", "", 1);
            // Same timestamp pattern as the other request paths. The dto date is set before the
            // key is derived, and the same millisecond value is formatted into the time field.
            long date = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(date));
            String params = params1 + "&" + "time=" + TimeUtils.getNowString(date);
            String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aesKey);
            String content = EncryptionUtil.getInstance().getContent(params, aesKey);
            Observable<BaseResponse<String>> result = mService.getShelfAdd(content,
                    AppUtils.getAppversion(), AppUtils.getIponeType(), token);

            HttpUtil.getInstance().doRequest(result, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {
                            collectNovelCount = 0;
                            // Flag 0 marks a result that came from collectNovel.
                            view.getshelfAdd(response.msg, 0);
                        } else {
                            if (null != response && response.getCode() == 313) {
                                collectNovel(t, page, tid, ids, fbatch, title);
                            } else {
                                collectNovelCount = 0;
                                view.setOnCodeError(response);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        // Only the first attempt falls back to the getIP4 host. Any later error is
                        // passed on to the view as it arrived.
                        if (collectNovelCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            collectNovel(t, page, tid, ids, fbatch, title);
                        } else {
                            collectNovelCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(result);
        } catch (Exception e) {
            e.printStackTrace();
            collectNovelCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }

    }


    /**
     * @Description ：加入或删除收藏
     **/
    @SuppressWarnings("Duplicates")
    public void collectBookAsyncTask(final int t, final String fbatch, final String title) {
        // Same two-attempt limit as collectNovel, counted separately in collectBookAsyncTaskCount.
        if (collectBookAsyncTaskCount >= 2) {
            collectBookAsyncTaskCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        collectBookAsyncTaskCount++;
        if (collectBookAsyncTaskCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // Built from the wrapper's getters with no encoding and no time field. The dto's public
        // date is also not reset here before the key is derived.
        String params = "t=" + t + "&" + "userid=" + UserInfoWrapper.getInstance().getUserName() + "&" + "password=" + UserInfoWrapper.getInstance().getPassword()
                + "&" + "useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&" + "fbatch=" + fbatch;
        String aesKey = EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto());
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> result = mService.getShelfAddListen(content,
                AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(result, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        collectBookAsyncTaskCount = 0;
                        // Flag 1 marks a result from this method, so the view can tell it apart
                        // from collectNovel.
                        view.getshelfAdd(response.msg, 1);
                    } else {
                        if (null != response && response.getCode() == 313) {
                            collectBookAsyncTask(t, fbatch, title);
                        } else {
                            collectBookAsyncTaskCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (collectBookAsyncTaskCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        collectBookAsyncTask(t, fbatch, title);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(result);
        // Logged after the request is created. The label depends only on whether t is 2.
        fluxSolvovex(title, t == 2 ? "加入收藏" : "删除收藏", "", "", 1);
    }

}
