/*
 * Shows books for up to four categories on a bookshelf tab, with pull-to-refresh. fetchData sets
 * up the list and the refresh listener. getHttpDate then builds a query from the saved category
 * list, padded or replaced by entries from getBoyList, and hands it to the presenter. The
 * presenter answers through setBookBeanList, setOnCodeError or setOnError, and each of these first
 * ends the refresh animation. EventBus events redraw the adapter.
 */
package com.velbevo.book.view.fragment.bookshelftab;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.bean.LikeBookBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookCityDatas;
import com.velbevo.book.event.LikeKindEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.presenter.LikePresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.bookshelftab.LikeAdapter;
import com.velbevo.book.view.iview.ILikeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeFargment extends SolvovexBaseViewPagerFragment<ILikeView, LikePresenter> implements ILikeView {

    /**
     * Created in fetchData, so it is null until then, and the event handlers check for that.
     */
    private LikeAdapter likeAdapter;

    public LikeFargment() {
    }

    public static LikeFargment newInstance() {
        return new LikeFargment();
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_like;
    }

    Gson gson;
    String tid1;
    String tid2;
    String tid3;
    String tid4;

    /**
     * 创建喜好页的Presenter
     *
     * @return LikePresenter
     */
    @Override
    protected LikePresenter initPresenter() {
        return new LikePresenter("书架_喜好");
    }

    @Override
    public void setBookBeanList(List<LikeBookBean> likeBookBeanList, int type) {
        // Ending the refresh first stops the pull-down indicator once a result arrives.
        refreshLayout.finishRefresh();
        likeAdapter.setBookBeanList(likeBookBeanList);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        refreshLayout.finishRefresh();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
    }

    @Override
    public void setOnError(int code, String errorMsg) {
        refreshLayout.finishRefresh();
        // A null or empty message shows no toast, but the refresh still ends.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(errorMsg);
        }
    }


    @Override
    protected void initView() {

    }

    @Override
    public void fetchData() {
        // Only pull-down refresh is used, and loading more from the bottom is turned off.
        refreshLayout.setEnableLoadMore(false);

        likeAdapter = new LikeAdapter(AppUtils.getContext(), "喜好");
        // The anonymous manager lays out 300 extra pixels beyond the visible area, so rows just
        // off screen are ready before they scroll in.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        // This tells the list that adapter changes never change its own size, which lets it skip a
        // full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(likeAdapter);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no connection the refresh ends at once and no request is sent.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                getHttpDate();
            }
        });
        // Loads once right away, without waiting for a pull.
        getHttpDate();
    }

    private void getHttpDate() {
        // Categories saved under the sex_kind key come first, and boy categories fill in when
        // fewer than four are saved.
        List<KindBean> sexKind = SPUtils.getInstance().getList("sex_kind", KindBean.class);
        String url;
        String name;
        String kindUrl;
        List<KindBean> cKindBeanList = null;

        // When nothing is saved, the first four boy categories are used, and if none can be found
        // no request is sent.
        if (sexKind == null || sexKind.isEmpty()) {
            List<KindBean> boyList = getBoyList();
            if (boyList == null || boyList.isEmpty()) {
                return;
            }
            cKindBeanList = boyList.subList(0, 4);
        } else {
            // The saved list is reversed in place, so the entry saved last is used first. For
            // example, saved A, B becomes B, A, and then boy entries 0 and 1 are appended to make
            // four.
            Collections.reverse(sexKind);
            int size = sexKind.size();
            if (size < 4) {
                List<KindBean> boyList = getBoyList();
                sexKind.addAll(boyList.subList(0, 4 - size));
                cKindBeanList = sexKind;
            } else {
                cKindBeanList = sexKind.subList(0, 4);
            }
        }
        String queryParam = "";
        for (int i = 0; i < cKindBeanList.size(); i++) {
            KindBean kindBean = cKindBeanList.get(i);
            name = kindBean.getName();
            kindUrl = kindBean.getUrl();
            // The tid value is read from each category URL, and when a kind has no URL, string
            // concatenation writes the text null in its place.
            url = !TextUtils.isEmpty(kindUrl) ? NetworkUtil.URLRequest(kindUrl).get("tid") : null;
            // Each kind adds name|tid and a comma, so kinds X and Y with tids 5 and 7 give
            // X|5,Y|7, with the final comma kept.
            queryParam = queryParam + name + "|" + url + ",";
        }
        queryParam = "Xml4Android_rankPage.aspx?k=duobiaoqian&ids=" + queryParam;
        presenter.getLikeBookList(1, queryParam, 1, "书架_喜好");

    }

    //缓存的男生品类为空时，使用内置的品类数据
    private List<KindBean> getBoyList() {
        // The cached label data is tried first, and when it is missing or empty the built-in JSON
        // for the boy choice string is parsed instead.
        Object o = mCache.getAsObject("xml/GetBoyLabel.htm");
        List<KindBean> lableList = null;
        if (o == null || ((List) o).isEmpty()) {
            String sexJson = BookCityDatas.getSexJson(getString(R.string.boy_choice));
            // The Gson instance is created on first use and reused on later calls.
            if (gson == null) {
                gson = new Gson();
            }
            lableList = gson.fromJson(sexJson, new TypeToken<List<KindBean>>() {
            }.getType());

        } else {
            // The cached object is cast to a list of KindBean without checking its elements.
            lableList = (List<KindBean>) o;
        }
        return lableList;
    }


    @Override
    protected void nightModeChange() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    /**
     * The two handlers below only receive events while this fragment is registered with EventBus.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * This runs on the main thread, so the adapter can be redrawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeKindEvent event) {
        if (likeAdapter != null) {
            likeAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {
        // A null event is ignored, and otherwise the rows are redrawn.
        if (event != null) {
            if (likeAdapter != null) {
                likeAdapter.notifyDataSetChanged();
            }
        }
    }

}
