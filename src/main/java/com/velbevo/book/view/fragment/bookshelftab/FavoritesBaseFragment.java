/*
 * Runs the favorites section of the bookshelf as a ViewPager of three FavoritesFragment pages,
 * with three tab labels above it and a filter popup opened from sortIm. initView builds the
 * titles, then fetchData builds the pages, the adapter and the listeners, so the fragments must
 * exist before any request or page-change code touches them. Picking one of the popup's eight
 * check boxes sets bookShelfFilter, which dialogDissLogic maps to a sortCode, stores under the
 * preference key "FavoritesZTCZ_o" and sends through filterRequestDatas to every page.
 * currentPage, sortCode, keyword and bookShelfFilter are shared between the tab listeners, the
 * popup handlers and FavoritesFilterEvent handling.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.view.BasePopupWindow;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.event.FavoritesFilterEvent;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.bookshelftab.BookShelfilterAdapter;
import com.velbevo.book.view.fragment.maintab.BookShelfMainFragment_en;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesBaseFragment extends SolvovexBaseViewPagerFragment<ISolvovexFluxView, SolvovexFluxPresenter> {
    @BindView(R.id.tv_qb)
    TextView tvQb;
    @BindView(R.id.tv_yfq)
    TextView tvYfq;
    @BindView(R.id.tv_jpq)
    TextView tvJpq;
    @BindView(R.id.sort_Im)
    LinearLayout sortIm;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_sort_Im)
    TextView tvSortIm;
    @BindView(R.id.selectbar_Ly)
    LinearLayout selectbarLy;
    @BindView(R.id.view_line)
    View viewLine;
    private TextView tvJrsj;
    private TextView tvGxsj;
    private TextView tvYdjl;
    private TextView tvYxhb;
    /**
     * Holds three titles in page order; its length also sets the pager's offscreen limit.
     */
    private String[] titleArray;
    //第一个收藏
    private FavoritesFragment collectFragment;
    //第三个精品区
    private FavoritesFragment premiumFragment;
    //第二个养肥区
    private FavoritesFragment nurtureFragment;
    /**
     * Mirrors the selected page and is updated only in onPageSelected, so it stays at 0 until the
     * user first changes page.
     */
    private int currentPage = 0;
    private FragmentAdapter adatper;
    /**
     * Keeps the last built popup so that onPause can dismiss it.
     */
    private BasePopupWindow.Builder sortPopWin;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Rebound to the newest popup's views each time showFavoriteFilterDialog_new runs, and null
     * until the popup is first opened.
     */
    AppCompatCheckBox cboxFilter_jrsj_1;
    AppCompatCheckBox cboxFilter_gxsj_2;
    AppCompatCheckBox cboxFilter_zzyd_3;
    AppCompatCheckBox cboxFilter_wd_4;
    AppCompatCheckBox cboxFilter_lz_5;
    AppCompatCheckBox cboxFilter_wb_6;
    AppCompatCheckBox cboxFilter_ydjl_7;
    AppCompatCheckBox cboxFilter_yxhb_8;
    AppCompatTextView tvGjztcz;
    LinearLayout dialogLoyout;
    BasePopupWindow favoriteFilterDialog;
    private BookShelfilterAdapter bookShelfilterAdapter;
    List<String> filterLists = null;
    /**
     * 1 to 8 picks one check box and sort code; 0 or any other value is handled like 1 by both the
     * popup and dialogDissLogic. FavoritesFilterEvent can also set it.
     */
    int bookShelfFilter = 1;
    private int page = 1;
    private String keyword = "";
    /**
     * Starts at "5", the code that filter 1 maps to, and is overwritten by every request path in
     * this class.
     */
    private String sortCode = "5";
    /**
     * "0" goes as the tid argument of every filter request made in this class.
     */
    private String defaultSortCode = "0";
    private int tid = 0;

    public static FavoritesBaseFragment newInstance() {
        return new FavoritesBaseFragment();
    }

    @Override
    protected SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorites_layout;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // fetchData reads this array, so initView has to run before it.
        titleArray = new String[]{getString(R.string.text1601), getString(R.string.text1686), getString(R.string.text1687)};
    }

    @Override
    public void fetchData() {

        // 设置ViewPager
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        if (!fragmentList.isEmpty()) {
            fragmentList.clear();
        }
        // The order of the adds fixes the page index (0, 1, 2), which the tab clicks,
        // onPageSelected and both request methods use as fixed numbers.
        collectFragment = FavoritesFragment.newInstance();
        collectFragment.setTitle(getString(R.string.collecttitle));
        collectFragment.setPreTitle("书架/收藏_全部");
        fragmentList.add(collectFragment);
        nurtureFragment = FavoritesFragment.newInstance();
        nurtureFragment.setTitle(AppUtils.getContext().getString(R.string.text10328));
        nurtureFragment.setPreTitle("书架/收藏_养肥区");
        fragmentList.add(nurtureFragment);
        premiumFragment = FavoritesFragment.newInstance();
        premiumFragment.setTitle(getString(R.string.text10153));
        premiumFragment.setPreTitle("书架/收藏_精品区");
        fragmentList.add(premiumFragment);

        // Titles and fragments are matched by position, so titleArray and fragmentList must keep
        // the same length, three here.
        adatper = new FragmentAdapter(getChildFragmentManager(), fragmentList, Arrays.asList(titleArray));

        viewPager.setAdapter(adatper);
        // A limit equal to the page count keeps all three pages created while off screen, and
        // filterRequestDatas sends requests to all of them.
        viewPager.setOffscreenPageLimit(titleArray.length);
        viewPager.setCurrentItem(0);
        // Only the second and third labels are set to the unselected color; the first label is
        // left as it is because page 0 is shown first.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tvYfq, tvJpq);
        // The listeners are added after setCurrentItem(0), so the first selection does not reach
        // onPageSelected and currentPage keeps its initial 0.
        initListener();
        nightModeChange_new();
    }

    private void initListener() {
        // Passing false jumps to the page with no scroll animation; onPageSelected then updates
        // currentPage and the label colors.
        tvQb.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, false);
            }
        }));
        tvYfq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, false);

            }
        }));
        tvJpq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2, false);
            }
        }));
        // Opens the popup first and then reports which page it was opened from.
        sortIm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFavoriteFilterDialog_new();
                // The label follows currentPage: 0 gives the first label, 1 the second, and any
                // other value the third.
                String pageName = "";
                if (currentPage == 0) {
                    pageName = "收藏";
                } else {
                    if (currentPage == 1) {
                        pageName = "养肥区";
                    } else {
                        pageName = "精品区";
                    }
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", pageName, "筛选", 500, 4, "", "", 0, 0, 0);
            }
        }));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Set first, because the popup handlers and the sortIm click read currentPage to
                // choose their labels.
                currentPage = position;
                // Resets all three labels to the unselected color for the current night mode, so
                // only the label set below is highlighted.
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tvQb, tvYfq, tvJpq);
                if (position == 0) {
                    // Each branch passes false to showOrHideEditView on the page being entered and
                    // highlights its label with color_ff5151.
                    collectFragment.showOrHideEditView(false);
                    tvQb.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151));
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "全部", 500, 1, "", "", 0, 0, 0);
                } else if (position == 1) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "养肥区", 500, 2, "", "", 0, 0, 0);
                    nurtureFragment.showOrHideEditView(false);
                    tvYfq.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151));
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "精品区", 500, 3, "", "", 0, 0, 0);
                    premiumFragment.showOrHideEditView(false);
                    tvJpq.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Left empty, like onVisible.
     */
    @Override
    protected void onInvisible() {
    }

    /**
     * Left empty; night-mode restyling in this class goes through nightModeChange_new, which
     * fetchData calls.
     */
    @Override
    protected void nightModeChange() {
    }

    @Override
    protected void onVisible() {
    }

    /**
     * 显示筛选弹窗
     */
    public void showFavoriteFilterDialog_new() {
        // If any step below throws, the catch prints the trace and no popup is shown.
        try {
            int layoutId = R.layout.xpop_book_favorites_filter_dialog;
            // Both layout variants must define every view id looked up below and in the click
            // handlers.
            if (!AppUtils.isSolvovexApp()) {
                layoutId = R.layout.xpop_book_favorites_filter_dialog_en;
            }
            // Giving a throwaway FrameLayout as parent with attachToRoot false lets the root's
            // layout parameters be applied without adding the view to any parent.
            View fileterDialogView = LayoutInflater.from(mActivity).inflate(layoutId, new FrameLayout(mActivity), false);

            // Each call inflates a new view and reassigns these fields, so setChboxAllFalse and
            // the handlers act on the popup that was built last.
            dialogLoyout = fileterDialogView.findViewById(R.id.sx_linear_layout);
            tvGjztcz = fileterDialogView.findViewById(R.id.tv_gjztcz);
            cboxFilter_jrsj_1 = fileterDialogView.findViewById(R.id.cbox_filter_jrsj);
            cboxFilter_gxsj_2 = fileterDialogView.findViewById(R.id.cbox_filter_gxsj);
            cboxFilter_zzyd_3 = fileterDialogView.findViewById(R.id.cbox_filter_zzyd);
            cboxFilter_wd_4 = fileterDialogView.findViewById(R.id.cbox_filter_wd);
            cboxFilter_lz_5 = fileterDialogView.findViewById(R.id.cbox_filter_lz);
            cboxFilter_wb_6 = fileterDialogView.findViewById(R.id.cbox_filter_wb);
            cboxFilter_ydjl_7 = fileterDialogView.findViewById(R.id.cbox_filter_ydjl);
            cboxFilter_yxhb_8 = fileterDialogView.findViewById(R.id.cbox_filter_yxhb);
            AppCompatTextView night_view_line = fileterDialogView.findViewById(R.id.night_tv_line);
            // This local reads the setting fresh and hides the inherited nightMode field, so the
            // popup matches the current mode even if nightModeChange_new has not run since the
            // setting changed.
            boolean nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_bg_f7f7f7_radius_7, R.drawable.shape_2d2d2d_7, dialogLoyout);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, tvGjztcz);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_b7b7b7, cboxFilter_jrsj_1, cboxFilter_gxsj_2, cboxFilter_zzyd_3, cboxFilter_wd_4, cboxFilter_lz_5, cboxFilter_wb_6, cboxFilter_ydjl_7, cboxFilter_yxhb_8);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e3e3e3, R.color.color_666666, night_view_line);
            // Marks the current choice with a check and white text. For example, a
            // FavoritesFilterEvent of type 0 leaves bookShelfFilter at 0, and the popup then opens
            // with the first box checked.
            switch (bookShelfFilter) {
                case 0:
                case 1:
                    cboxFilter_jrsj_1.setChecked(true);
                    cboxFilter_jrsj_1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 2:
                    cboxFilter_gxsj_2.setChecked(true);
                    cboxFilter_gxsj_2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 3:
                    cboxFilter_zzyd_3.setChecked(true);
                    cboxFilter_zzyd_3.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 4:
                    cboxFilter_wd_4.setChecked(true);
                    cboxFilter_wd_4.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 5:
                    cboxFilter_lz_5.setChecked(true);
                    cboxFilter_lz_5.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 6:
                    cboxFilter_wb_6.setChecked(true);
                    cboxFilter_wb_6.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 7:
                    cboxFilter_ydjl_7.setChecked(true);
                    cboxFilter_ydjl_7.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 8:
                    cboxFilter_yxhb_8.setChecked(true);
                    cboxFilter_yxhb_8.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                // Values above 8 or below 0 fall back to the first box, matching the default
                // branch of dialogDissLogic.
                default:
                    cboxFilter_jrsj_1.setChecked(true);
                    cboxFilter_jrsj_1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            }
            // The Builder is kept in sortPopWin; showAsDropDown below shows it under sortIm with a
            // 0.5 background dim.
            sortPopWin = new BasePopupWindow.Builder<>(mActivity)
                    .setContentView(fileterDialogView)
                    .setBackgroundDimAmount(0.5f)
                    .setOnClickListener(R.id.cbox_filter_jrsj, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopup, View v) {
                            tvSortIm.setText(R.string.text358);
                            bookShelfFilter = 1;
                            // The eight boxes are separate CheckBoxes and not a radio group, so
                            // clearing them all and then checking one keeps a single choice.
                            setChboxAllFalse();
                            cboxFilter_jrsj_1.setChecked(true);
                            dialogDissLogic();
                            basePopup.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.cbox_filter_gxsj, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopup, View v) {
                            tvSortIm.setText(R.string.text245);
                            bookShelfFilter = 2;
                            setChboxAllFalse();
                            cboxFilter_gxsj_2.setChecked(true);

                            dialogDissLogic();
                            basePopup.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.cbox_filter_zzyd, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopup, View v) {
                            tvSortIm.setText(R.string.text10730);
                            bookShelfFilter = 3;
                            setChboxAllFalse();
                            cboxFilter_zzyd_3.setChecked(true);
                            dialogDissLogic();
                            basePopup.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.cbox_filter_wd, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopup, View v) {
                            tvSortIm.setText(R.string.shelf_filter_unread);
                            bookShelfFilter = 4;
                            setChboxAllFalse();
                            cboxFilter_wd_4.setChecked(true);
                            dialogDissLogic();
                            basePopup.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.cbox_filter_lz, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopup, View v) {
                            tvSortIm.setText(R.string.text10303);
                            bookShelfFilter = 5;
                            setChboxAllFalse();
                            cboxFilter_lz_5.setChecked(true);
                            dialogDissLogic();
                            basePopup.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.cbox_filter_wb, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopup, View v) {
                            tvSortIm.setText(R.string.complete_book_choice);
                            bookShelfFilter = 6;
                            setChboxAllFalse();
                            cboxFilter_wb_6.setChecked(true);
                            dialogDissLogic();
                            basePopup.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.cbox_filter_ydjl, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopup, View v) {
                            tvSortIm.setText(R.string.text360);
                            bookShelfFilter = 7;
                            setChboxAllFalse();
                            cboxFilter_ydjl_7.setChecked(true);
                            dialogDissLogic();
                            basePopup.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.cbox_filter_yxhb, new BasePopupWindow.OnClickListener<View>() {
                        @Override
                        public void onClick(BasePopupWindow basePopup, View v) {
                            tvSortIm.setText(R.string.flowercharts);
                            bookShelfFilter = 8;
                            setChboxAllFalse();
                            cboxFilter_yxhb_8.setChecked(true);
                            dialogDissLogic();
                            basePopup.dismiss();
                        }
                    });
            sortPopWin.showAsDropDown(sortIm);

        } catch (Exception e) {
            // On failure only the stack trace is printed, and sortPopWin keeps its earlier value.
            e.printStackTrace();
        }
    }

    //设置所有CheckBox默认false
    private void setChboxAllFalse() {
        try {
            // Uses whichever boxes were bound last; if no popup has been opened yet the fields are
            // null, and the catch absorbs the resulting exception.
            cboxFilter_jrsj_1.setChecked(false);
            cboxFilter_gxsj_2.setChecked(false);
            cboxFilter_zzyd_3.setChecked(false);
            cboxFilter_wd_4.setChecked(false);
            cboxFilter_lz_5.setChecked(false);
            cboxFilter_wb_6.setChecked(false);
            cboxFilter_ydjl_7.setChecked(false);
            cboxFilter_yxhb_8.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //筛选数据请求
    private void dialogDissLogic() {
        try {
            // Maps bookShelfFilter to sortCode: 1→"5", 2→"1", 3→"6", 4→"7", 5→"8", 6→"9", 7→"3",
            // 8→"4", and any other value→"5". Example: the fifth box on page 1 reports the second
            // page label with 200 and 5, sets sortCode to "8", stores it, and calls
            // filterRequestDatas(1, keyword, "8", "0", 5).
            switch (bookShelfFilter) {
                case 1:
                    // A currentPage outside 0 to 2 skips the report, but the sort code is still
                    // stored and the request is still sent.
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_加入时间", 200, 1, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_加入时间", 200, 1, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_加入时间", 200, 1, "", "", 0, 0, 0);
                    }
                    sortCode = "5";
                    // Stores the chosen code before the request is made, so the stored value and
                    // the request always use the same code.
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    // page is reset and 1 is passed explicitly, so every filter change loads
                    // results from the first page again, with the last keyword kept.
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);

                    break;
                case 2:
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_更新时间", 200, 2, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_更新时间", 200, 2, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_更新时间", 200, 2, "", "", 0, 0, 0);
                    }
                    sortCode = "1";
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
                    break;
                case 3:
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_正在阅读", 200, 3, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_正在阅读", 200, 3, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_正在阅读", 200, 3, "", "", 0, 0, 0);
                    }
                    sortCode = "6";
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
                    break;
                case 4:
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_未读", 200, 4, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_未读", 200, 4, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_未读", 200, 4, "", "", 0, 0, 0);
                    }
                    sortCode = "7";
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
                    break;
                case 5:
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_连载", 200, 5, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_连载", 200, 5, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_连载", 200, 5, "", "", 0, 0, 0);
                    }
                    sortCode = "8";
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
                    break;
                case 6:
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_完本", 200, 6, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_完本", 200, 6, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_完本", 200, 6, "", "", 0, 0, 0);
                    }
                    sortCode = "9";
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
                    break;
                case 7:
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_月点击量", 200, 7, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_月点击量", 200, 7, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_月点击量", 200, 7, "", "", 0, 0, 0);
                    }
                    sortCode = "3";
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
                    break;
                case 8:
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_月鲜花榜", 200, 8, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_月鲜花榜", 200, 8, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_月鲜花榜", 200, 8, "", "", 0, 0, 0);
                    }
                    sortCode = "4";
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
                    break;
                // Reached for 0 and any value outside 1 to 8, and behaves exactly like case 1.
                default:
                    if (currentPage == 0) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "全部", "筛选_加入时间", 200, 1, "", "", 0, 0, 0);
                    } else if (currentPage == 1) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "养肥区", "筛选_加入时间", 200, 1, "", "", 0, 0, 0);

                    } else if (currentPage == 2) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", "精品区", "筛选_加入时间", 200, 1, "", "", 0, 0, 0);
                    }
                    sortCode = "5";
                    SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
                    page = 1;
                    filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; nightModeChange_new calls refreshAdapter on the three child pages, not on this
     * class.
     */
    public void refreshAdapter() {
    }

    public void requestDatas(int currentPage, String keyword, String sortCode, String savedCode, int filterType) {
        // Stores the sort code and keyword, so a later filter change from the popup reuses this
        // keyword. The currentPage parameter is the page number of the result list passed through
        // to the child, not the tab index.
        this.sortCode = sortCode;
        this.keyword = keyword;
        // Reads the pager directly, so the visible page is targeted even before any onPageSelected
        // call. The fragments are used without null checks, so fetchData must have run first.
        int pageIndex = viewPager.getCurrentItem();
        if (pageIndex == 0) {
            collectFragment.startLodingDialog();
            // The second-to-last argument is 0 for page 0, 2 for page 1 and 1 for page 2; it does
            // not follow the tab index, so keep this mapping if pages are added or reordered.
            collectFragment.requestDatas(currentPage, keyword, sortCode, savedCode, 0, filterType);

        } else if (pageIndex == 1) {
            nurtureFragment.startLodingDialog();
            nurtureFragment.requestDatas(currentPage, keyword, sortCode, savedCode, 2, filterType);
        } else {
            premiumFragment.startLodingDialog();
            premiumFragment.requestDatas(currentPage, keyword, sortCode, savedCode, 1, filterType);
        }

    }

    /**
     * 筛选请求
     */
    public void filterRequestDatas(int page, String keyword, String sort, String tid, int filterType) {
        // Unlike requestDatas, the request goes to all three pages, while only the visible page
        // shows the loading dialog. The tid parameter is always defaultSortCode ("0") for the
        // callers in this class.
        this.sortCode = sort;
        this.keyword = keyword;
        // This loading-dialog call is not null-checked, unlike the requests below, so it needs the
        // pages that fetchData builds.
        int pageIndex = viewPager.getCurrentItem();
        if (pageIndex == 0) {
            collectFragment.startLodingDialog();
        } else if (pageIndex == 1) {
            nurtureFragment.startLodingDialog();
        } else {
            premiumFragment.startLodingDialog();
        }
        if (collectFragment != null) {
            // Uses the same page-to-type mapping as requestDatas: 0 for the first page, 2 for the
            // second, 1 for the third.
            collectFragment.requestDatas(page, keyword, sort, tid, 0, filterType);
        }
        if (nurtureFragment != null) {
            nurtureFragment.requestDatas(page, keyword, sort, tid, 2, filterType);
        }
        if (premiumFragment != null) {
            premiumFragment.requestDatas(page, keyword, sort, tid, 1, filterType);
        }

    }

    /**
     * ThreadMode.MAIN makes EventBus deliver the event on the main thread, whatever thread posted
     * it, so the view changes below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoritesFilterEvent dataEvent) {
        try {
            // The event's type becomes both the popup's checked box and the filterType, but
            // sortCode is always reset to "5". Example: type 4 leads to filterRequestDatas(1,
            // keyword, "5", "0", 4), and the next popup opens with the fourth box checked.
            // Exceptions here are swallowed without logging.
            bookShelfFilter = dataEvent.getType();
            // Sets a fixed label instead of the label resource of the chosen option.
            tvSortIm.setText("筛选");
            resetDefaultFilter();
        } catch (Exception e) {

        }
    }

    /**
     * Does the same as case 1 of dialogDissLogic without the report, and keeps the current
     * bookShelfFilter instead of setting it to 1.
     */
    public void resetDefaultFilter() {
        sortCode = "5";
        SPUtils.getInstance().put("FavoritesZTCZ_o", sortCode);
        page = 1;
        filterRequestDatas(1, keyword, sortCode, defaultSortCode, bookShelfFilter);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens before the popup was ever opened.
        try {
            if (sortPopWin != null) {
                sortPopWin.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void nightModeChange_new() {
        // Updates the inherited nightMode field, which onPageSelected reads later when it recolors
        // the tab labels.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, selectbarLy);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_80f5f5f5, R.color.color_292929, viewLine);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvSortIm);
        try {
            // The null checks let this run before fetchData has built the pages.
            if (collectFragment != null) {
                collectFragment.refreshAdapter();
            }
            if (nurtureFragment != null) {
                nurtureFragment.refreshAdapter();
            }
            if (premiumFragment != null) {
                premiumFragment.refreshAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置 tab 选择数量
     */
    public void updateSubTitleCheckNum(int nTabCheckNum) {
        // The parent is the shelf (BookShelfMainFragment_en), whose subtitle shows the count. When
        // the fragment has no parent, the count is dropped.
        BookShelfMainFragment_en parent = (BookShelfMainFragment_en) getParentFragment();
        // Only null is checked: if the parent is a Fragment of any other type, the cast above
        // throws ClassCastException.
        if (parent != null) {
            parent.updateSubTitleCheckNum(nTabCheckNum);
        }
    }
}
