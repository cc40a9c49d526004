package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.app.read.weyue.customview.read.OnBottomMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnInteractLayerClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnThoughtsViewClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopBarClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopPopMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.ReadInteractLayerView;
import com.velbevo.book.app.read.weyue.iview.IReadView;
import com.velbevo.book.app.read.weyue.presenter.ReadPresenter;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookStatusBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.ReadRecommentBookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.CommentMainActivity;
import com.velbevo.book.view.activity.ReplyReadActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reading screen. It turns menu, top bar, popup menu, interact-layer and thoughts-view clicks into
 * presenter requests and page moves, and applies presenter results once the screen is not
 * finishing.
 */
public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements IReadView,
                                                                                        DialogInterface.OnDismissListener, OnBottomMenuClickListener, OnTopBarClickListener,
                                                                                        OnTopPopMenuClickListener, OnInteractLayerClickListener, OnThoughtsViewClickListener {

    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    public PageLoader mPageLoader;

    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;
    private String mBookId;
    public boolean bookAutoSubStatus;
    private String mBookImg;
    private String mBookTitle;
    private boolean isCanVolumeFlip;
    private int linear_yp_code;
    private int linear_xh_code;
    private int linear_cg_code;
    private int linear_pj_code;
    public List<ReadRecommentBookBean> currentRecommentBook;
    public List<BookBean> currentRecommentBookAll;
    public int changeFlag;
    public boolean NP_IsSendPush;


    public BookBean mBookBean;






    /**
     * Called once a chapter list reload completes, so follow-up page moves act on the fresh
     * chapters.
     */
    public interface OnChapterChangeListener {
        void onSuccess();
    }

    @Override
    public void onThoughtsReplyClick(CommentBean parentCommentBean, int mPosition) {
        replyThreedAdapterItemClick(parentCommentBean, mPosition);
    }

    @Override
    public void onThoughtsWriteClick() {
        try {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }

            // Checks run in order: network, then login, then phone binding. Each failure stops the
            // write, so ReplyReadActivity opens only for a connected, logged-in user with a bound
            // phone.
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                // The login screen starts only if one is not already registered with the
                // application, so repeated taps do not stack login screens.
                if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
                }
                return;
            }
            // A true result means the phone-binding prompt took over; the thought is not written.
            if (CommonUtils.tipBandPhone(new MessageDialog.Builder(this))) {
                return;
            }
            // The selected text goes along as the quoted passage of the new thought.
            String strSelect = mPvReadPage.strSelect.toString();
            ReplyReadActivity.startReplyReadActivity(this, mBookId, mPvReadPage.strChapterId, mPvReadPage.strChapterName, strSelect, 0);
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "想法列表", "写想法", 1300, 1, mBookId, getChpaterId(), 1, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThoughtsListClick() {
        try {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "评论", "段落评论列表", 1300, 2, mBookId, getChpaterId(), 1, 0, 0);
            commentThisChapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThoughtsRootClick() {
        try {
            dimissSelectWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInteractSeekBarStop(int position) {
        try {
            // Skips only on a real change of page; the selection highlight is cleared first so it
            // does not carry over to the new page.
            if (mPageLoader != null && position != mPageLoader.getPagePos()) {
                if (mPvReadPage != null) {
                    mPvReadPage.clearGaoLiang();
                }
                mPageLoader.skipToPage(position,1270);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTopCommentClick() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "评论列表", 200, 3, mBookId, getChpaterId(), 1, 0, 0);
        CommentMainActivity.
                startCommentMainActivity(AppUtils.getContext(), mBookId, 3, "阅读", false);
        toggleMenu(true);
    }

    @Override
    public void onTopRewardClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "打赏", 200, 4, mBookId, getChpaterId(), 1, 0, 0);
        actionReward();
    }

    @Override
    public void onTopFavClick() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "收藏", 200, 5, mBookId, getChpaterId(), 1, 0, 0);
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            TxtChapter CurrentPage = mPageLoader.getTxtChapter();
            // Falls back to chapter id 0 when no chapter is loaded.
            int nowChapterId = 0;
            if (CurrentPage != null) {
                nowChapterId = CurrentPage.getChapterId();
            }
            // The collect request runs in the presenter; the menu closes at once without waiting
            // for its result.
            presenter.collectBookAsyncTask(2, nowChapterId);

            toggleMenu(true);
        }
    }

    @Override
    public void onTopMoreClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "更多", 200, 6, mBookId, getChpaterId(), 1, 0, 0);
    }

    @Override
    public void onPopRewardClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "打赏", 200, 7, mBookId, getChpaterId(), 1, 0, 0);
        actionReward();
    }

    @Override
    public void onPopFlowerClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "鲜花", 200, 8, mBookId, getChpaterId(), 1, 0, 0);
            startLodingDialog();
            // The flower, ticket, remind and evaluate actions send the same request. Only the last
            // code argument tells them apart.
            presenter.getHandselBook(false, mBookId, "54", "", "", linear_xh_code);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopTicketClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "月票", 200, 9, mBookId, getChpaterId(), 1, 0, 0);
            startLodingDialog();
            presenter.getHandselBook(false, mBookId, "54", "", "", linear_yp_code);
            toggleMenu(false);
        }
    }


    @Override
    public void onPopReportClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "举报", 200, 13, mBookId, getChpaterId(), 1, 0, 0);
        chapterReportLogic(1);
        toggleMenu(false);
    }

    @Override
    public void onPopRemindClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "催更", 200, 10, mBookId, getChpaterId(), 1, 0, 0);
            startLodingDialog();
            presenter.getHandselBook(false, mBookId, "54", "", "", linear_cg_code);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopEvaluateClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "评价", 200, 11, mBookId, getChpaterId(), 1, 0, 0);
            startLodingDialog();
            presenter.getHandselBook(false, mBookId, "54", "", "", linear_pj_code);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopShareClick() {
        // Share waits for mBookBean to load, though the shared fields come from mBookTitle,
        // mBookId and mBookImg.
        if (mBookBean == null) {
            return;
        }
        int type = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        ShareBookBaseDialog.getInstance().show(this, type, mBookTitle, mBookId, mBookImg, getString(R.string.all_look), "https://wap.solvovex.com/book/" + mBookId + ".html", "", new ShareBookBaseDialog.showDialogListener() {

            @Override
            public void onShow(BaseDialog dialog) {
                // Volume-key page flipping is off while the share dialog is visible and back on
                // when it closes.
                isCanVolumeFlip = false;
            }

            @Override
            public void onDismiss(BaseDialog dialog) {
                isCanVolumeFlip = true;
            }
        }, "阅读");
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "分享", 200, 12, mBookId, getChpaterId(), 1, 0, 0);

        toggleMenu(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Forwards the QQ login result so a login started from this screen can finish.
            case 10103://qq
                QQLoginManager.onActivityResultData(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPopAutoSubClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "自动订阅", 200, 14, mBookId, getChpaterId(), 1, 0, 0);
            // The auto-subscribe result arrives in updateBookAutoSubStatus, which stores the state
            // and redraws the page.
            presenter.automaticSubscription(37);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopReplyShowClick() {
        int type = SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1);
        // Stored style 4 means thoughts are hidden. Any other value is treated as shown and
        // switches to 4, so the value flips between 1 and 4.
        if (type == 4) {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "打开想法", 200, 15, mBookId, getChpaterId(), 1, 0, 0);
            SPUtils.getInstance().put("SP_REPLYSTYLE", 1);
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "关闭想法", 200, 16, mBookId, getChpaterId(), 1, 0, 0);
            SPUtils.getInstance().put("SP_REPLYSTYLE", 4);
        }
        toggleMenu(false);
        // Redraws so the new thoughts style shows on the current page without a page turn.
        mPvReadPage.refreshPage();
    }

    @Override
    public void onPopActionGxtiClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            int type = 1;
            String showTag = "开";
            // The requested state is the opposite of the current one: type 1 turns update pushes
            // on, 0 turns them off. NP_IsSendPush itself changes only when getBookPushStatSuccess
            // reports back.
            if (NP_IsSendPush) {
                type = 0;
                showTag = "关";
            }

            startLodingDialog();
            presenter.getBookPushStat(mBookId, 2, type);
            toggleMenu(false);

            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "更新提醒-" + showTag, 200, 14, mBookId, getChpaterId(), 1, 0, 0);
        }
    }

    @Override
    public void getBookPushStatSuccess(int type, int marketingState, boolean isSendPush) {
        // Presenter callbacks can arrive after the screen starts finishing; the result is then
        // dropped, and the loading dialog is not touched.
        if (isFinishing()) {
            return;
        }
        stopLodingDialog();
        // Stored before the toast, so the flag updates even when type is not 2 and no toast is
        // shown.
        setNP_IsSendPush(isSendPush);
        if (type == 2) {//开启、关闭消息推送
            if (marketingState == 0) {
                ToastUtils.showShort(R.string.text20565);
            } else {
                ToastUtils.showShort(R.string.text20566);
            }
        }
    }

    /**
     * Keeps the field and the stored "NP_IsSendPush" preference in step; set the flag only through
     * here.
     */
    public void setNP_IsSendPush(boolean isSendPush) {
        this.NP_IsSendPush = isSendPush;
        SPUtils.getInstance().put("NP_IsSendPush", isSendPush);
    }

    @Override
    public void setBookAutoSubStatus(BookStatusBean bookStatusBean) {
        if (isFinishing()) {
            return;
        }
        // Loads both flags from one status response: auto-buy and update pushes.
        this.bookAutoSubStatus = bookStatusBean.isS_IsAutoBuy();
        setNP_IsSendPush(bookStatusBean.isNP_IsSendPush());
    }

    @Override
    public void updateBookAutoSubStatus(boolean autoBuySuccess) {
        if (isFinishing()) {
            return;
        }
        this.bookAutoSubStatus = autoBuySuccess;
        // Redraws so the page reflects the new auto-buy state.
        mPvReadPage.refreshPage();
    }

    @Override
    public void openLazyModeSuccess(BaseResponse<String> baseReponse, int op_type) {
        if (isFinishing()) {
            return;
        }
        stopLodingDialog();
        if (baseReponse != null) {
            if (baseReponse.getCode() == 200) {
                // The preference changes only on code 200, yet the interact layer always shows the
                // requested state; op_type 5 means on.
                SPUtils.getInstance().put("lazyMode", op_type == 5);
            }
        }
        mInteractView.upDateLazyMode(op_type == 5);
    }

    @Override
    public void setSubPageOnkeySuccess() {
        if (isFinishing()) {
            return;
        }
        // With the lazyMode2 switch on and lazy mode off, lazy mode is requested and the
        // preference set to true at once, before any server reply.
        boolean isMobileDownloadSwitch = SPUtils.getInstance().getBoolean("lazyMode2");
        if (!SPUtils.getInstance().getBoolean("lazyMode") && isMobileDownloadSwitch) {
            presenter.openLazyMode();
            SPUtils.getInstance().put("lazyMode", true);
        }

        // Chapters are reloaded first, then the current chapter is reopened at the same position,
        // so the page is redrawn from the refreshed chapter data.
        upDateTxtChapters(new OnChapterChangeListener() {
            @Override
            public void onSuccess() {
                try {
                    int cur = mPageLoader.getChapterPos();
                    mPageLoader.skipToChapter(cur,1627);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setRecommentBook(List<BookBean> recommentBookBeanList) {
        if (isFinishing()) {
            return;
        }
        // 过滤书架已经存在的书本
        Observable.create(new ObservableOnSubscribe<List<BookBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BookBean>> emitter) throws Exception {
                // Runs inside the subscription, so the bookmark query follows whatever thread
                // RxUtils.toSimpleSingle assigns to this work.
                List<BookMarkModel> bookMarkModelList = LitepaldbUtils.getInstance().seleteBookMarkAll2();

                // Removes, in place from the caller's list, every recommended book whose id
                // matches a bookmark's book id. The same list object is then emitted.
                Iterator<BookBean> recommentBookBeanIterator = recommentBookBeanList.iterator();
                while (recommentBookBeanIterator.hasNext()) {
                    BookBean recommentBookBean = recommentBookBeanIterator.next();
                    for (int i = 0; i < bookMarkModelList.size(); i++) {
                        if (recommentBookBean.getId().equals(bookMarkModelList.get(i).getBookId())) {
                            recommentBookBeanIterator.remove();
                            break;
                        }
                    }
                }
                emitter.onNext(recommentBookBeanList);
            }
        }).compose(RxUtils::toSimpleSingle)
          .subscribe(new Observer<List<BookBean>>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(List<BookBean> bookBeans) {
                  if (bookBeans != null) {
                      currentRecommentBookAll = bookBeans;
                      // Only three or more books fill the three-slot recommendation, and only then
                      // are cover bitmaps built. A shorter list leaves currentRecommentBook empty.
                      if (bookBeans.size() >= 3) {
                          // subList is a view over the filtered list also kept in
                          // currentRecommentBookAll, so adding or removing items in that list
                          // while this view is in use invalidates it.
                          final List<BookBean> recommentBooks = bookBeans.subList(0, 3);
                          changeFlag = 3;
                          if (currentRecommentBook == null) {
                              currentRecommentBook = new ArrayList<>();
                          } else {
                              currentRecommentBook.clear();
                          }
                          Single.create(new SingleOnSubscribe<Integer>() {
                              @Override
                              public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                  for (BookBean recommentBook : recommentBooks) {
                                      BookMarkModel bookMarkModel =
                                              LitepaldbUtils.getInstance().seleteBookMarkByBookId(recommentBook.getId());
                                      // A missing bookmark, or one whose word is "a", counts as
                                      // not on the shelf. Any other bookmark marks the book as
                                      // already added.
                                      if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {//没加入 的书架
                                          currentRecommentBook.add(new ReadRecommentBookBean(recommentBook, false));
                                      } else {//已加入书架
                                          currentRecommentBook.add(new ReadRecommentBookBean(recommentBook, true));
                                      }
                                  }
                                  // The emitted value is never read; it only signals that
                                  // currentRecommentBook has been filled.
                                  emitter.onSuccess(1);
                              }
                          }).compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer value) {
                                    createRecommentBookCoverBitmap();
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                      } else {
                          currentRecommentBook = new ArrayList<ReadRecommentBookBean>();
                      }
                  }
              }

              @Override
              public void onError(Throwable e) {
              }

              @Override
              public void onComplete() {
              }
          });
    }


}
