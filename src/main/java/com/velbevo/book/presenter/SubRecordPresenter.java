/*
 * Fetches a page of chapter subscription records for one book into an ISubRecordView.
 * getSubRecordList encrypts a fixed t=2 query with the book id, page, user name and time, using a
 * key derived from the shared user info, and sends it through HttpUtil. getSubRecordListCount is
 * shared by the recursive calls, so one retry follows a 313 or a network error. The network-error
 * retry goes to the IP4 host. preTitle is set by the constructor and prefixes the statistic label,
 * which is recorded on every call.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISubRecordView;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class SubRecordPresenter extends SolvovexBasePresenter<ISubRecordView> {

    /**
     * The first-attempt service comes from the saved netIp (default 1), and a network-error retry
     * swaps in the IP4 service.
     */
    private IService mService;

    public SubRecordPresenter(String preTitle) {
        this.preTitle = preTitle;
    }

    private String preTitle;

    // 服务 t=2,订阅记录

    int getSubRecordListCount = 0;

    public void getSubRecordList(String bookId, String page) {
        // A counter of 2 on entry means the retry got 313 again. The view gets error 9007 and no
        // request is sent.
        if (getSubRecordListCount >= 2) {
            getSubRecordListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        getSubRecordListCount++;
        // Only attempt 1 picks the server, so a retry keeps the service chosen for it.
        if (getSubRecordListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTime = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTime));

            // userid comes from the same user info that yields the key, and the time matches the
            // publish date set just above.
            String medium = "t=2&id=" + bookId + "&page=" + page + "&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(currentTime);
            String keyStr = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String str = EncryptionUtil.getInstance().getToken(keyStr);
            String ceshiStr = EncryptionUtil.getInstance().getContent(medium, keyStr);


            Observable<BaseResponse<List<BookChapterDto>>> xml4AndroidNovelListpage = mService.getXML4AndroidNovelListpage(ceshiStr,
                    AppUtils.getAppversion(), 2, AppUtils.getIponeType(), str);
            HttpUtil.getInstance().doRequest(xml4AndroidNovelListpage, lifecycleTransformer, new RxListener<BaseResponse<List<BookChapterDto>>>() {

                @Override
                public void onSuccess(BaseResponse<List<BookChapterDto>> result) {

                    if (view != null) {

                        // A 200 resets the counter and passes result.getData() to the view
                        // unchanged.
                        if (result != null && result.getCode() == 200) {
                            getSubRecordListCount = 0;
                            view.setSubRecordList(result.getData());
                        } else if (result != null && result.getCode() == 313) {
                            // A 313 repeats the request with the same arguments as the one retry.
                            // A second 313 hits the 9007 guard.
                            getSubRecordList(bookId, page);
                        } else {
                            getSubRecordListCount = 0;
                            // Other codes reset the counter and give the whole response to the
                            // view.
                            view.setOnCodeError(result);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    if (view != null) {
                        // A network error on attempt 1 switches to IP4 and retries. At attempt 2
                        // the error goes to the view.
                        if (getSubRecordListCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getSubRecordList(bookId, page);
                        } else {
                            getSubRecordListCount = 0;
                            view.setOnError(errorCode, error);
                        }
                    }
                }
            });
            addObservable(xml4AndroidNovelListpage);

        } catch (Exception e) {
            // Build errors are printed, reset the counter and are reported to the view. The
            // statistic below is still sent.
            e.printStackTrace();
            getSubRecordListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
        //flux 统计 start
        fluxSolvovex(preTitle + "/订阅列表","获取章节订阅列表","","",0);
        //flux 统计 end
    }
}
