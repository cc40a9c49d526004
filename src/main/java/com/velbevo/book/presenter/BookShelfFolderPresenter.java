/*
 * Presenter for a bookshelf screen: it fetches text chapter lists, chapter text, listening-book
 * chapter lists and audio addresses, and it adds or removes shelf entries, passing each result to
 * the attached view. Every network method follows one pattern. It builds a query string, derives
 * an AES key from the current user, turns that key into a token and an encrypted body, sends them
 * through the shared mService, and hands the answer to the view. Each network method keeps its own
 * attempt counter, so a transport failure or a 313 answer gets exactly one retry. Fetched chapter
 * lists, chapter text and audio nodes are written to per-book local databases, and the content and
 * audio lookups serve a stored copy first when it passes their checks.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.iview.IBookShelfFolderView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.Date;

/**
 * All network methods share the inherited mService. The first attempt of any method rebuilds it
 * from the saved server index, and a failed first attempt swaps it for the fallback address.
 * Whichever service was set last therefore stays in use for other methods until their own first
 * attempt rebuilds it.
 */
public class BookShelfFolderPresenter extends SolvovexBasePresenter<IBookShelfFolderView> {

    /**
     * These three fields hold credentials cached by collectNovel and collectNovel_Sub. They are
     * overwritten only when the current user has a non-blank username. A call made while logged
     * out reuses the values stored by the last logged-in call, or null, which string concatenation
     * writes into the query as the text "null".
     */
    private String userIdentity;
    private String password;
    private String userid;

    /**
     * 获取章节失败重试计数，最多两次
     */
    int loadChaptersCount = 0;

