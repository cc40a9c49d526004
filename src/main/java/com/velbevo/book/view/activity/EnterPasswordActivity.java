/*
 * Collects a new password twice and passes it, with the phone number, both verification codes and
 * any third-party platform data from the launch bundle, to the presenter's btnYes. getExtrasData
 * fills the fields before initView wires the listeners, and onClick checks everything locally
 * before the presenter is called. When the presenter reports success through getValidateUserInfo,
 * the activity stores login state in preferences and the local database, posts EventBus events and
 * shows a dialog whose dismissal closes the screen. A global-layout listener added in initView
 * scrolls the focused field above the soft keyboard, and finish removes it.
 */
package com.velbevo.book.view.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.RegisterBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.UserModel;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.event.SyncMarkEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.EnterPasswordPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IEnterPasswordView;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view interface the presenter calls back into, and as the click handler for the
 * confirm button through onClick.
 */
public class EnterPasswordActivity extends SolvovexBaseActivity<IEnterPasswordView, EnterPasswordPresenter> implements IEnterPasswordView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.enter_psw)
    EditText enterPsw;
    @BindView(R.id.enter_again_psw)
    EditText enterAgainPsw;
    @BindView(R.id.enter_yes)
    Button enterYes;
    @BindView(R.id.cbox_pwd)
    CheckBox cboxPwd;

    @BindView(R.id.chbox_xieyi)
    CheckBox chboxXieyi;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Both codes are copied from the bundle and forwarded unchanged to btnYes; nothing here
     * compares them.
     */
    private String localVerCode;
    private String phoneVerCode;
    private PlatformBean platformBean;
    private String phone;
    /**
     * Defaults to 0 when the extra is absent; it goes to btnYes and, after success, is saved under
     * "sp_last_login_action".
     */
    private int tid;
    /**
     * nickName starts as the platform nickname and falls back to the phone number in onClick when
     * empty; userthirdid is only assigned here.
     */
    private String nickName, userthirdid;
    private String channel = "MAIN";
    /**
     * These event objects are created lazily and then reused for later posts.
     */
    ListenBookEvent eventBusBean;
    LoginToLoadChaptersEvent loginToLoadChaptersEvent;
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
    /**
     * Kept in a field so that finish can remove the same listener instance it registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * 键盘工具类
     */
    private KeyboardUtils keyboardPatchUti;
    @BindView(R.id.linearview)
    RelativeLayout linearview;
    @BindView(R.id.tv_qsrmm)
    TextView tvQsrmm;
    @BindView(R.id.night_linear_layout)
    View nightLinearLayout;
    @BindView(R.id.bscroll)
    ScrollView scrollview;

    @Override
    public void getExtrasData(Bundle bundle) {
        // platformBean is null when the bundle carries no platform data, and userthirdid and
        // nickName then stay null.
        platformBean = (PlatformBean) bundle.getSerializable("platformBean");
        if (platformBean != null) {
            userthirdid = platformBean.getUserID();
            nickName = platformBean.getNickname();
        }
        localVerCode = bundle.getString("LocalVerCode");
        phoneVerCode = bundle.getString("PhoneVerCode");
        phone = bundle.getString("Phone");
        tid = bundle.getInt("tid", 0);
    }

    @Override
    public EnterPasswordPresenter initPresenter() {
        return new EnterPasswordPresenter();
    }

    @Override
    public void initView() {
        // Replaces the "MAIN" initial value with the stored channel before any click can send it.
        channel = SPUtils.getInstance().getString("channel");
        // Enabled here and disabled in finish, so finish depends on initView having run.
        keyboardPatchUti = new KeyboardUtils(this, linearview);
        keyboardPatchUti.enable();
        getKeyboardHeight();
        headerTitleTv.setText(getString(R.string.please_enter_passw));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("请输入密码", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        enterYes.setOnClickListener(this);
        // Switching the transformation method moves the cursor, so both fields put the selection
        // back at the end of the text.
        cboxPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enterPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    enterAgainPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    enterPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    enterAgainPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The trimmed length is used, so for "abc  " the cursor lands at 3, before the
                // trailing spaces.
                if (enterPsw.getText().toString().trim().length() > 0) {
                    enterPsw.setSelection(enterPsw.getText().toString().trim().length());
                }
                if (enterAgainPsw.getText().toString().trim().length() > 0) {
                    enterAgainPsw.setSelection(enterAgainPsw.getText().toString().trim().length());
                }

            }
        });

        spannableMeg();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enter_yes:
                SolvovexBookApplication.getInstance().fluxSolvovex("请输入密码", "确定", "确定", 100, 2, "", "", 0, 0, 0);
                // The agreement checkbox must be ticked before any password check runs.
                if (!chboxXieyi.isChecked()) {
                    ToastUtils.showShort(getString(R.string.text1837));
                    return;
                }
                Editable pwdStr = enterPsw.getText();

                if (pwdStr == null) {
                    ToastUtils.showShort(getString(R.string.please_enter_passw));
                    return;
                }
                String password = pwdStr.toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(getString(R.string.please_enter_passw));
                    return;
                }
                // Accepts 6 to 16 characters inclusive, with no spaces and nothing
                // Validator.isHaveChinese flags; "abc12" (5) fails, a 16-character value passes.
                if (password.length() < 6 || password.length() > 16 || password.contains(" ") || Validator.isHaveChinese(password)) {
                    ToastUtils.showShort(getString(R.string.text452));
                    return;
                }
                // "&" is rejected separately, with its own message, after the length and character
                // checks.
                if (password.contains("&")) {
                    ToastUtils.showShort(getString(R.string.text10079));
                    return;
                }
                // The confirmation must match exactly; neither field is trimmed for this
                // comparison.
                if (!password.equals(String.valueOf(enterAgainPsw.getText()))) {
                    ToastUtils.showShort(getString(R.string.text20115));
                    return;
                }

                // The loading dialog stays up until the presenter calls back; getValidateUserInfo
                // is where it is stopped.
                startLodingDialog();
                KeyboardUtils.hideSoftInput(this);
                if (TextUtils.isEmpty(nickName)) {
                    nickName = phone;
                }
                presenter.btnYes(platformBean, phone, localVerCode, phoneVerCode, password, nickName, tid, channel);

                break;
            default:
                break;
        }
        // The early returns above skip this call, so the base handler runs only after a successful
        // submit or for other view ids.
        super.onClick(view);
    }

    /**
     * Success callback: it writes the logged-in state, notifies other screens, and leaves closing
     * the activity to the dialog shown near the end.
     */
    @Override
    public void getValidateUserInfo(UserBean userBean) {
        stopLodingDialog();
        SPUtils.getInstance().put("sp_history_login_in", true);
        SPUtils.getInstance().put("sp_get_read_time", true);
        SPUtils.getInstance().put("user_protocol_20210528", true);
        // Resets the read-duration record for the current username to zero start time and zero
        // minutes.
        ReadDurationModel readDurationModel = new ReadDurationModel();
        readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
        readDurationModel.setStrTime(0L);
        readDurationModel.setIntMinutes(0L);
        LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().remove("tel_dialog");
        SPUtils.getInstance().put("verifyCodeTime", TimeUtils.getNowMills());
        SPUtils.getInstance().put("datetime_num", TimeUtils.getNowString());
        UserModel userModel = new UserModel();
        userModel.setUserName(userBean.getId());
        // Stores the trimmed field text; onClick rejects spaces, so this equals the password sent
        // to btnYes.
        userModel.setPassWord(enterPsw.getText().toString().trim());
        userModel.setTime(TimeUtils.getNowString());
        DbHelper.getInstance().userModel().insertOrReplace(userModel);
        // Any exception from setting the crash-report user id or requesting keys is swallowed, so
        // the remaining login steps still run.
        try {
            String encryptid = SPUtils.getInstance().getString("encryptid", "default");
            CrashReport.setUserId(AppUtils.getContext(), encryptid);
            presenter.getKey1AndKey2(userBean.getId(), false, 2);
        } catch (Exception e) {
        }

        //清除登录小红点逻辑
        SPUtils.getInstance().remove("xpop_login_time");
        //处理心跳
        presenter.sendHeartBeat(userBean.getId());

        if (null == eventBusBean) {
            eventBusBean = new ListenBookEvent();
        }
        // Type 22 is set on the reused event object each time before it is posted.
        eventBusBean.setType(22);
        EventBus.getDefault().post(eventBusBean);

        if (loginToLoadChaptersEvent == null) {
            loginToLoadChaptersEvent = new LoginToLoadChaptersEvent();
        }
        loginToLoadChaptersEvent.setType(200);
        EventBus.getDefault().post(loginToLoadChaptersEvent);

        SPUtils.getInstance().put("sp_last_login_action", tid);
        // The activity is not finished here; showVipDialog finishes it when the dialog is
        // dismissed.
        showVipDialog(userBean);

        SyncMarkEvent syncMarkEvent = new SyncMarkEvent();
        syncMarkEvent.setType(2);
        EventBus.getDefault().post(syncMarkEvent);
    }

    /**
     * Keeps the activity open until the dialog is dismissed, then posts the tab event with type 5
     * and index 4 and finishes.
     */
    private void showVipDialog(UserBean userBean) {
        RegisterBaseDialog.getInstance().show(this, userBean, getString(R.string.text1626), new RegisterBaseDialog.showDialogListener() {
            @Override
            public void onShow(BaseDialog dialog) {
            }

            @Override
            public void onDismiss(BaseDialog dialog) {
                if (tabHostDoubleClickEvent == null) {
                    tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
                }
                tabHostDoubleClickEvent.setType(5);
                tabHostDoubleClickEvent.setIndex(4);
                EventBus.getDefault().post(tabHostDoubleClickEvent);
                EnterPasswordActivity.this.finish();
            }
        });
    }

    /**
     * Registers the listener only; no height is returned or stored, and each layout pass
     * recomputes it.
     */
    private void getKeyboardHeight() {
        //软键盘弹起后，把获得焦点的输入框滚动到可见区域
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int allScreenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                //获取窗口可显示区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Keyboard height is the screen height minus the visible frame height; with a 2000
                // px screen and a frame from 0 to 1100 it is 900, which exceeds 2000/3 = 666, so
                // the keyboard counts as shown.
                int keyBoardHeight = allScreenHeight - (rect.bottom - rect.top);//键盘高度
                boolean visible = keyBoardHeight > allScreenHeight / 3;

                if (visible) {//显示键盘
                    if (enterPsw.isFocused()) {
                        changeScrollView(rect.bottom, enterPsw);
                    }
                    if (enterAgainPsw.isFocused()) {
                        // For the confirm field its parent is scrolled into view, so the whole
                        // enclosing row is revealed, not only the EditText.
                        changeScrollView(rect.bottom, (ViewGroup) enterAgainPsw.getParent());
                    }
                }

            }
        };

        //获取视图树
        getWindow().getDecorView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    /**
     * Scrolls only when the view's bottom on screen lies below the visible window bottom.
     */
    private void changeScrollView(int windowBottom, View view) {
        int[] location = new int[2];
        //获取在屏幕上的绝对坐标
        view.getLocationOnScreen(location);
        // Distance from the window bottom to the view's bottom: a view at y 1000 with height 150
        // and a window bottom at 1100 gives 50.
        int targetY = location[1] - windowBottom + view.getMeasuredHeight();
        if (targetY > 0) {
            // scrollTo sets an absolute position, so the 50 px example scrolls to y = 50; it runs
            // 100 ms later on the HandlerAction handler, outside the layout callback.
            HandlerAction.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollview.scrollTo(0, targetY);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            }, 100);

        }

    }

    /**
     * Undoes what initView set up before the activity closes; this runs for both the back button
     * and the dialog dismissal.
     */
    @Override
    public void finish() {
        keyboardPatchUti.disable();
        getWindow().getDecorView()
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }

    /**
     * Makes the whole agreement text toggle the checkbox and turns the two agreement phrases
     * inside it into separate links that open web pages.
     */
    private void spannableMeg() {
        try {
            tvXieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chboxXieyi.isChecked()) {
                        chboxXieyi.setChecked(false);
                    } else {
                        chboxXieyi.setChecked(true);
                    }
                }
            });

            String content = tvXieyi.getText().toString().trim();
            final String userAgreement = getString(R.string.text10293);
            final String privacyStatement = getString(R.string.text10294);

            // indexOf returns -1 when a phrase is missing from the text; setSpan then throws, the
            // catch below logs it and the text stays plain, but the toggle listener set above
            // still works.
            int startIndex1 = content.indexOf(userAgreement);
            int startIndex2 = content.indexOf(privacyStatement);

            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            // Read once here and captured by both spans, so their links use the channel stored at
            // the time initView ran.
            String channelMD5 = SPUtils.getInstance().getString("channel", "MAIN");

            ClickableSpan span1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //去掉下划线
                    ds.setColor(Color.parseColor("#ff5151"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text1544), Constants.get_YongHuXieYi(channelMD5), false, "输入密码");
                }
            };
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //去掉下划线
                    ds.setColor(Color.parseColor("#ff5151"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10111), Constants.get_YinSiXieYi(channelMD5), false, "输入密码");
                }
            };

            spannable.setSpan(span1, startIndex1, startIndex1 + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(span2, startIndex2, startIndex2 + privacyStatement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight stops a tapped link from flashing the default selection
            // colour.
            tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));

            // ClickableSpan.onClick is delivered only when the TextView has a LinkMovementMethod.
            tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
            tvXieyi.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void nightModeChange() {
        try {
            // Reads the current night-mode setting and passes it with a day and a night colour to
            // each helper call, which applies one of the two.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, tvQsrmm);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, enterPsw);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, enterPsw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout whose ids the generated binding class looks up.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_enter_password;
    }


}
