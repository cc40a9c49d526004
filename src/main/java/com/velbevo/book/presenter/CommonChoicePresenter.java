/*
 * Loads recommendation lists, generic book lists and finished-book lists for a choice screen, and
 * sends a must-read request, passing each result to the attached view. Each public method builds a
 * query string, encrypts it with a key derived from the current user info, sends it through
 * mService, and reports success or error to the view. Each request family has its own attempt
 * counter. The first attempt rebuilds mService for the host picked by the stored "netIp" setting,
 * and a network error on that attempt switches mService to the getIP4 host and calls the method
 * again. Choice and finished-book lists can be served from mCache and are written back to it on a
 * background thread. mService is shared by all four methods, so a host switch made by one also
 * applies to the next call of the others.
 */
package com.velbevo.book.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ICommonChoiceView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//精选-推荐-听书-同人-新人-完本
public class CommonChoicePresenter extends SolvovexBasePresenter<ICommonChoiceView> {
    /**
     * Attempt counter for getCommonData_new: 1 means the stored host is in use and 2 means the
     * getIP4 host. Success, a cache hit or a final error sets it back to 0.
     */
    int getChoiceCountNew;
    /**
     * Page sent with choice requests. It goes up on every call and wraps, so successive loads
     * cycle through pages 1 to 6.
     */
    int page = 0;
    /**
     * Attempt counter for getType9Date, with the same 0/1/2 scheme as getChoiceCountNew.
     */
    int typeCount = 0;
    /**
     * Attempt counter for getFinishBooks. It is raised only after the cache check, so a cache hit
     * never counts as an attempt.
     */
    int getFinishBookCount = 0;
    /**
     * Attempt counter for saveMustReadBook. It also goes up when a 313 response causes the request
     * to be sent again.
     */
    int countMustReadBook = 0;
    private IService mService;
   /**
    * Date format taken from the application, used to record the day each choice category was last
    * cached.
    */
   private final SimpleDateFormat yyyyMMdd;
  /**
   * Today's date string, set on each getCommonData_new call and stored under "choic_get_date" plus
   * operate once a cache save finishes.
   */
  private  String todayTime;
  private  String preTitle;
    /**
     * The operate value of the newbie list, which uses its own endpoint and sends no t parameter.
     */
    private static final int TYPE_NEWBIE = 7;

    public CommonChoicePresenter(String preTitle) {
        this.preTitle=preTitle;
        yyyyMMdd = SolvovexBookApplication.getInstance().get_yyyyMMdd();
    }


