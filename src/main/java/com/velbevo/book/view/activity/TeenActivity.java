/*
 * Presents the teen-mode entry screen, with a back arrow, a button that opens a confirmation
 * dialog, and a link that opens the children's privacy page in WebActivity. Confirming the dialog
 * checks the network and reports the event. It then sends the user to TeenPwdActivity when no
 * password is stored, or turns teen mode on and opens TeenDetailActivity.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.view.SolvovexBaseActivity;

public class TeenActivity extends SolvovexBaseActivity {

    /**
     * SPUtils key under which the teen-mode password is kept. An empty or absent value means none
     * has been set.
     */
    public static final String TEEN_PWD = "peen_pwd_20230601";

    @Override
    protected void initImmersionBar() {
        // Sets a transparent status bar with dark icons, status-bar padding on the R.id.state_bar
        // view, a white navigation bar, and dark navigation icons whenever the reader is in night
        // mode.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.state_bar)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode())
                .init();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_teen;
    }


    @Override
    protected void nightModeChange() {
    }

    /**
     * Views are looked up and cast directly, and each click handler is wrapped in HookDoubleClick.
     * The casts fail if the view types in the layout change.
     */
    @Override
    public void initView() {
        ((ImageView)findViewById(R.id.header_left_tv)).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        ((TextView)findViewById(R.id.tv_btn)).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTeenDetail();
            }
        }));
        ((TextView)findViewById(R.id.tv_etgrxxzc)).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWebActivity(AppUtils.getContext(),
                        "儿童隐私政策",
                        "https://u.bookapp.example/html/h5/ertongyinsishengming.htm",
                        "青少年模式");
            }
        }));
    }

    public void startTeenDetail() {
        showMessageDialog()
                .setTitle(getString(R.string.text10508))
                .setMessage(getString(R.string.text10510))
                .setConfirm(getString(R.string.text10509))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        // The offline check comes first, so without a connection no event is
                        // reported and the mode does not change.
                        if (!NetworkUtil.isConnect(mContext)) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("青少年模式", "开启", "开启", 101,
                                1, "", "", 0, 0, 0);

                        // With no stored password, the user is sent to set one, with 1 passed, and
                        // this screen stays open. With a password stored, the teen flag is saved
                        // as true, TeenDetailActivity opens, and this screen finishes.
                        String pwd = SPUtils.getInstance().getString(TEEN_PWD);
                        if (TextUtils.isEmpty(pwd)) {
                            TeenPwdActivity.start(TeenActivity.this,1);
                        } else {
                            SPUtils.getInstance().put("sp_teen_tag_20230217", true);
                            startActivity(TeenDetailActivity.class);
                            finish();
                        }
                    }
                })
                .show();
    }

}
