package com.velbevo.book.view.fragment.bookshelftab;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.AppBarEvent;
import com.velbevo.book.event.EditSildeEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.ShelfFolderUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {
    private int mEditMode = 0;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    BShelfsubAdapter_new bShelfsubAdapter;
    List<BookMarkModel> setBookBeanList = new ArrayList<>();
    List<GroupBean> selectGroupBeans = new ArrayList<>();
    private BaseDialog.Builder deleteDialog;
    /**
     * Static, so these ids are shared by every instance, and they start empty.
     */
    private static String parentCategoryId = "";
    private static String subCategoryId = "";
    LinearLayout dialogbottomBar;
    ListenBookEvent listenBookEvent;
    AppBarEvent appBarEvent;
    private GroupBean mSelectGpBean;
    int page;
    List<UpDataBookBean> list = null;
    BShelfGridItemAdapter bShelfGridItemAdapter;


    public void existFolder() {
        if (mSelectGpBean == null) {
            return;
        }
        List<BookMarkModel> bookMarkModels = mSelectGpBean.getBookMarkModels();

        if (null == bookMarkModels || bookMarkModels.isEmpty()) {
            return;
        }
        // There is nothing to move when no books are selected or every selected book is already in
        // the target folder.
        if (null == setBookBeanList || setBookBeanList.size() <= 0 || bookMarkModels.containsAll(setBookBeanList)) {
            return;
        }
        if (null == selectGroupBeans || selectGroupBeans.isEmpty()) {
            return;
        }

        boolean isMultigrid = false;
        int mode = 0;
        List<String> viewTypes = getViewTypes();
        List<String> isTopGroups = new ArrayList<>();
        if (null == viewTypes || viewTypes.isEmpty()) {
            return;
        }

        for (GroupBean groupBean : selectGroupBeans) {
            String viewType = groupBean.getNewModeType();
            if (StringUtils.isTrimEmpty(viewType)) {
                continue;
            }
            List<BookMarkModel> bookMarkModelList = groupBean.getBookMarkModels();
            // Type "0" is a loose book. Checked pinned books (isTop > 0) are unpinned, their ids
            // are queued for deleteTop, and the move becomes a multi-folder move with mode 2.
            if ("0".equals(viewType)) {
                if (mSelectGpBean == null) {
                    continue;
                }
                if (null == bookMarkModelList || bookMarkModelList.isEmpty()) {
                    continue;
                }
                ShelfFolderUtil.getInstance().deleteData_new(bookMarkModelList, "");
                for (BookMarkModel bookMarkModel : bookMarkModelList) {
                    if (bookMarkModel.ismChecked() && bookMarkModel.getIsTop() > 0) {
                        isTopGroups.add(bookMarkModel.getBookId());
                        bookMarkModel.setIsTop(0);
                    }
                }
                isMultigrid = true;
                mode = 2;
            }
            // Type "2" is a folder. Selections without a group id are skipped.
            if ("2".equals(viewType)) {
                if (mSelectGpBean == null || "".equals(groupBean.getGroupId())) {
                    continue;
                }


                // The final mode depends on the order of the selections. When the target is the
                // bag page, selections [book "0", folder "2"] end with mode 0 and isMultigrid
                // false, while [folder "2", book "0"] end with mode 2 and true.
                if (getString(R.string.bag_page).equals(mSelectGpBean.getClassName())) {
                    // a folder on the bag page resets the mode collected so far
                    isMultigrid = false;
                    mode = 0;
                    if (groupBean == null) {
                        continue;
                    }

                    if (null == bookMarkModelList || bookMarkModelList.isEmpty()) {
                        continue;
                    }
                    // When every book in the source folder is checked, the folder itself is
                    // deleted and, if pinned, queued for unpinning. Otherwise the folder stays and
                    // its list goes to deleteData_new.
                    boolean allChecked = true;
                    for (BookMarkModel bookMarkModel : bookMarkModelList) {
                        if (!bookMarkModel.isChecked()) {
                            allChecked = false;
                        }
                    }

                    if (!allChecked) {
                        ShelfFolderUtil.getInstance().deleteData_new(bookMarkModelList, groupBean.getGroupId());

                    } else {
                        LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());

                        if (groupBean.getIsTop() > 0) {
                            isTopGroups.add(groupBean.getGroupId());

                        }
                    }
                } else {
                    if (groupBean == null) {
                        continue;
                    }
                    isMultigrid = true;
                    mode = 2;

                    if (null == bookMarkModelList || bookMarkModelList.isEmpty()) {
                        continue;
                    }

                    boolean allChecked = true;
                    for (BookMarkModel bookMarkModel : bookMarkModelList) {
                        if (!bookMarkModel.isChecked()) {
                            allChecked = false;
                        }
                    }

                    if (!allChecked) {
                        ShelfFolderUtil.getInstance().deleteData_new(bookMarkModelList, groupBean.getGroupId());

                    } else {

                        LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());

                        if (groupBean.getIsTop() > 0) {
                            isTopGroups.add(groupBean.getGroupId());

                        }
                    }
                }
            }
        }
        // Pins of emptied folders and moved books are cleared before the moved books are written
        // to the target.
        LitepaldbUtils.getInstance().deleteTop(isTopGroups);
        addToMarks(bookMarkModels, mSelectGpBean, mode, isMultigrid);

        ToastUtils.showShort(R.string.text10941);
    }


    /**
     * Returns null when nothing is selected or an exception occurs, and otherwise the non-blank
     * types in selection order. Callers treat null and empty alike.
     */
    public List<String> getViewTypes() {
        try {
            if (null == selectGroupBeans || selectGroupBeans.isEmpty()) {
                return null;
            }
            List<String> newModeTypeList = new ArrayList<>();
            for (GroupBean groupBean : selectGroupBeans) {
                if (null == groupBean) {
                    continue;
                }
                String newModeType = groupBean.getNewModeType();
                if (StringUtils.isTrimEmpty(newModeType)) {
                    continue;
                }
                newModeTypeList.add(newModeType);
            }
            return newModeTypeList;
        } catch (Exception e) {
            LogErrorUtils.eTag("getViewTypes", "获取视图类型失败");
        }
        return null;
    }

    public void addToMarks(List<BookMarkModel> bookMarkModelList, GroupBean mSelectGpBean, int mode, boolean isFolderMulti) {
        // The last flag to updateBookMarks is true only for a mode-2 multi-folder move.
        if (mode == 2 && isFolderMulti) {
            LitepaldbUtils.getInstance().updateBookMarks(setBookBeanList, mode, isFolderMulti, true);
        } else {
            LitepaldbUtils.getInstance().updateBookMarks(setBookBeanList, mode, isFolderMulti, false);
        }

        // Ids of the books already in the target come first, then the moved books. For example,
        // "12" and "34" build "12,34," and the trailing comma is cut to "12,34".
        StringBuffer bookIds = new StringBuffer(); //保存ids
        if (bookMarkModelList != null && !bookMarkModelList.isEmpty()) {
            for (BookMarkModel bookMarkModel : bookMarkModelList) {
                bookIds.append(bookMarkModel.getBookId());
                bookIds.append(",");
            }
        }
        for (BookMarkModel bookMarkModel : setBookBeanList) {
            bookIds.append(bookMarkModel.getBookId());
            bookIds.append(",");
        }
        String saveBid = "";
        if (bookIds.length() == 1) {
            saveBid = bookIds.toString();
        } else {
            saveBid = bookIds.substring(0, bookIds.length() - 1);
        }
        // The backup record keeps the target group id and name only for a mode-2 multi-folder
        // move; otherwise both are blank.
        if (mode == 2 && isFolderMulti) {
            addToHolder(saveBid, mSelectGpBean.getGroupId(), mSelectGpBean.getClassName(), String.valueOf(mode), isFolderMulti, false);
        } else {
            addToHolder(saveBid, "", "", String.valueOf(mode), isFolderMulti, false);
        }
    }

    /**
     * Only selections with a non-blank group id are folders, so loose books are skipped.
     */
    public void delSelectFolders() {
        if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
            for (GroupBean groupBean : selectGroupBeans) {
                if (groupBean != null && !StringUtils.isTrimEmpty(groupBean.getGroupId())) {
                    LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());
                }
            }
        }
    }

    public void setEnableRefresh(boolean isFresh) {
        if (null == refreshLayout) {
            return;
        }
        // Each enabling call registers a new listener in place of the old one. Disabling leaves
        // the listener set.
        if (isFresh) {
            refreshLayout.setEnableRefresh(isFresh);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "刷新", "书架更新和广告", 100100, 1, "", "", 0, 0, 0);

                    try {
                        // When offline with an empty shelf, the network-error view is shown and
                        // the refresh ends. When offline with books, the refresh falls through and
                        // still sends the requests.
                        if (!NetworkUtil.isConnect(mActivity)) {
                            if (bShelfsubAdapter == null) {
                                return;
                            }
                            if (bShelfsubAdapter.getData() == null || bShelfsubAdapter.getData().isEmpty()) {
                                ToastUtils.showShort(getString(R.string.confirm_net_link));
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                textHint.setText(R.string.net_error_relink);
                                gone(seeMore);
                                noDataImg.setImageResource(R.mipmap.neterror_icon);
                                noDataLy.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                floatMeuns(true);
                                return;
                            }
                        }

                        ((BookShelfSubPresenter) presenter).getAdDayBookShelf(parentCategoryId, subCategoryId, 1, 1);
                        ((BookShelfSubPresenter) presenter).getAdContents(196);

                        if (appBarEvent == null) {
                            appBarEvent = new AppBarEvent();
                        }
                        // The global app bar type and the posted event are both reset to 0.
                        SolvovexBookApplication.getInstance().setAppBarEventType(0);
                        appBarEvent.setAppBarType(0);
                        EventBus.getDefault().post(appBarEvent);

                        refreshBookshelf();

                        // updateTag(upDatasjson()) runs on the io thread. The observer methods are
                        // empty, so success and errors are both dropped.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                //刷新书柜和标签数据
                                updateTag(upDatasjson());
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {


                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            refreshLayout.setEnableRefresh(isFresh);
        }
    }

    public void addToHolder(String saveBid, String mGroupId, String mClassName, String type, boolean isFolderMulti, boolean isShelf) {
        LitepaldbUtils.getInstance().setBackupBooks(saveBid, mGroupId, mClassName, type, isFolderMulti, isShelf, TimeUtils.getNowString());
    }


    /**
     * 不可编辑
     */
    private void etNameLostFocus(EditText etName) {
        etName.setGravity(Gravity.CENTER);//设置居中
        etName.clearFocus();
        hideSoftIpt(AppUtils.getContext(), etName);
    }

    /**
     * 可编辑
     */
    private void etNameGetFocus(EditText etName) {
        etName.requestFocus();
        etName.setGravity(Gravity.START);//设置居左
        // Posted so the keyboard is asked for after this requestFocus has been handled.
        etName.post(new Runnable() {
            @Override
            public void run() {
                showSoftInput(etName);
            }
        });
        // Puts the cursor after the existing text.
        etName.setSelection(etName.getText().length());
    }


    /**
     * 是否删除
     */
    public void IsDelDialog(int tag) {
        (deleteDialog = new BaseDialog.Builder<>(mActivity)
                .setContentView(R.layout.book_shelf_dialog_en)
                .setAnimStyle(0)
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_cancle, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_yes, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog, View view) {
                        try {
                            // The dialog's checkbox is passed on, and deleteDatas reads it later
                            // in its callback.
                            CheckBox chboxResult = (CheckBox) dialog.getContentView().findViewById(R.id.chbox_result);
                            // deleteDatas only starts an asynchronous delete, so the toast and the
                            // dismiss come before the delete has finished.
                            if (tag == 0) { //删除收藏
                                showOrHideEditView(true);
                                dialogbottomBar.setVisibility(View.VISIBLE);
                                deleteDatas(chboxResult);
                            } else {//文件夹删除
                                DialogDelDatas(chboxResult);
                            }
                            ToastUtils.showShort("Removed");
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }))
                .show();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, edit mode ends, selections are cleared and refresh is
        // enabled. Any exception in these steps is swallowed.
        if (isVisibleToUser) {
            try {
                showOrHideEditView(false);   //退出编辑模式
                floatMeuns(true);
                bShelfGridItemAdapter.setEditMode(mEditMode);
                clearSelectDatas();
                setEnableRefresh(true);//刷新可用
                // The argument is the inverse of the "bookshelf" preference; when the preference
                // is unset, it is true.
                checkRefreshData(!SPUtils.getInstance().getBoolean("bookshelf", false));
            } catch (Exception e) {

            }
        }
    }


    /**
     * 删除收藏书籍==取消接口请求
     **/
    public void deleteDatas(final CheckBox chboxResult) {
        if (bShelfsubAdapter == null) {
            return;
        }
        List<GroupBean> mGroupBeans = bShelfsubAdapter.getData();
        List<BookMarkModel> delUpload = new ArrayList<>();
        if (!mGroupBeans.isEmpty()) {
            io.reactivex.Single.create((SingleOnSubscribe<Integer>) emitter -> {
                List<String> bookIds = new ArrayList<>();
                List<BookMarkModel> mDelBookmarks = new ArrayList<>();

                List<String> mTops = new ArrayList<>();
                int isFloatBook = 0; //是否有浮窗正在播放的书籍，做排序或删除操作时，隐藏浮窗
                for (GroupBean gb : selectGroupBeans) {
                    if (gb == null) {
                        continue;
                    }
                    //第一步：遍历集合，查询选中的选项
                    List<BookMarkModel> bookMarks = gb.getBookMarkModels();
                    if (StringUtils.isTrimEmpty(gb.getGroupId())) { // 更新单本书籍
                        // A group with a blank group id stands for one book held at index 0. An
                        // empty list here throws inside create, and onError then only closes the
                        // loading dialog.
                        if (gb.getBookMarkModels().get(0).isChecked()) {
                            bookIds.add(gb.getBookMarkModels().get(0).getBookId());
                            mDelBookmarks.add(gb.getBookMarkModels().get(0));
                            delUpload.add(gb.getBookMarkModels().get(0));
                            // Pinned here means getIsTop() greater than 1.
                            if (gb.getBookMarkModels().get(0).getIsTop() > 1) {
                                mTops.add(gb.getBookMarkModels().get(0).getBookId());
                            }
                        }
                    } else {  // 更新文件夹中的书籍
                        int checkeds = 0;
                        List<String> unChecks = new ArrayList<>();

                        if (bookMarks != null && bookMarks.size() > 0) {
                            String mClassid = gb.getGroupId();
                            for (BookMarkModel bookMark : bookMarks) {
                                if (bookMark == null) {
                                    continue;
                                }
                                String classid = bookMark.getBookId();
                                if (bookMark.isChecked()) {
                                    checkeds++;
                                    mDelBookmarks.add(bookMark);
                                    delUpload.add(bookMark);
                                    if (bookMark.getIsTop() > 1) {
                                        mTops.add(bookMark.getBookId());
                                    }
                                } else {
                                    // Unchecked book ids are collected without duplicates.
                                    if (unChecks.contains(classid)) {
                                        continue;
                                    }
                                    unChecks.add(classid);
                                }
                            }
                            // A null entry is skipped and never counted, so a list holding a null
                            // never counts as fully checked. The folder record is deleted only
                            // when every book was checked; otherwise the unchecked ids are handed
                            // to deleteData2 for the folder.
                            if (checkeds == bookMarks.size()) {  //本地全部选中==都操作，仅删除文件夹信息
                                LitepaldbUtils.getInstance().delGroupData(mClassid);
                                if (gb.getIsTop() > 1) {
                                    mTops.add(mClassid);
                                }
                            } else {
                                ShelfFolderUtil.getInstance().deleteData2(unChecks, mClassid, gb.getClassName(), gb.getNewModeType(), gb.isChecked(), true);
                            }
                        }
                    }
                }

                LitepaldbUtils.getInstance().deleteTop(mTops);
                LitepaldbUtils.getInstance().deleteData3(bookIds, "", "", "0", true, true);//移出文件夹==清单
                LitepaldbUtils.getInstance().deleteBookMarkList(mDelBookmarks); // 删除书籍单例

                for (BookMarkModel bookModel : mDelBookmarks) {
                    // Any deleted book that matches the book in the showing float window stops
                    // reading and mp3 playback and posts a type 22 ListenBookEvent. onSuccess then
                    // dismisses the window.
                    if (ReadListenerManager.isFloatViewShow) {  // 如果书籍在正在播放浮窗中，则推出
                        String deleteBookId = bookModel.getBookId();
                        if (!TextUtils.isEmpty(deleteBookId) && deleteBookId.equals(ReadListenerManager.mBookId)) {
                            ReadListenerManager.getInstance().exitReadBook();
                            ReadListenerManager.getInstance().exitMp3Play();
                            if (listenBookEvent == null) {
                                listenBookEvent = new ListenBookEvent();
                            }
                            listenBookEvent.setType(22);
                            EventBus.getDefault().post(listenBookEvent);
                            isFloatBook = 1;
                            emitter.onSuccess(isFloatBook);
                        }
                    }
                }
                // A Single delivers only its first onSuccess. When a deleted book was playing in
                // the float window, 1 was already emitted above, and this call with 1 is ignored.
                emitter.onSuccess(isFloatBook);
            }).delay(200, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    startLodingDialog();
                }

                @Override
                public void onSuccess(Integer integer) {
                    try {
                        // 1 means the float window's book was deleted, so the window is dismissed
                        // and its reference cleared on whichever main activity exists.
                        if (integer == 1) {
                            MainActivity mainActivity = SolvovexBookApplication.getInstance().getMainActivity();
                            if (mainActivity != null) {
                                if (mainActivity.floatingView != null) {
                                    mainActivity.floatingView.dismissFloatView();
                                    mainActivity.floatingView = null;
                                }
                            } else {
                                MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
                                if (mainActivity_fold_phone != null) {
                                    mainActivity_fold_phone.floatingView.dismissFloatView();
                                    mainActivity_fold_phone.floatingView = null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With no selections, a toast is shown; otherwise the checkbox text is greyed.
                    if (selectGroupBeans == null || selectGroupBeans.isEmpty()) {
                        ToastUtils.showShort(getString(R.string.text564));
                    } else {
                        chboxResult.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.coupon_not_obtained));
                    }
                    // This listener governs later clicks on the checkbox. It unticks the box when
                    // there is no network, and unticks it again while opening login when no user
                    // name is stored.
                    chboxResult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果无网，点击弹出提示
                            if (!NetworkUtil.isConnect(mActivity)) {
                                ToastUtils.showShort(getString(R.string.text560));
                                chboxResult.setChecked(false);
                            }
                            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                                chboxResult.setChecked(false);
                            }
                        }
                    });

                    // delUpload is filled inside create. It is empty when nothing was checked, so
                    // there is no adapter refresh, no event and no sync.
                    if (delUpload.isEmpty()) {
                        stopLodingDialog();
                        return;
                    }
                    //第四步：通知适配器删除，更新适配器信息
                    bShelfsubAdapter.notifyDataSetChanged();  //刷新数据
                    final EditSildeEvent editSildeEvent = new EditSildeEvent();
                    editSildeEvent.setType(3);
                    EventBus.getDefault().post(editSildeEvent);

                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        stopLodingDialog();
                        return;
                    }
                    // Sync runs only for a logged-in user who left the checkbox ticked. It always
                    // starts from page 1 with the deleted books.
                    if (chboxResult.isChecked()) {
                        page = 1;
                        funcRequDatas("10", page, "", delUpload, "");  //功能项，多选添加同步标记
                    }
                    stopLodingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    stopLodingDialog();
                }
            });
        }

    }
}
