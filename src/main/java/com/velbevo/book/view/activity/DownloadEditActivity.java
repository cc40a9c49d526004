/*
 * Shows the queued chapter downloads grouped by book, lets the user select chapters, and deletes
 * the selected ones from the download queue. initView wires the click handlers and the adapter,
 * then calls initData, which reads the download manager's tasks, builds one header per book in
 * mtts and expands them. mtts is shared with the adapter. Selection is kept both in each item's
 * checked flag and in the removes list, and every selection change ends in setBtnText to refresh
 * the delete button and the empty view. deleteTask drops the selected chapters from the manager
 * queue and from mtts, and finish posts a DownloadEditEvent saying whether anything was deleted.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.DownLoadSingleDownTaskBean;
import com.velbevo.book.bean.DownloadTTSFirst;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.DownloadEditEvent;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.DownloadEditAdapter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownloadEditActivity extends SolvovexBaseActivity {
    @BindView(R.id.header_left_tv)
    TextView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stv_delete_task)
    ShapeTextView stvDeleteTask;
    @BindView(R.id.ll_parent_view)
    LinearLayout llParentView;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;

    private LinearLayoutManager linearLayoutManager;
    private DownloadEditAdapter mAdapter;
    /**
     * Read from the launch extras; its only use is choosing the value finish reports: 2 when true,
     * 1 otherwise.
     */
    private boolean isIntoPause;
    /**
     * Chapters currently selected for deletion. Every add is guarded by contains, so each chapter
     * appears at most once, and the list's size drives the delete button label.
     */
    private List<DownloadTTSSecond> removes = new ArrayList<>();

    /**
     * Set by deleteTask so that finish marks the posted event with type 1.
     */
    private boolean isDeleteTask = false;

    /**
     * Starts this screen with the given flag as the "isIntoPause" extra. FLAG_ACTIVITY_NEW_TASK
     * lets callers pass a non-Activity context, and a failed launch is logged instead of thrown.
     */
    public static void startDownloadEditActivity(Context context,boolean isIntoPause) {
        try {
            Intent intent = new Intent(context, DownloadEditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isIntoPause",isIntoPause);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startDownloadEditActivity异常 ：" + e);
        }

    }

    @Override
    public void getExtrasData(Bundle bundle) {
        if (bundle != null){
            // A null bundle or a missing key leaves isIntoPause false.
            isIntoPause = bundle.getBoolean("isIntoPause",false);
        }
    }

    /**
     * 设置布局
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_download_edit;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The right header button only closes the screen; closing goes through the overridden
        // finish, which posts the result event.
        headerRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Select-all toggle where the current label decides the direction. When the label equals
        // text20084, every header and chapter is checked, each chapter is added to removes once,
        // and the label becomes cancelall. Otherwise everything is unchecked, each chapter is
        // taken out of removes, and the label goes back to text20084. An empty label does nothing.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(headerLeftTv.getText().toString())) {
                    if (AppUtils.getContext().getString(R.string.text20084).equals(headerLeftTv.getText().toString())) {
                        headerLeftTv.setText(AppUtils.getContext().getString(R.string.cancelall));
                        // Only header entries (type 1) are visited. Their sub-items cover every
                        // chapter, so chapter rows in the same flat list need no separate pass.
                        for (MultiItemEntity multiItemEntity : mtts) {
                            if (multiItemEntity.getItemType() == 1) {
                                DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) multiItemEntity;
                                downloadTTSFirst.setChecked(true);
                                for (DownloadTTSSecond DownloadTTSSecond : downloadTTSFirst.getSubItems()) {
                                    DownloadTTSSecond.setChecked(true);
                                    if (!removes.contains(DownloadTTSSecond)) {
                                        removes.add(DownloadTTSSecond);
                                    }
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        headerLeftTv.setText(AppUtils.getContext().getString(R.string.text20084));
                        for (MultiItemEntity multiItemEntity : mtts) {
                            if (multiItemEntity.getItemType() == 1) {
                                DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) multiItemEntity;
                                downloadTTSFirst.setChecked(false);
                                for (DownloadTTSSecond DownloadTTSSecond : downloadTTSFirst.getSubItems()) {
                                    DownloadTTSSecond.setChecked(false);
                                    removes.remove(DownloadTTSSecond);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    setBtnText();
                }
            }
        }));
        // Delete prompts only when something is selected, and the removal runs only after the user
        // confirms.
        stvDeleteTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (removes.size() > 0) {
                    showMessageDialog()
                            .setTitle(getString(R.string.tips)).setConfirm(getString(R.string.bt_yes))
                              .setMessage(getString(R.string.text10803))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    deleteTask();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();
                }

            }
        });
        // Returning 300 pixels of extra layout space makes the list lay out rows beyond the
        // visible area ahead of scrolling.
        linearLayoutManager = new LinearLayoutManager(AppUtils.getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the mtts list itself, so initData and deleteTask change what is
        // shown by editing mtts and then notifying.
        mAdapter = new DownloadEditAdapter(mtts);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a book header's check area flips the whole group: every chapter takes
                // the header's new state and is added to or removed from removes to match.
                if (view.getId() == R.id.ll_check_parent) {
                    if (adapter.getItemViewType(position) == 1) {
                        DownloadTTSFirst downloadTTSFirst = (DownloadTTSFirst) adapter.getItem(position);
                        if (downloadTTSFirst != null) {
                            // groups in state 2 or 3 cannot be toggled
                            if (downloadTTSFirst.getGroupState() == 2 || downloadTTSFirst.getGroupState() == 3) {
                                return;
                            }
                            downloadTTSFirst.setChecked(!downloadTTSFirst.isChecked());
                            List<DownloadTTSSecond> subItems = downloadTTSFirst.getSubItems();
                            boolean checked = downloadTTSFirst.isChecked();
                            for (DownloadTTSSecond DownloadTTSSecond : subItems) {
                                DownloadTTSSecond.setChecked(checked);
                                if (checked) {
                                    if (!removes.contains(DownloadTTSSecond)) {
                                        removes.add(DownloadTTSSecond);
                                    }
                                } else {
                                    removes.remove(DownloadTTSSecond);
                                }
                            }
                            // Refreshes the header row plus its expanded chapters directly below
                            // it. For a header at position 4 with 3 chapters, rows 4 through 7 are
                            // notified.
                            int positionIndex = 1;
                            if (subItems != null && subItems.size() > 0) {
                                positionIndex += subItems.size();
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyItemRangeChanged(position, positionIndex);
                            }
                        }
                        setBtnText();
                        // After any toggle the select-all label is recomputed: it becomes
                        // cancelall only when every chapter in every group is checked, and
                        // text20084 otherwise. The break leaves only the inner loop, so later
                        // groups are still scanned, but they can never set isCheck back to true.
                        boolean isCheck = true;
                        for (MultiItemEntity multiItemEntity : mtts) {
                            if (multiItemEntity.getItemType() == 1) {
                                for (DownloadTTSSecond DownloadTTSSecond : ((DownloadTTSFirst) multiItemEntity).getSubItems()) {
                                    if (!DownloadTTSSecond.isChecked()) {
                                        isCheck = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (headerLeftTv != null) {
                            if (isCheck) {
                                headerLeftTv.setText(AppUtils.getContext().getString(R.string.cancelall));
                            } else {
                                headerLeftTv.setText(AppUtils.getContext().getString(R.string.text20084));
                            }
                        }
                    }
                } else if (view.getId() == R.id.ll_second_parent) {
                    // Tapping a single chapter flips it, updates removes and the select-all label
                    // as above, then brings its parent header in line.
                    if (adapter.getItemViewType(position) == 2) {
                        DownloadTTSSecond item = (DownloadTTSSecond) adapter.getItem(position);
                        if (item != null) {
                            item.setChecked(!item.isChecked());
                            mAdapter.notifyItemChanged(position);
                            if (item.isChecked()) {
                                if (!removes.contains(item)) {
                                    removes.add(item);
                                }
                            } else {
                                removes.remove(item);
                            }

                            setBtnText();
                            boolean isCheck = true;
                            for (MultiItemEntity multiItemEntity : mtts) {
                                if (multiItemEntity.getItemType() == 1) {
                                    for (DownloadTTSSecond DownloadTTSSecond : ((DownloadTTSFirst) multiItemEntity).getSubItems()) {
                                        if (!DownloadTTSSecond.isChecked()) {
                                            isCheck = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (headerLeftTv != null) {
                                if (isCheck) {
                                    headerLeftTv.setText(AppUtils.getContext().getString(R.string.cancelall));
                                } else {
                                    headerLeftTv.setText(AppUtils.getContext().getString(R.string.text20084));
                                }
                            }

                            // getParentPosition finds the header row that owns this chapter. A
                            // negative result or a missing header ends the handler with only the
                            // chapter updated.
                            int positionByAll = mAdapter.getParentPosition(item);
                            DownloadTTSFirst downloadTTSFirst = null;
                            if (positionByAll >= 0) {
                                downloadTTSFirst = (DownloadTTSFirst) mAdapter.getItem(positionByAll);
                            }
                            if (downloadTTSFirst == null) {
                                return;
                            }
                            if (!item.isChecked()) {
                                //如果点击的item是取消选中，则当前的parent也应该被取消选中
                                downloadTTSFirst.setChecked(false);
                                mAdapter.notifyItemChanged(positionByAll);
                            } else {
                                //如果点击是选中，则首先判断parent下其他sub是不是都被选中了，都被选中，则将parent也选中
                                if (downloadTTSFirst.hasSubItem()) {
                                    // The return inside this loop leaves the header unchecked as
                                    // soon as one sibling is still unchecked.
                                    for (DownloadTTSSecond DownloadTTSSecond : downloadTTSFirst.getSubItems()) {
                                        if (!DownloadTTSSecond.isChecked()) {
                                            return;
                                        }
                                    }
                                    downloadTTSFirst.setChecked(true);
                                    mAdapter.notifyItemChanged(positionByAll);
                                }
                            }
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // initData runs after setAdapter, so mAdapter is already set when it calls setNewData and
        // expandAll.
        initData();

        // Applies day or night colors to the three header views, using the nightMode value held by
        // the base class.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode,null, null, headerLeftTv,headerTitleTv, headerRightTv);

    }

    @Override
    protected void nightModeChange() {
        // Re-reads night mode from the reading settings before recoloring the header and the page
        // background.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe( nightMode, null,null, headerLeftTv, headerTitleTv, headerRightTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,R.color.color_1c1c1c, llParentView);
     }


    /**
     * For each selected chapter, the matching task is first removed from the download manager's
     * queue, then the chapter is removed from mtts. A match needs an equal book id and an equal
     * chapter id. In the queue, an entry with an empty book id never matches, and only the first
     * match is removed for each chapter. Afterwards the list is redrawn, removes is cleared, the
     * button and empty view are refreshed, and isDeleteTask is set for finish.
     */
    public void deleteTask() {
        for (DownloadTTSSecond removeItem : removes) {
            Iterator<DownLoadSingleDownTaskBean> queueIterator = TTSS3DownloadManager.getInstance().getDownloadQueue().iterator();
            while (queueIterator.hasNext()) {
                DownLoadSingleDownTaskBean taskBean = queueIterator.next();
                DownloadTTSSecond queuedItem = taskBean.getDownloadTTSSecond();
                if (!TextUtils.isEmpty(queuedItem.getBookId()) && queuedItem.getBookId().equals(removeItem.getBookId()) && queuedItem.getChapterId() == removeItem.getChapterId()) {
                    queueIterator.remove();
                    break;
                }
            }

            //遍历mtts中的内容，移除相应章节的内容
            Iterator<MultiItemEntity> it = mtts.iterator();
            while (it.hasNext()) {
                MultiItemEntity entity = it.next();
                if (entity.getItemType() == 1) {
                    DownloadTTSFirst level0Item = (DownloadTTSFirst) entity;
                    for (DownloadTTSSecond level1Item : level0Item.getSubItems()) {
                        if (TextUtils.equals(level1Item.getBookId(), removeItem.getBookId()) && level1Item.getChapterId() == removeItem.getChapterId()) {
                            // Removing from the sub-item list inside the for-each is followed
                            // directly by break, so the loop never continues over the changed
                            // list. A header left with no chapters is removed from mtts as well.
                            level0Item.getSubItems().remove(level1Item);
                            if (level0Item.getSubItems().isEmpty()) {
                                it.remove();
                            }
                            break;
                        }
                    }


                } else {
                    // Entries that are not headers are chapter rows in the flat list. The break
                    // ends the scan of mtts at the first flat row that matches this chapter.
                    DownloadTTSSecond level1Item = (DownloadTTSSecond) entity;
                    if (TextUtils.equals(level1Item.getBookId(), removeItem.getBookId()) && level1Item.getChapterId() == removeItem.getChapterId()) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        removes.clear();
        setBtnText();
        isDeleteTask = true;
        ToastUtils.showShort("Removed");
    }

    /**
     * Refreshes the delete button from removes. With N chapters selected it uses the solid
     * color_ff5252 and the label 删除（N章）, for example 删除（2章） for two chapters; with none it uses
     * color_80ff5252 and the bare label. When mtts is empty it also hides the select-all header
     * view and shows the placeholder; otherwise it shows the list.
     */
    private void setBtnText() {
        if (stvDeleteTask != null) {
            if (removes.size() > 0) {
                ShapeDrawableBuilder builder = stvDeleteTask.getShapeDrawableBuilder();
                builder.setSolidColor(AppUtils.getContext().getResources().getColor(R.color.color_ff5252));
                builder.intoBackground();
                stvDeleteTask.setText("删除（" + removes.size() + "章）");
            } else {
                ShapeDrawableBuilder builder = stvDeleteTask.getShapeDrawableBuilder();
                builder.setSolidColor(AppUtils.getContext().getResources().getColor(R.color.color_80ff5252));
                builder.intoBackground();
                stvDeleteTask.setText("删除");
            }
        }
        if (mtts.isEmpty()) {
            gone(headerLeftTv);
            dealWeithNoData(false);
        }else {
            dealWeithNoData(true);
        }
    }

    /**
     * Flat data list shared with the adapter. It holds book headers (type 1) and, once they are
     * expanded, their chapter rows.
     */
    List<MultiItemEntity> mtts = new ArrayList<>();

    /**
     * Rebuilds mtts from the download manager's tasks. Chapters are bucketed by book id, each
     * bucket becomes an unchecked header named after its first chapter's book name, and every
     * chapter is reset to unchecked. Groups follow HashMap key order, so group order need not
     * match task order, while chapters inside a group keep task order. For example, tasks A1, B1,
     * A2 give group A holding A1 then A2, and group B holding B1.
     */
    private void initData() {
        mtts.clear();
        //按照bookId分类
        List<DownloadTTSSecond> taskOrder = TTSS3DownloadManager.getInstance().getTask();
        Map<String, List<DownloadTTSSecond>> bookMap = new HashMap();
        for (DownloadTTSSecond task : taskOrder) {
            List<DownloadTTSSecond> bookTasks = bookMap.get(task.getBookId());
            if (bookTasks == null) {
                bookTasks = new ArrayList();
                bookTasks.add(task);
                bookMap.put(task.getBookId(), bookTasks);
            } else {
                bookTasks.add(task);
            }


        }
        for (String bookId : bookMap.keySet()) {
            List<DownloadTTSSecond> bookTasks = bookMap.get(bookId);
            if (bookTasks != null && bookTasks.size() > 0) {
                DownloadTTSFirst rebackTaskList = new DownloadTTSFirst();
                rebackTaskList.setChecked(false);
                rebackTaskList.setName(bookTasks.get(0).getBookName());
                for (DownloadTTSSecond task : bookTasks) {
                    task.setChecked(false);
                    rebackTaskList.addSubItem(task);
                }
                mtts.add(rebackTaskList);
            }
        }
        if (mAdapter != null) {
            // Hands the rebuilt list to the adapter and expands every group, so chapter rows show
            // at once.
            mAdapter.setNewData(mtts);
            mAdapter.expandAll();
        }
        setBtnText();

    }

    @Override
    public void finish() {
        super.finish();
        DownloadEditEvent event = new DownloadEditEvent();
        if (isDeleteTask) {
            event.setType(1);
        }
        if (isIntoPause) {
            event.setIsIntoPause(2);
        } else {
            event.setIsIntoPause(1);
        }
        EventBus.getDefault().post(event);
    }
    /**
     * show true means there is data, so the list is shown and the placeholder hidden. With show
     * false, the placeholder depends on connectivity: offline shows the network-error text and
     * icon and leaves seeMore visible, while online shows the empty-data text and icon and hides
     * seeMore. In every case, a seeMore click rechecks the network and, when connected, reruns
     * this method with the same flag. Exceptions are caught and printed.
     */
    public void dealWeithNoData(final boolean show) {
        try {
            if (show) {
                this.noDataLy.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    this.textHint.setText(R.string.net_error_relink);
                    this.seeMore.setText(R.string.text10070);
                    ViewUtils.setSeeMoreColorAndDrawable(this.seeMore);
                    this.noDataImg.setImageResource(R.mipmap.neterror_icon);
                    this.noDataLy.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                } else {
                    this.textHint.setText(R.string.text10812);
                    this.seeMore.setText(R.string.text10070);
                    this.seeMore.setVisibility(View.GONE);
                    ViewUtils.setSeeMoreColorAndDrawable(this.seeMore);
                    this.noDataImg.setImageResource(R.mipmap.empty_data);
                    this.noDataLy.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                }
            }
            this.seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    } else {
                        dealWeithNoData(show);
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
