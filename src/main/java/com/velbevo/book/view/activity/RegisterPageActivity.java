/*
 * Runs a two-tab sign-up screen: a pager holds a phone form and a username/email form, and one
 * register button reads whichever tab is current, checks its input locally, then hands a
 * UserInfoDto to the presenter. The presenter answers through the IRegisterView callbacks here.
 * keysPageSuccess decides whether a submit registers at once or first requests keys and finishes
 * later in goToRegister. Getting a phone code is a two-step chain (image-code check, then code
 * send) that ends in a 60-second countdown on tvGetCodes. On success the activity writes login
 * state, posts EventBus events, and finishes when the dialog from showVipDialog is dismissed.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.RegisterBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.countdown.CountDownTimerUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.UserModel;
import com.velbevo.book.event.FinishActivityBean;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.RegisterPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.regist.OrdinaryRegistFragment;
import com.velbevo.book.view.fragment.regist.PhoneRegistFragment;
import com.velbevo.book.view.iview.IRegisterView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.dialog.AlertDialog;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;
import com.sahooz.countrypicker.Country;
import com.sahooz.countrypicker.Language;
import com.sahooz.countrypicker.PickActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册页面
 */
public class RegisterPageActivity extends SolvovexBaseFragmentActivity<IRegisterView, RegisterPresenter> implements IRegisterView {
    /**
     * Activity-level username field; its focus loss and the image-code refresh read it, while the
     * register button takes the username from the current tab's fragment instead.
     */
    @BindView(R.id.regedtuser)
    EditText edtuser;
    @BindView(R.id.edtnickname)
    EditText nickuser;
    @BindView(R.id.edtemail)
    EditText email;
    @BindView(R.id.regedtpsd)
    EditText edtpsd;
    @BindView(R.id.reregedtpsd)
    EditText reedtpsd;
    /**
     * Image verification code typed by the user; the get-code click lower-cases it before sending.
     */
    @BindView(R.id.edtvalidatenum)
    EditText tvVerifycode;
    /**
     * Shows the image loaded from the URL built in getServerImageVode; tapping it loads a fresh
     * one through imgRefreshClick.
     */
    @BindView(R.id.iv_validateimg)
    ImageView iv_validateimg;
    @BindView(R.id.register_btn)
    Button register_btn;
    /**
     * Agreement box; the register click stops with a toast until it is checked, and tapping
     * tvXieyi toggles it.
     */
    @BindView(R.id.chbox_xieyi)
    CheckBox chboxXieyi;
    @BindView(R.id.cbox_pwd)
    CheckBox cbox_pwd;

