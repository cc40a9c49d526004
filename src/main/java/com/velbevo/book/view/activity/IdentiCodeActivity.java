/*
 * Asks the signed-in user to type a four-character code shown in an image fetched from the server,
 * and sends it to the presenter for checking. initView loads the image, wires the refresh and
 * submit buttons, and registers a layout listener that scrolls the form when the soft keyboard
 * covers the input. finish removes that listener on every exit path. A successful check ends in
 * getValidateUserInfo, which closes the screen. setOnCodeError turns a 304 code, or a decoded
 * message containing a set phrase, into a dialog that can send the user to the login screen.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.IdentiCodePresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IIdentiCodeView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedList;

public class IdentiCodeActivity extends SolvovexBaseActivity<IIdentiCodeView, IdentiCodePresenter> implements IIdentiCodeView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.iv_validateimg)
    ImageView ivValidateimg;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.edtverifyCode)
    EditText edtverifyCode;
    @BindView(R.id.login_btn)
    ShapeTextView loginBtn;
    @BindView(R.id.linearview)
    RelativeLayout linearview;
    @BindView(R.id.bscroll)
    ScrollView scrollview;

    /**
     * User name taken from the application; it is shown on screen and sent with each image
     * request.
     */
    private String userId;

    /**
     * Held in a field so finish can remove exactly this listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private KeyboardUtils keyboardPatchUti;


    @Override
    public IdentiCodePresenter initPresenter() {
        return new IdentiCodePresenter();
    }


    @Override
    public void initView() {
        // The keyboard helper is enabled on the root layout here and disabled again in finish.
        keyboardPatchUti = new KeyboardUtils(this, linearview);
        keyboardPatchUti.enable();
        getKeyboardHeight();

        headerTitleTv.setText(getString(R.string.verycode_num));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userId = SolvovexBookApplication.getInstance().getUsername("");
        tvUser.setText(userId);
        // The first image is fetched as soon as the screen opens; the refresh button below repeats
        // the same request.
        getServerImageVode(false);
        imgRefresh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getServerImageVode(false);

            }
        }));

        loginBtn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verycode = edtverifyCode.getText().toString().trim();
                // Only exactly four characters after trimming pass; for example "abc" or "abcde"
                // shows the prompt toast and nothing is sent.
                if (TextUtils.isEmpty(verycode) || verycode.length() > 4 || verycode.length() < 4) {
                    ToastUtils.showShort(getString(R.string.text1869));//输入验证码
                } else {
                    // The code is lowercased, so the presenter receives the same value whatever
                    // letter case the user typed.
                    String tempvvcode = verycode.toLowerCase();   //转换成小写
                    // The outcome arrives later through getValidateUserInfo on success or
                    // setOnCodeError on failure.
                    presenter.getServerTime(tempvvcode);//验证
                }
            }
        }));

    }

    /**
     * When tid is false the request gets tid=2 appended; both calls in this class pass false.
     */
    private void getServerImageVode(boolean tid) {
        // When offline, a toast is shown and the image currently displayed is left as it is.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        // The stored netIp index, defaulting to 1, selects the base host passed to GET_NET_IP.
        int netip = SPUtils.getInstance().getInt("netIp", 1);
        // Math.random makes every URL different. Together with the disabled disk cache, each load
        // fetches a new image instead of reusing a cached one under the same key.
        String urlPath = Constants.GET_NET_IP(netip) + "validateimage.aspx?userid=" + Uri.encode(userId) + "&m=" + Math.random() + "&appversion=" + AppUtils.getAppversion() + "&type=" + AppUtils.getIponeType();
        if (!tid) {
            urlPath += "&tid=2";
        }
        try {
            Glide.with(this).load(urlPath).dontAnimate().placeholder(R.mipmap.validate_load).error(R.mipmap.validate_error).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on to show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // The image view is made visible only once an image arrives; returning
                        // false still lets Glide put the drawable into it.
                        visible(ivValidateimg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }).into(ivValidateimg);
        } catch (Exception e) {
            // If starting the load throws, the failure is reported to Bugly as a handled exception
            // and the screen stays open.
            CrashReport.postCatchedException(new Exception("Glide加载图片失败 1"));
            e.printStackTrace();
        }

    }

    @Override
    public void getValidateUserInfo(UserBean userBeanPrivate) {
        // Success: a toast is shown and the screen closes, which also runs the cleanup in finish.
        ToastUtils.showShort(R.string.verification_success);
        finish();
    }

    private void getKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int rectBottom = rect.bottom;
                // The height difference is the screen height minus the visible frame height.
                // Example: on a 1920 px screen with a visible frame from 0 to 1100, the difference
                // is 820, which is over 1920 / 3 = 640, so the keyboard counts as showing.
                int heightDifference = screenHeight - (rectBottom - rect.top);
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;
                if (isKeyboardShowing) { // 软键盘pop出的话，进行偏移的计算
                    if (edtverifyCode != null) {
                        // The form scrolls only when the code input has focus; layout passes
                        // caused by other views are ignored.
                        if (edtverifyCode.isFocused()) {// 判断谁拿到焦点来进行偏移量的计算
                            changeScrollView(rect.bottom, edtverifyCode);
                        }
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 滑动到有需求的view
     */
    private void changeScrollView(int rectBottom, View focusViewd) {
        int[] loc = new int[2];
        //获取输入框当前的location位置
        focusViewd.getLocationOnScreen(loc);
        int viewHeight = focusViewd.getMeasuredHeight();//获取当前视图的高度
        // This is how far the field's bottom lies below the visible area. Example: field top at
        // 1050, height 120, visible bottom at 1100 gives 70, so the form scrolls; a zero or
        // negative value means the field is already visible.
        int distanceY = loc[1] - rectBottom + viewHeight;
        if (distanceY > 0) {
            // scrollTo is absolute, so the view scrolls to y = distanceY, and the scroll is posted
            // 100 ms later on the shared handler.
            HandlerAction.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 控制整体滑动效果
                        scrollview.scrollTo(0, distanceY);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void finish() {
        // finish is reached from back, success and both dialog buttons, so the keyboard helper and
        // the layout listener are released on each of those paths before the activity ends.
        keyboardPatchUti.disable();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }


    @Override
    protected void nightModeChange() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_identi_code;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public void setOnCodeError(BaseResponse msg) {
        int Code = msg.getCode();
        // The server message arrives Base64-encoded; it is decoded here both for the phrase test
        // and for display in the dialog.
        String errorMMg = Base64Utils.getFromBASE64(msg.getMsg());
        // Either condition opens the dialog; every other error goes to the base class handling.
        if (Code == 304 || (!TextUtils.isEmpty(errorMMg) && errorMMg.contains("异地登录"))) {
            showMessageDialog().setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(errorMMg)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                            // The login screen is started from the application context, which
                            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppUtils.getContext().startActivity(intent);
                            // Any open UploadTelActivity or UserSecurityActivity in the
                            // application's activity list is finished, so those screens close
                            // together with this one.
                            LinkedList<Activity> list = SolvovexBookApplication.getInstance().getActivityList();
                            if (list != null && !list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    Activity activity = list.get(i);
                                    if (activity instanceof UploadTelActivity || activity instanceof UserSecurityActivity) {
                                        activity.finish();
                                    }
                                }
                            }
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancel only closes this screen and does not open the login screen.
                            finish();
                        }
                    })
                    .show();
        } else {
            super.setOnCodeError(msg);
        }
    }


}
