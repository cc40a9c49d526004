/*
 * Manages push-notification preferences. One row opens the system notification settings, one opens
 * the per-book update list, and three switches change the comment, followed-author and sign-in
 * reminders on the server. initView wires the views and listeners, then asks the presenter for tag
 * 7, whose result fills every reminder flag in getGxlistPageSuccess. Each switch tap sends its own
 * tag (9, 10 or 11) with a state, and the switches change only when that callback redraws them
 * from the flags. onResume reads the system permission into isOpen, turns the push SDK on or off
 * to match, and shows either the live switches or their '2' copies.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.SwitchPushBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.SwitchPushPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISwitchPushView;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.button.SwitchButton;

/**
 * 推送开关设置
 */

public class SwitchPushActivity extends SolvovexBaseActivity<ISwitchPushView, SwitchPushPresenter> implements ISwitchPushView {
    private final String TAG = "SwitchPushActivity ";
    /**
     * Shared dialog instance, used here only to call startAppSetting, which opens the system
     * notification settings.
     */
    private NotificationPermissionDialog permissionDialog;
    private View linearLayout;
    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private TextView tvJsxxtz;
    private SwitchButton sbtnJsxxtz;
    private View viewLine1;
    private LinearLayout linearSjgxtz;
    private TextView tvSjgxtz;
    private TextView tvSjgxtzZt;
    private View viewLine2;
    private TextView tvPltz;
    private SwitchButton sbtnPltz;
    private View viewLine3;
    private TextView tvGzdzz;
    private SwitchButton sbtnGzdzz;
    private View viewLine4;
    private TextView tvQdtx;
    private SwitchButton sbtnQdtx;
    private View viewLine5;
    /**
     * Whether the system lets this app post notifications. onResume sets it, and the update-list
     * row and the '2' switches read it.
     */
    private boolean isOpen;
    /**
     * The three '2' switches mirror sbtnPltz, sbtnGzdzz and sbtnQdtx. onResume shows one set and
     * hides the other, and a tap on a copy only leads to system settings.
     */
    private SwitchButton sbtnPltz2;

    private SwitchButton sbtnGzdzz2;

    private SwitchButton sbtnQdtx2;


    @Override
    public SwitchPushPresenter initPresenter() {
        return new SwitchPushPresenter();
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_switch_push;
    }

