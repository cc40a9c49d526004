package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.read.OnBottomMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnInteractLayerClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnThoughtsViewClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopBarClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopPopMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.ReadChapterThoughtsView;
import com.velbevo.book.app.read.weyue.customview.read.ReadInteractLayerView;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.iview.IReadView;
import com.velbevo.book.app.read.weyue.presenter.ReadPresenter;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.widget.dialog.ReadSettingDialog;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.ExcerptDiscussBean;
import com.velbevo.book.bean.ExcerptReplyBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.GooglePayActivity;
import com.velbevo.book.view.activity.HandselBookActivity;
import com.velbevo.book.view.activity.ShareBookActivity;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter>
        implements DialogInterface.OnDismissListener
        , OnBottomMenuClickListener
        , OnInteractLayerClickListener
        , OnThoughtsViewClickListener
        , OnTopBarClickListener
        , OnTopPopMenuClickListener, IReadView {

    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;

    private LinearLayout dpNightModeView;
    private TextView dpTvDpbs;
    private TextView dpTvDpbz;
    private TextView dpViewLine;
    private ReadSettingDialog mSettingDialog;
    private ButtomDialogView bottomDialogDiscussView;
    private ReadChapterThoughtsView mThoughtsView;


    private String subCategoryId;
    private String parentCategoryId;
    private BookChapterBean bookChapterBean;
    String endtime;
    float rebate;
    int rent;

    public PageLoader mPageLoader;
    public CollBookBean mCollBook;
    private boolean isLocal;
    public boolean teenTag;
    int page;

    private int linear_ds_code;
    private int linear_xh_code;
    private int linear_yp_code;
    private int linear_cg_code;
    private int linear_pj_code;

    public boolean NP_IsSendPush;

    @Override
    public void setOnCodeError_New(BaseResponse response, int tipMessageType) {
        try {
            // Returns without touching views once the activity is finishing, because the response
            // can arrive after the page is closed.
            if (isFinishing()) return;
            stopLodingDialog();
            // Codes 306, 10, 13 and 15 are handled as one group that opens the pay screen with the
            // same tip type. Every other code goes to the shared error dialog.
            switch (response.getCode()) {
                case 306:
                case 10:
                case 13:
                case 15:
                    GooglePayActivity.startGooglePayActivity(this,tipMessageType);
                    break;
                default:
                    SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
                    break;
            }
            // A positive tip type means a chapter load was waiting on this response. Its pages are
            // dropped, and a loader in status 1 is switched to the chapter error state.
            if (tipMessageType>0) {
                mPageLoader.getCurPageList().clear();
                if (mPageLoader.getPageStatus() == 1) {
                    mPageLoader.chapterError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void setOnCodeError_other(BaseResponse response) {
        if (isFinishing()) return;

        stopLodingDialog();

        try {
            // The same four codes as in setOnCodeError_New, but here they show the recharge
            // reminder instead of opening the pay screen.
            switch (response.getCode()) {
                case 306:
                case 10:
                case 13:
                case 15:
                    rechargeReminderDialog(response, true);
                    break;
                default:
                    SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void gusetUserGiveSuccess(String doCouponMsg) {
        if (isFinishing()) return;
        ToastUtils.showShort(doCouponMsg);
        String userId = SolvovexBookApplication.getInstance().getUsername("");
        //修改本地领取优惠券状态
        SPUtils.getInstance().put("sp_guset_user_give_coupon_" + userId, true);
        mPvReadPage.refreshPage();
    }

    @Override
    public void setSuccessIntent(int tipMessageType, List<BookPingJiaBean> bookEvaluationDataList) {
        if (isFinishing()) return;
        dismissSettingDialog();
        // Each tip type picks a tab index from 0 to 4 on the gift screen. The checks are
        // independent, so two codes with the same value would launch the screen twice.
        if (tipMessageType == linear_ds_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 0, mBookId, true,bookEvaluationDataList,"阅读");
        }
        if (tipMessageType == linear_xh_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 1, mBookId, true,bookEvaluationDataList,"阅读");
        }
        if (tipMessageType == linear_yp_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 2, mBookId, true,bookEvaluationDataList,"阅读");
        }
        if (tipMessageType == linear_cg_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 3, mBookId, true,bookEvaluationDataList,"阅读");
        }
        if (tipMessageType == linear_pj_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 4, mBookId, true,bookEvaluationDataList,"阅读");
        }
        stopLodingDialog();
    }

    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterBean) {
        if (isFinishing()) return;
        this.bookChapterBean = bookChapterBean;
        setEndtime(bookChapterBean.getEndtime());
        setRebate(bookChapterBean.getRebate());
        setRent(bookChapterBean.getRent());
    }

    @Override
    public void saveExcerptDiscussInfo(int chapterId, String strKey, List<ExcerptDiscussBean> edList) {
        if (isFinishing()) return;
        if (mPvReadPage == null || mPageLoader == null)
            return;
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                // The list is stored in edMap first and then read back from the map, so the loader
                // always works on the entry that is kept.
                mPageLoader.edMap.put(strKey, edList);
                mPageLoader.setExcerptDiscussMap(chapterId, strKey, mPageLoader.edMap.get(strKey), false);
            }
        }).compose(RxUtils::toSimpleSingle)
                .subscribe();
    }

    /**
     * 段评列表请求成功
     */
    @Override
    public void saveExcerptDiscussInfoToPage(String strKey, List<ExcerptDiscussBean> discussBeanList) {
        if (isFinishing()) return;
        if (mPvReadPage == null || mPageLoader == null) {
            return;
        }
        // The list is cached before the empty-page check, so pages built later can still find it.
        mPageLoader.edMap.put(strKey, discussBeanList);

        if (mPageLoader.getCurPageList().size() == 0) {
            return;
        }
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {


                if (mPageLoader.getCurPageList().size() > 0) {

                    int count = mPageLoader.getCurPageList().size();
                    // The loop works on a snapshot of the page list because it runs on an io
                    // thread while the UI may rebuild the live list.
                    List<TxtPage> cl = new ArrayList<>(mPageLoader.getCurPageList());
                    for (int i = 0; i < count; i++) {
                        TxtPage curPage = cl.get(i);
                        // Only the first page records which key belongs to its chapter index.
                        if (i == 0)
                            mPageLoader.edMapName.put(curPage.getChapterIndex(), strKey);
                        List<ExcerptReplyBean> ernList = new ArrayList<>();
                        // Paragraph entries are keyed by the key plus the page position, for
                        // example "k#2" for the third page.
                        ernList = mPageLoader.excerptMap.get(strKey + "#" + i);
                        //没有段评
                        if (curPage.isReedCover()
                                || curPage.isBookDetail()
                                || curPage.isRecomment()
                                || ernList == null || ernList.size() == 0) {
                            continue;
                        }
                        //当前界面有段评
                        if (discussBeanList != null && discussBeanList.size() > 0) {
                            //匹配段落内容
                            String excerptDiscuss = null;
                            for (ExcerptReplyBean erb : ernList) {
                                // Matching compares only the first 20 characters of the cleaned
                                // paragraph text with the discussion content.
                                excerptDiscuss = StringUtils.getSubString(Validator.getRegexStr(erb.getExcerpt()), 20);

                                for (ExcerptDiscussBean edb : discussBeanList) {
                                    //同一段落
                                    if (excerptDiscuss.equals(edb.getContent())) {
                                        // The discussion takes over the position rectangle already
                                        // held by the paragraph. The break keeps only the first
                                        // discussion that matches.
                                        edb.setRectF(erb.getExcerptDiscussBean().getRectF());
                                        erb.setReplyNum(edb.getReplyNum());
                                        erb.setExcerptDiscussBean(edb);
                                        break;
                                    }
                                }
                            }

                            //非滚动模式时刷新该页行数据
                            if (!mPageLoader.isPageModeScroll()) {
                                mPageLoader.getlinesDataRef(curPage);
                            }

                        } else {
                            mPageLoader.getPageLineData(curPage);
                        }
                    }

                    // The view is redrawn only when discussions were matched. An empty list just
                    // rebuilds line data.
                    if (discussBeanList != null && discussBeanList.size() > 0) {
                        refreshPageView();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();


    }


    @Override
    public void refreshPageView() {
        if (mPvReadPage == null) return;
        // While showBookAnim() is true the redraw waits 350 ms, otherwise it is posted at once.
        // The view is checked again because it can be gone by the time the task runs.
        AsyncUtil.getInstance().runOnUi(() -> {
            if (mPvReadPage != null)
                mPvReadPage.refreshPage();
        }, showBookAnim() ? 350L : 0L);
    }

    @Override
    public void showLoadingDialog() {
        startLodingDialog();
    }

    @Override
    public void dimissLoadingDialog() {
        stopLodingDialog();
    }

    @Override
    public void getReplyListSuccess(float X, float Y, float Y2, String strSelect, CommentTotalBean data2) {
        if (isFinishing()) return;
        if (mThoughtsView == null) return;
        // A reply list is dropped if the selection is empty or has changed since the request, so a
        // stale response never fills the panel.
        String ss = mPvReadPage.strSelect.toString();
        if (TextUtils.isEmpty(ss)) {
            return;
        }
        if (!TextUtils.equals(ss, strSelect)) {
            return;
        }
        // The first comment is never listed, so a list with one or no entries is shown as empty.
        if (data2 == null || data2.getComments() == null || data2.getComments().size() <= 1) {
            List<CommentBean> commentBeans = new ArrayList<>();
            // Page 1 or lower replaces the panel content, and higher pages append to it.
            if (page <= 1) {
                mThoughtsView.setNewData(null, commentBeans);
            } else {
                mThoughtsView.addMore(commentBeans);
            }
            mThoughtsView.setDialogPosition(X, Y, Y2, 0, page,mPvReadPage.getHeight(),mPageLoader.textTop,PageLoader.notchHeight);
            return;
        }
        List<CommentBean> commentBeans = data2.getComments();
        commentBeans.remove(0);
        if (page <= 1) {
            mThoughtsView.setNewData(data2, commentBeans);
        } else {
            mThoughtsView.addMore(commentBeans);
        }
        mThoughtsView.setDialogPosition(X, Y, Y2, commentBeans.size(), page,mPvReadPage.getHeight(),mPageLoader.textTop,PageLoader.notchHeight);
    }


    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public float getRebate() {
        return rebate;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }


    public void dismissSettingDialog() {
        // The field is cleared so a later call or onDismiss does nothing a second time.
        if (mSettingDialog != null) {
            mSettingDialog.dismiss();
            mSettingDialog = null;
        }
    }


    private boolean userLogcatBoolean;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (mSettingDialog != null) {
            // Releases the immersion bar state bound to the dialog before the reference is
            // dropped.
            ImmersionBar.destroy(this, mSettingDialog);
            mSettingDialog = null;
        }
    }

    public void settingHuYanNight(boolean isHuYanMode) {
        // Only the true case acts: the stored flag is turned off and the service is stopped. False
        // leaves both unchanged.
        if (isHuYanMode) {
            SPUtils.getInstance().put(Constants.SP_ISSTART, false);
            HuYanModelService.stopService(AppUtils.getContext());
        }
    }


    public void startShearBookActivity(String contentStr) {
        // Sharing is refused in teen mode and outside the Solvovex app. Any open share screen is
        // closed first, so only one is ever open.
        if (!teenTag && AppUtils.isSolvovexApp()) {
            if (SolvovexBookApplication.getInstance().getShareBookActivity() != null) {
                SolvovexBookApplication.getInstance().finishShareBookActivity();
            }
            ShareBookActivity.startShareBookActivity(AppUtils.getContext(), mBookId, parentCategoryId, subCategoryId, contentStr, NP_IsSendPush);
        } else {
            ToastUtils.showShort(getString(R.string.text549));
        }
    }

    private ButtomDialogView initBottomDiscussView() {
        // The dialog is built once. The dp views are looked up only on that first build and stay
        // null until then.
        if (bottomDialogDiscussView == null) {
            View viewDiscuss = View.inflate(AppUtils.getContext(), R.layout.bottomdialog_read_discuss, null);
            //跳转到段评
            viewDiscuss.findViewById(R.id.tv_discuss_chapter).setOnClickListener(this);
            //跳转到本书评论
            viewDiscuss.findViewById(R.id.tv_discuss_all).setOnClickListener(this);
            bottomDialogDiscussView = new ButtomDialogView(mContext, viewDiscuss);
            //取消
            viewDiscuss.findViewById(R.id.linear)
                    .setOnClickListener(new HookDoubleClick(v -> {
                        bottomDialogDiscussView.dismiss();
                    }));

            dpNightModeView = viewDiscuss.findViewById(R.id.dp_night_mode_view);
            dpTvDpbs = viewDiscuss.findViewById(R.id.dp_tv_dpbs);
            dpTvDpbz = viewDiscuss.findViewById(R.id.dp_tv_dpbz);
            dpViewLine = viewDiscuss.findViewById(R.id.dp_view_line);
        }
        return bottomDialogDiscussView;
    }


    /**
     * 用于阅读时长记录
     */
    private long readStartTime;
    private String mBookId;

    private void AddStartRecordTime() {
        // Local books that have a bookmark model, and guests with an empty user id, are never
        // timed.
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                try {
                    if (mPageLoader != null) {
                        if (mPageLoader.bookMarkModel != null && isLocal) {
                            return;
                        }
                    } else {
                        return;
                    }
                    String userId = SolvovexBookApplication.getInstance().getUsername("");
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    // A value of 0 means no session is running. A running session is not
                    // restarted, so repeated calls keep the first start time.
                    if (readStartTime == 0) {
                        ReadDurationModel readDurationModel = new ReadDurationModel();
                        readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
                        readStartTime = TimeUtils.getNowMills();
                        readDurationModel.setStrTime(readStartTime);
                        LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .compose(RxUtils::toSimpleSingle)
                .subscribe();
    }

    private ReadDurationModel getReadDuration() {
        String userId = SolvovexBookApplication.getInstance().getUsername("");
        return LitepaldbUtils.getInstance().getReadDuration(userId);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (mInteractView != null)
            mInteractView.floatVisibleUpdate(mInteractView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The open span is saved first, then the start is cleared so the next session needs a new
        // AddStartRecordTime.
        resetRecordTime();
        readStartTime = 0L;
        if (mInteractView != null)
            mInteractView.floatVisibleUpdate(false);
    }


    public void resetRecordTime() {
        if (userLogcatBoolean) {
            LogUtils.e("阅读页 ReadActivity 阅读时长 上传阅读时长 = " + ReadListenerManager.isFloatViewShow);
        }
        // While the float view is shown, the running span is thrown away and not recorded.
        if (ReadListenerManager.isFloatViewShow) {
            readStartTime = 0L;
            return;
        }
        try {
            if (mCollBook == null) return;
            if (mPageLoader != null) {
                if (mPageLoader.bookMarkModel != null && isLocal) {
                    return;
                }
            } else {
                return;
            }
            if (readStartTime == 0) return;
            long minutes = TimeUtils.getTimeSpan2(TimeUtils.getNowMills(), readStartTime);
            // One span counts for at most 180 minutes. For example, 250 measured minutes are saved
            // as 180.
            if (minutes > 180L) {
                minutes = 180L;
            }
            // A span under one minute is not saved, and the start time is kept so the time keeps
            // adding up.
            if (minutes == 0) return;
            ReadDurationModel readDurationModel = new ReadDurationModel();
            // The start moves to now after each save, so the same span is never counted twice.
            readStartTime = TimeUtils.getNowMills();
            readDurationModel.setStrTime(readStartTime);
            readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            readDurationModel.setIntMinutes(minutes);
            LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetRecordTimeOnPaunse() {
        try {
            // The flag is written even when the method returns early below.
            SPUtils.getInstance().put("sp_get_read_time", true);
            if (mPageLoader != null) {
                if (mPageLoader.bookMarkModel != null && isLocal) {
                    return;
                }
            } else {
                return;
            }
            if (readStartTime == 0) return;
            long minutes = TimeUtils.getTimeSpan2(TimeUtils.getNowMills(), readStartTime);
            if (minutes > 180L) {
                minutes = 180L;
            }
            if (minutes == 0) return;
            ReadDurationModel readDurationModel = new ReadDurationModel();
            readStartTime = TimeUtils.getNowMills();
            readDurationModel.setStrTime(readStartTime);
            readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            readDurationModel.setIntMinutes(minutes);
            LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
            //延时查询数据库 重置阅读时间
            AsyncUtil.getInstance().asyncWithDelay(5000L,
                    () -> getReadDuration(),
                    data -> {
                        readStartTime = 0L;
                        if (data != null) {
                            if (data.getIntMinutes() == 0) return;
                            //无网络不上传
                            if (!NetworkUtil.isConnect(AppUtils.getContext()))
                                return;

                            // The stored total is divided by 60 with integer division. For
                            // example, 130 uploads as 2, and a total below 60 uploads 0.
                            int mins = (int) (data.getIntMinutes() / 60);
                            presenter.uploadReadDuration(mins);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("阅读页 ReadActivity reset read time error " + throwable.toString());
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传阅读时长
     */
    public void uploadReadDurationMinute() {
        try {
            if (mPageLoader != null) {
                if (mPageLoader.bookMarkModel != null && isLocal) {
                    return;
                }
            } else {
                return;
            }

            // Unlike the other two savers, this one also records a zero-minute span, and it writes
            // the flag only when a session is running.
            if (readStartTime == 0) return;

            SPUtils.getInstance().put("sp_get_read_time", true);
            long minutes = TimeUtils.getTimeSpan2(TimeUtils.getNowMills(), readStartTime);
            if (minutes > 180L) {
                minutes = 180L;
            }
            ReadDurationModel readDurationModel = new ReadDurationModel();
            readStartTime = TimeUtils.getNowMills();
            readDurationModel.setStrTime(readStartTime);
            readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            readDurationModel.setIntMinutes(minutes);
            LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
            //延时查询数据库后上传
            AsyncUtil.getInstance().asyncWithDelay(5000L,
                    () -> getReadDuration(),
                    data -> {
                        if (data != null) {
                            if (data.getIntMinutes() == 0) return;
                            //无网络不上传
                            if (!NetworkUtil.isConnect(AppUtils.getContext()))
                                return;
                            int mins = (int) (data.getIntMinutes() / 60);
                            presenter.uploadReadDuration(mins);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("阅读页 ReadActivity upload read time error " + throwable.toString());
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //请求前拦截
    public boolean interceptForPresenter() {
        // Requests are blocked when offline or when no user is logged in. The thoughts panel's
        // refresh is stopped, so it does not keep spinning.
        boolean interceptBoolean = !NetworkUtil.isConnect(AppUtils.getContext())//无网络
                || TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""));//未登录
        if (interceptBoolean) {
            if (mThoughtsView != null) {
                mThoughtsView.interruptRefreshLayout();
            }
        }
        return interceptBoolean;
    }

    public boolean getTTsState() {
        // The result is exactly teenTag.
        if (teenTag) {
            return true;
        }

        return false;
    }
}
