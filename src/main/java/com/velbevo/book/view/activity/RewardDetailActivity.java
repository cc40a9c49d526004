/*
 * Shows the signed-in user's invite reward records and total cash, and lets the user share a
 * generated invite poster. The presenter is built with the preTitle extra, and initView binds the
 * adapter to mRewardList before the first request; the presenter then reports back through
 * getShareUMIDPageSuccess, which refills that same list. The invite button runs gotoInviteBottom,
 * which checks the network and the login, renders llSharePoster to a PNG once per umid path, and
 * opens the share dialog only when that file is non-empty. A login event reloads the umid and the
 * poster path, then triggers a refresh that requests the list again.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.CustomInviteBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.ShareUMIDPageBeanNew;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.BitmapUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.presenter.InviteFriendsSubPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IInviteFriendsSubView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDetailActivity extends SolvovexBaseActivity<IInviteFriendsSubView, InviteFriendsSubPresenter> implements IInviteFriendsSubView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_vip_dot)
    TextView tvVipDot;
    @BindView(R.id.iv_invite_more)
    ImageView ivInviteMore;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_welcome_code_poster)
    TextView tvWelcomeCodePoster;//分享海报生成
    /**
     * Container that createBitmp renders to a bitmap, so whatever it shows, including the code
     * text set in setInviteUmid, ends up in the shared poster.
     */
    @BindView(R.id.ll_share_poster)
    LinearLayout llSharePoster;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds mRewardList itself rather than a copy, so every change to that list must
     * be followed by notifyDataSetChanged.
     */
    private BaseQuickAdapter<ShareUMIDPageBeanNew.ListDTO, BaseViewHolder> mAdapter;
    private List<ShareUMIDPageBeanNew.ListDTO> mRewardList;
    /**
     * Full file path of the poster PNG, not the id itself; it stays null while no user name is
     * stored.
     */
    private String solvovex_invite_umid;
    private String umId;
    private String preTitle;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets non-activity contexts launch the screen; a launch failure is
     * only logged, so the caller is never told.
     */
    public static void start(Context context, String preTitle) {
        try {
            Intent intent = new Intent(context, RewardDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("RewardDetailActivity start error ： " + e);
        }
    }

    /**
     * Opting in to event bus registration is what lets onTableChangeEvent receive login events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // getString returns null when the extra is absent, and that null is what the presenter
        // then receives.
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public void initView() {
        // Must exist before the adapter below is created, because the adapter keeps this exact
        // list.
        mRewardList = new ArrayList<>();
        GlideUtil.loadLocalImage(this, R.mipmap.welcome_bg, ivBg);
        headerTitleTv.setText(getString(R.string.text20051));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("奖励详情", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        // Only pull-to-refresh is offered; the request fetches a single page, so there is nothing
        // further to load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is stopped at once instead of waiting for the response, so an
                // offline refresh just ends with a toast and sends no request.
                refreshLayout.finishRefresh();
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                getRewardDetail();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<ShareUMIDPageBeanNew.ListDTO, BaseViewHolder>(R.layout.item_welcome_reward, mRewardList) {

            @Override
            protected void convert(BaseViewHolder holder, ShareUMIDPageBeanNew.ListDTO dto) {
                ShapeTextView stv_is_get = holder.getView(R.id.stv_is_get);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_date = holder.getView(R.id.tv_date);
                TextView tv_sub_title = holder.getView(R.id.tv_sub_title);
                TextView tv_vip = holder.getView(R.id.tv_vip);
                TextView tv_vip_is_get = holder.getView(R.id.tv_vip_is_get);

                // The stored comment is passed through Base64Utils.getFromBASE64 before display,
                // and the empty-string prefix turns any result into text.
                tv_title.setText("" + Base64Utils.getFromBASE64(dto.getComment()));
                tv_date.setText(dto.getDatetime() + "");
                // The pay amount is placed inside fixed text; for example, getMoney4Pay 30 shows
                // 30 within that sentence.
                tv_sub_title.setText("成功注册并充值" + dto.getMoney4Pay() + "元");
                // A cash value of 5 is shown as "+5".
                tv_vip.setText("+" + dto.getCash());
                // Only a hasgot of exactly 1 hides the badge and uses color_333333; 0 or any other
                // value shows the badge and uses color_ff5252 on both amount fields.
                if (dto.getHasgot() != 1) {
                    stv_is_get.setVisibility(View.VISIBLE);
                    tv_vip.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                    tv_vip_is_get.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
                } else {
                    stv_is_get.setVisibility(View.GONE);
                    tv_vip.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                    tv_vip_is_get.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        // The click handler is wrapped in HookDoubleClick rather than being set directly on the
        // view.
        ivInviteMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoInviteBottom();
            }
        }));

        // Loads the invite path before the first request so that the poster text is ready if the
        // user taps invite right away.
        setInviteUmid();
        getRewardDetail();

    }

    /**
     * The code text and poster path are set only when a user name exists. Otherwise
     * solvovex_invite_umid stays null until a login event, and gotoInviteBottom stops with a toast. For umid "abc" the
     * file is solvovex_invite_abc.png under Constants.FILES_PATH.
     */
    private void setInviteUmid() {
        if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            umId = UserInfoWrapper.getInstance().getUmid();
            tvWelcomeCodePoster.setText(umId);
            solvovex_invite_umid = Constants.FILES_PATH + File.separator + "solvovex_invite_" + umId + ".png";
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_reward_detail;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public InviteFriendsSubPresenter initPresenter() {
        return new InviteFriendsSubPresenter(getThisClassName(), preTitle);
    }

    /**
     * The result is delivered asynchronously to getShareUMIDPageSuccess, or to setOnError or
     * setOnCodeError on failure.
     */
    private void getRewardDetail() {
        presenter.getShareUMIDPage(15);
    }

    @Override
    public void setOnCodeError(BaseResponse error) {
        super.setOnCodeError(error);
    }

    @Override
    public void setOnError(int requestCode, String error) {
        super.setOnError(requestCode, error);
    }

    @Override
    public void getShareUMIDPageSuccess(ShareUMIDPageBeanNew shareUMIDPageBeanNew, int userId) {
        // An empty list clears old rows and shows the no-data layout. A null bean shows the
        // no-data layout but leaves earlier rows in the adapter. The total cash is
        // updated whenever the bean is non-null.
        if (shareUMIDPageBeanNew != null) {
            // The total is written even when the list is empty; a null cash value shows as "null".
            tvVipDot.setText(shareUMIDPageBeanNew.getCash()+"");
            if (shareUMIDPageBeanNew.getList() != null && shareUMIDPageBeanNew.getList().size() > 0) {
                rlNoData.setVisibility(View.GONE);
                mRewardList.clear();
                mRewardList.addAll(shareUMIDPageBeanNew.getList());
                mAdapter.notifyDataSetChanged();
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                mRewardList.clear();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: network, then login, then the poster path. Only then is the poster
     * written, and the dialog opens only if the file ends up non-empty, so a failed render shows
     * nothing.
     */
    private void gotoInviteBottom() {

        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            showLoginDialog();
        } else {
            // Covers a logged-in user whose login event has not yet refreshed the path.
            if (TextUtils.isEmpty(solvovex_invite_umid)) {
                ToastUtils.showShort("获取邀请码失败！");
                return;
            }
            createBitmp();
            File file = new File(solvovex_invite_umid);
            if (FileUtils.getDirSize(file) > 0) {
                CustomInviteBaseDialog.getInstance().showNew(this, solvovex_invite_umid, "奖励详情", "邀请更多好友", 300);
                SolvovexBookApplication.getInstance().fluxSolvovex("奖励详情", "邀请更多好友", "分享", 200, 1, "", "", 0, 0, 0);
            }

        }
    }

    /**
     * A non-empty file at the path is reused as it is, so the poster is rendered once per umid and
     * later view changes are not redrawn into it. A null bitmap, or any write error, leaves no
     * file, which gotoInviteBottom then treats as nothing to share.
     */
    private void createBitmp() {
        try {
            File file = new File(solvovex_invite_umid);
            if (FileUtils.getDirSize(file) > 0) {
                return;
            }
            try {
                Bitmap b = BitmapUtils.getViewBitmap(llSharePoster);
                if (b == null) {
                    return;
                }
                file = new File(solvovex_invite_umid);
                FileOutputStream out = new FileOutputStream(file);
                // PNG output is lossless, so the quality argument of 100 has no effect on the
                // result.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // The bitmap is recycled only after it has been written and the stream closed,
                // because it is not used again.
                b.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on first use and reused for every later login prompt; each prompt sets the title,
     * message and listener again.
     */
    MessageDialog.Builder builder = null;

    /**
     * The message is the nologin format string filled with the login button label; cancel has no
     * action of its own.
     */
    public void showLoginDialog() {
        if (builder == null) {
            builder = showMessageDialog();
        }
        builder.setTitle("")
                .setMessage(String.format(getActivity().getString(R.string.nologin), getString(R.string.bt_login)))
                .setConfirm(getString(R.string.bt_yes)).setCancel(getString(R.string.cancel)).setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                // Completing login there is expected to post LoginToLoadChaptersEvent, which
                // onTableChangeEvent uses to reload this screen.
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            }
        }).show();
    }

    /**
     * A login event triggers autoRefresh, which runs onRefresh and requests the list again. umId
     * and the poster path are set again here when a user name exists. Any exception from
     * the refresh is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(LoginToLoadChaptersEvent data) {
        try {
            setInviteUmid();
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }
}
