package com.velbevo.book.view.fragment.bookshelftab;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.CloseMenuEvent;
import com.velbevo.book.event.SyncMarkEvent;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MustReadBookActivity;
import com.velbevo.book.view.activity.TopicSquareActivity;
import com.velbevo.book.view.activity.UserPrivacySettingActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.adapter.bookshelftab.BookFolderListAdapter;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.img.RoundImageView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 书架Fragment
 * </pre>
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter>
        implements IBookShelfSubView {
    List<UpDataBookBean> list = null;
    private com.velbevo.book.bean.GroupBean mGroupBean;






    ViewGroup bannerContainer;
    LinearLayout topbarLy;
    RelativeLayout header_relativeAdvertisement;

    //广告对象
    UnifiedBannerView bv;
    private LinearLayout linearHeaderView;
    BShelfsubAdapter_new bShelfsubAdapter;
    BookFolderListAdapter bookFolderListAdapter;
    BShelfGridItemAdapter bShelfGridItemAdapter;
    private int chapterId = 0;



    /**
     * Uploads every local bookshelf entry as one JSON backup; TdKey and isSilence are passed on to
     * the presenter, and isSilence suppresses the toasts.
     */
    private void putbookMarkToServer(final String TdKey, final int isCover, final boolean isSilence) {
        startLodingDialog();
        Single.create(new SingleOnSubscribe<List<BookMarkModel>>() {
            @Override
            public void subscribe(SingleEmitter<List<BookMarkModel>> emitter) throws Exception {
                // Runs on the io thread because of subscribeOn below, while onSuccess and onError
                // run on the main thread.
                List<BookMarkModel> datas = LitepaldbUtils.getInstance().seleteBookMarkAll();
                // A missing or empty mark table takes the error path, which only closes the
                // loading dialog, with no toast even when not silent.
                if (datas == null || datas.isEmpty()) {
                    emitter.onError(null);
                } else {
                    emitter.onSuccess(datas);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<BookMarkModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<BookMarkModel> datas) {//把书签书单都合并，待上传
                try {
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < datas.size(); i++) {
                        BookMarkModel m = datas.get(i);
                        String k = m.getBookId();
                        // Ids that are empty or contain "_L" are never uploaded.
                        boolean b = TextUtils.isEmpty(k) || k.contains("_L");
                        if (b) {
                            continue;
                        }
                        int type = m.getStorageType();//1 表示收藏书籍
                        String w = m.getWord();
                        // Only entries with storage type 1 are sent, and those whose word is "a"
                        // are skipped too.
                        if (type != 1 || "a".equals(w)) {
                            continue;
                        }
                        int chapterId = m.getChapterId();
                        int nodeIndex = m.getMCurChapterPos();
                        ClassifyInfo f = LitepaldbUtils.getInstance().getFolderItemData2(k);
                        // An entry with no folder is sent under group "0" with name "0".
                        String groupId = "0";
                        String groupName = "0";
                        if (f != null) {
                            groupId = f.getGroupid();
                            groupName = f.getClassName();
                        }
                        JSONObject o = new JSONObject();
                        o.put("GroupId", groupId);
                        // f is only read here when the name is not "0", which needs a folder to
                        // have been found. The name is Base64 encoded with newlines removed first,
                        // then quotes and "--" are stripped from the encoded text.
                        o.put("GroupName", "0".equals(groupName) ? groupName : Base64Utils.getBASE64(f.getClassName().replace("\n", "")).replace("'", "").replace("--", ""));
                        o.put("NovelID", k);
                        o.put("NovelNodeID", chapterId);
                        o.put("NodeIndex", nodeIndex);
                        arr.put(o);
                        // Caps one backup at 3000 entries; the rest are dropped.
                        if (arr.length() >= 3000) {
                            break;
                        }
                    }
                    // Everything was filtered out, so nothing is sent and the dialog is closed
                    // here.
                    if (arr.length() == 0) {
                        stopLodingDialog();
                        LogUtils.e("没有书，return");
                        if (!isSilence) {
                            ToastUtils.showShort(getString(R.string.text1982));
                        }
                        return;
                    }
                    JSONObject obj = new JSONObject();
                    UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
                    // A blank username puts null, and org.json's put removes the key, so UserId is
                    // left out of the body. Otherwise the name is URL-encoded as gb2312.
                    obj.put("UserId", (StringUtils.isTrimEmpty(userInfo.getUsername()) ? null : URLEncoder.encode(userInfo.getUsername(), "gb2312")));
                    obj.put("IsCover", isCover);
                    if (arr.length() > 0) {
                        obj.put("BooKrackList", arr);
                    }
                    String json = obj.toString().trim();
                    if (!StringUtils.isTrimEmpty(json)) {
                        presenter.backupCloud(userInfo, TdKey, json, isSilence);
                    }
                } catch (Exception e) {
                    LogErrorUtils.eTag("备份到云端失败", e.getMessage());
                }
                // Keeps the loading dialog up after the request is sent; getBackUpCloud closes it.
                startLodingDialog();
            }

            @Override
            public void onError(Throwable e) {
                stopLodingDialog();
            }
        });
    }

    @Override
    public void getBackUpCloud(String type, boolean isSilence) {
        stopLodingDialog();
        if (!isSilence)
            ToastUtils.showShort(getString(R.string.text1983));
    }


    /**
     * Opens the loading dialog before the presenter starts syncing; setBookShelf or the
     * SyncMarkEvent handler closes it.
     */
    private void sycnLocalDatas(String TdKey, boolean isSilence) {
        startLodingDialog();
        presenter.syncShelf(TdKey, isSilence);
    }

    @Override
    public void setBookShelf(SyncMarkBean data, boolean isSilence) {
        if(data!=null) {
            // This branch leaves the loading dialog open; onEvent(SyncMarkEvent) closes it on any
            // event.
            LitepaldbUtils.getInstance().setBookShelf(data, isSilence);
        }else{
            stopLodingDialog();
            if(!isSilence)
                ToastUtils.showShort("未获取服务器书籍！");
        }
    }

    /**
     * 同步书签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncMarkEvent event) {
        // Closes the dialog even for a null event; only type 1 reloads the shelf.
        stopLodingDialog();
        if (event == null) {
            return;
        }
        if (event.getType() == 1) {
            refreshBookshelf();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseMenuEvent event) {
        if(event!=null){
            floatMeuns(true);
        }
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<BookBean> mAllRecommentBooks;
    private BaseQuickAdapter<BookBean, BaseViewHolder> mRecommentBookAdapter;
    private List<BookBean> mRecommentBooks;


    /**
     * zIndex is not read here. Offline, the banner container is cleared and hidden and the banner
     * view destroyed, so a later load builds a new one.
     */
    private void loadBannerAd(int zIndex, int adType) {
        try {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    gone(bannerContainer);
                    if (bv != null) {
                        bv.destroy();
                        bv = null;
                    }
                }

                return;
            }
            // Skips loads that come within 2000 ms of the last one.
            if(ViewUtils.isDoubleTimeClickLone(2000)){//避免过于频繁刷新banner
                return;
            }
            //如果穿山甲配置关闭，将所有穿山甲广告转为优量汇
            if (SolvovexBookApplication.getInstance().isCsjClose() && (adType == 1 || adType == 7)) {
                adType = 2;
            }
            // 调试包可通过本地配置指定广告类型
            if(AppUtils.isApkInDebug()){
                // Only a non-negative stored value overrides the ad type.
                int bannerType = SPUtils.getInstance().getInt("ad_banner_type_test");
                if(bannerType>=0)
                    adType = bannerType;
            }
            // Only types 2 and 7 load a banner; after the switch above, types 1 and 7 become 2
            // when that config is closed. Other types only hide the header ad.
            if (adType == 2 || adType == 7) {
                UnifiedBannerView unifiedBannerView = getBanner();
                if (unifiedBannerView != null) {
                    unifiedBannerView.loadAD();
                }
            }
            // The header ad is hidden whichever type was loaded.
            gone(header_relativeAdvertisement);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPermissionDialog() {
        showMessageDialog()
                .setTitle("")
                .setMessage(getString(R.string.text10339))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        startNewActivity(UserPrivacySettingActivity.class);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancel drops the selected group.
                        mGroupBean = null;
                        floatMeuns(true);
                    }
                }).show();
    }

    /**
     * Each adapter may be null when its layout mode has not been built yet.
     */
    public void refreshAdapter() {
        if (bShelfsubAdapter != null) {
            bShelfsubAdapter.refreshAdapter();
        }
        if (bookFolderListAdapter != null) {
            bookFolderListAdapter.refreshAdapter();
        }
        if (bShelfGridItemAdapter != null) {
            bShelfGridItemAdapter.refreshAdapter();
        }
    }

    private void getRecommentBook() {
        presenter.getMustReadBook(3, 0, "", 0);
    }

    private TextView sjHeaderYdsc;
    private TextView tvHeaderLine;

    @Override
    public void setBUBookList(ArrayList<BookBean> re, int priority, String tips, int refuseTime) {
        if (priority == 3 && re != null && re.size() > 0 && linearHeaderView != null) {
            mAllRecommentBooks = new ArrayList<>();
            mAllRecommentBooks.addAll(re);
            mRecommentBooks = new ArrayList<>();
            // At most the first three books are shown, matching the 3-column grid; the full list
            // is kept in mAllRecommentBooks.
            if (re.size() >= 3) {
                mRecommentBooks.addAll(re.subList(0, 3));
            } else {
                mRecommentBooks.addAll(re);
            }

            View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.bookshelf_headerview2, null);
            ImageView ivMustRead = view.findViewById(R.id.iv_must_read);
            ImageView ivTopic = view.findViewById(R.id.iv_topic_square);
            ivMustRead.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "必读榜推荐位", "必读书库", 700, 4, "", "", 0, 0, 0);
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(getString(R.string.confirm_net_link));
                        return;
                    }
                    MustReadBookActivity.start(AppUtils.getContext());
                }
            }));
            ivTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "必读榜推荐位", "话题广场", 700, 5, "", "", 0, 0, 0);
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(getString(R.string.confirm_net_link));
                        return;
                    }
                    TopicSquareActivity.start(AppUtils.getContext(), "书架");
                }
            });

            RecyclerView rvRecommend = view.findViewById(R.id.recyclerView);
            rvRecommend.setLayoutManager(new GridLayoutManager(AppUtils.getContext(), 3));
            rvRecommend.setHasFixedSize(true);
            rvRecommend.setNestedScrollingEnabled(false);
            mRecommentBookAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_bookshelf_recomment_book, mRecommentBooks) {
                @Override
                protected void convert(BaseViewHolder helper, BookBean item) {
                    TextView tvBookName = helper.getView(R.id.tv_book_name);
                    RoundImageView ivBook = helper.getView(R.id.iv_book_img);
                    GlideUtil.loadRoundImage(item.getCover(), ivBook);
                    // Book names arrive Base64 encoded.
                    tvBookName.setText(Base64Utils.getFromBASE64(item.getName()));
                }
            };
            rvRecommend.setAdapter(mRecommentBookAdapter);

            mRecommentBookAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(getString(R.string.confirm_net_link));
                        return;
                    }
                    BookBean bookBean = (BookBean) adapter.getItem(position);
                    // Position is reported one-based.
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "必读榜推荐位", "书籍详情", 700, position + 1, bookBean.getId(), "", 1, bookBean.getPc_id(), bookBean.getSc_id());
                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookBean.getId(), bookBean.getHome_page(), "书架");
                }
            }));
            linearHeaderView.addView(view);
        }
    }

    private List<BookBean> todayBookList;

    @Override
    public void setAdDayBookShelfSuccess(List<BookBean> results) {
        try{
            if(results==null || results.isEmpty()){

            }else{
                todayBookList = results;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private String ydscStr;
    /**
     * Splits time into a larger unit (time / 60) and a remainder. For example 135 shows "2" with
     * read_duration_009 and "15" with read_duration_010, 120 shows only the first part, and 0
     * shows "0" with read_duration_010. The unit is followed by a space only in English.
     */
    public void getDayReadDurationSuccess(int time) {
        try{
            int cszd = 0;
            int zdfzd = 0;
            String fz = "";
            String space = AppUtils.isEnglish() ? " " : "";
            if(time!=0){
                cszd = (time/60);
                zdfzd = time-(cszd*60);
            }
            fz = cszd==0?"":cszd+space+getString(R.string.read_duration_009);
            fz += (zdfzd==0?(("".equals(fz))? (0+space+getString(R.string.read_duration_010)) :""): zdfzd+space+getString(R.string.read_duration_010));
            ydscStr = fz;
            sjHeaderYdsc.setText(String.format(getString(R.string.read_duration_008), fz));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void herderLineShowLogic(){
        try{
            // The divider line shows when the top bar, the header ad or the banner is visible, and
            // hides otherwise.
            if((topbarLy!=null && topbarLy.getVisibility()==View.VISIBLE)
                    || (header_relativeAdvertisement!=null && header_relativeAdvertisement.getVisibility()==View.VISIBLE)
                    || (bannerContainer!=null && bannerContainer.getVisibility()==View.VISIBLE)){
                visible(tvHeaderLine);
            }else{
                gone(tvHeaderLine);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
