/*
 * Newer invitation-code screen whose views are injected through @BindView fields, which the
 * companion _ViewBinding class assigns. Callers open it with start(context, preTitle). That method
 * stores preTitle as an extra, getExtrasData reads it back, and initPresenter passes it to
 * InviteFriendsSubPresenter. The presenter gets a non-null title only if getExtrasData runs before
 * initPresenter. The confirm button validates the code, logs an event through fluxSolvovex and
 * calls getShareUMIDPageBind(10, code). getShareUMIDPageSuccess then sets two preference flags and
 * shows a bind-success dialog, from which the user may go on to InviteFriendsSubActivity.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.hjq.shape.view.ShapeEditText;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ShareUMIDPageBeanNew;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.InviteFriendsSubPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IInviteFriendsSubView;

/**
 * 输入邀请码 new
 */
public class EnterInvitationCodeNewActivity extends SolvovexBaseActivity<IInviteFriendsSubView, InviteFriendsSubPresenter> implements IInviteFriendsSubView {

    /**
     * These fields are package-private because the binding class in the same package assigns them
     * directly; they are null until it has run.
     */
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.set_code)
    ShapeEditText setCode;
    @BindView(R.id.ll_ok)
    LinearLayout llOk;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Null until getExtrasData reads the "preTitle" extra.
     */
    private String preTitle;

    public static void start(Context context, String preTitle) {
        try {
            Intent intent = new Intent(context, EnterInvitationCodeNewActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a Context
            // that is not an Activity, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed launch is only logged; the caller is not told.
            LogUtils.e("EnterInvitationCodeNewActivity start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // getString gives null when no "preTitle" extra was put, for example when the screen was
        // opened without start().
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public InviteFriendsSubPresenter initPresenter() {
        return new InviteFriendsSubPresenter(getThisClassName(), preTitle);
    }

    @Override
    public void initView() {
        // The background is a bundled mipmap loaded through Glide, not a remote image.
        GlideUtil.loadLocalImage(this, R.mipmap.welcome_code_bg, ivBg);
        headerTitleTv.setText(getString(R.string.text1499));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click is sent to fluxSolvovex before finish() runs. The back button, unlike
                // the confirm button, is not wrapped in HookDoubleClick.
                SolvovexBookApplication.getInstance().fluxSolvovex("邀请码", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        llOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                // Trimmed, so whitespace-only input is rejected by the empty check below.
                String inviteCode = setCode.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.showShort(getString(R.string.text1835));
                    return;
                }
                String umid = UserInfoWrapper.getInstance().getUmid();
                // A request is sent whenever the code differs from the user's own UMID; an empty
                // UMID never matches the non-empty code.
                if (!TextUtils.isEmpty(umid) && inviteCode.equals(umid)) {
                    ToastUtils.showShort(getString(R.string.text1836));
                    return;
                }
                // The event is logged only after every check has passed, so rejected attempts are
                // not reported.
                SolvovexBookApplication.getInstance().fluxSolvovex("邀请码", "输入邀请码", "确认", 200, 1, "", "", 0, 0, 0);
                //非空并且不是自己的邀请码
                presenter.getShareUMIDPageBind(10, inviteCode);
                // Reached whenever the code is non-empty and not the user's own, after the
                // request was sent.
                KeyboardUtils.hideSoftInput(EnterInvitationCodeNewActivity.this);
            }
        }));
    }

    @Override
    public void setOnError(int taskID, String errorMsg) {
        // Adds nothing to the base handling; it only delegates to super.
        super.setOnError(taskID, errorMsg);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Also delegates to super unchanged.
        super.setOnCodeError(baseResponse);
    }

    @Override
    public void getShareUMIDPageSuccess(ShareUMIDPageBeanNew bean, int taskID) {
        // Both flags are stored before the dialog is built, so they hold even if the user closes
        // the dialog at once.
        SPUtils.getInstance().put("sp_is_into_welcome_code", true);
        SPUtils.getInstance().put("sp_get_read_time", true);
        showBindSuccessDalog();
    }

    /**
     * 绑定成功弹框
     */
    private void showBindSuccessDalog() {
        // A throwaway FrameLayout is passed as parent with attachToRoot false, so the root's
        // layout params are resolved while the view stays unattached for the dialog to own.
        View nightView = LayoutInflater.from(this).inflate(R.layout.xpop_invitation_code_new, new FrameLayout(this), false);

        RelativeLayout night_view = nightView.findViewById(R.id.night_view);
        // The night_view overlay is shown only while the reader's night mode is on.
        if (ReadSettingManager.getInstance().isNightMode()) {
            ViewUtils.visible(night_view);
        } else {
            ViewUtils.gone(night_view);
        }
        new BaseDialog.Builder<>(this)
                .setContentView(nightView)
                .setAnimStyle(0)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // This button, iv_next and iv_close only dismiss the dialog and leave this
                        // activity open.
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.iv_now_welcome, new BaseDialog.OnClickListener() {   //立即进入
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        // The only button that leaves the screen: this activity is finished first,
                        // then InviteFriendsSubActivity is started.
                        finish();
                        startNewActivity(InviteFriendsSubActivity.class);
                    }
                })
                .setOnClickListener(R.id.iv_next, new BaseDialog.OnClickListener() {       //下次再说
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {      //关闭按钮
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_enter_invitation_code_new;
    }

    @Override
    protected void nightModeChange() {

    }
}