    @Override
    public void initView() {
        permissionDialog = NotificationPermissionDialog.getSingleton();

        initWidget();
        initListener();
        headerTitleTv.setText(R.string.text116);
        // The loading dialog opened here is closed in getGxlistPageSuccess when the tag 7 result
        // arrives.
        startLodingDialog();
        presenter.getGxlistPage(7, 0);
        // Called after initWidget, because it colours the fields that initWidget fills.
        nightModeChange();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Checked on every resume, so a permission change made in system settings shows up
            // when the user comes back.
            isOpen = NotificationPermissionDialog.hasNiticePremission(this);
            sbtnJsxxtz.setChecked(isOpen);
            // With permission on, the live switches are shown. With it off, the copies are shown
            // instead, so a tap leads to settings rather than to a server request.
            if (isOpen) {
                MTPushPrivatesApi.turnOnPush(mContext);
                visible(sbtnPltz, sbtnGzdzz, sbtnQdtx);
                gone(sbtnPltz2, sbtnGzdzz2, sbtnQdtx2);
            } else {
                MTPushPrivatesApi.turnOffPush(mContext);
                gone(sbtnPltz, sbtnGzdzz, sbtnQdtx);
                visible(sbtnPltz2, sbtnGzdzz2, sbtnQdtx2);
            }
        } catch (Exception e) {
            // Any failure here is only printed, and isOpen and the switches keep their previous
            // values.
            e.printStackTrace();
        }
    }

    /**
     * Must run before initListener and nightModeChange, which use every view found here. The casts
     * fail if the view types in the layout differ.
     */
    private void initWidget() {
        linearLayout = findViewById(R.id.linear_layout);
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        tvJsxxtz = (TextView) findViewById(R.id.tv_jsxxtz);
        sbtnJsxxtz = (SwitchButton) findViewById(R.id.sbtn_jsxxtz);
        viewLine1 = findViewById(R.id.view_line1);
        linearSjgxtz = (LinearLayout) findViewById(R.id.linear_sjgxtz);
        tvSjgxtz = (TextView) findViewById(R.id.tv_sjgxtz);
        tvSjgxtzZt = (TextView) findViewById(R.id.tv_sjgxtz_zt);
        viewLine2 = findViewById(R.id.view_line2);
        tvPltz = (TextView) findViewById(R.id.tv_pltz);
        sbtnPltz = (SwitchButton) findViewById(R.id.sbtn_pltz);
        sbtnPltz2 = (SwitchButton) findViewById(R.id.sbtn_pltz2);
        viewLine3 = findViewById(R.id.view_line3);
        tvGzdzz = (TextView) findViewById(R.id.tv_gzdzz);
        sbtnGzdzz = (SwitchButton) findViewById(R.id.sbtn_gzdzz);
        sbtnGzdzz2 = (SwitchButton) findViewById(R.id.sbtn_gzdzz2);
        viewLine4 = findViewById(R.id.view_line4);
        tvQdtx = (TextView) findViewById(R.id.tv_qdtx);
        sbtnQdtx = (SwitchButton) findViewById(R.id.sbtn_qdtx);
        sbtnQdtx2 = (SwitchButton) findViewById(R.id.sbtn_qdtx2);
        viewLine5 = findViewById(R.id.view_line5);
    }


    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls fluxSolvovex with the labels for the close event, then finishes.
                SolvovexBookApplication.getInstance().fluxSolvovex("消息通知", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        sbtnJsxxtz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch event is consumed by returning true, so the SwitchButton never
                // toggles itself. Only the finger lift opens the system settings, and the switch's
                // checked state comes only from onResume.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                startSystemNotification();
                SolvovexBookApplication.getInstance().fluxSolvovex("消息通知", "接收消息通知", "系统通知", 200, 1, "", "", 0, 0, 0);
                return true;
            }
        });

        linearSjgxtz.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. Without notification permission the user goes to system
                // settings, without a network a toast appears, and without a stored username the
                // login screen opens. Only when all three pass does PushBookListActivity open.
                if (!isOpen) {
                    startSystemNotification();
                    return;
                }
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(SwitchPushActivity.this.getString(R.string.confirm_net_link));
                    return;
                }
                String session = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(session)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                PushBookListActivity.start(SwitchPushActivity.this);
                SolvovexBookApplication.getInstance().fluxSolvovex("消息通知", "管理书籍更新通知",
                        "管理书籍更新通知", 200, 2, "", "", 0, 0, 0);

            }
        }));
        sbtnPltz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All events are consumed, so the switch never flips on its own. On the finger
                // lift, a tap for which ViewUtils.isDoubleTimeClickLone(500) returns true is
                // dropped.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                LogUtils.e(TAG + "评论通知点击 1 ");
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return true;
                }
                boolean isChecked = sbtnPltz.isChecked();
                LogUtils.e(TAG + "评论通知点击 2 isChecked = " + isChecked);
                String stateStr = "开";
                int state = 0;
                // The current checked state selects the request. A checked switch sends state 0
                // and an unchecked one sends state 1, each with its matching label for reporting.
                // For example, a tap on a checked comment switch calls sbtnTouchListener(9, 0,
                // ...).
                if (isChecked) {
                    state = 0;
                    stateStr = "开";
                } else {
                    state = 1;
                    stateStr = "关";
                }
                sbtnTouchListener(9, state, "评论通知", stateStr);
                return true;
            }
        });
        sbtnGzdzz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return true;
                }
                boolean isChecked = sbtnGzdzz.isChecked();
                String textStr = "关注的作者上架新书通知我";
                String stateStr = "开";
                int state = 0;
                if (isChecked) {
                    state = 0;
                    stateStr = "开";
                } else {
                    state = 1;
                    stateStr = "关";
                }
                // Same pattern as the comment switch, sent with tag 10.
                sbtnTouchListener(10, state, textStr, stateStr);
                return true;
            }
        });
        sbtnQdtx.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return true;
                }
                boolean isChecked = sbtnQdtx.isChecked();
                String textStr = "签到提醒";
                String stateStr = "开";
                int state = 0;
                if (isChecked) {
                    state = 0;
                    stateStr = "开";
                } else {
                    state = 1;
                    stateStr = "关";
                }
                // Same pattern again, sent with tag 11.
                sbtnTouchListener(11, state, textStr, stateStr);
                return true;
            }
        });
        sbtnPltz2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // These copies skip the ACTION_UP check, so when permission is off every event of
                // a touch reaches startSystemNotification. The isDoubleTimeClickLone check inside
                // it is the only guard against repeated launches. With permission on, the touch is
                // still consumed and nothing happens.
                if (!isOpen) {
                    startSystemNotification();
                }
                return true;
            }
        });
        sbtnGzdzz2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isOpen) {
                    startSystemNotification();
                }
                return true;
            }
        });
        sbtnQdtx2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isOpen) {
                    startSystemNotification();
                }
                return true;
            }
        });

    }

    /**
     * Opens the app's system settings through permissionDialog, passing this activity and 313.
     * onResume picks up any change when the user returns.
     */
    private void startSystemNotification() {
        if (ViewUtils.isDoubleTimeClickLone(500)) {
            return;
        }
        permissionDialog.startAppSetting(this, 313);
    }

    /**
     * Shows the loading dialog, sends the tag and state to the presenter, and reports the switch
     * label and state label. The switch itself changes later in getGxlistPageSuccess, which also
     * closes the dialog.
     */
    private void sbtnTouchListener(int tag, int state, String textStr, String stateStr) {
        startLodingDialog();
        presenter.getGxlistPage(tag, state);
        SolvovexBookApplication.getInstance().fluxSolvovex("消息通知", textStr, stateStr, 200, 1, "", "", 0, 0, 0);
    }


    /**
     * The last reminder values received from the server. Each later single-tag response overwrites
     * one flag, and the others keep what the tag 7 load set.
     */
    boolean isNewNodeRemind = false;
    boolean isCommentRemind = false;
    boolean isVipNovelPublishRemind = false;
    boolean isSinginRemind = false;

    @Override
    public void getGxlistPageSuccess(int tag, int state, SwitchPushBean bean) {
        // A field counts as on only when it equals the string "1", and null or any other value
        // means off. Tag 7 refreshes all four flags and tags 8 to 11 refresh one flag each. Any
        // other tag changes no flag but still redraws everything below.
        if (tag == 7) {
            if ("1".equals(bean.getNewNodeRemind())) {
                isNewNodeRemind = true;
            } else {
                isNewNodeRemind = false;
            }
            if ("1".equals(bean.getCommentRemind())) {
                isCommentRemind = true;
            } else {
                isCommentRemind = false;
            }
            if ("1".equals(bean.getVipNovelPublishRemind())) {
                isVipNovelPublishRemind = true;
            } else {
                isVipNovelPublishRemind = false;
            }
            if ("1".equals(bean.getSinginRemind())) {
                isSinginRemind = true;
            } else {
                isSinginRemind = false;
            }
        } else if (tag == 8) {
            if ("1".equals(bean.getNewNodeRemind())) {
                isNewNodeRemind = true;
            } else {
                isNewNodeRemind = false;
            }
        } else if (tag == 9) {
            if ("1".equals(bean.getCommentRemind())) {
                isCommentRemind = true;
            } else {
                isCommentRemind = false;
            }
        } else if (tag == 10) {
            if ("1".equals(bean.getVipNovelPublishRemind())) {
                isVipNovelPublishRemind = true;
            } else {
                isVipNovelPublishRemind = false;
            }
        } else if (tag == 11) {
            if ("1".equals(bean.getSinginRemind())) {
                isSinginRemind = true;
            } else {
                isSinginRemind = false;
            }
        }
        // The comment flag is saved to SPUtils after every response, whatever the tag.
        SPUtils.getInstance().put("sp_is_comment_remind_20231129", isCommentRemind);
        // The status text beside the update-list row follows isNewNodeRemind.
        tvSjgxtzZt.setText(isNewNodeRemind ? R.string.text10780 : R.string.text10781);

        // Both sets of switches are set from the flags, so whichever set onResume left visible
        // shows the server's values.
        sbtnPltz.setChecked(isCommentRemind);
        sbtnPltz2.setChecked(isCommentRemind);
        sbtnGzdzz.setChecked(isVipNovelPublishRemind);
        sbtnGzdzz2.setChecked(isVipNovelPublishRemind);
        sbtnQdtx.setChecked(isSinginRemind);
        sbtnQdtx2.setChecked(isSinginRemind);
        // Closes the dialog opened by initView or sbtnTouchListener.
        stopLodingDialog();
    }

    @Override
    protected void nightModeChange() {
        // Re-reads night mode from ReadSettingManager, then restyles the background, the header,
        // the five labels and the divider lines. The first divider gets a different day colour
        // from the other four.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, linearLayout);
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1,
                tvJsxxtz, tvSjgxtz, tvPltz, tvGzdzz, tvQdtx);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_545454, viewLine1);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_dfdfdd, R.color.color_545454, viewLine2, viewLine3, viewLine4, viewLine5);
    }

}
