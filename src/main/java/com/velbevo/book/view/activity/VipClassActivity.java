/*
 * Shows the user's VIP level and progress toward the next level on three tracks: recharge total,
 * yearly spend and total spend. It also lets the user ask the server for an upgrade. initView
 * binds the widgets and listeners once, and onResume calls initData. initData reads the cached
 * UserBean and fills each track's label, progress bar, "current/required" text and button, storing
 * the current and required amounts in fields. The upgrade button checks those fields locally
 * before calling presenter.goUpVipClass. getStatus shows the server's answer and requests server
 * time, while getValidateUserInfo closes the loading dialog and reruns initData.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.Nextvipclass;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.bean.VipClassBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.VipClassPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IVipClassView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 提升VIP等级
 */

public class VipClassActivity extends SolvovexBaseActivity<IVipClassView, VipClassPresenter> implements IVipClassView {
    private ImageView   headerLeftTv,imgHeader;
    private TextView    headerTitleTv,viprankDetail,viprankTv,tvVipCalss,tvM4vc;
    private LinearLayout  rechargeProsLy;
    private TextView rechargeamountTv, rechargemainTv,rechargevalues;
    private ProgressBar rechargeProgress,yearProgress,customProgress;
    private Button btnRecharge1,btnRecharge2,btnRecharge3;
    private TextView yearamountTv, yearemainTv,yearvalues;
    private TextView allamountTv, constuamountTv,customvalues;
    private TextView hintTv;
    private AppCompatButton torecharge;
    private UserBean userBean;
    /**
     * Current amounts in display units: recharge and total spend are divided by 100, yearly spend
     * is used as stored.
     */
    private double yearCurrentValue,customCurrentValue;
    /**
     * Required amounts stay 0 until initData reaches them, and the upgrade click treats a zero
     * yearly or spend requirement as "not ready"; userNextCash also decides whether the recharge
     * section is shown.
     */
    private int yearNextValue,customNextValue,userNextCash,rechargeNextValue;
    private String userVipLevel;//用户VIP等级
    private double rechargeCurrentValue;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * this screen; any exception is only logged, so the caller never sees a failure.
     */
    public static void startVipClassActivity(Context context) {
        try {
            Intent intent = new Intent(context, VipClassActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startVipClassActivity异常 ：" + e);
        }
    }
    @Override
    protected void initImmersionBar() {
        // Status bar text stays light over the R.id.state_bar title bar, and navigation bar icons
        // turn dark only while the reader's night mode setting is on.
        ImmersionBar.with(this).statusBarDarkFont(false).titleBar(R.id.state_bar)
                .navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode()).init();
    }
    @Override
    public VipClassPresenter initPresenter() {
        return new VipClassPresenter();
    }
    @Override
    public void initView() {
        // Every widget must be bound before initLinstner runs, because the listeners are attached
        // to these fields.
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        viprankDetail = (TextView) findViewById(R.id.viprank_detail);
        imgHeader = (ImageView) findViewById(R.id.img_header);
        viprankTv = (TextView) findViewById(R.id.viprank_tv);
        tvVipCalss = (TextView) findViewById(R.id.tv_vip_calss);
        tvM4vc = (TextView) findViewById(R.id.tv_m4vc);
        rechargeProsLy = (LinearLayout) findViewById(R.id.rechargePros_Ly);
        rechargeamountTv = (TextView) findViewById(R.id.rechargeamount_tv);
        rechargeProgress = (ProgressBar) findViewById(R.id.rechargeProgress);
        rechargemainTv = (TextView) findViewById(R.id.rechargemain_tv);
        rechargevalues = (TextView) findViewById(R.id.rechargevalues);
        btnRecharge1 = (Button)findViewById(R.id.btn_recharge_1);
        yearamountTv = (TextView) findViewById(R.id.yearamount_tv);
        yearProgress = (ProgressBar) findViewById(R.id.yearProgress);
        yearemainTv = (TextView) findViewById(R.id.yearemain_tv);
        yearvalues = (TextView) findViewById(R.id.yearvalues);
        btnRecharge2 = (Button)findViewById(R.id.btn_recharge_2);
        allamountTv = (TextView) findViewById(R.id.allamount_tv);
        customProgress = (ProgressBar) findViewById(R.id.customProgress);
        constuamountTv = (TextView) findViewById(R.id.constuamount_tv);
        customvalues = (TextView) findViewById(R.id.customvalues);
        btnRecharge3 = (Button)findViewById(R.id.btn_recharge_3);
        hintTv = (TextView) findViewById(R.id.hint_tv);
        torecharge = (AppCompatButton) findViewById(R.id.torecharge);
        initLinstner();
    }
    @Override
    public int getLayoutID() {
        return R.layout.vipclass_activity;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing on every resume means the numbers reflect whatever the cached UserBean holds
        // each time the screen returns to the front, for example after coming back from the
        // recharge page.
        initData();
    }
    @Override
    public void getExtrasData(Bundle extras) {

    }
    /**
     * Does nothing when no user is cached. Otherwise it fills the header, then stops early if
     * there is no next level, and then builds the recharge, yearly and spend tracks in that order.
     */
    private void initData() {
        userBean = UserInfoWrapper.getInstance().getSpUserBean();
        if (userBean!=null){
            GlideUtil.loadCirclePic_2(userBean.getPhoto(),imgHeader);
            String vipClass = userBean.getVip_class();//VIP等级
            tvVipCalss.setText(vipClass+"");
            float m4vc = userBean.getM4vc();
            String f = String.format(getString(R.string.text10209),m4vc+"");
            // Turns m4vc into a whole-number discount by scaling it by 10/5 and truncating; e.g.
            // m4vc 2.5 gives 5 and is appended, while 0.4 gives 0 and the extra text is skipped.
            int discount=(int)((m4vc/5.0f)*10);
            if (discount>0){
                f+=String.format(getString(R.string.text2007),discount);
            }
            tvM4vc.setText(f);
            Nextvipclass nextvipclass = userBean.getNextvipclass();
            String vip = userBean.getVip();
            // The vip field is stored Base64-encoded and decoded here for display; the upgrade
            // click later reads this displayed text back as the level name.
            String fromBASE64 = Base64Utils.getFromBASE64(vip);
            viprankTv.setText(fromBASE64);
            // Without a next level, the user sees a toast, the three tracks keep their previous
            // contents and the amount fields keep their previous values.
            if (nextvipclass == null) {
                ToastUtils.showShort(getString(R.string.text2008));
                return;
            }
            String cash = userBean.getCash();
            String cost = userBean.getCost();
            String cost4year= userBean.getCost4year();
            String cashtoall = nextvipclass.getCash();//下一等级要求的充值金额
            String costall = nextvipclass.getCost();//下一等级要求的消费金额
            String costall4year = nextvipclass.getCost4year();//下一等级要求的年度金额
            BigDecimal bigDecimal100 = new BigDecimal("100");
            // Cash is stored in hundredths; an empty value counts as "0". E.g. "12345" is shown as
            // 123.45.
            BigDecimal bigDecimal = new BigDecimal(TextUtils.isEmpty(cash) ? "0" : cash);
            //充值金额
            String rechargemainTv = "";
            if (TextUtils.isEmpty(cash)){
                rechargemainTv = String.format(getString(R.string.rechargeamount), "0");
            }else {
                rechargemainTv = String.format(getString(R.string.rechargeamount), bigDecimal.divide(bigDecimal100, 2, RoundingMode.HALF_UP).doubleValue());
            }
            this.rechargeamountTv.setText(StringUtils.fromHtml(rechargemainTv));
            //主要文案
            this.rechargemainTv.setText(String.format(getString(R.string.rechargemain),cashtoall+""));
            //充值进度条
            BigDecimal bigDecimal2 = new BigDecimal(cashtoall);
            // The requirement is already in display units, so it sets the bar maximum directly,
            // e.g. "200" gives a maximum of 200.
            rechargeProgress.setMax(bigDecimal2.intValue());//进度条最大值
            // Exact quotient truncated by intValue: "12345" / 100 = 123.45, so the bar shows 123.
            rechargeProgress.setProgress(bigDecimal.divide(bigDecimal100).intValue());

            rechargeCurrentValue = bigDecimal.divide(bigDecimal100,2,RoundingMode.HALF_UP).doubleValue();
            // intValue drops any fraction of the requirement, e.g. "199.99" becomes 199, which is
            // then compared with the two-decimal current amount.
            rechargeNextValue = bigDecimal2.intValue();
            //文案进度
            rechargevalues.setText(rechargeCurrentValue+"/"+rechargeNextValue);
            // Once the requirement is met, the button shows completion text, is disabled and turns
            // grey, so it can't open the recharge page.
            if (rechargeCurrentValue >= rechargeNextValue){
                btnRecharge1.setText(getString(R.string.wy_download_complete));
                btnRecharge1.setEnabled(false);
                btnRecharge1.setBackgroundResource(R.drawable.shape_bg_767c96_50);
            }else {
                btnRecharge1.setText(getString(R.string.torecharge));
                btnRecharge1.setEnabled(true);
                btnRecharge1.setBackgroundResource(R.drawable.shape_gradient_d6a364_f8d9ad_radius_12);
            }

            //年度金额
            if (TextUtils.isEmpty(cost4year)){
                // Yearly spend is not divided by 100 as cash and total spend are, and an empty
                // value is shown through the recharge-amount template with "0".
                yearamountTv.setText(StringUtils.fromHtml(String.format(getString(R.string.rechargeamount), "0")));
            }else {
                yearamountTv.setText(StringUtils.fromHtml(String.format(getString(R.string.yearamount), userBean.getCost4year())));
            }
            //主要文案
            yearemainTv.setText(String.format(getString(R.string.yearemain),costall4year+""));
            //年度进度条
            BigDecimal bigDecimalYearCostall = new BigDecimal(costall4year);
            yearProgress.setMax(bigDecimalYearCostall.intValue());
            // An empty yearly value counts as zero. The bar takes the truncated whole part, while
            // the text uses two places, e.g. "88.456" gives progress 88 and text 88.46.
            BigDecimal bigDecimalYear= new BigDecimal(TextUtils.isEmpty(cost4year) ? "0" : cost4year);
            yearProgress.setProgress(bigDecimalYear.intValue());
            yearCurrentValue = bigDecimalYear.setScale(2,RoundingMode.HALF_UP).doubleValue();
            yearNextValue = bigDecimalYearCostall.intValue();
            //文案进度
            yearvalues.setText(yearCurrentValue+"/"+yearNextValue);
            if(yearCurrentValue>=yearNextValue){
                btnRecharge2.setText(getString(R.string.wy_download_complete));
                btnRecharge2.setEnabled(false);
                btnRecharge2.setBackgroundResource(R.drawable.shape_bg_767c96_50);
            }else {
                btnRecharge2.setText(getString(R.string.torecharge));
                btnRecharge2.setEnabled(true);
                btnRecharge2.setBackgroundResource(R.drawable.shape_gradient_d6a364_f8d9ad_radius_12);
            }
            //消费金额
            BigDecimal cost100 = new BigDecimal(TextUtils.isEmpty(cost) ? "0" : cost);
            // Total spend is in hundredths like cash: "5050" becomes 50.50, rounded half-up to two
            // places.
            BigDecimal bigDecimalcost = cost100.divide(bigDecimal100, 2, RoundingMode.HALF_UP);
            String allamountTv = "";
            if (TextUtils.isEmpty(cost)){
                allamountTv = String.format(getString(R.string.allamount), "0");
            }else {
                allamountTv = String.format(getString(R.string.allamount),bigDecimalcost.doubleValue());
            }
            this.allamountTv.setText(StringUtils.fromHtml(allamountTv));
            //主要文案
            this.constuamountTv.setText(String.format(getString(R.string.constuamount),costall+""));
            //消费进度条
            BigDecimal bigDecimal22 = new BigDecimal(costall);
            this.customProgress.setMax(bigDecimal22.intValue());//进度条最大值
            // Exact quotient truncated, so "5050" puts the bar at 50.
            this.customProgress.setProgress(cost100.divide(bigDecimal100).intValue());
            customCurrentValue = bigDecimalcost.doubleValue();
            // Unlike the other two requirements, this one is parsed from the raw string with
            // StringUtils.string2int instead of BigDecimal.intValue.
            customNextValue = StringUtils.string2int(costall);
            //文案进度
            customvalues.setText(customCurrentValue+"/"+customNextValue);
            if (customCurrentValue >= customNextValue){
                btnRecharge3.setText(getString(R.string.wy_download_complete));
                btnRecharge3.setEnabled(false);
                btnRecharge3.setBackgroundResource(R.drawable.shape_bg_767c96_50);
            }else {
                btnRecharge3.setText(getString(R.string.torecharge));
                btnRecharge3.setEnabled(true);
                btnRecharge3.setBackgroundResource(R.drawable.shape_gradient_d6a364_f8d9ad_radius_12);
            }
            //下一等级无充值要求时隐藏充值进度
            userNextCash = StringUtils.string2int(cashtoall);
            // A next level with no positive recharge requirement hides the whole recharge section;
            // the same value also feeds the upgrade check.
            if (userNextCash <= 0){
                gone(rechargeProsLy);
            }else {
                visible(rechargeProsLy);
            }
        }

    }
    /**
     * Each listener is wrapped in HookDoubleClick and reports an event through fluxSolvovex
     * alongside its action.
     */
    private void initLinstner(){
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("提升VIP等级", "返回", "关闭", 200, 1, "", "", 0, 0,0);
                finish();
            }
        }));
        viprankDetail.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help page URL is built from the host that Constants.GET_NET_IP returns for
                // the stored "netIp" preference, which defaults to 1.
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10042),Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) +"xml/Help_3.htm" , false, "VIP等级与订阅折扣");
                SolvovexBookApplication.getInstance().fluxSolvovex("提升VIP等级", "VIP等级与订阅折扣", "VIP升级规则", 200, 2, "", "", 0, 0,0);
            }
        }));
        torecharge.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, only a toast is shown; no event is reported and no check runs.
                if (!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("提升VIP等级", "提升等级", "提升等级", 100, 1, "", "", 0, 0,0);
                //未取得年度或消费要求时不进行判定
                if (yearNextValue == 0 || customNextValue == 0){
                    return;
                }
                // This text is the decoded vip value set by initData, or the vipName that
                // getStatus puts there after an upgrade.
                String vipLevel = VipClassActivity.this.viprankTv.getText().toString().trim();
                boolean misFaivip = false;//是否满足升级条件
                // A met recharge target counts only if the next level has a recharge requirement
                // or the current level name matches one of the listed literals or string
                // resources. E.g. 150 of 100 recharged, with userNextCash 0 and an unlisted name,
                // does not qualify by itself.
                if (rechargeCurrentValue >= rechargeNextValue){
                    if (userNextCash>0||"普通会员".equals(vipLevel)||"初级VIP会员".equals(vipLevel)||"高级VIP会员".equals(vipLevel)
                            ||getString(R.string.text2009).equals(vipLevel)||getString(R.string.text2010).equals(vipLevel)||getString(R.string.text2011).equals(vipLevel)){
                        misFaivip = true;
                    }
                }
                //年度金额
                if (yearCurrentValue>=yearNextValue){
                    misFaivip = true;
                }
                //消费金额
                if (customCurrentValue>=customNextValue){
                    misFaivip = true;
                }
                if (misFaivip){
                    // The loading dialog stays open until setOnError or getValidateUserInfo closes
                    // it.
                    startLodingDialog();
                    presenter.goUpVipClass();
                }else {
                    ToastUtils.showShort(getString(R.string.text2012));
                }
            }
        }));
        btnRecharge1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // All three track buttons lead to the same place; they differ only in the index
                 // (1, 2 or 3) sent with the event.
                 trunRechargeMainActivity_new();
                SolvovexBookApplication.getInstance().fluxSolvovex("提升VIP等级","去充值","充值",300, 1, "", "", 0, 0,0);
            }
        }));
        btnRecharge2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trunRechargeMainActivity_new();
                SolvovexBookApplication.getInstance().fluxSolvovex("提升VIP等级","去充值","充值",300, 2, "", "", 0, 0,0);
            }
        }));
        btnRecharge3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trunRechargeMainActivity_new();
                SolvovexBookApplication.getInstance().fluxSolvovex("提升VIP等级","去充值","充值",300, 3, "", "", 0, 0,0);
            }
        }));
    }
    //跳转至充值页面，未登录时跳转登录
    private void trunRechargeMainActivity_new(){
        // A null userBean means initData found no cached user, so the login screen opens instead
        // of recharge.
        if(userBean == null){
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
            return;
        }
        RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
    }

    @Override
    protected void nightModeChange() {

    }
    @Override//升级VIP等级
    public void getStatus(BaseResponse<VipClassBean> response) {
        // Shows the server's message and writes the new level name into viprankTv, which the next
        // upgrade click reads. It then asks the presenter for server time without closing the
        // loading dialog.
        VipClassBean data = response.getData();
        ToastUtils.showShort(data.getMessage());
        viprankTv.setText(data.getVipName()+"");
        presenter.getServerTime();
    }
    @Override
    public void setOnError(int where, String msg) {
        // Closes the dialog opened by the upgrade click and shows the error text as a toast.
        stopLodingDialog();
        ToastUtils.showShort(msg);
    }
    @Override
    public void getValidateUserInfo(UserBean bean) {
        // Closes the loading dialog and rebuilds all three tracks from the cached user bean via
        // initData.
        stopLodingDialog();
        initData();
    }
}