    /**
     * Loads the chapter list for bookId, using bookInfoDto as the cached copy. The cached copy
     * counts as usable only when its volume list is non-null. The result reaches the view through
     * bookChapters; failures go through setOnError or setOnCodeError.
     */
    public void loadChapters(final String bookId, BookChapterBean bookInfoDto) {
        int FailureCount_MAX = 2;
        // Counter trace: a fresh call moves the counter from 0 to 1 and sends the request. A
        // transport error at 1 retries and moves it to 2. A 313 answer on that retry calls again,
        // lands here with 2, resets to 0 and reports 9007. Every success or final failure also
        // resets the counter, so the next independent call starts from 0.
        if (loadChaptersCount >= FailureCount_MAX) {
            loadChaptersCount = 0;
            if (null != view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // time stays null unless the cached book already has volumes. When concatenated below, a
        // null time becomes the literal text "null" in the query, while a cached book sends its
        // last update stamp.
        String time = null;
        if(bookInfoDto!=null&&bookInfoDto.getVols()!=null){
            time = bookInfoDto.getUpdate();
        }

        // The offline check runs before the counter is incremented, so being offline does not use
        // up an attempt. Offline, the cached list is served only when it has volumes; otherwise
        // the view gets error 9000.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && null != view) {
            if(bookInfoDto!=null&&bookInfoDto.getVols()!=null){
                view.bookChapters(bookInfoDto);
            }else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            loadChaptersCount = 0;
            return;
        }

        loadChaptersCount++;
        // Only the first attempt rebuilds mService from the saved server index, which defaults to
        // 1. A retry keeps the service chosen by the error handler below, which is how the second
        // attempt goes to the fallback address.
        if (loadChaptersCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        // wt=1 and tid=1 are fixed for this request. The userid parameter is added only when the
        // wrapper has a non-empty user name.
        String str = "id=" + bookId + "&wt=1&time=" + time;

        String userID = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userID)) {
            str += "&userid=" + userID;
        }
        str += "&tid=1";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        // The AES key comes from the current user's info and must exist before both the token and
        // the encrypted body are built. Those two values, plus app version and phone type, are
        // what the service call takes.
        String aes = EncryptionUtil.getInstance().getAeskey(userInfoDto);

        String token = EncryptionUtil.getInstance().getToken(aes);
        String submitJson = EncryptionUtil.getInstance().getContent(str, aes);

        Observable<BaseResponse<BookChapterBean>> xml4android_novel_listPage = mService.getXml4android_novel_listPage(submitJson, AppUtils.getAppversion(), AppUtils.getIponeType(),token);

        HttpUtil.getInstance().doRequest(xml4android_novel_listPage, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {

            @Override
            public void onSuccess(BaseResponse<BookChapterBean> response) {
                if (null == view){
                    return;
                }
                // A null response or any code other than 200 ends here. Code 313 repeats the call
                // with the same arguments, which increments the counter; because the first attempt
                // left it at 1, a second 313 hits the limit and reports 9007. Other codes are
                // passed to the view unchanged.
                if (null == response || response.getCode() != 200) {
                    if (null != response && response.getCode() == 313){
                        loadChapters(bookId,bookInfoDto);
                    }else {
                        loadChaptersCount = 0;
                        view.setOnCodeError(response);
                    }
                    return;
                }
                loadChaptersCount = 0;
                // The bookmark record is updated from the chapter data before anything else. A 200
                // answer without data reaches the view as a null chapter list.
                BookChapterBean data = response.getData();
                if (null != data) {
                    CommonUtils.installOrUpDateBookMark(data);
                } else {
                    view.bookChapters(null);
                    return;
                }
                // hasnew equal to 1 means the answer carries a chapter list to persist. It is
                // written to the book's database inside a Single and delivered only after the
                // write finishes. If the write throws, the view receives null instead of the list.
                if(data.getHasnew() == 1) {
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<Integer> emitter) throws Exception {
                            ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
                            dbManager.addBookList(data);
                            emitter.onSuccess(0);
                        }
                    }).compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                                }

                                @Override
                                public void onSuccess(@io.reactivex.annotations.NonNull Integer integer) {
                                    if (null != view) {
                                        view.bookChapters(data);
                                    }
                                }

                                @Override
                                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                    if (null != view) {
                                        view.bookChapters(null);
                                    }
                                }
                            });
                }else{
                    // In the else branch, which covers any hasnew other than 1, the answer's
                    // volumes are replaced by those of the cached book when one was passed, so the
                    // view still gets a full volume list. Without a cached book the answer goes
                    // out as received.
                    if (null != bookInfoDto) {
                        data.setVols(bookInfoDto.getVols());
                    }
                    view.bookChapters(data);
                }



            }

            @Override
            public void onError(int code, String msg) {
                if (null == view){
                    return;
                }
                // A transport failure on the first attempt switches mService to the application's
                // fallback address and calls again. That retry does not rebuild the service,
                // because the counter is then 2. A failure on the second attempt reports the
                // received code and message directly, without error 9007.
                if (loadChaptersCount == 1){
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    loadChapters(bookId,bookInfoDto);
                }else {
                    loadChaptersCount = 0;
                    view.setOnError(code,msg);
                }
            }
        });

        addObservable(xml4android_novel_listPage);
    }
    /**
     * Attempt counter for getLinstenNover. It uses the same 0, 1, 2 scheme as loadChaptersCount.
     */
    int noverCount = 0;
    /**
     * Loads a listening book's chapter list and delivers it through setLinstenNover. novelInfoBean
     * is the cached copy, and cacheModel is only carried into retries. The whole body sits in a
     * try block whose catch only prints the exception.
     */
    public void getLinstenNover(String novelId, int home_page, int cacheModel ,NovelInfoBean novelInfoBean) {
        try {
            int FailureCount_MAX = 2;
            if (noverCount>= FailureCount_MAX) {
                noverCount = 0;
                if(null != view){
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            String time = null;
            if(novelInfoBean!=null&&novelInfoBean.getVols()!=null){
                time = novelInfoBean.getUpdate();
            }

            // Unlike loadChapters, time is appended only when the cached bean has volumes and a
            // non-blank update stamp. The query is also built here, before the offline check.
            String str = "id=" + novelId + "&home_page=" + home_page;
            String userID = UserInfoWrapper.getInstance().getUserName();
            if(!TextUtils.isEmpty(userID)) {
                str += "&userid=" + userID ;
            }
            if (!StringUtils.isTrimEmpty(time)) {
                str += "&time=" + time;
            }

            // Offline handling matches loadChapters: a cached bean with volumes is delivered,
            // otherwise the view gets error 9000. The counter is reset and no request is made.
            if (!NetworkUtil.isConnect(AppUtils.getContext()) && null != view) {
                if(novelInfoBean!= null&&novelInfoBean.getVols()!=null) {
                    view.setLinstenNover(novelInfoBean);
                }else{
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
                noverCount = 0;
                return;
            }

            noverCount++;
            // As in the other methods, only the first attempt rebuilds mService from the saved
            // server index.
            if (noverCount == 1){
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }

            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

            String aes = EncryptionUtil.getInstance().getAeskey(userInfoDto);

            String token = EncryptionUtil.getInstance().getToken(aes);
            String submitJson = EncryptionUtil.getInstance().getContent(str, aes);

            Observable<BaseResponse<NovelInfoBean>> linstenNoverList = mService.getLinstenNoverList(submitJson, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(linstenNoverList, lifecycleTransformer, new RxListener<BaseResponse<NovelInfoBean>>() {
                @Override
                public void onSuccess(BaseResponse<NovelInfoBean> response) {
                    if (null == view){
                        return;
                    }
                    // On code 200 the counter is reset. A 200 answer whose data is null delivers
                    // nothing to the view.
                    if (response.getCode() == 200) {
                        noverCount = 0;
                        NovelInfoBean responseBean = response.getData();
                        if (responseBean != null) {
                            // New chapter data is written to the listening database: subscribeOn
                            // places the write on the io scheduler, and observeOn returns the
                            // result to the Android main thread. The view gets the emitted bean
                            // after a successful write, and the same response bean if the write
                            // throws.
                            if (responseBean.getHasnew() == 1) {
                                Single
                                        .create(new SingleOnSubscribe<NovelInfoBean>() {
                                            @Override
                                            public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<NovelInfoBean> emitter) throws Exception {
                                                ContentInfoDbManager dbManager = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(novelId));
                                                dbManager.addAlbumChapter(responseBean);
                                                emitter.onSuccess(responseBean);
                                            }
                                        }).observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new SingleObserver<NovelInfoBean>() {
                                            @Override
                                            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(@io.reactivex.annotations.NonNull NovelInfoBean novelInfoBean) {
                                                if (null != view && null != novelInfoBean) {
                                                    view.setLinstenNover(novelInfoBean);
                                                }
                                            }

                                            @Override
                                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                                if (null != view) {
                                                    view.setLinstenNover(responseBean);
                                                }
                                            }
                                        });
                            } else {
                                // When hasnew is not 1, the view receives the bean the caller
                                // passed in, not the response bean.
                                view.setLinstenNover(novelInfoBean);
                            }
                        }
                    } else {
                        // Code 313 retries with the original arguments, bounded by the same
                        // counter. Other non-200 codes reset the counter and go to setOnCodeError.
                        if (null != response && response.getCode() == 313){
                            getLinstenNover(novelId, home_page, cacheModel,novelInfoBean);
                        }else {
                            noverCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null == view){
                        return;
                    }
                    // A transport failure on the first attempt moves to the fallback address and
                    // retries once. A later failure reports the code and message.
                    if (noverCount == 1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getLinstenNover(novelId, home_page, cacheModel,novelInfoBean);
                    }else{
                        noverCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            });
            addObservable(linstenNoverList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Serves a chapter's text from the per-book database when the stored copy passes the checks
     * below; otherwise it fetches the text from the server. bGetMessage starts true, so a missing
     * database, a missing record or empty stored text all fall through to the fetch, even when
     * offline.
     */
    public void getBookByChapterUrl(String mNovelId, BookChapterDto data, boolean isLogin) {
        int iNovelId = StringUtils.stringToInt(mNovelId);
        int iNodeId = data.getId();
        ResponseMessageDto contentInfoByNodeId  = null ;
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(iNovelId);
        boolean bGetMessage =true;
        if(null != dbManager) {
             // The record is looked up by node id, with the numeric novel id passed again as a
             // string.
             contentInfoByNodeId = dbManager.getContentInfoByNodeId(iNodeId, ""+iNovelId);
            if (null != contentInfoByNodeId ) {
                String content = contentInfoByNodeId .getContent();
                if(!TextUtils.isEmpty(content)){
                    int ichecked = contentInfoByNodeId .getIchecked();
                    contentInfoByNodeId .getId();
                    String insertTime = contentInfoByNodeId .getInsertTime();
                    String key =  contentInfoByNodeId .getKey();
                    String picurl =  contentInfoByNodeId .getPicurl();
                    // The stored text is decoded with the record's key and picture address. The
                    // decoded string is used only for the checks below; the view receives the
                    // stored record itself.
                    content = CommonUtils.getNovelStr(iNovelId, iNodeId,key, content, picurl);
                    // timeSpan measures the gap between the record's insert time and now, in units
                    // of 86400000 ms, which is one day. Both branches keep the copy only when the
                    // span is at most 14. For example, a span of 10 passes and a span of 15 forces
                    // a refetch online or an error offline.
                    long timeSpan = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 86400000);
                    // Offline, a copy is accepted when the decoded text is non-empty, at most 14
                    // days old, not one of the four MessageUtil error texts and not the text
                    // "null". Otherwise the view gets error 9000 and the method returns without
                    // trying the network.
                    if(!NetworkUtil.isConnect(AppUtils.getContext())) {
                        if (!TextUtils.isEmpty(content)&& timeSpan <= 14 && !content.equals(MessageUtil.net_work_error)
                                && !content.equals(MessageUtil.encry_error) && !content.equals(MessageUtil.net_work_error2)
                                && !content.equals(MessageUtil.encry_error2)&&!"null".equals(content)){
                            if(null != view){
                                view.getBookContentSuccess(contentInfoByNodeId );
                            }
                            bGetMessage = false;
                        }else{
                            if(null != view){
                                view.setOnError(9000,"请确认网络连接");
                            }
                            return;
                        }
                    }else {
                        try {
                            // Online, the test is stricter. The record needs a non-zero ichecked
                            // flag, must contain none of the three placeholder phrases, must not
                            // be judged messy by StringUtils.isMessyCode, and must be at most 14
                            // days old. A failed test, or an exception during it, leaves
                            // bGetMessage true so the chapter is fetched again.
                            if (!TextUtils.isEmpty(content)
                                    && (ichecked != 0
                                    && !content.contains( "作者正在对本章节进行修稿")
                                    && !content.contains( "24小时后在阅读本章")
                                    && !content.contains( "To further improve reading quality")
                                    && !StringUtils.isMessyCode(content))
                                    && timeSpan <= 14
                                    && !"null".equals(content)) {
                                bGetMessage = false;
                                if (null != view) {
                                    view.getBookContentSuccess(contentInfoByNodeId );
                                }
                            }
                        } catch (Exception e) {
                            LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ",e);
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        if(bGetMessage) {
            // Before fetching, a chapter with vip equal to 1 and buy equal to 0 is blocked for a
            // logged-in user whose lazyMode preference is off. Because the preference defaults to
            // true, the block applies only after it has been switched off. The view then gets a
            // locally built response with code -10 and a message passed through
            // Base64Utils.getBASE64, and no request is sent.
            boolean bLazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            if(data .getVip() == 1){
                if(0 == data.getBuy()){
                    if(isLogin&&!bLazyMode) {
                        BaseResponse bs= new BaseResponse();
                        bs.setCode(-10);
                        bs.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                        if (null != view) {
                            view.setOnCodeError(bs);
                        }
                        return;
                    }
                }
            }
            getBookChapterFromWeb(iNovelId, iNodeId,data);
        }

    }
    /**
     * Attempt counter for getBookChapterFromWeb. It uses the same 0, 1, 2 scheme as the other
     * counters.
     */
    int getBookChapterFromWebCount = 0;
    /**
     * Downloads one chapter's text, stores it in the per-book database and delivers it through
     * getBookContentSuccess. data supplies the VIP and picture flags used in the query and in the
     * choice of token.
     */
    private void getBookChapterFromWeb(final int mNovelId, final int mNodeId, final BookChapterDto data) {
        int FailureCount_MAX = 2;
        if (getBookChapterFromWebCount >= FailureCount_MAX) {
            getBookChapterFromWebCount = 0;
            if (null != view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        getBookChapterFromWebCount++;
        if (getBookChapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

            // A single timestamp is taken here and reused for the signed key and for both time
            // parameters, so all three carry the same instant.
            long nowDate = System.currentTimeMillis();
            // The key is built from the user info, the novel and node ids, the timestamp, the VIP
            // flag and the style from EncryptionUtil, and is sent as the key parameter.
            String key = EncryptUtil.buildToken(userInfoDto, mNovelId, mNodeId, new Date(nowDate),data.getVip(), EncryptionUtil.getInstance().getStyle());
            String str = "id=" + mNovelId + "&n=" + mNodeId + "&ispic=" + data.getPic() +"&tid=2";
            str += "&time=" + TimeUtils.getNowString(nowDate);
            str += "&isdanben=0";
            str += "&key=" + key;

            // A chapter with a non-zero vip flag always sends the user's identity and
            // isvip4node=1. A free chapter sends isvip4node=0 and adds the identity only for a
            // named user. Username and nickname are URL-encoded as GB2312; the checked exception
            // URLEncoder.encode can throw is handled by the catch below, which resets the counter
            // and reports 9007.
            if(data.getVip() != 0){
                str += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                str += "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312");
                str += "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();
                str += "&password=" + userInfoDto.getPassword();
                str += "&isvip4node=1";
                str += "&loginSign="+SPUtils.getInstance().getString("datetime_num", "");
            }else{
                str += "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    str += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                    str += "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312");
                    str += "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();
                    str += "&password=" + userInfoDto.getPassword();
                    str += "&loginSign="+SPUtils.getInstance().getString("datetime_num", "");
                }
            }

            // time is appended a second time, with the same value as the first.
            str += "&time=" + TimeUtils.getNowString(nowDate);

            String token;
            String aes = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // A free chapter (vip equal to 0) uses getToken; any other vip value uses
            // getToken_e8As99. Both are derived from the same AES key.
            if(data.getVip() == 0){
                token = EncryptionUtil.getInstance().getToken(aes);
            }else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aes);
            }
            // The shared authorization object is given the current username before the request is
            // sent.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String submitJson = EncryptionUtil.getInstance().getContent(str, aes);

            // This endpoint takes a JSON body holding the encrypted query and the token,
            // serialised with the singleton Gson instance. The node id, VIP flag, app version,
            // phone type and the AppUtils.getPM value are passed separately.
            JsonBean gsonJson = new JsonBean();
            gsonJson.setBody(submitJson);
            gsonJson.setToken(token);
            String requestBody = GsonFactory.getSingletonGson().toJson(gsonJson);

            Observable<BaseResponse<ResponseMessageDto>> xml4Android_ContentPage = mService.getXml4Android_ContentPage(requestBody, ""+mNodeId, data.getVip(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(),token);
            HttpUtil.getInstance().doRequest(xml4Android_ContentPage, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> response) {
                    if (null == view){
                        return;
                    }

                    if (response == null || response.getCode() != 200) {
                        if (null != response && response.getCode() == 313){
                            // At this point data still refers to the BookChapterDto parameter. The
                            // local ResponseMessageDto declared below shadows it only from its own
                            // declaration onward, so this retry repeats the original request.
                            getBookChapterFromWeb(mNovelId,mNodeId,data);
                        }else {
                            if(null != view){
                                getBookChapterFromWebCount = 0;
                                view.setOnCodeError(response);
                            }
                        }
                        return;
                    }
                    getBookChapterFromWebCount = 0;
                    final ResponseMessageDto data = response.getData();
                    // The content is saved inside a Single composed with RxUtils::toSimpleSingle,
                    // and only after that is it shown. The success and error paths both deliver
                    // the same response data, so a failed database write never keeps the chapter
                    // from the view. A null data is skipped by the write and still delivered.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<Integer> emitter) throws Exception {
                            if (null != data) {
                                ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(mNovelId);
                                if (null != dbManager){
                                    dbManager.addContentInfoByNodeId(data,""+mNovelId);
                                }
                            }
                            emitter.onSuccess(0);
                        }
                    }).compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                                }

                                @Override
                                public void onSuccess(@io.reactivex.annotations.NonNull Integer integer) {
                                    if (null != view) {
                                        view.getBookContentSuccess(data);
                                    }
                                }

                                @Override
                                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                    if (null != view) {
                                        view.getBookContentSuccess(data);
                                    }
                                }
                            });
                }

                @Override
                public void onError(int code, String msg) {
                    if (null == view){
                        return;
                    }
                    // A transport failure on the first attempt retries once against the fallback
                    // address. A failure on the second attempt reports the code and message.
                    if (getBookChapterFromWebCount == 1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterFromWeb(mNovelId,mNodeId,data);
                    }else{
                        getBookChapterFromWebCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            });
            addObservable(xml4Android_ContentPage);
        } catch (Exception e) {
            // The catch covers any exception while building the request, for example from the
            // GB2312 encoding. It resets the counter and reports 9007 to the view.
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
    }


    /**
     * 听书音频地址
     */
    public void getChaMp3Url(BookMarkModel markModel, NovelInfoBean.VolsBean.ChaptersBean chaptersDto , boolean isLogin) {
        // Resolves the audio address for one listening chapter and returns at once unless both the
        // chapter and the bookmark model are given. A chapter already stored in the listening
        // database is decoded locally. Otherwise the address is requested through getBuyNode,
        // subject to the same VIP and lazyMode gate as text chapters.
        if (chaptersDto == null||markModel == null ) {
            return;
        }

        int nid = chaptersDto.getNid();//书id
        int cid = chaptersDto.getId();//章节id

        // The base-class call runs with the book and chapter ids as soon as both inputs exist,
        // before any cache lookup.
        fluxSolvovex("书架/听书","听书",""+nid,""+cid,2);

        // If no listening database exists for this book, the method ends without calling the view.
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getListenInDbManager(nid);
        if (dbManager != null) {
            NovelInfoBean.VolsBean.ChaptersBean entity = dbManager.getAlbumChapterInfo(cid);
            if (null == entity){

                boolean bLazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
                if(chaptersDto.getVip() == 1) {
                    if(0 == chaptersDto.getBuy()) {
                        if (isLogin && !bLazyMode) {
                            BaseResponse bs= new BaseResponse();
                            bs.setCode(-10);
                            bs.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                            if (null != view) {
                                view.setOnCodeError(bs);
                            }
                            return;
                        }
                    }
                }
                // The player service's static chapterPosition and homePage are read at this moment
                // and sent with tag 0.
                getBuyNode(chaptersDto, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage,0,markModel);
            }else {
                // A stored entry becomes a playable address through its chapter key and stored
                // address. A non-blank result is set on the chapter and passed to setBuyNode. A
                // blank result, or a missing view, falls back to asking the server.
                String strMP3 = getChapterMP3Url(entity.getChapterKey(), entity.getMp3Address());
                if (!StringUtils.isTrimEmpty(strMP3) && null != view) {
                    chaptersDto.setMp3Address(strMP3);
                    view.setBuyNode(strMP3, SolvovexPlayerService.chapterPosition,chaptersDto,markModel);
                }else {
                    getBuyNode(chaptersDto, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage,0,markModel);
                }
            }
        }

    }

    /**
     * Delegates to EncryptionUtil, which turns the chapter key and stored address into the address
     * that is played.
     */
    private String getChapterMP3Url(String chapterKey, String mp3Url) {
        return EncryptionUtil.getInstance().getChapterMP3Url(chapterKey,mp3Url);
    }

    /**
     * Attempt counter for getBuyNode. It uses the same 0, 1, 2 scheme as the other counters.
     */
    int buyNodeCount = 0;

    /**
     * Requests the audio address and key for a chapter, stores them, and passes them to setBuyNode
     * together with position and markModel. tag takes no part in the request and is only carried
     * into retries.
     */
    public void getBuyNode(final NovelInfoBean.VolsBean.ChaptersBean chaptersBean, final int position, final int home_page, final int tag , final BookMarkModel markModel) {
        try {
            int FailureCount_MAX = 2;
            if (buyNodeCount >= FailureCount_MAX) {
                buyNodeCount = 0;
                if(null != view){
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            String cid= String.valueOf(chaptersBean.getId());
            String nid  = String.valueOf(chaptersBean.getNid());
            int vip=chaptersBean.getVip();

            // The query carries book and chapter ids, home_page, iscb=1, the VIP flag as vchter,
            // the app version, an optional userid, time, password and useridentity.
            String str = "id=" + nid + "&n=" + cid;
            str += "&home_page=" + home_page + "&iscb=1";

            str += "&vchter=" + vip;
            str += "&appversion=" + AppUtils.getAppversion();

            String userid = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userid)) {
                str += "&userid=" + userid;
            }


            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long nowDate = System.currentTimeMillis();
            // The user info is stamped with the same instant that is sent as time, and the AES key
            // is derived from the user info afterwards.
            userInfoDto.setPublicDate(new Date(nowDate));
            str += "&time=" + TimeUtils.getNowString(nowDate);

            str += "&password=" + userInfoDto.getPassword();
            str += "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();

            // In this method the counter moves after the query is built rather than before. The
            // limit check at the top still runs first, so retries are bounded in the same way.
            buyNodeCount++;
            if (buyNodeCount == 1){
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }
            String token;
            String aes = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            if(vip == 0){
                token = EncryptionUtil.getInstance().getToken(aes);
            }else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aes);
            }
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String submitJson = EncryptionUtil.getInstance().getContent(str, aes);
            Observable<BaseResponse<String>> linstenBuyNode = mService.getLinstenBuyNode(submitJson, vip, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(linstenBuyNode, lifecycleTransformer, new RxListener<BaseResponse<String>>() {

                @Override
                public void onSuccess(BaseResponse<String> response) {

                    if (null == view){
                        return;
                    }

                    if (response.getCode() == 200) {
                        buyNodeCount = 0;
                        String buyNode = response.getData();
                        String key = response.getKey();
                        // The result is accepted when either the address or the key is non-blank,
                        // and both values are set on the chapter bean. The bean is then saved
                        // through insertOrUpdateBuyNote on the io scheduler. If both are blank,
                        // the counter has already been reset but the view is not called.
                        if(!StringUtils.isTrimEmpty(buyNode) || !StringUtils.isTrimEmpty(key)){
                            chaptersBean.setMp3Address(buyNode);
                            chaptersBean.setChapterKey(key);

                            //听书章节购买节点信息入库
                            Single
                                    .create(new SingleOnSubscribe<NovelInfoBean.VolsBean.ChaptersBean>() {
                                        @Override
                                        public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<NovelInfoBean.VolsBean.ChaptersBean> emitter) throws Exception {
                                            insertOrUpdateBuyNote(chaptersBean,key);
                                            emitter.onSuccess(chaptersBean);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<NovelInfoBean.VolsBean.ChaptersBean>() {
                                        @Override
                                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(@io.reactivex.annotations.NonNull NovelInfoBean.VolsBean.ChaptersBean chaptersDto) {
                                            // After a successful write the view gets the server
                                            // address and the emitted bean. The error path passes
                                            // the same address and the original bean, so playback
                                            // information is delivered even if the write fails.
                                            if (null != view && null != chaptersDto) {
                                                view.setBuyNode(buyNode, position,chaptersDto,markModel);
                                            }
                                        }

                                        @Override
                                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                            if (null != view) {
                                                view.setBuyNode(buyNode, position, chaptersBean, markModel);
                                            }
                                        }
                                    });
                        }

                    } else {
                        // Code 313 retries with all original arguments, bounded by buyNodeCount.
                        // Other codes reset the counter and go to setOnCodeError.
                        if (null != response && response.getCode() == 313){
                            getBuyNode(chaptersBean,position, home_page,tag,markModel);
                        }else{
                            buyNodeCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null == view){
                        return;
                    }
                    // A transport failure on the first attempt retries once against the fallback
                    // address. A failure on the second attempt reports the code and message.
                    if (buyNodeCount == 1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBuyNode(chaptersBean,position, home_page,tag,markModel);
                    }else{
                        buyNodeCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            });

            addObservable(linstenBuyNode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 听书章节购买/vip节点信息入库
     */
    public void insertOrUpdateBuyNote(NovelInfoBean.VolsBean.ChaptersBean chaptersDto, String key) {
        // Saves the chapter and its key through insertOrReplaceVipChapters in the book's listening
        // database. A null chapter or a book id of zero or below is ignored. getBuyNode calls this
        // inside its Single on the io scheduler.
        if (null != chaptersDto) {
            int novelId = chaptersDto.getNid();
            if (novelId <= 0) {
                return;
            }

            //听书章节购买节点信息入库
            ContentInfoDbManager dbManager = DbHelperManager.getInstance().getListenInDbManager(novelId);
            dbManager.insertOrReplaceVipChapters(chaptersDto,key);
        }
    }


    /**
     * Attempt counter for collectNovel. It uses the same 0, 1, 2 scheme as the other counters.
     */
    int collectNovelCount = 0;

    /**
     * 书架收藏请求，按 t 拼接请求参数
     */
    public void collectNovel(String t, int page, String tid, String ids, String fbatch, final int infoType) {
        // The attempt limit and the server selection work as in the other methods. Every result
        // goes through setMsgStatus with infoType echoed back, or through the error callbacks.
        try {
            int FailureCount_MAX = 2;
            if (collectNovelCount >= FailureCount_MAX) {
                collectNovelCount = 0;
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }

            collectNovelCount++;
            if (collectNovelCount == 1){
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }

            String str = null;
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // The cached credential fields are refreshed only when the current user has a
            // non-blank username.
            if(!StringUtils.isTrimEmpty(userInfoDto.getUsername())) {
                userid = URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                password = userInfoDto.getPassword();
                userIdentity = userInfoDto.getUser_identity();
            }
            // t selects the parameter set. For "1" only userid is sent, and "2" adds page. "5" and
            // "10" send the credentials with page and ids, "7" and "9" send them with page, tid
            // and fbatch, and "8" sends them with page, tid and ids.
            switch (t) {
                case "1":
                    str = "t=" + t + "&userid=" + userid;
                    break;
                case "2":
                    str = "t=" + t + "&userid=" + userid + "&page=" + page ;
                    break;
                case "5":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&ids=" + ids;
                    break;
                case "7":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
                case "8":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&ids=" + ids;
                    break;
                case "9":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
                case "10":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&ids=" + ids;
                    break;
            }

            long nowDate = System.currentTimeMillis();
            // The user info is stamped with the instant sent as time before the AES key is derived
            // from it. The token and body then follow the usual pattern.
            userInfoDto.setPublicDate(new Date(nowDate));
            str += "&time=" + TimeUtils.getNowString(nowDate);
            String aes = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aes);
            String submitJson = EncryptionUtil.getInstance().getContent(str, aes);
            Observable<BaseResponse<String>> shelfAdd = mService.getShelfAdd(submitJson, AppUtils.getAppversion(), AppUtils.getIponeType(),token);
            HttpUtil.getInstance().doRequest(shelfAdd, lifecycleTransformer, new RxListener<BaseResponse<String>>() {

                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (null == view){
                        return;
                    }
                    // Code 200 resets the counter and passes the server message and infoType to
                    // setMsgStatus. Code 313 repeats the call with the original arguments; other
                    // codes reset the counter and go to setOnCodeError.
                    if (response.getCode() == 200) {
                        collectNovelCount = 0;
                        view.setMsgStatus(response.msg,infoType);
                    } else {
                        if (null != response && response.getCode() == 313){
                            collectNovel(t, page, tid, ids, fbatch, infoType);
                        }else {
                            collectNovelCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null == view){
                        return;
                    }

                    // A transport failure on the first attempt retries once against the fallback
                    // address. A failure on the second attempt resets the counter and reports the
                    // error.
                    if (collectNovelCount == 1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        collectNovel(t, page, tid, ids, fbatch, infoType);
                    }else{
                        collectNovelCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            });

            addObservable(shelfAdd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This base-class call, tagged for deleting a favourite, runs after every attempt that
        // passed the limit check, including each retry and attempts whose setup threw, whatever t
        // was.
        fluxSolvovex("书架/删除收藏","删除收藏","","",0);
    }
    /**
     * Attempt counter for deleteBook. It uses the same 0, 1, 2 scheme as the other counters.
     */
    int deleteBookCount=0;
    /*
     * 删除有声书
     * */
    public void deleteBook(int t, String ids,final int infoType){
        // Sends an audio-book shelf request with numeric t and the given ids, and reports the
        // server message through setMsgStatus with infoType. There is no try block here, so an
        // exception during setup propagates to the caller.
        int FailureCount_MAX = 2;
        if (deleteBookCount >= FailureCount_MAX) {
            deleteBookCount = 0;
            if(null != view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        deleteBookCount++;
        if (deleteBookCount == 1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }
        // The credentials come straight from UserInfoWrapper rather than from the cached fields,
        // so a logged-out user sends whatever the wrapper returns.
        String str = "t=" + t + "&userid=" + UserInfoWrapper.getInstance().getUserName() + "&password=" + UserInfoWrapper.getInstance().getPassword()+ "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()+ "&ids=" + ids;

        String aes = EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto());
        String token = EncryptionUtil.getInstance().getToken(aes);
        String submitJson = EncryptionUtil.getInstance().getContent(str, aes);
        // This request uses the listening-shelf endpoint getShelfAddListen, which
        // collectBookAsyncTask also uses.
        Observable<BaseResponse<String>> shelfAddListen = mService.getShelfAddListen(submitJson, AppUtils.getAppversion(), AppUtils.getIponeType(),token);
        HttpUtil.getInstance().doRequest(shelfAddListen, lifecycleTransformer, new RxListener<BaseResponse<String>> (){

            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (null == view){
                    return;
                }
                // Code 200 resets the counter and reports the message. Code 313 retries once
                // within the limit; other codes, or a null response, reset the counter and go to
                // setOnCodeError.
                if (response != null && response.getCode() == 200) {
                    deleteBookCount = 0;
                    view.setMsgStatus(response.msg,infoType);
                } else {
                    if (null != response && response.getCode() == 313){
                        deleteBook(t,ids,infoType);
                    }else {
                        deleteBookCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null == view){
                    return;
                }
                // A transport failure on the first attempt retries once against the fallback
                // address. A failure on the second attempt reports the error.
                if (deleteBookCount == 1){
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    deleteBook( t,ids,infoType);
                }else{
                    deleteBookCount = 0;
                    view.setOnError(code,msg);
                }
            }
        });

        addObservable(shelfAddListen);
        // The base-class call runs once per attempt that passed the limit check, including
        // retries.
        fluxSolvovex("书架/除收藏","删除收藏-音频书","","",0);
    }

    /**
     * Attempt counter for collectNovel_Sub. It uses the same 0, 1, 2 scheme as the other counters.
     */
    int collectNovelCount_Sub = 0;

    /**
     * 书架收藏请求，成功后回调 getshelfAdd
     */
    public void collectNovel_Sub(final String t, int page, final String tid, String ids, String fbatch, final String logtag, final String gname, final String gid, final int selectModel) {
        // Works like collectNovel but has no case for "10". It reports success through getshelfAdd
        // and passes back gname, gid and selectModel untouched. logtag is used only for the
        // base-class call.
        try {
            int FailureCount_MAX = 2;
            if (collectNovelCount_Sub >= FailureCount_MAX) {
                collectNovelCount_Sub = 0;
                if(null != view){
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }

            collectNovelCount_Sub++;
            if (collectNovelCount_Sub == 1){
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }

            String str = null;
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // The cached credential fields are refreshed here as well, and they are shared with
            // collectNovel.
            if(!StringUtils.isTrimEmpty(userInfoDto.getUsername())) {
                userid = URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                password = userInfoDto.getPassword();
                userIdentity = userInfoDto.getUser_identity();
            }
            switch (t) {
                case "1":
                    str = "t=" + t + "&userid=" + userid;
                    break;
                case "2":
                    str = "t=" + t + "&userid=" + userid + "&page=" + page ;
                    break;
                case "5":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&ids=" + ids;
                    break;
                case "7":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
                case "8":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&ids=" + ids;
                    break;
                case "9":
                    str = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
            }

            // The base-class call runs before the request is sent, with logtag and a label that
            // includes tid, once per attempt.
            fluxSolvovex(logtag,"添加到养肥/精品tid=" + tid,"","",1);

            long nowDate = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(nowDate));
            str += "&time=" + TimeUtils.getNowString(nowDate);
            String aes = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aes);
            String submitJson = EncryptionUtil.getInstance().getContent(str, aes);
            Observable<BaseResponse<String>> shelfAdd = mService.getShelfAdd(submitJson, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(shelfAdd, lifecycleTransformer, new RxListener<BaseResponse<String>>() {

                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (null == view){
                        return;
                    }
                    // Success reports the message to getshelfAdd with source value 0.
                    // collectBookAsyncTask passes 1 in the same position.
                    if (response != null && response.getCode() == 200) {
                        collectNovelCount_Sub = 0;
                        view.getshelfAdd(response.msg, 0,gname, gid, selectModel);
                    } else {
                        // Code 313 repeats the call with all nine original arguments, bounded by
                        // collectNovelCount_Sub.
                        if (null != response && response.getCode() == 313){
                            collectNovel_Sub(t, page, tid,ids,fbatch,logtag,gname, gid, selectModel);
                        }else {
                            collectNovelCount_Sub = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null == view){
                        return;
                    }
                    // A transport failure on the first attempt retries once against the fallback
                    // address. A failure on the second attempt reports the error.
                    if (collectNovelCount_Sub == 1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        collectNovel_Sub(t, page, tid,ids,fbatch,logtag,gname, gid, selectModel);
                    }else{
                        collectNovelCount_Sub = 0;
                        view.setOnError(code,msg);
                    }
                }
            });
            addObservable(shelfAdd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Attempt counter for collectBookAsyncTask. It uses the same 0, 1, 2 scheme as the other
     * counters.
     */
    int collectBookAsyncTaskCount = 0;

    /**
     * Sends an audio-book shelf request with numeric t and fbatch to getShelfAddListen and reports
     * success through getshelfAdd with source value 1. The gname, gid and selectModel values are
     * only echoed back to the view.
     */
    public void collectBookAsyncTask(int t,  String fbatch, final String logtag, final String gname, final String gid, final int selectModel) {
        int FailureCount_MAX = 2;
        if (collectBookAsyncTaskCount>= FailureCount_MAX) {
            collectBookAsyncTaskCount = 0;
            if(null != view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        collectBookAsyncTaskCount++;
        if (collectBookAsyncTaskCount == 1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        // The credentials come straight from UserInfoWrapper, as in deleteBook, and not from the
        // fields cached by the collect methods.
        String str = "t=" + t + "&userid=" + UserInfoWrapper.getInstance().getUserName() + "&password=" + UserInfoWrapper.getInstance().getPassword()+ "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()+ "&fbatch=" + fbatch;
        String aes = EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto());
        String token = EncryptionUtil.getInstance().getToken(aes);
        String submitJson = EncryptionUtil.getInstance().getContent(str, aes);
        Observable<BaseResponse<String>> shelfAddListen = mService.getShelfAddListen(submitJson, AppUtils.getAppversion(), AppUtils.getIponeType(),token);
        HttpUtil.getInstance().doRequest(shelfAddListen, lifecycleTransformer, new RxListener<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (null == view){
                    return;
                }
                // A non-null 200 answer resets the counter. Code 313 retries once within the
                // limit; anything else resets the counter and goes to setOnCodeError.
                if (response != null && response.getCode() == 200) {
                    collectBookAsyncTaskCount = 0;
                    view.getshelfAdd(response.msg, 1, gname, gid, selectModel);
                } else {
                    if (null != response && response.getCode() == 313){
                        collectBookAsyncTask(t,fbatch,logtag,gname, gid, selectModel);
                    }else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnCodeError(response);
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                if (null == view){
                    return;
                }
                // A transport failure on the first attempt retries once against the fallback
                // address. A failure on the second attempt reports the error.
                if (collectBookAsyncTaskCount == 1){
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    collectBookAsyncTask(t,fbatch,logtag,gname, gid, selectModel);
                }else{
                    collectBookAsyncTaskCount = 0;
                    view.setOnError(code,msg);
                }
            }
        });

        addObservable(shelfAddListen);
        // The label depends on t: 2 gives the add-to-favourites label and any other value gives
        // the delete label. The call runs once per attempt that passed the limit check.
        fluxSolvovex(logtag,t == 2 ? "加入收藏" : "删除收藏","","",1);
    }
}
