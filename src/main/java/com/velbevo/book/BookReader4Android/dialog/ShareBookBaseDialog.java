/*
 * Shows a share sheet for one book and passes the chosen platform name with the book's details to
 * ShareSDKUtils.shareWebPagerToQQ. show copies its arguments into instance fields, then picks the
 * portrait layout with night-mode colors when dialogType is 1 and the landscape layout otherwise.
 * It loads the cover and fills the title and info lines through the builder. Each of the four
 * share buttons shares, dismisses and then reports priTitle with code 100400 and an index from 1
 * to 4; the close icon only dismisses. The listener hears every show and dismiss, and because the
 * instance is shared, the fields hold the latest call's values.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.base.view.BaseDialog;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.img.RoundImageView;

public class ShareBookBaseDialog {
    private volatile static ShareBookBaseDialog instance;

    /**
     * Lazily creates the shared instance with double-checked locking on the class; the volatile
     * field publishes it to other threads.
     */
    public static ShareBookBaseDialog getInstance() {
        if (instance == null) {
            synchronized (ShareBookBaseDialog.class) {
                if (instance == null) {
                    instance = new ShareBookBaseDialog();
                }
            }
        }
        return instance;
    }

    /**
     * These fields hold the latest show call's values. The share handlers read strDes from here at
     * click time and take the other book details from show's parameters.
     */
    private String strBookName = "";
    private String strBookId = "";
    private String strBookCover = "";
    private String strIntro = "";
    private String strDes = "";
    private String strShareUrl = "";
    private String strInfo = "";


    /**
     * listener must be non-null, because the show and dismiss callbacks call it without a check. A
     * dialogType of 1 chooses the portrait layout and any other value the landscape one.
     */
    public void show(Activity activity, int dialogType, String bookName, String bookId, String bookCover, String intro, String url, String info, showDialogListener listener,String priTitle) {

        strIntro = intro;
        // An empty bookCover is replaced by a fixed default image address, so the cover has a
        // source even when none is passed.
        strBookCover = StringUtils.isEmpty(bookCover) ? "https://cdn.example/images/icon2.png" : bookCover;
        strBookId = bookId;
        strBookName = bookName;
        // strDes always comes from the more_nove_wait_you resource, not from the arguments.
        strDes = activity.getString(R.string.more_nove_wait_you);
        strShareUrl = url;
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();

        View inflate = null;
        // Only this branch applies night-mode styling; the landscape layout keeps its own colors
        // whatever the setting.
        if (dialogType == 1) {
            inflate = LayoutInflater.from(activity).inflate(R.layout.xpop_share_book, new FrameLayout(activity), false);
            LinearLayout night_linear_layout = inflate.findViewById(R.id.night_linear_layout);
            LinearLayout night_linear_layout1 = inflate.findViewById(R.id.night_linear_layout1);
            LinearLayout night_linear_layout2 = inflate.findViewById(R.id.night_linear_layout2);
            LinearLayout night_linear_layout3 = inflate.findViewById(R.id.night_linear_layout3);
            TextView night_textview_one = inflate.findViewById(R.id.book_name);
            TextView network = inflate.findViewById(R.id.tv_qq);
            TextView textview3 = inflate.findViewById(R.id.tv_qqkj);
            TextView network_error_ment = inflate.findViewById(R.id.tv_wxhy);
            TextView textview_ment = inflate.findViewById(R.id.tv_pyq);
            TextView xpop_info = inflate.findViewById(R.id.xpop_info);
            View night_view_line = inflate.findViewById(R.id.night_view_line);


            // Each NightModeResource call takes the day resource, then the night one, and applies
            // the one that matches nightMode to every listed view. For example, the first and
            // third panels get white by day and color_1c1c1c by night.
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, night_linear_layout,night_linear_layout2);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.share_star, R.mipmap.share_star_night, night_linear_layout1);
            NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.button_shape_f0f0f0,R.drawable.shape_2d2d2d_7, night_linear_layout3);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, night_textview_one, network, textview3, network_error_ment, textview_ment,xpop_info);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_cecece,R.color.color_666666, night_view_line);
        } else {
            inflate = LayoutInflater.from(activity).inflate(R.layout.xpop_share_book_land, new FrameLayout(activity), false);
        }

        // book_cover is looked up after either branch, so the same id serves both layouts here.
        RoundImageView bookImage = inflate.findViewById(R.id.book_cover);
        // Loads the cover from strBookCover, which falls back to a default when bookCover is empty.
        String cover = strBookCover;
        GlideUtil.loadCacheImage(cover,bookImage);

        // An empty bookName leaves the title blank instead of showing empty 《》 brackets, and an
        // empty info falls back to the text1418 string.
        new BaseDialog.Builder<>(activity)
                // 设置 dialog 布局
                .setContentView(inflate)
                // 设置 dialog 动画样式
                .setAnimStyle(0)
                .setText(R.id.book_name, TextUtils.isEmpty(bookName) ? "" : "《" + bookName + "》")
                .setText(R.id.xpop_info, TextUtils.isEmpty(info) ? activity.getString(R.string.text1418) : info)
                .setOnClickListener(R.id.share_qq, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // The share call gets the platform name, the raw bookName, url and intro
                        // parameters, strDes and the resolved cover. The report is sent after
                        // dismiss.
                        ShareSDKUtils.shareWebPagerToQQ("QQ", bookName, url, intro, strDes, cover, bookId);
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex(priTitle, "分享", "QQ", 100400, 1, "", "", 0, 0, 0);

                    }
                })
                .setOnClickListener(R.id.share_qq_zone, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareWebPagerToQQ("QZone", bookName, url, intro, strDes, cover, bookId);
                        dialog.dismiss();
                        // The index after 100400 tells the buttons apart: 1 for QQ, 2 for QZone, 3
                        // for Wechat and 4 for WechatMoments.
                        SolvovexBookApplication.getInstance().fluxSolvovex(priTitle, "分享", "QQ空间", 100400, 2, "", "", 0, 0, 0);

                    }
                })
                .setOnClickListener(R.id.share_wechat, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareWebPagerToQQ("Wechat", bookName, url, intro, strDes, cover, bookId);
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex(priTitle, "分享", "微信", 100400, 3, "", "", 0, 0, 0);

                    }
                })
                .setOnClickListener(R.id.share_wechat_moments, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        ShareSDKUtils.shareWebPagerToQQ("WechatMoments", bookName, url, intro, strDes, cover, bookId);
                        dialog.dismiss();
                        SolvovexBookApplication.getInstance().fluxSolvovex(priTitle, "分享", "朋友圈", 100400, 4, "", "", 0, 0, 0);

                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnCreateListener(new BaseDialog.OnCreateListener() {

                    @Override
                    public void onCreate(BaseDialog dialog) {
                        // dialog 创建了
                    }

                })
                // 添加 dialog 生命周期回调
                .addOnShowListener(new BaseDialog.OnShowListener() {

                    @Override
                    public void onShow(BaseDialog dialog) {
                        // dialog 显示了
                        listener.onShow(dialog);
                    }
                })
                // 添加 dialog 生命周期回调
                .addOnCancelListener(new BaseDialog.OnCancelListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // dialog 取消了
                    }

                })
                // 添加 dialog 生命周期回调
                .addOnDismissListener(new BaseDialog.OnDismissListener() {

                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // dialog 销毁了
                        listener.onDismiss(dialog);
                    }
                })
                // 添加 dialog 按键监听
                .setOnKeyListener(new BaseDialog.OnKeyListener() {

                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        // Returning false passes every key event, including back, on to the
                        // dialog's default handling.
                        return false;
                    }
                })
                .show();
    }

    /**
     * Lifecycle callbacks forwarded from the builder's show and dismiss listeners, each receiving
     * the same BaseDialog.
     */
    public interface showDialogListener {
        void onShow(BaseDialog dialog);

        void onDismiss(BaseDialog dialog);

    }

}
