/*
 * Builds the reading screen's top bar. It inflates a merged layout holding a back button, a title
 * and six labelled action groups, sends their clicks to callbacks, and restyles itself for the
 * current reading background. Host code registers an OnTopBarClickListener and, if it wants, a
 * separate more-button listener. Clicks pass through a debounce check in onClick and then go to
 * the matching callback. Two cached strings, lastImmerseBg and lastTheme, let the background and
 * theme methods return early when asked to apply the value they last applied. Every constructor
 * calls init, which finds all views once, so every other method depends on those fields being set.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.ViewUtils;

public class ReadTopBar  extends FrameLayout implements View.OnClickListener {

    private ImageView mBatchSubIv;
    private ImageView mBackIv;
    private ImageView mDetailIv;
    private ImageView mCommentIv;
    private ImageView mRewardIv;
    private ImageView mFavIv;
    private ImageView mMoreIv;

    private TextView mTitleTv;
    private TextView mBatchSubTv;
    private TextView mBackTv;
    private TextView mDetailTv;
    private TextView mCommentTv;
    private TextView mRewardTv;
    private TextView mFavTv;
    private TextView mMoreTv;

    /**
     * Clickable containers for each action; each holds an icon and a label, so a tap anywhere in
     * the group counts as a click.
     */
    private ViewGroup mBatchSubRoot;
    private ViewGroup mDetailRoot;
    private ViewGroup mCommentRoot;
    private ViewGroup mRewardRoot;
    private ViewGroup mFavRoot;
    private ViewGroup mMoreRoot;


    private OnTopBarClickListener onTopBarClickListener;
    /**
     * Kept apart from onTopBarClickListener; a more click notifies this one first, with mMoreRoot
     * as the view, and then the top bar listener.
     */
    private OnClickListener onMoreClickListener;


    /**
     * Starts as a fixed string that no background name below matches, so the first updateImmerseBg
     * call with a real name always goes on to the switch.
     */
    private String lastImmerseBg = "lastImmerseBg";
    /**
     * Shared by both updateTheme overloads and updateTheme_name, so a key repeated through any of
     * them returns early, whichever path stored it.
     */
    private String lastTheme = "";
    public ReadTopBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReadTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(@NonNull Context context) {
        // Inflates into this FrameLayout itself as parent, so the merged layout's children become
        // direct children of the bar; the findViewById calls below depend on this having run
        // first.
        LayoutInflater.from(context).inflate(R.layout.merge_read_top_state_bar, this);

        mBatchSubRoot = findViewById(R.id.action_batch_sub);
        mBatchSubIv = findViewById(R.id.read_img_dy);
        mBatchSubTv = findViewById(R.id.read_tv_dy);
        mBackIv = findViewById(R.id.read_menu_img_fh);
        mBackTv = findViewById(R.id.read_menu_tv_fh);
        mTitleTv = findViewById(R.id.read_tv_titie);
        mDetailRoot = findViewById(R.id.action_detail);
        mDetailTv = findViewById(R.id.read_tv_xq);
        mDetailIv = findViewById(R.id.read_img_xq);
        mCommentRoot = findViewById(R.id.action_comment);
        mCommentTv = findViewById(R.id.read_tv_pl);
        mCommentIv = findViewById(R.id.read_img_pl);
        mRewardRoot = findViewById(R.id.action_reward);
        mRewardTv = findViewById(R.id.read_tv_ds);
        mRewardIv = findViewById(R.id.read_img_ds);
        mFavRoot = findViewById(R.id.action_collect);
        mFavTv = findViewById(R.id.read_tv_sc);
        mFavIv = findViewById(R.id.read_img_sc);
        mMoreRoot = findViewById(R.id.action_more);
        mMoreTv = findViewById(R.id.read_tv_gd);
        mMoreIv = findViewById(R.id.read_img_gd);

        // When AppUtils.showPlayView() is false, four action groups start hidden; a later
        // setFucVisible(true) shows them again, because it sets visibility without checking this
        // flag.
        if (!AppUtils.showPlayView()) {
            ViewUtils.gone(mBatchSubRoot, mRewardRoot, mMoreRoot, mFavRoot);
        }


        // Back listens on its icon and not on a root group, which is why onClick matches
        // read_menu_img_fh for back and root ids for the rest.
        mBackIv.setOnClickListener(this);
        mBatchSubRoot.setOnClickListener(this);
        mDetailRoot.setOnClickListener(this);
        mCommentRoot.setOnClickListener(this);
        mRewardRoot.setOnClickListener(this);
        mFavRoot.setOnClickListener(this);
        mMoreRoot.setOnClickListener(this);
    }

    public void setOnTopBarClickListener(OnTopBarClickListener onTopBarClickListener) {
        this.onTopBarClickListener = onTopBarClickListener;
    }


    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    /**
     * Toggles only the back label; the back icon stays visible either way.
     */
    public void setBackTvVisible(boolean boo) {
        mBackTv.setVisibility(boo ? VISIBLE : GONE);
    }


    /**
     * Applies one visibility to five action groups; the detail group is not touched here outside
     * the English branch. In English the comment and detail groups are forced visible and only
     * their labels follow the flag, so setFucVisible(false) leaves both icons showing without
     * text.
     */
    public void setFucVisible(boolean boo) {
        int vis =  boo ? VISIBLE : GONE ;
        mBatchSubRoot.setVisibility(vis);
        mCommentRoot.setVisibility(vis);
        mRewardRoot.setVisibility(vis);
        mFavRoot.setVisibility(vis);
        mMoreRoot.setVisibility(vis);
        if (AppUtils.isEnglish()) {
            ViewUtils.visible(mCommentRoot, mDetailRoot);
            mCommentTv.setVisibility(vis);
            mDetailTv.setVisibility(vis);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks for which ViewUtils.isDoubleTimeClickLone(300) reports true are dropped before
        // any callback runs.
        if (ViewUtils.isDoubleTimeClickLone(300)) {
            return;
        }
        int vId = v.getId();
        // Each case checks for a null listener, so a click before setOnTopBarClickListener is
        // silently ignored.
        switch (vId) {
            case R.id.read_menu_img_fh://返回
                if (onTopBarClickListener != null) {
                    onTopBarClickListener.onTopBackClick();
                }
                break;
            case R.id.action_batch_sub://批量订阅
                if (onTopBarClickListener != null) {
                    onTopBarClickListener.onTopBatchSubClick();
                }
                break;
            case R.id.action_detail://书籍详情
                if (onTopBarClickListener != null) {
                    onTopBarClickListener.onTopBookDetailClick();
                }
                break;
            case R.id.action_comment://评论
                if (onTopBarClickListener != null) {
                    onTopBarClickListener.onTopCommentClick();
                }
                break;
            case R.id.action_reward://打赏
                if (onTopBarClickListener != null) {
                    onTopBarClickListener.onTopRewardClick();
                }
                break;
            case R.id.action_collect://加入书架
                if (onTopBarClickListener != null) {
                    onTopBarClickListener.onTopFavClick();
                }
                break;
            case R.id.action_more://更多
                if (onMoreClickListener != null) {
                    onMoreClickListener.onClick(mMoreRoot);
                }
                if (onTopBarClickListener != null) {
                    onTopBarClickListener.onTopMoreClick();
                }
                break;
        }
    }

    public void setOnMoreClickListener(OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Maps a background name to a mipmap drawing for the whole bar. An unknown name matches no
     * case and leaves the current background, but it is still stored, so repeating it returns
     * early.
     */
    public void updateImmerseBg(String bgName) {
        if (TextUtils.equals(lastImmerseBg, bgName)) return;
        lastImmerseBg = bgName;
        switch (bgName) {
            case "zhi":
                setBackgroundResource(R.mipmap.read_bg_33_1);
                break;
            case "huang":
                setBackgroundResource(R.mipmap.read_bg_35_1);
                break;
            case "hua":
                setBackgroundResource(R.mipmap.read_bg_34_1);
                break;
            case "hao":
                setBackgroundResource(R.mipmap.read_bg_44_1);
                break;
            case "zhuo":
                setBackgroundResource(R.mipmap.read_bg_42_1);
                break;
            case "gai":
                setBackgroundResource(R.mipmap.read_bg_43_1);
                break;
            case "shan":
                setBackgroundResource(R.mipmap.read_bg_39_1);
                break;
            case "huo":
                setBackgroundResource(R.mipmap.read_bg_37_1);
                break;
            case "zhi4":
                setBackgroundResource(R.mipmap.read_bg_46_1);
                break;
            case "hong":
                setBackgroundResource(R.mipmap.read_bg_32_1);
                break;
        }
    }


    /**
     * Chooses the styling path by language: English goes through updateTheme_name using the
     * background name, and only tints three icons; other languages go through updateTheme with the
     * image key and the text color, swapping icons and recoloring labels.
     */
    public void updateTheme(ReadBgBean bgBean) {
      String name = bgBean.getBgName();
        int settTvColor =  bgBean.getSettTvColor();
        String key = bgBean.getImgKey();
        if (AppUtils.isEnglish()) {
            updateTheme_name(name, settTvColor);
        }else {
            updateTheme(key, settTvColor);
        }
    }
    /**
     * Turns a theme name into a color resource id and tints the comment, back and detail icons
     * with it. For example, "black" picks R.color.color_e2e2e2 and "CDE4FD" picks
     * R.color.color_5373a8; any name not listed ends up with R.color.color_95713e.
     */
    public void updateTheme_name(String theme, int color) {
        if (lastTheme.equals(theme)) return;
        lastTheme = theme;
         color = R.color.color_95713e;
        if ("CDE4FD".equals(theme)) {
            color = R.color.color_5373a8;
        } else if ("FFFFFF".equals(theme)) {
            color = R.color.color_696a69;
        } else if ("black".equals(theme)) {
            color = R.color.color_e2e2e2;
        } else if ("zhi4".equals(theme)) {
            color = R.color.color_95713e;
        } else {
            color = R.color.color_95713e;
        }
        setImageTintList(color, mCommentIv,mBackIv,mDetailIv);
    }

    /**
     * Takes a color resource id, not a color value; it resolves the id through the application
     * context and sets a single-color tint on each non-null view.
     */
    public void setImageTintList(int colorId, ImageView ... imageViews) {
        try {
            if (imageViews != null && imageViews.length > 0) {
                for (ImageView imageView : imageViews) {
                    if (imageView != null) {
                        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(AppUtils.getContext(), colorId)));
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param key     背景名称
     * @param color   颜色
     */
    public void updateTheme(String key, @ColorInt int color) {
        if (lastTheme.equals(key)) return;
        lastTheme = key;
        // All eight labels, the title included, get the same color before the icons are swapped.
        mBatchSubTv.setTextColor(color);
        mDetailTv.setTextColor(color);
        mCommentTv.setTextColor(color);
        mRewardTv.setTextColor(color);
        mFavTv.setTextColor(color);
        mMoreTv.setTextColor(color);
        mBackTv.setTextColor(color);
        mTitleTv.setTextColor(color);

        // Each named key swaps seven icons to its own image set; the comment icon is read_bar_com
        // in every branch, the default included.
        switch (key) {
            case "\u767d":
                mBackIv.setImageResource(R.mipmap.bai_read_img_fh);
                mBatchSubIv.setImageResource(R.mipmap.bai_read_bar_batch_sub2);
                mDetailIv.setImageResource(R.mipmap.bai_read_bar_back);
                mCommentIv.setImageResource(R.mipmap.read_bar_com);
                mRewardIv.setImageResource(R.mipmap.bai_read_bar_award);
                mFavIv.setImageResource(R.mipmap.bai_read_bar_collect);
                mMoreIv.setImageResource(R.mipmap.bai_read_bar_more);
                break;
            case "\u9ec4":
                mBackIv.setImageResource(R.mipmap.huang_read_img_fh);
                mBatchSubIv.setImageResource(R.mipmap.huang_read_bar_batch_sub2);
                mDetailIv.setImageResource(R.mipmap.huang_read_bar_back);
                mCommentIv.setImageResource(R.mipmap.read_bar_com);
                mRewardIv.setImageResource(R.mipmap.huang_read_bar_award);
                mFavIv.setImageResource(R.mipmap.huang_read_bar_collect);
                mMoreIv.setImageResource(R.mipmap.huang_read_bar_more);
                break;
            case "\u7eff":
                mBackIv.setImageResource(R.mipmap.lv_read_img_fh);
                mBatchSubIv.setImageResource(R.mipmap.lv_read_bar_batch_sub2);
                mDetailIv.setImageResource(R.mipmap.lv_read_bar_back);
                mCommentIv.setImageResource(R.mipmap.read_bar_com);
                mRewardIv.setImageResource(R.mipmap.lv_read_bar_award);
                mFavIv.setImageResource(R.mipmap.lv_read_bar_collect);
                mMoreIv.setImageResource(R.mipmap.lv_read_bar_more);
                break;
            case "\u9ed1":
                mBackIv.setImageResource(R.mipmap.hei_read_img_fh);
                mBatchSubIv.setImageResource(R.mipmap.hei_read_bar_batch_sub2);
                mDetailIv.setImageResource(R.mipmap.hei_read_bar_back);
                mCommentIv.setImageResource(R.mipmap.read_bar_com);
                mRewardIv.setImageResource(R.mipmap.hei_read_bar_award);
                mFavIv.setImageResource(R.mipmap.hei_read_bar_collect);
                mMoreIv.setImageResource(R.mipmap.hei_read_bar_more);
                break;
            case "\u7070":
                mBackIv.setImageResource(R.mipmap.hui_read_img_fh);
                mBatchSubIv.setImageResource(R.mipmap.hui_read_bar_batch_sub2);
                mDetailIv.setImageResource(R.mipmap.hui_read_bar_back);
                mCommentIv.setImageResource(R.mipmap.read_bar_com);
                mRewardIv.setImageResource(R.mipmap.hui_read_bar_award);
                mFavIv.setImageResource(R.mipmap.hui_read_bar_collect);
                mMoreIv.setImageResource(R.mipmap.hui_read_bar_more);
                break;
            default:
                // The default back icon depends on night mode at the time of the call. Because of
                // the lastTheme check above, a later night-mode change with the same key returns
                // early and leaves this icon as it is.
                if (ReadSettingManager.getInstance().isNightMode()) {
                    mBackIv.setImageResource(R.mipmap.huang_read_img_fh);
                }else {
                    mBackIv.setImageResource(R.mipmap.back_material_2);
                }
                mBatchSubIv.setImageResource(R.mipmap.read_bar_batch_sub2);
                mDetailIv.setImageResource(R.mipmap.read_bar_back);
                mCommentIv.setImageResource(R.mipmap.read_bar_com);
                mRewardIv.setImageResource(R.mipmap.read_bar_award);
                mFavIv.setImageResource(R.mipmap.read_bar_collect);
                mMoreIv.setImageResource(R.mipmap.read_bar_more);
                break;
        }
    }

}
