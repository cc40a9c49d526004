/*
 * Builds and shows a dialog with a commenting user's profile: photo, name and VIP info, motto,
 * review level, points, a set of counts and a horizontal row of achievement icons. One shared
 * instance is reached through getInstance. showDialog does the whole job in one pass: it decides
 * whether to show at all, inflates the layout, applies night-mode resources, shows the dialog and
 * then fills the views from the CommentUserInfoBean. The achievement list sits in the instance
 * field mlist, and every call reuses it.
 */
package com.velbevo.book.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.text.MarqueeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentUserInfoUtils {

    /**
     * Written once under the class lock in getInstance; volatile makes the fully built object
     * visible to other threads that skip the lock.
     */
    private static volatile CommentUserInfoUtils instance;

    /**
     * Double-checked locking: the unlocked null test skips synchronization once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static CommentUserInfoUtils getInstance() {

        if (instance == null) {
            synchronized (CommentUserInfoUtils.class) {
                if (instance == null) {
                    instance = new CommentUserInfoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Inflates views and shows a dialog, so it has to run on the UI thread. It returns with
     * nothing shown when the channel guard or the repeat check stops it; otherwise it reads every
     * field from bean, so bean must not be null.
     */
    public void showDialog(Activity mActivity, CommentUserInfoBean bean) {
        // On the Google channel the dialog is suppressed when the current user name is empty or is
        // the literal googleplay.
        if (Constants.isGoogleChannel() && (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) || "googleplay".equals(UserInfoWrapper.getInstance().getUserName()))) {
            return;
        }

        try {
            // If the repeat check itself throws, the exception is only printed and the dialog
            // still opens.
            if (ViewUtils.isDoubleTimeClickLone(1000)) {//不能频繁刷
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The FrameLayout parent is only used so the root's layout params are resolved;
        // attachToRoot false leaves the view detached until the dialog takes it.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.user_comment_dialog, new FrameLayout(mActivity), false);

        LinearLayout ll_view_bg = inflate.findViewById(R.id.ll_view_bg);
        RelativeLayout night_view = inflate.findViewById(R.id.night_view);
        // Night mode is read from the reader settings, and the night_view overlay is shown only in
        // that mode.
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.visible(night_view);
        } else {
            ViewUtils.gone(night_view);
        }

        TextView tv_review_level_sub = inflate.findViewById(R.id.tv_review_level_sub);
        TextView tv_sum_integral_sub = inflate.findViewById(R.id.tv_sum_integral_sub);
        TextView tv_day_integral_sub = inflate.findViewById(R.id.tv_day_integral_sub);
        TextView tv_commented_sub = inflate.findViewById(R.id.tv_commented_sub);
        TextView tv_sum_book_review_sub = inflate.findViewById(R.id.tv_sum_book_review_sub);
        TextView tv_monthly_book_review_sub = inflate.findViewById(R.id.tv_monthly_book_review_sub);
        TextView tv_week_book_review_sub = inflate.findViewById(R.id.tv_week_book_review_sub);
        TextView tv_sum_reply_sub = inflate.findViewById(R.id.tv_sum_reply_sub);
        TextView tv_monthly_reply_sub = inflate.findViewById(R.id.tv_monthly_reply_sub);
        TextView tv_week_reply_sub = inflate.findViewById(R.id.tv_week_reply_sub);
        TextView tv_sum_marrow_sub = inflate.findViewById(R.id.tv_sum_marrow_sub);
        TextView tv_monthly_marrow_sub = inflate.findViewById(R.id.tv_monthly_marrow_sub);
        TextView tv_sum_liked_sub = inflate.findViewById(R.id.tv_sum_liked_sub);
        TextView tv_monthly_liked_sub = inflate.findViewById(R.id.tv_monthly_liked_sub);
        TextView tv_sum_like_sub = inflate.findViewById(R.id.tv_sum_like_sub);
        TextView tv_monthly_like_sub = inflate.findViewById(R.id.tv_monthly_like_sub);
        TextView chasing_powder_sub = inflate.findViewById(R.id.chasing_powder_sub);
        // NightModeResource picks one of the two given resources according to nightMode, here for
        // the card background and on the next call for every label's text color.
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_stroke_f515151_solid_white_corner, R.drawable.shape_1c1c1c_5,ll_view_bg);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333, R.color.night_coloe_1,tv_review_level_sub,
                tv_sum_integral_sub,tv_day_integral_sub,tv_commented_sub,tv_sum_book_review_sub,tv_monthly_book_review_sub,tv_week_book_review_sub,
                tv_sum_reply_sub,tv_monthly_reply_sub,tv_week_reply_sub,tv_sum_marrow_sub,tv_monthly_marrow_sub,
                tv_sum_liked_sub,tv_monthly_liked_sub,tv_sum_like_sub,tv_monthly_like_sub,chasing_powder_sub);

        // The dialog is shown before its content is filled. The views set below belong to the same
        // inflated view passed to setContentView, so their text still appears in the open dialog.
        // Clicks on night_mode_view and img_close both just dismiss it.
        new BaseDialog.Builder<>(mActivity)
                .setContentView(inflate)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();

        ImageView img_photo = inflate.findViewById(R.id.img_photo);
        // The photo value from the bean goes straight to GlideUtil for a circular load.
        GlideUtil.loadCirclePic_2(bean.getPhoto(), img_photo);


        // Name and VIP info share one row: if either is empty after the name goes through
        // Base64Utils.getFromBASE64, the whole linear_name row is hidden rather than showing half
        // of it.
        String name = Base64Utils.getFromBASE64(bean.getName());
        String vipinfo = bean.getVipInfo();
        LinearLayout linear_name = inflate.findViewById(R.id.linear_name);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(vipinfo)) {
            linear_name.setVisibility(View.GONE);
        } else {
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_vipinfo = inflate.findViewById(R.id.tv_vipinfo);
            tv_name.setText(name);
            tv_vipinfo.setText(vipinfo);
        }



        MarqueeView marqueeView = inflate.findViewById(R.id.marqueeview);
        // The motto result is wrapped in parentheses, so abc shows as (abc).
        marqueeView.setText("(" + Base64Utils.getFromBASE64(bean.getMotto()) + ")");

        TextView tv_review_level = inflate.findViewById(R.id.tv_review_level);
        // Review level and commented go through Base64Utils.getFromBASE64 like the name and motto;
        // the two integral values below are set as returned.
        tv_review_level.setText(Base64Utils.getFromBASE64(bean.getReview_level()));

        TextView tv_sum_integral = inflate.findViewById(R.id.tv_sum_integral);
        tv_sum_integral.setText(bean.getSum_integral());

        TextView tv_day_integral = inflate.findViewById(R.id.tv_day_integral);
        tv_day_integral.setText(bean.getDay_integral());

        TextView tv_commented = inflate.findViewById(R.id.tv_commented);
        tv_commented.setText(Base64Utils.getFromBASE64(bean.getCommented()));

        TextView tv_sum_book_review = inflate.findViewById(R.id.tv_sum_book_review);
        // Each count from here on is formatted by StringUtils.sortnumNumNoAdd before display; the
        // same call repeats for every review, reply, marrow, like and chasing_powder field.
        String sum_book_reviews = StringUtils.sortnumNumNoAdd(bean.getSum_book_review());
        tv_sum_book_review.setText(sum_book_reviews);

        TextView tv_monthly_book_review = inflate.findViewById(R.id.tv_monthly_book_review);
        String monthly_book_reviews = StringUtils.sortnumNumNoAdd(bean.getMonthly_book_review());
        tv_monthly_book_review.setText(monthly_book_reviews);

        TextView tv_week_book_review = inflate.findViewById(R.id.tv_week_book_review);
        String week_book_reviews = StringUtils.sortnumNumNoAdd(bean.getWeek_book_review());
        tv_week_book_review.setText(week_book_reviews);

        TextView tv_sum_reply = inflate.findViewById(R.id.tv_sum_reply);
        String sum_replys = StringUtils.sortnumNumNoAdd(bean.getSum_reply());
        tv_sum_reply.setText(sum_replys);

        TextView tv_monthly_reply = inflate.findViewById(R.id.tv_monthly_reply);
        String monthly_replys = StringUtils.sortnumNumNoAdd(bean.getMonthly_reply());
        tv_monthly_reply.setText(monthly_replys);

        TextView tv_week_reply = inflate.findViewById(R.id.tv_week_reply);
        String week_replys = StringUtils.sortnumNumNoAdd(bean.getWeek_reply());
        tv_week_reply.setText(week_replys);

        TextView tv_sum_marrow = inflate.findViewById(R.id.tv_sum_marrow);
        String sum_marrows = StringUtils.sortnumNumNoAdd(bean.getSum_marrow());
        tv_sum_marrow.setText(sum_marrows);

        TextView tv_monthly_marrow = inflate.findViewById(R.id.tv_monthly_marrow);
        String monthly_marrows = StringUtils.sortnumNumNoAdd(bean.getMonthly_marrow());
        tv_monthly_marrow.setText(monthly_marrows);

        TextView tv_sum_liked = inflate.findViewById(R.id.tv_sum_liked);
        String sum_likeds = StringUtils.sortnumNumNoAdd(bean.getSum_liked());
        tv_sum_liked.setText(sum_likeds);

        TextView tv_monthly_liked = inflate.findViewById(R.id.tv_monthly_liked);
        String monthly_likeds = StringUtils.sortnumNumNoAdd(bean.getMonthly_liked());
        tv_monthly_liked.setText(monthly_likeds);

        TextView tv_sum_like = inflate.findViewById(R.id.tv_sum_like);
        String sum_likes = StringUtils.sortnumNumNoAdd(bean.getSum_like());
        tv_sum_like.setText(sum_likes);

        TextView tv_monthly_like = inflate.findViewById(R.id.tv_monthly_like);
        String monthly_likes = StringUtils.sortnumNumNoAdd(bean.getMonthly_like());
        tv_monthly_like.setText(monthly_likes);

        TextView chasing_powder = inflate.findViewById(R.id.chasing_powder);
        String chasing_powders = StringUtils.sortnumNumNoAdd(bean.getChasing_powder());
        chasing_powder.setText(chasing_powders);

        // The achievement string is a comma-separated list of image paths, and each one is later
        // appended to Constants.getImageUrl().
        String achievement = bean.getAchievement();

        // mlist lives on the singleton and is emptied on each call, so it holds only the current
        // user's achievements; an adapter built by an earlier call still points at this same list
        // object.
        if (mlist == null) {
            mlist = new ArrayList<>();
        } else {
            mlist.clear();
        }
        // Example: a.png,b.png gives two items; a.png with no comma takes the else branch and
        // gives one item; an empty or null string leaves the list empty. String.split drops
        // trailing empty entries, so a.png, gives one item, while a.png,,b.png keeps an empty
        // middle item.
        if (!TextUtils.isEmpty(achievement) && achievement.contains(",")) {
            String[] split = bean.getAchievement().split(",");
            if (split != null) {
                List<String> strings = Arrays.asList(split);
                this.mlist.addAll(strings);
            }
        } else if (!TextUtils.isEmpty(achievement)) {
            mlist.add(achievement);
        }
        RecyclerView recyclerView =  inflate.findViewById(R.id.recyclerView);
        // A horizontal, non-reversed layout puts the icons in a single row, left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // BaseQuickAdapter binds each string in mlist to one layout_achievement_icon item, and
        // convert loads the image for that position.
        BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_achievement_icon, mlist) {
            @Override
            protected void convert(BaseViewHolder holder, String url) {
                ImageView bgView = holder.getView(R.id.read_bg_view);
                // The entry is joined to the base image URL as it is, with no separator added, so
                // the stored path must carry any slash it needs.
                GlideUtil.loadCacheImage(Constants.getImageUrl() + url, bgView);
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);


    }

    /**
     * The data source that every dialog's achievement adapter shares; showDialog creates it on its
     * first call.
     */
    private List<String> mlist = null;


}
