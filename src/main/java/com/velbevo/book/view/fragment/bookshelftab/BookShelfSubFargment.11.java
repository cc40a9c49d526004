package com.velbevo.book.view.fragment.bookshelftab;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.InputDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.bean.UpdateTagBean;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.greendao.BookMarkModelDao;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.event.AppBarEvent;
import com.velbevo.book.event.ExitEvent;
import com.velbevo.book.event.FavoritesEvent;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.ShelfFolderUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.FloatingView;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {


    private ButtomDialogView buttomDialogView;
    @BindView(R.id.Add_Ly)
    LinearLayout addLy;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.Detele_Ly)
    LinearLayout deteleLy;
    @BindView(R.id.detele_tv)
    TextView deteleTv;
    @BindView(R.id.Move_Ly)
    LinearLayout moveLy;
    @BindView(R.id.move_tv)
    TextView moveTv;
    @BindView(R.id.Detail_Ly)
    LinearLayout detailLy;
    @BindView(R.id.detail_tv)
    TextView detailTv;

    private EditText editTitle;//输入框
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    LinearLayout dialogbottomBar;


    BShelfsubAdapter_new bShelfsubAdapter;


    AppBarEvent appBarEvent;
    private FavoritesEvent favoritesEvent;
    List<BookBean> allBookList;//所有书籍数据
    List<BookMarkModel> setBookBeanList =new ArrayList<>();
    List<com.velbevo.book.bean.GroupBean> selectGroupBeans =new ArrayList<>();
    private com.velbevo.book.bean.GroupBean mGroupBean;



    private ImageView imgMoreBookorder;
    private TextView tvMoreBookorder;
    private LinearLayout layoutMoreShare;
    private LinearLayout layoutMoreBookDetail;
    private ImageView ivMoreShare;
    private TextView tvMoreShare;
    private ImageView ivMorebookDetail;
    private TextView tvMorebookDetail;
    List<UpDataBookBean> list = null;



    BookMarkModelDao bookMarkModelDao = null;
    /**
     * Merges server tag data into the stored bookmarks. Only books already stored locally, found
     * by id, are updated; unknown ids are skipped. All changed rows are saved together in one
     * transaction at the end. Any exception is logged and swallowed, so a failure before the save
     * writes nothing.
     */
    public void updateBookTag(List<UpdateTagBean> list) {
        try {
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            // The DAO is cached in the field after the first lookup. If there is no session it
            // stays null, and the save below throws into the catch block.
            if (daoSession != null && bookMarkModelDao == null) {
                bookMarkModelDao = daoSession.getBookMarkModelDao();
            }
            List<BookMarkModel> bookMarkModelList = new ArrayList<>();
            bookMarkModelList.clear();
            // This runs before the loop, so rebates set inside the loop are not undone by it.
            LitepaldbUtils.getInstance().clearBookRebate();
            BookMarkModel bookBean;
            int finishTemp;
            int offShelfTemp;
            String tempDate;
            boolean dateTemp;
            for (UpdateTagBean updateTagBean : list) {

                int bookId = updateTagBean.getId(); // 书籍Id
                bookBean = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId + "");
                if (bookBean == null) {
                    continue;
                }
                bookBean.setBookRebate(updateTagBean.getRebate());
                tempDate = bookBean.getLastUpdatetime();// 本地记录的最后更新时间
                String netUpdate = updateTagBean.getUpdate(); // 书籍最新的更新时间
                finishTemp = updateTagBean.getFinish();
                offShelfTemp = updateTagBean.getOffshelf();

                // Only unfinished books can be flagged for a chapter refresh. The flag is set when
                // the server time differs from the local one, or is empty, and the local time is
                // not later. If the times are equal, nothing changes. If the server time is newer,
                // the flag is set and the local time is replaced by the server time.
                if (finishTemp == 0) {
                    dateTemp   = TimeUtils.isDate2Bigger(tempDate, netUpdate);
                    if (TextUtils.isEmpty(netUpdate) || !netUpdate.equals(tempDate)) { //如果两个时间字符串不相等，则标记需要刷新章节
                        if (!dateTemp) {
                            bookBean.setChapterRefreshFlag(true);
                            bookBean.setLastUpdatetime(updateTagBean.getUpdate());
                        }

                    }
                } else {//书籍完结  不需要去差更新了
                    bookBean.setChapterRefreshFlag(false);
                }

                // A finished or off-shelf book never keeps the refresh flag. This overrides the
                // branch above, so an unfinished but off-shelf book is cleared too.
                if (finishTemp == 1 || offShelfTemp  == 1) {
                    bookBean.setChapterRefreshFlag(false);
                }

                bookBean.setBookOffShelf(updateTagBean.getOffshelf());
                bookBean.setBookFinish(updateTagBean.getFinish());
                // The chapter count is written only when positive. A zero or negative value from
                // the server keeps the stored count.
                int temp = updateTagBean.getNcount();
                if (temp > 0) {
                    bookBean.setNCount(temp);
                }

                bookMarkModelList.add(bookBean);
            }
            bookMarkModelDao.insertOrReplaceInTx(bookMarkModelList);// 保存更新后的书籍
        } catch (Exception e) {
            LogUtils.e("更新数据库异常 ; " + e);
        }
    }



    public void viewHide() {
        etNameLostFocus(editTitle);
        bottomBar.setVisibility(View.GONE);
        dialogbottomBar.setVisibility(View.GONE);
    }

    /**
     * Creates a folder from the current selection, named by the user.
     */
    private void newFolderDialog(Context mContext) {
        InputDialog.Builder builder = new InputDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.newfolder))
                .setHint(getString(R.string.inputhint))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new InputDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // An empty name, or a name already used by a folder, is rejected with a
                        // toast and nothing is changed.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(getString(R.string.text10788));
                            return;
                        } else if (bShelfsubAdapter.checkIsExitName(content)) {
                            ToastUtils.showShort(getString(R.string.text10789));
                            return;
                        }
                        floatMeuns(false);
                        // With nothing selected, confirming only hides the float menus.
                        if (setBookBeanList != null && setBookBeanList.size() > 0) {
                            List<String> listTop = new ArrayList<>();
                            // Before the new folder is written, the selected items are taken out
                            // of their old places. Loose books only add their pinned ids. Folders
                            // lose their checked books, and a folder whose books are all checked
                            // is deleted.
                            if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
                                for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                                    if (groupBean == null) {
                                        continue;
                                    }
                                    List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();
                                    // A blank group id means the entry is a single book, not a
                                    // folder. Its book is the first element.
                                    if (StringUtils.isTrimEmpty(groupBean.getGroupId())) {//如果不是分组，直接获取书籍
                                        BookMarkModel bookMarkModel = bookMarkModels.get(0);
                                        if (bookMarkModel == null) {
                                            continue;
                                        }
                                        // Ids with an isTop above 1 are collected into listTop,
                                        // which is passed to deleteTop below.
                                        if (bookMarkModel.getIsTop() > 1) {
                                            listTop.add(bookMarkModel.getBookId());
                                        }
                                    } else {//分组
                                        List<BookMarkModel> bookList = new ArrayList<>();
                                        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
                                            continue;
                                        } else if (bookMarkModels.size() == 0) {
                                            LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());
                                            if (groupBean.getIsTop() > 1) {
                                                listTop.add(groupBean.getGroupId());
                                            }
                                            continue;
                                        }

                                        for (BookMarkModel bookBean1 : bookMarkModels) {
                                            if (bookBean1.isChecked()) {
                                                bookList.add(bookBean1);
                                            }
                                        }
                                        ShelfFolderUtil.getInstance().deleteData_new(bookList, groupBean.getGroupId());
                                        // Equal sizes mean every book in the folder was checked.
                                        // The folder is now empty, so it is deleted along with its
                                        // pin.
                                        if (bookList.size() == bookMarkModels.size()) {
                                            LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());//如果所有书都被选中了，就删除分组
                                            if (groupBean.getIsTop() > 1) {
                                                listTop.add(groupBean.getGroupId());
                                            }
                                        }
                                    }
                                }
                            }
                            // Order: pins are removed first, then the selected books are removed
                            // from the shelf root (empty group id). After that they are written
                            // into a new group with a fresh id and the entered name. Finally the
                            // selection, the menus and the shelf are reset.
                            LitepaldbUtils.getInstance().deleteTop(listTop);
                            ShelfFolderUtil.getInstance().deleteData_new(setBookBeanList,"");
                            addOrUpdateDatabase(setBookBeanList, TimeUtils.getGroupId(), content, "2", true, false, TimeUtils.getNowString(), 2);
                            floatMeuns(false);
                            clearSelectDatas();
                            refreshBookshelf();
                            if (buttomDialogView != null && buttomDialogView.isShowing()) {
                                buttomDialogView.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        floatMeuns(false);
                        hideSoftInput();
                    }
                }).show();
        builder.mInputView.setTypeface(Typeface.DEFAULT);
        //EditText addTextChangedListener
        builder.mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = builder.mInputView.getText();
                int len = editable.length();

                // Folder names are capped at 10 characters. For example, pasting to 13 characters
                // keeps the first 10, and a cursor at 13 moves to 10. setText re-enters this
                // watcher, but the new length is 10, so it does not loop.
                if (len > 10) {//编辑框的字数限制
                    ToastUtils.showShort("超出分类名称字数限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 10);
                    builder.mInputView.setText(newStr);
                    editable = builder.mInputView.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 清空选中的书籍信息和清除历史编辑的分组名称
     */
    public void clearSelectDatas() {
        mGroupBean = null;
        clearSelectDatasEditFolderName();
    }

    /***
     * 显示输入法
     */
    private void showSoftInput(EditText editText) {
        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * Restored into the adapter when edit mode exits. It is 0 here and not changed in this class.
     */
    private int mEditMode = 0;//退出编辑时恢复的编辑模式


    /**
     * Leaves edit mode on an exit event. It returns early when the adapter is in choice mode 0 and
     * the bottom dialog is not showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent object) {
        if (object == null) {
            return;
        }

        // Runs for every non-null event, before the adapter checks.
        setChongZhiPrompt();
        if (bShelfsubAdapter == null) {
            return;
        }

        if (bShelfsubAdapter.getChoiceMode() == 0) {
            if (buttomDialogView == null || !buttomDialogView.isShowing()) {
                return;
            }
        }

        viewHide();
        floatMeuns(true);
        showOrHideEditView(false);
        buttomDialogView.dismiss();
    }


    /**
     * 显示隐藏编辑View
     *
     * @param isShowing
     */
    public void showOrHideEditView(boolean isShowing) {
        try {
            if (isShowing) {
                bottomBar.setVisibility(View.VISIBLE);
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(),
                        R.color.white, R.color.color_1c1c1c,
                        dialogbottomBar, bottomBar);
                bShelfsubAdapter.setEditMode(1);
                if (favoritesEvent == null){
                    favoritesEvent = new FavoritesEvent();
                }
                favoritesEvent.setKeyBack(true);
                favoritesEvent.setShowing(true);
                favoritesEvent.setName(getString(R.string.bag_page));
                favoritesEvent.setType(1);
                EventBus.getDefault().post(favoritesEvent);

                if (appBarEvent == null) appBarEvent = new AppBarEvent();
                // The application-wide app bar type is kept equal to the type posted in the event.
                SolvovexBookApplication.getInstance().setAppBarEventType(1);
                appBarEvent.setAppBarType(1);
                EventBus.getDefault().post(appBarEvent);
                floatMeuns(false);
                // The floating view comes from the main activity while it is alive, otherwise from
                // the fold-phone activity.
                if (ReadListenerManager.isFloatViewShow) {
                    MainActivity mActivity = SolvovexBookApplication.getInstance().getMainActivity();
                    MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
                    FloatingView floatingView;
                    if (mActivity != null && !mActivity.isFinishing()) {
                        floatingView = mActivity.getFloatingView();
                    } else {
                        floatingView = mainActivity_fold_phone.getFloatingView();
                    }
                    if (floatingView != null && floatingView.isShow()) {
                        floatingView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (allBookList != null && !allBookList.isEmpty()) {
                    for (BookBean bookBean : allBookList) {
                        bookBean.setChecked(false);
                    }
                }

                gone(bottomBar);

                if (bShelfsubAdapter != null) {
                    bShelfsubAdapter.setEditMode(mEditMode);
                }
                if (favoritesEvent == null) {
                    favoritesEvent = new FavoritesEvent();
                }
                favoritesEvent.setKeyBack(false);
                favoritesEvent.setShowing(false);
                favoritesEvent.setName(SolvovexBookApplication.getInstance().getString(R.string.bag_page));
                favoritesEvent.setType(0);
                EventBus.getDefault().post(favoritesEvent);

                if (appBarEvent == null) appBarEvent = new AppBarEvent();
                SolvovexBookApplication.getInstance().setAppBarEventType(0);
                appBarEvent.setAppBarType(0);
                EventBus.getDefault().post(appBarEvent);
                floatMeuns(true);
                if (ReadListenerManager.isFloatViewShow) {
                    MainActivity mActivity = SolvovexBookApplication.getInstance().getMainActivity();
                    MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
                    FloatingView floatingView;
                    if (mActivity != null && !mActivity.isFinishing()) {
                        floatingView = mActivity.getFloatingView();
                    } else {
                        floatingView = mainActivity_fold_phone.getFloatingView();
                    }
                    if (floatingView != null && floatingView.isShow()) {
                        floatingView.setVisibility(View.VISIBLE);
                    }
                }
                updateSubTitleCheckNum(true);
                setEnableRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 选中状态的操作按键状态
     *
     * @param isShare       分享
     * @param isDele        删除
     * @param isAdd         加入分组
     * @param isMove        移动移除
     * @param isDetail      书籍详情
     */
    public void optionIconBg(boolean isShare, boolean isDele, boolean isAdd, boolean isMove, boolean isDetail) {
        try {
                int shareRes, deleRes, addRes, moveRes, detailRes;
                int shareNightRes, deleNightRes, addNightRes, moveNightRes, detailNightRes;
                int normalcolor = R.color.color_333333, nightCorlor = R.color.color_999999;

                if (nightMode) {
                    shareNightRes = !isShare ? R.mipmap.to_share : R.mipmap.to_share_normal;//分享
                    Drawable drawableShare = getResources().getDrawable(shareNightRes);
                    drawableShare.setBounds(0, 0, drawableShare.getMinimumWidth(), drawableShare.getMinimumHeight());
                    layoutMoreShare.setEnabled(isShare);
                    ivMoreShare.setImageDrawable(drawableShare);
                    tvMoreShare.setTextColor(getResources().getColor(!isShare ? normalcolor : nightCorlor));

                    deleNightRes = !isDele ? R.mipmap.delete : R.mipmap.delete_normal;
                    deteleLy.setEnabled(isDele);
                    deteleTv.setEnabled(isDele);
                    Drawable drawableDele = getResources().getDrawable(deleNightRes);
                    drawableDele.setBounds(0, 0, drawableDele.getMinimumWidth(), drawableDele.getMinimumHeight());//定义Drawable的大小和位置
                    deteleTv.setCompoundDrawables(null, drawableDele, null, null);//使用定义好的Drawable

                    addNightRes = !isAdd ? R.mipmap.add : R.mipmap.add_normal;
                    addLy.setEnabled(isAdd);
                    addTv.setEnabled(isAdd);
                    Drawable drawableAdd = getResources().getDrawable(addNightRes);
                    drawableAdd.setBounds(0, 0, drawableAdd.getMinimumWidth(), drawableAdd.getMinimumHeight());
                    addTv.setCompoundDrawables(null, drawableAdd, null, null);

                    moveNightRes = !isMove ? R.mipmap.move : R.mipmap.move_normal;//移动到书架或移出分组
                    moveLy.setEnabled(isMove);
                    moveTv.setEnabled(isMove);
                    Drawable drawableMove = getResources().getDrawable(moveNightRes);
                    drawableMove.setBounds(0, 0, drawableMove.getMinimumWidth(), drawableMove.getMinimumHeight());
                    moveTv.setCompoundDrawables(null, drawableMove, null, null);

                    detailNightRes = !isDetail ? R.mipmap.detail : R.mipmap.detail_normal;//书籍详情
                    detailLy.setEnabled(isDetail);
                    detailTv.setEnabled(isDetail);
                    Drawable drawableDetail = getResources().getDrawable(detailNightRes);
                    drawableDetail.setBounds(0, 0, drawableDetail.getMinimumWidth(), drawableDetail.getMinimumHeight());
                    detailTv.setCompoundDrawables(null, drawableDetail, null, null);


                    layoutMoreBookDetail.setEnabled(isDetail);
                    tvMorebookDetail.setEnabled(isDetail);
                    tvMorebookDetail.setTextColor(getResources().getColor(isShare ? nightCorlor : normalcolor));
                    Drawable drawableDetail2 = getResources().getDrawable(!isShare ? R.mipmap.detail : R.mipmap.detail_normal);
                    ivMorebookDetail.setImageDrawable(drawableDetail2);
                    tvMoreBookorder.setTextColor(getColor(R.color.color_999999));
                    imgMoreBookorder.setImageResource(R.mipmap.to_order_night);
                } else {
                    shareRes = isShare ? R.mipmap.to_share : R.mipmap.to_share_normal;
                    Drawable drawableShare = getResources().getDrawable(shareRes);
                    drawableShare.setBounds(0, 0, drawableShare.getMinimumWidth(), drawableShare.getMinimumHeight());
                    layoutMoreShare.setEnabled(isShare);
                    ivMoreShare.setImageDrawable(drawableShare);
                    tvMoreShare.setTextColor(getResources().getColor(!isShare ? nightCorlor : normalcolor));

                    deleRes = isDele ? R.mipmap.delete : R.mipmap.delete_normal;
                    deteleLy.setEnabled(isDele);
                    deteleTv.setEnabled(isDele);
                    Drawable drawableDele = getResources().getDrawable(deleRes);
                    drawableDele.setBounds(0, 0, drawableDele.getMinimumWidth(), drawableDele.getMinimumHeight());//定义Drawable的大小和位置
                    deteleTv.setCompoundDrawables(null, drawableDele, null, null);//使用定义好的Drawable

                    addRes = isAdd ? R.mipmap.add : R.mipmap.add_normal;
                    addLy.setEnabled(isAdd);
                    addTv.setEnabled(isAdd);
                    Drawable drawableAdd = getResources().getDrawable(addRes);
                    drawableAdd.setBounds(0, 0, drawableAdd.getMinimumWidth(), drawableAdd.getMinimumHeight());
                    addTv.setCompoundDrawables(null, drawableAdd, null, null);

                    moveRes = isMove ? R.mipmap.move : R.mipmap.move_normal;//移动到书架或移出分组
                    moveLy.setEnabled(isMove);
                    moveTv.setEnabled(isMove);
                    Drawable drawableMove = getResources().getDrawable(moveRes);
                    drawableMove.setBounds(0, 0, drawableMove.getMinimumWidth(), drawableMove.getMinimumHeight());
                    moveTv.setCompoundDrawables(null, drawableMove, null, null);

                    detailRes = isDetail ? R.mipmap.detail : R.mipmap.detail_normal;//书籍详情
                    detailLy.setEnabled(isDetail);
                    detailTv.setEnabled(isDetail);
                    Drawable drawableDetail = getResources().getDrawable(detailRes);
                    drawableDetail.setBounds(0, 0, drawableDetail.getMinimumWidth(), drawableDetail.getMinimumHeight());
                    detailTv.setCompoundDrawables(null, drawableDetail, null, null);


                    layoutMoreBookDetail.setEnabled(isDetail);
                    tvMorebookDetail.setEnabled(isDetail);
                    tvMorebookDetail.setTextColor(getResources().getColor(isShare ? normalcolor : nightCorlor));
                    drawableDetail = getResources().getDrawable(isShare ? R.mipmap.detail : R.mipmap.detail_normal);
                    ivMorebookDetail.setImageDrawable(drawableDetail);

                    tvMoreBookorder.setTextColor(getColor(R.color.color_333333));
                    imgMoreBookorder.setImageResource(R.mipmap.to_order);
                }
                // The share layout tag and hasTopBook(1) are set after either branch, whatever the
                // flags are.
                layoutMoreShare.setTag(1);
                hasTopBook(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
