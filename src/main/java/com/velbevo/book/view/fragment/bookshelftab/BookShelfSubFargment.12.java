package com.velbevo.book.view.fragment.bookshelftab;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.BshelfDataTools;
import com.velbevo.book.util.ShelfFolderUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.BookShelfDialog;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import com.velbevo.book.widget.floatingbtn.FloatingShelfMenu;
import java.util.ArrayList;
import java.util.List;

// Bookshelf sub-screen. Covers the edit-mode action bar: enabling and styling its menu items,
// the floating menu, back-press handling, and the handlers for move, delete, detail,
// add and share actions on selected shelf items.
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    /**
     * Books acted on by move-to-new-group and by add.
     */
    List<BookMarkModel> setBookBeanList = new ArrayList<>();
    /**
     * Selected shelf entries: folders, and loose books with an empty group id.
     */
    List<GroupBean> selectGroupBeans = new ArrayList<>();
    List<UpDataBookBean> list = null;
    BShelfsubAdapter_new bShelfsubAdapter;
    @BindView(R.id.shelfmanager_fab)
    ImageView shelfmanagerTab;
    @BindView(R.id.localread_fab)
    ImageView localreadTab;
    private ButtomDialogView buttomDialogView;
    private TextView tvMoreShare, tvMorebookDetail;
    LinearLayout mDiaMoveLy, mDiaAddLy, mDiaDelLy, mDiaDetailLy;
    TextView mDiaMoveTv, mDiaAddTv, mDiaDelTv, mDiaDetailTv;
    private com.velbevo.book.bean.GroupBean mSelectGpBean;
    private LinearLayout layoutMoreShare, layoutMoreBookDetail;
    private ImageView ivMoreShare, ivMorebookDetail;

    @BindView(R.id.shelfmanager_sjbf)
    ImageView shelfmanagerSjbf;
    @BindView(R.id.shelfmanager_sjhf)
    ImageView shelfmanagerSjhf;
    @BindView(R.id.floatingShelfMenu)
    FloatingShelfMenu floatingShelfMenus;


    /**
     * Enables the edit-mode action items and picks their icon and text colour from the five flags.
     * In night mode the pairing is mirrored against day mode: a false flag gets the plain drawable
     * and a true flag the "_normal" one. Any exception is caught and printed. Items after the
     * failing one are then left as they were, and moreChangeTopUI is skipped.
     */
    public void diaOptionIconBg(boolean choiceShare, boolean choiceDel, boolean choiceAdd, boolean choiceMove, boolean choiceDetail) {
        try {
            if (nightMode) {

                layoutMoreShare.setEnabled(choiceShare);
                Drawable tvShare;
                if (!choiceShare) {
                    tvShare = getResources().getDrawable(R.mipmap.to_share);
                } else {
                    tvShare = getResources().getDrawable(R.mipmap.to_share_normal);
                }
                tvShare.setBounds(0, 0, tvShare.getMinimumWidth(), tvShare.getMinimumHeight());
                ivMoreShare.setImageDrawable(tvShare);
                tvMoreShare.setTextColor(getResources().getColor(!choiceShare ? R.color.color_333333 : R.color.color_999999));
                mDiaDelLy.setEnabled(choiceDel);
                mDiaDelTv.setEnabled(choiceDel);
                Drawable tDe;
                if (!choiceDel) {
                    tDe = getResources().getDrawable(R.mipmap.delete);
                } else {
                    tDe = getResources().getDrawable(R.mipmap.delete_normal);
                }
                // setCompoundDrawables draws a drawable only inside its bounds, so each icon gets
                // its intrinsic minimum size first. Without setBounds the icon would not show.
                tDe.setBounds(0, 0, tDe.getMinimumWidth(), tDe.getMinimumHeight());
                mDiaDelTv.setCompoundDrawables(null, tDe, null, null);

                mDiaAddLy.setEnabled(choiceAdd);
                mDiaAddTv.setEnabled(choiceAdd);
                Drawable tA;
                if (!choiceAdd) {
                    tA = getResources().getDrawable(R.mipmap.add);
                } else {
                    tA = getResources().getDrawable(R.mipmap.add_normal);
                }
                tA.setBounds(0, 0, tA.getMinimumWidth(), tA.getMinimumHeight());
                mDiaAddTv.setCompoundDrawables(null, tA, null, null);

                mDiaMoveLy.setEnabled(choiceMove);
                mDiaMoveTv.setEnabled(choiceMove);
                Drawable tM;
                if (!choiceMove) {
                    tM = getResources().getDrawable(R.mipmap.move);
                } else {
                    tM = getResources().getDrawable(R.mipmap.move_normal);
                }
                tM.setBounds(0, 0, tM.getMinimumWidth(), tM.getMinimumHeight());
                mDiaMoveTv.setCompoundDrawables(null, tM, null, null);

                mDiaDetailLy.setEnabled(choiceDetail);
                mDiaDetailTv.setEnabled(choiceDetail);
                Drawable tDetail;
                if (!choiceDetail) {
                    tDetail = getResources().getDrawable(R.mipmap.detail);
                } else {
                    tDetail = getResources().getDrawable(R.mipmap.detail_normal);
                }
                tDetail.setBounds(0, 0, tDetail.getMinimumWidth(), tDetail.getMinimumHeight());
                mDiaDetailTv.setCompoundDrawables(null, tDetail, null, null);

                layoutMoreBookDetail.setEnabled(choiceDetail);
                tvMorebookDetail.setEnabled(choiceDetail ? true : false);
                tvMorebookDetail.setTextColor(getResources().getColor(!choiceShare ? R.color.color_333333 : R.color.color_999999));
                Drawable tdtail;
                if (!choiceShare) {
                    tdtail = getResources().getDrawable(R.mipmap.detail);
                } else {
                    tdtail = getResources().getDrawable(R.mipmap.detail_normal);
                }
                ivMorebookDetail.setImageDrawable(tdtail);
            } else {
                layoutMoreShare.setEnabled(choiceShare);
                Drawable tvShare;
                if (choiceShare) {
                    tvShare = getResources().getDrawable(R.mipmap.to_share);
                } else {
                    tvShare = getResources().getDrawable(R.mipmap.to_share_normal);
                }
                tvShare.setBounds(0, 0, tvShare.getMinimumWidth(), tvShare.getMinimumHeight());
                ivMoreShare.setImageDrawable(tvShare);
                tvMoreShare.setTextColor(getResources().getColor(!choiceShare ? R.color.color_999999 : R.color.color_333333));
                mDiaDelLy.setEnabled(choiceDel);
                mDiaDelTv.setEnabled(choiceDel);
                Drawable tDe;
                if (choiceDel) {
                    tDe = getResources().getDrawable(R.mipmap.delete);
                } else {
                    tDe = getResources().getDrawable(R.mipmap.delete_normal);
                }
                tDe.setBounds(0, 0, tDe.getMinimumWidth(), tDe.getMinimumHeight());
                mDiaDelTv.setCompoundDrawables(null, tDe, null, null);

                mDiaAddLy.setEnabled(choiceAdd);
                mDiaAddTv.setEnabled(choiceAdd);
                Drawable tA;
                if (!choiceAdd) {
                    tA = getResources().getDrawable(R.mipmap.add_normal);
                } else {
                    tA = getResources().getDrawable(R.mipmap.add);
                }
                tA.setBounds(0, 0, tA.getMinimumWidth(), tA.getMinimumHeight());
                mDiaAddTv.setCompoundDrawables(null, tA, null, null);

                mDiaMoveLy.setEnabled(choiceMove);
                mDiaMoveTv.setEnabled(choiceMove);
                Drawable tM;
                if (!choiceMove) {
                    tM = getResources().getDrawable(R.mipmap.move_normal);
                } else {
                    tM = getResources().getDrawable(R.mipmap.move);
                }
                tM.setBounds(0, 0, tM.getMinimumWidth(), tM.getMinimumHeight());
                mDiaMoveTv.setCompoundDrawables(null, tM, null, null);

                mDiaDetailLy.setEnabled(choiceDetail);
                mDiaDetailTv.setEnabled(choiceDetail);
                Drawable tDetail;
                if (!choiceDetail) {
                    tDetail = getResources().getDrawable(R.mipmap.detail_normal);
                } else {
                    tDetail = getResources().getDrawable(R.mipmap.detail);
                }
                tDetail.setBounds(0, 0, tDetail.getMinimumWidth(), tDetail.getMinimumHeight());
                mDiaDetailTv.setCompoundDrawables(null, tDetail, null, null);
                layoutMoreBookDetail.setEnabled(choiceDetail);
                tvMorebookDetail.setEnabled(choiceDetail ? true : false);
                tvMorebookDetail.setTextColor(getResources().getColor(choiceShare ? R.color.color_333333 : R.color.color_999999));
                Drawable tdtail;
                if (choiceShare) {
                    tdtail = getResources().getDrawable(R.mipmap.detail);
                } else {
                    tdtail = getResources().getDrawable(R.mipmap.detail_normal);
                }
                ivMorebookDetail.setImageDrawable(tdtail);
            }
            // This runs only when every item above was styled without throwing, and it receives
            // the move flag alone.
            moreChangeTopUI(choiceMove);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * English locale always hides the floating menu and returns before the null check. Otherwise
     * the menu is collapsed, and the four fixed shelf buttons are always hidden, leaving the
     * floating menu as the only entry point.
     */
    public void floatMeuns(boolean isShow) {
        if (AppUtils.isEnglish()) {
            gone(floatingShelfMenus);
            return;
        }
        if (floatingShelfMenus == null) {
            return;
        }
        if (isShow) {
            // With no activity attached, showing returns before any visibility change, so the menu
            // keeps its current state.
            if (mActivity == null) return;
            floatingShelfMenus.setMusicCover(mActivity.getResources().getDrawable(R.mipmap.expand));
        }
        if (isShow) {
            floatingShelfMenus.setVisibility(View.VISIBLE);
        } else {
            floatingShelfMenus.setVisibility(View.GONE);
        }
        // Collapsing on both show and hide means the menu never reappears expanded.
        floatingShelfMenus.collapse();
        gone(localreadTab, shelfmanagerTab, shelfmanagerSjbf, shelfmanagerSjhf);
    }

    /**
     * Back is consumed while the adapter is in a choice mode or the bottom dialog is showing. Edit
     * views are hidden and the floating menu restored before the dialog is dismissed.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (bShelfsubAdapter == null) {
            return super.onBackPressedSupport();
        }

        // Choice mode 0 with no bottom dialog on screen leaves nothing to close, so default back
        // handling applies.
        if (bShelfsubAdapter.getChoiceMode() == 0 && (buttomDialogView == null || !buttomDialogView.isShowing())) {
            return super.onBackPressedSupport();
        }
        this.viewHide();
        BookShelfSubFargment.this.floatMeuns(true);
        this.showOrHideEditView(false);
        buttomDialogView.dismiss();

        return true;
    }


    /**
     * getView() must be non-null, so this works only while the fragment has a view. The root view
     * takes focus so that its key listener receives Back.
     */
    private void onKeyBack() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the Back key-up is consumed, and it re-enables refresh. Key-down and other
                // keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    setEnableRefresh(true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Any selected item with book type 0, word "a" and storage type 1 blocks the whole move with a
     * toast. Null items are skipped. Without an adapter, shelf data or at least one folder, the
     * method returns silently and shows no dialog.
     */
    private void handleBookShelf_moveLy(List<BookMarkModel> list) {
        for (BookMarkModel bookMarkModel : list) {
            if (bookMarkModel == null) {
                continue;
            }
            if (bookMarkModel.getBookType() == 0 && "a".equals(bookMarkModel.getWord()) && bookMarkModel.getStorageType() == 1) {
                ToastUtils.showShort(R.string.text10915);
                return;
            }
        }

        if (null == bShelfsubAdapter) return;
        List<GroupBean> data = bShelfsubAdapter.getData();
        if (null == data || data.isEmpty()) return;
        List<GroupBean> folderDatas = BshelfDataTools.getInstance().getFolderDatas(data);
        if (null == folderDatas || folderDatas.isEmpty()) return;

        BookShelfDialog.getInstance().showMoveTo(mActivity, folderDatas, new BookShelfDialog.OnBookShelfMoveToListener() {
            @Override
            public void addGroup(BaseDialog.Builder builder) {
                // 新建分组
                builder.dismiss();
                BookShelfDialog.getInstance().addOrUpdateGroup(mActivity, new BookShelfDialog.OnBookShelfAddGroupListener() {
                    @Override
                    public void onConfirm(BaseDialog.Builder builder, String groupName) {
                        // An empty or duplicate name returns before any dismiss, so the user can
                        // correct it in the same dialog.
                        if (TextUtils.isEmpty(groupName)) {
                            ToastUtils.showShort(getString(R.string.text10788));
                            return;
                        }
                        if (bShelfsubAdapter.checkIsExitName(groupName)) {
                            ToastUtils.showShort(getString(R.string.text10789));
                            return;
                        }
                        // With no books in setBookBeanList, nothing is written and the naming
                        // dialog stays open.
                        if (setBookBeanList != null && setBookBeanList.size() > 0) {
                            int topId2 = 2;
                            //清除原来分组
                            List<String> listTopId = new ArrayList<>();
                            if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
                                for (com.velbevo.book.bean.GroupBean bean : selectGroupBeans) {
                                    if (bean == null) {
                                        continue;
                                    }
                                    List<BookMarkModel> gpBookModels = bean.getBookMarkModels();
                                    // An entry with a blank group id is a loose book, not a
                                    // folder. The id of its first model is queued for unpinning
                                    // when that model's isTop is above 1, and the entry is not
                                    // processed further.
                                    if (StringUtils.isTrimEmpty(bean.getGroupId())) {
                                        BookMarkModel model = gpBookModels.get(0);
                                        if (model != null && model.getIsTop() > 1) {
                                            listTopId.add(model.getBookId());
                                        }
                                        continue;
                                    }
                                    //处理分组
                                    List<BookMarkModel> gpData = new ArrayList<>();
                                    if (gpBookModels != null && !gpBookModels.isEmpty()) {
                                        if (gpBookModels.size() == 0) {
                                            LitepaldbUtils.getInstance().delGroupData(bean.getGroupId());
                                            if (bean.getIsTop() > 1) {
                                                listTopId.add(bean.getGroupId());
                                            }
                                        } else {
                                            for (BookMarkModel model : gpBookModels) {
                                                if (model.isChecked()) {
                                                    gpData.add(model);
                                                }
                                            }
                                            // Checked books leave the folder. When every book in
                                            // it was checked, the folder record is deleted too,
                                            // and its id is queued for unpinning when the folder's
                                            // isTop is above 1.
                                            ShelfFolderUtil.getInstance().deleteData_new(gpData, bean.getGroupId());
                                            if (gpData.size() == gpBookModels.size()) {
                                                LitepaldbUtils.getInstance().delGroupData(bean.getGroupId());
                                                if (bean.getIsTop() > 1) {
                                                    listTopId.add(bean.getGroupId());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // All queued pins are cleared in one call after the loop. The selected
                            // books are then removed under the empty group id and written back
                            // under a fresh id from TimeUtils.getGroupId() with the typed name,
                            // type "2" and top value 2.
                            LitepaldbUtils.getInstance().deleteTop(listTopId);
                            ShelfFolderUtil.getInstance().deleteData_new(setBookBeanList, "");
                            addOrUpdateDatabase(setBookBeanList, TimeUtils.getGroupId(), groupName, "2", true, false, TimeUtils.getNowString(), topId2);
                            //清除选中的分组
                            clearSelectDatas();
                            refreshBookshelf();
                            showOrHideEditView(false);
                            if (builder != null && builder.isShowing()) {
                                builder.dismiss();
                            }
                        }
                    }
                }, true, getString(R.string.text10528), getString(R.string.text10916));
            }

            // actionType 1 moves the selected books into the chosen folder. Type 3 delegates to
            // existFolder.
            @Override
            public void addGroup_Other(BaseDialog.Builder builder, final com.velbevo.book.bean.GroupBean groupBean, int actionType) {
                if (groupBean == null) return;
                mSelectGpBean = groupBean;
                switch (actionType) {
                    case 1:
                        //选中的书移出原分组，再加入目标分组
                        if (mSelectGpBean != null) {
                            List<BookMarkModel> bookMarkModels = mSelectGpBean.getBookMarkModels();
                            if (bookMarkModels != null) {
                                getViewTypes();
                                List<String> listTopId = new ArrayList<>();
                                // A root entry (group id "") loses its pin if isTop is above 0.
                                // Its group data is deleted and its bookmarks updated with 0,
                                // whether or not they were checked.
                                for (com.velbevo.book.bean.GroupBean bean : selectGroupBeans) {
                                    if (bean == null) {
                                        continue;
                                    }
                                    List<BookMarkModel> gpBookModels = bean.getBookMarkModels();
                                    if ("".equals(bean.getGroupId())) {
                                        if (bean.getIsTop() > 0) {
                                            bean.setIsTop(0);
                                            listTopId.add(bean.getGroupId());
                                        }
                                        LitepaldbUtils.getInstance().delGroupData(bean.getGroupId());
                                        LitepaldbUtils.getInstance().updateBookMarks(bean.getBookMarkModels(), 0, false, false);
                                        continue;
                                    }
                                    //处理分组
                                    if (gpBookModels == null || gpBookModels.isEmpty()) {
                                        continue;
                                    }
                                    List<BookMarkModel> gpData = new ArrayList<>();
                                    gpData.clear();
                                    // Only checked books in a folder move. Each checked book that
                                    // is pinned is unpinned and its book id queued.
                                    for (BookMarkModel model : gpBookModels) {
                                        if (model.isChecked()) {
                                            gpData.add(model);
                                            if (model.getIsTop() > 0) {
                                                model.setIsTop(0);
                                                listTopId.add(model.getBookId());
                                            }
                                        }
                                    }
                                    // A folder with no checked book is left untouched.
                                    if (gpData.size() == 0) {
                                        continue;
                                    }
                                    //直接删除组
                                    if (gpData.size() == gpBookModels.size()) {
                                        if (bean.getIsTop() > 0) {
                                            bean.setIsTop(0);
                                            listTopId.add(bean.getGroupId());
                                        }
                                        LitepaldbUtils.getInstance().delGroupData(bean.getGroupId());
                                        LitepaldbUtils.getInstance().updateBookMarks(gpData, 0, false, false);
                                        continue;
                                    }
                                    ShelfFolderUtil.getInstance().deleteData_new(gpData, bean.getGroupId());
                                    LitepaldbUtils.getInstance().updateBookMarks(gpData, 0, false, false);
                                }
                                // Unpinning runs once for all collected ids, before addToMarks
                                // adds to the target folder.
                                LitepaldbUtils.getInstance().deleteTop(listTopId);
                                addToMarks(bookMarkModels, mSelectGpBean, 0, false);
                                ToastUtils.showShort(R.string.text10941);
                            }
                        }
                        break;
                    case 3:
                        //已有分组
                        existFolder();
                        break;
                    default:
                        break;
                }
                // These steps run for every actionType, including ones the switch ignores. The
                // shelf therefore always leaves edit mode after a folder is picked.
                clearSelectDatas();
                refreshBookshelf();
                showOrHideEditView(false);
                if (builder != null && builder.isShowing()) {
                    builder.dismiss();
                }
            }
        });
    }

    /**
     * 删除之前判断
     */
    private void handleBookShelf_deteleLy() {
        IsDelDialog(0);
    }

    /**
     * selectGroupBeans must hold at least one entry, because get(0) is called unchecked. The
     * parameter shadows the field of the same name. Only a single selected book in new-mode type
     * "0" gets past the first check. Anything else shows a toast and resets the action items.
     */
    private void handleBookShelf_detailLy(List<BookMarkModel> bookMarkModels, List<com.velbevo.book.bean.GroupBean> selectGroupBeans) {
        com.velbevo.book.bean.GroupBean bean = selectGroupBeans.get(0);
        if (bean != null) {
            List<BookMarkModel> gpBookModels = bean.getBookMarkModels();
            if (gpBookModels != null && !gpBookModels.isEmpty()) {
                if (bookMarkModels.size() == 1 && "0".equals(bean.getNewModeType())) { // 单个，普通模式
                    BookMarkModel bookMarkModel = bookMarkModels.get(0);
                    int bookType = bookMarkModel.getBookinfoType(); // 0文本 1听书
                    String bookId = bookMarkModel.getBookId();
                    // Any non-zero type gets the converted id. Only type 1 opens the album page,
                    // and every other type opens book detail.
                    if (bookType != 0) {
                        bookId = CommonUtils.gainListenBookId(bookId);
                    }
                    // Only storage type 1 can open a detail page. Other storage types show a toast
                    // and stay in edit mode.
                    if (bookMarkModel.getStorageType() == 1) {
                        if (mActivity == null) return;
                        if (bookType == 1) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "专辑详情"
                                    , 400, 9, bookId, "", 2, 0, 0);
                            AlbumDetailActivity.startAlbumDetailActivity(mActivity, bookId, 0, bookMarkModel.getBookName(), bookMarkModel.getBookImageUrl(), "书架/专辑详情");
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "书籍详情"
                                    , 400, 9, bookId, "", 1, 0, 0);
                            BookDetailActivity.startBookDetailActivity_Old(mActivity, bookId, 0, "书架");
                        }
                        // After opening a detail page, the shelf leaves edit mode: choice mode 0,
                        // edit bar hidden, refresh re-enabled and floating menu back.
                        viewHide();
                        //退出编辑页面
                        bShelfsubAdapter.setEditMode(0);
                        showOrHideEditView(false);
                        setEnableRefresh(true);
                        BookShelfSubFargment.this.floatMeuns(true);
                    } else {
                        ToastUtils.showShort("TXT文本无法查看！");
                        // Share and detail are disabled while delete, add and move stay enabled.
                        optionIconBg(false, true, true, true, false);
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.text10325));
                    optionIconBg(false, true, true, true, false);
                }
            }
        }
    }

    /**
     * One selected id containing ".txt" aborts the whole add, and null items are skipped. The
     * launch uses the field setBookBeanList, not the bookMarkModels argument.
     */
    private void handleBookShelf_addLy(List<BookMarkModel> bookMarkModels) {
        for (BookMarkModel bookMarkModel : bookMarkModels) {
            if (bookMarkModel == null) {
                continue;
            }

            // 本地txt
            if (bookMarkModel.getBookId().contains(".txt")) {
                ToastUtils.showShort("本地txt文件不支持添加操作");
                return;
            }
        }
        showOrHideEditView(false);
        setEnableRefresh(true);
        BookShelfSubFargment.this.floatMeuns(true);
        startBookAddActivityAction(setBookBeanList);
    }

    //分享
    private void handleBookShelf_shareLy(List<BookMarkModel> bookMarkModels) {
        if (bookMarkModels.size() == 1) {
            BookMarkModel bookMarkModel = bookMarkModels.get(0);
            if (bookMarkModel.getStorageType() == 1) {
                shareBookLogpic(bookMarkModel);
                BookShelfSubFargment.this.floatMeuns(true);
                viewHide();
                showOrHideEditView(false);
            } else {
                ToastUtils.showShort("TXT文本不支持！");
            }
        } else {
            ToastUtils.showShort("请选择分享一本小说");
        }
    }

    /**
     * 分享接口
     *
     * @param bookMarkModel
     */
    private void shareBookLogpic(BookMarkModel bookMarkModel) {
        String bookId = bookMarkModel.getBookId();
        String shareUrl = "https://wap.bookstore.example/book/" + bookId + ".html";
        String shareText = getString(R.string.text1418);
        // An id containing "_L" is shared as a listen book. Its id is converted with
        // gainListenBookId, and it uses the listen share text.
        if (!TextUtils.isEmpty(bookId) && bookId.contains("_L")) {
            shareUrl = "https://ts.bookstore.example/listen/" + CommonUtils.gainListenBookId(bookId) + ".html";
            shareText = getString(R.string.text1419);
        }
        ShareBookBaseDialog.getInstance().show(getActivity(), 1, bookMarkModel.getBookName(), bookId,
                bookMarkModel.getBookImageUrl(), getString(R.string.all_look), shareUrl, shareText,
                new ShareBookBaseDialog.showDialogListener() {

                    @Override
                    public void onDismiss(BaseDialog dialog) {

                    }

                    @Override
                    public void onShow(BaseDialog dialog) {

                    }


                }, "书架_书架");
    }
}
