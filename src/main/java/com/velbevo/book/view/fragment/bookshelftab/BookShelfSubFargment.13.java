package com.velbevo.book.view.fragment.bookshelftab;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.BookShelfSubEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.UpdateEditMode;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.ListenToBookActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.dialog.BookShelfDialog;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书架子页面Fragment
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    @BindView(R.id.Select_All_tv)
    TextView SelectAllTv;
    BShelfsubAdapter_new bShelfsubAdapter;
    BShelfGridItemAdapter bShelfGridItemAdapter;
    private ButtomDialogView buttomDialogView;
    private GroupBean mGroupBean;
    private boolean isSelectAll = false;
    private UpdateEditMode updateEditMode;
    List<BookMarkModel> setBookBeanList = new ArrayList<>();
    List<GroupBean> selectGroupBeans = new ArrayList<>();

    /**
     * Runs on the main thread because it touches the adapter and views. It recomputes the
     * select-all state from the adapter counts on every event, then updates the selection lists:
     * isDelete true adds the event's group and books, false removes them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookShelfSubEvent event) {
        if (event != null) {
            GroupBean groupBean = event.getSelectGroupBeans();
            List<BookMarkModel> list = groupBean.getBookMarkModels();
            if (updateEditMode == null) {
                updateEditMode = new UpdateEditMode();
            }

            int selectCount = bShelfsubAdapter.allSelectCount(); //当前选中数量
            int allCount = bShelfsubAdapter.allCount(); //当前总数量
            // selectCount > 0 is required so that an empty shelf (0 selected of 0) is not shown as
            // all selected.
            if (selectCount > 0 && allCount > 0 && selectCount == allCount) {
                isSelectAll = true;
                updateEditMode.setType(1); //1 全选
            } else {
                isSelectAll = false;
                updateEditMode.setType(0); //0 取消全选
            }
            setSelectAllText(isSelectAll); //全选 / 取消全选
            // Other subscribers get the same UpdateEditMode instance each time: type 1 means all
            // selected, 0 means not.
            EventBus.getDefault().post(updateEditMode);
            if (event.isDelete()) {
                insertGropBeans(groupBean); //插入分组数据
                insertBookBeanList(list); //插入数据
                // A single book that is not a checked group enables all five options. Anything
                // larger enables only the middle three.
                if (setBookBeanList.size() == 1 && !groupBean.isChecked()) { //只有一本书，不是分组
                    optionIconBg(true, true, true, true, true);
                    diaOptionIconBg(true, true, true, true, true);
                } else {
                    optionIconBg(false, true, true, true, false);
                    diaOptionIconBg(false, true, true, true, false);
                }
            } else {
                // Unchecks the group before removeGropBeans copies it, so no copy with checked
                // true is left behind.
                groupBean.setChecked(false);
                removeGropBeans(groupBean); //移除分组
                removeBookBeanList(list); //移除数据
                bottomBarShow();
            }
        }
    }

    /**
     * 设置选择全选还是取消全选
     *
     * @param isSelectAll
     */
    private void setSelectAllText(boolean isSelectAll) {
        if (SelectAllTv != null) {
            SelectAllTv.setText(!isSelectAll ? R.string.selectall : R.string.cancelall);
        }
    }

    private void insertBookBeanList(List<BookMarkModel> list) {
        for (BookMarkModel bookMarkModel : list) {
            if (!setBookBeanList.contains(bookMarkModel)) { //去重查询
                setBookBeanList.add(bookMarkModel);
            }
        }
    }

    /**
     * 插入分组数据 ，判断是否一样
     *
     * @param inputgroupBean
     */
    private void insertGropBeans(GroupBean inputgroupBean) {
        int i = 0;
        int isFlag = 0;
        GroupBean groupBean = new GroupBean();
        groupBean.setChecked(inputgroupBean.isChecked());
        groupBean.setGroupId(inputgroupBean.getGroupId());
        groupBean.setBookMarkModels(inputgroupBean.getBookMarkModels());
        groupBean.setClassName(inputgroupBean.getClassName());
        groupBean.setNewModeType(inputgroupBean.getNewModeType());
        groupBean.setUpdateTime(inputgroupBean.getUpdateTime());
        groupBean.setIsTop(inputgroupBean.getIsTop());
        // Looks for an existing entry with the same non-empty groupId. On a hit, i stays at that
        // entry's index, so the updated copy goes back into the same slot.
        for (i = 0; i < selectGroupBeans.size(); i++) {
            GroupBean BooksListbean = selectGroupBeans.get(i);
            if (BooksListbean != null) {
                String groupId = BooksListbean.getGroupId();
                if (!TextUtils.isEmpty(groupId) && groupId.equals(inputgroupBean.getGroupId())) { //判断组Id不为空和对比ID是否相同

                    if (!StringUtils.isTrimEmpty(BooksListbean.getGroupId())) { //判断是否是分组
                        // The break right after remove keeps the loop from reading past the
                        // changed list.
                        selectGroupBeans.remove(BooksListbean);
                        isFlag = 1;
                        break;
                    } else { //不是分组 判断图书
                        String bookId = BooksListbean.getBookMarkModels().get(0).getBookId();
                        if (!TextUtils.isEmpty(bookId) && bookId.equals(inputgroupBean.getBookMarkModels().get(0).getBookId())) {
                            selectGroupBeans.remove(BooksListbean);
                            isFlag = 1;
                            break;
                        }
                    }
                }
            }
        }
        // The group is kept only while at least one of its books is still checked. With none
        // checked, a matching old entry is removed and nothing is added back.
        boolean isEx = false;
        for (BookMarkModel bookBean : groupBean.getBookMarkModels()) {
            if (bookBean.isChecked()) {
                isEx = true;
                break;
            }
        }
        if (isEx) {
            // isFlag 1 means an entry was removed at index i. Re-adding at i keeps the selection
            // order. With no hit, the entry is appended at the end.
            if (isFlag != 0) {//有就修改
                selectGroupBeans.add(i, groupBean);
            } else { //无就添加
                selectGroupBeans.add(groupBean);
            }
        }
    }

    /**
     * 移除分组数据
     *
     * @param inputgroupBean
     */
    private void removeGropBeans(GroupBean inputgroupBean) {
        GroupBean groupBean = new GroupBean();
        groupBean.setChecked(inputgroupBean.isChecked());
        groupBean.setGroupId(inputgroupBean.getGroupId());
        groupBean.setBookMarkModels(inputgroupBean.getBookMarkModels());
        groupBean.setClassName(inputgroupBean.getClassName());
        groupBean.setNewModeType(inputgroupBean.getNewModeType());
        groupBean.setUpdateTime(inputgroupBean.getUpdateTime());
        // The break right after each remove is what keeps this for-each from throwing
        // ConcurrentModificationException.
        for (GroupBean BooksListbean : selectGroupBeans) {
            if (BooksListbean.getGroupId() != inputgroupBean.getGroupId()) {
                continue;
            }
            if (!StringUtils.isTrimEmpty(BooksListbean.getGroupId())) { //判断是否是分组
                selectGroupBeans.remove(BooksListbean);
                break;
            } else { //不是分组 判断图书
                // get(0) throws on an empty book list. That exception is caught and printed, so
                // the loop moves on to the next entry.
                try {
                    String bookId = BooksListbean.getBookMarkModels().get(0).getBookId();
                    if (!TextUtils.isEmpty(bookId) && bookId.equals(inputgroupBean.getBookMarkModels().get(0).getBookId())) {
                        selectGroupBeans.remove(BooksListbean);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除当个 选中的BookMarkModel
     */
    private void removeBookBean(BookMarkModel inputBookBean) {
        try {
            if (!setBookBeanList.isEmpty()) {
                // Only the first bookmark with a matching, non-empty bookId is removed. The break
                // stops the for-each before it can hit ConcurrentModificationException.
                for (BookMarkModel bookBean : setBookBeanList) {
                    String bookId = bookBean.getBookId();
                    if (!TextUtils.isEmpty(bookId) && bookId.equals(inputBookBean.getBookId())) {
                        setBookBeanList.remove(bookBean);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从选中列表中移除选中数据
     *
     * @param bookBeans
     */
    private void removeBookBeanList(List<BookMarkModel> bookBeans) {
        if (!setBookBeanList.isEmpty()) {
            for (int i = 0; i < bookBeans.size(); i++) {
                BookMarkModel BookMarkModel = new BookMarkModel();
                BookMarkModel = bookBeans.get(i);
                // Matches by bookId, not by object. Each input book removes at most one entry.
                // Entries with an empty bookId are never removed.
                for (BookMarkModel bookBean : setBookBeanList) {
                    String bookId = bookBean.getBookId();
                    if (!TextUtils.isEmpty(bookId) && bookId.equals(BookMarkModel.getBookId())) {
                        setBookBeanList.remove(bookBean);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Returns without sorting when the grid adapter is missing or holds no data. When a group is
     * open, the outer list is redrawn first either way.
     */
    private void refreshMarksSort() {
        List<BookMarkModel> bookMarks = new ArrayList<>();
        if (mGroupBean != null) {
            bShelfsubAdapter.notifyDataSetChanged();
            if (bShelfGridItemAdapter == null) {
                return;
            }
            bookMarks = bShelfGridItemAdapter.getData();
            if (bookMarks == null || bookMarks.isEmpty()) {
                return;
            }
        } else {
            if (bShelfGridItemAdapter == null) {
                return;
            }
            bookMarks = bShelfGridItemAdapter.getData();
            if (bookMarks == null || bookMarks.isEmpty()) {
                return;
            }
        }
        getListSort(bookMarks);
        bShelfGridItemAdapter.notifyDataSetChanged();
    }

    /**
     * The option state depends on the selection size. One book and no group enables all five. One
     * book inside one real group enables three in the bar but all five in the dialog. More than
     * one book enables three. Nothing selected disables all.
     */
    private void bottomBarShow() {
        if (setBookBeanList.size() == 1 && selectGroupBeans.size() == 0) {//只有一本书，
            optionIconBg(true, true, true, true, true);
            diaOptionIconBg(true, true, true, true, true);
        } else if (setBookBeanList.size() == 1 && selectGroupBeans.size() == 1) { //选中一本书的一个分组
            if (!StringUtils.isTrimEmpty(selectGroupBeans.get(0).getGroupId())) { //分组ID不为空,选中一个分组
                optionIconBg(false, true, true, true, false);
                diaOptionIconBg(true, true, true, true, true);
            } else {
                optionIconBg(true, true, true, true, true);
                diaOptionIconBg(true, true, true, true, true);
            }
        } else if (setBookBeanList.size() > 1) { //多本书、分组图书
            optionIconBg(false, true, true, true, false);
            diaOptionIconBg(false, true, true, true, false);
        } else {
            optionIconBg(false, false, false, false, false);
            diaOptionIconBg(false, false, false, false, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the "bookshelf" flag whenever the page stops. Any error from stopLodingDialog is
        // only logged, so onStop still finishes.
        SPUtils.getInstance().put("bookshelf", false);
        try {
            stopLodingDialog();
        } catch (Exception e) {
            LogUtils.e("stopLodingDialog 异常 ： " + e);
        }
    }

    /**
     * 阅读后更新书架数据
     */
    public void setOutsideDatas(GroupBean inputgroupBean) {
        // Swaps the matching group into the adapter's data list in place and does not redraw.
        // Entries with an empty groupId never match. Failures are only logged.
        try {
            if (bShelfsubAdapter == null) {
                return;
            }
            if (inputgroupBean != null) {
                List<GroupBean> groupBeans = bShelfsubAdapter.getData();
                if (groupBeans == null || groupBeans.isEmpty()) {
                    return;
                }
                int count = groupBeans.size();
                for (int i = 0; i < count; i++) {
                    GroupBean BooksListbean = groupBeans.get(i);
                    if (BooksListbean != null) {
                        String groupId = inputgroupBean.getGroupId();
                        if (!TextUtils.isEmpty(groupId) && groupId.equals(BooksListbean.getGroupId())) {
                            groupBeans.set(i, inputgroupBean);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogErrorUtils.e("setOutsideDatas", "阅读后更新数据失败");
        }
    }

    private BookMarkModel mBookMarkModel;
    NovelInfoBean.VolsBean.ChaptersBean chaptersBean = null;
    List<UpDataBookBean> list = null;
    private int chapterId = 0;

    @Override
    public void setLinstenNover(NovelInfoBean novelInfo) {
        if (novelInfo == null) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        // The bookmark is looked up by the listen id built from the novel id. It may be null, and
        // then no bookmark is written.
        mBookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(CommonUtils.createListenBookId(novelInfo.getId() + ""));
        List<NovelInfoBean.VolsBean> vols = novelInfo.getVols();
        //如果目录数据为空直接结束掉
        if (vols == null || vols.isEmpty()) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1798));
            return;
        }
        int bookFinish = novelInfo.getFinish();
        boolean isChapter = false;
        chaptersBean = null;
        // A chapterId of 0 means no saved position, so playback starts at the first chapter of the
        // first volume.
        chapterId = mBookMarkModel == null ? 0 : mBookMarkModel.getChapterId();
        if (chapterId == 0 && vols != null && !vols.isEmpty()) {
            chaptersBean = vols.get(0).getChapters().get(0);
            chapterId = chaptersBean.getId();
            if (mBookMarkModel != null) {
                mBookMarkModel.setChapterId(chapterId);
                mBookMarkModel.setChapterName(chaptersBean.getName());
                mBookMarkModel.setChapterTime(0);
                mBookMarkModel.setBookFinish(bookFinish);
                try {
                    // Writes the chosen start chapter back to the bookmark with progress 0. A DB
                    // failure is logged and playback still goes ahead.
                    DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(mBookMarkModel);
                } catch (Exception e) {
                    LogUtils.e("更新书签异常", e);
                }
            }
        } else {
            for (int i = 0; i < vols.size(); i++) {
                for (NovelInfoBean.VolsBean.ChaptersBean cha : vols.get(i).getChapters()) {
                    if (chapterId == cha.getId()) {
                        chaptersBean = cha;
                        isChapter = true;
                        break;
                    }
                }
                if (isChapter) {
                    break;
                }
            }
            // The saved chapterId is no longer in the catalogue. It falls back to the first
            // chapter and resets the saved time to 0.
            if (chaptersBean == null && vols != null && !vols.isEmpty()) {
                chaptersBean = vols.get(0).getChapters().get(0);
                chapterId = chaptersBean.getId();
                if (mBookMarkModel != null) {
                    mBookMarkModel.setChapterId(chapterId);
                    mBookMarkModel.setChapterName(chaptersBean.getName());
                    mBookMarkModel.setChapterTime(0);
                    try {
                        DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(mBookMarkModel);
                    } catch (Exception e) {
                        LogUtils.e("更新书签异常", e);
                    }
                }
            }
        }
        int freeChapter = chaptersBean.getVip();
        // Only a chapter with vip 1 needs a login. Free chapters play without a user name.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) { //没有登录跳转登录
            if (freeChapter == 1) {
                stopLodingDialog();
                ToastUtils.showShort(R.string.vip_read_login);
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
        }
        int buy = chaptersBean.getBuy(); //0未购买   1已购买
        double cash = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0")); //巴币
        double crispWafers = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0")); //金币
        // Plays at once unless the chapter is vip 1 and not bought (buy 0). lazyMode true always
        // plays at once.
        if (!(freeChapter == 1 && buy == 0) || SPUtils.getInstance().getBoolean("lazyMode", false)) {
            presenter.getChaMp3Url(mBookMarkModel, chaptersBean, true);
            return;
        }
        stopLodingDialog();
        // The bottom selection dialog is closed before the confirm dialog opens, so the two never
        // show together.
        if (buttomDialogView != null && buttomDialogView.isShowing()) {
            buttomDialogView.dismiss();
        }
        if (mActivity != null) {
            showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.current_vip_is_rign)).setConfirmWeight(getString(R.string.bt_yes), 2).setListener(new MessageDialog.OnListener() {

                @Override
                public void onConfirm(BaseDialog dialog) {
                    startLodingDialog();
                    // The confirmed path passes false where the direct path passes true.
                    presenter.getChaMp3Url(mBookMarkModel, chaptersBean, false);
                }
            }).show();
        } else {
            // Without an activity there is no dialog, so the chapter is not requested. Only a
            // toast is shown.
            ToastUtils.showShort("" + getString(R.string.current_vip_is_rign));
        }
    }

    @Override
    public void setBuyNode(String msg, int bookid, NovelInfoBean.VolsBean.ChaptersBean chapbean, final BookMarkModel mBookMarkModel) {
        stopLodingDialog();
        String listenBookId = CommonUtils.gainListenBookId(mBookMarkModel.getBookId());
        String bookName = mBookMarkModel.getBookName();
        String bookImageUrl = mBookMarkModel.getBookImageUrl();
        int chapterId = chapbean.getId();
        String chapterName = chapbean.getName();
        long chapterTime = mBookMarkModel.getChapterTime();
        int bookinfoType = mBookMarkModel.getBookinfoType();

        // An empty listen id stops here, before any bookmark or group time is changed and before
        // the player opens.
        if (StringUtils.isTrimEmpty(listenBookId)) {
            return;
        }
        if (StringUtils.isTrimEmpty(bookName)) {
            bookName = getString(R.string.text1799);
        }
        if (StringUtils.isTrimEmpty(bookImageUrl)) {
            bookImageUrl = "";
        }
        if (StringUtils.isTrimEmpty(chapterName)) {
            chapterName = getString(R.string.text1801);
        }
        // A negative chapter id is clamped to 0 before it is handed to the player.
        if (chapterId < 0) {
            chapterId = 0;
        }
        if (mGroupBean != null) {
            List<BookMarkModel> list = mGroupBean.getBookMarkModels();
            for (int i = 0; i < list.size(); i++) {
                BookMarkModel mBookMarks = list.get(i);
                int bookinfoType1 = mBookMarks.getBookinfoType();
                String setBookId1 = mBookMarks.getBookId();
                if (!TextUtils.isEmpty(setBookId1)) {
                    // Bookmarks with bookinfoType 0 are matched against the id as returned. Other
                    // types are matched against the listen id built from it. Only matches get a
                    // new last-read time.
                    if (setBookId1.equals(bookinfoType1 == 0 ? listenBookId : CommonUtils.createListenBookId(listenBookId))) { //听书当前阅读图书时间更新
                        mBookMarks.setLastRead(TimeUtils.getNowString());
                        mBookMarks.setChapterRefreshFlag(false);
                    }
                }
            }
            // The group's update time is also moved to now.
            LitepaldbUtils.getInstance().updateClassInfos(mGroupBean.getGroupId(), TimeUtils.getNowString());
        }
        try {
            ListenToBookActivity.startListenToBookActivity(getActivity(), chapterId, SolvovexPlayerService.homePage, listenBookId, bookName, chapterName, bookImageUrl, chapterTime, bookinfoType,
                    EnumUtils.EnumCatalogue.播放界面.ordinal(), getString(R.string.bag_page));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//刷新听书
    public void onEvent(ListenBookEvent event) {

        if (event != null) {
            int type = event.getType();
            // Only these player states redraw the shelf lists. Every other ListenBookEvent type is
            // ignored.
            if (type == 1 //开启播放服务
                    || type == 7  //章节播放时章节改变
                    || type == 12 //开始播放
                    || type == 22 //停止播放
                    || type == 28 //退出播放服务
                    || type == 4 //暂停播放
                    || type == 5  //继续播放
            ) {
                if (bShelfsubAdapter != null) {
                    bShelfsubAdapter.notifyDataSetChanged();
                }
                if (bShelfGridItemAdapter != null) {
                    bShelfGridItemAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * 登录
     */
    public void startLoginActivity() {
        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
        if (buttomDialogView != null && buttomDialogView.isShowing()) { //取消选择Dialog
            buttomDialogView.dismiss();
        }
        // Leaves edit mode before the login screen opens. It turns refresh back on and shows the
        // floating menus again.
        showOrHideEditView(false);
        setEnableRefresh(true);
        floatMeuns(true);
    }

    LoadMoreHandler loadMoreHandler = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadMoreHandler != null) {
            stopLodingDialog();
            // Removes every queued callback and message so none runs after the fragment is
            // destroyed.
            loadMoreHandler.removeCallbacksAndMessages(null);
        }
        // The BookShelfDialog and NotificationPermissionDialog instances come from static getters,
        // so they can outlive this fragment. Their adapter and listener are released here.
        BookShelfDialog.getInstance().releaseAdapter();
        BookShelfDialog.getInstance().dismiss_move_to();
        NotificationPermissionDialog.getSingleton().releaseListener();
    }


}
