/*
 * Shows one static help panel chosen by the "textTag" extra, together with the matching title. For
 * "zxbbgx" the presenter is also asked for content with the argument 35. That content arrives
 * through getInfoPage26Success as Base64 text, is decoded and is shown as HTML in tv_update.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.TextViewPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ITextViewView;

public class TextViewActivity extends SolvovexBaseActivity<ITextViewView, TextViewPresenter> implements ITextViewView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;

    @BindView(R.id.tv_update)
    AppCompatTextView tv_update;
    @BindView(R.id.help_linear_flsm)
    LinearLayout helpLinearFlsm;
    @BindView(R.id.help_linear_gsjj)
    LinearLayout helpLinearGsjj;
    @BindView(R.id.help_linear_flgnjs)
    LinearLayout helpLinearFlgnjs;
    @BindView(R.id.help_linear_zxbbgx)
    LinearLayout helpLinearZxbbgx;

    private String textTag;

    @Override
    public void getExtrasData(Bundle bundle) {
        // Defaults to empty, which initView treats as an error and answers with a toast.
        textTag = bundle.getString("textTag", "");
    }

    @Override
    public TextViewPresenter initPresenter() {
        return new TextViewPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_text_view;
    }

    @Override
    public void initView() {
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // An empty tag shows a toast. An unknown tag shows no panel and leaves the title
        // unchanged.
        if (TextUtils.isEmpty(textTag)) {
            ToastUtils.showShort(getString(R.string.text2006));
        } else if ("gsjj".equals(textTag)) {
            headerTitleTv.setText(getString(R.string.text1543));
            visible(helpLinearGsjj);
        } else if ("flgnjs".equals(textTag)) {
            headerTitleTv.setText(getString(R.string.text10211));
            visible(helpLinearFlgnjs);
        } else if ("zxbbgx".equals(textTag)) {
            headerTitleTv.setText(getString(R.string.text10217));
            visible(helpLinearZxbbgx);
            presenter.getInfoPage35(35);//获取最新版本更新内容
        } else if ("flsm".equals(textTag)) {
            headerTitleTv.setText(getString(R.string.text10224));
            visible(helpLinearFlsm);
        }
        // Applies the night-mode title colours when the screen is first built, not only when the
        // mode changes.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    @Override
    public void getInfoPage26Success(String content) {
        // If the decoded text is empty, tv_update keeps its current text.
        String fromBASE64 = Base64Utils.getFromBASE64(content);
        if(TextUtils.isEmpty(fromBASE64)) {
            return;
        }
        tv_update.setText(StringUtils.fromHtml(fromBASE64));
    }
}
