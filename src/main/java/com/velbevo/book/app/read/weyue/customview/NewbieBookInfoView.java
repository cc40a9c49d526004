/*
 * Displays one book as a card: cover, title, intro cut to a limit, category label and a horizontal
 * row of keyword chips. setBookInfo fills the views. It also wires the category click to
 * BookCityActivity with a query built from the book's category ids, and each chip click to
 * CommonListActivity. Title, intro and category colours follow the reader's night-mode setting.
 * That setting is read in the constructor and again on attach, and later changes arrive as
 * NightModeEvent through EventBus. The view is registered with EventBus only while attached. Chip
 * colours are fixed when each KeywordAdapter is created, and updateSkin does not recolour them.
 */
package com.velbevo.book.app.read.weyue.customview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.widget.recycle.RecycleViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>新人必读中书籍的显示view</p>
 */

public class NewbieBookInfoView extends ConstraintLayout {
    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private TextView mTvCategory;
    private RecyclerView mRvKeywords;
    /**
     * Passed as the source label to both activities started from this view.
     */
    public final String S_SOURCE = "精选-新人必读";
    /**
     * Assigned in initView before updateSkin runs, because updateSkin resolves colours through it.
     */
    private Context context;

    /**
     * Stored before addKeyWords runs, so the adapter receives the current book's category ids.
     */
    private BookBean bookBean;
    public boolean isNight;
    /**
     * dp7 is the gap between chips, and dp5 is each chip's left and right padding, both in pixels.
     */
    private float dp7;
    private float dp5;

    public NewbieBookInfoView(Context context) {
        this(context, null);
    }