    /**
     * Checked in initView; its listener switches edtuser between plain and masked display.
     */
    @BindView(R.id.cbox_name)
    CheckBox cboxName;
    /**
     * Overwritten on every register click from the current tab; getValidateUserInfo later saves
     * these two values in a UserModel, so they must hold the last submitted credentials.
     */
    private String username;
    private String password;

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;//返回
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;//标题
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.edit_phone_codes)
    EditText editPhoneCodes;
    /**
     * Get-code button whose text and enabled state double as the countdown display; the error
     * callbacks re-enable it only when no countdown is running.
     */
    @BindView(R.id.tv_get_codes)
    TextView tvGetCodes;
    @BindView(R.id.linear_tag_1)
    LinearLayout linear_tag_1;
    @BindView(R.id.line_tag_1)
    TextView line_tag_1;
    @BindView(R.id.linear_nickname)
    LinearLayout linear_nickname;
    @BindView(R.id.line_nickname)
    TextView line_nickname;
    @BindView(R.id.linear_email)
    LinearLayout linear_email;
    @BindView(R.id.line_email)
    TextView line_email;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;//内容

    /**
     * Tab titles, kept in the same order as fragmentList: index 0 is the phone tab and index 1 the
     * ordinary tab, which the register click relies on through getCurrentItem.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private PhoneRegistFragment phoneRegistFragment;
    private OrdinaryRegistFragment ordinaryRegistFragment;

    @BindView(R.id.magic_indicator7)
    MagicIndicator magicIndicator;


    /**
     * Set only through getKeysPageSuccess and cleared each time a new image code is requested, so
     * a submit after any refresh requests keys again before registering.
     */
    private boolean keysPageSuccess = false;
    /**
     * Replaced in initView by the stored "channel" preference and passed to both register calls.
     */
    private String channel = "MAIN";
    /**
     * Dialing code sent with registerVerifi; starts at 86 and changes only when onActivityResult
     * receives a picked country.
     */
    private int countryCode = 86;
    /**
     * Starts from the launch extra, then each register click rewrites it from the current page;
     * goToRegister branches on it.
     */
    private int useTag;//1，手机注册；2，普通注册
    private String phoneCode;
    /**
     * Created lazily in getValidateUserInfo and reused, with its type set again before each post.
     */
    ListenBookEvent eventBusBean;


    @BindView(R.id.linearview)
    RelativeLayout linearview;
    @BindView(R.id.bscroll)
    ScrollView scrollview;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Built by the submit helpers and kept in fields so goToRegister can send the same data once
     * keys have arrived.
     */
    private UserInfoDto ordinaryUserInfo;//老版本用户信息
    private UserInfoDto phoneUserInfo;
    /**
     * Non-null only while a countdown runs; onFinish and onDestroy cancel it and set it back to
     * null.
     */
    private CountDownTimerUtils countDownTimer;

    /**
     * Enabled in initView; finish disables it and removes onGlobalLayoutListener, so both must
     * stay non-null between these calls.
     */
    private KeyboardUtils keyboardPatchUti;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    @Override
    public int getLayoutID() {
        return R.layout.register_pagelayout;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // With no "tag" key the page starts as an ordinary registration (2).
        useTag = bundle.getInt("tag", 2);
    }

    @Override
    public void initView() {
        // Titles and fragments are added in matching order; swapping one list without the other
        // would send phone input through the ordinary path.
        titles.add(getString(R.string.text1742));
        titles.add(AppUtils.getContext().getString(R.string.common_regist));
        phoneRegistFragment = new PhoneRegistFragment();
        ordinaryRegistFragment = new OrdinaryRegistFragment();
        fragmentList.add(phoneRegistFragment);
        fragmentList.add(ordinaryRegistFragment);
        initMagicIndicator7();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so the register click and the
        // keyboard listener can read either fragment's views whatever tab is shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);

        // Masks the password from the start; this matches the unchecked branch of cbox_pwd, where
        // the same anonymous method is rebuilt.
        edtpsd.setTransformationMethod(new TransformationMethod() {
            @Override
            public CharSequence getTransformation(CharSequence source, View view) {
                return new PasswordCharSequence(source);
            }

            @Override
            public void onFocusChanged(View view, CharSequence source, boolean gainFocus, int direction, Rect previouslyFocusedRect) {

            }

        });

        // Keyboard helper and layout listener are set up here and torn down together in finish.
        keyboardPatchUti = new KeyboardUtils(this, linearview);
        keyboardPatchUti.enable();
        getKeyboardHeight();

        // This runs before initListener attaches the checkbox listener, so no transformation is
        // applied by this call and edtuser keeps its layout default.
        cboxName.setChecked(true);
        tvVerifycode.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        initListener();

        // Read after the field default, so the stored value wins.
        channel = SPUtils.getInstance().getString("channel");
        // Agreement spans are built on every open, and the protocol dialog is shown each time the
        // activity is created.
        spannableMeg();
        showUserProtocolPop();

    }

    /**
     * Builds the tab strip from titles and forwards the pager's callbacks to it by hand; any
     * exception during setup is printed and leaves the pager without a working strip.
     */
    private void initMagicIndicator7() {
        try {

            CommonNavigator commonNavigator = new CommonNavigator(AppUtils.getContext());
            // Adjust mode sizes the titles to fill the navigator width instead of letting them
            // scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Guards the list reference; an empty list yields no tabs.
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Jumps straight to the tapped page without a scroll animation.
                            viewPager.setCurrentItem(index, false);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws the line at the fixed 40dp width set below rather than
                    // matching the title width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setYOffset(UIUtil.dip2px(context, 3));
                    indicator.setLineHeight(UIUtil.dip2px(context, 3));
                    indicator.setLineWidth(UIUtil.dip2px(context, 40));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            LinearLayout titleContainer = commonNavigator.getTitleContainer();
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // A ColorDrawable with no color set is transparent, so this divider only adds a 15dp
            // gap between the two titles.
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return UIUtil.dip2px(RegisterPageActivity.this, 15);
                }
            });
            // The indicator is not bound to the pager, so every scroll, select and state change
            // must be passed on here or the strip would not move.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    if (titles != null && !titles.isEmpty()) {
                        // During a drag position is the left page, so dragging from tab 0 to tab 1
                        // keeps title 0 in the header until the scroll settles on page 1.
                        String tagName = titles.get(position);
                        headerTitleTv.setText("" + tagName);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    magicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    magicIndicator.onPageScrollStateChanged(state);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initListener() {

        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button's real handler is register_btnOnClickListener, wrapped in HookDoubleClick.
        register_btn.setOnClickListener(new HookDoubleClick(register_btnOnClickListener));

        edtuser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when the field loses focus; a trimmed name of 4 to 16 characters loads
                // an image code and also requests keys, while "abc" (3 characters) only shows a
                // toast.
                if (!b) {
                    String username = edtuser.getText().toString().trim();
                    if (TextUtils.isEmpty(username) || username.length() < 4 || username.length() > 16) {
                        // Same length failure, but the phone form gets a different message.
                        if (useTag == 1) {
                            ToastUtils.showShort(getString(R.string.text532));
                        } else {
                            ToastUtils.showShort(getString(R.string.please_enter_success_username));
                        }
                    } else {
                        getServerImageVode(username, true);
                    }
                }

            }
        });
        // Both the refresh icon and the code image lead to imgRefreshClick.
        imgRefresh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgRefreshClick();
            }
        }));
        iv_validateimg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgRefreshClick();
            }
        }));

        cbox_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password plainly; unchecked puts back the star masking used at
                // start-up.
                if (isChecked) {
                    edtpsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    edtpsd.setTransformationMethod(new TransformationMethod() {
                        @Override
                        public CharSequence getTransformation(CharSequence source, View view) {
                            return new PasswordCharSequence(source);
                        }

                        @Override
                        public void onFocusChanged(View view, CharSequence source, boolean gainFocus, int direction, Rect previouslyFocusedRect) {

                        }

                    });

                }
                // Changing the transformation moves the cursor, so it is put back at the end; the
                // index uses the trimmed length, which never exceeds the text length, so
                // setSelection stays in range.
                if (edtpsd.getText().toString().trim().length() > 0) {
                    edtpsd.setSelection(edtpsd.getText().toString().trim().length());
                }

            }
        });

        cboxName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtuser.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edtuser.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        tvGetCodes.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the activity-level fields, not the fragment ones, for the number and image
                // code.
                String phone = edtuser.getText().toString().trim();
                String validcode = tvVerifycode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.text1792));
                } else if (!Validator.isInteger(phone) || phone.contains(" ")) {
                    ToastUtils.showShort(getString(R.string.phone_not_support));
                } else {
                    if (TextUtils.isEmpty(validcode)) {
                        ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
                    } else {
                        // The image code is lower-cased before sending, so "AbC4" goes out as
                        // "abc4".
                        validcode = validcode.toLowerCase();
                        // Disables the button until registerVerifiCodeOnSuccess or one of the
                        // error callbacks resets it.
                        tvGetCodes.setText(R.string.verification);
                        tvGetCodes.setEnabled(false);
                        UserInfoDto userInfo = new UserInfoDto();
                        userInfo.setUsername(phone);
                        userInfo.setVerifyCode(validcode);
                        presenter.registerVerifi(userInfo, countryCode);
                    }
                }

            }
        }));

    }

    /**
     * Register handler: checks the network, hides the keyboard, requires the agreement box, then
     * validates the current tab and hands off to one of the two helpers below.
     */
    View.OnClickListener register_btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean networkAvailable = NetworkUtil.isConnect(mContext);
            if (!networkAvailable) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            KeyboardUtils.hideSoftInput(RegisterPageActivity.this);
            if (!chboxXieyi.isChecked()) {
                ToastUtils.showShort(getString(R.string.text1837));
                return;
            }
            // Values are first read from the activity's own fields, then replaced below by the
            // current fragment's values; emails is replaced only on tab 1 and phoneCode only on
            // tab 0.
            username = edtuser.getText().toString().trim();
            password = edtpsd.getText().toString();
            String verifycode = tvVerifycode.getText().toString().trim();
            phoneCode = editPhoneCodes.getText().toString().trim();
            String emails = email.getText().toString().trim();

            // Page 0 is the phone tab, matching the order fragmentList was filled in.
            if (viewPager.getCurrentItem() == 0) {
                useTag = 1;
                username = phoneRegistFragment.getPhoneNum();
                password = phoneRegistFragment.getPwd();
                verifycode = phoneRegistFragment.getVerifycode();
                phoneCode = phoneRegistFragment.getPhoneCode();
            } else {
                useTag = 2;
                username = ordinaryRegistFragment.getUserName();
                password = ordinaryRegistFragment.getPwd();
                emails = ordinaryRegistFragment.getEmail();
                verifycode = ordinaryRegistFragment.getVerifycode();
            }
            // Username rules apply only to the ordinary tab: non-empty, no Chinese,
            // Validator.isUsername2, and 4 to 16 characters, so "ab" fails on length while a phone
            // number is only checked for emptiness here.
            if (TextUtils.isEmpty(username) && (useTag != 1)) {
                ToastUtils.showShort(getString(R.string.please_enter_name));
            } else if ((Validator.isHaveChinese(username) || !Validator.isUsername2(username)
                    || username.length() < 4
                    || username.length() > 16) && useTag != 1) {
                ToastUtils.showShort(getString(R.string.login_uname_isChinese));
            } else {
                if (TextUtils.isEmpty(username) && (useTag == 1)) {
                    ToastUtils.showShort(getString(R.string.text154));
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(getString(R.string.please_enter_passw));
                } else if (password.length() < 6 || password.length() > 16 || password.contains(" ") || Validator.isHaveChinese(password)) {
                    ToastUtils.showShort(getString(R.string.text452));
                } else if (password.contains("&")) {
                    ToastUtils.showShort(getString(R.string.text10079));
                } else {
                    if (useTag == 1) {
                        phoneRegisterMethod(username, password, phoneCode, verifycode);
                    } else {
                        // The same password is passed as both password and repassword.
                        oldRegisterMethod(username, password, password, verifycode, emails);
                    }
                }
            }
        }

        // Phone path: the number must be digits with no spaces, and both verifycode and phoneCode
        // must be non-empty before a UserInfoDto is built.
        private void phoneRegisterMethod(String username, String password, String phoneCode, String verifycode) {
            if (!Validator.isInteger(username) || username.contains(" ")) {
                ToastUtils.showShort(getString(R.string.phone_not_support));
            } else {
                if (TextUtils.isEmpty(verifycode)) {
                    ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
                } else if (TextUtils.isEmpty(phoneCode)) {
                    showMessage(getString(R.string.text10057));
                } else {
                    phoneUserInfo = new UserInfoDto();
                    phoneUserInfo.setUsername(username);
                    phoneUserInfo.setPassword(password);
                    phoneUserInfo.setVerifyCode(verifycode);
                    try {
                        // With keys already fetched it registers now; otherwise it requests keys
                        // for this number, and the stored phoneUserInfo is sent later by
                        // goToRegister.
                        if (keysPageSuccess) {
                            presenter.registerPwd(phoneCode, phoneUserInfo, channel);
                        } else {
                            presenter.getKey1AndKey2(username, true, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private void oldRegisterMethod(String username, String password, String repassword, String verifycode, String email) {
            if (TextUtils.isEmpty(email)) {
                showMessage(getString(R.string.please_enter_mail));
            } else if (!email.contains("@") || !email.contains(".")) {
                showMessage(getString(R.string.mail_format_fail));
            } else if (email.length() > 50) {
                showMessage(getString(R.string.mail_format_fail));
            } else if (TextUtils.isEmpty(verifycode)) {
                ToastUtils.showShort(getString(R.string.please_enter_verycode_2));
            } else {
                ordinaryUserInfo = new UserInfoDto();
                ordinaryUserInfo.setUsername(username);
                // The nickname is set to the username; no separate nickname is read here.
                ordinaryUserInfo.setNickname(username);
                ordinaryUserInfo.setPassword(password);
                ordinaryUserInfo.setRepassword(repassword);
                ordinaryUserInfo.setVerifyCode(verifycode);
                ordinaryUserInfo.setEmail(email);
                // Only this path starts the loading dialog, and stopLodingDialog in the callbacks
                // closes it.
                if (keysPageSuccess) {
                    startLodingDialog();
                    presenter.oldRegister(ordinaryUserInfo, channel);
                } else {
                    presenter.getKey1AndKey2(username, true, 1);
                }
            }
        }

    };


    /**
     * Same 4-to-16 length check as focus loss, but loads the image without requesting keys.
     */
    private void imgRefreshClick() {
        String username = edtuser.getText().toString().trim();
        if (TextUtils.isEmpty(username) || username.length() < 4 || username.length() > 16) {
            ToastUtils.showShort(getString(R.string.please_enter_success_username));
        } else {
            getServerImageVode(username, false);
        }
    }

    /**
     * Checks the network, then builds the image-code URL from the stored host choice ("netIp",
     * default 1) and the encoded username.
     */
    private void getServerImageVode(String username, boolean isField) {
        boolean isConnect = NetworkUtil.isConnect(mContext);
        if (!isConnect) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        if (!TextUtils.isEmpty(username) && username.length() >= 4 && username.length() <= 16) {
            int netIp = SPUtils.getInstance().getInt("netIp", 1);
            // Math.random() makes every request URL differ, so each load fetches a new image
            // rather than reusing an earlier result.
            String validateUrl = Constants.GET_NET_IP(netIp) + "validateimage.aspx?userid="
                    + Uri.encode(username) + "&m=" + Math.random()
                    + "&appversion=" + AppUtils.getAppversion()
                    + "&type=" + AppUtils.getIponeType();
            // Cleared before any key request, so a submit made before getKeysPageSuccess reports
            // goes through the key-request branch.
            keysPageSuccess = false;
            // Focus loss also requests keys; a manual refresh adds "&tid=2" to the URL instead.
            if (isField) {
                presenter.getKey1AndKey2(username, false, 1);
            } else {
                validateUrl = validateUrl + "&tid=2";
            }
            GlideUtil.loadNoneImage(validateUrl, iv_validateimg);
        } else {
            ToastUtils.showShort(getString(R.string.please_enter_success_username));
        }
    }

    /**
     * Presenter callback that records whether keys are ready for the next submit.
     */
    @Override
    public void getKeysPageSuccess(boolean keysPageSuccess) {
        this.keysPageSuccess = keysPageSuccess;
    }

    /**
     * Finishes a submit that had to wait for keys, using the UserInfoDto saved by that submit;
     * only the ordinary path shows the loading dialog.
     */
    @Override
    public void goToRegister() {
        if (useTag == 1) {
            presenter.registerPwd(phoneCode, phoneUserInfo, channel);
        } else {
            startLodingDialog();
            presenter.oldRegister(ordinaryUserInfo, channel);
        }
    }

    /**
     * Opens RegisterUserSendEmlActivity with the returned user data under the "userInfo" extra;
     * this activity stays open.
     */
    @Override
    public void registerUsert46Success(UserInfoDto userInfo) {
        stopLodingDialog();
        Intent mIntent = new Intent(this, RegisterUserSendEmlActivity.class);
        mIntent.putExtra("userInfo", userInfo);
        startActivity(mIntent);
    }

    /**
     * Resets the get-code button only when no countdown is running and the button does not show
     * R.string.text10264, so a failure during a countdown leaves the timer text alone.
     */
    @Override
    public void registerVerifiCodeOnError(int code, String message) {
        stopLodingDialog();
        ToastUtils.showShort("验证失败，请重试！");
        if (countDownTimer == null && !tvGetCodes.getText().equals(getString(R.string.text10264))) {
            tvGetCodes.setText(getString(R.string.get_again));
            tvGetCodes.setEnabled(true);
        }
    }

    /**
     * First step of getting a phone code: code 200 moves on to getServerPhoneCode with the button
     * still disabled; any other code, or a null response, re-enables it, and a non-null message is
     * decoded from Base64 before it is shown.
     */
    @Override
    public void registerVerifiCodeOnSuccess(BaseResponse<String> baseResponse) {
        stopLodingDialog();
        if (baseResponse != null && baseResponse.getCode() == 200) {
            tvGetCodes.setText(getString(R.string.getting));
            tvGetCodes.setEnabled(false);
            presenter.getServerPhoneCode();
        } else {
            tvGetCodes.setText(getString(R.string.get_again));
            tvGetCodes.setEnabled(true);
            if (baseResponse != null) {
                ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
            }
        }

    }

    /**
     * Second step: code 200 starts a 60000 ms countdown ticking every 1000 ms; any other code
     * shows the decoded message and re-enables the button.
     */
    @Override
    public void sendPhoneCodeSuccess(BaseResponse<String> stringBaseResponse) {
        stopLodingDialog();
        if (stringBaseResponse.getCode() == 200) {
            countDownTimer = CountDownTimerUtils.getCountDownTimer();
            countDownTimer.setMillisInFuture(60000)
                    .setCountDownInterval(1000)
                    .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                        @Override
                        public void onTick(long time) {
                            try {
                                if (tvGetCodes != null) {
                                    // Integer division drops the remainder, so a tick with 42900
                                    // ms left shows "42 s".
                                    tvGetCodes.setText((time / 1000) + " s");
                                    tvGetCodes.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                    tvGetCodes.setEnabled(false);
                                }
                            } catch (Exception exception) {
                            }
                        }
                    })
                    .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            // Clearing the field lets the error callbacks reset the button again
                            // after the countdown ends.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            tvGetCodes.setText(R.string.get_again);
                            tvGetCodes.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            tvGetCodes.setEnabled(true);
                        }
                    })
                    .start();

        } else {
            ToastUtils.showShort(Base64Utils.getFromBASE64(stringBaseResponse.msg));
            tvGetCodes.setText(R.string.get_again);
            tvGetCodes.setEnabled(true);
        }

    }

    /**
     * Same guarded reset as registerVerifiCodeOnError, but the message passed in is shown as it
     * is.
     */
    @Override
    public void sendPhoneCodeError(int code, String message) {
        stopLodingDialog();
        if (countDownTimer == null && !tvGetCodes.getText().equals(getString(R.string.text10264))) {
            tvGetCodes.setText(R.string.get_again);
            tvGetCodes.setEnabled(true);
        }

        ToastUtils.showShort(message);
    }


    /**
     * General error callback with the same guarded button reset.
     */
    @Override
    public void setOnError(int code, String message) {
        stopLodingDialog();
        if (countDownTimer == null && !tvGetCodes.getText().equals(getString(R.string.text10264))) {
            tvGetCodes.setText(R.string.get_again);
            tvGetCodes.setEnabled(true);
        }
        ToastUtils.showShort(message);
    }


    /**
     * Registration success: sets login flags, zeroes the reading-time record, saves the
     * credentials, posts two EventBus events, starts a heartbeat, requests keys for the new id,
     * and shows the dialog that finishes the activity.
     */
    @Override
    public void getValidateUserInfo(UserBean userBean) {
        stopLodingDialog();
        SPUtils.getInstance().put("sp_history_login_in", true);
        SPUtils.getInstance().put("sp_get_read_time", true);
        SPUtils.getInstance().put("user_protocol_20210528", true);
        //清零
        ReadDurationModel durationModel = new ReadDurationModel();
        durationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
        durationModel.setStrTime(0L);
        durationModel.setIntMinutes(0L);
        LitepaldbUtils.getInstance().updateRecordTime(durationModel);


        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().remove("tel_dialog");
        // Stores the current time both as milliseconds and as a formatted string under two keys.
        SPUtils.getInstance().put("verifyCodeTime", TimeUtils.getNowMills());
        SPUtils.getInstance().put("datetime_num", TimeUtils.getNowString());
        UserModel model = new UserModel();
        // Uses the username and password fields set by the last register click.
        model.setUserName(username);
        model.setPassWord(password);
        model.setTime(TimeUtils.getNowString());
        DbHelper.getInstance().userModel().insertOrReplace(model);

        // Both events are created once and reused; the type is set before every post.
        if (eventBusBean == null) {
            eventBusBean = new ListenBookEvent();
        }
        eventBusBean.setType(22);
        EventBus.getDefault().post(eventBusBean);

        if (loginToLoadChaptersEvent == null) {
            loginToLoadChaptersEvent = new LoginToLoadChaptersEvent();
        }
        loginToLoadChaptersEvent.setType(200);
        EventBus.getDefault().post(loginToLoadChaptersEvent);
        SPUtils.getInstance().remove("xpop_login_time");

        presenter.sendHeartBeat(userBean.getId());
        presenter.getKey1AndKey2(userBean.getId(), false, 2);
        showVipDialog(userBean);
    }

    /**
     * The activity finishes only from onDismiss, after posting a TabHostDoubleClickEvent with
     * index 4 and type 5, so it stays open while this dialog is visible.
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
                tabHostDoubleClickEvent.setIndex(4);
                tabHostDoubleClickEvent.setType(5);
                EventBus.getDefault().post(tabHostDoubleClickEvent);
                RegisterPageActivity.this.finish();
            }
        });
    }

    TabHostDoubleClickEvent tabHostDoubleClickEvent;

    LoginToLoadChaptersEvent loginToLoadChaptersEvent;

    @Override
    protected void nightModeChange() {
    }


    private void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the Country.load calls in startPickActivity.
        Country.destroy();
        super.onDestroy();
        // Cancels a running countdown so its delegates stop updating tvGetCodes after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    //密码转为星号视图
    private class PasswordCharSequence implements CharSequence {
        /**
         * Stores the reference as given; length() reads it on each call, so the mask follows later
         * edits.
         */
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        public int length() {
            return mSource.length();
        }

        public char charAt(int index) {
            return '*';
        }

        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }

    /**
     * Does nothing when the response is null; otherwise it resets the button under the usual guard
     * and shows the decoded message.
     */
    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        if (baseResponse != null) {
            if (countDownTimer == null && !tvGetCodes.getText().equals(getString(R.string.text10264))) {
                tvGetCodes.setText(R.string.get_again);
                tvGetCodes.setEnabled(true);
            }
            ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        }
    }


    /**
     * 获取键盘高度
     */
    private void getKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                // 获取View可见区域的bottom
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // With a 2400 px screen and a 1400 px visible frame, 1000 px is hidden, which is
                // more than 800, so the keyboard counts as open.
                boolean isOpen = screenHeight - (rect.bottom - rect.top) > screenHeight / 3;
                if (isOpen) {
                    try {

                        // Each focused field is paired with a target view that changeScrollView
                        // tries to bring above the visible bottom; the catch stops a failure here,
                        // such as a fragment view not yet bound, from escaping the layout pass.
                        if (ordinaryRegistFragment != null) {
                            if (ordinaryRegistFragment.edtuser.isFocused()) {
                                changeScrollView(rect.bottom, ordinaryRegistFragment.tvVerifycode);
                            }
                            if (ordinaryRegistFragment.edtpsd.isFocused()) {
                                changeScrollView(rect.bottom, ordinaryRegistFragment.tvVerifycode);
                            }
                            if (ordinaryRegistFragment.email.isFocused()) {
                                changeScrollView(rect.bottom, tvXieyi);
                            }
                            if (ordinaryRegistFragment.tvVerifycode.isFocused()) {
                                changeScrollView(rect.bottom, tvXieyi);
                            }
                        }

                        if (phoneRegistFragment != null) {
                            if (phoneRegistFragment.edtuser.isFocused()) {
                                changeScrollView(rect.bottom, phoneRegistFragment.edtpsd);
                            }
                            if (phoneRegistFragment.edtpsd.isFocused()) {
                                changeScrollView(rect.bottom, tvXieyi);
                            }
                            if (phoneRegistFragment.tvVerifycode.isFocused()) {
                                changeScrollView(rect.bottom, tvXieyi);
                            }
                            if (phoneRegistFragment.editPhoneCodes.isFocused()) {
                                changeScrollView(rect.bottom, tvXieyi);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Works out how far the view's bottom lies below the visible frame's bottom and scrolls only
     * when that is positive.
     */
    private void changeScrollView(int rectBottom, View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A view at screen y 1500, 100 px tall, with rectBottom 1400 gives 1500 - 1400 + 100 =
        // 200.
        final int top = location[1] - rectBottom + view.getMeasuredHeight();
        if (top > 0) {
            HandlerAction.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // scrollTo is absolute, so the overlap becomes the scroll position rather
                        // than being added to the current offset; it runs 100 ms later through the
                        // shared handler.
                        scrollview.scrollTo(0, top);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }

                }
            }, 100);
        }
    }

    @Override
    public void finish() {
        // Undoes what initView set up before the normal finish.
        keyboardPatchUti.disable();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }

    /**
     * Closes this screen when an event with the key "RegisterPageActivity" is posted; it runs on
     * the main thread, and any exception is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivityEvent(FinishActivityBean eventBean) {
        try {
            if (eventBean != null) {
                String key = eventBean.getKey();
                if (!TextUtils.isEmpty(key) && key.equals("RegisterPageActivity")) {
                    finish();
                }
            }
        } catch (Exception exception) {
            LogUtils.e("readactivity -- finishActivityEvent--" + exception);
        }
    }

    /**
     * Makes the agreement line toggle the checkbox and turns its two link phrases into red spans
     * that open WebActivity with URLs for the stored channel (default "MAIN").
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
            String strMessg = tvXieyi.getText().toString().trim();
            String strUserAgreement = getString(R.string.text10293);
            String strPrivacy = getString(R.string.text10294);

            // Spans are placed where the phrases first occur in the shown text; if either one is
            // missing, indexOf gives -1, setSpan throws, and the catch leaves plain text with only
            // the toggle listener set.
            int start1 = strMessg.indexOf(strUserAgreement);
            int start2 = strMessg.indexOf(strPrivacy);
            SpannableStringBuilder style = new SpannableStringBuilder(strMessg);
            String finalChannel = SPUtils.getInstance().getString("channel", "MAIN");
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Links in this line are red and not bold; the dialog version below uses bold.
                    ds.setColor(Color.parseColor("#ff5151"));
                    ds.setUnderlineText(false); //去掉下划线
                    ds.setFakeBoldText(false);
                }

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Constants.get_YongHuXieYi(finalChannel));
                    bundle.putString("title", getString(R.string.text1544));
                    startNewActivity(WebActivity.class, bundle);
                }
            };

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff5151"));
                    ds.setUnderlineText(false); //去掉下划线
                    ds.setFakeBoldText(false);
                }

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Constants.get_YinSiXieYi(finalChannel));
                    bundle.putString("title", getString(R.string.text10111));
                    startNewActivity(WebActivity.class, bundle);
                }
            };
            style.setSpan(clickableSpan1, start1, start1 + strUserAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(clickableSpan2, start2, start2 + strPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置不点击背景
            tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
            //文本内容添加点击事件。
            tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
            tvXieyi.setText(style);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    AlertDialog alertDialog = null;

    /**
     * Closes any dialog already showing, builds the agreement message with two link spans, and
     * shows a dialog that cannot be cancelled, so the user must tap one of its two buttons.
     */
    private void showUserProtocolPop() {
        try {
            if (!(alertDialog == null)) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
            String strContinue = getString(R.string.text10291);
            String strUserAgreement = getString(R.string.text10293);
            String strPrivacy = getString(R.string.text10294);
            View mView = LayoutInflater.from(this).inflate(R.layout.user_protocol_dialog, null);
            TextView txtMsg = mView.findViewById(R.id.txt_msg);
            txtMsg.setText(R.string.text10292);
            TextView txtNegative = mView.findViewById(R.id.stv_neg);
            TextView txtPositive = mView.findViewById(R.id.stv_pos);

            String str = txtMsg.getText().toString().trim();
            // String.format fills the message's placeholders with the two phrases in order; the
            // indexOf calls below then find them in the formatted text.
            str = String.format(str, strUserAgreement, strPrivacy);


            int start1 = str.indexOf(strUserAgreement);
            int start2 = str.indexOf(strPrivacy);

            txtPositive.setText(strContinue);

            // Channel is read again here with "MAIN" as the default, rather than taken from the
            // field.
            String finalChannel = SPUtils.getInstance().getString("channel", "MAIN");
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff5151"));
                    ds.setUnderlineText(false); //去掉下划线
                    ds.setFakeBoldText(true);  //设置粗体
                }

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Constants.get_YongHuXieYi(finalChannel));
                    bundle.putString("title", getString(R.string.text1544));
                    startNewActivity(WebActivity.class, bundle);
                }
            };

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff5151"));
                    ds.setUnderlineText(false); //去掉下划线
                    ds.setFakeBoldText(true);  //设置粗体
                }

                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Constants.get_YinSiXieYi(finalChannel));
                    bundle.putString("title", getString(R.string.text10111));
                    startNewActivity(WebActivity.class, bundle);
                }
            };

            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(clickableSpan1, start1, start1 + strUserAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(clickableSpan2, start2, start2 + strPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the spans would draw but not respond to taps.
            txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
            txtMsg.setText(style);

            AlertDialog.Builder builder = AlertDialog.newBuilder(this, R.style.ProtocolDialog);
            builder.setCancelable(false);
            builder.setView(mView);

            // Assigned before the button listeners run, which dismiss it through this field.
            alertDialog = builder.create();
            alertDialog.show();
            // Declining closes the dialog and finishes the activity.
            txtNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        finish();
                    } catch (Exception exception) {

                    }

                }
            });

            // Continuing only closes the dialog; it does not check chboxXieyi.
            txtPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception exception) {

                    }

                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * Chooses the country list language from the locale's country code: empty becomes "CN"; "CN"
     * gives simplified Chinese; "MO", "HK" or "TW" give traditional Chinese; anything else
     * English. For example, zh_TW gives traditional and en_US gives English.
     */
    public void startPickActivity() {
        try {
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getCountry();
            if (TextUtils.isEmpty(language)) {
                language = "CN";
            }
            if (language.contains("CN")) {
                Country.load(AppUtils.getContext(), Language.SIMPLIFIED_CHINESE);
            } else if (language.contains("MO") || language.contains("HK") || language.contains("TW")) {
                Country.load(AppUtils.getContext(), Language.TRADITIONAL_CHINESE);
            } else {
                Country.load(AppUtils.getContext(), Language.ENGLISH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(AppUtils.getContext(), PickActivity.class);
        // Request code 111 must match the check in onActivityResult.
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request 111 is handled; a null parsed country leaves countryCode
        // unchanged.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            String data = intent.getStringExtra("country");
            Country country = Country.fromJson(data);
            if (country != null) {
                countryCode = country.code;
                // Passes the picked country to the phone form so it can show it.
                phoneRegistFragment.setCountryDate(country);
            }
        }

    }
}
