/*
 * Binds a section that shows up to nine books three at a time in fixed slots, with a header that
 * posts an event on the default EventBus. getInstance hands out one shared handler, so the
 * context, bean, page counter, slot books and fallback text and url are shared by every row it
 * binds. handlerData fills the nine slots and shows the first page, and each refresh click moves
 * to the next page of three through setViewDate. When the bean has no books and a user name is
 * stored, it requests books through getMyLikeBooks. setRecommendBeanList then rebinds the saved
 * holder with the answer.
 */
package com.velbevo.book.view.adapter.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.presenter.CommonListRecommendPresenter;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.iview.ICommonListRecommendView;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.text.view.AlignTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Type25Handle implements IDataHandle<RecommendBean>, ICommonListRecommendView {
    private static Type25Handle type2_6Handle;
    Context mContext;
    RecommendBean mRecommendBean;
    /**
     * Holder saved when the books request is sent, which setRecommendBeanList rebinds. It is held
     * strongly and replaced only by the next request.
     */
    private BaseViewHolder mRequestHolder;

    private String title;
    private boolean isRebate = false;
    /**
     * Current page of three: 1 means slots 0-2, 2 means 3-5, and 0 or 3 means 6-8. The refresh
     * click shows the cycle.
     */
    int h = 1;
    /**
     * Created on the first header click and reused afterwards, with its fields set again before
     * each post.
     */
    private GoforStrollEvent goforStrollEvent;

    public Type25Handle setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    public Type25Handle setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Lazily creates the single shared handler with double-checked locking.
     */
    public static Type25Handle getInstance() {
        if (type2_6Handle == null) {
            synchronized (Type25Handle.class) {
                if (type2_6Handle == null) {
                    type2_6Handle = new Type25Handle();
                }
            }
        }
        return type2_6Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean recommend) {
        mContext = context;
        mRecommendBean = recommend;
        recommend.getType();
        String text = mRecommendBean.getText();
        String url = mRecommendBean.getUrl();
        // An empty text or url falls back to the last non-empty one this shared handler saw, and
        // is written back into the bean. For example, a bind with text X followed by one with
        // empty text sets the second bean's text to X.
        if (!TextUtils.isEmpty(text)) {
            defText = text;
        } else if (!TextUtils.isEmpty(defText)) {
            mRecommendBean.setText(defText);
        }
        if (!TextUtils.isEmpty(url)) {
            defUrl = url;
        } else if (!TextUtils.isEmpty(defUrl)) {
            mRecommendBean.setUrl(defUrl);
        }
        View tv_line = holder.getView(R.id.tv_line_7);
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(tv_line);
            } else {
                ViewUtils.invisible(tv_line);
            }
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(tv_line);
            } else {
                ViewUtils.visible(tv_line);
            }
        }
        LinearLayout over_linearLayout = holder.getView(R.id.linear_change);
        View view_line = holder.getView(R.id.view_line);

        final ImageView iv_change = holder.getView(R.id.iv_change);
        over_linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // Cycle after a bind, which leaves h=1: click 1 gives h=2 and slots 3-5. Click 2
                // gives h=3, takes the else branch, resets h to 0 and shows 6-8. Click 3 gives h=1
                // and slots 0-2. setViewDate hides empty slots.
                h++;
                if (h == 1) {
                    setViewDate(holder, bookBean0, bookBean1, bookBean2);
                } else if (h == 2) {
                    setViewDate(holder, bookBean3, bookBean4, bookBean5);
                } else {
                    h = 0;
                    setViewDate(holder, bookBean6, bookBean7, bookBean8);
                }
                // Restarts the spin on each click, since clearing first drops any animation still
                // attached.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                iv_change.clearAnimation();
                iv_change.setAnimation(animation);
                iv_change.startAnimation(animation);
            }
        }));
        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the reused event with type 0 and page 0 on the default EventBus, instead
                // of opening a screen here.
                if (goforStrollEvent == null) {
                    goforStrollEvent = new GoforStrollEvent();
                }
                goforStrollEvent.setType(0);
                goforStrollEvent.setCurrentPage(0);
                EventBus.getDefault().post(goforStrollEvent);

            }
        }));

        TextView name_type_teiw = holder.getView(R.id.name_type_teiw);
        name_type_teiw.setText(Base64Utils.getFromBASE64(recommend.getText()));

        LinearLayout linear_type25 = holder.getView(R.id.linear_type25);
        List<BookBean> books = recommend.getBooks();
        // Read before any change, so the container is toggled only when its visibility actually
        // has to change.
        int virtror = linear_type25.getVisibility();

        if (books != null && !books.isEmpty()) {
            // The refresh row is shown only with 6 or more books: 5 books hides it and 7 shows it.
            if (books.size() == 3 || books.size() < 6) {
                over_linearLayout.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                over_linearLayout.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }

            if (virtror == View.GONE) {
                ViewUtils.recyclerViewitemVisibility(true, linear_type25);
            }
            int bookSize = books.size();
            // Copies up to nine books into fixed slots. Slots past the list size are cleared
            // here.
            bookBean0 = bookBean1 = bookBean2 = bookBean3 = bookBean4 = bookBean5 = bookBean6 = bookBean7 = bookBean8 = null;
            // Checking against bookSize keeps get() inside the list. For 7 books, slots 0-6 are
            // filled and 7-8 stay null.
            if (bookSize >= 1) {
                bookBean0 = (BookBean) mRecommendBean.getBooks().get(0);
            }
            if (bookSize >= 2) {
                bookBean1 = (BookBean) mRecommendBean.getBooks().get(1);
            }
            if (bookSize >= 3) {
                bookBean2 = (BookBean) mRecommendBean.getBooks().get(2);
            }
            if (bookSize >= 4) {
                bookBean3 = (BookBean) mRecommendBean.getBooks().get(3);
            }
            if (bookSize >= 5) {
                bookBean4 = (BookBean) mRecommendBean.getBooks().get(4);
            }
            if (bookSize >= 6) {
                bookBean5 = (BookBean) mRecommendBean.getBooks().get(5);
            }
            if (bookSize >= 7) {
                bookBean6 = (BookBean) mRecommendBean.getBooks().get(6);
            }
            if (bookSize >= 8) {
                bookBean7 = (BookBean) mRecommendBean.getBooks().get(7);
            }
            if (bookSize >= 9) {
                bookBean8 = (BookBean) mRecommendBean.getBooks().get(8);
            }
            // Every bind with books starts on the first page, and h is reset to match.
            h = 1;
            setViewDate(holder, bookBean0, bookBean1, bookBean2);
        } else {
            // With no books, the container is hidden, then books are requested unless no user name
            // is stored.
            if (virtror == View.VISIBLE) {
                ViewUtils.recyclerViewitemVisibility(false, linear_type25);
            }
            String userName = UserInfoWrapper.getInstance().getUserName();
            if (TextUtils.isEmpty(userName)) {
                return;
            }
            h = 1;
            // Together with mContext set at the top, this is the holder that setRecommendBeanList
            // rebinds.
            mRequestHolder = holder;
            CommonListRecommendPresenter commonListRecommendPresenter = CommonListRecommendPresenter.getInstance();
            commonListRecommendPresenter.attachView(this, null);
            // Uses the bean's url, which may be the defUrl fallback applied above.
            commonListRecommendPresenter.getMyLikeBooks(mRecommendBean.getUrl(), userName);
        }
    }

    /**
     * Nine fixed slots that handlerData fills and the refresh click pages through three at a time.
     * Null slots are shown as hidden.
     */
    private BookBean bookBean0, bookBean1, bookBean2, bookBean3, bookBean4, bookBean5, bookBean6, bookBean7, bookBean8;


    /**
     * Fills the three visible positions. Each non-null book shows its cover, decoded name and
     * rebate tag, and a null book hides its position. Click listeners are set for all three, and a
     * click on a null book does nothing because turnActivity returns early.
     */
    public void setViewDate(BaseViewHolder holder, final BookBean bookBean1, final BookBean bookBean2, final BookBean bookBean3) {
        holder.getView(R.id.heng_linear1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(bookBean1);
            }
        }));

        holder.getView(R.id.heng_linear2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(bookBean2);
            }
        }));

        holder.getView(R.id.heng_linear3).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(bookBean3);
            }
        }));
        // The rebate tag uses the application context, not the row's context.
        Application context = AppUtils.getContext();

        if (bookBean1 != null) {
            holder.getView(R.id.heng_linear1).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(bookBean1.getCover(), (RoundImageView) holder.getView(R.id.heng_img_cover1));
            ((AlignTextView) holder.getView(R.id.heng_tv_name1)).setText(Base64Utils.getFromBASE64(bookBean1.getName()));
            TextView rebate_heng_01 = (TextView) holder.getView(R.id.rebate_heng_01);
            ViewUtils.setRebateTag(rebate_heng_01, bookBean1.getRebate(), context);
        } else {
            holder.getView(R.id.heng_linear1).setVisibility(View.GONE);
        }
        if (bookBean2 != null) {
            holder.getView(R.id.heng_linear2).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(bookBean2.getCover(), (RoundImageView) holder.getView(R.id.heng_img_cover2));
            ((AlignTextView) holder.getView(R.id.heng_tv_name2)).setText(Base64Utils.getFromBASE64(bookBean2.getName()));
            TextView rebate_heng_02 = (TextView) holder.getView(R.id.rebate_heng_02);
            ViewUtils.setRebateTag(rebate_heng_02, bookBean2.getRebate(), context);
        } else {
            holder.getView(R.id.heng_linear2).setVisibility(View.GONE);
        }
        if (bookBean3 != null) {
            holder.getView(R.id.heng_linear3).setVisibility(View.VISIBLE);
            GlideUtil.loadRoundImage(bookBean3.getCover(), (RoundImageView) holder.getView(R.id.heng_img_cover3));
            ((AlignTextView) holder.getView(R.id.heng_tv_name3)).setText(Base64Utils.getFromBASE64(bookBean3.getName()));
            TextView rebate_heng_03 = (TextView) holder.getView(R.id.rebate_heng_03);
            ViewUtils.setRebateTag(rebate_heng_03, bookBean3.getRebate(), context);
        } else {
            holder.getView(R.id.heng_linear3).setVisibility(View.GONE);
        }
    }


    /**
     * Opens the detail screen from the application context. title + "" turns a null title into the
     * text "null" rather than passing null.
     */
    private void turnActivity(BookBean bookBean) {
        if (bookBean == null) {
            return;
        }
        BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookBean.getId(),
                bookBean.getHome_page(), title + "");
    }

    /**
     * Presenter callback for the liked-books request. The first bean is rebound, and null or empty
     * data or a bean without books is ignored.
     */
    @Override
    public void setRecommendBeanList(List<RecommendBean> data) {
        if (data == null) {
            return;
        }
        // Requiring books here matters: handlerData with no books sends the request again, so
        // rebinding on an empty answer would loop.
        if (data.size() > 0 && data.get(0).getBooks() != null && !data.get(0).getBooks().isEmpty()) {
            mRecommendBean = data.get(0);
            handlerData(mRequestHolder, mContext, mRecommendBean);
        }
    }

    /**
     * Fallback text and url, kept across binds of the shared handler. The start of handlerData
     * reads and updates them.
     */
    String defText;
    String defUrl;

    /**
     * Errors are ignored, and nothing is rebound.
     */
    @Override
    public void setOnError(int code, String message) {

    }
}
