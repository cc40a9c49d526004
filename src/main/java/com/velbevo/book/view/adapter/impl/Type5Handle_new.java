/*
 * Builds one recommendation section of a list: a header that opens the full list, and a grid of
 * book cards with a ranking badge, author, count, rebate tag and listen button. The single shared
 * instance is set up through setTitle and setItemImgWidth, then handlerData runs for each bound
 * row and builds a new BaseQuickAdapter for that row's RecyclerView. All rows share the fields
 * title, spanCount, itemImgWidth, type_title, recommendBean and nightMode. A card click therefore
 * restores the section fields it captured at bind time before turnActivity reads them. Cover
 * height is 1.42 times itemImgWidth.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.constants.DuplTtsPlayListener;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

/***
 * 书籍封面高度为宽度的1.42倍
 */
public class Type5Handle_new implements IDataHandle<RecommendBean> {
    /**
     * Read when a click fires, not when the row is bound, so a later setTitle call changes the
     * labels passed to CommonListActivity, BookDetailActivity and the analytics calls.
     */
    private String title;

    /**
     * One instance serves every row, so any field written in handlerData holds the values of
     * whichever section was bound last.
     */
    private static Type5Handle_new type23Handle;

    public void setTitle(String title) {
        this.title = title;
    }

    private Type5Handle_new() {
    }

    /**
     * The second null check inside the lock means two threads that both see null at first still
     * create only one instance.
     */
    public static Type5Handle_new getInstance() {
        if (type23Handle == null) {
            synchronized (Type5Handle_new.class) {
                if (type23Handle == null) {
                    type23Handle = new Type5Handle_new();
                }
            }
        }
        return type23Handle;
    }


    /**
     * Used both as the grid's column count and as the cap on how many books are shown; 3 until
     * setItemImgWidth changes it.
     */
    int spanCount = 3;
    /**
     * Resolved once, when the single instance is created, from the application context.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;

    private int itemImgWidth;

    /**
     * Both values are read only during later binds, so call this before the rows are bound; rows
     * already bound keep their old width and columns.
     */
    public void setItemImgWidth(int itemImgWidth, int spanCount) {
        this.itemImgWidth = itemImgWidth;
        this.spanCount = spanCount;

    }


    private String type_title;
    private boolean nightMode;
    private RecommendBean recommendBean;

    BaseQuickAdapter<BookBean, BaseViewHolder> quickAdapter;

