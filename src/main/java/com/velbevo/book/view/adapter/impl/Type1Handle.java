/*
 * Binds a rotating image banner for a recommendation row through one shared handler instance.
 * handlerData collects the covers of the row's books, falls back to a placeholder image when there
 * are none, clips the banner to rounded corners, and starts auto-play with GlideImageLoader. A
 * click listener is installed only when books exist. It routes each click by the book's id, info
 * type and web flag to album detail, a book push, a web page or an external browser, and logs
 * through sendFluxSolvovex.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.util.XClickUtil;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.WebActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Type1Handle implements IDataHandle<RecommendBean> {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static Type1Handle type1Handle;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public static Type1Handle getInstance() {
        if (type1Handle == null) {
            synchronized (Type1Handle.class) {
                if (type1Handle == null) {
                    type1Handle = new Type1Handle();
                }
            }
        }
        return type1Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, final Context context, final RecommendBean recommendBean) {
        // An untyped list, because it holds either cover strings or a drawable resource id;
        // GlideImageLoader loads both kinds.
        ArrayList list = new ArrayList();
        Banner bannerCustomDuration = holder.getView(R.id.banner);
        list.clear();
        List<BookBean> books = recommendBean.getBooks();
        // With no books the banner shows the placeholder image and ignores clicks.
        if (books == null) {
            books = new ArrayList<>();
        }
        // Clearing the listener first keeps a recycled banner from keeping a click handler from an
        // earlier row that had books.
        bannerCustomDuration.setOnBannerListener(null);
        for (BookBean bookBean : books) {
            list.add(bookBean.getCover());
        }
        // Adds the placeholder resource so the banner always has at least one image.
        if (list.size() == 0) {
            list.add(Integer.valueOf(R.mipmap.choice_boutique));
        }
        //设置圆角
        bannerCustomDuration.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the corners with radius 20; the clipping only takes effect because
                // setClipToOutline is enabled below.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20);
            }
        });


        bannerCustomDuration.setClipToOutline(true);
        bannerCustomDuration.setImageLoader(new GlideImageLoader());
        bannerCustomDuration.setIndicatorGravity(6);
        // Slides advance every 3000 ms while auto-play runs.
        bannerCustomDuration.setDelayTime(3000);
        bannerCustomDuration.setBannerAnimation(Transformer.Default);
        bannerCustomDuration.isAutoPlay(true);
        bannerCustomDuration.setImages(list);
        if (!books.isEmpty()) {
            bannerCustomDuration.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // A second click on the banner within 1000 ms is ignored.
                    if (XClickUtil.isFastDoubleClick(bannerCustomDuration, 1000)) {
                        return;
                    }
                    try {
                        // Covers were added in book order, so the banner position indexes the same
                        // book.
                        BookBean bookBean = recommendBean.getBooks().get(position);
                        String book_id = bookBean.getId();
                        // An empty id, "0" or "1" marks a non-book entry. Such entries open the
                        // decoded intro either inside the app's WebActivity, when isWebview is
                        // set, or in an outside viewer.
                        if (!TextUtils.isEmpty(book_id) && !"0".equals(book_id) && !"1".equals(book_id)) {
                            int infoType = bookBean.getInfoType();
                            if (infoType == 1) {
                                AlbumDetailActivity.startAlbumDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), bookBean.getName(), bookBean.getCover(), title + "/轮播");
                                sendFluxSolvovex(title, "轮播", "专辑详情", recommendBean.getIndex(),
                                        position + 1, book_id, "", 2);
                            } else {
                                String authorid = bookBean.getAuthorid();
                                if (AppUtils.isApkInDebug()) {
                                    LogUtils.e("authorid = " + authorid);
                                }
                                // For this one author id, the decoded intro replaces the book id
                                // and no log is sent; the push below still runs.
                                if ("VcNgR0E0Y7sZXPWA_3d".equals(authorid)) {//自定义
                                    book_id = Base64Utils.getFromBASE64(bookBean.getIntro());
                                } else {
                                    sendFluxSolvovex(title, "轮播", "书籍详情", recommendBean.getIndex(),
                                            position + 1, book_id, "", 1);
                                }
                                // Both the custom and the normal path hand the resulting id to
                                // PushLogicUtils.
                                PushLogicUtils.getInstance().pushBookId(book_id, context, "轮播");
                            }
                        } else {
                            if (bookBean.isWebview()) {
                                WebActivity.startWebActivity(context, Base64Utils.getFromBASE64(bookBean.getName()), Base64Utils.getFromBASE64(bookBean.getIntro()), "  " + "精选banner");
                                sendFluxSolvovex(title, "轮播", "Web页", recommendBean.getIndex(),
                                        position + 1, book_id, "", 1);
                            } else {
                                UrlParamUtil.startActionView(Base64Utils.getFromBASE64(bookBean.getIntro()));
                                sendFluxSolvovex(title, "轮播", "外部浏览器", recommendBean.getIndex(),
                                        position + 1, book_id, "", 1);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the click is printed and swallowed, so the banner keeps
                        // running.
                        e.printStackTrace();
                    }
                }
            });
        }

        // Starts only after the images and listener are set, so the first slide already uses them.
        bannerCustomDuration.start();


    }

    /**
     * Prefixes the type label and passes 0 for the last two arguments. Callers pass the banner
     * position plus 1 as the time value, and any exception is printed and swallowed.
     */
    public void sendFluxSolvovex(String type, String operation, String position, int recomReferId, int time, String para, String address, int pageType) {
        try {
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + type, operation, position, recomReferId, time
                    , para, address, pageType, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses FIT_XY scaling, then a Glide center crop with 5-pixel rounded corners. The same image
     * serves as both placeholder and error image.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            try {
                Glide.with(context).load(path)
                        .placeholder(R.mipmap.lunbo_load)
                        .error(R.mipmap.lunbo_load)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(5))).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
