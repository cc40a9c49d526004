package com.velbevo.book.view.fragment.bookshelftab;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.BookShelfError;
import com.velbevo.book.event.UpdateEditMode;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom-sheet actions for shelf edit mode: book detail, pin, unpin, share and sort order. The
 * Integer tag on layoutMoreShare sets the scope. 1 means the whole shelf (selectGroupBeans); any
 * other value means the books inside mGroupBean. The (int) cast throws if the tag is null or not
 * an Integer.
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    /**
     * 是否全选
     */
    private boolean isSelectAll = false;

    /**
     * Selected books. The pin and unpin handlers return early when this is empty, except unpin at
     * shelf scope.
     */
    List<BookMarkModel> setBookBeanList = new ArrayList<>();
    List<com.velbevo.book.bean.GroupBean> selectGroupBeans = new ArrayList<>();
    private ButtomDialogView buttomDialogView;
    private View bottomMoreOrder;
    private ImageView ivMorebookDetail, ivMoreShare, ivMoreUp, ivShelfOrder, ivNameOrder, ivReadOrder, ivInsertOrder,
            imgMoreBookorder, ivMoreUpdateTimeOrder;
    private TextView tvMorebookDetail, tvMoreShare, tvMoreUp, tvMoreNoUp, tvMoreBookorder, tvMoreCheckCancel, tvMoreCheckOk, tvNameOrder,
            tvMoreBookOrderName, tvInsertOrder, tvReadOrder, tvShelfOrder, tvMoreUpdateTimeOrder;
    private LinearLayout layoutMoreBookDetail, layoutMoreShare, layoutMoreSetUp, layoutMoreSetDown, layoutMoreBookOrder, layoutMoreShelfInsertOrder,
            layoutMoreShelfReadOrder, layoutMoreShelfOrder, layoutMoreShelfNameOrder, nightLinearOrder, layoutMoreUpdateTimeOrder;
    private TextView nightTvLineOrder1,nightTvLineOrder2,nightTvLineOrder3,nightTvLineOrder4;
    private ButtomDialogView bottomMoreDialogView, bottomMoreCheckDialogView, bottomMoreOrderDialogView;

    private UpdateEditMode updateEditMode;
    private com.velbevo.book.bean.GroupBean mGroupBean;

    List<UpDataBookBean> list = null;



    private void initBottomMoreView(View bottomMore) {
        if (null == bottomMore) {
            return;
        }
        layoutMoreBookDetail = bottomMore.findViewById(R.id.Layout_more_book_detail);
        layoutMoreSetUp = bottomMore.findViewById(R.id.Layout_more_setUp);
        layoutMoreSetDown = bottomMore.findViewById(R.id.Layout_more_setDown);
        layoutMoreShare = bottomMore.findViewById(R.id.Layout_more_share);
        layoutMoreBookOrder = bottomMore.findViewById(R.id.Layout_more_bookorder);
        tvMoreBookOrderName = bottomMore.findViewById(R.id.tv_more_bookordername);

        ivMorebookDetail = bottomMore.findViewById(R.id.iv_more_book_detail);
        tvMorebookDetail = bottomMore.findViewById(R.id.tv_more_book_detail);
        ivMoreShare = bottomMore.findViewById(R.id.iv_more_share);
        tvMoreShare = bottomMore.findViewById(R.id.tv_more_share);
        ivMoreUp = bottomMore.findViewById(R.id.iv_more_up);
        tvMoreUp = bottomMore.findViewById(R.id.tv_more_up);
        tvMoreNoUp = bottomMore.findViewById(R.id.tv_more_no_up);
        tvMoreBookorder = bottomMore.findViewById(R.id.tv_more_bookorder);
        imgMoreBookorder = bottomMore.findViewById(R.id.img_more_bookorder);

        setOnclickLayout(layoutMoreBookDetail);
        setOnclickLayout(layoutMoreSetUp);
        setOnclickLayout(layoutMoreShare);
        setOnclickLayout(layoutMoreBookOrder);
        setOnclickLayout(layoutMoreSetDown);

        if (AppUtils.isSolvovexApp()) {
            visible(layoutMoreShare);
        } else {
            gone(layoutMoreShare);
        }

    }

    private void initBottomMoreOrderView(View bottomMoreOrder) {
        if (bottomMoreOrder == null) {
            return;
        }

        layoutMoreShelfInsertOrder = bottomMoreOrder.findViewById(R.id.Layout_more_shelf_insertorder);
        layoutMoreShelfNameOrder = bottomMoreOrder.findViewById(R.id.Layout_more_shelf_nameorder);
        layoutMoreShelfOrder = bottomMoreOrder.findViewById(R.id.Layout_more_shelforder);
        layoutMoreShelfReadOrder = bottomMoreOrder.findViewById(R.id.Layout_more_shelf_readorder);

        ivShelfOrder = bottomMoreOrder.findViewById(R.id.iv_more_shelforder);
        ivReadOrder = bottomMoreOrder.findViewById(R.id.iv_more_shelf_readorder);
        ivNameOrder = bottomMoreOrder.findViewById(R.id.iv_more_shelf_nameorder);
        ivInsertOrder = bottomMoreOrder.findViewById(R.id.iv_more_shelf_insertorder);

        //字体
        tvReadOrder = bottomMoreOrder.findViewById(R.id.tv_more_shelf_readorder);
        tvNameOrder = bottomMoreOrder.findViewById(R.id.tv_more_shelf_nameorder);
        tvInsertOrder = bottomMoreOrder.findViewById(R.id.tv_more_shelf_insertorder);
        tvShelfOrder = bottomMoreOrder.findViewById(R.id.tv_more_shelforder);
        tvMoreUpdateTimeOrder = bottomMoreOrder.findViewById(R.id.tv_more_update_time_order);

        //最新更新
        layoutMoreUpdateTimeOrder = bottomMoreOrder.findViewById(R.id.Layout_more_update_time_order);
        ivMoreUpdateTimeOrder = bottomMoreOrder.findViewById(R.id.iv_more_update_time_order);

        //夜间模式相关控件，取自成员 bottomMoreOrder
        nightLinearOrder = this.bottomMoreOrder.findViewById(R.id.night_linear_order);
        nightTvLineOrder1 = this.bottomMoreOrder.findViewById(R.id.night_tv_line_order_1);
        nightTvLineOrder2 = this.bottomMoreOrder.findViewById(R.id.night_tv_line_order_2);
        nightTvLineOrder3 = this.bottomMoreOrder.findViewById(R.id.night_tv_line_order_3);
        nightTvLineOrder4 = this.bottomMoreOrder.findViewById(R.id.night_tv_line_order_4);

        setOnclickLayout(layoutMoreShelfInsertOrder);
        setOnclickLayout(layoutMoreShelfNameOrder);
        setOnclickLayout(layoutMoreShelfOrder);
        setOnclickLayout(layoutMoreUpdateTimeOrder);
        setOnclickLayout(layoutMoreShelfReadOrder);
        // Stored order codes are 0 recent read, 1 name, 2 insert time, 3 folders first and 4
        // update time. Any other value falls to the recent-read entry. The codes must match those
        // passed to moreToOrderByType.
        int orderType = SPUtils.getInstance().getInt("orderType");
        switch (orderType) {
            case 3:
                checkFalse(ivShelfOrder, tvShelfOrder);
                break;
            case 2:
                checkFalse(ivInsertOrder, tvInsertOrder);
                break;
            case 1:
                checkFalse(ivNameOrder, tvNameOrder);
                break;
            case 4:
                checkFalse(ivMoreUpdateTimeOrder, tvMoreUpdateTimeOrder);
                break;
            default:
                checkFalse(ivReadOrder, tvReadOrder);
                break;
        }

    }


    private void initBottomMoreCheckView(View bottomMoreCheck) {
        if (bottomMoreCheck == null) {
            return;
        }
        tvMoreCheckCancel = bottomMoreCheck.findViewById(R.id.tv_cancle);
        tvMoreCheckCancel.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMoreCheckDialogView.dismiss();
            }
        }));
        tvMoreCheckOk = bottomMoreCheck.findViewById(R.id.tv_ok);
        setOnclickLayout(tvMoreCheckOk);
    }

    /**
     * One listener serves every sheet entry and dispatches on the view id. A view whose id is not
     * in the switch still gets the dismiss and reset steps after it.
     */
    private void setOnclickLayout(View layoutMoreBookDetail) {
        layoutMoreBookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click within 500 ms of the previous one is dropped before any dialog or state
                // change.
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return;
                }
                // Created lazily because the reset steps below post it to end edit mode.
                if (null == updateEditMode) {
                    updateEditMode = new UpdateEditMode();
                }
                switch (v.getId()) {
                    case R.id.Layout_more_book_detail:
                        moreToBookDetail();
                        break;

                    case R.id.Layout_more_setUp:
                    case R.id.setDown_Ly:
                    case R.id.Layout_more_setDown:

                        if (v.getId() == R.id.setDown_Ly || v.getId() == R.id.Layout_more_setDown) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","置顶",400, 7,
                                    "", "", 0, 0, 0);
                            // At shelf scope the empty-selection check is skipped, since unpin
                            // there reads selectGroupBeans. Returning here also skips the dismiss,
                            // reset and cancel steps below.
                            if ((null == setBookBeanList || setBookBeanList.isEmpty()) && 1 != ((int) layoutMoreShare.getTag())) {
                                return;
                            }
                            moreSetDownClick();
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","置顶",400, 7,
                                    "", "", 0, 0, 0);
                            if (null == setBookBeanList || setBookBeanList.isEmpty()) {
                                return;
                            }
                            // At group scope pinning waits for the check dialog; its tv_ok then
                            // runs moreSetUpClick.
                            if (1 != ((int) layoutMoreShare.getTag())) {
                                bottomMoreDialogView.dismiss();
                                bottomMoreCheckDialogView.show();
                                bottomMoreCheckDialogView.getWindow().setGravity(Gravity.CENTER);
                            } else {
                                // Shelf scope pins at once and resets edit mode here, because the
                                // shared reset below skips Layout_more_setUp.
                                moreSetUpClick();
                                clearSelectDatas();
                                isSelectAll = false;
                                updateEditMode.setType(0);
                                EventBus.getDefault().post(updateEditMode);
                            }
                            setSelectAllText(isSelectAll);
                        }
                        break;
                    case R.id.Layout_more_share:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","分享",400, 10,
                                "", "", 0, 0, 0);
                        moreToShare();
                        break;
                    case R.id.Layout_more_bookorder:
                        // The sort list replaces the more dialog rather than closing the sheet.
                        // Night colors are applied each time it opens.
                        bottomMoreDialogView.dismiss();
                        bottomMoreOrderDialogView.show();
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shaper_round_ffffff_10_dddddd, R.drawable.shaper_0e0e0e_2d2d2d_10, nightLinearOrder);
                        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e5e5e5, R.color.color_292929, nightTvLineOrder1, nightTvLineOrder2, nightTvLineOrder3, nightTvLineOrder4);
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_878787, tvReadOrder,tvNameOrder,tvInsertOrder,tvShelfOrder,tvMoreUpdateTimeOrder);
                        break;
                    case R.id.tv_ok:
                        moreSetUpClick();
                        bottomMoreCheckDialogView.dismiss();
                        break;
                    case R.id.Layout_more_shelf_nameorder:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","按名称排序",400, 12,
                                "", "", 0, 0, 0);
                        moreToOrderByType(ivNameOrder, 1, tvNameOrder);
                        break;
                    case R.id.Layout_more_shelf_insertorder:
                        moreToOrderByType(ivInsertOrder,  2, tvInsertOrder);
                        break;
                    case R.id.Layout_more_shelforder:
                        moreToOrderByType(ivShelfOrder, 3, tvShelfOrder);
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","文件夹靠前",400, 13,
                                "", "", 0, 0, 0);
                        break;
                    case R.id.Layout_more_shelf_readorder:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","按最近阅读",400,
                                11, "", "", 0, 0, 0);
                        moreToOrderByType(ivReadOrder, 0, tvReadOrder);
                        break;
                    case R.id.Layout_more_update_time_order:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","按更新时间",400,
                                14, "", "", 0, 0, 0);
                        moreToOrderByType(ivMoreUpdateTimeOrder, 4, tvMoreUpdateTimeOrder);
                        break;

                }
                // Opening the sort list is the only click that leaves a dialog open.
                if (v.getId() != R.id.Layout_more_bookorder) {
                    bottomMoreDialogView.dismiss();
                    bottomMoreOrderDialogView.dismiss();
                }
                // Share and opening the sort list keep the selection. setUp either resets it
                // itself or keeps it while the check dialog is open.
                if (v.getId() != R.id.Layout_more_share && v.getId() != R.id.Layout_more_bookorder && v.getId() != R.id.Layout_more_setUp) {
                    clearSelectDatas();
                    updateEditMode.setType(0);
                    isSelectAll = false;
                    setSelectAllText(isSelectAll);
                    EventBus.getDefault().post(updateEditMode);
                }
                buttomDialogView.cancel();
            }
        });
    }


    /**
     * Same pin flow as the Layout_more_setUp click, callable from outside. Any exception, such as
     * a bad tag, is printed and swallowed, so dialogs and selection may stay as they were.
     */
    public void upLyLogic() {
        try {
            if (1 != ((int) layoutMoreShare.getTag())) {
                bottomMoreDialogView.dismiss();
                bottomMoreCheckDialogView.show();
                bottomMoreCheckDialogView.getWindow().setGravity(Gravity.CENTER);
            } else {
                moreSetUpClick();
                clearSelectDatas();
                isSelectAll = false;
                setSelectAllText(isSelectAll);
                updateEditMode.setType(0);
                EventBus.getDefault().post(updateEditMode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 书架底部取消置顶
     * 书籍改为非置顶状态并排序、书单改为非置顶状态并排序
     */
    private void moreSetDownClick() {
        // Only checked entries with isTop above 1 are unpinned. Values 0 and 1 both count as not
        // pinned, matching moreSetUpClick.
        List<String> bookIds = new ArrayList<>();
        List<String> groupIds = new ArrayList<>();
        if (null != selectGroupBeans && selectGroupBeans.size() > 0) {
            for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                if (groupBean.isChecked() && groupBean.getIsTop() > 1) {
                    // An entry with an empty class name holds loose books, and each book is
                    // unpinned by id. A named entry is unpinned by its group id.
                    if ("".equals(groupBean.getClassName())) {
                        for (BookMarkModel bookMarkModel : groupBean.getBookMarkModels()) {
                            bookIds.add(bookMarkModel.getBookId());
                        }
                    } else {
                        groupIds.add(groupBean.getGroupId());
                    }
                }
            }
        }
        // When nothing selected is pinned, there is no database write, no refresh, and the
        // selection is kept.
        if (bookIds.isEmpty() && groupIds.isEmpty()) {
            return;
        }
        LitepaldbUtils.getInstance().updateListNotTop(bookIds, groupIds);
        refreshBookshelf();
        if (null != setBookBeanList && setBookBeanList.size() > 0) {
            setBookBeanList.clear();
        }
        updateSubTitleCheckNum(true);
    }

    /**
     * 书架置顶排序
     */
    private void moreSetUpClick() {
        try {
            List<String> bookIds = new ArrayList<>();
            List<String> groupIds = new ArrayList<>();
            // Maps each newly pinned id to its rank. Ranks continue after the count of entries
            // already pinned: with 3 pinned and two entries selected, they get 4 and 5. A repeated
            // id keeps the later rank.
            Map<String, Integer> topMap = new TreeMap<>();
            int topListCount = LitepaldbUtils.getInstance().getTopListCount();
            if (1 == ((int) layoutMoreShare.getTag())) {
                if (null != selectGroupBeans && selectGroupBeans.size() > 0) {
                    // 若有书籍的 word 为 "a"，提示并中止置顶
                    for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                        for (BookMarkModel model : groupBean.getBookMarkModels()) {
                            if ("a".equals(model.getWord())) {
                                ToastUtils.showShort(R.string.text10790);
                                updateSubTitleCheckNum(true);
                                return;
                            }
                        }
                    }
                    for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                        if (groupBean.isChecked() && (groupBean.getIsTop() == 0 || groupBean.getIsTop() == 1)) {
                            // Rank rises once per entry, so all books of one loose-book entry
                            // share the same rank.
                            topListCount++;
                            if ("".equals(groupBean.getClassName())) {
                                for (BookMarkModel bookMarkModel : groupBean.getBookMarkModels()) {
                                    bookIds.add(bookMarkModel.getBookId());
                                    topMap.put(bookMarkModel.getBookId(), topListCount);
                                }
                            } else {
                                groupIds.add(groupBean.getGroupId());
                                topMap.put(groupBean.getGroupId(), topListCount);
                            }
                        }
                    }
                }
            } else {
                // Group scope needs mGroupBean set. A null one throws and is caught below, so
                // nothing is written.
                for (BookMarkModel model : mGroupBean.getBookMarkModels()) {
                    if (model.ismChecked()) {
                        topListCount++;
                        bookIds.add(model.getBookId());
                        topMap.put(model.getBookId(), topListCount);
                    }
                }
            }
            if (1 == ((int) layoutMoreShare.getTag())) {
                LitepaldbUtils.getInstance().updateListTop(bookIds, groupIds, topMap);
            } else {
                LitepaldbUtils.getInstance().updateGroupBookToTop(bookIds, mGroupBean.getGroupId(), topMap);
            }
            refreshBookshelf();
            updateSubTitleCheckNum(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类型排序书架，并设置选中图片
     */
    private void moreToOrderByType(ImageView iv, int orderType, TextView tv) {
        // Null icon and text skip the icon change but still reset priorities, store the order and
        // refresh. onEvent relies on this.
        try {
            if (null != iv && null != tv) {
                //修改排序图标
                checkFalse(iv, tv);
            }

            //重置走优先级
            LitepaldbUtils.getInstance().updateBookMarkAndClassifyInfo();
            // Stored under the key read in initBottomMoreOrderView, so the sort dialog marks this
            // choice next time it is built.
            SPUtils.getInstance().put("orderType", orderType);
            refreshBookshelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A shelf error falls back to recent-read order (0) on the main thread, without changing which
     * sort entry is marked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookShelfError bookShelfErrorEvent) {
        if (null != bookShelfErrorEvent) {
            moreToOrderByType(null, 0, null);  //走优先级
        }
    }
}
