/*
 * Shows a book's table of contents: a ViewPager holds a chapter-list fragment and, except in
 * English, an excerpt-discussion fragment, with a MagicIndicator tab strip kept in step by a
 * page-change listener. startChapterActivity packs book details into Intent extras, and
 * getExtrasData reads them back. initView builds both fragments from those fields, so the extras
 * must be read first. Header buttons close the page, post a refresh event or ask the chapter list
 * to re-sort. EventBus events open the reader or close this screen, and nightModeChange re-applies
 * night or skin colors.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.event.ChapterListEvent;
import com.velbevo.book.event.ChapterListRefreshEvent;
import com.velbevo.book.event.ChapterPageEvent;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.chapter.ChapterListFragment;
import com.velbevo.book.view.fragment.chapter.ExcerptDiscussFragment;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.FragmentAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  目录页
 */
public class ChapterActivity extends SolvovexBaseFragmentActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {

    /**
     * Book id from the extras; it is also stored in SPUtils under "yjz_book_chapter" and attached
     * to every analytics call made here.
     */
    private String bookId;

    /**
     * Passed unchanged into the chapter-list fragment; preTitle also goes to the excerpt fragment.
     */
    private String bookCover, bookName,preTitle;
    /**
     * Night flag captured once in getExtrasData and handed to both fragments when they are built;
     * the inherited nightMode is the one refreshed by nightModeChange.
     */
    private boolean isNightMode;
    private BookMarkModel bookMarkModel;
    /**
     * 是否是关闭这个页面的。
     */
    public boolean isClosePage = false;

    @BindView(R.id.linear)
    LinearLayout linear;

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;//关闭

    @BindView(R.id.header_refresh)
    ImageView headerRefresh;//刷新
    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    /**
     * Read from the extra key "bookAuthor", not "author", to match what startChapterActivity
     * writes.
     */
    private String author;
    /**
     * Created in initMagicIndicator7 and null before that, which is why nightModeChange checks it.
     */
    private CommonNavigator mCommonNavigator7;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    //排序按钮
    @BindView(R.id.sll_order)
    ShapeLinearLayout sllOrder;
    /**
     * Starting tab index; nothing here changes it, so the screen opens on the chapter list.
     */
    int currentPage = 0;
    /**
     * Parallel to titles by index: two entries normally, one in English.
     */
    Fragment[] fragments;
    /**
     * Created on the first refresh tap and reused for every later post, with its type reset to 1
     * each time.
     */
    private ChapterListRefreshEvent refreshEvent;


