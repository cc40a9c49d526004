/*
 * Binds a personal-recommendation section to a list row by splitting up to nine books into three
 * groups of three, shown one group at a time in a grid with a switch control that cycles through
 * the groups. When the bean has no books and a user name is known, the section is hidden and the
 * presenter is asked for liked books. Its callback, setRecommendBeanList, binds again through
 * handlerData with the first returned bean. One shared instance from getInstance keeps the groups,
 * the current group index and the last non-empty title and URL between binds, so the setters here
 * change every later bind.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.GridDividerItem;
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
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.view.iview.ICommonListRecommendView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * CType:25类型，个人推荐
 */

public class Type25Handle_new implements IDataHandle<RecommendBean>, ICommonListRecommendView {


    /**
     * Created lazily under the class lock by getInstance; every caller shares this one object and
     * its fields.
     */
    private static Type25Handle_new type2_6Handle;
    /**
     * Width passed to the grid adapter for each cover; it stays 0 until setItemImgWidth is called.
     */
    int itemImgWidth;
    int spanCount = 3;
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    // Held weakly, as is the list's adapter below, so a closed screen's activity and holder can
    // still be collected.
    WeakReference<BaseViewHolder> mHolder;
    WeakReference<Context> mContext;
    RecommendBean mRecommendBean;
    List<BookBean> bookBeanList1, bookBeanList2, bookBeanList3;
    /**
     * Last non-empty title and URL seen, used to fill a later bean that arrives with these empty.
     */
    String defText, defUrl;
    int changeIndex = 1; //换一换 当前显示的分组
    private GoforStrollEvent goforStrollEvent;
    private boolean isRebate = false;
    private WeakReference<CommonChoiceTypeGrildAdapter> commonChoiceTypeGrildAdapter;
    private String title;

    public Type25Handle_new setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    /**
     * Used in the statistics labels and the adapter's section name, as "精选_" + title.
     */
    public Type25Handle_new setTitle(String title) {
        this.title = title;
        return this;
    }

    public static Type25Handle_new getInstance() {
        if (type2_6Handle == null) {
            synchronized (Type25Handle_new.class) {
                if (type2_6Handle == null) {
                    type2_6Handle = new Type25Handle_new();
                }
            }
        }
        return type2_6Handle;
    }

