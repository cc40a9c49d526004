/*
 * Shows and edits the signed-in user's profile: avatar, nickname, id, VIP and coupon figures, sex,
 * birthday, reading preference, phone binding, password and the one-tap purchase switch. The page
 * is first filled from the cached UserBean, then redrawn when the presenter delivers a fresh bean
 * through getValidateUserInfo. Reloads start with presenter.getServerTime, called from initData,
 * onResume, pull-to-refresh and onActivityResult. Sex, birthday and purchase-mode edits go through
 * the presenter and return in updateUserInformationSuccess or openLazyModeSuccess. The avatar
 * upload runs here: permission check, image pick, crop, Base64 and URL encoding, a size
 * confirmation, then a direct OkGo POST.
 */
package com.velbevo.book.view.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.XXPermissions;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.DateDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.PostUploadPicture;
import com.velbevo.book.bean.ResBaseBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexEroorDialogForResult;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.PersonInfoPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.XXPermissionTool;
import com.velbevo.book.util.file.FileContentResolver;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IPersonInfoView;
import com.velbevo.book.widget.button.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonInfoActivity extends SolvovexBaseActivity<IPersonInfoView, PersonInfoPresenter> implements IPersonInfoView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_Ly)
    LinearLayout headerLy;
    @BindView(R.id.me_img_head)
    ImageView meImgHead;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.nickname_Ly)
    LinearLayout nicknameLy;
    @BindView(R.id.loginid_tv)
    TextView loginidTv;
    @BindView(R.id.loginid_Ly)
    LinearLayout loginidLy;
    @BindView(R.id.mofitypwd_Ly)
    LinearLayout mofitypwdLy;
    @BindView(R.id.linephone)
    TextView linePhone;
    @BindView(R.id.bindphone_tv)
    TextView tvUserTelphone;
    @BindView(R.id.viprank_tv)
    TextView viprankTv;
    @BindView(R.id.residuevip_tv)
    TextView residuevipTv;
    @BindView(R.id.consumevip_tv)
    TextView consumevipTv;
    @BindView(R.id.remaintickets_tv)
    TextView remainticketsTv;
    @BindView(R.id.remaintickets_Ly)
    LinearLayout remaintickets_Ly;
    @BindView(R.id.alltickets_tv)
    TextView allticketsTv;
    @BindView(R.id.view_line_bindphone)
    TextView viewLineBindphone;
    @BindView(R.id.bindphone_Ly)
    LinearLayout linear_tel;
    @BindView(R.id.ll_sy_vip)
    LinearLayout llSyVip;
    @BindView(R.id.ll_xf_vip)
    LinearLayout llXfVip;
    @BindView(R.id.ll_zxf_vip)
    LinearLayout llZxfVip;
    @BindView(R.id.ly_birthday)
    LinearLayout lyBirthday;
    @BindView(R.id.ly_sex)
    LinearLayout lySex;
    @BindView(R.id.ly_user_like)
    LinearLayout lyUserLike;
    @BindView(R.id.tv_tx)
    TextView tvTx;
    @BindView(R.id.tv_nc)
    TextView tvNc;
    @BindView(R.id.tv_yh_id)
    TextView tvYhId;
    @BindView(R.id.tv_zhyaq)
    TextView tvZhyaq;
    @BindView(R.id.tv_syvip)
    TextView tvSyvip;
    @BindView(R.id.tv_szmm)
    TextView tvSzmm ;
    @BindView(R.id.tv_xgmm)
    TextView tvXgmm ;
    @BindView(R.id.tv_bdsjh)
    TextView tvBdsjh ;
    @BindView(R.id.tv_zxzh)
    TextView tvZxzh ;
    @BindView(R.id.tv_xf_vip)
    TextView tvXfVip ;
    @BindView(R.id.tv_dqye)
    TextView tvDqye ;
    @BindView(R.id.tv_zxfds)
    TextView tvZxfds ;
    @BindView(R.id.tv_czzsdq)
    TextView tvCzzsdq ;
    @BindView(R.id.tv_vip_dj)
    TextView tvVipDj ;
    @BindView(R.id.tv_lrms)
    TextView tvLrms ;
    @BindView(R.id.tv_sex)
    TextView tvSex ;
    @BindView(R.id.tv_sett_sex)
    TextView tvSettSex ;
    @BindView(R.id.tv_sex_vip)
    TextView tvSexVip ;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday ;
    @BindView(R.id.tv_sett_birthday)
    TextView tvSettBirthday ;
    @BindView(R.id.tv_birthday_vip)
    TextView tvBirthdayVip ;
    @BindView(R.id.tv_user_like)
    TextView tvUserLike ;
    @BindView(R.id.tv_sett_user_like)
    TextView tvSettUserLike ;
    @BindView(R.id.view_line_sex)
    View viewLineSex;
    @BindView(R.id.view_line_birthday)
    View viewLineBirthday;
    @BindView(R.id.view_line_dqye)
    View viewLineDqye ;
    @BindView(R.id.view_line_syvip)
    View viewLineSyvip ;
    @BindView(R.id.view_line_xfvip)
    View viewLineXfvip ;
    @BindView(R.id.view_Ly)
    View viewLy ;
    @BindView(R.id.view_line_set_password)
    View viewLineSetPassword ;
    @BindView(R.id.view_line_nicheng)
    View viewLineNicheng ;
    @BindView(R.id.view_line_sub1)
    TextView viewLineSub1 ;
    @BindView(R.id.view_line_sub2)
    TextView viewLineSub2 ;
    @BindView(R.id.view_line_sub3)
    TextView viewLineSub3 ;
    @BindView(R.id.view_line_sub4)
    TextView viewLineSub4 ;
    @BindView(R.id.view_line_sub5)
    TextView viewLineSub5 ;
    @BindView(R.id.view_line_sub6)
    View viewLineSub6 ;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.view_line_vip_grade)
    View viewLineVipGrade;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.linear_zxdqzh)
    LinearLayout linearZxdqzh;
    @BindView(R.id.linear_qhzh)
    LinearLayout linearQhzh;
    @BindView(R.id.card_permission)
    CardView cardPermission;
    @BindView(R.id.tv_permission_explanation)
    TextView tvPermissionExplanation;
    @BindView(R.id.linear_persin_vip)
    LinearLayout linearPersinVip;
    @BindView(R.id.ll_set_password)
    LinearLayout llSetPassword;
    @BindView(R.id.ll_set_zhyaq)
    LinearLayout llSetZhyaq;
    @BindView(R.id.linear_give)
    LinearLayout linearGive;
    @BindView(R.id.tv_give)
    TextView tvGive;
    @BindView(R.id.line_give)
    TextView lineGive;
    @BindView(R.id.viprank_Ly)
    LinearLayout viprankLy;
    @BindView(R.id.llayout_lazyModel)
    LinearLayout llayoutLazyModel;
    @BindView(R.id.relymode_iv)
    SwitchButton tvLazyModel;
    @BindView(R.id.relative_sex)
    View relative_sex;
    @BindView(R.id.relative_birthday)
    View relative_birthday;
    /**
     * Uri of the cropped image, or of the original image when cropping failed. Only
     * updateCropImage sets and reads it, to work out the path to upload.
     */
    private Uri mAvatarUrl;
    /**
     * Mirrors the one-tap purchase switch and the "lazyMode" preference. setUserInfo2Page sets it
     * from the server's a_buy flag, and openLazyModeSuccess sets it after a successful toggle.
     */
    private boolean lazyMode; //true启用  false 关闭
    /**
     * Reused by several click handlers for the screen they start; only the most recent Intent is
     * kept.
     */
    private Intent intent;
    /**
     * Passed as the type argument of setUserInfo2Page when the bean comes from local storage;
     * onLine is passed when it comes from the server.
     */
    private int isLoacl = 1;
    private int onLine = 2;
    /**
     * onActivityResult compares this with the result code. A result equal to the last chosen mode
     * (1 or 2), or 0, triggers a reload; while it is still -10, only 0 does.
     */
    private int rollsType = -10;//-10 刚进去 1代表绑定手机，2代表修改手机
    private UserBean userBean;//修改手机号码的bean
    /**
     * Request code handed to XXPermissionTool together with the image permission list.
     */
    private int code_request_permission = 1024;
    /**
     * Built in initView and holding only READ_MEDIA_IMAGES; noteMap maps that permission to the
     * explanation text the tool uses.
     */
    private List<String> permissionList;
    private Map<String, String> noteMap;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. Any failure to start is
     * only logged, so the caller gets no signal that the screen did not open.
     */
    public static void startPersonInfoActivity(Context mContext) {
        try {
            Intent intent = new Intent(mContext, PersonInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startBookDetailActivity异常 ：" +e  );

        }
    }

    @Override
    public PersonInfoPresenter initPresenter() {
        return new PersonInfoPresenter();
    }


    @Override
    public int getLayoutID() {
        return R.layout.personinfo_activity;
    }

    @Override
    public void initView() {
        // Registers this instance with the application object; onDestroy sets it back to null, so
        // the two calls must stay paired.
        SolvovexBookApplication.getInstance().setPersonInfoActivity(this);
        headerTitleTv.setText(getResources().getString(R.string.myinfo));
        // initData only fills views and requests data, so it can run before the listeners and
        // permissionList exist. initPermission, which reads permissionList, is reachable only
        // through a click after this method finishes.
        initData();
        initLinstner();
        // The VIP block stays only when AppUtils.showPlayView allows it. The switch-account row is
        // always hidden, although initLinstner still gives it a click handler.
        if (!AppUtils.showPlayView())
            gone(linearPersinVip);
        gone(linearQhzh);
        permissionList = new ArrayList<>();
        noteMap = new HashMap<>();
        // The album picker needs only READ_MEDIA_IMAGES; the note string is shown by
        // XXPermissionTool alongside the request.
        permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
        noteMap.put(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.text1943));
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pull-to-refresh is allowed only while a network is available, and this is rechecked
        // every time the screen returns to the front.
        if (!NetworkUtil.isConnect(mContext))
            refreshLayout.setEnableRefresh(false);
        else
            refreshLayout.setEnableRefresh(true);

        // Hides the permission explanation card on every resume, so it does not stay up after the
        // user returns from a permission prompt.
        gone(cardPermission);
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        // Each resume with a network starts a reload, on top of the one initData started.
        presenter.getServerTime();
    }

    private void initData() {
        // Fills the page from the stored UserBean first so it is not blank, then asks for fresh
        // data only when online. Offline, the cached values stay and a toast explains why.
        setUserInfo2Page(UserInfoWrapper.getInstance().getSpUserBean(), isLoacl);
        if (NetworkUtil.isConnect(mContext)) {
            presenter.getServerTime();
        } else {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
        }

    }

    @Override
    public void getValidateUserInfo(UserBean userBean) {
        //界面刷新
        refreshLayout.finishRefresh();
        setUserInfo2Page(userBean, onLine);
    }

    @Override
    public void getExtrasData(Bundle extras) {
    }

    @Override
    public void setOnError(int type, String message) {
        // The spinner is finished after the base error handling, so a failed reload does not leave
        // the refresh header spinning.
        super.setOnError(type, message);
        refreshLayout.finishRefresh();
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), this, response, WITH_OUT_DIALOG);
    }


    @Override
    public void openLazyModeSuccess(BaseResponse response, int type) {
        stopLodingDialog();
        tvLazyModel.setEnabled(true);
        if (response != null && response.getCode() == 200) {
            if (type == 5) {
                SPUtils.getInstance().put("lazyMode", true);
                lazyMode = true;
            } else {
                SPUtils.getInstance().put("lazyMode", false);
                lazyMode = false;
            }
        }
        tvLazyModel.setChecked(lazyMode);
        // As in setUserInfo2Page, the switch is enabled only around setChecked and left disabled
        // afterwards, so its state is set from code here.
        tvLazyModel.setEnabled(false);
    }

    @Override
    public void updateUserInformationSuccess(int type, String msg, String data) {
        if (type == 61) {
            gone(tvSexVip);
            if ("1".equals(data)) {
                tvSettSex.setText(R.string.boy_choice);
            } else {
                tvSettSex.setText(R.string.girl_choice);
            }
        } else if (type == 62) {
            gone(tvBirthdayVip);
            tvSettBirthday.setText("" + data);
        }
        ToastUtils.showShort(msg);
        stopLodingDialog();
    }

    private void setUserInfo2Page(UserBean userBean, int type) {
        // The bean is stored even when null, so the phone-row click handler sees the same data as
        // the page; with null, every field keeps its previous text.
        this.userBean = userBean;
        if (userBean != null) {

            GlideUtil.loadCirclePic_2(userBean.getPhoto(), meImgHead);

            // The nickname is always Base64-decoded, while vip and give below are decoded only
            // when isBase64 reports them as encoded.
            nicknameTv.setText(Base64Utils.getFromBASE64(userBean.getName()));
            String vip = userBean.getVip();
            if(Base64Utils.isBase64(vip))
                vip = Base64Utils.getFromBASE64(vip);
            viprankTv.setText(vip);
            loginidTv.setText(userBean.getId());
            // The balance and consumption figures are shown exactly as the bean's strings, with no
            // formatting.
            residuevipTv.setText(userBean.getCash());
            consumevipTv.setText(userBean.getCost());
            remainticketsTv.setText(userBean.getCash4p());
            allticketsTv.setText(userBean.getCost4p());

            //开启/关闭 启用懒人一键购买
            int a_buy = userBean.getA_buy();
            tvLazyModel.setEnabled(true);
            if (a_buy == 0) {
                lazyMode = false;
            } else {
                lazyMode = true;
            }
            SPUtils.getInstance().put("lazyMode", lazyMode);
            tvLazyModel.setChecked(lazyMode);
            tvLazyModel.setEnabled(false);

            String give = userBean.getGive();
            if(Base64Utils.isBase64(give))
                give = Base64Utils.getFromBASE64(give);
            // The gift row and its divider are hidden when the decoded text is empty or contains
            // the text1944 string; otherwise the text is shown.
            if (TextUtils.isEmpty(give) || give.contains(getString(R.string.text1944))) {
                gone(linearGive, lineGive);
            } else {
                tvGive.setText(give);

            }
            String sex = userBean.getSex();
            // An empty sex shows the placeholder text10714. "1" shows boy, and every other
            // non-empty value, including the "0" the sex dialog sends, shows girl.
            if (TextUtils.isEmpty(sex)) {
                tvSettSex.setText(R.string.text10714);
            } else {
                if ("1".equals(sex)) {
                    tvSettSex.setText(R.string.boy_choice);
                } else {
                    tvSettSex.setText(R.string.girl_choice);
                }
            }
            String birthday = userBean.getBirthday();
            // The birthday is shown as the server returns it, with the same placeholder when
            // empty.
            if (TextUtils.isEmpty(birthday)) {
                tvSettBirthday.setText(R.string.text10714);
            } else {
                tvSettBirthday.setText(birthday);
            }
            // A VIP badge is shown only when its flag is non-zero and this is the Solvovex app build.
            int sex_vip = userBean.getSex_vip();
            int birthday_vip = userBean.getBirthday_vip();
            if (sex_vip == 0 || !AppUtils.isSolvovexApp()) {
                gone(tvSexVip);
            } else {
                visible(tvSexVip);
            }
            if (birthday_vip == 0 || !AppUtils.isSolvovexApp()) {
                gone(tvBirthdayVip);
            } else {
                visible(tvBirthdayVip);
            }
            // The preference text is always Base64-decoded; an empty result shows the placeholder.
            String userpre = Base64Utils.getFromBASE64(userBean.getUserpre());
            if (TextUtils.isEmpty(userpre)) {
                tvSettUserLike.setText(R.string.text10714);
            } else {
                tvSettUserLike.setText(userpre);
            }


            int utype = userBean.getUtype();
            int validate_email = userBean.getValidate_m();
            // email holds the value from getTel, and validate_email holds getValidate_m; both
            // drive the phone row below.
            String email = userBean.getTel();
            //是否绑定手机
            if (CommonUtils.uTypeLogic(utype)) {
                telFlag = true;
                gone(linear_tel, linePhone);
            } else {
                visible(linear_tel, linePhone);
                if (TextUtils.isEmpty(email)) {
                    telFlag = false;
                    tvUserTelphone.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.grey_600));
                    tvUserTelphone.setText(R.string.unbindphone);
                } else {
                    if (validate_email == 0) {
                        telFlag = false;
                        email = email + getString(R.string.text1945);
                    }
                    tvUserTelphone.setText(email);
                }
            }
            //是否设置密码 == 1未设置
            if(userBean.getPwdlevel() == 1){
                visible(llSetPassword);
                gone(viewLineSetPassword, mofitypwdLy);
            }else{
                gone(viewLineSetPassword, llSetPassword);
                visible(mofitypwdLy);
            }


        }
        gone(viewLineSetPassword, mofitypwdLy);
        gone(linear_tel, linePhone);
        gone(viewLineSetPassword, llSetPassword);

        // English builds hide the sex, birthday, preference and VIP-grade rows with their
        // dividers. The header click handler also returns early for English, so the avatar dialog
        // cannot be opened there.
        if (AppUtils.isEnglish()) {
            gone(viewLineBirthday, lyUserLike, viewLineSub1, relative_sex, viewLineSex, relative_birthday, viprankLy,viewLineVipGrade);
        }

    }

    //申请权限流程
    public void initPermission() {
        if (!XXPermissions.isGranted(this, permissionList)) {
            visible(cardPermission);
            tvPermissionExplanation.setText(getString(R.string.text1946));
        }
        XXPermissionTool.checkPermissions(this, permissionList, noteMap, code_request_permission,
                new XXPermissionTool.OnCheckPermissionsFinishedListener() {
                    @Override
                    public void onCheckPermissionsFinished(int flag) {
                        if (flag == 0) {
                            runing();
                        } else {
                            gone(cardPermission);
                            ToastUtils.showShort(getString(R.string.share_authority_cancel));
                        }
                    }
                });
    }

    private void runing() {

        SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "头像", "从相册中选择", 200, 1, "", "", 0, 0, 0);

        // The card is hidden once access is granted, before the picker opens.
        gone(cardPermission);
        // Only the first selected path is used; it goes on to cropping.
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {

            @Override
            public void onSelected(List<String> data) {
                // 裁剪图片
                cropImageFile(new File(data.get(0)));
            }

        });
    }

    /**
     * 裁剪图片
     *
     * @param sourceFile    原文件
     */
    private void cropImageFile(File sourceFile) {
        // On success the cropped result becomes a File and is uploaded. On error the uncropped
        // source file is uploaded instead, so a failed crop still leads to the size confirmation.
        ImageCropActivity.start(this, sourceFile, 1, 1, new ImageCropActivity.OnCropListener() {

            @Override
            public void onSucceed(Uri fileUri, String largeImageUrl) {
                File file ;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    file = new FileContentResolver(getActivity(), fileUri, largeImageUrl);
                }else{
                    try {
                        file = new File(new URI(fileUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        file = new File(fileUri.toString());
                    }
                }
                updateCropImage(file, true);
            }

            @Override
            public void onError(String message) {
                updateCropImage(sourceFile, false);
            }
        });
    }
    /**
     * 更新裁剪图片
     */
    private void updateCropImage(File file, boolean updateSource) {
        // mAvatarUrl comes from the wrapper's content Uri for a FileContentResolver, and from
        // Uri.fromFile otherwise.
        if(file instanceof FileContentResolver){
            mAvatarUrl = ((FileContentResolver)file).getContentUri();
        }else{
            mAvatarUrl = Uri.fromFile(file);
        }
        String path = "";
        // The upload path is resolved through the ContentResolver on Q and above, and taken from
        // the Uri's path below Q. An empty result makes uploadUserPhoto stop with an error toast.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            ContentResolver resolver = this.getContentResolver();
            path = FileUtils.getFilePathFromContentUri(mAvatarUrl, resolver);
        }else{
            path = mAvatarUrl.getPath();
        }
        //上传
        uploadUserPhoto(path);
    }

    private void uploadUserPhoto(String path) {
        // An empty path, or a file that reads as null or zero bytes, stops here with the
        // load-error toast and no dialog.
        if (StringUtils.isEmpty(path)) {
            ToastUtils.showShort(getString(R.string.load_img_error));
            return;
        }
        byte[] data = FileUtils.File2byte(path);
        if (data == null || data.length == 0) {
            ToastUtils.showShort(getString(R.string.load_img_error));
            return;
        }
        // Base64.DEFAULT inserts line breaks. The text is then URL-encoded as UTF-8, so '+', '/',
        // '=' and the line breaks become %XX escapes. A 30,000-byte image becomes 40,000 Base64
        // characters plus line breaks, and the escaped form is larger still.
        String encoderPic = Base64.encodeToString(data, Base64.DEFAULT);

        try {
            encoderPath = URLEncoder.encode(encoderPic, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] datas = encoderPath.getBytes();
        // The dialog reports the size of the escaped text, formatted by Formatter.formatFileSize,
        // not the size of the image file.
        String formatShortFileSize = Formatter.formatFileSize(this.getApplicationContext(), datas.length);
        // Nothing is sent until the confirm button runs uploadNow.
        showMessageDialog().setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.is_upload_img, formatShortFileSize))
                .setCancel(getString(R.string.cancel))
                .setConfirm(getString(R.string.bt_yes))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        uploadNow();
                    }
                })
                .show();
    }

    /**
     * Shared between uploadUserPhoto, which fills it, and uploadNow, which sends it; each new pick
     * overwrites it before its dialog appears.
     */
    String encoderPath;

    /**
     * Builds a PostUploadPicture with the encoded picture and the current time, serialises it with
     * the shared Gson and posts the JSON as the raw body. The same nowTime feeds both the body's
     * Date and the time query parameter, so the two agree.
     */
    private void uploadNow() {
        long nowTime = System.currentTimeMillis();
        PostUploadPicture upp = new PostUploadPicture();
        upp.setPicture(encoderPath);
        upp.setTime(new Date(nowTime));
        String bParams2json = GsonFactory.getSingletonGson().toJson(upp).toString();
        // The upload host is the setting's server.
        String url = Constants.serverBase() + "xml/Xml4UploadHeadImg.aspx";
        // The "UploadHeadImg" tag groups this request so onFinish can cancel by tag. Device, app
        // version, type and time go in the query string, and mobileType and appversion also go in
        // headers.
        PostRequest<String> postRequest = OkGo.<String>post(url + "?device=android&appversion=" + AppUtils.getAppversion() + "&type=Android&time=" + TimeUtils.getNowString(nowTime)).tag("UploadHeadImg")
                .upString(bParams2json);
        postRequest.headers("mobileType", "Android");
        postRequest.headers("appversion", AppUtils.getAppversion());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    //获取结果
                    String jsonStr = response.body();
                    // An empty body is treated as a failed upload and shown as a toast.
                    if (TextUtils.isEmpty(jsonStr)) {
                        ToastUtils.showShort(getString(R.string.upload_fail_link_qq));
                        return;
                    }
                    ResBaseBean mResBaseBean = GsonFactory.getSingletonGson().fromJson(jsonStr, ResBaseBean.class);
                    // Code 200 stores the current time string under "userbean_refresh" and loads
                    // the new avatar from msg, used without Base64 decoding. Codes 104 and 500
                    // decode msg and show the error dialog with types 4 and -5. Any other code
                    // shows a toast such as "403:<decoded message>". Parse errors are only logged.
                    if (mResBaseBean != null && mResBaseBean.getRes().getCode() == 200)//请求成功
                    {
                        SPUtils.getInstance().put("userbean_refresh", TimeUtils.getNowString());
                        GlideUtil.loadCirclePic_2(mResBaseBean.getRes().getMsg(), meImgHead);

                    } else if (mResBaseBean != null && mResBaseBean.getRes().getCode() == 104) {
                        String returnMsg = Base64Utils.getFromBASE64(mResBaseBean.getRes().getMsg());
                        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), 4, returnMsg);
                    } else if (mResBaseBean != null && mResBaseBean.getRes().getCode() == 500) {
                        String returnMsg = Base64Utils.getFromBASE64(mResBaseBean.getRes().getMsg());
                        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), -5, returnMsg);
                    } else {
                        String returnMsg = Base64Utils.getFromBASE64(mResBaseBean.getRes().getMsg());

                        ToastUtils.showShort(mResBaseBean.getRes().getCode() + ":" + returnMsg);
                    }

                } catch (Exception e) {
                    LogUtils.e("上传头像解析json异常 ： " + e);
                }


            }

            @Override
            public void onError(Response<String> response) {
                // A network failure gets only the callback's base handling; no toast is shown
                // here.
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, cancelling whatever is still registered under
                // the upload tag.
                OkGo.getInstance().cancelTag("UploadHeadImg");
            }
        });
    }

    /**
     * Request code 9 is used for the nickname, phone, switch-account and preference screens, and
     * is also passed to the result dialog helper in setOnCodeError.
     */
    int WITH_OUT_DIALOG = 9;
    /**
     * Set by setUserInfo2Page: false when the number is missing or unverified, and true otherwise,
     * including when the phone row is hidden.
     */
    boolean telFlag = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 3 (password web page) with result 2 opens the splash login and closes this
        // screen; request 4 (account deletion) with result 4 only closes it. Request 9 reloads
        // when the result equals rollsType or 0. RESULT_CANCELED is 0, so backing out also
        // reloads, while RESULT_OK (-1) never matches, because rollsType is only ever -10, 1 or 2.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 2) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            finish();
        } else if (requestCode == 4 && resultCode == 4) {
            finish();
        } else if (requestCode == WITH_OUT_DIALOG && (resultCode == rollsType || resultCode == 0)) {
            // Offline, the result only shows a toast and the page keeps its old data.
            if (!NetworkUtil.isConnect(mContext)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            presenter.getServerTime();
        }
    }

    /**
     * Attaches every row's click handler, each wrapped in HookDoubleClick. Many of them first
     * check the network and show the confirm_net_link toast when offline.
     */
    private void initLinstner() {
        nicknameLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                intent = new Intent(PersonInfoActivity.this, MofityNameActivity.class);
                // The nickname screen receives the nickname stored in SPUtils, not the text
                // currently displayed.
                intent.putExtra("nickname", SPUtils.getInstance().getString("nickname"));
                startActivityForResult(intent, WITH_OUT_DIALOG);

                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "昵称", "更改昵称", 200, 2, "", "", 0, 0, 0);
            }
        }));
        mofitypwdLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                intent = new Intent(PersonInfoActivity.this, WebActivity.class);
                // The password change opens WebActivity with request code 3, which
                // onActivityResult pairs with result 2.
                intent.putExtra("url", Constants.UPDATE_PWD_UEL());
                intent.putExtra("title", getString(R.string.mofitypwd));
                startActivityForResult(intent, 3);
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "修改密码", "修改密码", 200, 4, "", "", 0, 0, 0);
            }
        }));
        linear_tel.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // Without a loaded bean the row does nothing, since the mode below depends on its
                // phone fields.
                if (userBean == null)
                    return;
                int validate_email = userBean.getValidate_m();
                String email = userBean.getTel();
                Intent intent = new Intent(PersonInfoActivity.this, UploadTelActivity.class);
                // Mode 1 (bind) is chosen when no number is stored or it is unverified, and mode 2
                // (change) otherwise. The mode is kept in rollsType so the matching result code
                // triggers a reload.
                if (TextUtils.isEmpty(email) || validate_email == 0) {//绑定手机
                    rollsType = 1;
                    intent.putExtra("rollsType", 1);
                } else {  //修改手机
                    rollsType = 2;
                    intent.putExtra("rollsType", 2);
                }
                startActivityForResult(intent, WITH_OUT_DIALOG);
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "绑定手机号", "绑定手机号", 200, 5, "", "", 0, 0, 0);
            }
        }));
        viprankLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "VIP等级", "提升VIP等级", 200, 9, "", "", 0, 0, 0);
                startNewActivity(VipClassActivity.class);
            }
        }));
        remaintickets_Ly.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                CouponActivity.startCouponActivity(PersonInfoActivity.this, getString(R.string.myinfo));
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "点券余额", "点券余额", 200, 7, "", "", 0, 0, 0);
            }
        }));
        headerLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.isEnglish()){
                    return;

                }
                if (!NetworkUtil.isConnect(PersonInfoActivity.this)) {
                    ToastUtils.showShort(PersonInfoActivity.this.getString(R.string.confirm_net_link));
                    return;
                }
                View view = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.xpop_update_head_layout, new FrameLayout(PersonInfoActivity.this), false);
                // A bottom sheet built from xpop_update_head_layout: the first choice starts the
                // album flow through initPermission, and the second opens HeadSculptureActivity.
                // Colors follow nightMode as it is when the header is tapped.
                new BaseDialog.Builder<>(PersonInfoActivity.this)
                        .setContentView(view)
                        .setGravity(Gravity.BOTTOM)
                        .setText(R.id.tv_text1, R.string.text10703)
                        .setText(R.id.tv_text2, R.string.text10704)
                        .setTextColor(R.id.tv_text1, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_1) : ContextCompat.getColor(mContext, R.color.color_333333))
                        .setTextColor(R.id.tv_text2, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_1) : ContextCompat.getColor(mContext, R.color.color_333333))
                        .setTextColor(R.id.tv_cancel, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_3) : ContextCompat.getColor(mContext, R.color.color_999999))
                        .setBackground(R.id.linear_layout, nightMode ? R.drawable.shape_solid_1c1c1c_8_8_0_0 : R.drawable.shape_solid_ffffff_8_8_0_0)
                        .setBackgroundColor(R.id.tv_line1, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_4) : ContextCompat.getColor(mContext, R.color.color_e0e5e5))
                        .setBackgroundColor(R.id.tv_line2, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_4) : ContextCompat.getColor(mContext, R.color.color_e0e5e5))
                        .setOnClickListener(R.id.tv_text1, new BaseDialog.OnClickListener<View>() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                 // Google-channel builds refuse the album path with a toast.
                                 // onShow below also hides that entry, so this check backs up the
                                 // hidden view.
                                 if (Constants.isGoogleChannel()) {
                                    ToastUtils.showShort(getString(R.string.text20069));
                                    return;
                                }
                                initPermission();
                            }
                        })
                        .setOnClickListener(R.id.tv_text2, new BaseDialog.OnClickListener<View>() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "头像", "系统头像", 200, 3, "", "", 0, 0, 0);
                                startNewActivity(HeadSculptureActivity.class);

                            }
                        })
                        .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener<View>() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "头像", "取消", 200, 3, "", "", 0, 0, 0);
                                dialog.dismiss();
                            }
                        })
                        .addOnShowListener(new BaseDialog.OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {
                                // For the Google channel, the album entry and its divider are
                                // removed from the sheet as soon as it is shown.
                                if (Constants.isGoogleChannel()) {
                                    View contentView = dialog.getContentView();
                                    AppCompatTextView tv_text1 = contentView.findViewById(R.id.tv_text1);
                                    AppCompatTextView tv_line1 = contentView.findViewById(R.id.tv_line1);
                                    //Google 渠道隐藏相册选择入口
                                    gone(tv_text1, tv_line1);
                                }

                            }
                        })
                        .show();
            }
        }));
        //懒人模式  是否开启了一键购买
        llayoutLazyModel.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter request goes out first. The label recorded next comes from the
                // switch's current state, so a checked switch records the turning-off action; the
                // switch itself changes only in openLazyModeSuccess.
                presenter.openLazyMode();//开启/关闭一键购买
                String msge = tvLazyModel.isChecked() ? "关" : "开";
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "懒人模式", msge, 200, 10, "", "", 0, 0, 0);
            }
        }));
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));
        // Only pull-to-refresh is used. Offline, the refresh is finished at once so the header
        // does not stay open.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {//网络不可用返回
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                presenter.getServerTime();
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });
        linearGive.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiveCouponActivity.startGiveCouponActivity(PersonInfoActivity.this, mContext.getString(R.string.text10240), getString(R.string.myinfo));
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "充值赠送点券", "赠送点券", 200, 8, "", "", 0, 0, 0);
            }
        }));
        linearZxdqzh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(PersonInfoActivity.this, LogoutUserActicity.class);
                // Request code 4 pairs with result 4 in onActivityResult, which closes this screen
                // after the account is deleted.
                startActivityForResult(intent, 4);  //注销账号
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "注销账号", "注销账号", 200, 6, "", "", 0, 0, 0);
            }
        }));
        linearQhzh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(PersonInfoActivity.this, LoginActivity.class);
                // Switching account uses request code 9, so returning from the login screen can
                // reload the page.
                startActivityForResult(intent, WITH_OUT_DIALOG);  //切换账号
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "切换账号", "登陆", 200, 11, "", "", 0, 0, 0);

            }
        }));
        llSetZhyaq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "账号与安全", "账号与安全", 200, 3, "", "", 0, 0, 0);
                startNewActivity(UserSecurityActivity.class);
            }
        }));
        llSetPassword.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "设置密码", "设置密码", 200, 3, "", "", 0, 0, 0);
                SetPasswordActivity.startSetPasswordActivity(PersonInfoActivity.this);
            }
        }));
        lySex.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {//网络不可用返回
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // With an empty user name, the splash login opens instead of the dialog; the
                // birthday and preference rows use the same check.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "性别", "性别弹窗", 200, 3, "", "", 0, 0, 0);
                // The avatar layout is reused with the sex labels. The first choice sends "1" and
                // the second "0" with type 61. The loading dialog stays up until
                // updateUserInformationSuccess or setOnCodeError calls stopLodingDialog.
                View view = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.xpop_update_head_layout, new FrameLayout(PersonInfoActivity.this), false);
                new BaseDialog.Builder<>(PersonInfoActivity.this)
                        .setContentView(view)
                        .setGravity(Gravity.BOTTOM)
                        .setText(R.id.tv_text1, R.string.boy_choice)
                        .setText(R.id.tv_text2, R.string.girl_choice)
                        .setTextColor(R.id.tv_text1, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_1) : ContextCompat.getColor(mContext, R.color.color_333333))
                        .setTextColor(R.id.tv_text2, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_1) : ContextCompat.getColor(mContext, R.color.color_333333))
                        .setTextColor(R.id.tv_cancel, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_3) : ContextCompat.getColor(mContext, R.color.color_999999))
                        .setBackground(R.id.linear_layout, nightMode ? R.drawable.shape_solid_1c1c1c_8_8_0_0 : R.drawable.shape_solid_ffffff_8_8_0_0)
                        .setBackgroundColor(R.id.tv_line1, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_4) : ContextCompat.getColor(mContext, R.color.color_e0e5e5))
                        .setBackgroundColor(R.id.tv_line2, nightMode ? ContextCompat.getColor(mContext, R.color.night_coloe_4) : ContextCompat.getColor(mContext, R.color.color_e0e5e5))
                        .setOnClickListener(R.id.tv_text1, new BaseDialog.OnClickListener<View>() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "性别", "男生", 200, 3, "", "", 0, 0, 0);
                                startLodingDialog();
                                presenter.updateUserInformation(61, "1");
                            }
                        })
                        .setOnClickListener(R.id.tv_text2, new BaseDialog.OnClickListener<View>() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "性别", "女生", 200, 3, "", "", 0, 0, 0);
                                startLodingDialog();
                                presenter.updateUserInformation(61, "0");
                            }
                        })
                        .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener<View>() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "性别", "取消", 200, 3, "", "", 0, 0, 0);
                            }
                        })

                        .show();
            }
        }));
        lyBirthday.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {//网络不可用返回
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                new DateDialog.Builder(mContext)
                        .setTitle(getString(R.string.text10716))
                        .setConfirm(getString(R.string.bt_yes))
                        .setCancel(getString(R.string.cancel))
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                // DateDialog months are treated as 1-based: the Calendar gets
                                // month - 1, while the string sent with type 62 uses month
                                // unchanged and unpadded, so 7 March 1990 is sent as "1990-3-7".
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "生日", "确定", 200, 3, "", "", 0, 0, 0);
                                startLodingDialog();
                                presenter.updateUserInformation(62, year + "-" + month + "-" + day);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "生日", "取消", 200, 3, "", "", 0, 0, 0);
                            }
                        })
                        .show();
            }
        }));
        lyUserLike.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {//网络不可用返回
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的资料", "偏好设置", "定制我的专属书库", 200, 3, "", "", 0, 0, 0);
                // isPerinfo 1 marks this page as the caller. Request code 9 lets a returning
                // result reload the profile.
                Bundle bundle=new Bundle();
                bundle.putInt("isPerinfo",1);//从我的资料跳转
                startNewActivityForResult(MyExclusiveBookActivity.class, WITH_OUT_DIALOG,bundle);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference registered in initView, so the application no longer points at this
        // destroyed activity.
        SolvovexBookApplication.getInstance().setPersonInfoActivity(null);
        XXPermissionTool.onCheckFinishedListener();

    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_0e0e0e, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.bg_list_item, R.drawable.bg_list_item_ah,
                headerLy, nicknameLy, loginidLy, llSetZhyaq, llSetPassword, mofitypwdLy, linear_tel, linearZxdqzh, llSyVip, llXfVip, remaintickets_Ly, llZxfVip, linearGive, viprankLy, llayoutLazyModel, lySex, lyBirthday, lyUserLike);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_dfdfdd, R.color.color_545454, viewLy, viewLineNicheng, viewLineSetPassword, linePhone, viewLineBindphone, viewLineSyvip, viewLineXfvip, viewLineDqye, lineGive, viewLineVipGrade, viewLineSex, viewLineBirthday);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_0e0e0e, viewLineSub1, viewLineSub2, viewLineSub3, viewLineSub4, viewLineSub5, viewLineSub6);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvTx, tvNc, tvYhId, tvZhyaq, tvSyvip, tvZhyaq, tvSzmm, tvXgmm, tvBdsjh, tvZxzh, tvSyvip, tvXfVip, tvDqye, tvZxfds, tvCzzsdq, tvVipDj, tvLrms, tvSex, tvBirthday, tvUserLike);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_4, nicknameTv, loginidTv, tvSettSex, tvSettBirthday, tvSettUserLike);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvUserTelphone, residuevipTv, consumevipTv, remainticketsTv, allticketsTv, tvGive);
    }

}
