/*
 * Runs a screen where the user picks books from two pager tabs and hands the picks back to the
 * caller as a serializable list under "bookDataList" with RESULT_OK. The selection lives in
 * checkBookBeanList. It arrives through the launch extras and is read by getExtrasData, which must
 * run before initView because initView reads both type and the list. The list is shared with the
 * pager fragments through getCheckBookBeanList and updateBottomState, and with the selected-books
 * dialog, which is only used when type is 1. Each page switch reports a control id through the
 * presenter's fluxSolvovex call.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.SimplePagerTitleView_main;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.topic.TopicAddBookFavoritesFragment;
import com.velbevo.book.view.fragment.topic.TopicAddBookShelfFragment;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.img.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 添加作品
 */
public class TopicAddBookActivity extends SolvovexBaseFragmentActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {

    /**
     * Given to ImmersionBar as the title bar so content starts below the transparent status bar;
     * nightModeChange also recolours it.
     */
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Stays null until initMagicIndicator7 runs; nightModeChange checks for null before refreshing
     * the tab colours through it.
     */
    private CommonNavigator mCommonNavigator7;
    @BindView(R.id.night_view_line)
    View night_view_line;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.img_ll_close)
    ImageView imgLlClose;

    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;

    @BindView(R.id.sll_check_parent)
    ShapeLinearLayout sllCheckParent;
    @BindView(R.id.iv_check_arrow)
    ImageView ivCheckArrow;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_check_name)
    TextView tvCheckName;

    /**
     * Used only as the prefix of the control id reported for the first page in initView; later
     * page changes use a fixed prefix instead.
     */
    private String preTitle;
    private String[] titles;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private int type;//1：显示添加按钮，点击已选栏弹出已选作品列表
    /**
     * Holds the current selection. The dialog adapter, the fragments (through
     * getCheckBookBeanList) and the result intent all work on this one instance. Every size() call
     * in this class assumes the caller supplied a non-null list.
     */
    public ArrayList<BookBean> checkBookBeanList;
    /**
     * Holds the most recent dialog built by showXpopTopicAddBook, so the delete handler can
     * dismiss it once the selection becomes empty.
     */
    private BaseDialog checkBookDialog;
    /**
     * Rebuilt on every showXpopTopicAddBook call and backed directly by checkBookBeanList, so a
     * removal from that list shows after notifyDataSetChanged.
     */
    private BaseQuickAdapter<BookBean, BaseViewHolder> mXpopAdapter;

    /**
     * Created lazily in initView and used by the dialog rows to print large word counts with one
     * decimal place.
     */
    private DecimalFormat df = null;// 设置保留位数
    /**
     * Set in onPageSelected and starts at 0, matching the first page. The delete handler uses it
     * to choose which fragment to tell about a removal.
     */
    private int viewPagerPosition;

    /**
     * Packs type, the current selection and preTitle under the keys that getExtrasData reads back.
     * It uses the base activity's startActivityForResult variant that takes a callback instead of
     * a request code.
     */
    public static void start(SolvovexBaseActivity<?, ?> activity, int type, ArrayList<BookBean> checkBookBeanList, String preTitle, SolvovexBaseActivity.OnActivityCallback callback) {
        try {
            Intent intent = new Intent(activity, TopicAddBookActivity.class);
            // The picked books come back to callback as "bookDataList". Launch failures are
            // logged instead of thrown.
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("type", type);
            // Stored as a Serializable extra because ArrayList is Serializable, and getExtrasData
            // casts it back to ArrayList<BookBean>.
            intent.putExtra("checkedBookData", checkBookBeanList);
            activity.startActivityForResult(intent, callback);
        } catch (Exception e) {
            LogUtils.e("TopicAddBookActivity start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // getInt returns 0 when "type" is absent, so a missing type falls into the non-1 branch
        // everywhere. A missing list comes back as null.
        type = bundle.getInt("type");
        checkBookBeanList = (ArrayList<BookBean>) bundle.getSerializable("checkedBookData");
        preTitle = bundle.getString("preTitle");
    }

    @Override
    protected void initImmersionBar() {
        // Navigation bar icons turn dark either in the reader's night mode or when the skin string
        // "statusBarDarkFont" parses as true. The status bar font is set to dark in every case.
        boolean isNightSkin = ReadSettingManager.getInstance().isNightMode();
        String statusBarDarkFont = SkinThemeHelp.getInstance().getSkinStringByName("statusBarDarkFont");
        if (!TextUtils.isEmpty(statusBarDarkFont)) {
            boolean statusBarDarkFont_boolean = StringUtils.stringToBoolean(statusBarDarkFont);
            if (statusBarDarkFont_boolean) {
                isNightSkin = true;
            }
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .navigationBarDarkIcon(isNightSkin)//导航栏黑色图标
                .titleBar(stateBar)
                .init();
    }

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    /**
     * 可操作流量配置
     */
    private void setFluxSolvovex(String controlId, String str1, String str2) {
        try {
            presenter.fluxSolvovex(controlId, str1, str2, "", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the header and bottom bar, picks the layout for the current type, builds the two-page
     * pager and connects it to the tab strip. The order matters: magicIndicator must receive its
     * navigator, which happens last, before the user can scroll and trigger the page callbacks.
     */
    @Override
    public void initView() {
        //设置保留1位小数
        if (null == df) {
            df = new DecimalFormat("0.0");// 设置保留位数
        }
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitleTv.setText(getString(R.string.text20079));
        tvRightText.setText(getString(R.string.text1642));
        // Does nothing while the selection is empty. Otherwise it returns the whole list as the
        // result and closes the screen.
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBookBeanList.size() < 1) return;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bookDataList", checkBookBeanList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // A tap on the bottom bar is ignored when the selection is empty. With type 1 it opens the
        // dialog listing the selected books; with any other type it returns the selection at once,
        // the same way llAdd does.
        sllCheckParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBookBeanList.size() > 0) {
                    if (type == 1) {
                        showXpopTopicAddBook(TopicAddBookActivity.this);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bookDataList", checkBookBeanList);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });


        // With type 1 the label shows the count between two resource strings; for example, with 3
        // books it reads text20087 + "3" + text20088. Other types show a fixed label and hide both
        // the arrow and the add button.
        if (type == 1) {
            ivCheckArrow.setVisibility(View.VISIBLE);
            llAdd.setVisibility(View.VISIBLE);
            tvCheckName.setText(getString(R.string.text20087) + checkBookBeanList.size() + getString(R.string.text20088));
        } else {
            ivCheckArrow.setVisibility(View.GONE);
            llAdd.setVisibility(View.GONE);
            tvCheckName.setText(getString(R.string.text157));
        }


        // The bottom bar background depends only on whether anything is selected, color_FF9C9C
        // when empty and color_ff5252 otherwise. updateBottomState repeats this choice, so the two
        // places must be changed together.
        if (checkBookBeanList.size() < 1) {
            //创建背景
            Drawable shape = sllCheckParent.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_FF9C9C)).buildBackgroundDrawable();
            sllCheckParent.setBackground(shape);
            if (type == 1) {
                tvRightText.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_D7D7D7));
            }
        } else {
            //创建背景
            Drawable shape = sllCheckParent.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252)).buildBackgroundDrawable();
            sllCheckParent.setBackground(shape);
            if (type == 1) {
                if (nightMode) {
                    tvRightText.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_1));
                } else {
                    tvRightText.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
            }

        }

        // Page order matters. Index 0 is the page that viewPagerPosition == 0 maps to the
        // favorites fragment in the delete handler, while createFragment picks a fragment by
        // matching the title text.
        titles = new String[]{getString(R.string.text20080), getString(R.string.bag_page)};
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(this, titles, type);
        viewpager.setAdapter(myFragmentPagerAdapter);
        // A limit equal to the page count creates both pages up front. That lets the adapter hold
        // both fragment references, so a deletion can be forwarded to either page.
        viewpager.setOffscreenPageLimit(titles.length);
        setFluxSolvovex(preTitle + "/" + titles[0], "", "");
        // The indicator has no direct link to ViewPager2 here, so each scroll, selection and state
        // event is passed to magicIndicator by hand. Without these calls the tab strip would not
        // follow swipes.
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                viewPagerPosition = position;
                magicIndicator.onPageSelected(position);
                setFluxSolvovex("发话题/" + titles[position], "", "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        initMagicIndicator7(titles);
    }

    /**
     * Inflates a new dialog view on every call, applies day or night colours, binds the list
     * adapter to the shared selection and shows the dialog. The add button inside it returns the
     * selection just as llAdd does.
     */
    public void showXpopTopicAddBook(Activity context) {
        // The throwaway FrameLayout parent, with attachToRoot set to false, lets the layout's root
        // params resolve without attaching the view anywhere.
        View view = LayoutInflater.from(context).inflate(R.layout.xpop_topic_add_book, new FrameLayout(context), false);
        LinearLayout nightLinearLayout = view.findViewById(R.id.night_linear_layout);
        TextView tvYxsj = view.findViewById(R.id.tv_yxsj);
        TextView tvLine = view.findViewById(R.id.tv_line);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);//夜间模式
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvYxsj);//夜间模式
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_545454, tvLine);//夜间模式
        //夜间模式
        ViewGroup nightView = view.findViewById(R.id.night_view);
        // The overlay view inside the dialog is shown only in night mode.
        if (nightMode) {
            visible(nightView);
        } else {
            gone(nightView);
        }
        ShapeTextView stv_add = view.findViewById(R.id.stv_add);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        recyclerView.setHasFixedSize(true);
        // The adapter receives the same list instance, so the removals done below change both the
        // adapter's data and the activity's selection.
        mXpopAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_xpop_topic_add_book, checkBookBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                LinearLayout nightLinearLayout = helper.getView(R.id.night_linear_layout);
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);//夜间模式
                RoundImageView iv_bookpic = helper.getView(R.id.iv_bookpic);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_des = helper.getView(R.id.tv_des);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);//夜间模式
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_des);//夜间模式
                CheckBox checkBox = helper.getView(R.id.checkbox);
                // Registers the delete icon so its taps reach the child-click listener set after
                // the adapter.
                helper.addOnClickListener(R.id.iv_delete);

                // The name and pc_name fields are stored Base64-encoded and decoded here before
                // display; the cover URL is used as is.
                String bookName = Base64Utils.getFromBASE64(item.getName());
                GlideUtil.loadRoundImage(item.getCover(), iv_bookpic);
                tv_name.setText(bookName);
                // A book without pc_name shows only sc_name. Otherwise the line is built from the
                // category, word count, click count and finish state.
                if (TextUtils.isEmpty(item.getPc_name())) {
                    tv_des.setText(item.getSc_name());
                } else {
                    String word;
                    // Counts above 9999 are shown in units of ten thousand with one decimal: 12345
                    // becomes 1.2345, which is formatted as "1.2" followed by myriad_word. A count
                    // of 9999 stays "9999" followed by word.
                    if (item.getCount() > 9999) {
                        double wordDouble = item.getCount() / 10000.0;
                        word = df.format(wordDouble) + mContext.getString(R.string.myriad_word);
                    } else {
                        word = item.getCount() + mContext.getString(R.string.word);
                    }
                    String isFinish = "";
                    // Only finish == 1 selects text10302; any other value selects text10303. Both
                    // get a leading middle dot.
                    if (item.getFinish() == 1)
                        isFinish = "·" + getString(R.string.text10302);
                    else
                        isFinish = "·" + getString(R.string.text10303);
                    // The result reads pc_name · word count · all_click plus the sorted click
                    // number · finish state.
                    tv_des.setText(Base64Utils.getFromBASE64(item.getPc_name()) + "·" + word + "·" + AppUtils.getContext().getString(R.string.all_click) + StringUtils.sortnumNum2(item.getSortnum()) + isFinish);
                }
            }
        };

        recyclerView.setAdapter(mXpopAdapter);
        mXpopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The fragment for the current page is told to uncheck the row first, using the
                // same position, which is an index into the selected list. After that the book is
                // removed from the shared list and the counter is refreshed.
                if (view.getId() == R.id.iv_delete) {
                    if (viewPagerPosition == 0) {
                        myFragmentPagerAdapter.updateBookFavoritesCheckItem(position);
                    } else {
                        myFragmentPagerAdapter.updateBookShelfCheckItem(position);
                    }
                    checkBookBeanList.remove(position);
                    mXpopAdapter.notifyDataSetChanged();
                    tvCheckName.setText(getString(R.string.text20087) + checkBookBeanList.size() + getString(R.string.text20088));
                    // When the last book is removed, the dialog's add button turns grey, the
                    // bottom bar goes back to its empty colours and the dialog closes, leaving the
                    // screen open.
                    if (checkBookBeanList.size() < 1) {
                        //创建背景
                        Drawable shape = stv_add.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.gray)).buildBackgroundDrawable();
                        stv_add.setBackground(shape);
                        //创建背景
                        Drawable shape_2 = sllCheckParent.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_FF9C9C)).buildBackgroundDrawable();
                        sllCheckParent.setBackground(shape_2);
                        tvRightText.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_D7D7D7));
                        if (null != checkBookDialog)
                            checkBookDialog.dismiss();
                    }
                }
            }
        });
        // Taps on ll_root_view and ll_close only dismiss the dialog. A tap on stv_add dismisses
        // it, returns the current selection as the result and finishes the activity.
        checkBookDialog = new BaseDialog.Builder<>(context)
                .setContentView(view)
                .setAnimStyle(0)
                .setOnClickListener(R.id.ll_root_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ll_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.stv_add, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bookDataList", checkBookBeanList);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .create();
        checkBookDialog.show();
    }

    /**
     * Creates the two pages by matching each title against the resource strings. It keeps the last
     * created instance of each fragment so that deletions made in the dialog can be forwarded to
     * it.
     */
    private class MyFragmentPagerAdapter extends FragmentStateAdapter {

        private String[] titles;
        TopicAddBookShelfFragment topicAddBookShelfFragment;
        TopicAddBookFavoritesFragment topicAddBookFavoritesFragment;
        /**
         * Passed unchanged to each fragment's newInstance, so the pages run in the same mode as
         * the activity.
         */
        private int tempType;

        public MyFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity, String[] titles, int type) {
            super(fragmentActivity);
            this.titles = titles;
            this.tempType = type;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Because pages are matched by text, a title that equals neither string makes this
            // method return null.
            if (getString(R.string.text20080).equals(titles[position])) {
                topicAddBookFavoritesFragment = TopicAddBookFavoritesFragment.newInstance(tempType);
                return topicAddBookFavoritesFragment;
            } else if (getString(R.string.bag_page).equals(titles[position])) {
                topicAddBookShelfFragment = TopicAddBookShelfFragment.newInstance(tempType);
                return topicAddBookShelfFragment;
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        /**
         * Both overrides defer to FragmentStateAdapter's defaults, where an item id equals its
         * position.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);
        }

        /**
         * Does nothing if that page's fragment has not been created yet.
         */
        public void updateBookFavoritesCheckItem(int position) {
            if (topicAddBookFavoritesFragment != null) {
                topicAddBookFavoritesFragment.updateCheckItem(position);
            }
        }

        /**
         * Same rule as above, for the bookshelf fragment.
         */
        public void updateBookShelfCheckItem(int position) {
            if (topicAddBookShelfFragment != null) {
                topicAddBookShelfFragment.updateCheckItem(position);
            }
        }
    }

    /**
     * Builds the tab strip with 25dp side padding. Tapping a title switches the pager to that
     * page, and the pager's callback in initView then moves the indicator.
     */
    private void initMagicIndicator7(String[] titles) {
        final List<String> mDataList = Arrays.asList(titles);
        mCommonNavigator7 = new CommonNavigator(AppUtils.getContext());
        mCommonNavigator7.setLeftPadding(UIUtil.dip2px(AppUtils.getContext(), 25));
        mCommonNavigator7.setRightPadding(UIUtil.dip2px(AppUtils.getContext(), 25));
        mCommonNavigator7.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView_main simplePagerTitleView = new SimplePagerTitleView_main(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // setFlags replaces every existing paint flag with FAKE_BOLD_TEXT_FLAG alone,
                // rather than adding the flag to the current set.
                simplePagerTitleView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); //字体加粗
                // Title colours are read from nightMode each time a view is built, which is why
                // nightModeChange only has to refresh the adapter.
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);//切换页面
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, whatever the
                // title width. The accelerating start and decelerating end make the line stretch
                // and then settle during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (nightMode) {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(mCommonNavigator7);
    }

    /**
     * Recomputes the bottom bar after the selection changes. The counter text and the right-text
     * colour are updated only when type is 1, while the background colour follows emptiness in
     * every mode.
     */
    public void updateBottomState() {
        if (checkBookBeanList.size() < 1) {
            if (type == 1) {
                tvRightText.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_D7D7D7));
                tvCheckName.setText(getString(R.string.text20087) + checkBookBeanList.size() + getString(R.string.text20088));
            }
            //创建背景
            Drawable shape = sllCheckParent.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_FF9C9C)).buildBackgroundDrawable();
            sllCheckParent.setBackground(shape);
        } else {
            if (type == 1) {
                if (nightMode) {
                    tvRightText.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_1));
                } else {
                    tvRightText.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
                tvCheckName.setText(getString(R.string.text20087) + checkBookBeanList.size() + getString(R.string.text20088));
            }
            //创建背景
            Drawable shape = sllCheckParent.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252)).buildBackgroundDrawable();
            sllCheckParent.setBackground(shape);
        }
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change the selection
     * that will be returned.
     */
    public ArrayList<BookBean> getCheckBookBeanList() {
        return checkBookBeanList;
    }

    @Override
    protected void nightModeChange() {
        try {
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout, stateBar);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e8e8e8, R.color.color_545454, night_view_line);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_1, headerTitleTv);
            // This sets the bottom bar colour by mode alone, without checking whether the
            // selection is empty as initView and updateBottomState do.
            NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, R.color.color_ff5252, R.color.color_666666, sllCheckParent);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.color_cfcfcf, tvCheckName);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.icon_close, R.mipmap.ic_white_close, imgLlClose);
            if (null != mCommonNavigator7)
                mCommonNavigator7.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_topic_add_book;
    }
}