    public NewbieBookInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewbieBookInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view as root, so the findViewById calls in initView find the layout's
        // children directly on this view.
        LayoutInflater.from(context).inflate(R.layout.merge_newbie_book_info, this);
        // View.setForeground is only available from API 23, so older devices get no touch
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int[] attribute = new int[]{android.R.attr.selectableItemBackground};
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
            setForeground(typedArray.getDrawable(0));
            typedArray.recycle();
        }

        isNight = ReadSettingManager.getInstance().isNightMode();

        dp7 = getResources().getDimension(R.dimen.dp_7);
        dp5 = getResources().getDimension(R.dimen.dp_5);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        mIvCover = findViewById(R.id.merge_newbie_book_iv_cover);
        mTvTitle = findViewById(R.id.merge_newbie_book_tv_title);
        mTvDesc = findViewById(R.id.merge_newbie_book_tv_desc);
        mTvCategory = findViewById(R.id.merge_newbie_book_tv_category);
        mRvKeywords = findViewById(R.id.merge_newbie_book_rv_keywords);

        // The views must be found before updateSkin colours them, so this comes after the lookups
        // above.
        isNight = ReadSettingManager.getInstance().isNightMode();
        updateSkin(isNight);
    }

    public void setBookInfo(final BookBean book) {
        this.bookBean = book;
        GlideUtil.loadRoundImage(book.getCover(), mIvCover);
        // The title and the category text both go through Base64Utils.getFromBASE64 before they
        // are shown.
        mTvTitle.setText(Base64Utils.getFromBASE64(book.getName()));
        // The intro is passed to StringUtils.getIntro_int with a limit of 100.
        mTvDesc.setText(StringUtils.getIntro_int(book.getIntro(), 100));
        final String tagStr = Base64Utils.getFromBASE64(book.getSc_name());
        mTvCategory.setText(tagStr);
        addKeyWords(book.getTags());


        // Each call replaces the previous listener. The click goes through HookDoubleClick with
        // 300L.
        mTvCategory.setOnClickListener(new HookDoubleClick(300L, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BookCityActivity.class);
                // NEW_TASK is needed because getContext() may not be an Activity, and starting an
                // activity from a non-Activity context requires this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle bundle = new Bundle();
                bundle.putString("title", tagStr);
                // With pc_id 2 and sc_id 15, this gives "c=2&s=15&o=1&ws=0&a=0&t=0&w=0&ku=y&k=".
                bundle.putString("url", "c=" + book.getPc_id() + "&s=" + book.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=");
                bundle.putString("preTitle", S_SOURCE);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        }));
    }

    private void addKeyWords(List<TagsBean> list) {
        // A new horizontal layout manager is set on every call. It reports no vertical scrolling,
        // so the chip row never claims vertical drags.
        mRvKeywords.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Added only once, so repeated setBookInfo calls do not stack extra gaps between chips.
        if (mRvKeywords.getItemDecorationCount() == 0) {
            mRvKeywords.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, (int) dp7, 0, false));
        }

        // A fresh adapter is built each time, so it picks up the current book and the current
        // isNight for the chip colour.
        mRvKeywords.setAdapter(new KeywordAdapter(getContext(), bookBean, (int) dp5, list));
    }

    /**
     * Delivered on the main thread, so views can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightChangeEvent(NightModeEvent event) {
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        // Recolours only when the stored flag differs from the setting, so repeated events with no
        // real change do nothing.
        if (isNight != nightMode) {
            isNight = !isNight;
            updateSkin(isNight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any event sent while detached was missed, so the setting is read again here before
        // registering.
        isNight = ReadSettingManager.getInstance().isNightMode();
        updateSkin(isNight);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the register call in onAttachedToWindow, so a detached view gets no events
        // and can be registered again on the next attach.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resolves three colours for the chosen mode and applies one each to the title, the
     * description and the category label.
     */
    private void updateSkin(boolean isNight) {
        int color1 = isNight ? ContextCompat.getColor(context, R.color.night_coloe_1) : ContextCompat.getColor(context, R.color.color_333333);
        int color2 = isNight ? ContextCompat.getColor(context, R.color.night_coloe_3) : ContextCompat.getColor(context, R.color.color_666666);
        int color3 = isNight ? ContextCompat.getColor(context, R.color.night_coloe_4) : ContextCompat.getColor(context, R.color.color_999999);
        mTvTitle.setTextColor(color1);
        mTvDesc.setTextColor(color2);
        mTvCategory.setTextColor(color3);
    }

    /**
     * 关键词
     */
    private class KeywordAdapter extends BaseQuickAdapter<TagsBean, BaseViewHolder> {

        private Context context;
        private BookBean bookBean;
        private int paddingH;  //内左右边距
        private float dp8;  //字体大小
        private float dp14; //高度
        /**
         * Resolved once in the constructor from the outer view's isNight, and applied to every
         * chip this adapter creates.
         */
        private int colorKeyword;

        public KeywordAdapter(Context context, BookBean bookBean, int paddingH, List<TagsBean> list) {
            super(list);
            this.context = context;
            this.bookBean = bookBean;
            this.paddingH = paddingH;
            this.dp8 = context.getResources().getDimension(R.dimen.dp_8);
            this.dp14 = context.getResources().getDimension(R.dimen.dp_14);
            this.colorKeyword = ContextCompat.getColor(context, isNight ? R.color.night_coloe_4 : R.color.color_999999);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // 创建控件
            TextView tv = new TextView(context);

            // Set in pixels, because getDimension has already converted the dimension to px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp8);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(paddingH, 0, paddingH, 0);
            tv.setTextColor(colorKeyword);
            // The chip height is the pixel dimension cast to int, which drops any fraction.
            tv.setHeight((int) dp14);
            tv.setBackgroundResource(R.drawable.shape_a3a3a3_radio_2);

            return new BaseViewHolder(tv);
        }

        @Override
        protected void convert(BaseViewHolder holder, final TagsBean tagsBean) {

            // The item view is the TextView built in onCreateDefViewHolder, so this cast matches
            // it.
            TextView textView = (TextView) holder.itemView;
            textView.setText(Base64Utils.getFromBASE64(tagsBean.getName()));
            textView.setOnClickListener(new HookDoubleClick(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    String title = Base64Utils.getFromBASE64(tagsBean.getName());
                    // With url "u", key "a", value 3, pc_id 2 and sc_id 15, this gives
                    // "u?k=a&tid=3&pc=2&sc=15". If bookBean is null, pc and sc are left empty.
                    String url = tagsBean.getUrl() + "?k=" + tagsBean.getKey() + "&tid=" + tagsBean.getValue()
                            + "&pc=" + (bookBean == null ? "" : bookBean.getPc_id()) + "&sc=" + (bookBean == null ? "" : bookBean.getSc_id());

                    // Passes the decoded tag name as the title, "新人必读/" plus that name as the path
                    // string, and S_SOURCE together with the name again.
                    CommonListActivity.startCommonListActivity(context,
                            url,
                            title,
                            "新人必读" + "/" + title,
                            S_SOURCE, title);
                }
            }));
        }
    }
}
