/*
 * Connects the view fields of MoreSettingsActivity to views in its layout, and later detaches
 * them. The constructor looks up each field's id under a root view and writes the found view
 * straight into the activity's field. Each lookup checks that the view exists and has the expected
 * type. unbind sets the same fields back to null and drops the held activity. The two steps must
 * run in that order, and unbind may run only once per binding. Because the fields are written
 * directly, they must be reachable from this package.
 */
package com.velbevo.book.app.read.weyue.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.widget.RadioGroupIntercept;
import com.velbevo.book.widget.button.SwitchButton;
import com.velbevo.book.widget.scrollview.BounceScrollView;

/**
 * unbind undoes what the constructor did. Keeping this object is what lets the caller release the
 * activity's view references later.
 */
public class MoreSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbind. A null value marks the binding as already
     * cleared, and unbind checks for it.
     */
    private MoreSettingsActivity target;

    /**
     * Binds against the activity's whole window. The layout must already be set before this runs;
     * otherwise the first required lookup finds nothing and throws.
     */
    public MoreSettingsActivity_ViewBinding(MoreSettingsActivity target) {
        // The decor view is the root of the window's view tree, so any id inflated into the
        // activity's content can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root so the same lookups can run against any view tree that holds these
     * ids, not only the activity's window.
     */
    public MoreSettingsActivity_ViewBinding(MoreSettingsActivity target, View source) {
        // Stored before any lookup, so unbind has an activity to clear even though the lookups
        // below all write to the activity's fields.
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing under source, and another
        // if the view found cannot be cast to the given class. The quoted field description is
        // only used to name the field in that error. One failed lookup stops the constructor, and
        // the fields after it stay unset.
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", BounceScrollView.class);
        // The group and its three buttons are bound separately, so the activity can read the
        // checked id from the group and set each option directly.
        target.mLintHeight = Utils.findRequiredViewAsType(source, R.id.read_setting_lint_height, "field 'mLintHeight'", RadioGroup.class);
        target.mLintHeight_1 = Utils.findRequiredViewAsType(source, R.id.read_setting_lint_height_1, "field 'mLintHeight_1'", RadioButton.class);
        target.mLintHeight_2 = Utils.findRequiredViewAsType(source, R.id.read_setting_lint_height_2, "field 'mLintHeight_2'", RadioButton.class);
        target.mLintHeight_3 = Utils.findRequiredViewAsType(source, R.id.read_setting_lint_height_3, "field 'mLintHeight_3'", RadioButton.class);
        // Five page mode buttons are bound alongside their group, one field per choice.
        target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
        target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
        target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
        target.mRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
        target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
        target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
        target.moreSettingLinearEye = Utils.findRequiredViewAsType(source, R.id.more_setting_linear_eye, "field 'moreSettingLinearEye'", LinearLayout.class);
        target.moreSettingTvEye = Utils.findRequiredViewAsType(source, R.id.more_setting_tv_eye, "field 'moreSettingTvEye'", TextView.class);
        target.moreSttingLinearFont = Utils.findRequiredViewAsType(source, R.id.more_setting_linear_font, "field 'moreSttingLinearFont'", LinearLayout.class);
        target.moreSettingTvfont = Utils.findRequiredViewAsType(source, R.id.more_setting_tv_font, "field 'moreSettingTvfont'", TextView.class);
        // The id here uses a read_setting prefix while the neighbouring rows use more_setting; the
        // lookup goes by the id exactly as written.
        target.moreSettingLinearJxpl = Utils.findRequiredViewAsType(source, R.id.read_setting_linear_jxpl, "field 'moreSettingLinearJxpl'", LinearLayout.class);
        target.moreSettingLinearSbtn = Utils.findRequiredViewAsType(source, R.id.more_setting_linear_sbtn, "field 'moreSettingLinearSbtn'", LinearLayout.class);
        target.llayoutLazyModel = Utils.findRequiredViewAsType(source, R.id.llayout_lazyModel, "field 'llayoutLazyModel'", LinearLayout.class);
        target.lazyModel = Utils.findRequiredViewAsType(source, R.id.userinfo_lazymodectrl, "field 'lazyModel'", SwitchButton.class);
        // Although the field name says Linear, the view is looked up and cast as a TextView. The
        // activity's field type must therefore accept a TextView.
        target.moreSettingLinearAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_tv_autobuy, "field 'moreSettingLinearAutobuy'", TextView.class);
        // Four buttons are bound here, and their group follows after them. Binding order does not
        // matter, because every lookup reads the finished tree and none depends on another.
        target.readSettingReplyHeight1 = Utils.findRequiredViewAsType(source, R.id.read_setting_reply_height_1, "field 'readSettingReplyHeight1'", RadioButton.class);
        target.readSettingReplyHeight2 = Utils.findRequiredViewAsType(source, R.id.read_setting_reply_height_2, "field 'readSettingReplyHeight2'", RadioButton.class);
        target.readSettingReplyHeight3 = Utils.findRequiredViewAsType(source, R.id.read_setting_reply_height_3, "field 'readSettingReplyHeight3'", RadioButton.class);
        target.readSettingReplyHeight4 = Utils.findRequiredViewAsType(source, R.id.read_setting_reply_height_4, "field 'readSettingReplyHeight4'", RadioButton.class);
        target.readSettingReplyHeight = Utils.findRequiredViewAsType(source, R.id.read_setting_reply_height, "field 'readSettingReplyHeight'", RadioGroup.class);
        target.settingSwitchSinglehand = Utils.findRequiredViewAsType(source, R.id.setting_switch_singlehand, "field 'settingSwitchSinglehand'", SwitchButton.class);
        target.settingSwitchLayoutSinglehand = Utils.findRequiredViewAsType(source, R.id.setting_switch_layout_singlehand, "field 'settingSwitchLayoutSinglehand'", LinearLayout.class);
        // Five lock screen buttons are bound, then their group on the next lines as
        // RadioGroupIntercept rather than a plain RadioGroup. The layout's view for that id must
        // be that class or a subclass.
        target.readSettingLockScreenDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_lock_screen_default, "field 'readSettingLockScreenDefault'", RadioButton.class);
        target.readSettingLockScreenTwoMinute = Utils.findRequiredViewAsType(source, R.id.read_setting_lock_screen_two_minute, "field 'readSettingLockScreenTwoMinute'", RadioButton.class);
        target.readSettingLockScreenFiveMinute = Utils.findRequiredViewAsType(source, R.id.read_setting_lock_screen_five_minute, "field 'readSettingLockScreenFiveMinute'", RadioButton.class);
        target.readSettingLockScreenTenMinute = Utils.findRequiredViewAsType(source, R.id.read_setting_lock_screen_ten_minute, "field 'readSettingLockScreenTenMinute'", RadioButton.class);
        target.readSettingLockScreenNever = Utils.findRequiredViewAsType(source, R.id.read_setting_lock_screen_never, "field 'readSettingLockScreenNever'", RadioButton.class);
        target.readSettingLockScreen = Utils.findRequiredViewAsType(source, R.id.read_setting_lock_screen, "field 'readSettingLockScreen'", RadioGroupIntercept.class);
        // These SwitchButton fields are bound one per id. Each id must resolve to a SwitchButton,
        // or the cast check throws.
        target.moreSettingSwitchAuto = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_auto, "field 'moreSettingSwitchAuto'", SwitchButton.class);
        target.switchChapterPrice = Utils.findRequiredViewAsType(source, R.id.switch_chapter_price, "field 'switchChapterPrice'", SwitchButton.class);
        target.settingSwitchHp = Utils.findRequiredViewAsType(source, R.id.setting_switch_hp, "field 'settingSwitchHp'", SwitchButton.class);
        target.settingSwitchActFull = Utils.findRequiredViewAsType(source, R.id.setting_switch_act_full, "field 'settingSwitchActFull'", SwitchButton.class);
        target.settingSwitchJfzh = Utils.findRequiredViewAsType(source, R.id.setting_switch_jfzh, "field 'settingSwitchJfzh'", SwitchButton.class);
        target.settingSwitchYljfy = Utils.findRequiredViewAsType(source, R.id.setting_switch_yljfy, "field 'settingSwitchYljfy'", SwitchButton.class);
        target.settingSwitchJlyxckdxf = Utils.findRequiredViewAsType(source, R.id.setting_switch_jlyxckdxf, "field 'settingSwitchJlyxckdxf'", SwitchButton.class);
        target.settingSwitchJLayout = Utils.findRequiredViewAsType(source, R.id.setting_switch_layout, "field 'settingSwitchJLayout'", LinearLayout.class);
        target.llayoutyljfy = Utils.findRequiredViewAsType(source, R.id.llayout_yljfy, "field 'llayoutyljfy'", LinearLayout.class);
        target.moreSettingSpacingAdjustmentLine = Utils.findRequiredViewAsType(source, R.id.more_setting_spacing_adjustment_line, "field 'moreSettingSpacingAdjustmentLine'", TextView.class);
        target.moreSettingSpacingAdjustment = Utils.findRequiredViewAsType(source, R.id.more_setting_spacing_adjustment, "field 'moreSettingSpacingAdjustment'", RelativeLayout.class);
        // The three seek bars are bound to their own ids. Any reading of their progress is left to
        // the activity.
        target.skspacingleftright = Utils.findRequiredViewAsType(source, R.id.sk_spacing_left_right, "field 'skspacingleftright'", SeekBar.class);
        target.skspacingtop = Utils.findRequiredViewAsType(source, R.id.sk_spacing_top, "field 'skspacingtop'", SeekBar.class);
        target.skspacingbottom = Utils.findRequiredViewAsType(source, R.id.sk_spacing_bottom, "field 'skspacingbottom'", SeekBar.class);
        target.ttsLinear = Utils.findRequiredViewAsType(source, R.id.tts_linear, "field 'ttsLinear'", LinearLayout.class);
        // The cast is to ShapeTextView from an outside library, so the layout must inflate that
        // class for this id.
        target.ttsDelete = Utils.findRequiredViewAsType(source, R.id.tts_delete, "field 'ttsDelete'", ShapeTextView.class);
        // This lookup has no type, so any view with this id is accepted and stored as a plain
        // View. Only the missing-view check applies.
        target.viewLinear = Utils.findRequiredView(source, R.id.view_linear, "field 'viewLinear'");
        target.more_setting_line_dsms = Utils.findRequiredViewAsType(source, R.id.more_setting_line_dsms, "field 'more_setting_line_dsms'", TextView.class);
        target.moreSettingLineYljfy = Utils.findRequiredViewAsType(source, R.id.more_setting_line_yljfy, "field 'moreSettingLineYljfy'", TextView.class);
    }

    /**
     * Needed because the activity's fields keep views, and through them the view tree, alive until
     * they are cleared.
     */
    @Override
    public void unbind() {
        // The field is copied to a local so it can be nulled before the activity's fields are
        // cleared.
        MoreSettingsActivity target = this.target;
        // A second call finds null here and throws instead of silently doing nothing, so a double
        // unbind shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding no longer holds the activity even while the field resets
        // below are still running.
        this.target = null;

        // Each field set in the constructor is reset here in the same order. After this, any use
        // of these fields in the activity sees null.
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.scrollView = null;
        target.mLintHeight = null;
        target.mLintHeight_1 = null;
        target.mLintHeight_2 = null;
        target.mLintHeight_3 = null;
        target.mRgPageMode = null;
        target.mRbSimulation = null;
        target.mRbCover = null;
        target.mRbSlide = null;
        target.mRbScroll = null;
        target.mRbNone = null;
        target.moreSettingLinearEye = null;
        target.moreSettingTvEye = null;
        target.moreSttingLinearFont = null;
        target.moreSettingTvfont = null;
        target.moreSettingLinearJxpl = null;
        target.moreSettingLinearSbtn = null;
        target.llayoutLazyModel = null;
        target.lazyModel = null;
        target.moreSettingLinearAutobuy = null;
        target.readSettingReplyHeight1 = null;
        target.readSettingReplyHeight2 = null;
        target.readSettingReplyHeight3 = null;
        target.readSettingReplyHeight4 = null;
        target.readSettingReplyHeight = null;
        target.settingSwitchSinglehand = null;
        target.settingSwitchLayoutSinglehand = null;
        target.readSettingLockScreenDefault = null;
        target.readSettingLockScreenTwoMinute = null;
        target.readSettingLockScreenFiveMinute = null;
        target.readSettingLockScreenTenMinute = null;
        target.readSettingLockScreenNever = null;
        target.readSettingLockScreen = null;
        target.moreSettingSwitchAuto = null;
        target.switchChapterPrice = null;
        target.settingSwitchHp = null;
        target.settingSwitchActFull = null;
        target.settingSwitchJfzh = null;
        target.settingSwitchYljfy = null;
        target.settingSwitchJlyxckdxf = null;
        target.settingSwitchJLayout = null;
        target.llayoutyljfy = null;
        target.moreSettingSpacingAdjustmentLine = null;
        target.moreSettingSpacingAdjustment = null;
        target.skspacingleftright = null;
        target.skspacingtop = null;
        target.skspacingbottom = null;
        target.ttsLinear = null;
        target.ttsDelete = null;
        target.viewLinear = null;
        target.more_setting_line_dsms = null;
        // This is the last field bound in the constructor. Once it is cleared, the activity holds
        // none of the views this binding found.
        target.moreSettingLineYljfy = null;
    }
}
