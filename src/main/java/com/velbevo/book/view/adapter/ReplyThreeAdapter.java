/*
 * Binds reply comments: a circular avatar, a decoded nickname, HTML content, an IP location and a
 * divider that is hidden on the last row. Tapping the nickname opens the poster's profile, subject
 * to language, reserved-name and network checks. Tapping the row opens login when no user name is
 * stored, otherwise it passes the comment and infoType to the registered listener. Night mode is
 * read at construction and re-read whenever new data is set.
 */
package com.velbevo.book.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class ReplyThreeAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Passed unchanged to OnCommentItemClickListener.onReplyClick, so the receiver can tell which
     * context the reply list belongs to.
     */
    private int infoType;

    private boolean nightMode;

    public ReplyThreeAdapter(int infoType) {
        super(R.layout.item_reply_three);
        this.infoType = infoType;

        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentBean item) {
        // Any exception thrown while binding is reported through CrashReport, and the rest of that
        // row's binding is skipped.
        try {
            if (item == null || helper == null)
                return;

            final LinearLayout ll_reply_base = helper.getView(R.id.ll_reply_base);
            ImageView iv_photo = helper.getView(R.id.iv_photo);
            ImageView iv_photo_bg = helper.getView(R.id.iv_photo_bg);
            final TextView tv_nname = helper.getView(R.id.tv_nname);
            TextView tv_ip_location = helper.getView(R.id.tv_ip_location);
            TextView tv_replynum = helper.getView(R.id.tv_replynum);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_nname, tv_ip_location, tv_replynum);

            TextView tv_info = helper.getView(R.id.comments_title);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_3, tv_info);

            TextView tv_vip = helper.getView(R.id.tv_vipinfo);
            View bottom_line = helper.getView(R.id.bottom_line);
            bottom_line.setVisibility(View.VISIBLE);

            GlideUtil.loadCirclePicByComment(item.getPhoto(), iv_photo);
            // The nickname arrives Base64-encoded. The decoded and trimmed value is kept for the
            // reserved-name checks in the click handler.
            final String nname = Base64Utils.getFromBASE64(item.getN_name()).trim();
            tv_nname.setText(StringUtils.getNname(nname, 8));
            tv_nname.setOnClickListener(new HookDoubleClick(view -> {
                // No profile navigation happens when the app language is English.
                if (AppUtils.isEnglish())
                    return;
                // Nicknames equal to either of these two string resources do not open a profile
                // page.
                if (AppUtils.getContext().getString(R.string.read_end_button_000).equals(nname) ||
                        AppUtils.getContext().getString(R.string.text1923).equals(nname))
                    return;

                final String userid = item.getUserid();

                // Profile navigation is refused with a toast when there is no network connection.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), userid, "评论列表");

            }));
            tv_vip.setText(item.getVipinfo());
            String content = Base64Utils.getFromBASE64(item.getContent());
            // After trimming, removes every pair of consecutive ideographic spaces before the text
            // is rendered as HTML.
            content = content.trim().replace("　　", "");
            tv_info.setText(StringUtils.fromHtml(content));
            tv_ip_location.setText(CommonUtils.getAddsIp(item.getAddsip()));

            // An empty stored user name sends the user to login instead of replying. The listener
            // is optional, so a click does nothing when none is set.
            ll_reply_base.setOnClickListener(new HookDoubleClick(v -> {
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                if (mOnCommentItemClickListener != null) {
                    mOnCommentItemClickListener.onReplyClick(item, infoType);
                }
            }));

            // Both branches are needed because recycled rows would otherwise keep the divider
            // state of the item they last showed.
            if (helper.getLayoutPosition() == getItemCount() - 1) {
                bottom_line.setVisibility(View.GONE);
            } else {
                bottom_line.setVisibility(View.VISIBLE);
            }

            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.kongxinyuan_ffffff, R.mipmap.kongxinyuan_2d2d2d, iv_photo_bg);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e6e6e6, R.color.color_545454, bottom_line);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * Re-reads night mode before the base class rebinds, so the new rows use the current theme
     * colours.
     */
    @Override
    public void setNewData(List<CommentBean> data) {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        super.setNewData(data);
    }


    /**************************************
     * 回复的点击事件
     ***********************************************/
    private OnCommentItemClickListener mOnCommentItemClickListener;
    /**
     * Receives the tapped reply together with this adapter's infoType.
     */
    public interface OnCommentItemClickListener {
        void onReplyClick(CommentBean commentBean, int infoType);
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        mOnCommentItemClickListener = onCommentItemClickListener;
    }
}