    /**
     * The extra keys written here must match those read in getExtrasData. Any exception while
     * building or starting the intent is logged with the book id and swallowed, so the caller gets
     * no sign that the screen did not open.
     */
    public static void startChapterActivity(Activity context, String bookId, boolean isReadActivity, String bookName, String bookCover, String preTitle, String author, BookMarkModel bookMarkModel) {
        try {
            Intent intent = new Intent(context, ChapterActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("isReadActivity", isReadActivity);
            intent.putExtra("bookName", bookName);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("bookCover", bookCover);
            intent.putExtra("bookAuthor", author);
            intent.putExtra("bookMarkModel", bookMarkModel);

            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startChapterActivity 异常: " + e, bookId);
        }
    }


    @Override
    public void getExtrasData(Bundle bundle) {
        bookId = bundle.getString("bookId");
        bookName = bundle.getString("bookName");
        bookCover = bundle.getString("bookCover");
        preTitle = bundle.getString("preTitle");
        isReadActivity = bundle.getBoolean("isReadActivity");
        author = bundle.getString("bookAuthor");
        // Side effect of reading the extras: the current book id is saved to preferences each time
        // this runs.
        SPUtils.getInstance().put("yjz_book_chapter", bookId);
        bookMarkModel = (BookMarkModel) bundle.getSerializable("bookMarkModel");
        isNightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    public void initView() {
        // Marks the page as closing, then logs a close event whose page label depends on the tab.
        // Item 0 is the chapter list; any other index counts as the discussion tab.
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClosePage = true;
                if (viewPager.getCurrentItem()==0){
                    SolvovexBookApplication.getInstance().fluxSolvovex("目录_目录", "返回", "关闭", 100, 1, bookId, "", 0, 0, 0);

                }else{
                    SolvovexBookApplication.getInstance().fluxSolvovex("目录_想法", "返回", "关闭", 100, 1, bookId, "", 0, 0, 0);

                }
                finish();
            }
        }));
        // Does not reload anything itself; it only posts a ChapterListRefreshEvent with type 1 for
        // subscribers.
        headerRefresh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( refreshEvent == null) {
                    refreshEvent = new ChapterListRefreshEvent();
                }
                refreshEvent.setType(1);
                EventBus.getDefault().post(refreshEvent);
            }
        }));
        // Sorting is left to the fragment. The button's own label and icon change through the
        // public setZhengXu and setDaoXu.
        sllOrder.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterListFragment!=null){
                    chapterListFragment.updateSortList();
                }
            }
        }));
        // Built from the fields set in getExtrasData, including the inherited isReadActivity flag.
        chapterListFragment=new ChapterListFragment(bookId, bookName, bookCover, preTitle, isReadActivity, isNightMode, bookMarkModel,author);
        excerptDiscussFragment=new ExcerptDiscussFragment(bookId,author,preTitle,isNightMode);
        // titles and fragments must keep the same length and order. The adapter pairs them by
        // index, and onPageSelected reads titles[i] for the page index i.
        titles = new String[]{getString(R.string.bisort_page), getString(R.string.text1441)};
        fragments = new Fragment[]{chapterListFragment, excerptDiscussFragment};
        //英文版只有目录，没有段评
        if (AppUtils.isEnglish()) {
            titles = new String[]{getString(R.string.bisort_page)};
            fragments = new Fragment[]{chapterListFragment};
        }


        // Must come after titles is set, because the navigator wraps titles in a list when it is
        // created.
        initMagicIndicator7();

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every fragment alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCurrentItem(currentPage);

        // Runs after the navigator exists, so its adapter refresh takes effect and the titles get
        // the current colors.
        nightModeChange();
    }

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    public ChapterListFragment chapterListFragment;
    public ExcerptDiscussFragment excerptDiscussFragment;
    String[] titles;

    private void initMagicIndicator7() {
        final List<String> mDataList = Arrays.asList(titles);

        mCommonNavigator7 = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs evenly across the strip's width.
        mCommonNavigator7.setAdjustMode(true);
        mCommonNavigator7.setScrollPivotX(0.65f);
        mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // With titles of length 2 this returns 2; in English it returns 1, giving a single
                // tab.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Colors are chosen when a title view is built. A later night-mode switch relies
                // on nightModeChange calling notifyDataSetChanged to rebuild the titles.
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    simplePagerTitleView.setNormalColor(defaultColor);//选中默认颜色
                    simplePagerTitleView.setSelectedColor(selectColor);//选中高亮颜色
                }

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the tapped page without the slide animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line is drawn in the transparent color, so the selected tab shows only
                // through the title colors.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                // 设置颜色
                indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.transparent));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator7);

        // Forwards every pager callback to the indicator so the tab strip follows swipes as well
        // as taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                // The discussion page is recognized by its title text rather than its index, so
                // the sort button is hidden there and shown on the chapter list in both the
                // one-tab and two-tab layouts.
                if (getString(R.string.text1441).equals(titles[i])) {
                    sllOrder.setVisibility(View.GONE);
                } else {
                    sllOrder.setVisibility(View.VISIBLE);
                }
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });


    }

    /**
     * Read when the activity object is created, using the application context; nightModeChange may
     * later replace defaultColor with a skin color.
     */
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_131733);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_131733);

    /**
     * Sets the static PageLoader flag from a stored preference before launching the reader: a
     * value of 1 gives true, and any other value gives false. This screen is finished only when
     * isBookNeedUpdate is true.
     */
    private void startReadActivity(CollBookBean collBookBean, BookBean bean, boolean isBookNeedUpdate) {
        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
            PageLoader.isShowBookDeatil = true;
        } else {
            PageLoader.isShowBookDeatil = false;
        }
        ReadActivity.startReadActivity_isClose(ChapterActivity.this, collBookBean, bean, false);
        if (!isBookNeedUpdate){
            return;
        }
        finish();
    }

    /**
     * Type 1 passes the response to rechargeReminderDialog. Type 2 opens the reader and closes
     * this screen, and type 3 opens the reader and keeps it. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterListEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 1:
                rechargeReminderDialog(event.getBaseResponse());
                break;
            case 2:
                startReadActivity(event.getCollBookBean(), event.getBean(), true);
                break;
            case 3:
                startReadActivity(event.getCollBookBean(), event.getBean(), false);
                break;
        }
    }

    /**
     * Any ChapterPageEvent closes this screen; its contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterPageEvent event) {
       finish();
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void nightModeChange() {
        // The whole body is wrapped so that a failed color or skin lookup only prints a stack
        // trace instead of crashing the screen.
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, new TextView[]{null});
            NightModeResource.getInstance().setTextColor_skin(nightMode, "color_skin_text_FFFFFF", R.color.night_coloe_1, tvOrder);
            // The initial sort icon is the "up" one, the same state that setDaoXu sets.
            NightModeResource.getInstance().setBackground_skin(nightMode, "chapter_order_up", R.mipmap.chapter_order_up_night, ivOrder);
            if (mCommonNavigator7!=null){
                mCommonNavigator7.getAdapter().notifyDataSetChanged();
            }
            // When a skin theme name is stored, the skin's text color replaces defaultColor, and
            // the border below then uses it in day mode.
            if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))){
                defaultColor = SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF");
            }

            // Rebuilds the sort button's background so its stroke follows the mode: night_coloe_1
            // at night, defaultColor otherwise.
            Drawable drawable = sllOrder.getShapeDrawableBuilder()
                    .setStrokeColor(nightMode?ContextCompat.getColor(mContext,R.color.night_coloe_1):defaultColor)
                    .buildBackgroundDrawable();
            sllOrder.setBackground(drawable);
            initImmersionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the other sort label with the "down" icon, reusing the current nightMode for the
     * colors.
     */
    public void setZhengXu() {
        tvOrder.setText(R.string.text10232);
        NightModeResource.getInstance().setTextColor_skin(nightMode, "color_skin_text_FFFFFF", R.color.night_coloe_1, tvOrder);
        NightModeResource.getInstance().setBackground_skin(nightMode, "chapter_order_down", R.mipmap.chapter_order_down_night, ivOrder);
    }

    /**
     * Restores the label and "up" icon used in the initial state.
     */
    public void setDaoXu() {
        tvOrder.setText(R.string.text10554);
        NightModeResource.getInstance().setTextColor_skin(nightMode, "color_skin_text_FFFFFF", R.color.night_coloe_1, tvOrder);
        NightModeResource.getInstance().setBackground_skin(nightMode, "chapter_order_up", R.mipmap.chapter_order_up_night, ivOrder);
    }


    /**
     * This layout must contain every id looked up in ChapterActivity_ViewBinding.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_chapter;
    }
}
