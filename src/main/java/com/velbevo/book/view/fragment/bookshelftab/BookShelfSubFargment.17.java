package com.velbevo.book.view.fragment.bookshelftab;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.iview.IBookShelfSubView;

/**
 * 描述: 书架切换
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * This is the current shelf filter code, 1 to 12, where 1 is all books. The dialog is rebuilt
     * on every call and reads this value to preselect a box, so the choice persists between
     * openings.
     */
    int bookShelfFilter = 1;
    LinearLayout dialogLoyout;
    AppCompatCheckBox bfFilterAll;
    AppCompatCheckBox bfFilterGxzt1;
    AppCompatCheckBox bfFilterGxzt2;
    AppCompatCheckBox bfFilterGxzt3;
    AppCompatCheckBox bfFilterYdzt1;
    AppCompatCheckBox bfFilterYdzt2;
    AppCompatCheckBox bfFilterYdzt3;
    AppCompatCheckBox bfFilterZpzt1;
    AppCompatCheckBox bfFilterZpzt2;
    AppCompatCheckBox bfFilterZpzt3;
    AppCompatCheckBox bfFilterGm1;
    AppCompatCheckBox bfFilterGm2;

    /**
     * 筛选dialog
     */
    private void showFilterDialog() {
        // The dialog is built fresh on each call. It preselects the box for bookShelfFilter, and
        // any option tap either applies the new filter and closes, or leaves things as they were.
        try {
            showOrHideEditView(false);
            // The FrameLayout is used only so the root's layout params are resolved. With
            // attachToRoot false, the inflated view is not added to it.
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.xpop_book_shelf_filter_dialog, new FrameLayout(mActivity), false);
            // This is looked up in the dialog's own view and is separate from the fragment's bound
            // linearLayout field.
            dialogLoyout = contentView.findViewById(R.id.linearLayout);
            // These fields are reassigned each time the dialog opens. The handlers read the
            // fields, so they always act on the boxes of the dialog built last.
            bfFilterAll = contentView.findViewById(R.id.bf_filter_all);
            bfFilterGxzt1 = contentView.findViewById(R.id.bf_filter_gxzt_1);
            bfFilterGxzt2 = contentView.findViewById(R.id.bf_filter_gxzt_2);
            bfFilterGxzt3 = contentView.findViewById(R.id.bf_filter_gxzt_3);
            bfFilterYdzt1 = contentView.findViewById(R.id.bf_filter_ydzt_1);
            bfFilterYdzt2 = contentView.findViewById(R.id.bf_filter_ydzt_2);
            bfFilterYdzt3 = contentView.findViewById(R.id.bf_filter_ydzt_3);
            bfFilterZpzt1 = contentView.findViewById(R.id.bf_filter_zpzt_1);
            bfFilterZpzt2 = contentView.findViewById(R.id.bf_filter_zpzt_2);
            bfFilterZpzt3 = contentView.findViewById(R.id.bf_filter_zpzt_3);
            bfFilterGm1 = contentView.findViewById(R.id.bf_filter_gm_1);
            bfFilterGm2 = contentView.findViewById(R.id.bf_filter_gm_2);
            TextView tvGxzt = contentView.findViewById(R.id.tv_gxzt);
            TextView tvYdzt = contentView.findViewById(R.id.tv_ydzt);
            TextView tvZpzt = contentView.findViewById(R.id.tv_zpzt);
            TextView tvGmzt = contentView.findViewById(R.id.tv_gmzt);
            boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_333333, R.color.night_coloe_1, tvGxzt, tvYdzt, tvZpzt, tvGmzt);
            NightModeResource.getInstance().setBackgroundResource(isNightMode, R.drawable.shape_bg_f7f7f7_radius_7, R.drawable.shape_2d2d2d_7, dialogLoyout);
            // All options get the day or night text colour first. The switch below then turns only
            // the selected one white, so this call must stay before it or the white would be
            // overwritten.
            NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_666666, R.color.color_b7b7b7,
                    bfFilterAll, bfFilterGxzt1, bfFilterGxzt2, bfFilterGxzt3, bfFilterYdzt1, bfFilterYdzt2, bfFilterYdzt3, bfFilterZpzt1, bfFilterZpzt2, bfFilterZpzt3, bfFilterGm1, bfFilterGm2);
            // Codes follow the box order: 2 to 4 are the 3, 7 and 30 day update boxes, 5 to 7 the
            // ydzt boxes, 8 to 10 the zpzt boxes, and 11 and 12 the gm boxes. For example, 9
            // checks bfFilterZpzt2 (完本).
            switch (bookShelfFilter) {
                case 2: //3日内更新
                    bfFilterGxzt1.setChecked(true);
                    bfFilterGxzt1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 3:
                    bfFilterGxzt2.setChecked(true);
                    bfFilterGxzt2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 4:
                    bfFilterGxzt3.setChecked(true);
                    bfFilterGxzt3.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 5:
                    bfFilterYdzt1.setChecked(true);
                    bfFilterYdzt1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 6:
                    bfFilterYdzt2.setChecked(true);
                    bfFilterYdzt2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 7:
                    bfFilterYdzt3.setChecked(true);
                    bfFilterYdzt3.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 8://连载
                    bfFilterZpzt1.setChecked(true);
                    bfFilterZpzt1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 9://完本
                    bfFilterZpzt2.setChecked(true);
                    bfFilterZpzt2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 10://已下载
                    bfFilterZpzt3.setChecked(true);
                    bfFilterZpzt3.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 11://已购买
                    bfFilterGm1.setChecked(true);
                    bfFilterGm1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 12://未购买
                    bfFilterGm2.setChecked(true);
                    bfFilterGm2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                // This branch covers 1, the starting value, and any code not listed above, so an
                // unknown value shows as 全部书籍.
                default://全部书籍
                    bfFilterAll.setChecked(true);
                    bfFilterAll.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
            }
            new BaseDialog.Builder<>(mActivity)
                    .setContentView(contentView)
                    .setAnimStyle(0)
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .setOnClickListener(R.id.dialog_view, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // Tapping this view closes the dialog without changing the filter or
                            // logging an event.
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_all, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // Tapping a box that is already checked toggles it off, so it is
                            // checked again here. Picking the active filter only closes the
                            // dialog. Nothing is logged, no box is reset and dialogDissLogic is
                            // not called.
                            if (bookShelfFilter == 1) {
                                bfFilterAll.setChecked(true);
                                dialog.dismiss();
                            } else {
                                // The event is logged before bookShelfFilter is reassigned, so it
                                // records the filter being left, not the one picked. Every handler
                                // below keeps this order, and moving the assignment above the call
                                // would log the new code instead.
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "全部书籍", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 1;
                                // Every box is cleared before the new one is checked, so exactly
                                // one option shows as selected.
                                setChboxAllFalse();
                                bfFilterAll.setChecked(true);
                                // Each option passes its own fixed number here, and no two options
                                // share one. Copying a handler for a new option means giving it
                                // its own value.
                                dialogDissLogic(7623);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_gxzt_1, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (bookShelfFilter == 2) {
                                bfFilterGxzt1.setChecked(true);
                                dialog.dismiss();
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "3日内更新", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 2;
                                setChboxAllFalse();
                                bfFilterGxzt1.setChecked(true);
                                dialogDissLogic(7639);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_gxzt_2, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (bookShelfFilter == 3) {
                                bfFilterGxzt2.setChecked(true);
                                dialog.dismiss();
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "7日内更新", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 3;
                                setChboxAllFalse();
                                bfFilterGxzt2.setChecked(true);
                                dialogDissLogic(7656);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_gxzt_3, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (bookShelfFilter == 4) {
                                bfFilterGxzt3.setChecked(true);
                                dialog.dismiss();
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "30日内更新", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 4;
                                setChboxAllFalse();
                                bfFilterGxzt3.setChecked(true);
                                dialogDissLogic(7673);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_ydzt_1, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (bookShelfFilter == 5) {
                                bfFilterYdzt1.setChecked(true);
                                dialog.dismiss();
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "未读50章以上", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 5;
                                setChboxAllFalse();
                                bfFilterYdzt1.setChecked(true);
                                dialogDissLogic(7690);
                                dialog.dismiss();
                            }
                        }
                    }).setOnClickListener(R.id.bf_filter_ydzt_2, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 6) {
                        bfFilterYdzt2.setChecked(true);
                        dialog.dismiss();
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "未读", 1000, bookShelfFilter, "", "", 0, 0, 0);
                        bookShelfFilter = 6;
                        setChboxAllFalse();
                        bfFilterYdzt2.setChecked(true);
                        dialogDissLogic(7707);
                        dialog.dismiss();
                    }
                }
            }).setOnClickListener(R.id.bf_filter_ydzt_3, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 7) {
                        bfFilterYdzt3.setChecked(true);
                        dialog.dismiss();
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "已读完", 1000, bookShelfFilter, "", "", 0, 0, 0);
                        bookShelfFilter = 7;
                        setChboxAllFalse();
                        bfFilterYdzt3.setChecked(true);
                        dialogDissLogic(7724);
                        dialog.dismiss();
                    }
                }
            }).setOnClickListener(R.id.bf_filter_zpzt_1, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 8) {
                        bfFilterZpzt1.setChecked(true);
                        dialog.dismiss();
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "连载", 1000, bookShelfFilter, "", "", 0, 0, 0);
                        bookShelfFilter = 8;
                        setChboxAllFalse();
                        bfFilterZpzt1.setChecked(true);
                        dialogDissLogic(7741);
                        dialog.dismiss();
                    }
                }
            }).setOnClickListener(R.id.bf_filter_zpzt_2, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 9) {
                        bfFilterZpzt2.setChecked(true);
                        dialog.dismiss();
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "完本", 1000, bookShelfFilter, "", "", 0, 0, 0);
                        bookShelfFilter = 9;
                        setChboxAllFalse();
                        bfFilterZpzt2.setChecked(true);
                        dialogDissLogic(7758);
                        dialog.dismiss();
                    }
                }
            }).setOnClickListener(R.id.bf_filter_zpzt_3, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 10) {
                        bfFilterZpzt3.setChecked(true);
                        dialog.dismiss();
                    } else {
                        // The 已下载, 已购买 and 未购买 filters (codes 10 to 12) need a user name. When it
                        // is empty, the login screen opens, bookShelfFilter keeps its old value
                        // and the dialog stays open.
                        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            // The tap has just checked this box, but the filter was not applied,
                            // so the check is undone to match bookShelfFilter.
                            bfFilterZpzt3.setChecked(false);
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "已下载", 1000, bookShelfFilter, "", "", 0, 0, 0);
                            bookShelfFilter = 10;
                            setChboxAllFalse();
                            bfFilterZpzt3.setChecked(true);
                            dialog.dismiss();
                        }
                    }
                }
            }).setOnClickListener(R.id.bf_filter_gm_1, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 11) {
                        bfFilterGm1.setChecked(true);
                        dialog.dismiss();
                    } else {
                        // This is the same sign-in rule as for code 10: no user name means no
                        // change and the dialog stays open.
                        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            bfFilterGm1.setChecked(false);
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "已购买", 1000, bookShelfFilter, "", "", 0, 0, 0);
                            bookShelfFilter = 11;
                            setChboxAllFalse();
                            bfFilterGm1.setChecked(true);
                            dialogDissLogic(7803);
                            dialog.dismiss();
                        }
                    }
                }
            }).setOnClickListener(R.id.bf_filter_gm_2, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 12) {
                        bfFilterGm2.setChecked(true);
                        dialog.dismiss();
                    } else {
                        // This is the same sign-in rule as for codes 10 and 11.
                        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            bfFilterGm2.setChecked(false);
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "未购买", 1000, bookShelfFilter, "", "", 0, 0, 0);
                            bookShelfFilter = 12;
                            setChboxAllFalse();
                            bfFilterGm2.setChecked(true);
                            dialogDissLogic(7825);
                            dialog.dismiss();
                        }
                    }
                }
            })
                    .show();
        } catch (Exception e) {
            // A failure while building the dialog is only printed. No dialog appears and
            // bookShelfFilter keeps its value, since no handler has run.
            e.printStackTrace();
        }
    }

}