    @Override
    public void handlerData(BaseViewHolder helper, Context context, RecommendBean recommendBean) {
        // Kept in a field because turnActivity reads recommendBean.getIndex(); each later bind
        // overwrites it.
        this.recommendBean = recommendBean;
        View view_line = helper.getView(R.id.tv_line_7);
        // A non-empty skin_theme_apk preference lets the skin's isShowChoiceDividingLine setting
        // decide whether the line shows. Otherwise the line is hidden only for the JINGDIANHONG
        // flavor. Night mode, checked below, then overrides both choices with gone.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            boolean newIsShowChoiceDividingLine = StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"));
            if (newIsShowChoiceDividingLine) {
                ViewUtils.visible(view_line);
            } else {
                ViewUtils.invisible(view_line);

            }
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(view_line);
            } else {
                ViewUtils.visible(view_line);
            }
        }

        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        // A final copy is needed because the type_title field is overwritten when other rows bind,
        // while the header and card clicks must report this section's title.
        final String sectionTitle = type_title;
        helper.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(), sectionTitle, title + "/" + sectionTitle, "精选_" + title, sectionTitle);
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, sectionTitle, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        TextView type_tiwe = helper.getView(R.id.name_type_teiw);
        type_tiwe.setText(type_title);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.linearLayout);

        // Stored in a field because convert reads it later, when each card binds, to pick the
        // author text color.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.gone(view_line);
        }

        NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2
                , R.color.night_coloe_1, type_tiwe);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5,
                R.drawable.shape_1c1c1c_5, linearLayout);


        final List<BookBean> bookBeanList = recommendBean.getBooks();
        // The header text, click handler and colors are already set, so a section with no books
        // still shows its header.
        if (bookBeanList == null || bookBeanList.isEmpty()) {
            return;
        }

        final RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        //在使用此 RecyclerView 的布局轴中最多可以放置的项目数
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Recycled rows come back here with their decoration still attached; adding one only when
        // the count is 0 keeps the gaps from stacking on every rebind.
        if (recyclerView.getItemDecorationCount() == 0) {
            GridDividerItem dividerItem = new GridDividerItem(leftRight, topBottom);
            recyclerView.addItemDecoration(dividerItem);
        }
        recyclerView.setNestedScrollingEnabled(false);
        // A new adapter is built on every bind. It captures this row's list, context and
        // sectionTitle.
        quickAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_fans, bookBeanList) {
            @Override
            public int getItemCount() {
                // At most spanCount items, and never more than bookBeanList holds. Later books are
                // never shown.
                return Math.min(spanCount, bookBeanList.size());
            }

            @Override
            protected void convert(final BaseViewHolder helper, final BookBean bookBean) {
                CardView cardView = (CardView) helper.getView(R.id.main_recommend_card);
                ViewGroup.LayoutParams params1 = cardView.getLayoutParams();
                params1.width = itemImgWidth;
                // Keeps the 1:1.42 cover ratio. For example, itemImgWidth 200 gives a height of
                // (int) 284.0 = 284.
                params1.height = (int) (itemImgWidth * 1.42);
                cardView.setLayoutParams(params1);

                RoundImageView imageView = helper.getView(R.id.main_recommend_image);
                GlideUtil.loadRoundImage(bookBean.getCover(), imageView);

                ImageView img_fans = helper.getView(R.id.img_fans);
                int position = helper.getLayoutPosition();
                // Positions 0, 1 and 2 get their own badges. Any later position gets zxfsph4,
                // which can only appear when spanCount is above 3, because getItemCount caps the
                // cards at spanCount.
                switch (position) {
                    case 0:
                        img_fans.setImageResource(R.mipmap.zxfsph1);
                        break;
                    case 1:
                        img_fans.setImageResource(R.mipmap.zxfsph2);

                        break;
                    case 2:
                        img_fans.setImageResource(R.mipmap.zxfsph3);

                        break;
                    default:
                        img_fans.setImageResource(R.mipmap.zxfsph4);

                        break;
                }
                TextView heng_tv_author = helper.getView(R.id.heng_tv_author);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222
                        , R.color.night_coloe_1, heng_tv_author);
                heng_tv_author.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));
                TextView sortnum = helper.getView(R.id.heng_tv_sortnum);
                sortnum.setText(bookBean.getCount() + AppUtils.getContext().getString(R.string.text397));

                TextView rebateView = helper.getView(R.id.rebate);
                // Whether the rebate tag is shown is passed into setDuplTtsSTag, so the listen tag
                // is laid out knowing if the rebate tag is there.
                boolean isShown = ViewUtils.setRebateTag(rebateView, bookBean.getRebate(), context);


                //听书
                ShapeLinearLayout shapeLinearLayout = helper.getView(R.id.sll_dupl_tts_s);
                AppCompatImageView imgTypeDuplS = helper.getView(R.id.img_dupl_tts_s);

                ViewUtils.setDuplTtsSTag(isShown, shapeLinearLayout, imgTypeDuplS,
                        bookBean.getId(), bookBean.getDupl_tts_s());
                shapeLinearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.getAdapterPosition();
                        // Every play, pause or stop callback rebinds all cards, so setDuplTtsSTag
                        // runs again and each card's listen tag shows the current state.
                        IntoReadActivityManager.getInstance(mContext).newStartReadListener(bookBean, 1, title,
                                new DuplTtsPlayListener() {
                                    @Override
                                    public void playListener() {
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void pauseListener() {
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void stopListener() {
                                        notifyDataSetChanged();
                                    }
                                });

                    }
                }));

                LinearLayout linearLayout = helper.getView(R.id.linear_layout);
                // Captured at bind time. The card reports the position it had when it was last
                // bound.
                final int position1 = helper.getAdapterPosition();
                linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Put this section's values back into the shared fields before
                        // turnActivity reads them. Without this, the click would report the
                        // section bound most recently instead.
                        Type5Handle_new.this.type_title = sectionTitle;
                        Type5Handle_new.this.recommendBean = recommendBean;
                        turnActivity(context, bookBean, position1);
                    }
                }));
            }
        };
        recyclerView.setAdapter(quickAdapter);
    }

    private void turnActivity(Context context, BookBean bookBean, int position) {
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), title);
        // The card position is sent offset by 2, so the first card (position 0) reports 2 and the
        // second reports 3. The header's "more" click reports 1.
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情", recommendBean.getIndex(), position + 2, bookBean.getId(), "", 1, 0, 0);
    }

}
