/*
 * Feedback form where the user types up to 150 characters while a live character count updates.
 * The text is sent through ComplaintAndProposePresenter.addChapterReport once connectivity,
 * empty-text and emoji checks pass, and addSuccess shows a toast and closes the screen. The header
 * back button also closes it, and the soft keyboard is hidden on submit, pause and destroy.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.ComplaintAndProposePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IComplaintAndProposeView;

/**
 * 我要吐槽
 */
public class ComplaintAndProposeActivity extends SolvovexBaseActivity<IComplaintAndProposeView, ComplaintAndProposePresenter> implements IComplaintAndProposeView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.report_content)
    EditText reportContent;
    @BindView(R.id.report_textsize)
    TextView reportTextsize;
    @BindView(R.id.propose_submit)
    TextView proposeSubmit;

    @Override
    public int getLayoutID() {
        return R.layout.activity_complaint_and_propose;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public ComplaintAndProposePresenter initPresenter() {
        return new ComplaintAndProposePresenter();
    }


    @Override
    public void initView() {
        headerTitleTv.setText(getString(R.string.propose_000));
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the application instance with action code 100 before closing.
                SolvovexBookApplication.getInstance().fluxSolvovex("我要吐槽", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                ComplaintAndProposeActivity.this.finish();
            }
        }));

        proposeSubmit.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so an offline user sees the network message even
                // when the text is empty.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                KeyboardUtils.hideSoftInput(ComplaintAndProposeActivity.this, reportContent);

                // The trimmed text is both what gets validated and what gets sent, so a
                // whitespace-only entry becomes an empty string here.
                String trim = reportContent.getText().toString().trim();

                if (StringUtils.isEmpty(trim)) {
                    ToastUtils.showShort(getString(R.string.please_enter_content));
                    return;
                }

                if (StringUtils.isEmoji(trim)) {
                    ToastUtils.showShort(getString(R.string.text10262));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("我要吐槽", "提交", "提交", 200, 1, "", "", 0, 0, 0);
                // Called only after all three checks pass, with the application call using action
                // code 200 just before it.
                presenter.addChapterReport(11, trim);
            }
        }));

        reportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the raw length including spaces, taken before any trimming.
                int contentSize = s.length();
                String format = String.format(getString(R.string.report_015), contentSize);
                reportTextsize.setText(format);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over-long text is cut to its first 150 characters and the cursor moves to the
                // end. setText fires this watcher again, but 150 characters no longer pass
                // isMaxContent, so the cut happens once.
                if (isMaxContent(s.toString())) {
                    ToastUtils.showShort(String.format(getString(R.string.text1809), "150"));
                    String content = s.toString().substring(0, 150);
                    reportContent.setText(content);
                    reportContent.setSelection(content.length());
                    return;
                }
            }
        });

        changeNight();
    }

    /**
     * 达到150个字则不能输入
     */
    public boolean isMaxContent(String content) {
        int lengthIndex = content.length();
        // True only at 151 characters or more; for example, 150 gives 149 >= 150, which is false,
        // and 151 gives 150 >= 150, which is true.
        if (lengthIndex - 1 >= 150) {
            return true;
        }
        return false;
    }

    @Override
    public void addSuccess(String responseData) {
        ToastUtils.showShort(getString(R.string.text10467));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from hiding the keyboard is only printed, so the pause continues.
        try {
            KeyboardUtils.hideSoftInput(this, reportContent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Hiding the keyboard is repeated on destroy inside the same guard.
            KeyboardUtils.hideSoftInput(this, reportContent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void changeNight() {

        // Uses the nightMode value as currently held, without reading the setting again the way
        // nightModeChange does.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);

    }

    protected void nightModeChange() {

        // The setting is re-read before the header is restyled.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

}
