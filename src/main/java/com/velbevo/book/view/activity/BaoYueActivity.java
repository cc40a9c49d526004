/*
 * Runs the reading-card purchase screen. It shows fixed price labels, a recommended book list, a
 * line with the remaining subscription time, and four buttons that buy 1, 3, 6 or 12 months. Data
 * goes through MonthPresenter: onResume asks it for the current state when a user is logged in,
 * and it answers through setMonthBean, setMonthSucess or the IMonthView error callbacks. A buy tap
 * stores the month count in num, puts a confirmation text in baoyueMessage and opens a dialog, and
 * the dialog's confirm sends the order; a success reply shows a toast and refreshes the state. A
 * scroll listener toggles a second top bar, and an event bus subscription keeps the list's play
 * state in step.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.csj.utils.UIUtils;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.MonthBean;
import com.velbevo.book.common.SolvovexEroorDialogForResult;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.MonthPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.bookshelftab.CommonBookAdapter;
import com.velbevo.book.view.iview.IMonthView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.velbevo.book.widget.scrollview.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 畅读卡（包月）
 */
public class BaoYueActivity extends SolvovexBaseActivity<IMonthView, MonthPresenter> implements IMonthView {


    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.lv_rankmorelist)
    RecyclerView lvRankMoreList;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.btn_buy_1)
    TextView btn_buy_1;
    @BindView(R.id.btn_buy_3)
    TextView btn_buy_3;
    @BindView(R.id.btn_buy_6)
    TextView btn_buy_6;
    @BindView(R.id.btn_buy_12)
    TextView btn_buy_12;
    @BindView(R.id.tv_baoyue_explain)
    TextView tvBaoyueExplain;
    @BindView(R.id.tv_gotobaoyue)
    TextView tv_gotobaoyue;
    @BindView(R.id.name_type_name)
    TextView name_type_name;
    @BindView(R.id.rl_twotitle)
    LinearLayout rl_twotitle;
    @BindView(R.id.nestedScrollView)
    ListenterScrollView scrollView;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;

    @BindView(R.id.header_left_tv_top)
    ImageView headerLeftTvTop;
    @BindView(R.id.header_title_tv_top)
    TextView headerTitleTvTop;
    @BindView(R.id.relative_title_top)
    RelativeLayout relativeTitleTop;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;


    /**
     * mAdapter wraps allBookList; initView creates the list object once, and setMonthBean fills it
     * only while it is empty.
     */
    CommonBookAdapter mAdapter;
    List<BookBean> allBookList;
    /**
     * Request code passed to the error dialogs; a result with this code (9) makes onActivityResult
     * call getMonth again.
     */
    private int WITH_OUT_DIALOG = 9;
    /**
     * Set by buyBaoYue and read by the type 7 dialog, so buyBaoYue must set it before it calls
     * showMikDialog(7).
     */
    private String baoyueMessage;
    /**
     * Only showMikDialog writes this: types 10 and 11 fill it with login_error_agin on first use
     * and keep that value afterwards.
     */
    private String loginValidateMessage;
    /**
     * Month count of the last buy tap; the dialog's confirm and cancel handlers read it later, so
     * it must still hold the value that opened the dialog.
     */
    private int num;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; a failed start is only
     * logged, so the caller gets no signal.
     */
    public static void start(Context activity) {
        try {
            Intent action = new Intent(activity, BaoYueActivity.class);
            action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(action);
        } catch (Exception e) {
            LogUtils.e("RewardShopActivity start error ： " + e);
        }

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(R.id.state_bar)
                .navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode())
                .init();
    }

    @Override
    public MonthPresenter initPresenter() {
        return new MonthPresenter();
    }


    @Override
    public void initView() {
        TextView tv_066 = findViewById(R.id.tv_066);
        TextView tv_06 = findViewById(R.id.tv_06);
        TextView tv_055 = findViewById(R.id.tv_055);
        TextView tv_052 = findViewById(R.id.tv_052);
        // Each price label formats text15 with one per-month price string and renders the result
        // as HTML.
        tv_066.setText(StringUtils.fromHtml(String.format(getString(R.string.text15), "0.66")));
        tv_06.setText(StringUtils.fromHtml(String.format(getString(R.string.text15), "0.6")));
        tv_055.setText(StringUtils.fromHtml(String.format(getString(R.string.text15), "0.55")));
        tv_052.setText(StringUtils.fromHtml(String.format(getString(R.string.text15), "0.52")));
        tvBaoyueExplain.setText(StringUtils.fromHtml(getString(R.string.baoyue_explain_1)));
        // HookDoubleClick wraps every click handler here; this back button reports a close before
        // finishing, while the overlay bar's back button below only finishes.
        header_left_tv.setOnClickListener(new HookDoubleClick(v -> {
            SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "返回", "关闭", 200, 1, "", "", 0, 0, 0);
            finish();
        }));
        headerLeftTvTop.setOnClickListener(new HookDoubleClick(v -> finish()));
        header_title_tv.setText(getString(R.string.text14));
        // The list starts empty, and the books arrive later through setMonthBean.
        allBookList = new ArrayList<>();
        mAdapter = new CommonBookAdapter(R.layout.comm_list_item_layout_baoyue, allBookList, "畅读卡", false, "畅读好书推荐", 500, 2, true);
        lvRankMoreList.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // With nested scrolling off, the outer scroll view moves the whole page, list included, as
        // one.
        lvRankMoreList.setNestedScrollingEnabled(false);
        lvRankMoreList.setHasFixedSize(true);
        lvRankMoreList.setAdapter(mAdapter);

        //福利兑换
        findViewById(R.id.bnt_cdk).setOnClickListener(new HookDoubleClick(v -> {
            // Builds the CDKey page address and opens it in WebActivity.
            String url_proxy = Constants.GET_CHONGZHI_WAP_URL("CDKey/CDK", "");
            WebActivity.startWebActivity(BaoYueActivity.this, "CDKEY兑换", url_proxy, "包月");
            SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "CDKEY兑换", "CDKEY兑换", 400, 1, "", "", 0, 0, 0);
        }));

        //购买畅读卡
        btn_buy_1.setOnClickListener(new HookDoubleClick(v -> {
            // A logged-out user is sent to login instead of buying. The four buy buttons differ
            // only in the month count and the position number passed to fluxSolvovex.
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            } else {
                buyBaoYue(1);
                SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "立即购买", "1", 300, 1, "", "", 0, 0, 0);
            }
        }));
        btn_buy_3.setOnClickListener(new HookDoubleClick(v -> {
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            } else {
                buyBaoYue(3);
                SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "立即购买", "3", 300, 2, "", "", 0, 0, 0);
            }
        }));
        btn_buy_6.setOnClickListener(new HookDoubleClick(v -> {
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            } else {
                buyBaoYue(6);
                SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "立即购买", "6", 300, 3, "", "", 0, 0, 0);
            }
        }));
        btn_buy_12.setOnClickListener(new HookDoubleClick(v -> {
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            } else {
                buyBaoYue(12);
                SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "立即购买", "12", 300, 4, "", "", 0, 0, 0);
            }
        }));

        //进入包月书城
        tv_gotobaoyue.setOnClickListener(new HookDoubleClick(v -> {
            // This handler and the rl_twotitle one open the same book city screen and differ only
            // in the labels they report.
            SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "进入畅读书库", "书库2_周点击", 100, 1, "", "", 0, 0, 0);
            startToBookCityActivity();
        }));

        rl_twotitle.setOnClickListener(new HookDoubleClick(v -> {
            SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "畅读书库好书推荐", "更多", 500, 1, "", "", 0, 0, 0);
            //进入包月书城
            startToBookCityActivity();
        }));

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ListenterScrollView scrollView, int l, int t, int oldl, int oldt) {
                try {
                    // While header_title_tv is found visible at scroll offset t, linearTop is
                    // hidden; once the title leaves the screen, linearTop is shown so a title bar
                    // stays in view. Errors are only printed.
                    if (UIUtils.getLocalVisibleRect(mContext, header_title_tv, t)) {
                        gone(linearTop);
                    } else {
                        visible(linearTop);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void onResume() {
        // Refreshes on every resume, so coming back from login or a web page shows the current
        // time; a logged-out user gets no request, so tvDay keeps its layout text.
        super.onResume();
        String name = SolvovexBookApplication.getInstance().getUsername("");
        if (!TextUtils.isEmpty(name)) {
            presenter.getMonth();
        }
    }

    private void startToBookCityActivity() {
        try {
            Intent intent = new Intent(BaoYueActivity.this, BookCityActivity.class);
            // The book city screen gets this fixed query string as its "url" extra, with text16
            // used as both title and preTitle.
            intent.putExtra("url", "c=0&s=0&o=1&ws=0&a=0&t=0&w=0&ku=r&k=");
            intent.putExtra("title", getString(R.string.text16));
            intent.putExtra("preTitle", getString(R.string.text16));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加包月
     */
    private void buyBaoYue(int num) {
        // Stored before the branch so that the dialog handlers see this count.
        this.num = num;
        // Login is checked a second time, against UserInfoWrapper; an empty name opens the type 10
        // login dialog instead of the purchase confirmation.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            showMikDialog(10);
        } else {
            // Any count other than 1, 3 or 6 falls through to the 12-month text, so for example
            // buyBaoYue(5) would show buy_12_month.
            if (num == 1) {
                baoyueMessage = getResources().getString(R.string.buy_1_month);
            } else if (num == 3) {
                baoyueMessage = getResources().getString(R.string.buy_3_month);
            } else if (num == 6) {
                baoyueMessage = getResources().getString(R.string.buy_6_month);
            } else {
                baoyueMessage = getResources().getString(R.string.buy_12_month);
            }
            showMikDialog(7);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_month;
    }

    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void setMonthBean(MonthBean monthBean) {
        // A null bean is ignored. The time arrives Base64-encoded, is decoded and appended to
        // sub_month_time; an empty time shows text4 instead.
        if (monthBean != null) {
            if (!TextUtils.isEmpty(monthBean.getTime()))
                tvDay.setText(getString(R.string.sub_month_time) + Base64Utils.getFromBASE64(monthBean.getTime()));
            else {
                tvDay.setText(getString(R.string.text4));
            }
            // Books are added only while the list is empty, so later getMonth calls (after a
            // resume, a purchase or an activity result) update only the time line and do not
            // append the same books again.
            if (allBookList != null && allBookList.isEmpty()) {
                allBookList.addAll(monthBean.getBooks());
                mAdapter.setNewData(allBookList);
            }
        }
    }

    @Override
    public void setMonthSucess(BaseResponse msg) {
        // The server message is Base64-decoded before the toast; the state is refreshed even when
        // msg is null.
        if (msg != null) {
            if (!TextUtils.isEmpty(msg.getMsg()))
                ToastUtils.showShort(Base64Utils.getFromBASE64(msg.getMsg()));
        }
        presenter.getMonth();

    }

    @Override
    public void setOnError(int code, String msg) {
        // msg is shown as given, while the success path decodes its message first.
        ToastUtils.showShort(msg);
    }


    @Override
    public void setOnCodeError(BaseResponse codeError) {
        LogUtils.e("setOnCodeError baoyue = ");

        // Logs a marker, then leaves all handling to the base activity.
        super.setOnCodeError(codeError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the error dialogs' request code trigger a refresh.
        if (requestCode == WITH_OUT_DIALOG) {
            presenter.getMonth();
        }
    }


    /**
     * 显示提示框
     */
    private void showMikDialog(int type) {

        // Type 7 asks the user to confirm a purchase; types 8, 10 and 11 open the shared result
        // dialog with WITH_OUT_DIALOG, so closing it leads back to onActivityResult and a refresh.
        switch (type) {
            case 7://续费提示

                showMessageDialog()
                        .setTitle("")
                        .setMessage(baoyueMessage)
                        .setConfirm(getString(R.string.bt_yes))
                        .setCancel(getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // Cancel only reports the event at position 6 with the month
                                // count, and no request is sent.
                                SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "取消", num + "", 300, 6, "", "", 0, 0, 0);
                            }

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // A repeated click, as reported by the 1000 ms check, returns
                                // early so a second tap does not send a second order.
                                if (ViewUtils.isDoubleTimeClickLone(1000L))
                                    return;
                                // The month count goes to the presenter as a string, e.g. "3"; the
                                // reply arrives through setMonthSucess or an error callback.
                                presenter.setMonth("27", num + "");
                                SolvovexBookApplication.getInstance().fluxSolvovex("畅读卡", "确定", num + "", 300, 5, "", "", 0, 0, 0);
                            }

                        }).show();
                break;
            case 8:
                //没有足够福利币
                SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), this,
                        15, getResources().getString(R.string.vip_not_enough), WITH_OUT_DIALOG);
                break;
            case 10:
                if (loginValidateMessage == null || loginValidateMessage.length() == 0)
                    loginValidateMessage = getResources().getString(R.string.login_error_agin);
                SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), this,
                        -3, loginValidateMessage, WITH_OUT_DIALOG);
                break;

            case 11:
                if (loginValidateMessage == null || loginValidateMessage.length() == 0)
                    loginValidateMessage = getResources().getString(R.string.login_error_agin);
                SolvovexEroorDialogForResult.getInstance().showMessageDialog(showMessageDialog(), this,
                        -5, loginValidateMessage, WITH_OUT_DIALOG);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it touches the adapter; the event bus delivers it because
     * isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterPlayChange(ListenBookEvent event) {
        if (event != null) {
            int changeCode = event.getType();
            if (mAdapter != null) {
                // Only event types 12 and 13 make the adapter refresh its play state; other types
                // are ignored, and so is any event that arrives before initView creates mAdapter.
                if (changeCode == 13 || changeCode == 12) {
                    mAdapter.changeBookPlayListener();
                }
            }
        }
    }


}
