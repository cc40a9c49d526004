/*
 * Shows a confirmation screen whose header back control closes it and whose login button opens
 * LoginActivity. Both click handlers are wrapped in HookDoubleClick. After starting login, the
 * button posts a delayed message to a LoadMoreHandler, whose onTaskOk finishes this activity one
 * second later. onDestroy drops any message still pending.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.view.SolvovexBaseActivity;

public class RegisterSuccessActivity extends SolvovexBaseActivity {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Stays null until the login button is clicked; each click replaces it with a new handler, and
     * onDestroy clears only the latest one.
     */
    LoadMoreHandler loadMoreHandler = null;


    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter; nothing in this class uses one.
        return null;
    }

    @Override
    public void initView() {
        headerTitleTv.setText(AppUtils.getContext().getString(R.string.common_regist));


        initListener();
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_register_success;
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        btnLogin.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(LoginActivity.class);
                loadMoreHandler = new LoadMoreHandler(RegisterSuccessActivity.this);
                if (null != loadMoreHandler) {
                    // 延迟关闭当前界面
                    loadMoreHandler.sendEmptyMessageDelayed(268435457, 1000);
                }
            }
        }));
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadMoreHandler != null) {
            // A null token removes every pending message and callback, so the delayed finish
            // cannot fire after destruction.
            loadMoreHandler.removeCallbacksAndMessages(null);
        }
    }

    class LoadMoreHandler extends TaskHandler<RegisterSuccessActivity> {
        public LoadMoreHandler(RegisterSuccessActivity context) {
            super(context);
        }

        @Override
        public void onTaskOk(RegisterSuccessActivity context, Message msg) {
            super.onTaskOk(context, msg);
            try {
                // finish() resolves to the enclosing activity through the inner class, and any
                // exception it throws is caught and dropped.
                finish();
            } catch (Exception e) {
            }
        }
    }
}
