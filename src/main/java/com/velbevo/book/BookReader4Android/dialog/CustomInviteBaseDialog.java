/*
 * Shows the invite-sharing dialogs and the reward-received message through one lazily created,
 * process-wide instance. showNew and showShare both hand off to the private show, which inflates
 * the share layout and either decodes the poster file into it or hides the image. It then builds a
 * BaseDialog whose four channel buttons each share the same imgPath, dismiss the dialog, and
 * report an event with source, sourceSub, the channel label, fluxIndex and a channel number. The
 * class keeps no per-dialog state, so the single instance serves any activity.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvovex.base.view.BaseDialog;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.ShareInviteSDKUtils;

/**
 * 邀请好友的弹窗：分享邀请海报（imgPath 是已生成的海报文件）到 QQ、QQ 空间、微信、朋友圈，
 * 以及领取邀请奖励成功的提示。分享统计以 source / sourceSub 为来源，fluxIndex 为位置号。
 */
public class CustomInviteBaseDialog {

    /**
     * volatile, so the double-checked creation below hands other threads a fully built instance,
     * never a half-constructed one.
     */
    private volatile static CustomInviteBaseDialog instance;

    public static CustomInviteBaseDialog getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (CustomInviteBaseDialog.class) {
                if (instance == null) {
                    instance = new CustomInviteBaseDialog();
                }
            }
        }
        return instance;
    }

    public interface IGetVipDotListener {
        /** 去书城逛逛 */
        void goChoice();
    }

    /**
     * 领取成功：显示领到的数量，“去书城看看”回调 goChoice。
     */
    public void showVipGetSuccess(Activity activity, String cash, IGetVipDotListener listener) {
        // listener is used inside the callback with no null check, so callers must pass a non-null
        // one.
        new MessageDialog.Builder(activity)
                .setTitle(R.string.read_duration_012)
                .setMessage(cash)
                .setConfirm(R.string.text10959)
                .setCancel(R.string.read_duration_015)
                .setListener(dialog -> listener.goChoice())
                .show();
    }

    /**
     * 居中弹出，上面是海报，下面是分享渠道。
     */
    public void showNew(Activity activity, String imgPath, String source, String sourceSub, int fluxIndex) {
        show(activity, imgPath, source, sourceSub, fluxIndex, true);
    }

    /**
     * 从底部弹出，只有分享渠道。
     */
    public void showShare(Activity activity, String imgPath, String source, String sourceSub, int fluxIndex) {
        show(activity, imgPath, source, sourceSub, fluxIndex, false);
    }

    private void show(Activity activity, String imgPath, String source, String sourceSub, int fluxIndex, boolean withPoster) {
        // Inflating against a throwaway FrameLayout with attachToRoot false lets the layout's root
        // LayoutParams resolve without attaching the view anywhere.
        View view = LayoutInflater.from(activity).inflate(R.layout.xpop_share_img, new FrameLayout(activity), false);
        ImageView imgShare = view.findViewById(R.id.img_share);
        if (withPoster) {
            // decodeFile returns null when the file is missing or can't be decoded, and the image
            // is then simply left empty.
            imgShare.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        } else {
            // GONE rather than INVISIBLE, so the bottom variant shrinks to just the channel row
            // with no blank gap where the poster was.
            imgShare.setVisibility(View.GONE);
        }
        // Gravity and animation both follow withPoster: the poster variant is centred with
        // ANIM_SCALE, and the share-only variant sits at the bottom with ANIM_BOTTOM.
        new BaseDialog.Builder<>(activity)
                .setContentView(view)
                .setGravity(withPoster ? Gravity.CENTER : Gravity.BOTTOM)
                .setAnimStyle(withPoster ? BaseDialog.ANIM_SCALE : BaseDialog.ANIM_BOTTOM)
                .setText(R.id.titleTextView, sourceSub)
                .setOnClickListener(R.id.share_qq, (BaseDialog.OnClickListener<View>) (dialog, v) -> {
                    ShareInviteSDKUtils.shareImageToQQ(imgPath);
                    dialog.dismiss();
                    // The fifth argument numbers the channel (1 QQ, 2 QQ zone, 3 WeChat, 4
                    // Moments) alongside its display label, so a new channel needs both a label
                    // and a number.
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "QQ", fluxIndex, 1, "", "", 0, 0, 0);
                })
                .setOnClickListener(R.id.share_qq_zone, (BaseDialog.OnClickListener<View>) (dialog, v) -> {
                    ShareInviteSDKUtils.shareImageToQZone(imgPath);
                    dialog.dismiss();
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "QQ空间", fluxIndex, 2, "", "", 0, 0, 0);
                })
                .setOnClickListener(R.id.share_wechat, (BaseDialog.OnClickListener<View>) (dialog, v) -> {
                    ShareInviteSDKUtils.shareImageToWechat(imgPath);
                    dialog.dismiss();
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "微信", fluxIndex, 3, "", "", 0, 0, 0);
                })
                .setOnClickListener(R.id.share_wechat_moments, (BaseDialog.OnClickListener<View>) (dialog, v) -> {
                    ShareInviteSDKUtils.shareImageToWechatMoments(imgPath);
                    dialog.dismiss();
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "朋友圈", fluxIndex, 4, "", "", 0, 0, 0);
                })
                .show();
    }
}
