/*
 * Shows the app's permission page: four rows for storage, camera, notifications and phone state,
 * plus a toggle for agreeing to the user agreement. initView builds one permission list and one
 * dialog-text map per row and wires the click handlers. Each onResume runs initPermission, which
 * asks XXPermissions about every list, saves the answer in the has* flags and restyles each row. A
 * tap on a granted row opens the system permission page, and a tap on a denied row asks for the
 * permission through XXPermissionTool. The agreement row keeps its on/off state in the tag of
 * privacyOpen06 and in SPUtils.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.hjq.permissions.XXPermissions;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.XXPermissionTool;
import com.velbevo.book.view.SolvovexBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户权限设置页面
 */
public class UserPrivacySettingActivity extends SolvovexBaseActivity {

    /**
     * Header back icon; it also gets its day or night styling from NightModeResource in initView
     * and nightModeChange.
     */
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    /**
     * Icon view for each row. ChangeButtonStyle sets its drawable and stores the row's on/off
     * boolean as its tag, and the agreement row's click handler reads that tag back.
     */
    @BindView(R.id.privacy_open_01)
    ImageView privacyOpen01;
    @BindView(R.id.privacy_open_02)
    ImageView privacyOpen02;
    @BindView(R.id.privacy_open_04)
    ImageView privacyOpen04;
    @BindView(R.id.privacy_open_05)
    ImageView privacyOpen05;
    @BindView(R.id.privacy_open_06)
    ImageView privacyOpen06;
    @BindView(R.id.privacy_text_01)
    TextView privacyText01;
    @BindView(R.id.privacy_text_02)
    TextView privacyText02;
    @BindView(R.id.privacy_text_04)
    TextView privacyText04;
    @BindView(R.id.privacy_text_05)
    TextView privacyText05;
    @BindView(R.id.privacy_text_06)
    TextView privacyText06;
    /**
     * On/off indicator for each row, set to privacy_on or to the day or night privacy_off image.
     */
    @BindView(R.id.privacy_img_01)
    ImageView privacyImg01;
    @BindView(R.id.privacy_img_02)
    ImageView privacyImg02;
    @BindView(R.id.privacy_img_04)
    ImageView privacyImg04;
    @BindView(R.id.privacy_img_05)
    ImageView privacyImg05;
    @BindView(R.id.privacy_img_06)
    ImageView privacyImg06;
    /**
     * Clickable container for each row. Its background switches between the red and gray drawables
     * with the row's state.
     */
    @BindView(R.id.privacy_rly_01)
    RelativeLayout privacyRly01;
    @BindView(R.id.privacy_rly_02)
    RelativeLayout privacyRly02;
    @BindView(R.id.privacy_rly_04)
    RelativeLayout privacyRly04;
    @BindView(R.id.privacy_rly_05)
    RelativeLayout privacyRly05;
    @BindView(R.id.privacy_rly_06)
    RelativeLayout privacyRly06;
    @BindView(R.id.privacy_service_rule)
    TextView privacyServiceRule;
    @BindView(R.id.privacy_rule)
    TextView privacyRule;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_line_7)
    View tvLine7;

    /**
     * Static label texts that are touched only by nightModeChange, which recolours them.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    private UserPrivacySettingActivity INSTANCE;

    /**
     * Refreshed on every onResume by initPermission. On a tap, each flag decides whether the row
     * opens system settings (true) or requests the permission (false).
     */
    private boolean hasStoragePermission;       //存储权限
    private boolean hasCameraPermission;        //相册和相机权限
    private boolean hasNotificationPermission;  //通知权限
    private boolean hasSmsPermission;           //电话及通话信息权限
    /**
     * 存储权限
     */
    private List<String> storagePermissionList;                 //获取权限
    /**
     * Keyed by the same permission string as the matching list entry, and passed to
     * XXPermissionTool.checkPermissions as the text of the explanation dialog.
     */
    private Map<String, String> storageNoteMap;                 //弹框提示语

    /**
     * 相机、相册权限设置
     */
    private List<String> cameraPermissionList;                  //获取权限
    private Map<String, String> cameraNoteMap;                  //弹框提示语

    /**
     * 通知权限设置
     */
    private List<String> notificationPermissionList;            //获取权限
    private Map<String, String> notificationNoteMap;            //弹框提示语

    /**
     * 电话及通话权限设置
     */
    private List<String> smsPermissionList;                     //获取权限
    private Map<String, String> smsNoteMap;                     //弹框提示语
    /**
     * Request code handed to XXPermissionTool.checkPermissions for every row.
     */
    private int code_request_permission = 1024;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application.
     * Any failure to start is logged and not thrown.
     */
    public static void startUserPrivacySettingActivity(Context context) {
        try {
            Intent intent = new Intent(context, UserPrivacySettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startVipClassActivity异常 ：" + e);
        }
    }

    /**
     * Created on the first confirmed opt-out and reused after that; only its index is changed
     * before each post.
     */
    private TabHostDoubleClickEvent tabHostDoubleClickEvent;

    @Override
    public int getLayoutID() {
        return R.layout.activity_user_privacy_setting;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; the page calls SPUtils, UserInfoWrapper and the permission helpers
        // directly.
        return null;
    }


    @Override
    public void initView() {
        //谷歌渠道隐藏第1、2项
        if (Constants.isGoogleChannel()) {
            gone(privacyRly01, privacyRly02);
        } else {
            visible(privacyRly01, privacyRly02);
        }

        // Each list and map is built only while still null, so a second initView call on the same
        // instance keeps the existing objects. initPermission reads these lists, so initView must
        // have run before the first onResume.
        if (storagePermissionList == null) {
            storagePermissionList = new ArrayList<>();
            storagePermissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        }
        if (storageNoteMap == null) {
            storageNoteMap = new HashMap<>();
            storageNoteMap.put("android.permission.MANAGE_EXTERNAL_STORAGE", getString(R.string.text1943));
        }
        if (cameraPermissionList == null) {
            cameraPermissionList = new ArrayList<>();
            cameraPermissionList.add("android.permission.CAMERA");
        }
        if (cameraNoteMap == null) {
            cameraNoteMap = new HashMap<>();
            cameraNoteMap.put("android.permission.CAMERA", getString(R.string.text10314));
        }
        if (notificationPermissionList == null) {
            notificationPermissionList = new ArrayList<>();
            notificationPermissionList.add("android.permission.NOTIFICATION_SERVICE");
        }
        if (notificationNoteMap == null) {
            notificationNoteMap = new HashMap<>();
            notificationNoteMap.put("android.permission.NOTIFICATION_SERVICE", getString(R.string.text10316));
        }
        if (smsPermissionList == null) {
            smsPermissionList = new ArrayList<>();
            smsPermissionList.add("android.permission.READ_PHONE_STATE");
        }
        if (smsNoteMap == null) {
            smsNoteMap = new HashMap<>();
            smsNoteMap.put("android.permission.READ_PHONE_STATE", getString(R.string.text10315));
        }

        INSTANCE = UserPrivacySettingActivity.this;
        headerTitleTv.setText(getString(R.string.text1426));
        // Reports the close through fluxSolvovex with code 100, then finishes only this activity.
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("权限设置", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        privacyRly01.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps report code 200, and the fifth argument numbers this page's items 1 to
                // 6; storage is 1.
                SolvovexBookApplication.getInstance().fluxSolvovex("权限设置", "存储权限", "存储权限", 200, 1, "", "", 0, 0, 0);
                // The flag comes from the last onResume. A row that is already granted goes to the
                // system settings page, since a request would change nothing.
                if (hasStoragePermission) {
                    startPermissionActivity(storagePermissionList);
                } else {
                    OpenPermission(storagePermissionList, storageNoteMap);
                }
            }
        }));
        privacyRly02.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("权限设置", "相机、相册权限", "相机、相册权限", 200, 2, "", "", 0, 0, 0);
                if (hasCameraPermission) {
                    startPermissionActivity(cameraPermissionList);
                } else {
                    OpenPermission(cameraPermissionList, cameraNoteMap);
                }
            }
        }));
        privacyRly04.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("权限设置", "消息通知权限", "消息通知权限", 200, 3, "", "", 0, 0, 0);
                if (hasNotificationPermission) {
                    startPermissionActivity(notificationPermissionList);
                } else {
                    OpenPermission(notificationPermissionList, notificationNoteMap);
                }
            }
        }));
        privacyRly05.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("权限设置", "电话权限", "电话权限", 200, 4, "", "", 0, 0, 0);
                if (hasSmsPermission) {
                    startPermissionActivity(smsPermissionList);
                } else {
                    OpenPermission(smsPermissionList, smsNoteMap);
                }
            }
        }));
        privacyRly06.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag is flipped only once the change goes through, using the tag that
                // ChangeButtonStyle last set. The tag is set on every onResume, so it is present
                // by the time the row can be tapped.
                // A true tag means the row currently shows "on". Turning it off goes through a
                // confirm dialog; turning it on only redraws the row.
                if ((boolean) privacyOpen06.getTag()) {
                    String username = UserInfoWrapper.getInstance().getUserName();
                    String message = getString(R.string.text10317);
                    if (TextUtils.isEmpty(username)) {
                        message = getString(R.string.text10318);
                    }
                    showMessageDialog().setTitle("").setMessage(message).setConfirm(getString(R.string.bt_yes)).setCancel(getString(R.string.cancel)).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            try {
                                SPUtils.getInstance().put("isLogin", false);
                                UserInfoWrapper.getInstance().clearUserBean();
                                if (tabHostDoubleClickEvent == null) {
                                    tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
                                }
                                tabHostDoubleClickEvent.setIndex(9);
                                EventBus.getDefault().post(tabHostDoubleClickEvent);
                                // The new stored value is the opposite of the tag. The tag is true
                                // on this path, so false is written, and ChangeButtonStyle(false)
                                // then sets the tag to false.
                                SPUtils.getInstance().put("user_protocol_20210528", !(boolean) privacyOpen06.getTag());
                                ChangeButtonStyle(!(boolean) privacyOpen06.getTag(), privacyOpen06, R.mipmap.privacy_rule2
                                        , privacyImg06, privacyText06, privacyRly06, R.mipmap.privacy_rule);
                                // Runs after the flag and styling updates. An exception at any
                                // earlier step jumps to the catch, leaving the steps before it
                                // done and skipping the later ones, this one included.
                                ActivityManager.getInstance().finishAllActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Cancelling changes nothing, so the row stays on.
                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
                } else {
                    // The tag is false on this path, so true is stored and the row is redrawn as
                    // on. No dialog or logout happens when opting in.
                    SPUtils.getInstance().put("user_protocol_20210528", !(boolean) privacyOpen06.getTag());
                    ChangeButtonStyle(!(boolean) privacyOpen06.getTag(), privacyOpen06, R.mipmap.privacy_rule2
                            , privacyImg06, privacyText06, privacyRly06, R.mipmap.privacy_rule);
                }
            }
        }));
        privacyServiceRule.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without acting when ViewUtils.isDoubleTimeClickLone(1000) reports true.
                // This check sits on top of the HookDoubleClick wrapper.
                if (ViewUtils.isDoubleTimeClickLone(1000)) return;
                SolvovexBookApplication.getInstance().fluxSolvovex("权限设置", "用户服务协议", "Web页", 200, 5, "", "", 0, 0, 0);
                // Falls back to "MAIN" when no channel is stored. The channel picks the agreement
                // URL through Constants.get_YongHuXieYi.
                String channel = SPUtils.getInstance().getString("channel", "MAIN");
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text1544), Constants.get_YongHuXieYi(channel), false, "权限设置");
            }
        }));
        privacyRule.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isDoubleTimeClickLone(1000)) return;
                SolvovexBookApplication.getInstance().fluxSolvovex("权限设置", "隐私权政策", "Web页", 200, 6, "", "", 0, 0, 0);

                // Same channel lookup as above, which picks the privacy-policy URL through
                // Constants.get_YinSiXieYi.
                String channel = SPUtils.getInstance().getString("channel", "MAIN");
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10111), Constants.get_YinSiXieYi(channel), false, "权限设置");
            }
        }));

        // Applies the current nightMode to the header icon and title once the listeners are in
        // place.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    /**
     * Called from onResume, so permissions granted or revoked in system settings show up when the
     * user returns. Rows 01 and 06 go through ChangeButtonStyle and get their tag set; rows 02, 04
     * and 05 use the same styling written out inline, and no tag is set on their icons.
     */
    public void initPermission() {

        hasStoragePermission = hasPermission(storagePermissionList);
        ChangeButtonStyle(hasStoragePermission, privacyOpen01, R.mipmap.privacy_file2
                , privacyImg01, privacyText01, privacyRly01, R.mipmap.privacy_file);

        hasCameraPermission = hasPermission(cameraPermissionList);
        if (hasCameraPermission) {
            // On styling: red backgrounds, the highlighted camera icon and privacy_on. The text
            // colour is set for day and then corrected for night mode by NightModeResource.
            privacyOpen02.setBackground(getResources().getDrawable(R.drawable.privacy_ischeck_red_1));
            privacyOpen02.setImageResource(R.mipmap.privacy_camera2);
            privacyImg02.setImageResource(R.mipmap.privacy_on);
            privacyText02.setTextColor(getResources().getColor(R.color.color_444444));
            privacyRly02.setBackground(getResources().getDrawable(R.drawable.privacy_btn_red));

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, privacyText02);
        } else {
            // Off styling: NightModeResource picks the day or night drawable for the background,
            // the indicator and the container.
            privacyOpen02.setImageResource(R.mipmap.privacy_camera);
            privacyText02.setTextColor(getResources().getColor(R.color.color_666666));
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.privacy_ischeck_gray_1, R.drawable.shape_2d2d2d_8_0_8_0, privacyOpen02);
            NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.privacy_off, R.mipmap.privacy_off_night, privacyImg02);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.privacy_btn_gray, R.drawable.shape_666666_8, privacyRly02);
        }
        hasNotificationPermission = hasPermission(notificationPermissionList);
        if (hasNotificationPermission) {
            privacyOpen04.setBackground(getResources().getDrawable(R.drawable.privacy_ischeck_red_1));
            privacyOpen04.setImageResource(R.mipmap.privacy_notify2);
            privacyImg04.setImageResource(R.mipmap.privacy_on);
            privacyText04.setTextColor(getResources().getColor(R.color.color_444444));
            privacyRly04.setBackground(getResources().getDrawable(R.drawable.privacy_btn_red));

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, privacyText04);
        } else {
            privacyOpen04.setImageResource(R.mipmap.privacy_notify);
            privacyText04.setTextColor(getResources().getColor(R.color.color_666666));
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.privacy_ischeck_gray_1, R.drawable.shape_2d2d2d_8_0_8_0, privacyOpen04);
            NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.privacy_off, R.mipmap.privacy_off_night, privacyImg04);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.privacy_btn_gray, R.drawable.shape_666666_8, privacyRly04);
        }
        hasSmsPermission = hasPermission(smsPermissionList);
        if (hasSmsPermission) {
            privacyOpen05.setBackground(getResources().getDrawable(R.drawable.privacy_ischeck_red_1));
            privacyOpen05.setImageResource(R.mipmap.privacy_sms2);
            privacyImg05.setImageResource(R.mipmap.privacy_on);
            privacyText05.setTextColor(getResources().getColor(R.color.color_444444));
            privacyRly05.setBackground(getResources().getDrawable(R.drawable.privacy_btn_red));

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, privacyText05);
        } else {
            privacyOpen05.setImageResource(R.mipmap.privacy_sms);
            privacyText05.setTextColor(getResources().getColor(R.color.color_666666));
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.privacy_ischeck_gray_1, R.drawable.shape_2d2d2d_8_0_8_0, privacyOpen05);
            NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.privacy_off, R.mipmap.privacy_off_night, privacyImg05);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.privacy_btn_gray, R.drawable.shape_666666_8, privacyRly05);
        }
        //是否同意用户协议
        boolean agree = SPUtils.getInstance().getBoolean("user_protocol_20210528", false);
        ChangeButtonStyle(agree, privacyOpen06, R.mipmap.privacy_rule2, privacyImg06
                , privacyText06, privacyRly06, R.mipmap.privacy_rule);
    }

    /**
     * `has` picks the styling. `path` is the icon drawn when on, and `path2` is the icon drawn
     * when off. For example, has=true with privacy_file2 shows the red background, privacy_file2
     * and privacy_on, and stores Boolean true as the tag.
     */
    public void ChangeButtonStyle(boolean has, ImageView imgOpen, int path, ImageView imgOnOff
            , TextView tx, RelativeLayout relativeLayout, int path2) {
        if (has) {
            imgOpen.setBackground(getResources().getDrawable(R.drawable.privacy_ischeck_red_1));
            imgOpen.setImageResource(path);
            imgOnOff.setImageResource(R.mipmap.privacy_on);
            tx.setTextColor(getResources().getColor(R.color.color_444444));
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.privacy_btn_red));

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tx);
        } else {
            imgOpen.setImageResource(path2);
            tx.setTextColor(getResources().getColor(R.color.color_666666));
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.privacy_ischeck_gray_1, R.drawable.shape_2d2d2d_8_0_8_0, imgOpen);
            NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.privacy_off, R.mipmap.privacy_off_night, imgOnOff);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.privacy_btn_gray, R.drawable.shape_666666_8, relativeLayout);
        }
        // Stored after styling so the tag always matches what the row shows. The agreement row's
        // click handler casts it back to boolean.
        imgOpen.setTag(has);
    }

    /**
     * 开启 权限
     */
    private void OpenPermission(List<String> permissionList, Map<String, String> noteMap) {
        try {
            // Only a non-zero result value shows the failure toast; a zero result shows nothing.
            // Exceptions thrown while starting the check are printed and then dropped.
            XXPermissionTool.checkPermissions(UserPrivacySettingActivity.this, permissionList, noteMap, code_request_permission, new XXPermissionTool.OnCheckPermissionsFinishedListener() {
                @Override
                public void onCheckPermissionsFinished(int value) {
                    if (value != 0)
                        ToastUtils.showShort(getString(R.string.share_authority_fail));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到权限设置界面
     */
    private void startPermissionActivity(List<String> permissionList) {
        // Opens the system permission page through XXPermissions for the given permissions.
        XXPermissions.startPermissionActivity(UserPrivacySettingActivity.this, permissionList);
    }

    /**
     * 判断是否 有此权限
     */
    public boolean hasPermission(List<String> permissionList) {
        // XXPermissions.isGranted is true only when every permission in the list is granted; each
        // list here holds one entry.
        return XXPermissions.isGranted(UserPrivacySettingActivity.this, permissionList);
    }


    /**
     * First tries the app's notification settings screen, passing the package and uid both under
     * the Settings extras and under the plain "app_package"/"app_uid" keys. If starting that
     * intent throws, it prints the error and opens the app details screen for this package through
     * a package: URI instead. requestCode is not read.
     */
    public void startAppSetting(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /**
     * This page reads nothing from its Intent or saved state.
     */
    @Override
    public void getExtrasData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume() on each return to the page, so the has* flags and row styles
        // reflect the current grants.
        initPermission();
    }

    @Override
    protected void nightModeChange() {
        // Refreshes nightMode from ReadSettingManager first, because each NightModeResource call
        // below picks the day or night resource from it.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, scrollView);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_292929, tvLine7);

        // tv_1 to tv_5 share one colour pair, and tv_6 uses a darker day colour.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.color_666666, tv_1, tv_2, tv_3, tv_4, tv_5);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_6);

        // Recolours the text of rows 01, 02, 04 and 05 only; privacyText06 takes its colour from
        // ChangeButtonStyle.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, privacyText01, privacyText02,privacyText04,privacyText05);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy() so XXPermissionTool can run its finish hook when the page
        // is gone.
        XXPermissionTool.onCheckFinishedListener();
    }
}
