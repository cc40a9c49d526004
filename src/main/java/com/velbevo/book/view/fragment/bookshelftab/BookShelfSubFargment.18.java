package com.velbevo.book.view.fragment.bookshelftab;

import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.ListSortUtil;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.fragment.maintab.BookShelfMainFragment_en;
import com.velbevo.book.view.iview.IBookShelfSubView;
import java.util.ArrayList;
import java.util.List;

public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {
    
   private BookMarkModel adBookMarkModel;
    private RelativeLayout gd_night_mode_view;
    List<UpDataBookBean> list = null;
    List<BookMarkModel> bookMarkList = new ArrayList<>();
    AppCompatCheckBox bfFilterAll, bfFilterGxzt1, bfFilterGxzt2, bfFilterGxzt3;
    AppCompatCheckBox bfFilterYdzt1, bfFilterYdzt2, bfFilterYdzt3, bfFilterZpzt1;
    AppCompatCheckBox bfFilterZpzt2, bfFilterZpzt3, bfFilterGm1, bfFilterGm2;
    BShelfsubAdapter_new bShelfsubAdapter;
    int bookShelfFilter = 1;
    List<com.velbevo.book.bean.GroupBean> filterGroupBeans;
    
    /**
     * Builds the shelf view for the current bookShelfFilter (2–12). The result is the reused
     * filterGroupBeans field, so the list from an earlier call is cleared and refilled by the next
     * call. Each kept GroupBean is the caller's own object with its bookmark list replaced.
     */
    private List<com.velbevo.book.bean.GroupBean> filterBookLogic(List<com.velbevo.book.bean.GroupBean> list) {
        if (filterGroupBeans == null) filterGroupBeans = new ArrayList<>();
        filterGroupBeans.clear();
        String nowString = TimeUtils.getNowString();
        for (int i = 0; i < list.size(); i++) {
            com.velbevo.book.bean.GroupBean groupBean = list.get(i);
            List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();
            List<BookMarkModel> bookMarkModelList = new ArrayList<>();
            for (int a = 0; a < bookMarkModels.size(); a++) {
                BookMarkModel bookMarkModel = bookMarkModels.get(a);
                String word = bookMarkModel.getWord();
                int storageType = bookMarkModel.getStorageType();
                // Bookmarks whose word is "a" are the recommended book built in makeTodayBook.
                // They, and storageType 2, are never shown under any filter.
                if ("a".equals(word)) {
                    continue;
                } else if (storageType == 2) {
                    continue;
                }
                if (bookShelfFilter == 2) {
                    //2 近3日更新
                    String updateTime = bookMarkModel.getLastUpdatetime();
                    int bookinfoType = bookMarkModel.getBookinfoType();
                    // An empty update time becomes "now", so the book counts as updated zero days
                    // ago and passes every day-window filter.
                    if (TextUtils.isEmpty(updateTime)) {
                        updateTime = nowString;
                    } else if (bookinfoType == 1) {
                        updateTime = updateTime + ":00.000";
                    } else if (!updateTime.contains(":")) {
                        updateTime = updateTime + " 00:00:00.000";
                    } else {
                        if (!updateTime.contains(".")) {
                            updateTime = updateTime + ".000";
                        }
                    }
                    // 86400000 is the number of milliseconds in a day, so the span is counted in
                    // whole days.
                    long days = TimeUtils.getTimeSpan(nowString, updateTime, 86400000);
                    if (days <= 3) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 3) {
                    //3 近7日更新
                    String updateTime = bookMarkModel.getLastUpdatetime();
                    int bookinfoType = bookMarkModel.getBookinfoType();
                    if (TextUtils.isEmpty(updateTime)) {
                        updateTime = nowString;
                    } else if (bookinfoType == 1) {
                        updateTime = updateTime + ":00.000";
                    } else if (!updateTime.contains(":")) {
                        updateTime = updateTime + " 00:00:00.000";
                    } else {
                        if (!updateTime.contains(".")) {
                            updateTime = updateTime + ".000";
                        }
                    }
                    long days = TimeUtils.getTimeSpan(nowString, updateTime, 86400000);
                    if (days <= 7) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 4) {
                    //4 近30日更新
                    String updateTime = bookMarkModel.getLastUpdatetime();
                    int bookinfoType = bookMarkModel.getBookinfoType();
                    if (TextUtils.isEmpty(updateTime)) {
                        updateTime = nowString;
                    } else if (bookinfoType == 1) {
                        updateTime = updateTime + ":00.000";
                    } else if (!updateTime.contains(":")) {
                        updateTime = updateTime + " 00:00:00.000";
                    } else {
                        if (!updateTime.contains(".")) {
                            updateTime = updateTime + ".000";
                        }
                    }
                    long days = TimeUtils.getTimeSpan(nowString, updateTime, 86400000);
                    if (days <= 30) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 5) {
                    //5 剩余50章以上
                    long nComount = bookMarkModel.getNCount();
                    long readIndex = bookMarkModel.getMCurChapterPos();
                    // Remaining chapters are the total count minus the current chapter position.
                    // For example, 120 chapters read to position 60 leaves 60, which passes the
                    // over-50 test.
                    long sy = nComount - readIndex;
                    if (sy > 50) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 6) {
                    //6 阅读进度在3章以内
                    long readIndex = bookMarkModel.getMCurChapterPos();
                    if (readIndex <= 3) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 7) {
                    //7 看完
                    long nComount = bookMarkModel.getNCount();
                    long readIndex = bookMarkModel.getMCurChapterPos();
                    // Zero or fewer remaining chapters means the book has been read to the end.
                    long sy = nComount - readIndex;
                    if (sy <= 0) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 8) {
                    int bookFinish = bookMarkModel.getBookFinish();
                    if (bookFinish == 0) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 9) {
                    int bookFinish = bookMarkModel.getBookFinish();
                    if (bookFinish == 1) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 10) {
                    int isDownLoad = bookMarkModel.getIsDownLoad();
                    if (isDownLoad == 1) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 11) {
                    int isBuy = bookMarkModel.getIsBuy();
                    if (isBuy == 1) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                }
                // This is a separate if rather than else-if. A filter of 2–11 can never equal 12,
                // so a bookmark is still added at most once.
                if (bookShelfFilter == 12) {
                    int isBuy = bookMarkModel.getIsBuy();
                    if (isBuy == 0) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                }
            }
            // Groups with no bookmark left after filtering are dropped from the result.
            if (!bookMarkModelList.isEmpty()) {
                groupBean.setBookMarkModels(bookMarkModelList);
                filterGroupBeans.add(groupBean);
            }
        }
        return filterGroupBeans;
    }
    
    /**
     * Any exception here, such as a box that is not yet bound, is only printed.
     */
    public void setChboxAllFalse() {
        try {
            bfFilterAll.setChecked(false);
            bfFilterGxzt1.setChecked(false);
            bfFilterGxzt2.setChecked(false);
            bfFilterGxzt3.setChecked(false);
            bfFilterYdzt1.setChecked(false);
            bfFilterYdzt2.setChecked(false);
            bfFilterYdzt3.setChecked(false);
            bfFilterZpzt1.setChecked(false);
            bfFilterZpzt2.setChecked(false);
            bfFilterZpzt3.setChecked(false);
            bfFilterGm1.setChecked(false);
            bfFilterGm2.setChecked(false);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onVisible() {
    }
    
    @Override
    protected void onInvisible() {
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelfsub_test;
    }
    
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void dialogDissLogic(int requesCode) {
        try {
            showNewMarkAdapter(bookMarkList, 8025);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 夜间模式变化*/
    @Override
    protected void nightModeChange() {
    }
    
    public void nightModeChange_new() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }
    
    /**
     * The local nightMode hides the field and reads the current setting directly.
     */
    private void moreDialogViewShow() {
        /*夜间模式*/
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, gd_night_mode_view);
    }
    
    /**
     * Does nothing while the adapter is missing or the page is hidden. Select-all reports 0 to the
     * parent rather than the count. The parent fragment must be a BookShelfMainFragment_en for the
     * cast.
     */
    public void updateSubTitleCheckNum(boolean is_all) {
        if (bShelfsubAdapter == null || !isVisibleToUser) return;
        BookShelfMainFragment_en parentFragment = (BookShelfMainFragment_en) getParentFragment();
        if (parentFragment != null) {
            if (is_all) {
                parentFragment.updateSubTitleCheckNum(0);
            } else {
                int count = bShelfsubAdapter.allSelectCount();
                parentFragment.updateSubTitleCheckNum(count);
            }
        }
    }
    
    /**
     * Sorts the given list by the named field. Order 3 and any unknown value fall through to the
     * last-read sort.
     */
    private void getListSort(List<BookMarkModel> bookMarkList, int order) {
        switch (order) {
            case 1:
                //书名排序
                ListSortUtil.sort(bookMarkList, "initial", true);
                break;
            case 2:
                ListSortUtil.sort(bookMarkList, "storageType", false);
                break;
            case 4:
                //最近更新
                ListSortUtil.sort(bookMarkList, "lastUpdatetime", false);
                break;
            default:
                ListSortUtil.sort(bookMarkList, "lastRead", false);
                break;
        }
    }
    
    /**
     * Picks the first book with an id that has no local shelf record. The shared adBookMarkModel
     * is then refilled from it. Null or empty input, or every book already stored, leaves
     * adBookMarkModel unchanged.
     */
    private void makeTodayBook(List<BookBean> list) {
        if (list == null || list.isEmpty()) return;
        BookBean bookBean = null;
        for (BookBean bookBean2 : list) {
            if (bookBean2 != null && !TextUtils.isEmpty(bookBean2.getId())) {
                BookMarkModel bookMarkModel_web = LitepaldbUtils.getInstance().getFolderItemData2(bookBean2.getId());
                if (bookMarkModel_web == null) {
                    bookBean = bookBean2;
                    break;
                }
            }
        }
        if (bookBean == null) return;
        if (adBookMarkModel == null) {
            adBookMarkModel = new BookMarkModel();
        }
        adBookMarkModel.setBookId(bookBean.getId());
        // Name, author and category names arrive Base64-encoded and are decoded before being
        // stored.
        adBookMarkModel.setBookName(Base64Utils.getFromBASE64(bookBean.getName()));
        adBookMarkModel.setBookImageUrl(bookBean.getCover());
        adBookMarkModel.setNovelParentCategoryID(bookBean.getPc_id());
        adBookMarkModel.setNovelSubCategoryID(bookBean.getSc_id());
        adBookMarkModel.setTagId(bookBean.getPc_id() + "," + bookBean.getSc_id());
        // This "a" marker is what makes filterBookLogic skip the entry.
        adBookMarkModel.setWord("a");
        adBookMarkModel.setLastUpdatetime(bookBean.getUpdate());
        adBookMarkModel.setNCount(bookBean.getNcount());
        adBookMarkModel.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
        adBookMarkModel.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
        adBookMarkModel.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
        // 99999 in both storageType and bookType sets this entry apart from the shelf's own
        // bookmarks.
        adBookMarkModel.setStorageType(99999);
        adBookMarkModel.setBookType(99999);
    }


    /**
     * On task completion, the loading dialog is stopped on the fragment passed to the handler. Any
     * exception from that is ignored.
     */
    static class LoadMoreHandler extends TaskHandler<BookShelfSubFargment> {
        public LoadMoreHandler(BookShelfSubFargment obj) {
            super(obj);
        }
        
        @Override
        public void onTaskOk(BookShelfSubFargment obj, Message msg) {
            super.onTaskOk(obj, msg);
            try {
                obj.stopLodingDialog();
            } catch (Exception e) {
            }
        }
        
    }
}
