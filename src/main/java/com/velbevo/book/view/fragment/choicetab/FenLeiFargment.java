/*
 * Shows a list of categories inside a pull-to-refresh container, and swaps in an offline or empty
 * panel when loading fails. KindPresenter fetches the data: fetchData, every pull and every retry
 * call its getType. Results come back through the IKindView callbacks setKindData, setOnError and
 * setOnCodeError, which stop the refresh animation and switch between the list and the panel. path
 * and preTitle are set from outside and read when the presenter and views are set up. Day or night
 * backgrounds are applied at the end of view setup.
 */
package com.velbevo.book.view.fragment.choicetab;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.KindPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.choice.KindActivityAdapter;
import com.velbevo.book.view.iview.IKindView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class FenLeiFargment extends SolvovexBaseViewPagerFragment<IKindView, KindPresenter> implements IKindView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * The layout's recyclerView id is bound to this field, which holds the category list.
     */
    @BindView(R.id.recyclerView)
    RecyclerView rl_type1;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;
    protected String fragmentTitle;
    /**
     * Stays true until the first pull-to-refresh, which reads it and clears it to choose the
     * request type.
     */
    boolean defaultTag = true;
    /**
     * Handed to the presenter as its URL in initView, so it has to be set before the view is
     * built.
     */
    protected String path;
    KindActivityAdapter kindActivityAdapter;

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * Passed to the presenter, the adapter and the refresh report. When it is empty, initPresenter
     * falls back to getTitle().
     */
    private String preTitle;

    /**
     * Creates a separate fragment whose arguments hold only the assortment page string under
     * "key_args_name". The returned instance has no path, preTitle or title, so the caller must
     * set those.
     */
    public FenLeiFargment newInstance() {
        Bundle args = new Bundle();
        args.putString("key_args_name", AppUtils.getContext().getString(R.string.assortment_page));
        FenLeiFargment fragment = new FenLeiFargment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        // Returns "" instead of null, so initPresenter never passes a null title.
        return TextUtils.isEmpty(fragmentTitle) ? "" : fragmentTitle;
    }

    public void setTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {

        // A skin drawable with this name is used when available. The bundled resource of the same
        // name serves only when the skin lookup returns null.
        Drawable skinDrawableByName = SkinThemeHelp.getInstance().getSkinDrawableByName("skin_shape_corner_solid_ffffff_5");
        if (skinDrawableByName != null) {
            refreshLayout.setBackground(skinDrawableByName);
        } else {
            refreshLayout.setBackgroundResource(R.drawable.skin_shape_corner_solid_ffffff_5);
        }
        presenter.setUrl(path);
        // Only pull-down refresh is enabled; this layout offers no load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 第一次刷新用 0，之后用 1
                int type;
                // Example: fetchData sends 0 without touching this flag. The first pull after it
                // therefore still sends 0, and every later pull sends 1.
                if (defaultTag) {
                    type = 0;
                    defaultTag = false;
                } else {
                    type = 1;
                }
                presenter.getType(type, true);
                // Reports the refresh through the application instance with preTitle and fixed
                // arguments, once on every pull.
                SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });
        // While no data has arrived, the adapter is still null, so only the two container
        // backgrounds change.
        nightModeChange_new();
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fen_lei;
    }

    @Override
    protected KindPresenter initPresenter() {
        // preTitle takes priority over the title; when both are empty, the presenter receives "".
        if (!TextUtils.isEmpty(preTitle)) {
            return new KindPresenter(preTitle);
        } else {
            return new KindPresenter(getTitle());
        }
    }

    @Override
    public void fetchData() {
        // Before the views are bound, refreshLayout is null and no request is made.
        if (refreshLayout != null) {
            // The refresh listener does not fire here, so the request is issued directly with type
            // 0.
            refreshLayout.autoRefreshAnimationOnly();//只显示刷新动画
            presenter.getType(0, true);
        }
    }

    @Override
    public void setKindData(KindBean kindBeans) {
        // Both animations are stopped even though load-more is disabled, so no spinner is left
        // running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The layout manager and adapter are created once, on the first result; later results only
        // replace the adapter's data. Both are built with the context from AppUtils rather than
        // the fragment.
        if (kindActivityAdapter == null) {
            rl_type1.setLayoutManager(new WrapContentLinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.VERTICAL, false));
            kindActivityAdapter = new KindActivityAdapter(AppUtils.getContext(), true, preTitle, 100, kindBeans);
            rl_type1.setAdapter(kindActivityAdapter);
        } else {
            kindActivityAdapter.setKindBeanList(kindBeans);
        }
        // Any successful response shows the list and hides the panel.
        dealWeithNoData(true);

    }

    @Override
    public void setOnError(int code, String msg) {
        ToastUtils.showShort(msg);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The list is replaced by the offline or empty panel that dealWeithNoData chooses.
        dealWeithNoData(false);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // The server message is passed through Base64Utils.getFromBASE64 before it is shown.
        // Unlike setOnError, this leaves the list and panel at their current visibility.
        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * true shows the list. false shows the panel: an offline text and image when there is no
     * connection, otherwise an empty-data text and image, both with the same retry label.
     */
    public void dealWeithNoData(boolean result) {
        if (result) {
            noDataLy.setVisibility(View.GONE);
            rl_type1.setVisibility(View.VISIBLE);
        } else {
            //设置标题 内容
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                rl_type1.setVisibility(View.GONE);
            } else {
                textHint.setText(R.string.text10259);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.empty_data);
                noDataLy.setVisibility(View.VISIBLE);
                rl_type1.setVisibility(View.GONE);
            }
        }
        // The retry listener is replaced on every call and is wrapped in HookDoubleClick. Without
        // a connection, a click only shows a toast. Otherwise autoRefresh runs the pull listener
        // from initView, so the request type still follows defaultTag.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Shortens the rebound animation to 10 ms before the refresh starts; the value
                // stays set for later pulls as well.
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after setKindData has run, so it is released only when present.
        if (kindActivityAdapter != null) {
            kindActivityAdapter.destory();
        }
    }

    private boolean nightMode;

    public void nightModeChange_new() {
        // The night flag is read from ReadSettingManager's reading settings on each call.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_0e0e0e_5, linearLayout);
        // As in initView, the refresh container's day background is looked up by skin name, with a
        // bundled night drawable as the alternative.
        NightModeResource.getInstance().setBackground_skin(nightMode, "skin_shape_corner_solid_ffffff_5", R.drawable.skin_shape_corner_solid_ffffff_5_night, refreshLayout);
        if (kindActivityAdapter != null) {
            kindActivityAdapter.setNightMode();
        }
    }
}
