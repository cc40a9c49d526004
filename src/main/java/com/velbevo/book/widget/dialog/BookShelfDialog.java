/*
 * Builds and shows the bookshelf pop-ups from one lazily created shared instance: an "add to"
 * bottom sheet with three target rows, a "move to" bottom list of groups, a centered dialog for
 * naming a group, and a top-right menu of more options. Each tap is turned into a call on a
 * listener interface passed in by the caller, so the dialogs themselves only collect choices and
 * hand them on. The instance keeps the open builders, the current add-to listener, the selected id
 * strings and the sort tag between a show call and the later clicks, and every show call
 * overwrites what the previous one stored. The move-to list and the more-options menu share the
 * moveToDialog field, so opening one replaces the reference to the other.
 */
package com.velbevo.book.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookShelfMoveToBean;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.MaxLimitRecyclerView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds one dialog of each kind at a time; a builder field is non-null only while its dialog is
 * open, because each dismiss path and dismiss listener sets it back to null.
 */
public class BookShelfDialog {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to an instance that is only partly built.
     */
    private static volatile BookShelfDialog instance = null;
    private BaseQuickAdapter<BookShelfMoveToBean, BaseViewHolder> mAdapter;
    /**
     * moveToDialog is also reused by showMoreOptions, so dismiss_move_to closes whichever of the
     * two was opened last.
     */
    private BaseDialog.Builder addToDialog, moveToDialog, addGroupDialog;
    private OnBookShelfAddToListener onBookShelfAddToListener;
    /**
     * Stored by showAddTo and read later by swicthBtnListener and funcRequDatas when a row is
     * tapped.
     */
    private String selectIds, selectJsonIds_0, selectJsonIds_1;
    private List<BookShelfMoveToBean> moveToList;
    /**
     * Starts at -1, the value for which showAddTo returns before any dialog is built.
     */
    private int sortTag = -1;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static BookShelfDialog getInstance() {
        if (instance == null) {
            synchronized (BookShelfDialog.class) {
                if (instance == null) {
                    instance = new BookShelfDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the caller's selection and listener in fields first, so they stay available to the
     * click handlers after this method returns, then inflates the sheet, applies day or night
     * colors, picks the visible rows from sortTag and the selection strings, and shows it as a
     * bottom dialog.
     */
    public void showAddTo(Activity mActivity, int sortTag, String selectIds,
                          String selectJsonIds_0, String selectJsonIds_1,
                          OnBookShelfAddToListener onBookShelfAddToListener) {
        this.onBookShelfAddToListener = onBookShelfAddToListener;
        this.sortTag = sortTag;
        this.selectIds = selectIds;
        this.selectJsonIds_0 = selectJsonIds_0;
        this.selectJsonIds_1 = selectJsonIds_1;

        View view = LayoutInflater.from(mActivity).inflate(R.layout.xpop_bottom_bookshelf_add_to, new FrameLayout(mActivity), false);
        ShapeLinearLayout ll_root_view = view.findViewById(R.id.ll_root_view);
        LinearLayout fattenLy = view.findViewById(R.id.fatten_Ly);
        LinearLayout competitiveLy = view.findViewById(R.id.competitive_Ly);
        LinearLayout collectLy = view.findViewById(R.id.collect_Ly);
        TextView fatten_tv = view.findViewById(R.id.fatten_tv);
        TextView competitive_tv = view.findViewById(R.id.competitive_tv);
        TextView collect_tv = view.findViewById(R.id.collect_tv);
        TextView tv_title = view.findViewById(R.id.tv_title);
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(isNightMode, R.mipmap.fatten_bg, R.mipmap.fatten_bg_night, fattenLy);
        NightModeResource.getInstance().setBackgroundResource(isNightMode, R.mipmap.competitive_bg, R.mipmap.competitive_bg_night, competitiveLy);
        NightModeResource.getInstance().setBackgroundResource(isNightMode, R.mipmap.collect_bg, R.mipmap.collect_bg_night, collectLy);
        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(isNightMode, R.color.white, R.color.color_1c1c1c, ll_root_view);
        NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_444444, R.color.night_coloe_1, fatten_tv, competitive_tv, collect_tv);
        NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_333333, R.color.night_coloe_1, tv_title);
        View tvLine1 = view.findViewById(R.id.tv_line1);
        View tvLine2 = view.findViewById(R.id.tv_line2);
        View tvLine3 = view.findViewById(R.id.tv_line3);
        // With -1 the method returns before any listener or dialog exists, so nothing is shown,
        // but the fields above already hold the new arguments. Values other than -1 to 3 skip
        // every branch and keep the visibility set in the layout.
        if (sortTag == -1) {
            return;
        } else if (sortTag == 0) {
            // sortTag decides which one row to hide: 0 shows all three, 1 hides the collect row, 2
            // hides the fatten row and 3 hides the competitive row.
            fattenLy.setVisibility(View.VISIBLE);
            competitiveLy.setVisibility(View.VISIBLE);
            collectLy.setVisibility(View.VISIBLE);
        } else if (sortTag == 1) {
            fattenLy.setVisibility(View.VISIBLE);
            competitiveLy.setVisibility(View.VISIBLE);
            collectLy.setVisibility(View.GONE);
        } else if (sortTag == 2) {
            fattenLy.setVisibility(View.GONE);
            competitiveLy.setVisibility(View.VISIBLE);
            collectLy.setVisibility(View.VISIBLE);
        } else if (sortTag == 3) {
            fattenLy.setVisibility(View.VISIBLE);
            competitiveLy.setVisibility(View.GONE);
            collectLy.setVisibility(View.VISIBLE);
        }

        // The three divider views are shown only when there is a second selection string; an empty
        // or null selectJsonIds_1 hides all of them.
        if (!TextUtils.isEmpty(selectJsonIds_1)) {
            tvLine1.setVisibility(View.VISIBLE);
            tvLine2.setVisibility(View.VISIBLE);
            tvLine3.setVisibility(View.VISIBLE);
        } else {
            tvLine1.setVisibility(View.GONE);
            tvLine2.setVisibility(View.GONE);
            tvLine3.setVisibility(View.GONE);
        }
        // When only the second selection has content, the fatten and competitive rows are hidden
        // on top of the sortTag choice. For example, sortTag 0 with selectJsonIds_0 empty and
        // selectJsonIds_1 non-empty leaves only the collect row.
        if (TextUtils.isEmpty(selectJsonIds_0) && !TextUtils.isEmpty(selectJsonIds_1)) {
            fattenLy.setVisibility(View.GONE);
            competitiveLy.setVisibility(View.GONE);
        }

        //添加到养肥地
        fattenLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("添加到", "添加到养肥区", "添加到养肥区", 100,
                        0, "", "", 0, 0, 0);

                // Type 1 maps to status "2" in swicthBtnListener; type 2 maps to status "1"; type
                // 3 takes the collect path.
                swicthBtnListener(1);
            }
        }));

        //添加到精品阁
        competitiveLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("添加到", "添加到精品区", "添加到精品区", 200,
                        0, "", "", 0, 0, 0);

                swicthBtnListener(2);
            }
        }));

        //添加到收藏夹
        collectLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("添加到", "添加到收藏夹", "添加到收藏夹", 300,
                        1, "", "", 0, 0, 0);

                swicthBtnListener(3);
            }
        }));

        //bottom_dialog
        addToDialog = new BaseDialog.Builder<BaseDialog.Builder<?>>(mActivity)
                .setContentView(view)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(0);
        addToDialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                // Clearing the fields keeps dismiss_add_to from acting on a closed dialog and stops
                // the shared instance from holding it or its listener.
                addToDialog = null;
                BookShelfDialog.this.onBookShelfAddToListener = null;
            }
        });
        // Shown last, after every click and dismiss listener is attached.
        addToDialog.show();
    }

    /**
     * Recounted on every swicthBtnListener call: one for a non-empty selectJsonIds_0 and, only in
     * the collect case with sortTag 0, one more for a non-empty selectJsonIds_1. It therefore ends
     * at 0, 1 or 2.
     */
    int finishId = 0;

    /**
     * Turns a tapped row into a listener call. With sortTag 0 the request goes out as type "9"
     * carrying selectJsonIds_0; any other sortTag uses type "8" carrying selectIds, and the unused
     * id argument is passed as "". The dialog is not dismissed here except in the collect case for
     * a sortTag other than 0.
     */
    public void swicthBtnListener(int type) {
        finishId = 0;
        if (!TextUtils.isEmpty(selectJsonIds_0)) {
            finishId += 1;
        }

        switch (type) {
            case 1: //养肥区 status=2
                try {
                    // Example: sortTag 0, type 1 and a non-blank selectJsonIds_0 lead to
                    // funcRequDatas("9", 1, "2", "", selectJsonIds_0, ...). With sortTag 3 and
                    // blank selectIds nothing is sent, and the sheet stays open.
                    if (sortTag == 0) {
                        if (!StringUtils.isTrimEmpty(selectJsonIds_0)) {
                            funcRequDatas("9", 1, "2", "", selectJsonIds_0, "添加到/养肥");
                        }
                    } else {
                        if (!StringUtils.isTrimEmpty(selectIds)) {
                            funcRequDatas("8", 1, "2", selectIds, "", "添加到/养肥");
                        }
                    }
                } catch (Exception e) {
                    LogErrorUtils.e("获取数据异常 ：" + e);
                }
                break;
            case 2: //精品阁 status=1
                try {
                    if (sortTag == 0) {
                        if (!StringUtils.isTrimEmpty(selectJsonIds_0)) {
                            funcRequDatas("9", 1, "1", "", selectJsonIds_0, "添加到/精品");
                        }
                    } else {
                        if (!StringUtils.isTrimEmpty(selectIds)) {
                            funcRequDatas("8", 1, "1", selectIds, "", "添加到/精品");
                        }
                    }
                } catch (Exception e) {
                    LogErrorUtils.e("获取数据异常 ：" + e);
                }
                break;
            case 3://收藏夹
                // With sortTag 0 both halves can fire in order: the first selection is sent
                // through funcRequDatas as type "7" with an empty status, and then the second is
                // passed straight to onCollectBookAsyncTask with the literal 2 as its first
                // argument. TextUtils.isEmpty is used here, so a string of only spaces still
                // triggers a call.
                if (sortTag == 0) {
                    if (!TextUtils.isEmpty(selectJsonIds_1)) {
                        finishId += 1;
                    }
                    if (!TextUtils.isEmpty(selectJsonIds_0)) {
                        funcRequDatas("7", 1, "", "", selectJsonIds_0, "添加到/收藏夹");
                    }
                    if (!TextUtils.isEmpty(selectJsonIds_1)) {
                        if (onBookShelfAddToListener != null) {
                            onBookShelfAddToListener.onCollectBookAsyncTask(2, selectJsonIds_1, "添加到/我的听台", selectJsonIds_0, selectJsonIds_1, sortTag);
                        }
                    }
                } else {
                    // For any other sortTag the collect option only shows a message and closes the
                    // sheet, which also clears addToDialog and the listener through the dismiss
                    // listener set in showAddTo.
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1794));
                    addToDialog.dismiss();
                }
                break;
        }
    }

    /**
     * @param type	"7", "8", "9"
     * @param status	"1"--精品，"2"--养肥
     */
    public void funcRequDatas(String type, int page, String status, String selectIds, String selectJsonIds,
                              String msg) {
        // Adds the stored selections and sortTag to the arguments. Once the sheet has been
        // dismissed the listener field is null, so a late call does nothing.
        if (onBookShelfAddToListener != null) {
            onBookShelfAddToListener.onFuncRequDatas(type, page, status, selectIds, selectJsonIds, msg, selectJsonIds_0, selectJsonIds_1, sortTag);
        }
    }

    /**
     * Implemented by the caller, which does the actual work for each selection.
     */
    public interface OnBookShelfAddToListener {
        void onCollectBookAsyncTask(int finishId, String selectJsonIds_1, String msg, String selectJsonIds_0, String selectJsonIds, int sortTag);

        void onFuncRequDatas(String type, int page, String status, String selectIds, String selectJsonIds,
                             String msg, String selectJsonIds_0, String selectJsonIds_1, int sortTag);
    }

    /**
     * Setting the field to null after dismissing makes a second call a no-op.
     */
    public void dismiss_add_to() {
        if (addToDialog != null) {
            addToDialog.dismiss();
            addToDialog = null;
        }
    }


    /**
     * Rebuilds the row list from the given groups, keeping their order. Types 2, 5 and 3 each
     * become one row and any other type is skipped. The list must not be null, because the
     * for-each loop dereferences it.
     */
    public void showMoveTo(Activity mActivity, List<GroupBean> list,
                           OnBookShelfMoveToListener onBookShelfMoveToListener) {
        if (moveToList == null) {
            moveToList = new ArrayList<>();
        }
        // The list object is reused if an earlier move-to dialog is still holding it and is
        // cleared so old rows do not remain; after a dismiss it is null and is created fresh.
        moveToList.clear();
        for (GroupBean model : list) {
            if (model.getType() == 2) {
                // A type 2 row shows the group's own name; the type 5 and type 3 rows show fixed
                // string resources in place of a group name.
                moveToList.add(new BookShelfMoveToBean(2, R.mipmap.move_to_icon2, model.getClassName(), model));
            } else if (model.getType() == 5) {
                moveToList.add(new BookShelfMoveToBean(5, R.mipmap.move_to_icon3, AppUtils.getContext().getString(R.string.text10528), model));
            } else if (model.getType() == 3) {
                moveToList.add(new BookShelfMoveToBean(3, R.mipmap.move_to_icon1, AppUtils.getContext().getString(R.string.bag_page), model));
            }
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.xpop_bottom_bookshelf_move_to, new FrameLayout(mActivity), false);
        View lineview = view.findViewById(R.id.lineview);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ShapeLinearLayout ll_root_view = view.findViewById(R.id.ll_root_view);
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(isNightMode, R.color.white, R.color.color_1c1c1c, ll_root_view);
        NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_333333, R.color.night_coloe_1, tv_title);
        NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.color_d4d4d4, R.color.color_545454, lineview);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        MaxLimitRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        recyclerView.setHasFixedSize(true);
        // The adapter is backed by moveToList itself, so a position from a click indexes the same
        // row the adapter drew.
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<BookShelfMoveToBean, BaseViewHolder>(R.layout.item_bookshelf_move_to, moveToList) {
            @Override
            protected void convert(BaseViewHolder helper, BookShelfMoveToBean model) {
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_name.setText(model.getName());
                // A type 5 row is drawn in red with no count. A type 2 row shows its group's
                // bookmark count, for example 12 bookmarks give "12本"; if the group or its
                // bookmark list is null, the count text is left unchanged. Other types show no
                // count.
                if (model.getType() == 5) {
                    tv_name.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    tv_num.setVisibility(View.GONE);
                } else if (model.getType() == 2) {
                    tv_name.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                    tv_num.setVisibility(View.VISIBLE);
                    if (model != null && model.getGroupBean() != null && model.getGroupBean().getBookMarkModels() != null) {
                        tv_num.setText(model.getGroupBean().getBookMarkModels().size() + "本");
                    }
                } else {
                    tv_name.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                    tv_num.setVisibility(View.GONE);
                }
                // getImg holds the mipmap id chosen above, loaded as a local image.
                GlideUtil.loadLocalImage(mActivity, model.getImg(), iv_icon);
            }
        });
        tv_cancel.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moveToDialog != null) {
                    moveToDialog.dismiss();
                    moveToDialog = null;
                }
            }
        }));

        // A type 5 row asks the listener to add a group. Other rows act only when their group has
        // a non-empty id, and then pass groupType 1 for type 3 or 3 for type 2. The open builder
        // is passed along so the listener can close it, and nothing is called once moveToDialog is
        // null.
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookShelfMoveToBean model = moveToList.get(position);
                //添加分组
                if (model.getType() == 5) {
                    if (onBookShelfMoveToListener != null && moveToDialog != null) {
                        onBookShelfMoveToListener.addGroup(moveToDialog);
                    }
                } else {
                    GroupBean groupBean = model.getGroupBean();
                    if (!TextUtils.isEmpty(groupBean.getGroupId())) {
                        if (model.getType() == 3) {
                            if (onBookShelfMoveToListener != null && moveToDialog != null) {
                                onBookShelfMoveToListener.addGroup_Other(moveToDialog, groupBean, 1);
                            }
                        } else {
                            if (onBookShelfMoveToListener != null && moveToDialog != null) {
                                onBookShelfMoveToListener.addGroup_Other(moveToDialog, groupBean, 3);
                            }
                        }
                    }
                }
            }
        }));
        //bottom_dialog
        moveToDialog = new BaseDialog.Builder<BaseDialog.Builder<?>>(mActivity)
                .setContentView(view)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(0);
        // Dropping the adapter and the list as well as the builder lets the next showMoveTo start
        // from a new list.
        moveToDialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                moveToDialog = null;
                mAdapter = null;
                moveToList = null;
            }
        });
        moveToDialog.show();
    }

    public interface OnBookShelfMoveToListener {
        void addGroup_Other(BaseDialog.Builder<?> dialog, GroupBean item, int groupType);

        void addGroup(BaseDialog.Builder<?> dialog);
    }

    /**
     * Because showMoreOptions stores its menu in the same field, this also closes that menu.
     */
    public void dismiss_move_to() {
        if (moveToDialog != null) {
            moveToDialog.dismiss();
            moveToDialog = null;
        }
    }


    //添加修改分组dialog
    public void dismissAddGroupDialog() {
        // Null after dismissing so a repeated call does nothing.
        if (addGroupDialog != null) {
            addGroupDialog.dismiss();
            addGroupDialog = null;
        }
    }

    /**
     * Shows a centered dialog with the given title and hint. Prefixing "" turns a null title or
     * hint into the text "null". Confirm hands the raw typed name to the listener without trimming
     * or checking it, and leaves the dialog open. The listener closes it through the passed
     * builder or through dismissAddGroupDialog.
     */
    public void addOrUpdateGroup(Activity mActivity, OnBookShelfAddGroupListener onBookShelfAddGroupListener,
                                 boolean isAdd, String title, String hint) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.xpop_bottom_bookshelf_add_group, new FrameLayout(mActivity), false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ShapeEditText set_name = view.findViewById(R.id.set_name);
        ShapeButton sb_cancel = view.findViewById(R.id.sb_cancel);
        ShapeButton sb_confirm = view.findViewById(R.id.sb_confirm);
        tv_title.setText("" + title);
        set_name.setHint("" + hint);
        sb_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addGroupDialog != null) {
                    addGroupDialog.dismiss();
                    addGroupDialog = null;
                }
            }
        });
        sb_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on confirm if either the listener or the dialog reference is
                // null.
                if (onBookShelfAddGroupListener != null) {
                    String groupName = set_name.getText().toString();
                    if (addGroupDialog != null) {
                        onBookShelfAddGroupListener.onConfirm(addGroupDialog, groupName);
                    }
                }
            }
        });

        //center_dialog
        addGroupDialog = new BaseDialog.Builder<BaseDialog.Builder<?>>(mActivity)
                .setContentView(view)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(0);
        // Clears the field however the dialog closes, so dismissAddGroupDialog afterwards is a
        // no-op.
        addGroupDialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                addGroupDialog = null;
            }
        });

        //dialog弹出后延迟200毫秒弹出软键盘
        addGroupDialog.addOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(BaseDialog dialog) {
                // A Single that emits 0 serves only as a timer: after the delay, onSuccess asks
                // for the keyboard on the name field, and errors are ignored. The subscription is
                // not stored, so nothing cancels it.
                Single.create(new SingleOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                        emitter.onSuccess(0);
                    }
                }).delay(200, TimeUnit.MILLISECONDS)
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Integer response) {
                                KeyboardUtils.showSoftInput(set_name);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
        addGroupDialog.show();
    }


    //更多操作 弹出框
    public void showMoreOptions(Activity mActivity, OnMoreOptionListener onMoreOptionListener) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.xpop_bookshelf_function, new FrameLayout(mActivity), false);
        View view_line1 = contentView.findViewById(R.id.view_line1);
        View view_line2 = contentView.findViewById(R.id.view_line2);
        TextView tv_edit = contentView.findViewById(R.id.tv_edit);
        TextView tv_rename = contentView.findViewById(R.id.tv_rename);
        TextView tv_delete = contentView.findViewById(R.id.tv_delete);
        ShapeLinearLayout sll_view = contentView.findViewById(R.id.sll_view);
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_333333, R.color.night_coloe_3, tv_edit, tv_rename, tv_delete);
        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(isNightMode, R.color.white, R.color.color_1c1c1c, sll_view);
        NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.color_dcdcdc, R.color.color_666666, view_line1, view_line2);

        LinearLayout ll_edit = contentView.findViewById(R.id.ll_edit);
        LinearLayout ll_rename = contentView.findViewById(R.id.ll_rename);
        LinearLayout ll_delete = contentView.findViewById(R.id.ll_delete);
        ll_edit.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moveToDialog != null) {
                    moveToDialog.dismiss();
                    moveToDialog = null;
                }
                onMoreOptionListener.onEdit();
            }
        }));
        ll_rename.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moveToDialog != null) {
                    moveToDialog.dismiss();
                    moveToDialog = null;
                }
                onMoreOptionListener.onReName();
            }
        }));
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moveToDialog != null) {
                    moveToDialog.dismiss();
                    moveToDialog = null;
                }
                onMoreOptionListener.onDelete();
            }
        });
        // Unlike the other dialogs here, no animation style is set, so the builder's default
        // applies.
        moveToDialog = new BaseDialog.Builder<BaseDialog.Builder<?>>(mActivity)
                .setGravity(Gravity.TOP | Gravity.RIGHT)
                .setContentView(contentView);
        // Only the builder reference is cleared here; the move-to adapter and list fields are left
        // as they are.
        moveToDialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                moveToDialog = null;
            }
        });
        moveToDialog.show();
    }

    public interface OnBookShelfAddGroupListener {
        void onConfirm(BaseDialog.Builder<?> dialog, String groupName);
    }

    public interface OnMoreOptionListener {
        void onEdit();

        void onReName();

        void onDelete();
    }

    /**
     * Drops only the adapter reference; moveToList and any open dialog stay as they are.
     */
    public void releaseAdapter() {
        if (mAdapter != null) {
            mAdapter = null;
        }
    }
}