    /**
     * Takes effect only when the grid adapter is next created, so call it before the first bind of
     * a list.
     */
    public void setItemImgWidth(int itemImgWidth, int spanCount) {
        this.itemImgWidth = itemImgWidth;
        this.spanCount = spanCount;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean mRecommendBean) {
        this.mContext = new WeakReference<>(context);
        this.mHolder = new WeakReference<>(holder);
        this.mRecommendBean = mRecommendBean;
        mRecommendBean.getType();

        // The lists are shared fields reused across binds, so they are created once and emptied on
        // each call.
        if (bookBeanList1 == null) {
            bookBeanList1 = new ArrayList<>();
        }
        if (bookBeanList2 == null) {
            bookBeanList2 = new ArrayList<>();
        }
        if (bookBeanList3 == null) {
            bookBeanList3 = new ArrayList<>();
        }
        bookBeanList1.clear();
        bookBeanList2.clear();
        bookBeanList3.clear();

        /*
          标题
         */
        String text = this.mRecommendBean.getText();
        String url = this.mRecommendBean.getUrl();


        // Example: a first bean with a title sets defText; a later bean with an empty title gets
        // defText written back into it, so the header and the liked-books request still have a
        // title and URL.
        if (!TextUtils.isEmpty(text)) {
            defText = text;
        } else {
            if (!TextUtils.isEmpty(defText)) {
                this.mRecommendBean.setText(defText);
            }
        }
        if (!TextUtils.isEmpty(url)) {
            defUrl = url;
        } else {
            if (!TextUtils.isEmpty(defUrl)) {
                this.mRecommendBean.setUrl(defUrl);
            }
        }

        /*
        主题
         */
        View viewLineTop7 = holder.getView(R.id.tv_line_7);
        // A stored skin theme takes priority: its "isShowChoiceDividingLine" value decides the top
        // line. Without one, the build flavor decides.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(viewLineTop7);
            } else {
                ViewUtils.invisible(viewLineTop7);
            }

        } else if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
            ViewUtils.invisible(viewLineTop7);
        } else {
            ViewUtils.visible(viewLineTop7);
        }


        LinearLayout linearChange = holder.getView(R.id.linear_change);
        View view_line = holder.getView(R.id.view_line);
        ImageView iv_change = holder.getView(R.id.iv_change);
        // A new listener is set on each bind, and it uses the context and holder of that bind.
        linearChange.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection a toast is shown and the group index is left unchanged.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                // The groups cycle 1 → 2 → 3 → 1, skipping an empty group 3: showing group 3 resets
                // the index to 0, so the next increment lands on 1 again. Starting from 1, the first
                // click therefore shows group 2.
                changeIndex++;
                if (changeIndex == 3 && bookBeanList3.isEmpty()) {
                    changeIndex = 1;
                }
                if (changeIndex == 1) {
                    setViewDate(context, holder, bookBeanList1);
                } else if (changeIndex == 2) {
                    setViewDate(context, holder, bookBeanList2);
                } else {
                    changeIndex = 0;
                    setViewDate(context, holder, bookBeanList3);
                }


                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                // Clearing the old animation first makes each click restart the rotation of the
                // switch icon.
                iv_change.clearAnimation();
                iv_change.setAnimation(operatingAnim);
                iv_change.startAnimation(operatingAnim);
            }
        }));

        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One event object is created and reused for every later click, with type and page
                // reset to 0 before each post.
                if (goforStrollEvent == null) {
                    goforStrollEvent = new GoforStrollEvent();
                }
                goforStrollEvent.setType(0);
                goforStrollEvent.setCurrentPage(0);
                EventBus.getDefault().post(goforStrollEvent);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, "火热推荐", "更多", Type25Handle_new.this.mRecommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));

        TextView tvTitle = holder.getView(R.id.name_type_teiw);
        // The title text is Base64-encoded in the bean and is decoded here for display.
        tvTitle.setText(Base64Utils.getFromBASE64(mRecommendBean.getText()));

        LinearLayout linearType25 = holder.getView(R.id.linear_type25);
        List<BookBean> bookBeans = mRecommendBean.getBooks();
        int visibility = linearType25.getVisibility();
        if (bookBeans != null && !bookBeans.isEmpty()) {
            /*
             * 切换按钮：书籍至少 6 本时显示
             */
            if (bookBeans.size() == 3 || bookBeans.size() < 6) {
                linearChange.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                linearChange.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }

            // The section is shown again if an earlier bind without books hid it.
            if (visibility == View.GONE) {
                ViewUtils.recyclerViewitemVisibility(true, linearType25);
            }
            // Books are placed by position: indexes 0–2 go to group 1, 3–5 to group 2 and 6–8 to
            // group 3. Any book past the ninth is left out of every group.
            int bookSize = bookBeans.size();
            if (bookSize >= 1) {
                BookBean bookBean = mRecommendBean.getBooks().get(0);
                bookBeanList1.add(bookBean);
            }
            if (bookSize >= 2) {
                BookBean bookBean = mRecommendBean.getBooks().get(1);
                bookBeanList1.add(bookBean);
            }
            if (bookSize >= 3) {
                BookBean bookBean = mRecommendBean.getBooks().get(2);
                bookBeanList1.add(bookBean);
            }
            if (bookSize >= 4) {
                BookBean bookBean = mRecommendBean.getBooks().get(3);
                bookBeanList2.add(bookBean);
            }
            if (bookSize >= 5) {
                BookBean bookBean = mRecommendBean.getBooks().get(4);
                bookBeanList2.add(bookBean);
            }
            if (bookSize >= 6) {
                BookBean bookBean = mRecommendBean.getBooks().get(5);
                bookBeanList2.add(bookBean);
            }
            if (bookSize >= 7) {
                BookBean bookBean = mRecommendBean.getBooks().get(6);
                bookBeanList3.add(bookBean);
            }
            if (bookSize >= 8) {
                BookBean bookBean = mRecommendBean.getBooks().get(7);
                bookBeanList3.add(bookBean);
            }

            if (bookSize >= 9) {
                BookBean bookBean = mRecommendBean.getBooks().get(8);
                bookBeanList3.add(bookBean);
            }

            // Each bind with books starts again at group 1, whatever group was shown before.
            changeIndex = 1;
            setViewDate(context, holder, bookBeanList1);
        } else {
            // With no books the section is hidden until a later bind, possibly the presenter's
            // callback, brings books.
            if (visibility == View.VISIBLE) {
                ViewUtils.recyclerViewitemVisibility(false, linearType25);
            }

            /**
             * 个性推荐
             */
            String userId = UserInfoWrapper.getInstance().getUserName();
            //没有书籍数据时 进行二次请求，保证猜你喜欢数据出现
            if (!TextUtils.isEmpty(userId)) {
                changeIndex = 1;
                //个性化推荐
                CommonListRecommendPresenter recommendPresenter = CommonListRecommendPresenter.getInstance();
                // Registering this handler as the view routes the presenter's result to
                // setRecommendBeanList.
                recommendPresenter.attachView(this, null);
                // The URL may be the remembered defUrl filled in above when this bean had none.
                recommendPresenter.getMyLikeBooks(mRecommendBean.getUrl(), userId);
            }
        }

    }

    /**
     * Shows one group in the row's grid, reusing the current adapter when it is still attached to
     * this list.
     */
    private void setViewDate(Context context, BaseViewHolder holder, List<BookBean> list) {
        if (list == null) return;
        RecyclerView recyclerview = holder.getView(R.id.recyclerview);
        // The adapter is built once per list view. Later calls on the same list only swap its data,
        // so the grid setup and the width and span count taken below stay as they were.
        CommonChoiceTypeGrildAdapter commonChoiceTypeGrildAdapter = this.commonChoiceTypeGrildAdapter == null ? null : this.commonChoiceTypeGrildAdapter.get();
        if (commonChoiceTypeGrildAdapter != null && recyclerview.getAdapter() == commonChoiceTypeGrildAdapter) {
            commonChoiceTypeGrildAdapter.setNewData(list);
            return;
        }
        GridLayoutManager manager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerview.setLayoutManager(manager);
        recyclerview.setHasFixedSize(true);
        // The divider is added only when the list has none, so creating a new adapter on the same
        // list does not stack spacing.
        if (recyclerview.getItemDecorationCount() == 0) {
            recyclerview.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }
        recyclerview.setNestedScrollingEnabled(false);


        commonChoiceTypeGrildAdapter = new CommonChoiceTypeGrildAdapter(context, itemImgWidth, "精选_" + title, list, R.layout.item_book_heng, false, "火热推荐", mRecommendBean.getIndex());
        this.commonChoiceTypeGrildAdapter = new WeakReference<>(commonChoiceTypeGrildAdapter);

        // The visible count is capped at 6, or at 8 when the grid has more than 3 columns. A group
        // of three stays at 3. The cap is set only here, so the data-swap path above keeps the
        // count of the adapter as first built.
        int itemCount = Math.min(list.size(), 6);

        if (spanCount > 3) {
            itemCount = Math.min(list.size(), 8);
        }

        commonChoiceTypeGrildAdapter.setItemCount(itemCount);

        recyclerview.setAdapter(commonChoiceTypeGrildAdapter);
    }


    @Override
    public void setRecommendBeanList(List<RecommendBean> mRecommendBeanList) {
        if (mRecommendBeanList == null) return;
        // Only the first bean is used; an empty result, or one without books, leaves the view as it
        // is, as does a screen that has been collected.
        if (mRecommendBeanList.size() > 0 && mRecommendBeanList.get(0).getBooks() != null
                && !mRecommendBeanList.get(0).getBooks().isEmpty()) {
            // The new bean replaces the stored one, and handlerData then splits its books into the
            // groups as for any bind.
            mRecommendBean = mRecommendBeanList.get(0);
            BaseViewHolder holder = mHolder.get();
            Context context = mContext.get();
            if (holder != null && context != null) {
                handlerData(holder, context, mRecommendBean);
            }
        }
    }

    @Override
    public void setOnError(int errorCode, String message) {

    }
}
