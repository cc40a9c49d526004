package com.velbevo.book.view.fragment.bookshelftab;

import android.app.DownloadManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.service.download.DownloadManagerUtil;
import com.velbevo.book.util.DeviceUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    @BindView(R.id.up_tv)
    TextView upTv;
     @BindView(R.id.Up_Ly)
    LinearLayout UpLy;
     @BindView(R.id.setDown_Ly)
    LinearLayout setDownLy;
     @BindView(R.id.texthint)
    TextView     textHint;
     @BindView(R.id.seeMore)
    TextView      seeMore;
     @BindView(R.id.no_data_img)
    ImageView     noDataImg;
     @BindView(R.id.noData_Ly)
    LinearLayout  noDataLy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    BShelfsubAdapter_new bShelfsubAdapter;
    BShelfGridItemAdapter bShelfGridItemAdapter;
    ViewGroup bannerContainer;
    private int adBannertype;
    FrameLayout.LayoutParams bannerLayoutParams;
    private LinearLayout layoutMoreSetUp;
    private LinearLayout layoutMoreSetDown;
    private ImageView ivMoreUp;
    private TextView tvMoreUp;
    UnifiedBannerView bv;
    boolean tencentAdLoadSuccess = true;

    LinearLayout         mDiaUpLy;
    TextView             mDiaUpTv;
    DownloadManagerUtil downloadManagerUtil;


    /**
     * 底页
     */
    private LinearLayout layoutMoreShare;//分享&&详情
    private TextView     tvMoreBookOrderName;
    private ImageView ivInsertOrder;
    private ImageView ivNameOrder;
    private ImageView ivReadOrder;
    private ImageView ivShelfOrder;
    private ImageView ivMoreUpdateTimeOrder;
    private TextView  tvInsertOrder;
    private TextView  tvNameOrder;
    private TextView  tvReadOrder;
    private TextView  tvShelfOrder;
    private TextView  tvMoreUpdateTimeOrder;

    private GroupBean mGroupBean, mSelectGpBean, mShelfGpBean;

    List<BookMarkModel>setBookBeanList = new ArrayList<>();
    List<GroupBean>    selectGroupBeans = new ArrayList<>();

    // 跳转详情
    private void moreToBookDetail() {
        // Tag 1 passes the whole selection, books and groups, to the handler. Any other tag
        // requires exactly one selected book.
        if (1 == (int) layoutMoreShare.getTag()) {
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                handleBookShelf_detailLy(setBookBeanList, selectGroupBeans);
            } else {
                ToastUtils.showShort("请选择一本小说");
            }
        } else {
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                if (setBookBeanList.size() == 1) {
                    // The menus are hidden before leaving, and only when exactly one book is
                    // selected.
                    floatMeuns(false);
                    // 跳详情
                    BookMarkModel model = setBookBeanList.get(0);

                    // Only storage type 1 opens the detail page; other types get the "TXT
                    // unsupported" toast.
                    if (model.getStorageType() == 1) {
                        // 进详情
                        BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), model.getBookId(), 0, "书架");
                    } else {
                        ToastUtils.showShort("TXT文本不支持！");
                    }

                } else {
                    ToastUtils.showShort("请选择一本小说");
                }
            } else {
                ToastUtils.showShort("请选择一本小说");
            }
        }

    }

    // 分享
    private void moreToShare() {
        if (1 == (int) layoutMoreShare.getTag()) {
            // 跳转分享
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                handleBookShelf_shareLy(setBookBeanList);
            } else {
                ToastUtils.showShort("请选择要分享的小说");
            }

        } else {
            // 跳转分享
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                if (setBookBeanList.size() == 1) {
                    floatMeuns(false);
                    BookMarkModel model = setBookBeanList.get(0);
                    // Same storage-type rule as for details: only type 1 can be shared.
                    if (model.getStorageType() == 1) {
                        shareBookLogpic(model);
                    } else {
                        ToastUtils.showShort("TXT文本不支持！");
                    }
                } else {
                    ToastUtils.showShort("请选择分享一本小说");
                }
            } else {
                ToastUtils.showShort("请选择要分享的小说");
            }
        }
    }

    /**
     * All five sort options are reset before the chosen one is highlighted, so only one is ever
     * shown as selected. Its label is also copied into the sort title.
     */
    protected void checkFalse(ImageView imageView, TextView textView) {
        int textColorNor = getResources().getColor(R.color.color_333333);
        int textColorSel = getResources().getColor(R.color.red);

        gone(ivInsertOrder, ivNameOrder, ivReadOrder, ivShelfOrder, ivMoreUpdateTimeOrder);
        tvInsertOrder.setTextColor(textColorNor);
        tvNameOrder.setTextColor(textColorNor);
        tvReadOrder.setTextColor(textColorNor);
        tvShelfOrder.setTextColor(textColorNor);
        tvMoreUpdateTimeOrder.setTextColor(textColorNor);

        textView.setTextColor(textColorSel);
        tvMoreBookOrderName.setText(textView.getText());

        imageView.setVisibility(View.VISIBLE);

        updateSubTitleCheckNum(true);
    }

    /**
     * Starts with the pin-to-top options enabled. changeTopUI always hides both set-down views, so
     * they are shown only afterwards, when a selected group has isTop above 1.
     */
    private void hasTopBook(int fromType) {
        changeTopUI(true);
        layoutMoreSetUp.setVisibility(View.VISIBLE);
        UpLy.setVisibility(View.VISIBLE);

        if (isNullBean()) {
            if (1 == fromType) {
                // Returns with pin-to-top left enabled when no group is selected.
                if (selectGroupBeans == null || selectGroupBeans.size() <= 0) return;
                for (GroupBean bookBean : selectGroupBeans) {
                    if (bookBean.getIsTop() > 1) {
                        layoutMoreSetUp.setVisibility(View.GONE);
                        layoutMoreSetDown.setVisibility(View.VISIBLE);

                        UpLy.setVisibility(View.GONE);
                        setDownLy.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            } else {
                // Outside fromType 1, pin-to-top is enabled only if the current group has at least
                // one checked book. A null mGroupBean leaves it enabled.
                if (mGroupBean != null) {
                    int selectCount = 0;
                    for (BookMarkModel bookMarkModel : mGroupBean.getBookMarkModels()) {
                        if (bookMarkModel.ismChecked()) {
                            selectCount++;
                        }
                    }
                    if (selectCount != 0) {
                        changeTopUI(true);
                    } else {
                        changeTopUI(false);
                    }
                }
            }
        } else {
            changeTopUI(false);
        }
    }

    /**
     * Returns true when at least one book or one group is selected, and false only when both lists
     * are null or empty.
     */
    private boolean isNullBean() {
        boolean is = true;
        boolean tag = setBookBeanList != null && setBookBeanList.size() > 0;
        if (!tag) {
            if (selectGroupBeans == null || selectGroupBeans.size() <= 0) {
                is = false;
            } else {
                is = true;
            }
        }else {
            is = true;
        }
        return is;
    }

    /**
     * Night mode swaps which icon and text colour mean enabled. Both modes always hide the
     * set-down views.
     */
    private void changeTopUI(boolean isT) {
        if (this.nightMode){
            layoutMoreSetUp.setEnabled(isT);
            Drawable drawable1 = getResources().getDrawable(isT ? R.mipmap.to_up_normal : R.mipmap.to_up);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            ivMoreUp.setImageDrawable(drawable1);
            tvMoreUp.setTextColor(getResources().getColor(isT ? R.color.color_999999 : R.color.color_333333));
            layoutMoreSetDown.setVisibility(View.GONE);

            UpLy.setEnabled(isT);
            upTv.setEnabled(isT);
            Drawable drawable = getResources().getDrawable(isT ? R.mipmap.to_up_normal : R.mipmap.to_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            upTv.setCompoundDrawables(null, drawable, null, null);
            setDownLy.setVisibility(View.GONE);

        }else {
            layoutMoreSetUp.setEnabled(isT);
            Drawable drawable1 = getResources().getDrawable(isT ? R.mipmap.to_up : R.mipmap.to_up_normal);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            ivMoreUp.setImageDrawable(drawable1);
            tvMoreUp.setTextColor(getResources().getColor(isT ? R.color.color_333333 : R.color.color_999999));
            layoutMoreSetDown.setVisibility(View.GONE);

            UpLy.setEnabled(isT);
            upTv.setEnabled(isT);
            Drawable drawable = getResources().getDrawable(isT ? R.mipmap.to_up : R.mipmap.to_up_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            upTv.setCompoundDrawables(null, drawable, null, null);
            setDownLy.setVisibility(View.GONE);
        }
    }

    /**
     * Same enabled/icon rule as changeTopUI, applied to the dialog's pin-to-top control.
     */
    public void moreChangeTopUI(boolean isT) {
        mDiaUpLy.setEnabled(isT);
        mDiaUpTv.setEnabled(isT);
        if (this.nightMode){
            Drawable drawable = getResources().getDrawable(isT ? R.mipmap.to_up_normal : R.mipmap.to_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDiaUpTv.setCompoundDrawables(null, drawable, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(isT ? R.mipmap.to_up : R.mipmap.to_up_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDiaUpTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Clears both selection lists and both selected groups before resetting the option icons. Then
     * it clears each adapter's choices and redraws it. A null adapter is skipped.
     */
    public void clearSelectDatasEditFolderName() {
        if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
            selectGroupBeans.clear();
        }
        if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
            setBookBeanList.clear();
        }
        mSelectGpBean = null;
        mShelfGpBean = null;

        optionIconBg(false, false, false, false, false);
        diaOptionIconBg(false, false, false, false, false);
        if (bShelfsubAdapter != null) {
            bShelfsubAdapter.cancelAll();
            bShelfsubAdapter.clearChoices();
            bShelfsubAdapter.clearSelectDatas();
            bShelfsubAdapter.notifyDataSetChanged();
        }
        if (bShelfGridItemAdapter != null) {
            bShelfGridItemAdapter.cancelAll();
            bShelfGridItemAdapter.clearChoices();
            bShelfGridItemAdapter.clearSelectDatas();
            bShelfGridItemAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 广点通
     */
    private UnifiedBannerView getBanner() {
        String goodsid = "YOUR_GDT_BANNER_POS_ID";
        try {
            SolvovexBookApplication.getInstance().initGDTAD();
            // Any previous banner is removed and destroyed first, so the container holds at most
            // one banner view.
            UnifiedBannerView banner = bv;
            if (null != banner) {
                bannerContainer.removeView(banner);
                gone(bannerContainer);
                UnifiedBannerView bView = this.bv;
                if (bView != null) {
                    bView.destroy();
                    bv = null;
                }
            }
            String ADId = SPUtils.getInstance().getString(Constants.SP_ADID_GDT_BANNER, "YOUR_GDT_BANNER_POS_ID");
            // An empty stored ID falls back to the built-in placement ID.
            if (TextUtils.isEmpty(ADId)) {
                ADId = goodsid;
            }
            bv = new UnifiedBannerView(getActivity(), ADId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.e("Banner 广点通 onNoAD " + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                            adError.getErrorCode(),
                            adError.getErrorMsg()));
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                        gone(bannerContainer);
                        UnifiedBannerView bView = bv;
                        if (bView != null) {
                            bView.destroy();
                            bv = null;
                        }
                        // 广告加载失败逻辑
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            return;
                        }
                        // Fallback after a failed load. Type 2 retries only once, because the flag
                        // stays false until an exposure sets it back in onADExposure. Type 7 has
                        // no such guard. Other types get no fallback.
                        if (adBannertype == 2 && tencentAdLoadSuccess) {
                            tencentAdLoadSuccess = false;
                            loadBannerAd(5608, 2);
                        } else if (adBannertype == 7) {
                            loadBannerAd(5611, 1);
                        }
                    }
                }

                @Override
                public void onADExposure() {
                    tencentAdLoadSuccess = true;
                }

                @Override
                public void onADClosed() {
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                        gone(bannerContainer);
                        UnifiedBannerView bView = bv;
                        if (bView != null) {
                            bView.destroy();
                            bv = null;
                        }
                    }
                }

                @Override
                public void onADClicked() {
                    // Click statistics for the bookshelf banner.
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "广点通", 600, 1, "", "", 0, 0, 0);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADReceive() {

                }
            });
            // Refresh interval, in seconds, passed to the banner SDK.
            bv.setRefresh(30);
            bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
            visible(bannerContainer);
            return bv;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Computed once and cached, so later calls return the first result even if the container is
     * resized. The height is always width / 6.4, rounded: a 1080 px width gives 169 px (168.75).
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        if (bannerLayoutParams != null) return bannerLayoutParams;
        try {
            int deviceW = 0;
            if (bannerContainer != null) {
                deviceW = bannerContainer.getWidth();
                // Container widths above 2500 are replaced by the stored "p5" value, less 140 when
                // it exceeds 400. For example, p5 = 1200 gives 1060 x 166. A missing p5 gives a
                // width of 0.
                if (deviceW > 2500) {
                    deviceW = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                    if (deviceW > 400) {
                        deviceW = deviceW - 140;
                    }
                }
                // The result is assigned to the cache and returned in one step.
                return bannerLayoutParams = new FrameLayout.LayoutParams(deviceW, Math.round(deviceW / 6.4f));
            } else {
                // Without a container, the display width sizes the banner with the same 6.4 ratio.
                Point point = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                deviceW = point.x;
                return bannerLayoutParams = new FrameLayout.LayoutParams(deviceW, Math.round(deviceW / 6.4f));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above falls back to the display width and caches that result too.
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            return bannerLayoutParams = new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
        }
    }

    private void loadNewApk(String downloadUrl, String displayName) {
        if (downloadManagerUtil == null) {
            downloadManagerUtil = new DownloadManagerUtil(AppUtils.getContext());
        }
        // Only one download ID is tracked, and 0 means none is recorded.
        long oldDownloadId = SPUtils.getInstance().getLong(Constants.SP_DOWNLOADID, 0L);
        if (oldDownloadId != 0) {
            // Only on the device check does a still-running download block the new one, with a
            // toast. Otherwise the old task is cleared and replaced.
            if (DeviceUtil.getIsOppoRelease11() && downloadManagerUtil.getDownloadStatus(oldDownloadId) == DownloadManager.STATUS_RUNNING) {
                ToastUtils.showShort(getString(R.string.text1996));
                return;
            }
            //原来有下载任务，先删除
            downloadManagerUtil.clearCurrentTask(oldDownloadId);
        }
        long downloadId = downloadManagerUtil.download(downloadUrl, displayName, getString(R.string.text1996));
        // Stored so the next call can find and clear this task.
        SPUtils.getInstance().put(Constants.SP_DOWNLOADID, downloadId);
    }

    /**
     * Ends both the refresh and the load-more indicators, then shows the empty-state view and
     * hides the list.
     */
    private void  nodata_erro(){
                  refreshLayout.finishRefresh();
                  refreshLayout.finishLoadMore();
                  textHint.setText(R.string.text10259);
                   seeMore.setText(R.string.text10070);
                   ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                   noDataImg.setImageResource(R.mipmap.empty_data);
                  noDataLy.setVisibility(View.VISIBLE);
                  recyclerView.setVisibility(View.GONE);
                  floatMeuns(true);
    }



}
