/*
 * Shows a result screen whose header title and password-setup row depend on an integer passed in
 * the extras, and keeps the header in step with the reader's night mode. getExtrasData stores the
 * value, and initView turns it into text and visibility. The back arrow just finishes the
 * activity.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;

public class SuccessActivity extends SolvovexBaseActivity {


    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.ll_set_password)
    LinearLayout llSetPassword;

    private int type;

    @Override
    public int getLayoutID() {
        return R.layout.activity_success;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, and 0 leads to the branch that hides the
        // row.
        type = bundle.getInt("type");
    }

    @Override
    public void initView() {
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only a type of exactly 1 shows the title text and the password row. A value of 0, 2 or
        // anything else blanks the title and removes the row from the layout with GONE.
        if (type == 1) {
            headerTitleTv.setText(this.getString(R.string.text20024));
            llSetPassword.setVisibility(View.VISIBLE);
        } else {
            headerTitleTv.setText("");
            llSetPassword.setVisibility(View.GONE);
        }
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the mode from ReadSettingManager before restyling, because initView used the
        // inherited nightMode field as it stood at that time.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }
}
