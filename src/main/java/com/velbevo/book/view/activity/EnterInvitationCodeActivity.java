/*
 * Screen where the user types an invitation code and confirms it. The confirm button checks for a
 * network connection, a non-empty trimmed code and a code different from the user's own UMID. It
 * then asks the presenter for getShareUMIDPage(2, code). getShareUMIDPageSuccess is the success
 * callback: it stores a preference flag and shows a dialog, and each of the dialog's three buttons
 * dismisses it and finishes the screen. The soft keyboard is hidden on back, after a request is
 * sent, and in onDestroy.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.EnterInvitationCodePresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IEnterInvitationCodeView;

/**
 * 输入邀请码
 */
public class EnterInvitationCodeActivity extends SolvovexBaseActivity<IEnterInvitationCodeView, EnterInvitationCodePresenter> implements IEnterInvitationCodeView {

    /**
     * Used only as the view argument to KeyboardUtils.hideSoftInput, in three places.
     */
    private LinearLayout linearLayout;
    private ImageView headerLeftTv;
    private EditText editEnterCode;
    private TextView btnOk;

    @Override
    public EnterInvitationCodePresenter initPresenter() {
        // Passes ThisClassName, inherited from the base activity, as the presenter's only
        // argument.
        return new EnterInvitationCodePresenter(ThisClassName);
    }

    @Override
    public void initView() {
        linearLayout = findViewById(R.id.linear_layout);
        headerLeftTv = findViewById(R.id.header_left_tv);
        editEnterCode = findViewById(R.id.edit_enter_code);
        btnOk = findViewById(R.id.btn_ok);
        // Must run after the findViewById calls above, because the listeners it sets call methods
        // on headerLeftTv and btnOk, which are null before then.
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(view -> {
            // The keyboard is hidden before finish() so it does not stay up over the previous
            // screen.
            KeyboardUtils.hideSoftInput(this, linearLayout);
            finish();
        }));
        btnOk.setOnClickListener(new HookDoubleClick(view -> {
            // Any exception from the checks or the request is only printed, so a failure leaves
            // the screen open with no toast.
            try {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                // Trimming means input of only spaces counts as empty, and " abc " is sent as
                // "abc".
                String inviteCode = editEnterCode.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.showShort(getString(R.string.text1835));
                    return;
                }
                // If getUmid() returns null, String.equals gives false and the code is sent.
                if (inviteCode.equals(UserInfoWrapper.getInstance().getUmid())) {
                    ToastUtils.showShort(getString(R.string.text1836));
                    return;
                }
                // The result does not come back here; on success the presenter calls
                // getShareUMIDPageSuccess.
                presenter.getShareUMIDPage(2, inviteCode);
                KeyboardUtils.hideSoftInput(this, linearLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    @Override
    public void getShareUMIDPageSuccess() {
        // The flag is written before the dialog appears, so it stays set however the dialog is
        // closed.
        SPUtils.getInstance().put("sp_get_read_time", true);
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.xpop_invitation_code)
                .setAnimStyle(0)
                .setOnClickListener(R.id.tv_ljyq, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Only this button opens another screen: InviteFriendsSubActivity is
                        // started with the application context and the title "邀请码", then the
                        // dialog is dismissed and this activity finished.
                        InviteFriendsSubActivity.start(AppUtils.getContext(), "邀请码");
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnClickListener(R.id.tv_yhyq, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Dismisses and finishes without opening anything.
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnClickListener(R.id.ad_img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Same as the button above: dismiss, then finish.
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * This screen reads no extras.
     */
    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_enter_invitation_code;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    protected void onDestroy() {
        // An exception from hiding the keyboard is printed and swallowed so that super.onDestroy()
        // still runs.
        try {
            KeyboardUtils.hideSoftInput(this, linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
