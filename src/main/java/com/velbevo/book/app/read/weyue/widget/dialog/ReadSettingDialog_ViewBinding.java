package com.velbevo.book.app.read.weyue.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
  private ReadSettingDialog target;

  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
    this.target = target;

    target.mIvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", ImageView.class);
    target.mIvBrightnessPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
    target.mCbBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_brightness_auto, "field 'mCbBrightnessAuto'", CheckBox.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
    target.mCbFontDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_font_default, "field 'mCbFontDefault'", CheckBox.class);
    target.mSbFont = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_font, "field 'mSbFont'", SeekBar.class);
    target.mTvBtnMore = Utils.findRequiredViewAsType(source, R.id.read_setting_btn_more, "field 'mTvBtnMore'", TextView.class);
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
    target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
    target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
    target.mRgFontMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_font_mode, "field 'mRgFontMode'", RadioGroup.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.mLintHeight = Utils.findRequiredViewAsType(source, R.id.read_setting_lint_height, "field 'mLintHeight'", RadioGroup.class);
    target.mLintHeight_1 = Utils.findRequiredViewAsType(source, R.id.read_setting_lint_height_1, "field 'mLintHeight_1'", RadioButton.class);
    target.mLintHeight_2 = Utils.findRequiredViewAsType(source, R.id.read_setting_lint_height_2, "field 'mLintHeight_2'", RadioButton.class);
    target.mLintHeight_3 = Utils.findRequiredViewAsType(source, R.id.read_setting_lint_height_3, "field 'mLintHeight_3'", RadioButton.class);
    target.mTvFontDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_font_default, "field 'mTvFontDefault'", RadioButton.class);
    target.mTvFontQihei = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_font_qihei, "field 'mTvFontQihei'", RadioButton.class);
    target.mTvFontBysong = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_font_bysong, "field 'mTvFontBysong'", RadioButton.class);
    target.mTvFontMore = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_font_more, "field 'mTvFontMore'", RadioButton.class);
    target.readSettingImgGdss = Utils.findRequiredViewAsType(source, R.id.read_setting_img_gdss, "field 'readSettingImgGdss'", ImageView.class);
    target.readSettingImgHspqh = Utils.findRequiredViewAsType(source, R.id.read_setting_img_hspqh, "field 'readSettingImgHspqh'", ImageView.class);
    target.readSettingImgHyms = Utils.findRequiredViewAsType(source, R.id.read_setting_img_hyms, "field 'readSettingImgHyms'", ImageView.class);
    target.mReadSettingGdss = Utils.findRequiredViewAsType(source, R.id.read_setting_gdss, "field 'mReadSettingGdss'", TextView.class);
    target.mReadSettingHspqh = Utils.findRequiredViewAsType(source, R.id.read_setting_hspqh, "field 'mReadSettingHspqh'", TextView.class);
    target.mReadSettingHyms = Utils.findRequiredViewAsType(source, R.id.read_setting_hyms, "field 'mReadSettingHyms'", TextView.class);
    target.readSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'readSettingLlMenu'", LinearLayout.class);
    target.readSettingLinearGdss = Utils.findRequiredViewAsType(source, R.id.read_setting_linear_gdss, "field 'readSettingLinearGdss'", LinearLayout.class);
    target.readSettingLinearHspqh = Utils.findRequiredViewAsType(source, R.id.read_setting_linear_hspqh, "field 'readSettingLinearHspqh'", LinearLayout.class);
    target.readSettingLinearHyms = Utils.findRequiredViewAsType(source, R.id.read_setting_linear_hyms, "field 'readSettingLinearHyms'", LinearLayout.class);
    target.readSettingTvLine = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_line, "field 'readSettingTvLine'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBrightnessMinus = null;
    target.mIvBrightnessPlus = null;
    target.mCbBrightnessAuto = null;
    target.mSbBrightness = null;
    target.mTvFont = null;
    target.mTvFontMinus = null;
    target.mTvFontPlus = null;
    target.mCbFontDefault = null;
    target.mSbFont = null;
    target.mTvBtnMore = null;
    target.mRgPageMode = null;
    target.mRbSimulation = null;
    target.mRbCover = null;
    target.mRbSlide = null;
    target.mRbNone = null;
    target.mRbScroll = null;
    target.mRgFontMode = null;
    target.mRvBg = null;
    target.mLintHeight = null;
    target.mLintHeight_1 = null;
    target.mLintHeight_2 = null;
    target.mLintHeight_3 = null;
    target.mTvFontDefault = null;
    target.mTvFontQihei = null;
    target.mTvFontBysong = null;
    target.mTvFontMore = null;
    target.readSettingImgGdss = null;
    target.readSettingImgHspqh = null;
    target.readSettingImgHyms = null;
    target.mReadSettingGdss = null;
    target.mReadSettingHspqh = null;
    target.mReadSettingHyms = null;
    target.readSettingLlMenu = null;
    target.readSettingLinearGdss = null;
    target.readSettingLinearHspqh = null;
    target.readSettingLinearHyms = null;
    target.readSettingTvLine = null;
  }
}
