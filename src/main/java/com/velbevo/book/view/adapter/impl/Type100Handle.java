/*
 * Binds one recommendation block of up to twelve books into a row view. The row has a header with
 * a "more" link, six grid covers, three horizontal covers and three detailed vertical entries. One
 * shared instance comes from getInstance, so setTitle and setItemImgWidth configure every caller,
 * and the fields recommendBean, textTitle and itemViewType carry state from one binding to the
 * next. handlerData decodes the block's text and book names with Base64Utils.getFromBASE64, shows
 * or hides each slot according to how many books the list holds, and installs click listeners.
 * Taps go through turnActivity or turnActivityUsePcid, whose four-argument overloads first store
 * the tapped block, so the tracking call reads that block's index when it reports the tap through
 * fluxSolvovex.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.text.view.AlignTextView;

import java.util.List;

/**
 * 精选块
 **/
@Deprecated
public class Type100Handle implements IDataHandle<RecommendBean> {
    /**
     * The single shared instance, created lazily by getInstance. The constructor is private, so
     * every binding in every adapter runs through this one object and its fields.
     */
    private static Type100Handle type100Handle;
    /**
     * Channel label set through setTitle. It is passed to the detail screen, built into the
     * preTitle extra as title + "/书库", and placed after "精选_" in the tracking calls of
     * turnActivity and turnActivityUsePcid. Inside handlerData a local variable of the same name
     * hides it.
     */
    private String title;
    /**
     * Cover width in pixels, applied by setViewWidthAndHeight. It stays 0 until setItemImgWidth is
     * called, and a 0 width sizes every grid and horizontal cover card to 0 by 0.
     */
    private int itemImgWidth;
    String textName;
    int spanCount = 3;
    int leftRight;
    int topBottom = 0;

