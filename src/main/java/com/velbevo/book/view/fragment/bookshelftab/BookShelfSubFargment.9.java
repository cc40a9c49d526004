package com.velbevo.book.view.fragment.bookshelftab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import androidx.core.content.ContextCompat;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.BookShelfEvent;
import com.velbevo.book.event.EditSildeEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.ShelfFolderUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shelf sub-page fragment. Removes checked books and folders, sends the server-side removals, and
 * resolves which chapter to open for a shelf book.
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    private com.velbevo.book.bean.GroupBean mGroupBean;
    private BookMarkModel mBookMarkModel;
    List<BookMarkModel> setBookBeanList = new ArrayList<>();
    BShelfGridItemAdapter bShelfGridItemAdapter;
    BShelfsubAdapter_new bShelfsubAdapter;
    UnifiedBannerView bv;
    List<com.velbevo.book.bean.GroupBean> selectGroupBeans = new ArrayList<>();
    ListenBookEvent listenBookEvent;
    List<UpDataBookBean> list = null;
    private BookShelfEvent bookShelfEvent;
    private volatile boolean bookIsOpening = false;
    /**
     * Number of server delete requests still unanswered. funcRequDatas sets it to 0, 1 or 2, and
     * setMsgStatus counts it down.
     */
    int deleteCount = 0;
    private ButtomDialogView buttomDialogView;
    private int chapterId = 0;
    BookChapterDto bookChapterDto = null;

    /**
     * Removes every checked book from the database off the main thread, then updates the grid.
     * Nothing happens without an adapter, a current group or at least one shown item.
     */
    public void DialogDelDatas(CheckBox chboxResult) {
        if (bShelfGridItemAdapter == null) {
            return;
        }
        if (mGroupBean == null) {
            return;
        } else {
            if (mGroupBean == null) {
                return;
            }
        }
        List<BookMarkModel> bookMarkModels = bShelfGridItemAdapter.getData();
        List<BookMarkModel> deleteList = new ArrayList<>();
        List<BookMarkModel> deleteAllList = new ArrayList<>();
        if (bookMarkModels != null && bookMarkModels.size() > 0) {
            // The work runs inside a Single. It emits 1 when a removed book is the one in the
            // floating listen view, and 0 otherwise.
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    List<String> bookIdsList = new ArrayList<>();
                    List<BookMarkModel> bookMarkModelslist = new ArrayList<>();
                    List<String> top = new ArrayList<>();
                    for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                        //单书操作
                        List<BookMarkModel> mbookMarkModelsList = groupBean.getBookMarkModels();
                        if (StringUtils.isTrimEmpty(groupBean.getGroupId())) {
                            // An entry with a blank group id is a single book. Only its first
                            // model is looked at, so the list must hold at least one item.
                            BookMarkModel bookMarkModel = mbookMarkModelsList.get(0);
                            if (bookMarkModel.isChecked()) {
                                bookIdsList.add(bookMarkModel.getBookId());
                                bookMarkModelslist.add(bookMarkModel);
                                deleteList.add(bookMarkModel);
                                // Pinned items, those with isTop above 1, are collected so their
                                // pin records go as well.
                                if (bookMarkModel.getIsTop() > 1) {
                                    top.add(bookMarkModel.getBookId());
                                }
                            }

                        } else {
                            // Ids of the folder's unchecked books, without duplicates, used to
                            // rebuild the folder. Null entries are skipped and never add to count,
                            // so a folder holding a null is never taken as fully checked.
                            List<String> bookIdsListF = new ArrayList<>();
                            int count = 0;
                            if (mbookMarkModelsList != null && mbookMarkModelsList.size() > 0) {
                                String groupId = groupBean.getGroupId();
                                for (BookMarkModel bookMarkModel : mbookMarkModelsList) {
                                    if (bookMarkModel != null) {
                                        String bookId = bookMarkModel.getBookId();
                                        if (bookMarkModel.isChecked()) {
                                            count++;
                                            bookMarkModelslist.add(bookMarkModel);
                                            deleteList.add(bookMarkModel);
                                            if (bookMarkModel.getIsTop() > 1) {
                                                top.add(bookMarkModel.getBookId());
                                            }
                                        } else {
                                            if (!bookIdsListF.contains(bookId)) {
                                                bookIdsListF.add(bookId);
                                            }
                                        }
                                    }
                                }
                                // every book of the folder is checked: remove the folder itself
                                if (count == mbookMarkModelsList.size()) {
                                    LitepaldbUtils.getInstance().delGroupData(groupId);
                                    if (groupBean.getIsTop() > 1) {
                                        top.add(groupId);
                                    }
                                } else {
                                    // Part of the folder is checked, so the folder is rewritten to
                                    // hold only the remaining ids.
                                    ShelfFolderUtil.getInstance().deleteData2(bookIdsListF,
                                            groupId,
                                            groupBean.getClassName(),
                                            groupBean.getNewModeType(), groupBean.isChecked(), true);
                                }

                            }

                        }

                    }
                    // Pins are cleared first. After that, bookIdsList, which only comes from
                    // single-book entries, is deleted, followed by every checked model.
                    LitepaldbUtils.getInstance().deleteTop(top);
                    LitepaldbUtils.getInstance().deleteData3(bookIdsList, "", "", "0", true, true);
                    LitepaldbUtils.getInstance().deleteBookMarkList(bookMarkModelslist);
                    // Stops listening playback when the listen float view is showing a book that
                    // was just removed.
                    for (BookMarkModel bookMarkModel : bookMarkModelslist) {
                        if (ReadListenerManager.isFloatViewShow) {
                            String bookid = bookMarkModel.getBookId();
                            if (!TextUtils.isEmpty(bookid)) {
                                if (bookid.equals(ReadListenerManager.mBookId)) {
                                    ReadListenerManager.getInstance().exitReadBook();
                                    ReadListenerManager.getInstance().exitMp3Play();
                                    if (listenBookEvent == null) {
                                        listenBookEvent = new ListenBookEvent();
                                    }
                                    listenBookEvent.setType(22);
                                    EventBus.getDefault().post(listenBookEvent);
                                    // A Single takes only its first result, so this 1 wins. The
                                    // onSuccess(0) below is then ignored.
                                    emitter.onSuccess(1);
                                }
                            }
                        }
                    }
                    emitter.onSuccess(0);
                }
            }).compose(RxUtils::toSimpleSingle)
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            startLodingDialog();
                        }

                        @Override
                        public void onSuccess(Integer aBoolean) {
                            // Result 1 means playback was stopped, so the floating view is closed
                            // as well. The host activity must be MainActivity.
                            if (aBoolean == 1) {
                                MainActivity mMainActivity = (MainActivity) getActivity();
                                if (mMainActivity.floatingView != null) {
                                    mMainActivity.floatingView.dismissFloatView();
                                    mMainActivity.floatingView = null;
                                }
                            }
                            if (buttomDialogView != null) {
                                if (buttomDialogView.isShowing()) {
                                    buttomDialogView.dismiss();
                                }
                            }
                            if (setBookBeanList != null && setBookBeanList.size() != 0) {
                                chboxResult.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.coupon_not_obtained));
                            } else {
                                ToastUtils.showShort("" + getString(R.string.text564));
                            }
                            // Each click is checked again. Without a network connection, or
                            // without a user name, the box is unchecked, and the second case also
                            // opens the login screen.
                            chboxResult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtil.isConnect(mActivity)) {
                                        ToastUtils.showShort(getString(R.string.text560));
                                        chboxResult.setChecked(false);
                                    }
                                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserInfoDto().getUsername())) {
                                        if (mActivity == null) return;
                                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                                        chboxResult.setChecked(false);
                                    }
                                }
                            });
                            if (deleteList != null && !deleteList.isEmpty()) {
                                bookMarkModels.removeAll(deleteAllList);
                                bShelfGridItemAdapter.notifyDataSetChanged();
                                EditSildeEvent editSildeEvent = new EditSildeEvent();
                                editSildeEvent.setType(3);
                                EventBus.getDefault().post(editSildeEvent);
                                // The server copy is only refreshed for a logged-in user who left
                                // the box checked. Page 1 is reloaded and the removed books are
                                // sent.
                                if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                                    setEnableRefresh(true);
                                    if (chboxResult.isChecked()) {
                                        page = 1;
                                        funcRequDatas("10", page, "", deleteList, "");
                                    }
                                    stopLodingDialog();

                                } else {
                                    stopLodingDialog();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            stopLodingDialog();
                        }
                    });

        }
    }

    @Override
    public void setMsgStatus(String mType, int deleteType) {
        if (deleteType == 0) {
            deleteCount--;
        }
        if (deleteType == 1) {
            deleteCount--;
        }
        if (deleteCount == 0) {
            // mType is a Base64 message. Edit mode is left and the toast shown only when it
            // decodes to non-empty text.
            if (!TextUtils.isEmpty(Base64Utils.getFromBASE64(mType))) {
                viewHide();
                bShelfsubAdapter.setEditMode(0);
                if (bookShelfEvent == null) {
                    bookShelfEvent = new BookShelfEvent();
                }
                if (bookShelfEvent != null) {
                    bookShelfEvent.setType(2);
                    EventBus.getDefault().post(bookShelfEvent);
                }
                ToastUtils.showShort(Base64Utils.getFromBASE64(mType));
                //预览界面清理缓存
                try {
                    // Drops the cached first page of the favourites list so the removed books do
                    // not reappear from cache.
                    presenter.mCache.remove("Xml4Listen_favoriatePage.aspx?userid=" + UserInfoWrapper.getInstance().getUserName() + "" + "&page=" + 1);
                    if (deleteList != null && !deleteList.isEmpty()) {
                        String param = "";
                        String userId = UserInfoWrapper.getInstance().getUserName();
                        if (!TextUtils.isEmpty(userId)) {
                            param = "&userid=" + userId;
                        }
                        for (BookMarkModel bookMarkModel : deleteList) {
                            int storageType = bookMarkModel.getStorageType();
                            // Only storageType 1 books were sent to the server, so only their
                            // detail-page caches are dropped. Listen books use the
                            // gainListenBookId form of the id.
                            if (storageType == 1) {
                                String bookId = bookMarkModel.getBookId();
                                String cacheKey = "";
                                if (bookMarkModel.getBookinfoType() == 1) {
                                    cacheKey = "relevantPageid=" + CommonUtils.gainListenBookId(bookId) + param;
                                } else {
                                    cacheKey = "Xml4Android_relevantPage.aspx?id=" + bookId + param;
                                }
                                presenter.mCache.remove(cacheKey);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("删除书籍详情缓存异常！", e);
                }
            }
        }
    }

    int page;

    /**
     * Splits the removed books into novel ids and listen ids, and sends one request per non-empty
     * group. The list is kept for the cache cleanup in setMsgStatus.
     */
    public void funcRequDatas(String topN, int pageC, String uid, List<BookMarkModel> deleteList1, String mKey) {
        this.deleteList = deleteList1;
        // Reset before counting, so replies to an earlier call cannot carry over into this batch.
        deleteCount = 0;
        String formMarkIdddString = "";
        String formMarkIdddString1 = "";
        String bookId = "";
        for (BookMarkModel bookMarkModel : deleteList1) {
            if (bookMarkModel.getStorageType() == 1) {
                bookId = bookMarkModel.getBookId();
                if (bookMarkModel.getBookinfoType() == 1) {
                    formMarkIdddString1 += CommonUtils.gainListenBookId(bookId) + ",";
                } else {
                    formMarkIdddString += bookId + ",";
                }

            }
        }
        if (formMarkIdddString != null && !TextUtils.isEmpty(formMarkIdddString)) {
            deleteCount++;
            // Strips the trailing comma, for example "12,34," becomes "12,34".
            String delDatas = formMarkIdddString.substring(0, formMarkIdddString.length() - 1);
            presenter.collectNovel(topN, pageC, uid, delDatas, mKey, 0);
        }
        if (formMarkIdddString1 != null && !TextUtils.isEmpty(formMarkIdddString1)) {
            deleteCount++;
            String delDatas = formMarkIdddString1.substring(0, formMarkIdddString1.length() - 1);
            presenter.deleteBook(3, delDatas, 1);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftIpt(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * bookIsOpening is cleared first so another book can be opened even if no dialog is shown.
     * Confirming deletes the local bookmark and refreshes the shelf.
     */
    private void showErrorBookDialog(BookMarkModel bookMarkModel, String value) {
        bookIsOpening = false;
        if (mActivity == null) {
            return;
        }
        showMessageDialog().setTitle("").setMessage(value)
                .setConfirm(getString(R.string.bt_yes)).setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        LitepaldbUtils.getInstance().deleteBookMark(bookMarkModel);
                        refreshBookshelf();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner view is released together with this fragment's view.
        if (bv != null) {
            bv.destroy();
        }

    }

    private BookChapterBean bookInfoDto;
    private List<BookMarkModel> deleteList;

    @Override
    public void bookChapters(BookChapterBean include) {
        this.bookInfoDto = include;
        if (bookInfoDto == null) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        List<ChapterAllInf> vols = include.getVols();
        if (vols == null || vols.isEmpty()) {
            stopLodingDialog();
            ToastUtils.showShort("很遗憾未读取到章节！");
            return;
        }
        if (mBookMarkModel.getVipChapter() == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            ToastUtils.showShort(R.string.vip_read_login);
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            stopLodingDialog();
            return;
        }
        bookChapterDto = null;
        int tag = 0;
        chapterId = mBookMarkModel.getChapterId();
        // With no saved chapter, the first chapter of the first volume with type 1 is used.
        // Volumes with an empty chapter list are skipped.
        if (chapterId == 0) {
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf mBookChapterDto = vols.get(i);
                if (mBookChapterDto.getType() == 1) {
                    List<BookChapterDto> mBookChapterDtos = mBookChapterDto.getChapters();
                    if (mBookChapterDtos == null || mBookChapterDtos.isEmpty()) {
                        continue;
                    } else {
                        bookChapterDto = mBookChapterDtos.get(0);
                        chapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }
            // Fallback to the first chapter of the first volume. That volume must have at least
            // one chapter here, or get(0) throws.
            if (chapterId == 0) {
                if (vols != null && !vols.isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        } else {
            //判断章节是否存在
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf mBookChapterDto = vols.get(i);
                List<BookChapterDto> mBookChapterDtos = mBookChapterDto.getChapters();
                // The loop variable shadows the field, so the match is stored through
                // this.bookChapterDto.
                for (BookChapterDto bookChapterDto : mBookChapterDtos) {
                    if (chapterId == bookChapterDto.getId()) {
                        this.bookChapterDto = bookChapterDto;
                        tag = 1;
                        break;
                    }
                }
                if (tag == 1) {
                    break;
                }
            }
            // The saved chapter is no longer in the list. Reading falls back to the first chapter,
            // and chapterId is updated to match.
            if (bookChapterDto == null) {
                if (vols != null && !vols.isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        }
        // Logged-out users cannot open a VIP chapter, even one reached through the fallback.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && bookChapterDto.getVip() == 1) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.vip_read_login);
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }

        int rent = include.getRent();
        float rebate = include.getRebate();
        String endtime = include.getEndtime();

        String userRentTime = SPUtils.getInstance().getString("user_rent_time");
        boolean vipRent = false;
        // Free reading applies in three cases: a rent book while a rent time is stored, a book at
        // rebate 100 with no end time, or a book at rebate 100 whose end time is still later than
        // now.
        if (rent == 1 && !TextUtils.isEmpty(userRentTime)) {
            vipRent = true; // 上vip免费阅读时间段内
        } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {
            //  非授权免费的书籍
            vipRent = true;
        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
            //非授权免费的书籍
            vipRent = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
        }
        int vip = bookChapterDto.getVip();
        int buy = bookChapterDto.getBuy();
        String sCash = SPUtils.getInstance().getString("cash", "0");
        String cash4Aids = SPUtils.getInstance().getString("A_Cash4PipRolls", "0");
        StringUtils.stringToDouble(sCash);
        StringUtils.stringToDouble(cash4Aids);
        // A purchase prompt is needed only for a logged-in user on an unbought VIP chapter,
        // outside free reading and with lazyMode off.
        if (!vipRent && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vip == 1 && buy == 0 && !SPUtils.getInstance().getBoolean("lazyMode", false)) {
            stopLodingDialog();
            if (buttomDialogView != null) {
                if (buttomDialogView.isShowing()) {
                    buttomDialogView.dismiss();
                }
            }
            if (mActivity == null) {
                ToastUtils.showShort("" + getString(R.string.current_vip_is_rign));
            } else {
                // With pageType 0 or page mode 4 a confirm dialog is shown first. Otherwise the
                // reader is opened straight away with null content.
                int pageType = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
                int pageMode = ReadSettingManager.getInstance().getPageMode();
                //1、是否到阅读页面
                if (pageType == 0 || pageMode == 4) {
                    showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.current_vip_is_rign)).setConfirmWeight(getString(R.string.bt_yes), 2).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            startLodingDialog();
                            presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, false);
                        }
                    }).show();

                } else {
                    getBookContentSuccess(null);
                }

            }
        } else {
            // The last flag is false inside free reading and true otherwise.
            if (vipRent) {
                presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, false);
            } else {
                presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, true);
            }
        }
    }
}
