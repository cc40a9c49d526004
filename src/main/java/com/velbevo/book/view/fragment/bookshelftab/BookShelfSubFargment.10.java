package com.velbevo.book.view.fragment.bookshelftab;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.bean.UpdateTagBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SPSaveUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.NewHolderEvent;
import com.velbevo.book.event.OptionEvent;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.BshelfDataTools;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.adapter.bookshelftab.BookFolderListAdapter;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.ButtomDialogView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bookshelf sub-page that receives presenter callbacks as IBookShelfSubView and edit or folder
 * events from EventBus on the main thread.
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    /**
     * These are static, so every instance of this fragment shares them. tagId keeps the first
     * value built from them.
     */
    private static String parentCategoryId = "";
    private static String subCategoryId = "";
    private static String tagId = "";

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    private int index = 0;
    OptionEvent optionEvent;
    List<BookMarkModel> bookMarkList = new ArrayList<>();
    private com.velbevo.book.bean.GroupBean mGroupBean;
    private BookMarkModel mBookMarkModel;
    private int chapterId = 0;
    private BookChapterBean bookInfoDto;
    LinearLayout dialogbottomBar;
    private TextView tvYdLine;

    private RecyclerView holderDatas;
    private RelativeLayout holderDatas_nightView;
    private RecyclerView folderitems;
    private ButtomDialogView buttomDialogView;

    private int animationIndex;
    private View animationView;
    BShelfGridItemAdapter bShelfGridItemAdapter;
    BShelfsubAdapter_new bShelfsubAdapter;
    BookFolderListAdapter bookFolderListAdapter;
    private boolean isSelectAll = false;
    List<BookMarkModel> setBookBeanList = new ArrayList<>();
    List<com.velbevo.book.bean.GroupBean> selectGroupBeans = new ArrayList<>();
    boolean isFinish = false;
    List<UpDataBookBean> list = null;

    LoadMoreHandler loadMoreHandler = null;
    List<String> bookIds = new ArrayList<>();
    int bookShelfFilter = 1;

    /**
     * Once the delayed task runs, it closes the loading dialog. Any exception while closing is
     * ignored.
     */
    static class LoadMoreHandler extends TaskHandler<BookShelfSubFargment> {

        public LoadMoreHandler(BookShelfSubFargment object) {
            super(object);
        }

        @Override
        public void onTaskOk(BookShelfSubFargment object, Message msg) {
            super.onTaskOk(object, msg);
            try {
                object.stopLodingDialog();
            } catch (Exception e) {
            }
        }
    }

    //新章节详情数据，无异常则跳转阅读页
    @Override
    public void getBookContentSuccess(ResponseMessageDto response) {
        // The local variable below points to the same object, so the reader gets this bean with
        // its volume list already cleared.
        bookInfoDto.setVols(null); //置空目录列表
        BookBean bookInfoDto = this.bookInfoDto;

        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(bookInfoDto.getId());
        collBookBean.setTitle(Base64Utils.getFromBASE64(bookInfoDto.getName()));
        collBookBean.setAuthor(Base64Utils.getFromBASE64(bookInfoDto.getAuthor()));
        collBookBean.setBookImg(bookInfoDto.getCover());
        collBookBean.setLastChapterId(chapterId);
        collBookBean.setLocal(false);
        // The update flag and the new-chapter time are set only when a bookmark was picked. The
        // time is copied only while the bookmark's refresh flag is on.
        if (null != mBookMarkModel) {
            boolean isNewChapter = mBookMarkModel.getChapterRefreshFlag();
            collBookBean.setUpdate(false);
            if (isNewChapter) {
                collBookBean.setN_LastUpdateTime(mBookMarkModel.getLastUpdatetime());
            }
        }
        //跳转阅读
        if (null == mActivity) {
            return;
        }

        // The opening animation defaults to on for Android 10 (Q) and above, unless the user has
        // stored a choice.
        boolean animationFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // This path closes the loading dialog itself. The plain reader path leaves it open until
        // the delayed task fires.
        if (0 == animationIndex && SPUtils.getInstance().getBoolean(Constants.SP_BOOK_SHELF_ANIMATION, animationFlag)) {
            stopLodingDialog();
            View bookView = animationView.findViewById(R.id.bookshelf_image);
            // Uses MainActivity when the application holds a main activity, otherwise the
            // fold-phone variant.
            if (null != SolvovexBookApplication.getInstance().getMainActivity()) {
                MainActivity.getInstance().clickOpenBook_New(bookView, collBookBean, bookInfoDto, bookShelfFilter);
            } else {
                MainActivity_fold_phone.getInstance().clickOpenBook_New(bookView, collBookBean, bookInfoDto, bookShelfFilter);
            }
        } else {
            // Only a stored value of 1 turns the detail display on. Any other value turns it off.
            int getShowDeail = SPUtils.getInstance().getInt("sp_showNewDetail_20230207");
            if (1 == getShowDeail) {
                PageLoader.isShowBookDeatil = true;
            } else {
                PageLoader.isShowBookDeatil = false;
            }
            ReadActivity.startReadActivity(mActivity, collBookBean, bookInfoDto);
        }

        SPSaveUtils.savePidAndSid("" + mBookMarkModel.getNovelParentCategoryID(), "" + mBookMarkModel.getNovelSubCategoryID());

        //本地跟新之前的更新时间
        if (null != mGroupBean) {
            List<BookMarkModel> bookMarkModels = mGroupBean.getBookMarkModels();
            for (int i = 0; i < bookMarkModels.size(); i++) {
                BookMarkModel bookMarkModel = bookMarkModels.get(i);
                String bookId = bookMarkModel.getBookId();
                if (!TextUtils.isEmpty(bookId) && bookId.equals(mBookMarkModel.getBookId())) {
                    bookMarkModel.setLastRead(TimeUtils.getNowString());
                    bookMarkModel.setChapterRefreshFlag(false);
                }
            }
            LitepaldbUtils.getInstance().updateClassInfos(mGroupBean.getGroupId(), TimeUtils.getNowString());
        }

        // Created on first use and reused for later openings.
        if (null == loadMoreHandler) {
            loadMoreHandler = new LoadMoreHandler(this);
        }

        // The one-second delay lets the reader start before the loading dialog is closed.
        loadMoreHandler.sendEmptyMessageDelayed(268435457, 1000);

    }

    @Override
    public void setOnError(int errorType, String error) {
        stopLodingDialog();
        if (!StringUtils.isTrimEmpty(error)) {
            ToastUtils.showShort(error);
        }

    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();

        // The bottom dialog is closed even when the response is null.
        if (null != buttomDialogView && buttomDialogView.isShowing()) {
            buttomDialogView.dismiss();
        }

        if (null == baseResponse) {
            return;
        }
        int code = baseResponse.getCode();
        // These four codes open the recharge reminder. Every other code goes to the generic error
        // dialog.
        if (306 == code || 10 == code || 13 == code || 15 == code) {
            //显示余额不足对话框
            rechargeReminderDialog();
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
        }

    }

    /**
     * Opens the bottom dialog in folder-picking mode. With no list adapter, nothing changes. With
     * no folder adapter, the dialog bar and title buttons are already switched before returning.
     */
    private void moveDiaLog(int type) {

        if (null == bShelfsubAdapter) {
            return;
        }
        selectTv.setVisibility(View.GONE);
        closeTv.setVisibility(View.VISIBLE);

        dialogbottomBar.setVisibility(View.GONE);
        if (null == bookFolderListAdapter) {
            return;
        }

        List<com.velbevo.book.bean.GroupBean> datas = bShelfsubAdapter.getData();
        if (null != datas && !datas.isEmpty()) {
            List<com.velbevo.book.bean.GroupBean> groupBeans = BshelfDataTools.getInstance().getFolderDatas(datas);
            // The folder list is replaced only when the computed folders are non-empty. Otherwise
            // the previous folder data stays.
            if (null != groupBeans && !groupBeans.isEmpty()) {
                bookFolderListAdapter.setNewData(groupBeans);
                holderDatas.setAdapter(bookFolderListAdapter);
            }
            bShelfsubAdapter.notifyDataSetChanged();
        }
        floatMeuns(false);
        holderDatas.setVisibility(View.VISIBLE); //设置收藏夹显示
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (isNightMode){
            visible(holderDatas_nightView);
        }else {
            gone(holderDatas_nightView);
        }
        setFolderitemsNightMode();
        folderitems.setVisibility(View.GONE);

        editTitle.setVisibility(View.GONE);
        DialogTitleTv.setVisibility(View.VISIBLE);

        buttomDialogView.setCanceledOnTouchOutside(true);
        buttomDialogView.show();

    }

    public void setFolderitemsNightMode(){

        // Colours follow the reader's night mode setting, and each call re-applies them to the
        // dialog views.
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(isNightMode,R.color.color_f6f6f6,R.color.color_1c1c1c,holderDatas,folderitems);
        NightModeResource.getInstance().setBackgroundColor(isNightMode,R.color.white,R.color.color_1c1c1c,mTitlely);
        NightModeResource.getInstance().setBackgroundColor(isNightMode,R.color.color_f6f6f6,R.color.color_292929,tvYdLine);
        NightModeResource.getInstance().setTextColor(isNightMode,R.color.color_333333,R.color.color_d1d1d1,selectTv,closeTv,DialogTitleTv,editTitle);
        NightModeResource.getInstance().setBackgroundResource(isNightMode,R.drawable.editname_selector,R.drawable.shape_1c1c1c_10,editTitle);
    }

    private LinearLayout mTitlely;
    private EditText editTitle;
    private TextView DialogTitleTv;
    private TextView selectTv, closeTv, selectNumTv;
    @BindView(R.id.Select_All_tv)
    TextView SelectAllTv;

    @Subscribe(threadMode = ThreadMode.MAIN)//定义处理的方法，名字随意
    public void onEvent(OptionEvent event) {

        // Type 1 ends edit mode and type 2 toggles select-all. Any other type clears the current
        // selection. isFinish is true only for type 1.
        isFinish = event.getType() == 1;
        if (event.getType() == 1) {
            // Logged only when this page is visible and the event did not come from switching
            // pages.
            if (isVisibleToUser && !event.isPageSelected()) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "完成", 400, 2, "", "", 0, 0, 0);
            }

            if (null != selectGroupBeans && !selectGroupBeans.isEmpty()) {
                selectGroupBeans.clear();
            }

            if (null != setBookBeanList && setBookBeanList.size() > 0) {
                setBookBeanList.clear();
            }

            bShelfGridItemAdapter.cancelAll();
            bShelfsubAdapter.cancelAll();

            isSelectAll = false;
            setSelectAllText(isSelectAll);

            floatMeuns(true);
            showOrHideEditView(false);
            setEnableRefresh(true);
            viewHide();
        } else if (2 == event.getType()) {
            //全选
            selectAllBookShelf();

        } else {

            if (null == bShelfsubAdapter) {
                return;
            }
            bottomBar.setVisibility(View.VISIBLE);
            boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);

            //收藏，取消收藏之后清楚选中
            selectGroupBeans.clear();
            bShelfGridItemAdapter.cancelAll();
            bShelfsubAdapter.cancelAll();
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                setBookBeanList.clear();
            }


            // The selected count and option icons are reset only if select-all was on.
            if (isSelectAll) {
                index = 0;
                optionIconBg(false, false, false, false, false);
                isSelectAll = false;
            }
            setSelectAllText(isSelectAll);
            updateSubTitleCheckNum(false);
        }

    }


    /**
     * When the label already reads cancel-all, this posts a type 3 event. onEvent(OptionEvent)
     * handles type 3 in its clearing branch. Otherwise it selects everything and rebuilds the
     * selection lists.
     */
    private void selectAllBookShelf() {

        if (isVisibleToUser) {
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", isSelectAll ? "取消全选" : "全选", 400, 1, "", "", 0, 0, 0);
        }
        String text = SelectAllTv.getText().toString();

        if (getString(R.string.cancelall).equals(text)) {
            if (null == optionEvent) {
                optionEvent = new OptionEvent();
            }
            optionEvent.setName(getString(R.string.bag_page));
            optionEvent.setType(3);
            optionEvent.setCurrentPage(0);
            EventBus.getDefault().post(optionEvent);
        } else {

            bShelfsubAdapter.setEditMode(1);

            if (null == bShelfsubAdapter) {
                return;
            }
            bottomBar.setVisibility(View.VISIBLE);
            boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);

            // Both lists are emptied before the adapters select all, so the insert helpers below
            // rebuild them from scratch without duplicates.
            if (null != selectGroupBeans && !selectGroupBeans.isEmpty()) {
                selectGroupBeans.clear();
            }

            if (null != setBookBeanList && !setBookBeanList.isEmpty()) {
                setBookBeanList.clear();
            }


            bShelfGridItemAdapter.selectAll();
            bShelfsubAdapter.selectAll();
            // The selection lists are rebuilt only on the switch from not-selected to
            // all-selected.
            if (!isSelectAll) {
                if (null == bShelfsubAdapter) {
                    return;
                }
                List<BookMarkModel> bookMarks = new ArrayList<>();
                List<com.velbevo.book.bean.GroupBean> beans = bShelfsubAdapter.getData();
                if (!beans.isEmpty()) {
                    for (int i = 0; i < beans.size(); i++) {
                        com.velbevo.book.bean.GroupBean model = beans.get(i);
                        if (null != model) {
                            // Groups are recorded only if the adapter marked them checked. Their
                            // bookmarks are added whether or not the group is checked.
                            if (model.isChecked()) {
                                insertGropBeans(model);
                            }
                            List<BookMarkModel> bookMarkModels = model.getBookMarkModels();
                            if (null != bookMarkModels && !bookMarkModels.isEmpty()) {
                                insertBookBeanList(bookMarkModels);
                            }
                        }
                    }
                }
                // index takes the adapter's item count, not the number of books collected.
                index = bShelfsubAdapter.getItemCount();
                selectNumTv.setText(String.format(getString(R.string.selectednum), bookMarks.size()));
                // The first and last option flags are on only when exactly one book is selected.
                if (this.setBookBeanList.size() == 1) {
                    optionIconBg(true, true, true, true, true);
                } else {
                    optionIconBg(false, true, true, true, false);
                }

                isSelectAll = true;
            }

            setSelectAllText(isSelectAll);
            updateSubTitleCheckNum(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewHolderEvent event) {

        if (null == event) {
            return;
        }

        holderDatas.setVisibility(View.VISIBLE); //设置收藏夹显示
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (isNightMode){
            visible(holderDatas_nightView);
        }else {
            gone(holderDatas_nightView);
        }
        setFolderitemsNightMode();
        folderitems.setVisibility(View.GONE);

        if (event.moveStatus == 2) {
            if (null == mActivity) {
                return;
            }
            newFolderDialog(mActivity);
        }

    }


    @Override
    public void setBookShelf(List<BookBean> bookBeans) {
        // Every book whose id is not already stored as a recommend bookmark is added. bookIds is
        // rebuilt from the database on each call. A null or empty list skips the database but
        // still goes on to observerTo.
        Single.create((SingleOnSubscribe<Integer>) emitter -> {

            if (null != bookBeans && !bookBeans.isEmpty()) {
                List<BookMarkModel> bookMarkModels = LitepaldbUtils.getInstance().getAllRecommendBookMark();
                if (null == bookIds) {
                    bookIds = new ArrayList<>();
                }
                bookIds.clear();

                if (null != bookMarkModels && !bookMarkModels.isEmpty()) {
                    for (int i = 0; i < bookMarkModels.size(); i++) {
                        BookMarkModel bookMarkModel = bookMarkModels.get(i);
                        String bookId = bookMarkModel.getBookId();
                        bookIds.add(bookId);
                    }
                }

                for (BookBean bookBean : bookBeans) {
                    String bookId = bookBean.getId();
                    if (null == bookIds || bookIds.isEmpty() || !bookIds.contains(bookId)) {
                        LitepaldbUtils.getInstance().addBookMark(bookBean);
                    }

                }

            }
            emitter.onSuccess(0);
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer bookChapterBean) {

                try {

                    // The list is shown only for a non-empty result. An empty result leaves
                    // visibility as it was.
                    if (null != bookBeans && !bookBeans.isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLy.setVisibility(View.GONE);
                    }

                    // tagId is built only while it is still empty. Example: parent "5" and sub
                    // "12" give "5,12". Later calls keep that value.
                    if (!TextUtils.isEmpty(parentCategoryId) && !TextUtils.isEmpty(subCategoryId) && StringUtils.isEmpty(tagId)) {
                        tagId = parentCategoryId + "," + subCategoryId;
                    }
                    observerTo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    private void observerTo() {

        Single.create((SingleOnSubscribe<List<BookMarkModel>>) emitter -> {
            // The lookup result replaces bookMarkList completely before the adapter is refreshed.
            emitter.onSuccess(LitepaldbUtils.getInstance().hasTagsBookMarks(tagId));
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<BookMarkModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<BookMarkModel> bookMarkModels) {
                bookMarkList.clear();
                bookMarkList.addAll(bookMarkModels);
                showNewMarkAdapter(bookMarkList, 4544);
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    //更新了书籍标签数据，并通知适配器更新视图
    @Override
    public void setBookUpdateTag(List<UpdateTagBean> UpdateTag) {
        // A null or empty list returns without touching the adapter.
        if (null == UpdateTag || UpdateTag.isEmpty()) {
            return;
        }
        // updateBookTag runs on the io scheduler, and the adapter refresh runs on the main thread.
        // The emitted value is only a signal, and errors are dropped.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                updateBookTag(UpdateTag);
                emitter.onNext("abc");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                //更新完后刷新适配器
                if (null != bShelfsubAdapter) {
                    bShelfsubAdapter.notifyDataSetChanged();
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