    /**
     * The preTitle parameter, not the field set by the constructor, selects the category. Each
     * title matches either a localized resource string or a fixed literal, and an unmatched title
     * falls back to operate 6, the same as the choice title.
     */
    public void getCommonData_new(String preTitle, int cacheModel,String url){

        // Reached when a call arrives while the count is already 2, for example a new load while
        // the fallback request is still pending. It resets the counter and sends nothing.
        if (getChoiceCountNew >=2) {
            getChoiceCountNew =0;
            return;
        }
        getChoiceCountNew++;
        // Only the first attempt rebuilds the service from the stored "netIp" value (default 1). A
        // retry keeps the getIP4 host that onError has just set.
        if (getChoiceCountNew==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }
        TextUtils.isEmpty(url);


        String params ;
        int operate;
        // Example: page 6 on entry becomes 7 here and is wrapped back to 1 below.
        ++page;
        if (AppUtils.getContext().getString(R.string.choice).equals(preTitle) || "精选".equals(preTitle)) {
            operate = 6;
        }
        else if (AppUtils.getContext().getString(R.string.same_people_choice_best).equals(preTitle)|| "同人".equals(preTitle)) {
            operate = 2;
        }
        else if (AppUtils.getContext().getString(R.string.girl_choice).equals(preTitle)|| "女生".equals(preTitle)) {
            operate = 3;
        }
        else if (AppUtils.getContext().getString(R.string.rebate_choice).equals(preTitle)|| "折扣".equals(preTitle)) {
            operate = 4;
        }
        else if (AppUtils.getContext().getString(R.string.listen_books_choice).equals(preTitle)|| "听书".equals(preTitle)) {
            operate = 5;
        }
        else if (AppUtils.getContext().getString(R.string.text20001).equals(preTitle)|| "新人必读".equals(preTitle)) {//新人
            operate = 7;
            // The newbie list is always requested at page 1, so the shared page counter restarts
            // from there.
            page = 1;
        }
        else if (AppUtils.getContext().getString(R.string.text20004).equals(preTitle)|| "风向".equals(preTitle)) {//风向
            operate = 8;
        } else {
            operate = 6;
        }
        if (page >= 7) {
            page = 1;
        }

        // Example: operate 3 and page 2 give "t=3&page=2". For operate 7 and page 1, the substring
        // from the '&' leaves "&page=1", keeping the leading '&'.
        params = "t=" + operate + "&page=" + page;
        if (operate == TYPE_NEWBIE) {  //新人接口无t选项
            params =params.substring(params.indexOf("&"));
        }
        // If the day stored for this operate is not today, page restarts at 1, so a new day begins
        // from the first page. An empty stored date (never saved) leaves page as it is. Exceptions
        // from the preference or date lookup are printed and ignored.
        try {
            String choic_get_date = SPUtils.getInstance().getString("choic_get_date" + operate, "");
            todayTime = TimeUtils.getNowString(yyyyMMdd);
            if (!TextUtils.isEmpty(choic_get_date) && !choic_get_date.equals(todayTime)) {
                page=1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The key is built from the final params, so each operate and page pair is cached
        // separately.
        String cacheKey = "Xml4Android_ReconmendPage.aspx?" + params;
        // cacheModel 0 allows a cached answer. A non-empty cached list is shown and no request is
        // sent, while a missing or empty list falls through to the network.
        if (cacheModel == 0 && view!=null) {
            List<RecommendBean> recommendBeanList = (List<RecommendBean>) mCache.getAsObject(cacheKey);
            if (recommendBeanList != null && !recommendBeanList.isEmpty()) {
                view.setRecommendedBase64(recommendBeanList);
                getChoiceCountNew=0;
                return;
            }
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        // The token and the encrypted content both come from this one key, so all three must be
        // derived from the same user info.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);

        Observable<BaseResponse<List<RecommendBean>>> observable = null;
        // The newbie endpoint takes only page, while the other categories also pass operate.
        if (operate == TYPE_NEWBIE) {
            observable = mService.getChoiceNewbie(content, page, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        }else {
            observable = mService.getChoice(content, operate,page, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        }


        // Copies operate into an effectively final local so the callbacks can use it.
        int finalT = operate;
        com.velbevo.book.data.HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<RecommendBean>>>() {

            @Override
            public void onSuccess(BaseResponse<ArrayList<RecommendBean>> response) {
                getChoiceCountNew=0;
                if (view!=null) {
                    ArrayList<RecommendBean> recommendBeans = response.getData();
                    // For the newbie list, only the first item of type 40 gets the elapsedRealtime
                    // of arrival. Later items of that type are not stamped.
                    if (finalT == TYPE_NEWBIE && recommendBeans != null) {//新人必读
                        for (RecommendBean bean : recommendBeans) {
                            if (bean.getType() ==40) {
                                bean.setSysElapsedMillis(SystemClock.elapsedRealtime());
                                break;
                            }
                        }
                    }
                    view.setRecommendedBase64(recommendBeans); //最新的数据

                    // The date is written only inside the postRun, after the list has been put
                    // into the cache. The stored day therefore marks when this category's page was
                    // cached.
                    save2Cache(cacheKey, recommendBeans, new Runnable() {
                        @Override
                        public void run() {
                            SPUtils.getInstance().put("choic_get_date" + finalT, todayTime);
                        }
                    });
                }
            }

            @Override
            public void onError(int code,String msg) {
                if (view!=null) {
                    // A first-attempt failure switches to the getIP4 host and runs the whole
                    // method again with the same arguments. The rerun advances page once more
                    // unless a reset applies.
                    if (getChoiceCountNew ==1) {
                        //尝试换个主机
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommonData_new(preTitle,cacheModel,url);

                    }else{
                        getChoiceCountNew=0;
                        view.setOnError(code,msg);
                    }
                }
            }
        });
        addObservable(observable);
    }



    /**
     * Posts the url's path, with its query plus page, time and device, to the common endpoint and
     * gives the BookBean list to the view. No cache is read or written. When attempts are used up
     * it reports code 9007.
     */
    public void getType9Date(int operate,String url,int page,String device){
        if (typeCount >= 2) {
            typeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        typeCount++;

        if (typeCount==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }
        String params ;
        String request_url = "";
        // Example: "a/b.aspx?x=1" with page 2 gives request_url "a/b.aspx" and params
        // "x=1&page=2". Without a '?', request_url is the whole url.
        if (url.contains("?")) {
            String pre = url.split("\\?", -1)[1];
            params = pre+"&page="+page;
            request_url = url.split("\\?")[0];
        }else{
            params = "page="+page;
            request_url = url;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        // The same currentTimeMillis value sets the publicDate on the user info used for the key
        // and fills the time parameter.
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        params = params  + "&time="+TimeUtils.getNowString(currentTimeMillis)+"&device="+device;

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);

        Observable<BaseResponse<ArrayList<BookBean>>> commonPost = mService.getCommonPost(request_url, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        com.velbevo.book.data.HttpUtil.getInstance().doRequest(commonPost, lifecycleTransformer, new RxListener<BaseResponse<List<BookBean>>>() {

            @Override
            public void onSuccess(BaseResponse<List<BookBean>> response) {
                typeCount=0;
                if (view!=null) {
                    List<BookBean> recommendBeanList1 = response.getData();
                    view.setType9Date(recommendBeanList1); //最新的数据
                }
            }

            @Override
            public void onError(int code,String msg) {
                if (view!=null) {
                    // As with the choice list, only a first-attempt failure retries on the getIP4
                    // host. A later failure resets the counter and reports the error.
                    if (typeCount ==1) {
                        //尝试换个主机
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getType9Date(operate,url,page,device);
                    }else{
                        typeCount=0;
                        view.setOnError(code,msg);
                    }
                }
            }
        });
        addObservable(commonPost);


    }

    /**
     * The cache is checked before the counter is raised, using url alone as the key, so device
     * does not affect the cache hit. The host is also placed into the request URL: the stored host
     * on the first attempt and the getIP4 host afterwards.
     */
    public void getFinishBooks(String url,int cacheModel, String device) {

        if (getFinishBookCount >= 2) {
            getFinishBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        if (cacheModel == 0 && view != null) {
            List<RecommendBean> recommendBeanList = (List<RecommendBean>) mCache.getAsObject(url);
            if (null != recommendBeanList && !recommendBeanList.isEmpty()) {
                view.setRecommendedBase64(recommendBeanList);
                getFinishBookCount = 0;
                return;
            }
        }

        getFinishBookCount++;
        String requestUrl ;
        if (getFinishBookCount==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            requestUrl =Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1));
        }else{
            requestUrl = SolvovexBookApplication.getInstance().getIP4();
        }
        // Example: host H, url "x" and device "d" give "Hx?device=d". The encrypted content below
        // is "?device=d", including the '?'.
        requestUrl = requestUrl+url+"?device="+device;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String params ="?device="+device;
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);
        Observable<BaseResponse<List<RecommendBean>>> observable = mService.getFinishBooks(requestUrl, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        com.velbevo.book.data.HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<RecommendBean>>>() {

            @Override
            public void onSuccess(BaseResponse<ArrayList<RecommendBean>> response) {
                getFinishBookCount = 0;
                if (view != null) {
                    ArrayList<RecommendBean> recommendBeanList1 = response.getData();
                    view.setRecommendedBase64(recommendBeanList1); //最新的数据
                    // Cached under the bare url with no postRun, matching the key read above.
                    save2Cache(url,recommendBeanList1,null);

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (getFinishBookCount == 1) {
                        //尝试换个主机
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getFinishBooks(url,cacheModel, device);
                    } else {
                        getFinishBookCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }



    /**
     * The put, followed by postRun, runs on Schedulers.single(), so successive saves run in call
     * order on one worker thread. The emitter is never signalled and the subscription is not kept.
     */
    private void save2Cache(String url, ArrayList<RecommendBean> recommendBeanList1, Runnable postRun) {
        Single.create(new SingleOnSubscribe<Object>() {

            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                mCache.put(url, recommendBeanList1, 7200);
                if (postRun != null) {
                    postRun.run();
                }
            }

        }).subscribeOn(Schedulers.single()).subscribe();
    }


    /**
     * Sends "t=2&id=" plus id. Code 200 hands the same id, page and book back to the view. Code
     * 313 sends the request again on the current host. Example: the first send sets the count to 1
     * and a 313 reply sends again with count 2. A second 313 reaches the guard, which resets the
     * count and reports 9007.
     */
    public void saveMustReadBook(String id, int mPage, BookBean mBookBean) {
        if (countMustReadBook >= 2) {
            countMustReadBook = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        countMustReadBook++;
        if (countMustReadBook == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String params = "t=2&id=" + id;
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);
        Observable<BaseResponse<List<BookBean>>> observable = mService.getMustReadBook(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        com.velbevo.book.data.HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {

            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> response) {
                if (view==null){
                    return ;
                }
                if (null!=response&&response.getCode() == 200) {
                    countMustReadBook = 0;
                    view.onBookMustReadRequestSuccess(id,mPage,mBookBean);
                } else if (null!=response&&response.getCode() == 313){
                    saveMustReadBook(id,mPage,mBookBean);
                }else{
                    countMustReadBook = 0;
                    int code = -1;
                    String msg = "unknown error";
                    if (response!=null){
                        code = response.getCode();
                        // Any other code ends the attempts and shows the response's Base64-decoded
                        // message. A null response is reported as code -1.
                        msg = Base64Utils.getFromBASE64(response.msg);
                    }
                    view.setOnError(code,msg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view==null){
                    return ;
                }
                // Only a transport failure on the first send switches to the getIP4 host and
                // retries. Server codes are handled in onSuccess.
                if (countMustReadBook == 1) {
                    //尝试换个主机
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    saveMustReadBook(id,mPage,mBookBean);
                } else {
                    countMustReadBook = 0;
                    view.setOnError(code,msg);
                }
            }
        });
            addObservable(observable);
    }


}
