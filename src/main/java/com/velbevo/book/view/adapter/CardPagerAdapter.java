/*
 * Supplies ViewPager pages of growth-level cards, one per CardCustomItem added through
 * addCardItem. mData and mViews are parallel lists: adding an item reserves a null slot,
 * instantiateItem inflates a fresh item_growth_level page, binds it and stores its CardView in
 * that slot, and destroyItem clears the slot again, so getCardViewAt returns null for pages not
 * currently instantiated. bind picks one of three states by comparing the item's current
 * experience with its min and max: not reached, reached or in progress. For each state it shows
 * one status block and styles the level buttons and progress views, and a min of 500000 gets its
 * own reduced layout in the first and third states.
 */
package com.velbevo.book.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.bean.CardCustomItem;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.view.activity.WebActivity;
import com.velbevo.book.view.iview.CardAdapter;
import com.velbevo.book.widget.seekbar.KBubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {
    /**
     * Parallel to mViews by index; items are only ever appended.
     */
    private List<CardCustomItem> mData;
    /**
     * Holds the CardView of each live page, or null where the page is not instantiated; it always
     * has the same size as mData because addCardItem is the only place either list grows.
     */
    private List<CardView> mViews;
    /**
     * Captured from the first inflated card's own elevation and reused for every page; stays 0
     * until the first instantiateItem.
     */
    private float mBaseElevation;
    /**
     * Multiplier applied to the base elevation to get each card's maximum elevation; it is public
     * and non-final, so a change after construction affects pages instantiated later.
     */
    public int MAX_ELEVATION_FACTOR = 5;

    public CardPagerAdapter(boolean isbb) {
        // isbb selects a factor of 10 instead of 5; a base elevation of 4 px gives a maximum of 40
        // px or 20 px.
        MAX_ELEVATION_FACTOR = isbb ? 10 : 5;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardCustomItem item) {
        // The null placeholder keeps mViews the same length as mData so instantiateItem can set
        // the slot at that position.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for positions whose page has not been instantiated or has since been
        // destroyed.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_growth_level, container, false);
        // The page is inflated without attaching and then added here, because the pager expects
        // instantiateItem to place the page in the container itself.
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // If the layout's card elevation is itself 0, this check repeats on every page and the
        // maximum elevation stays 0.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        // The slot at position always exists because both lists grow together.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot drops the reference to the removed CardView so getCardViewAt does not
        // return a detached card.
        mViews.set(position, null);
    }

    /**
     * Works on a freshly inflated page each time, so any view a branch does not touch keeps the
     * value from the layout.
     */
    private void bind(CardCustomItem item, View v) {

        ShapeTextView stv_level = v.findViewById(R.id.stv_level);
        TextView tv_growth_level_3 = v.findViewById(R.id.tv_growth_level_3);
        LinearLayout ll_growth_level_2 = v.findViewById(R.id.ll_growth_level_2);
        LinearLayout ll_growth_level_1 = v.findViewById(R.id.ll_growth_level_1);
        LinearLayout ll_growth_level_4 = v.findViewById(R.id.ll_growth_level_4);
        LinearLayout ll_growth_level_5 = v.findViewById(R.id.ll_growth_level_5);

        TextView tv_current_exp = v.findViewById(R.id.tv_current_exp);
        TextView tv_upgrade_exp = v.findViewById(R.id.tv_upgrade_exp);
        TextView tv_next_level_name = v.findViewById(R.id.tv_next_level_name);
        TextView tv_level_name = v.findViewById(R.id.tv_level_name);
        TextView tv_level_name_sub = v.findViewById(R.id.tv_level_name_sub);

        LinearLayout ll_parent_view = v.findViewById(R.id.ll_parent_view);


        //左侧等级按钮
        ShapeTextView sb_tv_left = v.findViewById(R.id.sb_tv_left);

        //右侧等级按钮
        ShapeTextView sb_tv_right = v.findViewById(R.id.sb_tv_right);

        //左侧等级按钮下方等级文字
        TextView sb_tv_left_sub = v.findViewById(R.id.sb_tv_left_sub);

        //右侧等级按钮下方等级文字
        TextView sb_tv_right_sub = v.findViewById(R.id.sb_tv_right_sub);


        //已达成布局
        View view_speed_1 = v.findViewById(R.id.view_speed_1);


        //未到达就条布局
        KBubbleSeekBar seeBubbleSeekBar2 = v.findViewById(R.id.view_speed_2);

        //未达成布局
        View view_speed_3 = v.findViewById(R.id.view_speed_3);

        //左右按钮下方的等级经验
        sb_tv_left_sub.setText(item.getMin() + "");
        // The left and right labels show the raw min and max experience numbers of this level.
        sb_tv_right_sub.setText(item.getMax() + "");

        //左右按钮的等级名称
        sb_tv_left.setText(item.getLevelName());
        sb_tv_right.setText(item.getNextLevelName());
        //当前等级文字
        tv_level_name.setText(item.getLevelName());

        // The three states are tested in order: below min, then at or above max, then everything
        // between. For min 1000 and max 5000, a uexp of 800 is not reached, 5000 is reached and
        // 3200 is in progress. If min equals max, a uexp at that value counts as reached.
        if (item.getUexp() < item.getMin()) {//未到达经验值

            // A min of exactly 500000 switches to a reduced card: only ll_growth_level_4 is shown,
            // and the level names, progress views, buttons and their labels are all hidden.
            if (item.getMin() == 500000) {//最高等级未到达
                ll_parent_view.setBackgroundResource(R.mipmap.growth_level_2);
                stv_level.setText("未达成");
                stv_level.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                stv_level.setBackground(stv_level.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_cacaca))
                        .buildBackgroundDrawable());
                tv_level_name.setVisibility(View.GONE);
                tv_level_name_sub.setVisibility(View.GONE);

                ll_growth_level_1.setVisibility(View.GONE);
                ll_growth_level_2.setVisibility(View.GONE);
                tv_growth_level_3.setVisibility(View.GONE);
                ll_growth_level_4.setVisibility(View.VISIBLE);
                ll_growth_level_5.setVisibility(View.GONE);

                view_speed_1.setVisibility(View.GONE);
                view_speed_3.setVisibility(View.GONE);
                seeBubbleSeekBar2.setVisibility(View.GONE);

                sb_tv_left.setVisibility(View.GONE);
                sb_tv_right.setVisibility(View.GONE);
                sb_tv_left_sub.setVisibility(View.GONE);
                sb_tv_right_sub.setVisibility(View.GONE);
            } else {
                tv_level_name.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                tv_level_name_sub.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));

                ll_parent_view.setBackgroundResource(R.mipmap.growth_level_2);
                stv_level.setText("未达成");
                stv_level.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                stv_level.setBackground(stv_level.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_cacaca))
                        .buildBackgroundDrawable());

                sb_tv_left.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_eaeaea));
                sb_tv_right.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_eaeaea));
                sb_tv_left.setBackground(sb_tv_left.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999))
                        .buildBackgroundDrawable());
                sb_tv_right.setBackground(sb_tv_right.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999))
                        .buildBackgroundDrawable());
                ll_growth_level_1.setVisibility(View.GONE);
                ll_growth_level_2.setVisibility(View.GONE);
                tv_growth_level_3.setVisibility(View.VISIBLE);
                // Shows the min threshold, for example 经验值需要达到1000 when min is 1000.
                tv_growth_level_3.setText("经验值需要达到" + item.getMin());
                ll_growth_level_4.setVisibility(View.GONE);
                ll_growth_level_5.setVisibility(View.GONE);
                sb_tv_left_sub.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                sb_tv_right_sub.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));

                view_speed_1.setVisibility(View.GONE);
                // Only the unreached bar view_speed_3 is visible; view_speed_1 and the seek bar
                // are hidden.
                view_speed_3.setVisibility(View.VISIBLE);
                seeBubbleSeekBar2.setVisibility(View.GONE);
            }

        } else if (item.getUexp() >= item.getMax()) { //达到
            tv_level_name.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_47994c));
            tv_level_name_sub.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_62b967));

            ll_parent_view.setBackgroundResource(R.mipmap.growth_level_3);
            stv_level.setText("已达成");
            stv_level.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_47994c));
            stv_level.setBackground(stv_level.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_b1ffb8))
                    .buildBackgroundDrawable());

            sb_tv_left.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_eaeaea));
            sb_tv_right.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_eaeaea));
            sb_tv_left.setBackground(sb_tv_left.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_62b967))
                    .buildBackgroundDrawable());
            sb_tv_right.setBackground(sb_tv_right.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_62b967))
                    .buildBackgroundDrawable());

            ll_growth_level_1.setVisibility(View.VISIBLE);
            ll_growth_level_2.setVisibility(View.GONE);
            tv_growth_level_3.setVisibility(View.GONE);
            ll_growth_level_4.setVisibility(View.GONE);
            ll_growth_level_5.setVisibility(View.GONE);

            sb_tv_left_sub.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_62b967));
            sb_tv_right_sub.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_62b967));

            view_speed_1.setVisibility(View.VISIBLE);
            view_speed_3.setVisibility(View.GONE);
            seeBubbleSeekBar2.setVisibility(View.GONE);
        } else {//当前等级进行中

            // In the in-progress state, the 500000 case shows only ll_growth_level_5 with the
            // current experience and hides level names, bars and buttons. It styles the badge with
            // the same orange as the regular in-progress branch.
            if (item.getMin() == 500000) {
                ll_parent_view.setBackgroundResource(R.mipmap.growth_level_1);
                stv_level.setText(AppUtils.getContext().getString(R.string.text20593));
                stv_level.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff6600));
                stv_level.setBackground(stv_level.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ffdbba))
                        .buildBackgroundDrawable());
                tv_level_name.setVisibility(View.GONE);
                tv_level_name_sub.setVisibility(View.GONE);
                ll_growth_level_1.setVisibility(View.GONE);
                ll_growth_level_2.setVisibility(View.GONE);
                tv_growth_level_3.setVisibility(View.GONE);
                ll_growth_level_4.setVisibility(View.GONE);
                ll_growth_level_5.setVisibility(View.VISIBLE);

                view_speed_1.setVisibility(View.GONE);
                view_speed_3.setVisibility(View.GONE);
                seeBubbleSeekBar2.setVisibility(View.GONE);

                sb_tv_left.setVisibility(View.GONE);
                sb_tv_right.setVisibility(View.GONE);
                sb_tv_left_sub.setVisibility(View.GONE);
                sb_tv_right_sub.setVisibility(View.GONE);
                // Only this branch writes tv_current_exp; in every other state it keeps the
                // layout's text.
                tv_current_exp.setText("当前经验值" + item.getUexp());
            } else {
                tv_level_name.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff6600));
                tv_level_name_sub.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_d3701e));

                ll_parent_view.setBackgroundResource(R.mipmap.growth_level_1);
                stv_level.setText(AppUtils.getContext().getString(R.string.text20593));
                stv_level.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff6600));
                stv_level.setBackground(stv_level.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ffdbba))
                        .buildBackgroundDrawable());

                sb_tv_left.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_844a1a));
                sb_tv_right.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_844a1a));
                sb_tv_left.setBackground(sb_tv_left.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_f8e71c))
                        .buildBackgroundDrawable());
                sb_tv_right.setBackground(sb_tv_right.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_f8e71c))
                        .buildBackgroundDrawable());

                ll_growth_level_1.setVisibility(View.GONE);
                ll_growth_level_2.setVisibility(View.VISIBLE);
                tv_growth_level_3.setVisibility(View.GONE);
                ll_growth_level_4.setVisibility(View.GONE);
                ll_growth_level_5.setVisibility(View.GONE);
                // Remaining experience is max minus uexp; with max 5000 and uexp 3200 the text
                // reads 还差1800经验升级为. It is always positive here because this branch requires uexp
                // below max.
                tv_upgrade_exp.setText("还差" + (item.getMax() - item.getUexp()) + "经验升级为");
                tv_next_level_name.setText(item.getNextLevelName() + "脑洞品鉴官");
                // Tapping the next-level name opens the level explanation page in WebActivity only
                // when NetworkUtil reports a connection; otherwise a short toast is shown and
                // nothing is opened.
                tv_next_level_name.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(R.string.confirm_net_link);
                        } else {
                            WebActivity.startWebActivity(AppUtils.getContext(), "脑洞品鉴官等级", "http://u.novel-site.example/html/h5/naodong.htm", false, "脑洞品鉴官等级");
                        }
                    }
                }));


                // Unlike the reached and not-reached states, the regular in-progress card hides
                // the min and max labels under the level buttons.
                sb_tv_left_sub.setVisibility(View.GONE);
                sb_tv_right_sub.setVisibility(View.GONE);

                view_speed_1.setVisibility(View.GONE);
                view_speed_3.setVisibility(View.GONE);
                // The seek bar is made visible only in this branch, where it is the single
                // progress view.
                seeBubbleSeekBar2.setVisibility(View.VISIBLE);
                int max = item.getMax();
                int min = item.getMin();
                int uexp = item.getUexp();
                seeBubbleSeekBar2.setShadowLayer(false);
                // The bar gets this level's range and the current experience as progress; with min
                // 1000, max 5000 and uexp 3200, the progress sits at 3200 within 1000 to 5000.
                seeBubbleSeekBar2.getConfigBuilder().min(min).max(max).progress(uexp).build();
            }
        }
    }
}
