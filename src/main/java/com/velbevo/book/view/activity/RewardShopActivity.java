/*
 * Runs the points shop screen: it shows the user's points, an optional announcement, a daily task
 * list and a two-column grid of goods that can be redeemed for points, with tabs for all goods or
 * only redeemable ones. initView wires every click handler, builds both adapters over lists the
 * activity owns, and then asks RewardShopPresenter for the task page and the goods page. The
 * IRewardShopView callbacks setTaskList, setShopGoods and setExchangeGoods refill those lists in
 * place and notify the adapters. Each goods item holds its own chosen quantity, which the plus,
 * minus and input-dialog handlers change and the exchange confirmation sends to the presenter.
 * Night-mode colours are applied inside both adapters' convert methods and in nightModeChange,
 * which rebinds every row.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ScoreGoodsListBean;
import com.velbevo.book.bean.ScoreTaskListBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.presenter.RewardShopPresenter;
import com.velbevo.book.util.BigDecimalUtil;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IRewardShopView;
import com.velbevo.book.widget.HookDoubleItemChildClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own IRewardShopView, so the task, goods, exchange and error callbacks overridden
 * below belong to that interface and are how loaded data reaches this screen.
 */
public class RewardShopActivity extends SolvovexBaseActivity<IRewardShopView, RewardShopPresenter> implements IRewardShopView {

    //header
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    /**
     * Header background image; nightModeChange swaps it between a day asset and a night asset.
     */
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;

    /**
     * Collapsed by the go-exchange button so that the goods grid scrolls into view.
     */
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    //我的积分
    @BindView(R.id.tv_score)
    TextView tvScore;
    //积分说明
    @BindView(R.id.tv_reward_info)
    TextView tvRewardInfo;
    //公告
    @BindView(R.id.tv_announce)
    AppCompatTextView tvAnnounce;
    //公告
    @BindView(R.id.sll_announce)
    ShapeLinearLayout sllAnnounce;
    //每日任务
    @BindView(R.id.recyclerViewTask)
    RecyclerView recyclerViewTask;
    //商品列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //更多任务
    @BindView(R.id.tv_more_task)
    TextView tvMoreTask;
    /**
     * Arrow beside the more-tasks text; its image is switched together with the text whenever the
     * task list is expanded or collapsed.
     */
    @BindView(R.id.iv_more_task)
    ImageView ivMoreTask;
    //全部 - 我能兑换
    @BindView(R.id.stv_can_exchange)
    ShapeTextView stvCanExchange;
    /**
     * One of two tabs paired with stvCanExchange; the selected tab gets an orange stroke and
     * orange text, and the other gets a transparent stroke and grey text.
     */
    @BindView(R.id.stv_all)
    ShapeTextView stvAll;
    //我的积分
    @BindView(R.id.ll_my_score)
    LinearLayout llMyScore;
    //关闭键
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    /**
     * Go-exchange button; its only effect besides fluxSolvovex is to collapse the app bar.
     */
    @BindView(R.id.ll_go_exchange)
    LinearLayout llGoExchange;
    /**
     * Medal wall entry; it needs a network connection and a logged-in user before it opens
     * MedalActivity.
     */
    @BindView(R.id.ll_points_medal)
    LinearLayout llPointsMedal;
    //默认上层界面
    private String preTitle;

    //头部标题
    private String title = "积分商城";
    //事件
    GoforStrollEvent goforStrollEvent;

