package com.velbevo.book.view.fragment.bookshelftab;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.greendao.BookMarkModelDao;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookShelfFolderActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import java.util.ArrayList;
import java.util.List;

public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    List<BookMarkModel> setBookBeanList = new ArrayList<>();

    BookChapterDto bookChapterDto = null;

    BShelfGridItemAdapter bShelfGridItemAdapter;
    List<UpDataBookBean> list = null;

    /**
     * Handler for the load-more task. When the task succeeds it closes the loading dialog. Any
     * exception from closing the dialog is discarded, so a message that arrives late never raises
     * out of the handler.
     */
    static class LoadMoreHandler extends TaskHandler<BookShelfSubFargment> {
        public LoadMoreHandler(BookShelfSubFargment bookShelfSubFargment) {
            super(bookShelfSubFargment);
        }

        @Override
        public void onTaskOk(BookShelfSubFargment bookShelfSubFargment, Message msg) {
            super.onTaskOk(bookShelfSubFargment, msg);
            try {
                bookShelfSubFargment.stopLodingDialog();
            } catch (Exception e) {
            }
        }
    }

    BShelfsubAdapter_new.OnFolderlistener bShelfsubAdapter_ItemFolder = new BShelfsubAdapter_new.OnFolderlistener() {


        @Override
        public void onFolderItemsClick(GroupBean groupBean, CheckedTextView selectCountTv) {

            // Both guards return before any field changes, so mGroupBean and selectCountTv keep
            // their previous values.
            if (null == groupBean) {
                return;
            }
            if (null == bShelfGridItemAdapter) {
                return;
            }
            mGroupBean = null;
            mGroupBean = groupBean;
            // Clearing mShelfGpBean makes the clicked folder the only group the dialog acts on.
            mShelfGpBean = null;
            BookShelfSubFargment.this.selectCountTv = selectCountTv;

            if (bShelfsubAdapter.getEditMode() == 1) {
                selectNumTv.setVisibility(View.VISIBLE);
                bShelfGridItemAdapter.setEditMode(1);
                dialogbottomBar.setVisibility(View.VISIBLE);
                // The dialog's bar and the page's bottom bar are both set to the day or night
                // background.
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                selectTv.setVisibility(View.VISIBLE);
                closeTv.setVisibility(View.GONE);
                // The folder's books are added to the shelf selection before counting, so
                // setBookBeanList.size() below already includes them.
                insertGropBeans(mGroupBean);

                // selectId is the count of selected books inside this folder, and beanListSize is
                // the count selected across the whole shelf. The five option icons are all enabled
                // only when both are 1. For example, selectId 1 with beanListSize 3 leaves the
                // first and last icons disabled.
                int selectId = bShelfsubAdapter.calculateNum(mGroupBean);
                int beanListSize = setBookBeanList.size();
                // The folder is flagged checked and every grid item is checked, so the action
                // offered is cancel-all.
                if (groupBean.isChecked() && bShelfGridItemAdapter.isItemAllChecked()) {
                    selectTv.setText(getString(R.string.cancelall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    isSelItemAll = true;
                    bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    if (selectId == 1 && beanListSize == 1) {
                        diaOptionIconBg(true, true, true, true, true);
                    } else {
                        diaOptionIconBg(false, true, true, true, false);
                    }
                } else if (selectId > 0 && selectId < mGroupBean.getBookMarkModels().size()) { //所选的items不为空
                    isSelItemAll = false;
                    selectTv.setText(getString(R.string.selectall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    if (selectId == 1 && beanListSize == 1) {
                        diaOptionIconBg(true, true, true, true, true);
                    } else {
                        diaOptionIconBg(false, true, true, true, false);
                    }
                } else if (selectId == 0) {
                    isSelItemAll = false;
                    selectTv.setText(getString(R.string.selectall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    diaOptionIconBg(false, false, false, false, false);
                } else {
                    isSelItemAll = true;
                    selectTv.setText(getString(R.string.cancelall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    if (selectId == 1 && beanListSize == 1) {
                        diaOptionIconBg(true, true, true, true, true);
                    } else {
                        diaOptionIconBg(false, true, true, true, false);
                    }
                }
                // Refreshes the outer shelf list so the folder's check count matches the new
                // selection.
                bShelfsubAdapter.notifyDataSetChanged();
            } else {
                // Outside edit mode the dialog only browses, so it shows the close button and
                // hides the selection controls.
                dialogbottomBar.setVisibility(View.GONE);
                bShelfGridItemAdapter.setEditMode(mEditMode);
                selectNumTv.setVisibility(View.INVISIBLE);
                selectTv.setVisibility(View.GONE);
                closeTv.setVisibility(View.VISIBLE);
            }
            // The dialog opens in both modes, swapping the shelf list out for the folder grid.
            buttomDialogView.show();
            holderDatas.setVisibility(View.GONE);
            folderitems.setVisibility(View.VISIBLE);
            if (ReadSettingManager.getInstance().isNightMode())
                visible(holderDatas_nightView);
            else
                gone(holderDatas_nightView);
            setFolderitemsNightMode();
            editTitle.setVisibility(View.VISIBLE);
            DialogTitleTv.setVisibility(View.GONE);
            editTitle.setText(mGroupBean.getClassName());
            hideSoftInput();
            List<BookMarkModel> beanList = mGroupBean.getBookMarkModels();

            // A null or empty folder leaves the grid's current data untouched.
            if (beanList != null && !beanList.isEmpty()) {
                // The list is sorted before the grid receives it, so the grid shows books in
                // sorted order.
                getListSort(beanList);
                bShelfGridItemAdapter.setData(beanList);
                bShelfGridItemAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFolderItemClick(GroupBean groupBean, CheckedTextView selectCountTv) {

            // The click is logged before the null checks, so it is counted even when no folder is
            // passed.
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "文件夹", 200, 3, "", "", 0, 0, 0);

            if (null == groupBean) {
                return;
            }
            if (null == bShelfGridItemAdapter) {
                return;
            }

            mGroupBean = null;
            mGroupBean = groupBean;
            BookShelfSubFargment.this.selectCountTv = selectCountTv;
            mShelfGpBean = null;

            insertGropBeans(mGroupBean);
            if (bShelfsubAdapter.getEditMode() == 1) {
                selectNumTv.setVisibility(View.VISIBLE);
                dialogbottomBar.setVisibility(View.VISIBLE);
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                selectTv.setVisibility(View.VISIBLE);
                closeTv.setVisibility(View.GONE);

                bShelfGridItemAdapter.setEditMode(1);
                // Selects every grid item and then re-inserts the folder's books, so the shelf
                // selection includes the newly selected ones. In this branch the first and last
                // icons always stay disabled, whatever the count.
                if (groupBean.isChecked() && bShelfGridItemAdapter.isItemAllChecked()) {
                    bShelfGridItemAdapter.selectAll();
                    selectTv.setText(getString(R.string.cancelall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    isSelItemAll = true;
                    bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    insertGropBeans(mGroupBean);
                    diaOptionIconBg(false, true, true, true, false);
                } else {
                    isSelItemAll = false;
                    // The grid is cleared only when the folder has no selected books. Otherwise
                    // the existing partial selection is kept. The option icons are disabled either
                    // way.
                    if (bShelfsubAdapter.calculateNum(mGroupBean) == 0) {
                        bShelfGridItemAdapter.cancelAll();
                        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                        bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    } else {
                        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    }
                    selectTv.setText(getString(R.string.selectall));
                    diaOptionIconBg(false, false, false, false, false);
                }
                bShelfsubAdapter.notifyDataSetChanged();
            } else {
                dialogbottomBar.setVisibility(View.GONE);
                bShelfGridItemAdapter.setEditMode(mEditMode);
                selectNumTv.setVisibility(View.INVISIBLE);
                selectTv.setVisibility(View.GONE);
                closeTv.setVisibility(View.VISIBLE);
            }
            buttomDialogView.show();
            holderDatas.setVisibility(View.GONE);
            folderitems.setVisibility(View.VISIBLE);
            if (ReadSettingManager.getInstance().isNightMode())
                visible(holderDatas_nightView);
            else
                gone(holderDatas_nightView);
            setFolderitemsNightMode();
            editTitle.setVisibility(View.VISIBLE);
            DialogTitleTv.setVisibility(View.GONE);
            editTitle.setText(mGroupBean.getClassName());
            List<BookMarkModel> beanList = mGroupBean.getBookMarkModels();
            if (beanList != null && !beanList.isEmpty()) {
                getListSort(beanList);
                bShelfGridItemAdapter.setData(beanList);
                bShelfGridItemAdapter.notifyDataSetChanged();
            }
            hideSoftInput();
        }

        @Override
        public void onNewFolderItemClick(GroupBean folderBean, List<GroupBean> folderBeans) {

            // Opens the folder screen with the current shelf filter.
            BookShelfFolderActivity.startBookShelfFolderActivity(AppUtils.getContext(), folderBean, folderBeans,bookShelfFilter);
        }

        @Override
        public void onNewFolderItemEditClick(GroupBean folderBean) {

            // Editing a folder only refreshes the subtitle's check count and does not open the
            // dialog.
            updateSubTitleCheckNum(false);
        }
    };

    /**
     * The arguments bundle is always empty.
     */
    public static BookShelfSubFargment newInstance() {
        Bundle args = new Bundle();
        BookShelfSubFargment fragment = new BookShelfSubFargment();
        fragment.setArguments(args);
        return fragment;
    }

    int deleteCount = 0;

    private int mEditMode = 0;
    private GroupBean mGroupBean;
    private boolean isSelItemAll = false;
    private GroupBean mShelfGpBean;

    private TextView closeTv, selectTv, selectNumTv;
    private EditText editTitle;
    private TextView DialogTitleTv;
    private ButtomDialogView buttomDialogView;
    LoadMoreHandler loadMoreHandler = null;
    private RecyclerView folderitems;
    private RecyclerView holderDatas;
    private RelativeLayout holderDatas_nightView;
    private CheckedTextView selectCountTv;
    BShelfsubAdapter_new bShelfsubAdapter;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    LinearLayout dialogbottomBar;

    private int chapterId = 0;
    List<String> bookIds = new ArrayList<>();
    BookMarkModelDao bookMarkModelDao = null;

    boolean tencentAdLoadSuccess = true;
    boolean ttadAdLoadSuccess = true;

    /**
     * This filter is passed on when the folder screen opens. It starts at 1.
     */
    int bookShelfFilter = 1;

    @Override
    protected BookShelfSubPresenter initPresenter() {
        return new BookShelfSubPresenter();
    }


}
