/*
 * Lets the user change their nickname. The confirm button trims the text field and rejects blank
 * input with a toast. Otherwise it shows a loading dialog, hides the keyboard and hands the name
 * to the presenter. The presenter answers through success, setOnError or setOnCodeError, and each
 * of them closes the dialog. Only success saves the name under "nickname" in shared preferences,
 * shows the server message and closes the screen. Night-mode colours are applied to the title bar
 * in initView and to every themed view when nightModeChange runs.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.MotifyNamePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IMotifyNameView;

/**
 * 修改昵称Activity
 */
public class MofityNameActivity extends SolvovexBaseActivity<IMotifyNameView, MotifyNamePresenter>implements IMotifyNameView {

    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.Mofity_Ed)
    EditText MofityEd;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.ll_et_bg)
    LinearLayout llEtBg;
    /**
     * Holds the trimmed text from the latest confirm tap, so that success saves the same value
     * that was submitted.
     */
    private String mofityName;

    @Override
    public MotifyNamePresenter initPresenter() {
        return new MotifyNamePresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.mofityname_activity;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public void initView() {
        headerTitleTv.setText(getResources().getString(R.string.mofitynickname));
        headerRightTv.setText(getResources().getString(R.string.bt_yes));
        // Listeners are attached here in initView, where the bound view fields are already set.
        initLinstner();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
    }

    private void initLinstner() {
        // Both header buttons are wrapped in HookDoubleClick before the listener is registered.
        this.headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the back tap through the application's fluxSolvovex call before hiding
                // the keyboard and closing.
                SolvovexBookApplication.getInstance().fluxSolvovex("更改昵称", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                KeyboardUtils.hideSoftInput(MofityNameActivity.this);
                MofityNameActivity.this.finish();
            }
        }));
        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty; for example "  Ann " becomes
                // "Ann".
                mofityName = MofityEd.getText().toString().trim();

                // Blank input stops here with a toast, so no request is sent and no dialog opens.
                if (StringUtils.isTrimEmpty(mofityName)) {
                    ToastUtils.showShort(getString(R.string.please_enter_nickname));
                    return;
                }

                if (!"".equals(mofityName)) {
                    startLodingDialog();
                    KeyboardUtils.hideSoftInput(MofityNameActivity.this);
                    // The loading dialog opened above stays visible until one of the callbacks
                    // below dismisses it.
                    presenter.motifyName(29, mofityName);
                }

                // Runs after the submit on every non-blank tap, because blank taps return before
                // reaching it.
                SolvovexBookApplication.getInstance().fluxSolvovex("更改昵称", "确定", "关闭", 100, 2, "", "", 0, 0, 0);
            }
        }));
    }

    @Override
    public void setOnError(int what, String error) {
        // The error path dismisses the dialog but keeps the screen open, so the user can edit the
        // name and try again.
        stopLodingDialog();
        ToastUtils.showShort(error);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        // The base class handles the response first, then the dialog opened on submit is
        // dismissed.
        super.setOnCodeError(response);
        stopLodingDialog();
    }


    @Override
    public void success(BaseResponse<String> info) {
        stopLodingDialog();
        // Saves only a non-empty name, so an empty field never overwrites the stored nickname.
        if (!TextUtils.isEmpty(mofityName)) {
            SPUtils.getInstance().put("nickname", mofityName);
        }
        // The response message arrives Base64-encoded and is decoded before it is shown.
        ToastUtils.showShort(Base64Utils.getFromBASE64(info.getMsg()));
        finish();
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the mode from the reading settings, so that the stored flag and all recoloured
        // views agree.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
        NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_333333, R.color.night_coloe_1, MofityEd);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f2f5f4, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, llEtBg);
    }
}
