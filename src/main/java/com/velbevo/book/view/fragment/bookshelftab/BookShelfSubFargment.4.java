package com.velbevo.book.view.fragment.bookshelftab;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.BookShelfDialog;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import com.velbevo.book.widget.text.MarqueeView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {
    List<UpDataBookBean> list = null;
    private volatile boolean bookIsOpening = false;

    private int adBannertype;

    List<BookMarkModel> bookMarkList = new ArrayList<>();

    LinearLayout topbarLy;
    MarqueeView noticeTv;
    ImageView advertisement_img;
    ViewGroup bannerContainer;
    UnifiedBannerView bv;
    RelativeLayout header_relativeAdvertisement;
    private AdShelfBean guangGaobean;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.texthint)
    TextView textHint;
    /**
     * These are static, so every instance of this fragment shares them. refreshBookshelf
     * overwrites them from SPUtils, and the subscribe block may replace tagId.
     */
    private static String parentCategoryId = "", subCategoryId = "", tagId = "";
    private BaseDialog.Builder deleteDialog;
    private ButtomDialogView buttomDialogView, bottomMoreDialogView, bottomMoreOrderDialogView, bottomMoreCheckDialogView;

    @Override
    public void getAdShelfSuccess(int status, AdShelfBean guangGaobean) {
        // For a null bean, status 203 leaves the header as it is and 196 hides it.
        if (guangGaobean == null) {
            if (status == 203) {
                return;
            }
            if (status == 196) {
                header_relativeAdvertisement.setVisibility(View.GONE);
            }
            return;
        }
        UserInfoWrapper.getInstance().upDateAdid(guangGaobean);
        String sourceurl = guangGaobean.getSourceurl();
        String url = guangGaobean.getUrl();
        // With no image url, no link url and the ad not closed, a banner ad of the stored type is
        // shown instead and the image path is skipped.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(sourceurl) && !guangGaobean.isClose()) {
            adBannertype = guangGaobean.getType();
            loadBannerAd(670, adBannertype);
            setChongZhiPrompt();
            return;
        }
        // This returns before setChongZhiPrompt, so the prompt bar is not refreshed on this path.
        if (TextUtils.isEmpty(sourceurl)) {//广告图片链接为空时不展示广告
            return;
        }
        ImageView advertisement = null;
        // For 196 an image ad replaces any banner: the container is cleared and hidden and the
        // banner view destroyed. bv is nulled so a later banner load creates a new one.
        if (status == 196) {
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
                gone(bannerContainer);
                if (bv != null) {
                    bv.destroy();
                    bv = null;
                }
            }
        }

        // All https links are switched to http before the url is parsed.
        if (!TextUtils.isEmpty(url) && url.contains("https://")) {
            url = url.replace("https://", "http://");
        }
        String bookId = null;
        if (TextUtils.isEmpty(bookId)) {
            bookId = url.replace("http://b.novelsite.example/f/", "");
            bookId = bookId.replace(".html", "");
        }
        if (status == 196) {
            this.guangGaobean = guangGaobean;
            if (!TextUtils.isEmpty(sourceurl)) {
                if (!guangGaobean.isClose()) {
                    // Channel 20 hides the image header even when the ad is open. advertisement
                    // stays null, so no image load follows.
                    if (SPUtils.getInstance().getInt("AD_ChannelID") == 20) {
                        header_relativeAdvertisement.setVisibility(View.GONE);
                    } else {
                        header_relativeAdvertisement.setVisibility(View.VISIBLE);
                        advertisement = advertisement_img;
                    }

                } else {
                    header_relativeAdvertisement.setVisibility(View.GONE);
                }

            }
        }

        if (advertisement != null && !TextUtils.isEmpty(sourceurl)) {
            try {
                // The placeholder is the current drawable, so the old image stays until the new
                // one arrives. Load failures are ignored.
                Glide.with(AppUtils.getContext()).load(sourceurl).placeholder(advertisement.getDrawable()).into(advertisement);
            } catch (Exception e) {
                // 图片加载失败时忽略
            }
        }
        setChongZhiPrompt();
    }


    @Override
    public void onPause() {
        super.onPause();
        SPUtils.getInstance().put("bookshelf", true);
        // Leaving the page clears the selection and edit mode and closes every open dialog, so
        // none is still showing when the page comes back.
        clearSelectDatas();
        viewHide();
        showOrHideEditView(false);
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (buttomDialogView != null && buttomDialogView.isShowing()) {
            buttomDialogView.cancel();
        }
        if (bottomMoreDialogView != null && bottomMoreDialogView.isShowing()) {
            bottomMoreDialogView.cancel();
        }
        if (bottomMoreOrderDialogView != null && bottomMoreOrderDialogView.isShowing()) {
            bottomMoreOrderDialogView.cancel();
        }
        if (bottomMoreCheckDialogView != null && bottomMoreCheckDialogView.isShowing()) {
            bottomMoreCheckDialogView.cancel();
        }
        BookShelfDialog.getInstance().dismissAddGroupDialog();

        if (this.noticeTv != null) {
            this.noticeTv.setSelected(false);
        }
    }

    /**
     * Returns null when there are no bookmarks, when every bookmark is skipped, or when any
     * exception is thrown, so callers must handle null.
     */
    public String upDatasjson() {
        String data;
        try {
            // This local variable shadows the field bookMarkList; this method never touches the
            // field.
            List<BookMarkModel> bookMarkList = LitepaldbUtils.getInstance().seleteSolvovexBookMarkAll();
            if (bookMarkList != null && !bookMarkList.isEmpty()) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The field list is reused and cleared on each call, so earlier results are
                // overwritten.
                list.clear();
                for (BookMarkModel book : bookMarkList) {
                    boolean chapterRefreshFlag = book.getChapterRefreshFlag();
                    boolean bookFinish = book.getBookFinish();

                    // Books flagged for chapter refresh are left out of the update payload.
                    if (chapterRefreshFlag) {
                        continue;
                    }
                    if (book.getBookinfoType() == 1) {//收听书籍使用收听书籍id
                        String listenBookId = CommonUtils.gainListenBookId(book.getBookId());
                        // The chapter id is sent as text, so 42 becomes "42".
                        list.add(new UpDataBookBean(listenBookId, book.getChapterId() + "", book.getLastUpdatetime()));
                    } else {
                        list.add(new UpDataBookBean(book.getBookId(), book.getChapterId() + "", book.getLastUpdatetime()));
                    }
                }

                if (!list.isEmpty()) {
                    data = new Gson().toJson(list);
                } else {
                    data = null;
                }
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return data;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    private void setChongZhiPrompt() {
        // This returns before touching topbarLy, so the bar keeps whatever visibility it had.
        if (!AppUtils.showPlayView()) {
            return;
        }
        if (AppUtils.isEnglish()) {
            gone(topbarLy);
            return;
        }
        String name = SolvovexBookApplication.getInstance().getUsername("");
        if (TextUtils.isEmpty(name)) {
            gone(topbarLy);
            return;
        }
        UserBean userBean = UserInfoWrapper.getInstance().getSpUserBean();
        // With no stored user bean the bar keeps its current visibility.
        if (userBean != null) {
            name = userBean.getName();
            if (TextUtils.isEmpty(name) || !NetworkUtil.isConnect(mActivity)) {
                gone(topbarLy);
                return;
            }
            String give = userBean.getGive();
            // give is decoded only when it is valid Base64; otherwise the raw value is used.
            if (TextUtils.isEmpty(give) || !Base64Utils.isBase64(give)) {

            } else {
                give = Base64Utils.getFromBASE64(give);
            }
            // Without an available coupon the prompt depends on the balances, and an empty cash or
            // cost counts as "0".
            if (TextUtils.isEmpty(give) || give.contains("\u6682\u65e0\u53ef\u7528\u70b9\u5238")) {//没有赠点券
                String cash = userBean.getCash();//点币
                String cost = userBean.getCost();//点点
                if (TextUtils.isEmpty(cash)) {
                    cash = "0";
                }
                if (TextUtils.isEmpty(cost)) {
                    cost = "0";
                }
                double cashinteger = StringUtils.stringToDouble(cash);
                double costinteger = StringUtils.stringToDouble(cost);
                // When both balances are zero, show text10050 if give carries the no-coupon
                // marker. Otherwise show give wrapped in text10047 and text10045.
                if (cashinteger == 0 && costinteger == 0) {
                    if (give.contains("\u6682\u65e0\u53ef\u7528\u70b9\u5238")) {
                        noticeTv.setText(getString(R.string.text10050));
                    } else {
                        noticeTv.setText(getString(R.string.text10047) + give + getString(R.string.text10045));
                    }
                    visible(topbarLy);
                } else {
                    // Only cash decides here; cost matters only for the both-zero check. Cash
                    // "500" with cost "0" shows text10041, and cash "1200" hides the bar.
                    if (cashinteger < 1000) {
                        noticeTv.setText(getString(R.string.text10041));
                        visible(topbarLy);
                    } else {
                        gone(topbarLy);
                    }
                }

            } else {
                noticeTv.setText(getString(R.string.text10047) + give + getString(R.string.text10045));
                visible(topbarLy);
            }
        }
    }

    public void refreshBookshelf() {
        bookIsOpening = false;
        parentCategoryId = SPUtils.getInstance().getString("parentCategoryId");
        subCategoryId = SPUtils.getInstance().getString("subCategoryId");
        tagId = SPUtils.getInstance().getString("tagId");
        try {
            Observable.create(new ObservableOnSubscribe<List<BookMarkModel>>() {
                @Override
                public void subscribe(ObservableEmitter<List<BookMarkModel>> emitter) throws Exception {
                    try {
                        List<BookMarkModel> bookMarkList = null;
                        int a_count = 0;
                        if (TextUtils.isEmpty(parentCategoryId)) {
                            parentCategoryId = "";
                        }
                        if (TextUtils.isEmpty(subCategoryId)) {
                            subCategoryId = "";
                        }
                        if (!TextUtils.isEmpty(parentCategoryId) && !TextUtils.isEmpty(subCategoryId)) {
                            if (TextUtils.isEmpty(tagId)) {
                                // An empty tagId defaults to the "parent,sub" pair.
                                tagId = parentCategoryId + "," + subCategoryId;
                            }
                            bookMarkList = LitepaldbUtils.getInstance().hasTagsBookMarks(tagId);
                            if (bookMarkList != null && !bookMarkList.isEmpty()) {
                                BookMarkModel data;
                                String tagIdTemp = parentCategoryId + "," + subCategoryId;
                                for (int i = 0; i < bookMarkList.size(); i++) {
                                    data = bookMarkList.get(i);
                                    String tagIdTemp2 = data.getTagId();
                                    String word = data.getWord();
                                    boolean storageType = data.getStorageType() == 1;
                                    // a_count counts only bookmarks with storage type 1, word "a"
                                    // and a tag equal to the exact "parent,sub" pair. With parent
                                    // "3" and sub "7", only tag "3,7" counts, so a custom tagId
                                    // used for the query can still give a count of 0.
                                    if (storageType && "a".equals(word) && !TextUtils.isEmpty(tagIdTemp2) && tagIdTemp2.equals(tagIdTemp)) {
                                        a_count++;
                                    }
                                }
                            }
                        }
                        boolean recommendedBooks = SPUtils.getInstance().getBoolean("recommendedBooks", true);
                        if (recommendedBooks) {//默认记录显示
                            if (bookMarkList == null || bookMarkList.isEmpty()) {
                                bookMarkList = LitepaldbUtils.getInstance().getAllRecommendBookMark();
                                if (bookMarkList != null && !bookMarkList.isEmpty()) {
                                    // In the recommended fallback every returned book counts
                                    // toward a_count, so 5 or more of them suppress the server
                                    // request.
                                    a_count = bookMarkList.size();
                                }
                            }
                        }
                        boolean futureInvoice;
                        // When offline with local books, the server request is skipped and only
                        // stored books are shown.
                        if (!NetworkUtil.isConnect(AppUtils.getContext()) && bookMarkList != null && !bookMarkList.isEmpty()) {
                            //断网时需要
                            futureInvoice = false;
                        } else {
                            futureInvoice = recommendedBooks;
                        }
                        if (futureInvoice) {
                            // The shelf is topped up from the server when nothing local was found
                            // or fewer than 5 books were counted. For example, 4 counted books
                            // still trigger getBookShelf.
                            if (bookMarkList == null || bookMarkList.isEmpty() || a_count < 5) {
                                presenter.getBookShelf(parentCategoryId, subCategoryId);
                            }
                        }
                        if (bookMarkList == null) {
                            // An empty list is emitted instead of null so that onNext clears the
                            // shelf rather than keeping stale books.
                            bookMarkList = new ArrayList<>();
                        }
                        emitter.onNext(bookMarkList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors here never reach onError. nodata_erro handles them, onNext is not
                        // called, and onComplete below still runs.
                        nodata_erro();
                    }
                    // This runs even after a caught exception, so onComplete always finishes the
                    // refresh and load-more indicators.
                    emitter.onComplete();
                }
            }).compose(RxUtils::toSimpleSingle)
                    .subscribe(new Observer<List<BookMarkModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<BookMarkModel> bookMarkList) {
                            try {
                                // The same list instance is kept and refilled, so holders of a
                                // reference to bookMarkList see the new contents.
                                if (BookShelfSubFargment.this.bookMarkList == null) {
                                    BookShelfSubFargment.this.bookMarkList = new ArrayList<>();
                                }
                                BookShelfSubFargment.this.bookMarkList.clear();
                                if (!bookMarkList.isEmpty()) {
                                    BookShelfSubFargment.this.bookMarkList.addAll(bookMarkList);
                                }
                                showNewMarkAdapter(BookShelfSubFargment.this.bookMarkList, 1109);
                            } catch (Exception e) {
                                e.printStackTrace();
                                nodata_erro();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the empty-shelf view is shown and pull-to-refresh is
                            // disabled.
                            try {
                                LogUtils.e("获取数据异常 ： " + e);
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                recyclerView.setVisibility(View.GONE);
                                noDataLy.setVisibility(View.VISIBLE);
                                textHint.setText(getString(R.string.shelfnodata));
                                seeMore.setText(getString(R.string.tosee));
                                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                                setEnableRefresh(false);
                                floatMeuns(true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                nodata_erro();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    });
        } catch (Exception e) {
            nodata_erro();
        }
    }

}