    /**
     * Pull-to-refresh container; load-more is disabled in initView, so a refresh always reloads
     * both pages in full.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //0 全部；1 我能兑换的
    private int exchangeType = 0;
    //积分 单位
    @BindView(R.id.ll_jifen_1)
    LinearLayout llJifen1;
    @BindView(R.id.ll_jifen_2)
    LinearLayout llJifen2;
    //积分 单位
    @BindView(R.id.tv_jifen_3)
    TextView tvJifen3;
    /**
     * Read once in initView from the user_newpayform preference; when it equals 1, the coupon rows
     * show adjusted recharge amounts (for example 1000 becomes 998).
     */
    private int newpagefrom;
    /**
     * The status bar strip and the shadow view below it have only their background images swapped
     * in nightModeChange.
     */
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.view_shadow)
    View viewShadow;
    /**
     * Row shown only when there are more than two tasks; clicking it toggles between showing two
     * tasks and showing all of them.
     */
    @BindView(R.id.ll_more_task)
    LinearLayout llMoreTask;

    //更多任务展开状态/显示2条任务
    private boolean isAllTaskStatus = false;
    //关闭公告状态
    private boolean isCloseAnnounce = false;
    /**
     * Root container whose background colour switches between day and night in nightModeChange.
     */
    @BindView(R.id.nightLinearLayout)
    LinearLayout nightLinearLayout;

    //每日任务列表原始集合
    private List<ScoreTaskListBean.ScoreTaskListDTO> mTempAllTaskList;
    //每日任务列表
    private List<ScoreTaskListBean.ScoreTaskListDTO> mTaskList;
    /**
     * Adapter backed by mTaskList, which is the visible slice; mTempAllTaskList keeps the full
     * list, so expanding or collapsing needs no new request. Both lists are cleared and refilled
     * in place and never reassigned.
     */
    private BaseQuickAdapter<ScoreTaskListBean.ScoreTaskListDTO, BaseViewHolder> mTaskAdapter;
    //积分商品列表
    private List<ScoreGoodsListBean.ProductListDTO> mGoodsList;
    /**
     * Adapter over mGoodsList. Each product's chosen quantity lives on the item itself as its
     * local product count, which the plus, minus and number-dialog handlers change before
     * rebinding.
     */
    private BaseQuickAdapter<ScoreGoodsListBean.ProductListDTO, BaseViewHolder> mGoodsAdapter;

    /**
     * 启动
     *
     * @param context
     */
    public static void start(Context context, String preTitle) {
        // When AppUtils.isEnglish() is true this returns without launching anything and without
        // reporting an error; any exception while starting the screen is logged and swallowed.
        try {
            if (AppUtils.isEnglish()) {
                return;
            }
            Intent intent = new Intent(context, RewardShopActivity.class);
            // NEW_TASK allows a context that is not an Activity, such as the application, to start
            // this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Read back under the same key in getExtrasData.
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("RewardShopActivity start error ： " + e);
        }

    }


    @Override
    public void getExtrasData(Bundle bundle) {
        // Assumes the base class passes a non-null bundle; a missing key only leaves preTitle
        // null.
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public RewardShopPresenter initPresenter() {
        // The presenter receives the page title string, the same value passed as the first
        // argument to every fluxSolvovex call in this class.
        return new RewardShopPresenter(title);
    }

    @Override
    public void initView() {
        //来源模式
        newpagefrom = SPUtils.getInstance().getInt("user_newpayform");
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fluxSolvovex is called before finish so that it still runs while the activity is
                // alive.
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });

        // Opens the points-explanation web page; offline, it only shows a toast.
        tvRewardInfo.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The base address comes from Constants.GET_NET_IP, using the netIp preference,
                // which defaults to 1 when unset.
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text20092), Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "H5/jifenshuoming.htm", false, "积分商城");
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "积分说明", "积分说明", 100, 2, "", "", 0, 0, 0);
            }
        }));

        // Opens the user's reward page; offline it only shows a toast, and without a logged-in
        // user it opens the login screen instead.
        tvScore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // An empty username from the application means no logged-in user; fluxSolvovex is
                // called only on the logged-in path.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    MyRewardActivity.start(RewardShopActivity.this);
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "我的积分", "我的积分", 200, 3, "", "", 0, 0, 0);
                }
            }
        }));

        //点击我的奖励积分，等同于点击我的‘积分’数字
        llMyScore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses tvScore's handler, so the network and login checks and the navigation
                // stay in one place.
                tvScore.performClick();
            }
        }));

        // Toggles the task list between its first two entries and the full list held in
        // mTempAllTaskList; the text, the arrow image and the fluxSolvovex label change with each
        // state.
        llMoreTask.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllTaskStatus) {
                    isAllTaskStatus = false;
                    tvMoreTask.setText("做更多赚积分任务");
                    ivMoreTask.setBackgroundResource(R.mipmap.reward_shop_12);
                    mTaskList.clear();
                    // Guards subList for short lists: with one task, that task is copied whole
                    // instead of calling subList(0, 2), which would throw.
                    if (mTempAllTaskList.size() >= 2) {
                        mTaskList.addAll(mTempAllTaskList.subList(0, 2));
                    } else {
                        mTaskList.addAll(mTempAllTaskList);
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "收起赚积分任务", "做任务", 200, 8, "", "", 0, 0, 0);
                } else {
                    isAllTaskStatus = true;
                    tvMoreTask.setText("收起赚积分任务");
                    ivMoreTask.setBackgroundResource(R.mipmap.reward_shop_13);
                    mTaskList.clear();
                    mTaskList.addAll(mTempAllTaskList);
                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "做更多赚积分任务", "做任务", 200, 8, "", "", 0, 0, 0);
                }
                // Both branches change mTaskList in place, so a single notify refreshes the
                // adapter built on it.
                mTaskAdapter.notifyDataSetChanged();
            }
        }));

        //关闭公告
        llClose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "关闭", "关闭公告", 200, 2, "", "", 0, 0, 0);
                // Setting the flag keeps the announcement hidden when setTaskList later runs on a
                // refresh, even if the server still sends an announcement.
                sllAnnounce.setVisibility(View.GONE);
                isCloseAnnounce = true;
            }
        }));

        //去兑换
        llGoExchange.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "去兑换", "去兑换", 200, 1, "", "", 0, 0, 0);
                // The null check protects against a view that failed to bind.
                if (null != appbarLayout) {
                    appbarLayout.setExpanded(false);
                }
            }
        }));

        //勋章墙
        llPointsMedal.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                // This login check uses UserInfoWrapper, whereas tvScore and the exchange button
                // check the application's getUsername("").
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    MedalActivity.start(RewardShopActivity.this, title);

                    SolvovexBookApplication.getInstance().fluxSolvovex(title, "积分勋章", "勋章墙", 200, 4, "", "", 0, 0, 0);
                }
            }
        }));

        // The three lists must exist before the adapters are built over them and before
        // setTaskList or setShopGoods can run.
        mTaskList = new ArrayList<>();
        mGoodsList = new ArrayList<>();
        mTempAllTaskList = new ArrayList<>();
        // The task list scrolls vertically with a fixed size, so its rows alone do not trigger
        // layout passes on the RecyclerView.
        recyclerViewTask.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTask.setHasFixedSize(true);
        mTaskAdapter = new BaseQuickAdapter<ScoreTaskListBean.ScoreTaskListDTO, BaseViewHolder>
                (R.layout.item_reward_shop_task, mTaskList) {
            @Override
            protected void convert(BaseViewHolder helper, ScoreTaskListBean.ScoreTaskListDTO item) {
                ShapeRelativeLayout srl_item = helper.getView(R.id.srl_item);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_add_score = helper.getView(R.id.tv_add_score);
                TextView tv_des = helper.getView(R.id.tv_des);
                TextView tv_action_task = helper.getView(R.id.tv_action_task);
                LinearLayout ll_task_point = helper.getView(R.id.ll_task_point);
                // The task name, description and button text arrive Base64-encoded and are decoded
                // on each bind; the score is shown raw with a plus sign.
                tv_name.setText(Base64Utils.getFromBASE64(item.getTaskName()));
                tv_add_score.setText("+" + item.getTaskScore());
                tv_des.setText(Base64Utils.getFromBASE64(item.getDesc()));
                tv_action_task.setText(Base64Utils.getFromBASE64(item.getButtonText()));
                // A task worth 0 points hides its points row instead of showing "+0".
                if (item.getTaskScore() == 0) {
                    ll_task_point.setVisibility(View.GONE);
                } else {
                    ll_task_point.setVisibility(View.VISIBLE);
                }
                // Registers the action button with the item-child click listener set below;
                // without this call, taps on it would not reach that listener.
                helper.addOnClickListener(R.id.tv_action_task);

                //夜间模式
                NightModeResource.getInstance().setShapeSolidColor_ShapeRelativeLayout(nightMode, R.color.white, R.color.color_2d2d2d, srl_item);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);
            }
        };
        //创建并设置Adapter
        recyclerViewTask.setAdapter(mTaskAdapter);

        // Dispatches the action button by task type: 1 opens sign-in, 2 goes to the bookshelf to
        // share, 3 goes to the featured page. Each path calls fluxSolvovex first.
        mTaskAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    //任务类型（1签到，2分享，3看书）
                    case R.id.tv_action_task: { //任务按钮
                        ScoreTaskListBean.ScoreTaskListDTO mScoreTaskListDTO = (ScoreTaskListBean.ScoreTaskListDTO) adapter.getItem(position);
                        // Sign-in needs a network connection and a logged-in user; a user who is
                        // not logged in is sent to login and this screen stays open.
                        if (mScoreTaskListDTO.getTaskType() == 1) {
                            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                                ToastUtils.showShort(R.string.confirm_net_link);
                                return;
                            }
                            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex(title, "立即签到", "签到", 200, 5, "", "", 0, 0, 0);
                                SigninActivity_new.start(RewardShopActivity.this);
                                // This screen is closed right after sign-in opens, so going back
                                // from sign-in does not return here.
                                RewardShopActivity.this.finish();
                            }
                        } else if (mScoreTaskListDTO.getTaskType() == 2) {

                            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                                ToastUtils.showShort(R.string.confirm_net_link);
                                return;
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex(title, "去分享", "去书架分享", 200, 6, "", "", 0, 0, 0);
                            try {
                                // The event object is created once and kept in the field, so
                                // repeated share taps reuse it with its fields reset.
                                if (null == goforStrollEvent) {
                                    goforStrollEvent = new GoforStrollEvent();
                                }
                                goforStrollEvent.setType(0);
                                // Type 0 means the bookshelf (see the comment in the type-3
                                // branch), and current page 2 goes with it.
                                goforStrollEvent.setCurrentPage(2);
                                EventBus.getDefault().post(goforStrollEvent);
                                LinkedList<Activity> activityList = SolvovexBookApplication.getInstance().getActivityList();
                                if ((null != activityList) && (!activityList.isEmpty())) {
                                    // After the event is posted, each activity in the
                                    // application's activity list is finished; any exception here
                                    // is printed and ignored.
                                    for (int i = 0; i < activityList.size(); i++) {
                                        activityList.get(i).finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (mScoreTaskListDTO.getTaskType() == 3) {
                            SolvovexBookApplication.getInstance().fluxSolvovex(title, "去看书", "精选_精选", 200, 7, "", "", 0, 0, 0);
                            // This branch uses a fresh local event that shadows the field, with
                            // type 1 for the featured page.
                            GoforStrollEvent goforStrollEvent = new GoforStrollEvent();
                            //Type;0  去书架， 1去精选
                            goforStrollEvent.setType(1);
                            EventBus.getDefault().post(goforStrollEvent);
                            // Instead of finishing only itself, this delegates to the application,
                            // which closes the other activities.
                            SolvovexBookApplication.getInstance().removeAndFinishMainOtherActivity();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }));

        // Goods are shown two per row; each row is bound by the convert method below.
        recyclerView.setLayoutManager(new GridLayoutManager(AppUtils.getContext(), 2));
        recyclerView.setHasFixedSize(true);
        mGoodsAdapter = new BaseQuickAdapter<ScoreGoodsListBean.ProductListDTO, BaseViewHolder>
                (R.layout.item_reward_shop_goods, mGoodsList) {
            @Override
            protected void convert(BaseViewHolder helper, ScoreGoodsListBean.ProductListDTO item) {
                ImageView reward_shop_8 = helper.getView(R.id.reward_shop_8);
                ImageView reward_shop_9 = helper.getView(R.id.reward_shop_9);

                ShapeLinearLayout sll_item = helper.getView(R.id.sll_item);
                LinearLayout linear_czq = helper.getView(R.id.linear_czq);

                ImageView iv_goods = helper.getView(R.id.iv_goods);

                TextView tv_jifen = helper.getView(R.id.tv_jifen);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_stock = helper.getView(R.id.tv_stock);
                TextView tv_center = helper.getView(R.id.tv_center);
                TextView tv_coupon_type = helper.getView(R.id.tv_coupon_type);
                TextView tv_coupon_price = helper.getView(R.id.tv_coupon_price);
                TextView tv_coupon_price_flag = helper.getView(R.id.tv_coupon_price_flag);
                TextView tv_coupon_give = helper.getView(R.id.tv_coupon_give);
                TextView tv_exchange_number = helper.getView(R.id.tv_exchange_number);
                LinearLayout ll_goods_number = helper.getView(R.id.ll_goods_number);
                ImageView iv_number_minus = helper.getView(R.id.iv_number_minus);
                TextView tv_choice_number = helper.getView(R.id.tv_choice_number);
                ImageView iv_number_add = helper.getView(R.id.iv_number_add);
                TextView tv_jifen_unit = helper.getView(R.id.tv_jifen_unit);
                // Clears any image left by a recycled row before the branch below decides whether
                // the goods icon is shown.
                iv_goods.setBackgroundResource(0);
                // Product ids 4, 6, 7 and 8 use the recharge-coupon layout: the coupon panel is
                // shown, the quantity controls are hidden, and the points shown are the unit price
                // with no multiplication.
                if (item.getProductID() == 4 || item.getProductID() == 6 || item.getProductID() == 7 || item.getProductID() == 8) {
                    gone(tv_center, iv_goods);
                    visible(linear_czq);
                    tv_coupon_type.setText("充\n值\n券");
                    // The coupon face shows the VIP point value of the item.
                    tv_coupon_price.setText(item.getVipPoint() + "");
                    tv_coupon_price_flag.setText("VIP点");

                    int bonus = item.getCondition();

                    //来源模式
                    if (newpagefrom == 1) {
                        if (bonus == 100) {
                            bonus = 99;
                        } else if (bonus == 200) {
                            bonus = 199;
                        } else if (bonus == 500) {
                            bonus = 499;
                        } else if (bonus == 1000) {
                            bonus = 998;
                        } else if (bonus == 2000) {
                            bonus = 1999;
                        } else if (bonus == 5000) {
                            bonus = 4999;
                        } else if (bonus == 10000) {
                            bonus = 9999;
                        }
                    }

                    // For example, a condition of 500 with newpagefrom 1 reads 充499元赠送.
                    tv_coupon_give.setText("充" + bonus + "元赠送");
                    visible(tv_exchange_number);
                    gone(ll_goods_number);
                    gone(tv_jifen_unit);
                    // The points unit label stays hidden on coupon rows, because only the unit
                    // price is shown.
                    tv_jifen.setText(item.getUsePoint() + "");
                } else {
                    // The coupon texts are blanked so that a recycled row that last showed a
                    // coupon does not keep its text.
                    gone(linear_czq);
                    visible(iv_goods);
                    visible(tv_center);
                    gone(tv_exchange_number);
                    visible(ll_goods_number);
                    tv_coupon_type.setText("");
                    tv_coupon_price.setText("");
                    tv_coupon_price_flag.setText("");
                    tv_coupon_give.setText("");

                    iv_goods.setBackgroundResource(R.drawable.reward_shop_11);
                    // Ids 0, 1, 2, 3 and 5 label the flower, review, monthly, update-request and
                    // tip tickets; the label is set from the id rather than from the product name.
                    if (item.getProductID() == 0) {
                        tv_center.setText("鲜花票");
                    } else if (item.getProductID() == 1) {
                        tv_center.setText("评价票");
                    } else if (item.getProductID() == 2) {
                        tv_center.setText("月票");
                    } else if (item.getProductID() == 3) {
                        tv_center.setText("催更票");
                    } else if (item.getProductID() == 5) {
                        tv_center.setText("打赏券");
                    }
                    tv_choice_number.setText(item.getLocalProductCount() + "");
                    //选择件数乘以1件商品所需积分
                    double mul = BigDecimalUtil.mul(item.getUsePoint(), item.getLocalProductCount());
                    // Only totals strictly above 10000 are passed to BigDecimalUtil.div with 10000
                    // and 2, and the unit label is shown. For example, 3000×5=15000 takes this
                    // path, while 2000×5=10000 prints 10000 as an integer.
                    if (mul > 10000) {
                        tv_jifen.setText(BigDecimalUtil.div(mul, 10000, 2) + "");
                        visible(tv_jifen_unit);
                    } else {
                        tv_jifen.setText((int) mul + "");
                        gone(tv_jifen_unit);
                    }

                    // The quantity controls get child-click registration only on non-coupon rows,
                    // which matches the coupon branch hiding them.
                    helper.addOnClickListener(R.id.iv_number_minus);
                    helper.addOnClickListener(R.id.iv_number_add);
                    helper.addOnClickListener(R.id.tv_choice_number);
                }

                // The product name is Base64-decoded on each bind; the stock is shown as received.
                tv_name.setText(Base64Utils.getFromBASE64(item.getProductName()) + "");
                tv_stock.setText("库存：" + item.getStock());

                // The exchange button is registered for every row, coupon or not.
                helper.addOnClickListener(R.id.tv_exchange);

                //夜间模式
                NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout_Stroke(nightMode, R.color.white, R.color.color_2d2d2d, R.color.color_ebebeb, R.color.color_666666, sll_item);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name, tv_exchange_number);
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.reward_shop_8, R.mipmap.reward_shop_8_ah, reward_shop_8);
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.reward_shop_9, R.mipmap.reward_shop_9_ah, reward_shop_9);
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.reward_shop_14, R.mipmap.reward_shop_14_ah, iv_number_minus);
            }

        };
        //创建并设置Adapter
        recyclerView.setAdapter(mGoodsAdapter);
        // Handles four child views: exchange, plus, minus and the quantity text that opens the
        // number dialog. The extra arguments 200 and an IAgain callback are handed to
        // HookDoubleItemChildClick.
        mGoodsAdapter.setOnItemChildClickListener(new HookDoubleItemChildClick(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Exchange requires a network connection and a logged-in user; otherwise it shows
                // a toast or opens login instead of the confirmation dialog.
                if (view.getId() == R.id.tv_exchange) {//去兑换
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    } else {
                        ScoreGoodsListBean.ProductListDTO item = (ScoreGoodsListBean.ProductListDTO) adapter.getItem(position);
                        // The coupon confirmation quotes the unit price only, but still passes the
                        // item's local count on to the exchange request.
                        if (item.getProductID() == 4 || item.getProductID() == 6 || item.getProductID() == 7 || item.getProductID() == 8) {
                            showLoginDialog(item.getProductID(), item.getLocalProductCount(), "是否使用" + item.getUsePoint() + "积分兑换充值券？", "充值券");

                            // The fourth number passed to fluxSolvovex is the row position plus 3,
                            // so the first row reports 3.
                            SolvovexBookApplication.getInstance().fluxSolvovex(title, "兑换", "充值券", 300, position + 3, "", "", 0, 0, 0);
                        } else {
                            //选择件数乘以1件商品所需积分
                            double mul = BigDecimalUtil.mul(item.getUsePoint(), item.getLocalProductCount());

                            String jifen_c = "";
                            // Uses the same threshold as convert, but adds the 万 suffix to the
                            // text. For example, 15000 points becomes the BigDecimalUtil.div
                            // result followed by 万.
                            if (mul > 10000) {
                                jifen_c += BigDecimalUtil.div(mul, 10000, 2) + "万";
                            } else {
                                jifen_c += (int) mul + "";
                            }

                            // Each product id gets its own confirmation text and fluxSolvovex
                            // label; an id outside 0, 1, 2, 3 and 5 shows no dialog at all.
                            if (item.getProductID() == 0) {
                                showLoginDialog(item.getProductID(), item.getLocalProductCount(), "是否使用" + jifen_c + "积分兑换" + item.getLocalProductCount() + "张鲜花票？", "鲜花");
                                SolvovexBookApplication.getInstance().fluxSolvovex(title, "兑换", "鲜花", 300, position + 3, "", "", 0, 0, 0);
                            } else if (item.getProductID() == 1) {
                                showLoginDialog(item.getProductID(), item.getLocalProductCount(), "是否使用" + jifen_c + "积分兑换" + item.getLocalProductCount() + "张评价票？", "评价票");
                                SolvovexBookApplication.getInstance().fluxSolvovex(title, "兑换", "评价票", 300, position + 3, "", "", 0, 0, 0);
                            } else if (item.getProductID() == 2) {
                                showLoginDialog(item.getProductID(), item.getLocalProductCount(), "是否使用" + jifen_c + "积分兑换" + item.getLocalProductCount() + "张月票？", "月票");
                                SolvovexBookApplication.getInstance().fluxSolvovex(title, "兑换", "月票", 300, position + 3, "", "", 0, 0, 0);
                            } else if (item.getProductID() == 3) {
                                showLoginDialog(item.getProductID(), item.getLocalProductCount(), "是否使用" + jifen_c + "积分兑换" + item.getLocalProductCount() + "张催更票？", "催更票");
                                SolvovexBookApplication.getInstance().fluxSolvovex(title, "兑换", "催更票", 300, position + 3, "", "", 0, 0, 0);
                            } else if (item.getProductID() == 5) {
                                showLoginDialog(item.getProductID(), item.getLocalProductCount(), "是否使用" + jifen_c + "积分兑换" + item.getLocalProductCount() + "张打赏券？", "打赏卷");
                                SolvovexBookApplication.getInstance().fluxSolvovex(title, "兑换", "打赏卷", 300, position + 3, "", "", 0, 0, 0);
                            }
                        }
                    }
                } else if (view.getId() == R.id.iv_number_add) { //购买数量加号
                    ScoreGoodsListBean.ProductListDTO item = (ScoreGoodsListBean.ProductListDTO) adapter.getItem(position);
                    int localProductCount = item.getLocalProductCount();
                    int limitCount = item.getLimitCount();
                    if (localProductCount < limitCount) {
                        item.setLocalProductCount(localProductCount + 1);
                        // Rebinding the rows recomputes the points total shown for the new count.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort("最多只能买" + limitCount + "件哦！");
                    }
                } else if (view.getId() == R.id.iv_number_minus) { //购买数量减号
                    // The minus button never goes below 1; at 1 it does nothing and shows no
                    // message.
                    ScoreGoodsListBean.ProductListDTO item = (ScoreGoodsListBean.ProductListDTO) adapter.getItem(position);
                    int localProductCount = item.getLocalProductCount();
                    if (localProductCount > 1) {
                        item.setLocalProductCount(localProductCount - 1);
                        adapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.tv_choice_number) { //输入购买数量
                    // Opens the number-input dialog seeded with the current count and limit; any
                    // exception it throws is swallowed, so the tap simply has no effect.
                    ScoreGoodsListBean.ProductListDTO item = (ScoreGoodsListBean.ProductListDTO) adapter.getItem(position);
                    try {
                        showGoodsNumberDialog(RewardShopActivity.this, item.getLimitCount(), item.getLocalProductCount(), position);
                    } catch (Exception ignored) {
                    }
                }
            }
        }, 200, new HookDoubleItemChildClick.IAgain() {
            @Override
            public void onAgain(BaseQuickAdapter adapter, View view, int position) {

            }
        }));

        //全部商品
        stvAll.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the all-goods tab: exchangeType is set to 0 before the request, so a
                // later pull-to-refresh reloads the same tab.
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "全部商品", "全部商品", 300, 1, "", "", 0, 0, 0);
                exchangeType = 0;
                // The selected tab's stroke is rebuilt from its shape drawable builder and then
                // set as the background.
                Drawable drawable = stvAll.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_FD680A)).buildBackgroundDrawable();
                stvAll.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_FD680A));
                stvAll.setBackground(drawable);

                Drawable drawable2 = stvCanExchange.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(AppUtils.getContext(), R.color.transparent)).buildBackgroundDrawable();
                stvCanExchange.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                stvCanExchange.setBackground(drawable2);

                //全部积分商品
                presenter.getScoreFunPageGoods(2, exchangeType);
            }
        }));

        //我能兑换商品
        stvCanExchange.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "我能兑换商品", "我能兑换商品", 300, 2, "", "", 0, 0, 0);
                // Selects the can-redeem tab with exchangeType 1; the styling is the mirror image
                // of the all-goods tab.
                exchangeType = 1;
                Drawable drawable = stvAll.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(AppUtils.getContext(), R.color.transparent)).buildBackgroundDrawable();
                stvAll.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
                stvAll.setBackground(drawable);

                Drawable drawable2 = stvCanExchange.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_FD680A)).buildBackgroundDrawable();
                stvCanExchange.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_FD680A));
                stvCanExchange.setBackground(drawable2);
                //我能兑换的积分商品
                presenter.getScoreFunPageGoods(2, exchangeType);
            }
        }));

        //不需要加载更多
        refreshLayout.setEnableLoadMore(false);
        // A pull-to-refresh reloads the task page and the goods page for the current tab.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is finished before the network check, so it stops even
                // when the device is offline and nothing is requested.
                refreshLayout.finishRefresh();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Only the request is made here; the task list changes once setTaskList receives
                // data.
                presenter.getScoreFunPage(1);

                //积分商品列表
                presenter.getScoreFunPageGoods(2, exchangeType);
                // fluxSolvovex is called only when the requests were actually sent.
                SolvovexBookApplication.getInstance().fluxSolvovex(title, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });

        //初始化加载数据(每日任务列表信息)
        presenter.getScoreFunPage(1);
        //积分商品列表
        presenter.getScoreFunPageGoods(2, exchangeType);

    }

    /**
     * Adds nothing to the base handling of response codes.
     */
    @Override
    public void setOnCodeError(BaseResponse value) {
        super.setOnCodeError(value);

    }

    /**
     * Adds nothing to the base handling of errors.
     */
    @Override
    public void setOnError(int respoCode, String msg) {
        super.setOnError(respoCode, msg);

    }

    /**
     * Applies the task page: it shows the points, handles the announcement and rebuilds the
     * visible task slice. A null data object changes nothing.
     */
    @Override
    public void setTaskList(ScoreTaskListBean data) {
        if (data != null) {
            tvScore.setText(data.getUserPoints() + "");
            // The latest point total is also stored in the user_points preference, where other
            // code can read it.
            SPUtils.getInstance().put("user_points", data.getUserPoints());
            // With no announcement the banner is hidden; otherwise it is shown unless the user
            // closed it earlier on this screen.
            if (TextUtils.isEmpty(data.getAnnounce())) {
                sllAnnounce.setVisibility(View.GONE);
            } else {
                if (!isCloseAnnounce) {
                    sllAnnounce.setVisibility(View.VISIBLE);
                } else {
                    sllAnnounce.setVisibility(View.GONE);
                }
                // The text is updated even while the banner is hidden.
                tvAnnounce.setText(Base64Utils.getFromBASE64(data.getAnnounce()));
            }
            // Both lists are emptied first, so a null task list from the server leaves the task
            // section empty rather than stale.
            mTaskList.clear();
            mTempAllTaskList.clear();
            if (data.getScoreTaskList() != null) {
                mTempAllTaskList.addAll(data.getScoreTaskList());
                // The more-tasks row appears only for three or more tasks, and the current
                // expanded state is kept across refreshes. For example, five tasks collapsed show
                // the first two.
                if (mTempAllTaskList.size() > 2) {
                    visible(llMoreTask);
                    if (isAllTaskStatus) {
                        mTaskList.addAll(mTempAllTaskList);
                    } else {
                        mTaskList.addAll(mTempAllTaskList.subList(0, 2));
                    }
                } else {
                    gone(llMoreTask);
                    mTaskList.addAll(mTempAllTaskList);
                }
            }
            mTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the goods only when both the bean and its product list are present; otherwise the
     * grid keeps the goods it already shows.
     */
    @Override
    public void setShopGoods(ScoreGoodsListBean bean) {
        if (bean != null && bean.getProductList() != null) {
            mGoodsList.clear();
            mGoodsList.addAll(bean.getProductList());
            mGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After an exchange, both pages are requested again so that the points and stock shown are
     * current, and the Base64-decoded result message is shown as a toast.
     */
    @Override
    public void setExchangeGoods(String data) {
        //刷新两个接口
        presenter.getScoreFunPage(1);
        presenter.getScoreFunPageGoods(2, exchangeType);
        //积分兑换结果信息
        ToastUtils.showShort(Base64Utils.getFromBASE64(data));
    }

    //创建一个Builder
    MessageDialog.Builder builder = null;

    /**
     * 兑换确认提示
     *
     * @param title
     */
    private void showLoginDialog(int tid, int count, String title, String channelSub) {

        // The dialog builder is created once and reused; each call sets the message and a new
        // listener, so the product id and count belong to the latest call.
        if (builder == null) {
            builder = showMessageDialog();
        }
        builder.setTitle(getString(R.string.tips))
                .setMessage(title)
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The confirm handler sends the exchange request with the id and count
                        // captured at the moment the dialog was opened.
                        presenter.getScoreFunPageExchange(3, tid, count);

                        // The title parameter holds the dialog message, so the page title has to
                        // be read through RewardShopActivity.this.title.
                        SolvovexBookApplication.getInstance().fluxSolvovex(RewardShopActivity.this.title, "确定", channelSub, 400, 2, "", "", 0, 0, 0);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex(RewardShopActivity.this.title, "取消", channelSub, 400, 1, "", "", 0, 0, 0);
                    }
                }).show();
    }

    //输入购买数量
    private void showGoodsNumberDialog(Activity activity, int limitCount, int localProductCount, int position) {

        // Inflated with no parent, because the view becomes the content view of the dialog built
        // below.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.xpop_dialog_number_edit, null);
        EditText et_number = contentView.findViewById(R.id.et_number);
        TextView tv_number_add = contentView.findViewById(R.id.tv_number_add);
        TextView tv_number_minus = contentView.findViewById(R.id.tv_number_minus);

        tv_number_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Plus in the dialog: empty text becomes 1; otherwise the number goes up by
                    // one only if the result stays within limitCount.
                    if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
                        et_number.setText("1");
                    } else {
                        int number = Integer.parseInt(et_number.getText().toString().trim());

                        number = number + 1;
                        if (number > limitCount) {
                            ToastUtils.showShort("最多只能买" + limitCount + "件哦！");
                            return;
                        } else {
                            et_number.setText(number + "");
                        }
                    }
                } catch (Exception e) {
                    // Text that cannot be parsed, such as a number too large for an int, resets to
                    // 1.
                    et_number.setText("1");
                }

            }
        });

        // Minus in the dialog stops at 1, so 1 stays 1 with no message; empty or unparsable text
        // becomes 1.
        tv_number_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
                        et_number.setText("1");
                    } else {
                        int number = Integer.parseInt(et_number.getText().toString().trim());
                        number = number - 1;
                        if (number < 1) {
                            return;
                        } else {
                            et_number.setText(number + "");
                        }
                    }
                } catch (Exception e) {
                    et_number.setText("1");
                }

            }
        });

        // Keeps the typed text between 1 and limitCount. Each correction calls setText, which runs
        // this watcher again; that stops once the text is within range.
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制输入数量在 1 ~ limitCount 之间
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // Moves the cursor to the end so that typing continues after any text that
                        // was replaced.
                        et_number.setSelection(s.length());

                        // When limitCount is below 1, the only value allowed is 1.
                        if (limitCount < 1) {
                            if (!"1".equals(s.toString())) {
                                et_number.setText(1 + "");
                            }
                            return;
                        }

                        // A leading zero resets the value to 1, so both 0 and 05 become 1.
                        if ("0".equals(String.valueOf(s.charAt(0)))) {
                            et_number.setText(1 + "");
                        } else {
                            int number = Integer.parseInt(s.toString());
                            if (number < 1) {
                                et_number.setText(1 + "");
                            }
                            // An entry above the limit is cut back to it with a toast. For
                            // example, with limit 5, typing 12 becomes 5.
                            if (number > limitCount) {
                                et_number.setText(limitCount + "");
                                ToastUtils.showShort("最多只能买" + limitCount + "件哦！");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Input that cannot be parsed as an int resets to 1.
                    et_number.setText(1 + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The initial value is set after the watcher is attached, so a stored count above the
        // limit is clamped as soon as the dialog opens.
        et_number.setText(localProductCount + "");

        // Cancel only closes the dialog; confirm writes the count back to the item at the given
        // position.
        BaseDialog.Builder builder = new BaseDialog.Builder<>(activity)
                .setContentView(contentView)
                .setAnimStyle(0)
                .setOnClickListener(R.id.stv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.stv_confirm, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        // Empty input keeps the dialog open with a toast instead of saving
                        // anything.
                        if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
                            ToastUtils.showShortSafe("请输入购买数量");
                        } else {
                            //设置下本地数量
                            ScoreGoodsListBean.ProductListDTO dto = mGoodsList.get(position);
                            // Only this row is rebound, which recomputes its points total from the
                            // new count.
                            if (dto != null) {
                                dto.setLocalProductCount(Integer.parseInt(et_number.getText().toString()));
                                if (mGoodsAdapter != null) {
                                    mGoodsAdapter.notifyItemChanged(position);
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {

                        // Returning false leaves key events unconsumed, so back and other keys
                        // keep their normal behaviour.
                        return false;
                    }
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // The soft keyboard is requested 200 ms after the dialog appears, after
                        // the dialog has had time to show.
                        HandlerAction.HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(et_number);
                            }
                        }, 200);
                    }
                });
        builder.show();
    }

    @Override
    protected void nightModeChange() {
        // Rereads the night-mode setting, recolours the fixed views, and then rebinds both lists
        // so that their rows pick up the new colours.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_F4F5F9, R.color.color_0e0e0e, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.reward_shop_17, R.mipmap.reward_shop_17_ah, ivHeadBg);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, llJifen1, llJifen2);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvJifen3);
        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.white, R.color.color_2d2d2d, stvAll, stvCanExchange);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.shadow, R.mipmap.shadow_ah, viewShadow);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.reward_shop_16, R.mipmap.reward_shop_16_ah, stateBar);
        // The adapters can still be null if this runs before initView has built them.
        if (mTaskAdapter != null) {
            mTaskAdapter.notifyDataSetChanged();
        }
        if (mGoodsAdapter != null) {
            mGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutID() {
        // Layout inflated for this screen; every view bound above must exist in it.
        return R.layout.activity_reward_shop;
    }


}