    /**
     * Adapter position of the last block bound with non-empty text, starting at 0. handlerData
     * compares it with the current position to decide whether a block without text keeps its
     * header.
     */
    int itemViewType = 0;
    /**
     * Block last bound by handlerData, or last tapped through a four-argument overload.
     * turnActivity and turnActivityUsePcid read its index for tracking, so it has to hold the
     * tapped block when they run.
     */
    private RecommendBean recommendBean;
    /**
     * Last non-empty decoded header text. It is overwritten only when the decoded text is
     * non-empty, so a block without text shows and reports the header of an earlier block.
     */
    private String textTitle;
    {
        // Instance initializer that runs before the constructor body on the single construction.
        // getDimensionPixelSize returns pixels, so leftRight is already scaled for the device
        // density.
        Context context = AppUtils.getContext();
        leftRight = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    }
    private Type100Handle() {

    }
    /**
     * Because all callers share one instance, a new title applies to every later binding and tap,
     * including taps on rows bound earlier.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Double-checked locking. The unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static Type100Handle getInstance(){
        if( type100Handle == null){
            synchronized (Type100Handle.class) {
                if (type100Handle == null) {
                    type100Handle = new Type100Handle();
                }
            }
        }
        return type100Handle;
    }

    /**
     * Shared by every caller and read on each cover bind, so it has to be set before handlerData
     * runs for the width to take effect.
     */
    public void setItemImgWidth(int itemImgWidth) {
        this.itemImgWidth = itemImgWidth;
    }
    /**
     * Binds one block in a fixed order: divider lines, then header, then the twelve book slots by
     * index. A slot is shown only when the list holds a book at its index. For example, 8 books
     * fill ll1 to ll6 plus heng_linear1 and heng_linear2, and hide heng_linear3 and all three shu
     * rows.
     */
    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean recommendBean) {
        // Kept in the shared field. Binding another row replaces it at once, which is why each
        // book listener passes its own captured block through a four-argument overload instead of
        // relying on this value.
        this.recommendBean = recommendBean;
        //实现换肤后不显示分割线的效果
        final View tv_line_1 = holder.getView(R.id.tv_line_1);
        final View tv_line_2 = holder.getView(R.id.tv_line_2);
        // When a skin package name is stored, the skin's isShowChoiceDividingLine string chooses
        // between VISIBLE and INVISIBLE, and INVISIBLE still keeps the lines' space. Without a
        // skin, the JINGDIANHONG flavor removes the lines with GONE and every other flavor shows
        // them.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(tv_line_1, tv_line_2);
            } else {
                ViewUtils.invisible(tv_line_1, tv_line_2);

            }

        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.gone(tv_line_1, tv_line_2);
            } else {
                ViewUtils.visible(tv_line_1, tv_line_2);
            }

        }
        final String text =recommendBean.getText();
        final String url =recommendBean.getUrl();
        // If this is RecyclerView.NO_POSITION (-1) and the text is non-empty, itemViewType becomes
        // -1, so the next empty-text bind fails the <= 0 test and hides its header.
        int position = holder.getAdapterPosition();
        // This local hides the title field, so the More listeners below label their tracking and
        // breadcrumb with the block's decoded text rather than the channel label.
        String title = Base64Utils.getFromBASE64(text);
        if(!TextUtils.isEmpty(title)){
            textTitle = title;
        }
        TextView titleView = holder.getView(R.id.name_type_teiw);
           LinearLayout twotitle = holder.getView(R.id.rl_twotitle);
        // Empty text keeps the header only when itemViewType is positive and equals this position,
        // meaning this position was last bound with text. Example: binding position 4 with text
        // sets itemViewType to 4. Rebinding position 4 with empty text keeps the header and shows
        // the stored textTitle. Position 0 can never qualify.
        if (TextUtils.isEmpty(text)) {
            if (itemViewType <= 0 || itemViewType != position) {
                twotitle.setVisibility(View.GONE);
            } else {
                itemViewType = position;
                twotitle.setVisibility(View.VISIBLE);

                // Opens CommonListActivity with the block's url, using the breadcrumb "block
                // text/more title", then reports the tap with the captured block's index and
                // position 1.
                android.view.View.OnClickListener moreClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String moreTitle = Base64Utils.getFromBASE64(text);
                        CommonListActivity.startCommonListActivity(context, url, moreTitle, title + "/" + moreTitle, "精选_" + title, moreTitle);
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, moreTitle, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);

                    }
                };

                twotitle.setOnClickListener(new HookDoubleClick(moreClickListener));
                titleView.setText(textTitle);
            }

        } else {
            // Records this position so that a later empty-text bind at the same position keeps the
            // header visible.
            itemViewType = position;
            twotitle.setVisibility(View.VISIBLE);
            View.OnClickListener moreClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String moreTitle = Base64Utils.getFromBASE64(text);
                    CommonListActivity.startCommonListActivity(context, url, moreTitle, title + "/" + moreTitle, "精选_" + title, moreTitle);

                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, moreTitle, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);

                }
            };

            twotitle.setOnClickListener(new HookDoubleClick(moreClickListener));
            titleView.setText(textTitle);
        }
        final List<BookBean> books =recommendBean.getBooks();
        // With a null or empty list, size is 0, so every book row is hidden.
        {
            // Each slot below compares size with its one-based number. Books after the twelfth are
            // never shown, and the else branches hide slots left visible by an earlier, larger
            // block on this recycled view.
            int size = books == null ? 0 : books.size();
            if(size>=1) {
                final String cover1 = books.get(0).getCover();
                // setViewWidthAndHeight sizes the card from itemImgWidth and then loads the cover.
                // All six grid slots and the three horizontal slots go through it, so they share
                // one size.
                setViewWidthAndHeight((CardView) holder.getView(R.id.main_recommend_card1), (RoundImageView) holder.getView(R.id.main_recommend_image1), cover1);
                holder.getView(R.id.ll1).setVisibility(View.VISIBLE);

                String name1 = Base64Utils.getFromBASE64(books.get(0).getName());
                AlignTextView tv_name1 = holder.getView(R.id.main_recommend_text1);
                tv_name1.setText(name1);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list comes from the block bound with this row, which is also
                        // handed to turnActivity for its group index.
                        turnActivity(context, recommendBean.getBooks().get(0), 1, recommendBean);

                    }


                };

                // Listeners are set again on every bind, replacing those from the block previously
                // bound to this recycled view, so a tap always targets the book shown now.
                holder.getView(R.id.ll1).setOnClickListener(new HookDoubleClick(bookClickListener));

                // Each slot has its own rebate label, rebate_01 to rebate_06 here and rebate_heng_
                // and rebate_shu_ further down. setRebateTag fills it from that book's rebate
                // value.
                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_01), books.get(0).getRebate(), context);

            }else{
                holder.getView(R.id.ll1).setVisibility(View.GONE);
            }

            if(size>=2) {
                final String cover2 = books.get(1).getCover();
                setViewWidthAndHeight((CardView) holder.getView(R.id.main_recommend_card2), (RoundImageView) holder.getView(R.id.main_recommend_image2), cover2);

                String name2 = Base64Utils.getFromBASE64(books.get(1).getName());
                AlignTextView tv_name2 = holder.getView(R.id.main_recommend_text2);
                tv_name2.setText(name2);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivity(context, recommendBean.getBooks().get(1), 2, recommendBean);

                    }


                };

                holder.getView(R.id.ll2).setOnClickListener(new HookDoubleClick(bookClickListener));

                holder.getView(R.id.ll2).setVisibility(View.VISIBLE);

                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_02), books.get(1).getRebate(), context);

            }else{
                holder.getView(R.id.ll2).setVisibility(View.GONE);
            }

            if(size>=3) {
                final String cover3 = books.get(2).getCover();
                setViewWidthAndHeight((CardView) holder.getView(R.id.main_recommend_card3), (RoundImageView) holder.getView(R.id.main_recommend_image3), cover3);

                String name3 = Base64Utils.getFromBASE64(books.get(2).getName());
                AlignTextView tv_name3 = holder.getView(R.id.main_recommend_text3);
                tv_name3.setText(name3);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivity(context, recommendBean.getBooks().get(2), 3, recommendBean);

                    }


                };

                holder.getView(R.id.ll3).setOnClickListener(new HookDoubleClick(bookClickListener));
                holder.getView(R.id.ll3).setVisibility(View.VISIBLE);

                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_03), books.get(2).getRebate(), context);

            }else{
                holder.getView(R.id.ll3).setVisibility(View.GONE);
            }

            if(size>=4) {
                final String cover4 = books.get(3).getCover();
                setViewWidthAndHeight((CardView) holder.getView(R.id.main_recommend_card4), (RoundImageView) holder.getView(R.id.main_recommend_image4), cover4);

                String name4 = Base64Utils.getFromBASE64(books.get(3).getName());
                AlignTextView tv_name4 = holder.getView(R.id.main_recommend_text4);
                tv_name4.setText(name4);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivity(context, recommendBean.getBooks().get(3), 4, recommendBean);

                    }


                };

                holder.getView(R.id.ll4).setOnClickListener(new HookDoubleClick(bookClickListener));

                holder.getView(R.id.ll4).setVisibility(View.VISIBLE);

                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_04), books.get(3).getRebate(), context);

            }else{
                holder.getView(R.id.ll4).setVisibility(View.GONE);

            }
            if(size>=5) {
                final String cover5 = books.get(4).getCover();
                setViewWidthAndHeight((CardView) holder.getView(R.id.main_recommend_card5), (RoundImageView) holder.getView(R.id.main_recommend_image5), cover5);

                String name5 = Base64Utils.getFromBASE64(books.get(4).getName());
                AlignTextView tv_name5 = holder.getView(R.id.main_recommend_text5);
                tv_name5.setText(name5);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivity(context, recommendBean.getBooks().get(4), 5, recommendBean);

                    }


                };

                holder.getView(R.id.ll5).setOnClickListener(new HookDoubleClick(bookClickListener));

                holder.getView(R.id.ll5).setVisibility(View.VISIBLE);

                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_05), books.get(4).getRebate(), context);


            }else{
                holder.getView(R.id.ll5).setVisibility(View.GONE);

            }
            if(size>=6) {
                final String cover6 = books.get(5).getCover();
                setViewWidthAndHeight((CardView) holder.getView(R.id.main_recommend_card6), (RoundImageView) holder.getView(R.id.main_recommend_image6), cover6);

                String name6 = Base64Utils.getFromBASE64(books.get(5).getName());
                AlignTextView tv_name6 = holder.getView(R.id.main_recommend_text6);
                tv_name6.setText(name6);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivity(context, recommendBean.getBooks().get(5), 6, recommendBean);

                    }


                };

                holder.getView(R.id.ll6).setOnClickListener(new HookDoubleClick(bookClickListener));

                holder.getView(R.id.ll6).setVisibility(View.VISIBLE);

                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_06), books.get(5).getRebate(), context);

            }else{
                holder.getView(R.id.ll6).setVisibility(View.GONE);
            }
            /**横版 封面展示数据**/
            if(size>=7) {
                // Books 7 to 9 fill the horizontal row. The variable names restart at 1, but the
                // slot number passed to turnActivity continues at 7.
                final  String cover1 = books.get(6).getCover();
                setViewWidthAndHeight((CardView) holder.getView(R.id.heng_card_view1), (RoundImageView) holder.getView(R.id.heng_img_cover1), cover1);

                String name1 = Base64Utils.getFromBASE64(books.get(6).getName());
                AlignTextView tv_name1 = holder.getView(R.id.heng_tv_name1);
                tv_name1.setText(name1);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivity(context, recommendBean.getBooks().get(6), 7, recommendBean);

                    }


                };

                holder.getView(R.id.heng_linear1).setOnClickListener(new HookDoubleClick(bookClickListener));
                holder.getView(R.id.heng_linear1).setVisibility(View.VISIBLE);

                // Same per-slot rebate label as in the grid slots, but read from the horizontal
                // row's own views.
                final TextView rebate = (TextView) holder.getView(R.id.rebate_heng_01);
                ViewUtils.setRebateTag(rebate, books.get(6).getRebate(), context);
            }else{
                holder.getView(R.id.heng_linear1).setVisibility(View.GONE);
            }

            if(size>=8) {
                final String cover7 = books.get(7).getCover();
                setViewWidthAndHeight((CardView) holder.getView(R.id.heng_card_view2), (RoundImageView) holder.getView(R.id.heng_img_cover2), cover7);

                String name2 = Base64Utils.getFromBASE64(books.get(7).getName());
                AlignTextView tv_name2 = holder.getView(R.id.heng_tv_name2);
                tv_name2.setText(name2);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivity(context, recommendBean.getBooks().get(7), 8, recommendBean);

                    }


                };

                holder.getView(R.id.heng_linear2).setOnClickListener(new HookDoubleClick(bookClickListener));
                holder.getView(R.id.heng_linear2).setVisibility(View.VISIBLE);
                final TextView rebate = (TextView) holder.getView(R.id.rebate_heng_02);
                ViewUtils.setRebateTag(rebate, books.get(7).getRebate(), context);


            }else{
                holder.getView(R.id.heng_linear2).setVisibility(View.GONE);
            }

            if(size>=9) {

                final String name3 = Base64Utils.getFromBASE64(books.get(8).getName());
                // The name is decoded before the check here, unlike the earlier slots. A book
                // whose name equals the marker 占位书籍 leaves its slot INVISIBLE rather than GONE, so
                // the slot still takes its space, and no text, cover or listener is set for it.
                if ("占位书籍".equals(name3)){
                    holder.getView(R.id.heng_linear3).setVisibility(View.INVISIBLE);
                }else {
                    holder.getView(R.id.heng_linear3).setVisibility(View.VISIBLE);
                    final  String cover2 = books.get(8).getCover();
                    setViewWidthAndHeight((CardView) holder.getView(R.id.heng_card_view3), (RoundImageView) holder.getView(R.id.heng_img_cover3), cover2);

                    AlignTextView tv_name3 = holder.getView(R.id.heng_tv_name3);
                    tv_name3.setText(name3);

                    android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turnActivity(context, recommendBean.getBooks().get(8), 9, recommendBean);

                        }


                    };

                    holder.getView(R.id.heng_linear3).setOnClickListener(new HookDoubleClick(bookClickListener));
                    holder.getView(R.id.heng_linear3).setVisibility(View.VISIBLE);

                    final TextView rebate1 = (TextView) holder.getView(R.id.rebate_heng_03);
                    ViewUtils.setRebateTag(rebate1, books.get(8).getRebate(), context);
                }


            }else{
                // With fewer than 9 books the slot is removed with GONE, unlike the placeholder
                // case above.
                holder.getView(R.id.heng_linear3).setVisibility(View.GONE);
            }



            /*****
             * 竖版
             * cover 封面
             * name 书籍名称
             * authorid 作者id
             * author 作者名字
             * pcid 书籍对应的分类id
             * pc_name 书籍对应的分类名字
             * intro ：书籍简介
             *
             */
            if(size>=10) {
                // Books 10 to 12 use the vertical layout, which binds author, intro, sort number,
                // category, cover and a badge image, each with its own tap target.
                final String cover2 = books.get(9).getCover();
                final String name2 = Base64Utils.getFromBASE64(books.get(9).getName());
                // The same placeholder rule as slot 9: INVISIBLE, and nothing else is bound.
                if ("占位书籍".equals(name2)){

                    holder.getView(R.id.shu_linear1).setVisibility(View.INVISIBLE);

                }else {
                    holder.getView(R.id.shu_linear1).setVisibility(View.VISIBLE);

                    //作者名字，
                    String author = Base64Utils.getFromBASE64(recommendBean.getBooks().get(9).getAuthor());
                    TextView tvAuthor = holder.getView(R.id.shu_tv_author1);
                    tvAuthor.setText(author);

                    //书籍名字
                    TextView textBookName = holder.getView(R.id.shu_tv_name1);
                    textBookName.setText(name2);

                    //书籍简介
                    TextView textBookIntro = holder.getView(R.id.shu_tv_intro1);
                    textBookIntro.setText(StringUtils.getIntro_45(recommendBean.getBooks().get(9).getIntro()));

                    //月票数量
                    TextView textMonthNum = holder.getView(R.id.shu_tv_sortnum1);
                    textMonthNum.setText(StringUtils.sortnumNum(recommendBean.getBooks().get(9).getSortnum()));

                    //书籍分类名称
                    TextView textBookCategory = holder.getView(R.id.shu_tv_pc_name1);
                    String bookCategory = Base64Utils.getFromBASE64(recommendBean.getBooks().get(9).getPc_name());
                    textBookCategory.setText(bookCategory);


                    //封面
                    RoundImageView imageView = holder.getView(R.id.shu_img_cover1);
                    // Vertical covers load directly without setViewWidthAndHeight, so their size
                    // comes from the layout and not from itemImgWidth.
                    GlideUtil.loadRoundImage(cover2, imageView);

                    ImageView imageGirl = holder.getView(R.id.shu_img_okami1);
                    final String okami = recommendBean.getBooks().get(9).getOkami();
                    String bookName = Base64Utils.getFromBASE64(recommendBean.getBooks().get(9).getName());
                    TextView textView = holder.getView(R.id.shu_tv_name1);
                    textView.setText(bookName);
                    ViewUtils.textViewIsTtComplete(textView, bookName, imageGirl, okami);


                    android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turnActivity(context, recommendBean.getBooks().get(9), 10, recommendBean);

                        }


                    };

                    // The row opens the detail screen through turnActivity. The category label
                    // opens the category library through turnActivityUsePcid, and the author name
                    // and badge image both call turnPersonHomePageAcivity with the author id.
                    holder.getView(R.id.shu_linear1).setOnClickListener(new HookDoubleClick(bookClickListener));
                    android.view.View.OnClickListener categoryClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turnActivityUsePcid(context, recommendBean.getBooks().get(9), 10, recommendBean);
                        }


                    };

                    holder.getView(R.id.shu_tv_pc_name1).setOnClickListener(new HookDoubleClick(categoryClickListener));
                    holder.getView(R.id.shu_linear1).setVisibility(View.VISIBLE);

                    final TextView rebate1 = (TextView) holder.getView(R.id.rebate_shu_01);
                    ViewUtils.setRebateTag(rebate1, books.get(9).getRebate(), context);

                    android.view.View.OnClickListener authorClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // books is the final list captured from this bind, so the author id
                            // comes from the same block as the rest of the row.
                            String authorid = books.get(9).getAuthorid();
                            turnPersonHomePageAcivity(authorid, 10);

                        }
                    };
                    tvAuthor.setOnClickListener(new HookDoubleClick(authorClickListener));
                    android.view.View.OnClickListener okamiClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String authorid = books.get(9).getAuthorid();
                            turnPersonHomePageAcivity(authorid, 10);

                        }
                    };
                    imageGirl.setOnClickListener(new HookDoubleClick(okamiClickListener));
                }


            }else{
                holder.getView(R.id.shu_linear1).setVisibility(View.GONE);

            }

            if(size>=11) {
                final String cover2 = books.get(10).getCover();
                final String name2 = Base64Utils.getFromBASE64(books.get(10).getName());
                // For slot 11 a placeholder ends handlerData. Slot 11 keeps its space as
                // INVISIBLE, and the twelfth row is removed with GONE even when a twelfth book
                // exists.
                if ("占位书籍".equals(name2)){
                    holder.getView(R.id.shu_linear2).setVisibility(View.INVISIBLE);
                    // Returning here also skips the twelfth slot, so its row is hidden first.
                    holder.getView(R.id.shu_linear3).setVisibility(View.GONE);
                    return;
                }else {
                    //作者名字，
                    String author = Base64Utils.getFromBASE64(recommendBean.getBooks().get(10).getAuthor());
                    TextView tvAuthor = holder.getView(R.id.shu_tv_author2);
                    tvAuthor.setText(author);

                    //书籍简介
                    TextView textBookIntro = holder.getView(R.id.shu_tv_intro2);
                    textBookIntro.setText(StringUtils.getIntro_45(recommendBean.getBooks().get(10).getIntro()));

                    //月票数量
                    TextView textMonthNum = holder.getView(R.id.shu_tv_sortnum2);
                    textMonthNum.setText(StringUtils.sortnumNum(recommendBean.getBooks().get(10).getSortnum()));

                    //书籍分类名称
                    TextView textBookCategory = holder.getView(R.id.shu_tv_pc_name2);
                    String bookCategory = Base64Utils.getFromBASE64(recommendBean.getBooks().get(10).getPc_name());
                    textBookCategory.setText(bookCategory);


                    //封面
                    RoundImageView imageView = holder.getView(R.id.shu_img_cover2);
                    GlideUtil.loadRoundImage(cover2, imageView);

                    String okami = recommendBean.getBooks().get(10).getOkami();
                    ImageView imageGirl = holder.getView(R.id.shu_img_okami2);
                    TextView textView = holder.getView(R.id.shu_tv_name2);
                    textView.setText(name2);
                    ViewUtils.textViewIsTtComplete(textView, name2, imageGirl, okami);

                    android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turnActivity(context, recommendBean.getBooks().get(10), 11, recommendBean);

                        }


                    };

                    holder.getView(R.id.shu_linear2).setOnClickListener(new HookDoubleClick(bookClickListener));
                    android.view.View.OnClickListener categoryClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turnActivityUsePcid(context, recommendBean.getBooks().get(10), 11, recommendBean);

                        }


                    };

                    holder.getView(R.id.shu_tv_pc_name2).setOnClickListener(new HookDoubleClick(categoryClickListener));
                    // Here VISIBLE is set only after the views and listeners are bound. This also
                    // undoes an INVISIBLE left on this view by an earlier placeholder bind.
                    holder.getView(R.id.shu_linear2).setVisibility(View.VISIBLE);
                    final TextView rebate = (TextView) holder.getView(R.id.rebate_shu_02);
                    ViewUtils.setRebateTag(rebate, books.get(10).getRebate(), context);


                    android.view.View.OnClickListener authorClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String authorid = books.get(10).getAuthorid();
                            turnPersonHomePageAcivity(authorid, 10);

                        }
                    };
                    tvAuthor.setOnClickListener(new HookDoubleClick(authorClickListener));

                    android.view.View.OnClickListener okamiClickListener = new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String authorid = books.get(10).getAuthorid();
                            turnPersonHomePageAcivity(authorid, 10);

                        }
                    };
                    imageGirl.setOnClickListener(new HookDoubleClick(okamiClickListener));
                }


            }else{
                // With exactly 10 books this removes slot 11, and the size check below removes
                // slot 12.
                holder.getView(R.id.shu_linear2).setVisibility(View.GONE);

            }

            if(size>=12) {
                // Slot 12 has no placeholder check of its own. It is reached only when book 11 was
                // not a placeholder, because that case returns early.
                final String cover2 = books.get(11).getCover();
                final String name2 = Base64Utils.getFromBASE64(books.get(11).getName());

                //作者名字，
                String author = Base64Utils.getFromBASE64(recommendBean.getBooks().get(11).getAuthor());
                TextView tvAuthor = holder.getView(R.id.shu_tv_author3);
                tvAuthor.setText(author);

                //书籍简介
                TextView textBookIntro = holder.getView(R.id.shu_tv_intro3);
                textBookIntro.setText(StringUtils.getIntro_45(recommendBean.getBooks().get(11).getIntro()));

                //月票数量
                TextView textMonthNum = holder.getView(R.id.shu_tv_sortnum3);
                textMonthNum.setText(StringUtils.sortnumNum(recommendBean.getBooks().get(11).getSortnum()));

                //书籍分类名称
                TextView textBookCategory = holder.getView(R.id.shu_tv_pc_name3);
                String bookCategory = Base64Utils.getFromBASE64(recommendBean.getBooks().get(11).getPc_name());
                textBookCategory.setText(bookCategory);


                //封面
                RoundImageView imageView = holder.getView(R.id.shu_img_cover3);
                GlideUtil.loadRoundImage(cover2, imageView);
                final String okami = recommendBean.getBooks().get(11).getOkami();
                ImageView imageGirl = holder.getView(R.id.shu_img_okami3);
                TextView textView = holder.getView(R.id.shu_tv_name3);
                textView.setText(name2);
                ViewUtils.textViewIsTtComplete(textView, name2, imageGirl, okami);

                android.view.View.OnClickListener bookClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivity(context, recommendBean.getBooks().get(11), 12, recommendBean);

                    }


                };

                holder.getView(R.id.shu_linear3).setOnClickListener(new HookDoubleClick(bookClickListener));
                android.view.View.OnClickListener categoryClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivityUsePcid(context, recommendBean.getBooks().get(11), 12, recommendBean);

                    }


                };

                holder.getView(R.id.shu_tv_pc_name3).setOnClickListener(new HookDoubleClick(categoryClickListener));
                holder.getView(R.id.shu_linear3).setVisibility(View.VISIBLE);
                final TextView rebate = (TextView) holder.getView(R.id.rebate_shu_03);
                ViewUtils.setRebateTag(rebate, books.get(11).getRebate(), context);

                android.view.View.OnClickListener authorClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String authorid = books.get(11).getAuthorid();
                        turnPersonHomePageAcivity(authorid, 12);

                    }
                };
                tvAuthor.setOnClickListener(new HookDoubleClick(authorClickListener));

                android.view.View.OnClickListener okamiClickListener = new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String authorid = books.get(11).getAuthorid();
                        turnPersonHomePageAcivity(authorid, 12);

                    }
                };
                imageGirl.setOnClickListener(new HookDoubleClick(okamiClickListener));
            }else{

                // Also reached with 11 books, where slot 11 is shown and slot 12 is removed.
                holder.getView(R.id.shu_linear3).setVisibility(View.GONE);

            }
        }

    }

    private void turnPersonHomePageAcivity(String authorid,int index){
    }
    /**
     * Stores the tapped block before delegating, so the tracking call reads that block's index
     * instead of the index of whichever block was bound last.
     */
    private void turnActivityUsePcid(Context context, BookBean bookBean, int index, RecommendBean block) {
        this.recommendBean = block;
        turnActivityUsePcid(context, bookBean, index);
    }

    /**
     * 分类书籍详情
     */
    private void turnActivityUsePcid(Context context, BookBean bookBean, int index) {

        // Every step, including the tracking call after startActivity, is inside one try whose
        // catch ignores the exception. An error while building or starting the intent therefore
        // also skips the report.
        try {

            Bundle bundle = new Bundle();
            Intent intent = new Intent(context, BookCityActivity.class);
            // NEW_TASK lets startActivity succeed when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StringBuilder urlbuilder = new StringBuilder();

            // Library query built from the book's category id, with every parameter except c
            // fixed. For pc_id 12 it reads c=12&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=.
            urlbuilder.append("c=" +bookBean.getPc_id() + "&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=");


            bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
            bundle.putString("url", urlbuilder.toString());
            // Breadcrumb from the title field: a channel label X gives "X/书库", and string
            // concatenation turns a null title into "null/书库".
            bundle.putString("preTitle", title + "/书库");
            intent.putExtras(bundle);

            context.startActivity(intent);

            // Reports with type 5 and the book's pc_id and sc_id, using the shared textTitle and
            // the stored block's index.
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, textTitle, "书库2_周点击", recommendBean.getIndex(), index, "", "", 5, bookBean.getPc_id(), bookBean.getSc_id());

        } catch (Exception ignored) {

        }

    }

    private void turnActivity(Context context, BookBean bookBean, int index) {

        // The last argument turns the title field into a string, so a null title arrives as the
        // text "null".
        BookDetailActivity.startBookDetailActivity(
                context,
                bookBean.getId(),
                bookBean.getHome_page(),
                ""+title
        );

        // The group index comes from the recommendBean field, which the overload below sets to
        // the tapped block.
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, textTitle, "书籍详情", recommendBean.getIndex(), index, bookBean.getId(), "", 1, 0, 0);
    }

    /**
     * Every book listener in handlerData calls this overload with the block captured at bind time,
     * which keeps the reported index tied to the row that was tapped.
     */
    private void turnActivity(Context context, BookBean bookBean, int index, RecommendBean block) {
        this.recommendBean = block;
        turnActivity(context, bookBean, index);
    }
    /**
     * Sizes the card to itemImgWidth wide and 1.42 times that high, truncated to int; width 200
     * gives height 284. If setting the layout params throws, for example for a card with no
     * params, the stack trace is printed and the cover still loads into imageView.
     */
    public void setViewWidthAndHeight(CardView view,RoundImageView imageView, String url) {
        try {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemImgWidth;
            lp.height = (int) (itemImgWidth * 1.42);
            view.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlideUtil.loadRoundImage(url,imageView);
    }
}
