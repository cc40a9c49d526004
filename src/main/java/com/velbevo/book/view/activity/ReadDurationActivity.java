/*
 * Shows the day's reading time as a clock and as a horizontal row of nine reward steps, and lets
 * the user claim rewards they have earned. On creation it adds up the locally stored reading and
 * listening minutes, builds the steps from that total, then asks the presenter for the server's
 * figures. The server reply overwrites the local records, rebuilds the steps and marks each one as
 * claimed or claimable. A claim goes through the presenter, and its reply runs the same marking,
 * then opens a dialog that sums up the newly claimed rewards. readTime, readDurationBeans,
 * listPosition and isButtonCanGet are shared across these steps, and changeButton turns
 * isButtonCanGet into the claim button's enabled state and look.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.csj.utils.UIUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.ReadDurationBean;
import com.velbevo.book.bean.ReadGiftBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.TtsReadTimeModel;
import com.velbevo.book.presenter.ReadDurationPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.me.ReadDurationAdapter;
import com.velbevo.book.view.iview.IReadDurationView;
import com.velbevo.book.widget.ClockView;
import com.velbevo.book.widget.LinearTopView;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.velbevo.book.widget.scrollview.ScrollViewListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

//阅读时长
public class ReadDurationActivity extends SolvovexBaseActivity<IReadDurationView, ReadDurationPresenter> implements IReadDurationView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;

    @BindView(R.id.clock_view)
    ClockView clockView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.give_btn)
    AppCompatButton giveBtn;

    @BindView(R.id.night_relative)
    RelativeLayout nightRelative;

    @BindView(R.id.state_bar)
    LinearLayout stateBar;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.nestedScrollView)
    ListenterScrollView nestedScrollView;

    @BindView(R.id.lineartopview)
    LinearTopView lineartopview;

    /**
     * Nine steps, one for each even hour from 2 to 18. initData clears and refills this list in
     * place rather than replacing it.
     */
    List<ReadDurationBean> readDurationBeans;
    ReadDurationAdapter adapter;

    /**
     * Total minutes, reading plus listening. initData divides it by 60 to compare against each
     * step's hour threshold.
     */
    private int readTime;

    /**
     * One-based index of the last step that backData touched. Callers scroll to listPosition - 1
     * to reach the matching adapter position.
     */
    int listPosition = 0;

    /**
     * Whether the claim button should be enabled. initData, backData and the empty server reply
     * set it, and changeButton applies it to the button.
     */
    boolean isButtonCanGet = false;

    /**
     * Kept so that onDestroy can dispose the local duration read started in initView.
     */
    private Disposable readTimeDisposable;

    public static void start(Context context) {
        try {
            // Does nothing outside the Solvovex app. NEW_TASK lets a non-activity context start this
            // screen. Launch failures are logged and swallowed.
            if (!AppUtils.isSolvovexApp()) return;
            Intent intent = new Intent(context, ReadDurationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("startActivity error");
        }
    }


    @Override
    public ReadDurationPresenter initPresenter() {
        return new ReadDurationPresenter();
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_duration_draw;
    }

    @Override
    public void initView() {
        // The floating top bar copies the header's title and right text, and read_duration_016 is
        // passed along with the right text.
        lineartopview.setTitle(headerTitleTv.getText().toString());
        lineartopview.setRightTv(headerRightTv.getText().toString(), getString(R.string.read_duration_016));
        lineartopview.setBackGroundColor(R.color.color_ef6f52, nightMode);
        initListener();
        // Only pull-to-refresh is used, and a refresh asks the presenter for the day's figures
        // again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshListener);

        //获取阅读时长
        Single.create((SingleOnSubscribe<Integer>) e -> {
            ReadDurationModel readDuration = LitepaldbUtils.getInstance().getReadDuration(SolvovexBookApplication.getInstance().getUsername(""));
            TtsReadTimeModel readDuration_tts = LitepaldbUtils.getInstance().getReadDuration_tts(SolvovexBookApplication.getInstance().getUsername(""));
            int size = 0;
            if (readDuration != null) {
                size += readDuration.getIntMinutesAll();
            }
            if (readDuration_tts != null) {
                size += readDuration_tts.getTtsIntMinutesAll();
            }
            e.onSuccess(size);
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                readTimeDisposable = d;
            }

            @Override
            public void onSuccess(Integer integer) {

                // The steps are first built from the local total. getDayReadDurationSuccess may
                // later replace them with the server's numbers.
                readTime = integer;
                // The 18 and 2 passed here match the upper bound and step of the hour thresholds
                // in initData.
                clockView.setValues(0, 18, readTime, 0, 2, TimeUtils.getyMday());
                setGiftBeanList();
                presenter.getDayReadDuration();
            }

            @Override
            public void onError(Throwable e) {

            }
        });


    }

    /**
     * Applies isButtonCanGet to the claim button. The disabled look depends on nightMode, while
     * the enabled look is the same gradient in both modes.
     */
    private void changeButton() {
        if (!isButtonCanGet) {
            giveBtn.setEnabled(false);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_e6e6e6_radio_20, R.drawable.shape_4c4c4c_20, giveBtn);
        } else {
            giveBtn.setEnabled(true);
            giveBtn.setBackgroundResource(R.drawable.shape_gradient_ff8469_ff5151_radius_20);
        }
    }


    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the back action through fluxSolvovex, then closes the screen.
                SolvovexBookApplication.getInstance().fluxSolvovex("今日阅读时长", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        }));

        headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, only a toast is shown and the rules page is not opened.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                // Reports the rules action, then opens a web page titled read_duration_005 with
                // read_duration_016 as its address argument.
                SolvovexBookApplication.getInstance().fluxSolvovex("今日阅读时长", "权益规则", "Web页", 100, 2, "", "", 0, 0, 0);
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.read_duration_005), getString(R.string.read_duration_016), "今日阅读时长");
            }
        }));

        giveBtn.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, only a toast is shown and no claim request is sent.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("今日阅读时长", "领取奖品", "领取奖品", 200, 1, "", "", 0, 0, 0);
                // The reply to this request arrives in redeemPrizesSuccess.
                presenter.getReadGifts();
            }
        }));
        nestedScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ListenterScrollView observableScrollView, int x, int y, int oldX, int oldY) {
                try {
                    {
                        // When UIUtils reports the stateBar area as visible at scroll offset y,
                        // the floating top bar is hidden; otherwise it is shown. Any exception
                        // from the check is printed and ignored.
                        if (UIUtils.getLocalVisibleRect(mContext, stateBar, y)) {
                            gone(lineartopview);
                        } else {
                            visible(lineartopview);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Rebuilds the steps and attaches a new horizontal adapter each time it runs.
     * getDayReadDurationSuccess and backData later call notifyDataSetChanged on this adapter.
     */
    @Override
    public void setGiftBeanList() {
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ReadDurationAdapter(AppUtils.getContext());
        recyclerView.setAdapter(adapter);
        adapter.setReadDurationBeans(readDurationBeans);
    }


    /**
     * Builds the nine steps from readTime and marks those whose threshold has been reached as
     * claimable. None are marked claimed here; backData does that from the server reply.
     */
    private void initData() {
        if (readDurationBeans == null) {
            readDurationBeans = new ArrayList<>();
        } else {
            readDurationBeans.clear();
        }
        String content = "";
        boolean isHave = false;
        int time = 0;
        boolean isCanGet = false;
        int giftStyle = 0;
        // Only even i from 2 to 18 produce a step, so the list always holds nine entries. Odd
        // values of i match no case and fail the i % 2 check.
        for (int i = 2; i < 19; i++) {
            switch (i) {
                // Six steps use style 0 with read_duration_006 and the values 10, 20, 30, 40, 50
                // and 60. The steps at 6, 12 and 18 hours use style 1 with read_duration_007 and
                // the value 1.
                case 2:
                    giftStyle = 0;
                    content = String.format(getString(R.string.read_duration_006), 10);
                    time = 10;
                    break;
                case 4:
                    giftStyle = 0;
                    content = String.format(getString(R.string.read_duration_006), 20);
                    time = 20;
                    break;
                case 6:
                    giftStyle = 1;
                    content = String.format(getString(R.string.read_duration_007), 1);
                    time = 1;
                    break;
                case 8:
                    giftStyle = 0;
                    content = String.format(getString(R.string.read_duration_006), 30);
                    time = 30;
                    break;
                case 10:
                    giftStyle = 0;
                    content = String.format(getString(R.string.read_duration_006), 40);
                    time = 40;
                    break;
                case 12:
                    giftStyle = 1;
                    content = String.format(getString(R.string.read_duration_007), 1);
                    time = 1;
                    break;
                case 14:
                    giftStyle = 0;
                    content = String.format(getString(R.string.read_duration_006), 50);
                    time = 50;
                    break;
                case 16:
                    giftStyle = 0;
                    content = String.format(getString(R.string.read_duration_006), 60);
                    time = 60;
                    break;
                case 18:
                    giftStyle = 1;
                    content = String.format(getString(R.string.read_duration_007), 1);
                    time = 1;
                    break;
            }

            if (i % 2 == 0) {
                isHave = false;
                isCanGet = false;
                // Example: readTime 250 gives 250 / 60 = 4, so only the 2-hour and 4-hour steps
                // become claimable.
                if (readTime / 60 >= i) {
                    isCanGet = true;
                    // This loop only ever raises isButtonCanGet. It is lowered only in backData
                    // and on an empty server reply, so a stale true survives a rebuild.
                    isButtonCanGet = true;
                }
                readDurationBeans.add(new ReadDurationBean(i, time, content, isHave, isCanGet, giftStyle));
            }
        }
        // Applies the isButtonCanGet value reached after the loop to the claim button.
        changeButton();
    }

    @Override
    public void redeemPrizesSuccess(BaseResponse<ReadGiftBean> readGiftBeanBaseResponse) {
        ReadGiftBean data = readGiftBeanBaseResponse.data;
        // An empty claim reply leaves the steps and the button as they are.
        if (data == null) {
            return;
        }
        // Passing true lets backData show the reward dialog when something was newly claimed.
        backData(data, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDayReadDurationSuccess(BaseResponse<ReadGiftBean> readGiftBeanBaseResponse) {
        ReadGiftBean data = readGiftBeanBaseResponse.data;

        // The server reply replaces both local records for the current user, so the next local
        // read in initView starts from the server's numbers.
        ReadDurationModel readDurationModel = new ReadDurationModel();
        TtsReadTimeModel ttsReadTimeModel = new TtsReadTimeModel();
        // With no data, every step is reset to unclaimed and not claimable, both local records are
        // written with zeros, and the button is disabled.
        if (data == null) {
            if (readDurationBeans != null && readDurationBeans.size() > 0) {
                for (ReadDurationBean model : readDurationBeans) {
                    model.setCanGet(false);
                    model.setHave(false);
                }
            }

            readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            readDurationModel.setStrTime(0);
            readDurationModel.setIntMinutesAll(0);
            readDurationModel.setIntMinutes(0);
            LitepaldbUtils.getInstance().updateRecordTime2(readDurationModel);

            ttsReadTimeModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            ttsReadTimeModel.setTtsStrTime(0);
            ttsReadTimeModel.setTtsIntMinutesAll(0);
            ttsReadTimeModel.setTtsIntMinutes(0);
            LitepaldbUtils.getInstance().updateRecordTime2_tts(ttsReadTimeModel);
            isButtonCanGet = false;
            changeButton();

        } else {
            readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            readDurationModel.setStrTime(0);
            // Here only the totals are overwritten. The interval fields on these new model objects
            // are left unset, unlike in the empty branch.
            readDurationModel.setIntMinutesAll(data.getTime());
            LitepaldbUtils.getInstance().updateRecordTime2(readDurationModel);

            ttsReadTimeModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            ttsReadTimeModel.setTtsStrTime(0);
            ttsReadTimeModel.setTtsIntMinutesAll(data.getListentime());
            LitepaldbUtils.getInstance().updateRecordTime2_tts(ttsReadTimeModel);

            // Rebuilds from the server total before backData runs, because backData only reads and
            // updates the flags that initData sets.
            readTime = data.getTime() + data.getListentime();
            initData();
            backData(data, false);
        }

        adapter.notifyDataSetChanged();

        // The steps slide in with item_animation, each starting 0.2 of the animation's duration
        // after the previous one.
        LayoutAnimationController mLayoutAnimationController = new LayoutAnimationController(AnimationUtils.loadAnimation(
                ReadDurationActivity.this, R.anim.item_animation));
        mLayoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        mLayoutAnimationController.setDelay(0.2f);
        recyclerView.setLayoutAnimation(mLayoutAnimationController);
        recyclerView.startLayoutAnimation();

        int readTimes =0;

        if (data !=null){
            readTimes = data.getTime()+ data.getListentime();
        }
        // The clock shows the server total, or 0 when no data came back.
        clockView.setValues(0, 18, data == null ? 0 : readTimes, 0, 2, TimeUtils.getyMday());


        // Brings the last step that backData touched into view.
        recyclerView.scrollToPosition(listPosition - 1);
    }

    @Override
    public void finishRefresh() {
        // Stops the pull-to-refresh indicator.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setEnableButton() {
        // Disables the button with the same look as the disabled branch of changeButton, but
        // leaves isButtonCanGet unchanged.
        giveBtn.setEnabled(false);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_e6e6e6_radio_20, R.drawable.shape_4c4c4c_20, giveBtn);
    }


    /**
     * Marks steps as claimed or claimable from the server's gift and time values. It also sums the
     * rewards counted along the way: style-0 values go into withDrawCount and style-1 values into
     * eveous.
     */
    private void backData(ReadGiftBean data, boolean isClick) {
        // gift / 2 is the number of leading steps already claimed, so gift 4 gives have 2. count
        // is the number of steps earned by time, so 250 minutes gives 250 / 60 / 2 = 2.
        int have = data.getGift() / 2;
        int time = data.getTime()+data.getListentime();
        int count = time / 60 / 2;

        int withDrawCount = 0;
        int eveous = 0;


        // time already includes the listening minutes, so this branch is taken only when the total
        // is 0. The sums then stay 0 and no dialog can appear.
        if (time == 0 && data.getListentime()==0) {
            withDrawCount = 0;
            eveous = 0;
        } else {
            // An empty step list returns before the adapter refresh and changeButton below.
            if (readDurationBeans == null || readDurationBeans.size() == 0) {
                return;
            }

            // i is one-based, so listPosition matches the step number and not the adapter
            // position.
            for (int i = 1; i <= readDurationBeans.size(); i++) {
                ReadDurationBean bean = readDurationBeans.get(i - 1);

                // When claims are recorded, the first have steps become claimed and switch the
                // button off. A later step that initData marked claimable switches it back on.
                // Because the loop runs in order, the last such step sets listPosition.
                if (have != 0) {
                    if (i <= have) {
                        isButtonCanGet = false;
                        listPosition = i;
                        // Only steps not already marked claimed add to the sums, so a reply that
                        // repeats earlier claims adds nothing to the dialog.
                        if (!bean.isHave()) {
                            if (bean.getGiftStyle() == 0) {
                                withDrawCount += bean.getContent();
                            } else {
                                eveous += bean.getContent();
                            }
                        }
                        bean.setHave(true);
                        bean.setCanGet(false);
                    } else {
                        if (bean.isCanGet()) {
                            listPosition = i;
                            isButtonCanGet = true;
                        }
                    }
                } else {
                    // When nothing has been claimed, the first count steps are marked claimable
                    // and their values still go into the sums. Those sums reach a dialog only when
                    // isClick is true.
                    if (i <= count) {
                        isButtonCanGet = true;
                        listPosition = i;
                        if (bean.getGiftStyle() == 0) {
                            withDrawCount += bean.getContent();
                        } else {
                            eveous += bean.getContent();
                        }
                        bean.setHave(false);
                        bean.setCanGet(true);
                    }
                }
            }

        }
        adapter.notifyDataSetChanged();
        changeButton();

        // The dialog appears only for a claim reply that counted at least one reward, and it
        // scrolls to the last step touched.
        if ((withDrawCount != 0 || eveous != 0) && isClick) {
            showReadDurationDialog(withDrawCount, eveous);
            recyclerView.scrollToPosition(listPosition - 1);
        }

    }


    /**
     * Builds the reward dialog in one of three layouts: style-0 total only, both totals, or
     * style-1 count only. If both are 0, the layout defaults stay, but backData never calls this
     * with both at 0.
     */
    public void showReadDurationDialog(int withDrawCount, int eveous) {
        View inflater = LayoutInflater.from(this).inflate(R.layout.xpop_dialog_gift, new FrameLayout(this), false);


        RelativeLayout nightView = inflater.findViewById(R.id.night_view);

        // The night overlay follows ReadSettingManager directly instead of the activity's
        // nightMode field.
        if (ReadSettingManager.getInstance().isNightMode()) {
            ViewUtils.visible(nightView);
        } else {
            ViewUtils.gone(nightView);
        }
        TextView withdr = inflater.findViewById(R.id.xpop_exp);
        TextView textPlus = inflater.findViewById(R.id.xpop_plus);
        TextView textMax = inflater.findViewById(R.id.xpop_count);
        TextView btnName = inflater.findViewById(R.id.xpop_btn_name);
        // The button starts with the text read_duration_014 and tag true. The style-0-only case
        // switches it to read_duration_015 with tag false.
        btnName.setText(getString(R.string.read_duration_014));
        btnName.setTag(true);


        if (eveous == 0 && withDrawCount != 0) {
            withdr.setText(String.format(getString(R.string.read_duration_006), withDrawCount));
            withdr.setVisibility(View.VISIBLE);

            textMax.setVisibility(View.GONE);
            textPlus.setVisibility(View.GONE);
            btnName.setText(getString(R.string.read_duration_015));
            btnName.setTag(false);
        } else if (eveous != 0 && withDrawCount != 0) {
            withdr.setText(String.format(getString(R.string.read_duration_006), withDrawCount));
            withdr.setVisibility(View.VISIBLE);
            // getStr turns the style-1 count into a numeral word for read_duration_013.
            textMax.setText(String.format(getString(R.string.read_duration_013), getStr(eveous)));
            textMax.setVisibility(View.VISIBLE);
            textPlus.setVisibility(View.VISIBLE);
        } else if (eveous != 0 && withDrawCount == 0) {
            textMax.setText(String.format(getString(R.string.read_duration_013), getStr(eveous)));
            textMax.setVisibility(View.VISIBLE);

            textPlus.setVisibility(View.GONE);
            withdr.setVisibility(View.GONE);
        }


        new BaseDialog.Builder<>(this)
                .setContentView(inflater)
                .setAnimStyle(0)
                .setText(R.id.xpop_title, getString(R.string.read_duration_012))
                .setOnClickListener(R.id.night_mode_view, (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.img_close, (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.relative_btn, (dialog, view) -> {

                    // The button's current text decides the action. read_duration_014 opens a web
                    // page whose query comes from Constants.getUrlParam; any other text only
                    // closes the dialog.
                    String failName = btnName.getText().toString().trim();
                    if (getString(R.string.read_duration_014).equals(failName)) {// 去转盘抽奖
                        String url_path = "https://bbs.reader.example/NiuDanJi.aspx?" + Constants.getUrlParam();
                        WebActivity.startWebActivity(ReadDurationActivity.this, "抽奖活动", url_path, "");
                    }
                    dialog.dismiss();
                })
                .show();

    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {

            // Without a connection, the refresh is finished at once so the indicator stops, and no
            // request is made.
            if (!NetworkUtil.isConnect(mContext)) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                finishRefresh();
                return;
            }

            SolvovexBookApplication.getInstance().fluxSolvovex("今日阅读时长", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
            presenter.getDayReadDuration();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Pull-to-refresh is allowed only for a signed-in user with a connection, and this is
        // checked again each time the screen resumes.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) || !NetworkUtil.isConnect(mContext)) {
            refreshLayout.setEnableRefresh(false);
        } else {
            refreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing first stops a pending local read from reaching views that are being released
        // below.
        if (readTimeDisposable != null) {
            readTimeDisposable.dispose();
            readTimeDisposable = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (adapter != null) {
            // Clears the adapter's item listener before dropping the adapter, then empties the
            // shared step list.
            adapter.setmOnItemSubscriptionClickListener(null);
            adapter = null;
        }

        if (readDurationBeans != null) {
            readDurationBeans.clear();
        }
    }


    @Override
    protected void nightModeChange() {
        // Reloads nightMode from ReadSettingManager and reapplies the night or day resources to
        // the background, the refresh area and the header text.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.read_duration, R.mipmap.read_duration_night, nightRelative);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.white, R.color.color_2d2d2d, refreshLayout);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.night_coloe_1, headerRightTv);

        // The button is restyled from its current enabled state, so the enabled gradient is kept
        // in both modes.
        if (giveBtn.isEnabled()) {
            giveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            giveBtn.setBackgroundResource(R.drawable.shape_gradient_ff8469_ff5151_radius_20);
        } else {
            NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.night_coloe_1, giveBtn);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_e6e6e6_radio_20, R.drawable.shape_4c4c4c_20, giveBtn);
        }

        if (adapter != null) {
            adapter.setNightMode();
        }
    }


    /**
     * Turns 1 to 7 into the matching Chinese numeral. Any other count, including 0 or 8, falls
     * back to the numeral for 1.
     */
    private String getStr(int count) {
        String str = "一";
        switch (count) {
            case 1:
                str = "一";
                break;
            case 2:
                str = "二";
                break;

            case 3:
                str = "三";
                break;
            case 4:
                str = "四";
                break;
            case 5:
                str = "五";
                break;

            case 6:
                str = "六";
                break;
            case 7:
                str = "七";
                break;
            default:
                break;
        }
        return str;
    }

}
