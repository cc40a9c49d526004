package com.velbevo.book.app.read.weyue.view.activity.impl;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.MessageUtil;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.ReadIntroDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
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
import com.velbevo.book.app.read.weyue.utils.BookManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.adapter.ReadCategoryAdapter;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ExcerptDiscussBean;
import com.velbevo.book.bean.ExcerptReplyBean;
import com.velbevo.book.bean.ReadRecommentBookBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.BatchSubActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommentMainActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reading screen. It holds the page loader and view, and handles their page, touch, menu and
 * comment callbacks.
 */
public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements
        DialogInterface.OnDismissListener,
        OnBottomMenuClickListener, OnInteractLayerClickListener, OnTopPopMenuClickListener,OnThoughtsViewClickListener,
        OnTopBarClickListener, IReadView {
    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;
    @BindView(R.id.img_pic_chapter)
    ImageView mImgPicChapter;
    @BindView(R.id.img_guide)
    ImageView imgGuide;
    @BindView(R.id.tv_cbykst_bottom)
    TextView tvCbykstBottom;


    /**
     * Final and refilled in place by onCategoryFinish, so it is never replaced.
     */
    private final List<TxtChapter> mTxtChapters;
    public PageLoader mPageLoader;
    public CollBookBean mCollBook;
    public BookBean mBookBean;
    public List<ReadRecommentBookBean> currentRecommentBook;


    private String mBookId;
    private String mBookTitle;
    private String mBookName;



    ReadCategoryAdapter mReadCategoryAdapter;//阅读目录
    private ReadChapterThoughtsView mThoughtsView;//章节思维wigetView；
    private ButtomDialogView bottomDialogDiscussView;
    private BookChapterBean bookChapterBean;
    private TextView dpViewLine;
    private TextView dpTvDpbs;
    private TextView dpTvDpbz;
    private LinearLayout dpNightModeView;//设置夜间模式背景



    private int collectBookCount;
    private boolean isLocal;
    private int readPageCount;
    /**
     * Static, so every ReadActivity instance shares it.
     */
    public static boolean isExistBookShelf = true;
    private boolean isAutoIntoBookShelf;
    public int showOptions;//1代表弹出阅读菜单
    /**
     * Stays 0 until the first chapter change has been swallowed.
     */
    int onChapterChangeIndex;//是否第一次章节切换
    boolean isDetailIntoToggleMenu;
    Bundle bundle;
    public boolean bookAutoSubStatus;//自动订阅状态
    boolean showCoverTag;
    public int showCoverChapterId;//弹覆盖层时，记下本章id
    public int showCoverChapterPos;

    ExcerptDiscussBean excerptDiscussBean;
    public boolean isTouchMove;
    int listenChapterId; //有声朗读
    /**
     * Set to -1 when nothing has been read yet, and filled from the listener manager on the first
     * chapter change.
     */
    int listenChapterPos;
    int listenPagePos;
    int gaoliang_preSectionId; //朗读高亮
    private boolean isCanVolumeFlip;
    private int linear_xh_code;//鲜花
    private int linear_pj_code;//评价
    private int linear_ds_code;//打赏
    /**
     * Restarted at 1 on each long press and counted up before each load-more request.
     */
    int page;//段落评论分页加载，用户加载页数
    int prePage;

    private void initListener() {
        imgGuide.setOnClickListener(view -> imgGuide.setVisibility(View.GONE));
        mPageLoader.setOnPageChangeListener(
                new PageLoader.OnPageChangeListener() {
                    @Override
                    public void onChapterChange(int pos) {
                        try{
                            readPageCount++;
                            // The counter stops at 4, so collectThisBook runs exactly once from
                            // here, on the fourth chapter change.
                            if(collectBookCount < 4){
                                collectBookCount++;
                                if(collectBookCount == 4)
                                    collectThisBook();
                            }
                            if (isLocal)
                                setCategorySelect(pos);

                            // Chapter data is requested only for online books with an id. Local
                            // files are never fetched.
                            TxtChapter curPageChapter = mPageLoader.getTxtChapter();
                            if(curPageChapter != null ){
                                int curChapterId = curPageChapter.getChapterId();
                                if(!TextUtils.isEmpty(mBookId) && !isLocal)
                                    BookManager.getChapterData_e11(mBookId,curChapterId,true);
                            }

                            try {
                                // 本书在悬浮听书中（本书 & 正在播）
                                if (ReadListenerManager.isFloatViewShow && !TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.mBookId.equals(mBookId)) {
                                    // -1 marks "not yet read". The playing chapter, position and
                                    // page are copied from the listener manager only on the first
                                    // chapter change, and later changes compare against these
                                    // cached values.
                                    if (listenChapterPos == -1) { //首次取正在播放的章节
                                        listenChapterId = ReadListenerManager.getInstance().getPlayingChapterId();
                                        listenChapterPos = ReadListenerManager.getInstance().getPlayingChapterPos();
                                        listenPagePos = ReadListenerManager.getInstance().getPlayingPagePos();
                                    }
                                    // A return inside the try leaves onChapterChange completely.
                                    // The highlight reset at the end is also skipped while
                                    // listening data is missing.
                                    if (listenChapterId == -1||listenChapterPos == -1||listenPagePos==-1) return;

                                    //  切换到不在播的章节
                                    if (pos != listenChapterPos)
                                        isTouchMove = true;

                                    //第一次章节变化,算进入阅读
                                    if (readPageCount > 1)
                                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书_章节切换",
                                                "章节切换", 1000, 3, mBookId, getChpaterId(), 1, 0, 0);
                                } else { //本书没在听，正常操作
                                    //第一次章节变化,算进入阅读
                                    if (readPageCount > 1)
                                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "手动_章节切换",
                                                "章节切换", 1000, 3, mBookId, getChpaterId(), 1, 0, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Books whose id contains ".txt" and null ids return here. They skip
                            // the first-change gate and the highlight reset.
                            if (mBookId == null || mBookId.contains(".txt"))
                                return;
                            // The first chapter change is swallowed. Its return also skips the
                            // highlight reset, which only runs from the second change on.
                            if(onChapterChangeIndex == 0){
                                onChapterChangeIndex++;
                                return;
                            }
                        }catch (Exception e){
                            LogUtils.e("ReadActivity onChapterChange ",e);
                        }
                        gaoliang_preSectionId = -1;
                        ReadListenerManager.getInstance().setGaoliang_preSectionId(-1);
                    }

                    @Override
                    public void onLoadChapter(List<TxtChapter> chapters, int pos) {
                        try {
                            if (presenter != null) {
                                // The content load is started before the UI work. Views are
                                // touched only inside runOnUi.
                                presenter.loadContent(chapters);
                            }

                            AsyncUtil.getInstance().runOnUi(()->{
                                if (mPageLoader != null) {
                                    setCategorySelect(mPageLoader.getChapterPos());
                                }
                                // Page status 1 or 3 disables the seek bar and closes an open
                                // menu. Any other status enables the seek bar.
                                if (mPageLoader != null && (mPageLoader.getPageStatus() == 1
                                        || mPageLoader.getPageStatus() == 3)){
                                    if(mInteractView != null){
                                        mInteractView.setSeekBarState(false,0);
                                        if(mInteractView.getVisibility() == View.VISIBLE){
                                            toggleMenu(true);
                                        }
                                    }
                                }else{
                                    if(mInteractView != null){
                                        mInteractView.setSeekBarState(true,0);
                                    }
                                }
                            });

                            // showCoverTag is consumed once. It records the chapter loaded while
                            // the cover is showing. A pos outside mTxtChapters throws and is
                            // caught below.
                            if(showCoverTag && PageLoader.isShowPageCover){
                                showCoverTag = false;
                                int chapterId = mTxtChapters.get(pos).getChapterId();
                                showCoverChapterId = chapterId;
                                showCoverChapterPos = pos;
                            }
                        }catch (Exception e){
                            LogUtils.e("ReadActivity onLoadChapter ",e);
                        }
                    }

                    @Override
                    public void onCategoryFinish(List<TxtChapter> chapters) {
                        // The final list is refilled in place, keeping the same instance. The
                        // adapter is notified on the UI thread.
                        mTxtChapters.clear();
                        mTxtChapters.addAll(chapters);
                        AsyncUtil.getInstance().runOnUi(()->{
                            if (mReadCategoryAdapter != null) {
                                mReadCategoryAdapter.notifyDataSetChanged();
                            }
                        });

                        //获取阅读推荐书籍
                        for (TxtChapter txtChapter : chapters) {
                            if (txtChapter.getHvrecmd() == 1) {
                                presenter.getRecommentBook(0,mBookName, mBookId);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onPageCountChange(int count) {
                    }

                    @Override
                    public void onPageChange(final int pos, int count) {
                        try{
                            // The flag is static and shared by every ReadActivity. Turning to any
                            // page that is not the detail page counts the book as shelved.
                            if (!isExistBookShelf && isAutoIntoBookShelf) {
                                TxtPage nextPage = mPageLoader.getCurPageList().get(pos);
                                if(!nextPage.isBookDetail())
                                    isExistBookShelf = true;
                            }
                            //详情页时立即弹出菜单栏
                            if (!isDetailIntoToggleMenu && showOptions == 1){
                                isDetailIntoToggleMenu = true;
                                TxtPage curPage = mPageLoader.getCurPageList().get(pos);
                                if(curPage!= null && curPage.isBookDetail()){
                                    HandlerAction.HANDLER.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toggleMenu(true);
                                        }
                                    });
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The highlight is reset on every page change, even when the try above
                        // threw.
                        gaoliang_preSectionId = -1;
                        ReadListenerManager.getInstance().setGaoliang_preSectionId(-1);
                        onPageChangeLogic(pos,count);

                    }

                    @Override
                    public void onChapterCurCalculated() {
                        // Local books have no chapter comments. Subscription pages are skipped
                        // too.
                        if(isLocal)return;


                        // getmCurPage() is read twice. Both reads must see the same page for the
                        // chapter id to match the check.
                        if(mPageLoader != null && mPageLoader.getmCurPage() != null && !mPageLoader.getmCurPage().isSubPage())
                            presenter.getComment(mBookId,mPageLoader.getmCurPage().getChapterId(), true);
                    }
                }
        );

        mPvReadPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public void chapterEndNewUser() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                // Order matters: debounce, then network, then login. Only a logged-in user reaches
                // the per-user preference key "sp_guset_user_give_coupon_<userName>".
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                String userName = UserInfoWrapper.getInstance().getUserName();
                if(TextUtils.isEmpty(userName)){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                } else if(SPUtils.getInstance().getBoolean("sp_guset_user_give_coupon_" + userName, false)){
                    RechargeMainActivity_new.start(AppUtils.getContext(), true);
                } else {
                    presenter.gusetUserGive();
                }
            }

            @Override
            public void chapterEndCoupon() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if(TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                } else {
                    RechargeMainActivity_new.start(AppUtils.getContext(), true);
                    // The event is logged only after a logged-in user is sent to recharge.
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "充值券", "立即充值", 100,6, mBookId, getChpaterId(), 1, 0, 0);
                }
            }

            @Override
            public boolean onTouch() {
                // Returns false when this touch closed the read menu, and true otherwise.
                return !hideReadMenu();
            }

            @Override
            public boolean prePage() {
                //上翻需要
                try{
                    if(mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isBookDetail())
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读","新详情","翻到上一页", 2000, 9, mBookId,
                                ReadActivity.this.getChpaterId(), 1, 0, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public boolean nextPage() {
                try{
                    if(mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isBookDetail())
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读","新详情","翻到下一页", 2000, 8, mBookId,
                            ReadActivity.this.getChpaterId(), 1, 0, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void cancel() {
            }

            @Override
            public void center() {
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读","点击","阅读设置",  100,1, mBookId,
                        ReadActivity.this.getChpaterId(), 1, 0, 0);
                toggleMenu(true);
            }

            @Override
            public void chapterEndButton(int viewId) {
                switch (viewId){
                    case R.mipmap.chapter_comment:
                        //阅读页章评
                        if(initBottomDiscussView().isShowing()){
                            bottomDialogDiscussView.dismiss();
                        }else{
                            bottomDialogDiscussView.show();
                            // Night-mode colors are applied after every show(), so the dialog
                            // follows the current mode each time it opens.
                            NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.color_999999,dpTvDpbz,dpTvDpbs);
                            NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_e5e5e5,R.color.color_0e0e0e,dpViewLine);
                            NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_solid_white_nostroke_up_corner,R.drawable.shape_1c1c1c_4, dpNightModeView);
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "评论", "评论",  100,10, mBookId, getChpaterId(), 1, 0, 0);
                        break;
                    case R.mipmap.chapter_share:
                        //立即分享
                        if(ViewUtils.isDoubleTimeClickLone(1000))
                            return;
                        if (mBookBean != null) {
                            // The stored orientation defaults to 1 when unset.
                            int orientation = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT",1);
                            ShareBookBaseDialog.getInstance().show(ReadActivity.this, orientation, mBookTitle, mBookId, mBookBean.getCover(),
                                    getString(R.string.all_look),  "https://wap.novelsite.example/book/" + mBookId + ".html","",new ShareBookBaseDialog.showDialogListener() {
                                @Override
                                public void onShow(BaseDialog dialog) {
                                    // Volume-key flipping is turned off while the share dialog is
                                    // open and turned back on when it closes.
                                    isCanVolumeFlip = false;
                                }
                                @Override
                                public void onDismiss(BaseDialog dialog) {
                                    isCanVolumeFlip = true;
                                }
                            },AppUtils.getContext().getString(R.string.text541));
                            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "分享", "分享",  100,8, mBookId, getChpaterId(), 1, 0, 0);
                        }
                        break;
                    case R.mipmap.chapter_report:
                        //举报
                        if(ViewUtils.isDoubleTimeClickLone(1000))
                            return;
                        chapterReportLogic(2);
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "举报", "举报",  100,9, mBookId, getChpaterId(), 1, 0, 0);
                        break;
                    case R.mipmap.chapter_reward:
                        //打赏
                        if(ViewUtils.isDoubleTimeClickLone(1000))
                            return;

                        if(!NetworkUtil.isConnect(AppUtils.getContext())){
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }
                        // Without a login, the login screen opens only if one is not already
                        // showing. The reward request is never sent.
                        if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),true);
                            }
                            return;
                        }
                        startLodingDialog();
                        // The loading dialog is started before the request. linear_ds_code chooses
                        // the gift type, and flowers and ratings below use the same call with
                        // their own code.
                        presenter.getHandselBook(false,mBookId,"54","","",linear_ds_code);

                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "打赏", "打赏", 100,7, mBookId, getChpaterId(), 1, 0, 0);
                        break;
                }
            }

            /**
             * 描述: 用户长按段落出现气泡 ExcerptDiscussBean 若不为null 就是章评_段落评论
             */
            @Override
            public void discussDialogViewShow(float x, float y, float rectHeight,ExcerptDiscussBean excerptDiscussBean) {
                try{
                    //阅读_段落评论
                    ReadActivity.this.excerptDiscussBean = excerptDiscussBean;
                    // The page counter restarts at 1 on every long press. Load-more adds one
                    // before it requests, so the first load-more asks for page 2.
                    page = 1;
                    if(!NetworkUtil.isConnect(AppUtils.getContext()))
                        return;
                    // The selection is read now, because the load-more listener below keeps using
                    // this text after the selection changes.
                    final String selStr = mPvReadPage.strSelect.toString();

                    int chapterId = 0;
                    TxtChapter chapter = mPageLoader.getTxtChapter();
                    if(chapter != null){
                        chapterId = chapter.getChapterId();
                    }

                    // The listener is replaced on every long press, so x, y and selStr always
                    // belong to the latest press.
                    getThoughtsView().setOnLoadMoreListener(refreshLayout -> {
                        if(interceptForPresenter())
                            return;
                        int preCId = 0;
                        TxtChapter curChapter = mPageLoader.getTxtChapter();
                        if (curChapter != null){
                            preCId = curChapter.getChapterId();
                        }
                        // The page is counted up even when the bean is null just below and no
                        // request follows.
                        page = page + 1;
                        if(ReadActivity.this.excerptDiscussBean == null)
                            return;
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节评论列表", "加载",100200,
                                page, mBookId, getChpaterId(), 1, 0, 0);
                        presenter.getReplyData(x, y, 0, selStr, mBookId, page + "",
                                ReadActivity.this.excerptDiscussBean.getCommentId() + "", ReadActivity.this.excerptDiscussBean.getReplyId(), 3, preCId,0);
                    });

                    /*点击段落，没有原始评论时，先查找是否有原始评论*/
                    if(ReadActivity.this.excerptDiscussBean == null && mPageLoader != null && mPageLoader.getCurPageList().size() > 0){
                        int curPageSize = mPageLoader.getCurPageList().size();
                        int loadPos = 0;
                        // When the first page is a cover or book-detail page, the search starts at
                        // page 1. Those pages hold no chapter text to match.
                        if(mPageLoader.getCurPageList().get(0).isReedCover() || mPageLoader.getCurPageList().get(0).isBookDetail()) loadPos = 1;//阅读物料覆盖，阅读详情,跳过第一层
                        String excerptKey = mBookId + "#" + chapterId;
                        // The selection goes through the same regex, the 20-character cut and the
                        // replace as stored excerpt text, so that equals() can match it. A
                        // selection longer than 20 characters is compared by its first 20 only.
                        String thisExcerptSelStr = MessageUtil.replaceStr2(StringUtils.getSubString(Validator.getRegexStr(mPvReadPage.strSelect.toString()),20));
                        boolean isFindOriginal = false;
                        ConcurrentHashMap<String, List<ExcerptReplyBean>> excerptMap = mPageLoader.excerptMap;
                        // Both lookups go through one map keyed "bookId#chapterId#pageIndex", e.g.
                        // "88#1203#2" for page 2 of chapter 1203. An empty map returns at once, so
                        // no reply list is shown and no long-press event is logged.
                        if(excerptMap.isEmpty()) //如果map是空的，不循环遍历也找不到可用评论
                            return;
                        for(int i = loadPos; i < curPageSize; i++){
                            String excerptKeyPos = excerptKey + "#" + i;
                            List<ExcerptReplyBean> value = excerptMap.get(excerptKeyPos);
                            // This return leaves the whole long-press handler, not only the loop.
                            // The first page with no entries ends the search, skips the reply list
                            // and skips the event log.
                            if(value == null || value.size() == 0) //无原始评论
                                return;
                            for(ExcerptReplyBean thisExcerptBean : value){
                                String excerptString = thisExcerptBean.getExcerptDiscussBean().getContent();
                                if(!StringUtils.isEmpty(excerptString)){
                                    if(thisExcerptSelStr.equals(excerptString)){ //找到了。可能是总回复数0，也可能是有这个段落。
                                        isFindOriginal = true;
                                        // A match whose reply count is "0" still ends the search,
                                        // but excerptDiscussBean stays null. The empty list is
                                        // then shown locally and no request is made.
                                        if(!thisExcerptBean.getReplyNum().equals("0")){
                                            //找到了，而且有评论。
                                            ReadActivity.this.excerptDiscussBean = thisExcerptBean.getExcerptDiscussBean();
                                            if(thisExcerptBean.getExcerptDiscussBean().getRectF() != null){
                                                RectF excerptRectF = thisExcerptBean.getExcerptDiscussBean().getRectF();//段落气泡位置
                                                float contTextHeight = excerptRectF.bottom - excerptRectF.top;
                                                // The caller's bubble height is replaced by the
                                                // height of the stored excerpt's rect, so the dialog
                                                // lines up with the original paragraph.
                                                rectHeight = contTextHeight;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            if(isFindOriginal)
                                break;
                        }
                    }
                    /*没有原始评论时不请求回复数据*/
                    if(ReadActivity.this.excerptDiscussBean == null){
                        getReplyListSuccess(x, y, rectHeight,  selStr, null);
                    } else {
                        page = 1;
                        presenter.getReplyData(x, y, rectHeight,  selStr, mBookId, String.valueOf(1), ReadActivity.this.excerptDiscussBean.getCommentId() + "",
                                ReadActivity.this.excerptDiscussBean.getReplyId(), 3, chapterId,0);
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "长按", "段落评论列表",  100,13, mBookId, getChpaterId(), 1, 0, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void discussDialogViewHide() {

                replyDialogViewHide();

            }

            @Override
            public boolean excerptDiscussView(ExcerptDiscussBean excerptDiscussBean) {
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return true;
                }
                // Returns true when offline, when the thoughts view is open, or while
                // text-to-speech runs.
                return (mThoughtsView != null && mThoughtsView.getVisibility() == View.VISIBLE) || getTTsState();
            }

            @Override
            public boolean getViewHideOrShow() {
                return mThoughtsView != null && mThoughtsView.getVisibility() == View.VISIBLE;
            }

            @Override
            public void hasNextOutOfMemoryError() {
                // Each out-of-memory callback tears down the page, finishes, and reopens the same
                // book and bean. Exceptions are swallowed so the restart never throws back into
                // the page view.
                try {
                    LogUtils.e("Bugly CrashReport ReadActivity finish 1447");
                    destroy_2();
                    finish();
                    ReadActivity.startReadActivity(AppUtils.getContext(), mCollBook, mBookBean);
                } catch (Exception e) {
                }
            }

            @Override
            public void hasPrevOutOfMemoryError() {
                try {
                    LogUtils.e("Bugly CrashReport ReadActivity finish 1462");
                    destroy_2();
                    finish();
                    ReadActivity.startReadActivity(AppUtils.getContext(), mCollBook, mBookBean);
                } catch (Exception e) {
                }
            }

            @Override
            public void pageCancelOutOfMemoryError() {
                try {
                    LogUtils.e("Bugly CrashReport ReadActivity finish 1474");
                    destroy_2();
                    finish();
                    ReadActivity.startReadActivity(AppUtils.getContext(), mCollBook, mBookBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void pageAnimOutOfMemoryError() {
                try {
                    LogUtils.e("Bugly CrashReport ReadActivity finish 1486");
                    destroy_2();
                    finish();
                    ReadActivity.startReadActivity(AppUtils.getContext(), mCollBook, mBookBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDetailClickIntoBookShelf() {
                ToastUtils.showShort(R.string.text20149);
                // The shelf state is saved first, and the page is then redrawn so the detail page
                // shows the new state.
                updateIsAddBookShelf();
                mPvReadPage.refreshPage();
                // The static flag changes for every ReadActivity instance.
                isExistBookShelf = true;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "加入书架", 2000,1, mBookId, getChpaterId(), 1, 0, 0);
            }

            @Override
            public void onDetailFollowAuthor(String authorId) {
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "关注作者", 2000,2, mBookId, getChpaterId(), 1, 0, 0);
                presenter.getFansPage_follow(4,authorId);
            }

            @Override
            public void onDetailCommentContent() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                CommentMainActivity.startCommentMainActivity(AppUtils.getContext(),mBookId,3,"阅读", false);
            }

            @Override
            public void onDetailCommentMore() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "已有xx条书评", 2000,6, mBookId, getChpaterId(), 1, 0, 0);
                CommentMainActivity.startCommentMainActivity(AppUtils.getContext(),mBookId,3,"阅读", false);
            }

            @Override
            public void onDetailCommentVip() {
                ToastUtils.showShort("点击了");
            }

            @Override
            public void onDetailClickAuthor(String authorId) {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;

                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "作者名", 2000,4, mBookId, getChpaterId(), 1, 0, 0);

                if (!TextUtils.isEmpty(authorId)) {
                    if(!NetworkUtil.isConnect(AppUtils.getContext())){
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                        return;
                    }
                    Intent intent = new Intent(AppUtils.getContext(), PersonHomePageAcivity.class);
                    intent.putExtra("u", authorId);
                    intent.putExtra("preTitle", "");
                    startActivityForResult(intent, new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Only result code 10001 updates the saved follow state. The read,
                            // parse and write run on the io thread, and the page redraws on the
                            // main thread.
                            if(resultCode == 10001) {
                                Single.create(new SingleOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                        // A failure here, including a missing bookmark, goes to
                                        // the empty onError, and the page is left unchanged.
                                        BookMarkModel book = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                                        BookBean bookBean = JSON.parseObject(book.getBookBeanJson(), BookBean.class);
                                        bookBean.setFollow(data.getIntExtra("follow", 0));
                                        book.setBookBeanJson(JSON.toJSONString(bookBean));
                                        LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(book);
                                        emitter.onSuccess(0);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {}

                                    @Override
                                    public void onSuccess(Integer i) {
                                        mPvReadPage.refreshPage();
                                    }

                                    @Override
                                    public void onError(Throwable e) {}
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onDetailClickXianHua() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),true);
                    }
                    return;
                }
                startLodingDialog();
                presenter.getHandselBook(false,mBookId,"54","","", linear_xh_code);
            }

            @Override
            public void onDetailClickPingJia() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "10分评价", 2000,3, mBookId, getChpaterId(), 1, 0, 0);
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),true);
                    }
                    return;
                }
                startLodingDialog();
                presenter.getHandselBook(false,mBookId,"54","","", linear_pj_code);

            }

            @Override
            public void onDetailClickIntroMore() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "详情更多", 2000,5, mBookId, getChpaterId(), 1, 0, 0);
                try {
                    // The intro is stored Base64-encoded. A null bookChapterBean or loader throws
                    // and is caught, so no dialog appears.
                    ReadIntroDialog.getInstance().showIntroDialog(ReadActivity.this,
                            Base64Utils.getFromBASE64(bookChapterBean.getIntro()),
                            mPageLoader.getmPageBgName(),
                            mPageLoader.getTextColor());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onDetailClickTag(TagsBean tag) {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "书籍标签", 2000,7, mBookId, getChpaterId(), 1, 0, 0);
                String url = tag.getUrl();
                String key = tag.getKey();
                String tid = tag.getValue();
                String name = Base64Utils.getFromBASE64(tag.getName());

                // Values are appended as they are, without URL encoding. A null tag field or
                // bookBean field appears as "null" in the query.
                String realUrl = url
                        +"?k="+key
                        +"&tid="+tid
                        +"&pc="+mBookBean.getPc_id()
                        +"&sc="+mBookBean.getSc_id();

                // The tag name is decoded from Base64 for both the title and the tracking labels.
                CommonListActivity.startCommonListActivity(AppUtils.getContext(),realUrl, Base64Utils.getFromBASE64(tag.getName()), "阅读页/"+name, "阅读页", name);
            }

            @Override
            public void onReadRecomment_Detail(String bookId) {   //阅读推荐书籍->详情页
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), bookId, 0,AppUtils.getContext().getString(R.string.text541));
            }

            @Override
            public void onReadRecomment_change() { //阅读推荐->换一批
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                readChangeRecommentBook();
            }

            @Override
            public void onReadRecomment_IntoBookShelf(BookBean book, boolean isHaveJoin) {
                //如果未加入书架， 加入书架
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!isHaveJoin){
                    // The new bookmark is written first, so the shelf check below sees it. Then
                    // every recommended book's flag is recomputed off the main thread.
                    LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
                    if(currentRecommentBook != null){
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                for(ReadRecommentBookBean bookBean : currentRecommentBook){
                                    BookMarkModel bookMark = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookBean.getBookBean().getId());
                                    // A book counts as shelved when a bookmark exists and its word
                                    // is not "a".
                                    if(bookMark != null && !"a".equals(bookMark.getWord())){
                                        bookBean.setExistBookShelf(true);
                                    } else {
                                        bookBean.setExistBookShelf(false);
                                    }
                                }
                                emitter.onSuccess(1);
                            }
                        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                mPvReadPage.refreshPage();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onSubPage_OneKeySub() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The event is logged before the login check, so taps from logged-out users are
                // counted too.
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节订阅实验", "一键订阅本章",200,3, mBookId, "", 1, 0, 0);
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                    return;
                }
                TxtChapter chapter = mPageLoader.getTxtChapter();
                if(chapter != null){
                    // A non-numeric book id goes through stringToInt unchanged. Nothing is sent
                    // when there is no current chapter.
                    presenter.getBookChapterFromWeb_New(StringUtils.stringToInt(mBookId),chapter.getChapterId(),chapter);
                }
            }

            @Override
            public void onSubPage_BatchSub() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),true);
                    }
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节订阅实验", "批订",200,4, mBookId, "", 1, 0, 0);
                // This local Bundle shadows the field of the same name, and the field stays
                // unchanged.
                Bundle bundle = new Bundle();
                bundle.putString("bookId", mBookId);
                bundle.putString("preTitle", AppUtils.getContext().getString(R.string.text541));
                bundle.putInt("chapterPos", mPageLoader.getChapterPos());
                if(mBookBean != null){
                    bundle.putString("bookName", mBookName);
                    bundle.putSerializable("bookBean", mBookBean);
                    // isSubPage is added only when mBookBean is present.
                    if(mPageLoader != null && mPageLoader.getmCurPage().isSubPage()){
                        bundle.putBoolean("isSubPage",true);
                    }
                }
                startNewActivity(BatchSubActivity.class,bundle);
            }

            @Override
            public void onSubPage_AutoSubSwitch() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节订阅实验", "自动订阅",200,1, mBookId, "", 1, 0, 0);
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                    return;
                }
                // The request sent is the opposite of the current state: 38 while it is on, 37
                // while it is off.
                if(bookAutoSubStatus){
                    presenter.automaticSubscription(38);
                }else {
                    presenter.automaticSubscription(37);
                }
            }

            @Override
            public void onSubPage_LazySubSwitch() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节订阅实验", "懒人订阅",200,2, mBookId, "", 1, 0, 0);
                // Lazy mode is a local preference only. It is flipped without network or login,
                // and the page is redrawn to reflect it.
                boolean isOpen = SPUtils.getInstance().getBoolean("lazyMode2");
                SPUtils.getInstance().put("lazyMode2",!isOpen);
                mPvReadPage.refreshPage();
            }
        });

        // Taps on the chapter image are handled by this activity's own click handler.
        mImgPicChapter.setOnClickListener(this);

        /*开始阅读本页按钮*/
        tvCbykstBottom.setOnClickListener(new HookDoubleClick(view -> {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读","听书悬浮框","本页开始读（底部）",10086,2, mBookId, getChpaterId(), 1, 0, 0);
            // -1 is passed as given to startReadingThisPage.
            startReadingThisPage(-1);
        }));
    }
}
