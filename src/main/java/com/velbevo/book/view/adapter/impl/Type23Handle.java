/*
 * Binds one recommendation card into a recycled row: a header with a divider line and a
 * Base64-decoded section title, then up to six book cells filled from the bean's book list. One
 * shared instance serves every card, so title, type_title and the last bound bean sit in fields
 * that all cards share. The header click opens a list screen, a cell click opens the book detail
 * screen, and a pc_name click in one of the shu cells opens BookCityActivity with a query string
 * built from the book's pc_id. Each navigation is paired with a fluxSolvovex call that reports the
 * section title, card index and a position: 1 for the header and n + 2 for book n, counting from
 * zero. Call setTitle before cards are clicked, because click handlers read title when they run,
 * not when the card is bound.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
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

public class Type23Handle implements IDataHandle<RecommendBean> {
    /**
     * Section title set only through setTitle and shared by every card this instance binds. It
     * stays null until setTitle is called, and the header and detail handlers read it at click
     * time, so a later setTitle changes what earlier bound cards report.
     */
    private String title;
    private String type_title;
    /**
     * Lazily created by getInstance; the private constructor leaves it as the only instance.
     */
    private static Type23Handle type23Handle = null;
    /**
     * Overwritten on every handlerData call. turnActivity and turnActivityUsePcid read this field
     * and type_title when clicked, after book and category clicks have set both from the
     * clicked card.
     */
    private RecommendBean recommendBean;


    /**
     * Private, so every caller goes through getInstance and shares the same title and card state.
     */
    private Type23Handle() {
    }

    /**
     * Only setter for title. A null value is not rejected: string concatenation later turns it
     * into the text "null", so "精选_" + title becomes "精选_null".
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Checks the instance once outside the lock for the fast path and again inside it, so two
     * threads racing on the first call still create only one instance.
     */
    public static Type23Handle getInstance() {
        if (null == type23Handle) {
            synchronized (Type23Handle.class) {
                if (null == type23Handle) {
                    type23Handle = new Type23Handle();
                }
            }
        }
        return type23Handle;
    }


    /**
     * Runs on each bind of a row, including rebinds of a recycled holder. Every view lookup goes
     * through the holder, and every listener set here captures this call's context and bean.
     */
    @Override
    public void handlerData(BaseViewHolder holder, final Context context, final RecommendBean recommendBean) {
        // Overwritten on each bind, so between binds it holds the latest card, not necessarily the
        // one the user clicks next.
        Type23Handle.this.recommendBean = recommendBean;
        View tv_line_7 = holder.getView(R.id.tv_line_7);
        // With no stored skin_theme_apk value, the build flavor picks the divider's visibility.
        // With one, the skin's own isShowChoiceDividingLine setting picks it. The divider is made
        // invisible rather than gone, so it keeps its layout space either way.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            // Comparing with the literal first means a null flavor just falls through to the
            // visible branch.
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(tv_line_7);
            } else {
                ViewUtils.visible(tv_line_7);
            }
        } else {
            // The skin value arrives as a string and goes through StringUtils.stringToBoolean
            // before the visibility choice.
            boolean isShowChoiceDividingLine = StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"));
            if (isShowChoiceDividingLine) {
                ViewUtils.visible(tv_line_7);
            } else {
                ViewUtils.invisible(tv_line_7);
            }
        }


        // Also a field for the private helpers; the header listener uses a final copy taken at
        // bind time.
        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        final String cardTypeTitle = type_title;
        // Header tap opens the list screen for this card's URL and logs the tap. The captured bean
        // supplies the URL and index, while title is read when the tap happens.
        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decoded card title is passed three times, once joined under the section
                // title. With title "A" and card title "B" the path argument is "A/B" and the
                // fourth argument is "精选_A".
                CommonListActivity.startCommonListActivity(context, recommendBean.getUrl()
                        , cardTypeTitle,
                        title + "/" + cardTypeTitle,
                        "精选_" + title, cardTypeTitle);
                // The header is reported with position 1. Book taps report i + 2, so they never
                // collide with the header's slot.
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title,
                        cardTypeTitle, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        ((TextView) holder.getView(R.id.name_type_teiw)).setText(type_title);
        // The list is fetched once here. The click handlers below fetch it again from the bean
        // when a tap happens.
        List<BookBean> recorList = recommendBean.getBooks();
        // With a null or empty list, all six cells are hidden with GONE.
        if (null != recorList && !recorList.isEmpty()) {
            // Captured as final so the listeners can read it. Each one checks it before calling
            // get, so a tap on a cell past the list's end does nothing instead of throwing
            // IndexOutOfBoundsException.
            final int size = recorList.size();
            // Listeners are set on all six cells whenever the list is non-empty, including cells
            // hidden below. For example, with size 2, heng_linear3 gets a listener whose check
            // size >= 3 fails.
            holder.getView(R.id.heng_linear1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (size >= 1) {
                        // Goes through the four-argument turnActivity, which resets the shared
                        // bean and card title from this card before the shared three-argument
                        // version reads them.
                        turnActivity(context, recommendBean.getBooks().get(0), 0, recommendBean);
                    }
                }
            }));
            holder.getView(R.id.heng_linear2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (size >= 2) {
                        turnActivity(context, recommendBean.getBooks().get(1), 1, recommendBean);
                    }
                }
            }));
            holder.getView(R.id.heng_linear3).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (size >= 3) {
                        turnActivity(context, recommendBean.getBooks().get(2), 2, recommendBean);
                    }
                }
            }));
            holder.getView(R.id.shu_linear1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (size >= 4) {
                        turnActivity(context, recommendBean.getBooks().get(3), 3, recommendBean);
                    }
                }
            }));
            holder.getView(R.id.shu_linear2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (size >= 5) {
                        turnActivity(context, recommendBean.getBooks().get(4), 4, recommendBean);
                    }
                }
            }));
            holder.getView(R.id.shu_linear3).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (size >= 6) {
                        turnActivity(context, recommendBean.getBooks().get(5), 5, recommendBean);
                    }
                }
            }));
            // Each heng cell shows a cover, a decoded name and a rebate tag. Each shu cell below
            // adds intro, sortnum, pc_name and author text with their own click targets.
            if (size >= 1) {
                holder.getView(R.id.heng_linear1).setVisibility(View.VISIBLE);
                // GlideUtil loads the image, and the ImageView cast depends on the layout id being
                // a RoundImageView.
                GlideUtil.loadRoundImage(recommendBean.getBooks().get(0).getCover(), (RoundImageView) holder.getView(R.id.heng_img_cover1));
                ((AlignTextView) holder.getView(R.id.heng_tv_name1)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(0).getName()));
                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_heng_01), recommendBean.getBooks().get(0).getRebate(), context);
            } else {
                holder.getView(R.id.heng_linear1).setVisibility(View.GONE);
            }

            if (size >= 2) {
                holder.getView(R.id.heng_linear2).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(recommendBean.getBooks().get(1).getCover(), (RoundImageView) holder.getView(R.id.heng_img_cover2));
                ((AlignTextView) holder.getView(R.id.heng_tv_name2)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(1).getName()));
                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_heng_02), recommendBean.getBooks().get(1).getRebate(), context);
            } else {
                holder.getView(R.id.heng_linear2).setVisibility(View.GONE);
            }

            if (size >= 3) {
                holder.getView(R.id.heng_linear3).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(recommendBean.getBooks().get(2).getCover(), (RoundImageView) holder.getView(R.id.heng_img_cover3));
                ((AlignTextView) holder.getView(R.id.heng_tv_name3)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(2).getName()));
                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_heng_03), recommendBean.getBooks().get(2).getRebate(), context);
            } else {
                holder.getView(R.id.heng_linear3).setVisibility(View.GONE);
            }

            // The shu cell for book index 3 appears only when the list has at least four books.
            // With exactly four, the blocks for indexes 4 and 5 set their cells to GONE.
            if (size >= 4) {
                holder.getView(R.id.shu_linear1).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(recommendBean.getBooks().get(3).getCover(), (RoundImageView) holder.getView(R.id.shu_img_cover1));
                ((TextView) holder.getView(R.id.shu_tv_name1)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(3).getName()));
                ((TextView) holder.getView(R.id.shu_tv_intro1)).setText(StringUtils.getIntro_45(recommendBean.getBooks().get(3).getIntro()));
                ((TextView) holder.getView(R.id.shu_tv_sortnum1)).setText(StringUtils.sortnumNum(recommendBean.getBooks().get(3).getSortnum()));

                ((TextView) holder.getView(R.id.shu_tv_pc_name1)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(3).getPc_name()));
                String authorName = Base64Utils.getFromBASE64(recommendBean.getBooks().get(3).getAuthor());
                final TextView shu_tv_author1 = (TextView) holder.getView(R.id.shu_tv_author1);
                shu_tv_author1.setText(authorName);
                // Raw value, not Base64-decoded, passed as is to textViewIsTtComplete together
                // with the okami image view.
                String okamiStr = recommendBean.getBooks().get(3).getOkami();
                final ImageView shu_img_okami1 = (ImageView) holder.getView(R.id.shu_img_okami1);

                // The name is decoded and set again after the earlier setText. This second text is
                // the one textViewIsTtComplete receives, along with the view.
                String name = Base64Utils.getFromBASE64(recommendBean.getBooks().get(3).getName());
                final TextView shu_tv_name1 = (TextView) holder.getView(R.id.shu_tv_name1);
                shu_tv_name1.setText(name);
                ViewUtils.textViewIsTtComplete(shu_tv_name1, name, shu_img_okami1, okamiStr);
                // Tapping the pc_name label opens BookCityActivity for this book's pc_id, not the
                // book detail screen.
                holder.getView(R.id.shu_tv_pc_name1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivityUsePcid(context, recommendBean.getBooks().get(3), 3, recommendBean);
                    }
                }));
                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_shu_01), recommendBean.getBooks().get(3).getRebate(), context);
                // The author text and the okami image share one target, startPersonHomePage, with
                // the same author id and position.
                shu_tv_author1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPersonHomePage(context, recommendBean.getBooks().get(3).getAuthorid(),3);
                    }
                }));
                shu_img_okami1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPersonHomePage(context, recommendBean.getBooks().get(3).getAuthorid(),3);
                    }
                }));
            } else {
                holder.getView(R.id.shu_linear1).setVisibility(View.GONE);
            }

            // Same layout and wiring as the index 3 cell, for book index 4. Only the view ids and
            // the index differ.
            if (size >= 5) {
                holder.getView(R.id.shu_linear2).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(recommendBean.getBooks().get(4).getCover(), (RoundImageView) holder.getView(R.id.shu_img_cover2));
                ((TextView) holder.getView(R.id.shu_tv_name2)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(4).getName()));
                ((TextView) holder.getView(R.id.shu_tv_intro2)).setText(StringUtils.getIntro_45(recommendBean.getBooks().get(4).getIntro()));
                ((TextView) holder.getView(R.id.shu_tv_sortnum2)).setText(StringUtils.sortnumNum(recommendBean.getBooks().get(4).getSortnum()));

                ((TextView) holder.getView(R.id.shu_tv_pc_name2)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(4).getPc_name()));
                String authorName = Base64Utils.getFromBASE64(recommendBean.getBooks().get(4).getAuthor());
                final TextView shu_tv_author2 = (TextView) holder.getView(R.id.shu_tv_author2);
                shu_tv_author2.setText(authorName);
                String okamiStr = recommendBean.getBooks().get(4).getOkami();
                final ImageView shu_img_okami2 = (ImageView) holder.getView(R.id.shu_img_okami2);

                String name = Base64Utils.getFromBASE64(recommendBean.getBooks().get(4).getName());
                final TextView shu_tv_name2 = (TextView) holder.getView(R.id.shu_tv_name2);
                shu_tv_name2.setText(name);
                ViewUtils.textViewIsTtComplete(shu_tv_name2, name, shu_img_okami2, okamiStr);
                holder.getView(R.id.shu_tv_pc_name2).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        turnActivityUsePcid(context, recommendBean.getBooks().get(4), 4, recommendBean);
                    }
                }));
                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_shu_02), recommendBean.getBooks().get(4).getRebate(), context);
                shu_tv_author2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPersonHomePage(context, recommendBean.getBooks().get(4).getAuthorid(), 4);
                    }
                }));
                shu_img_okami2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPersonHomePage(context, recommendBean.getBooks().get(4).getAuthorid(), 4);
                    }
                }));

            } else {
                holder.getView(R.id.shu_linear2).setVisibility(View.GONE);
            }

            // Last cell, for book index 5. Books past the sixth are never shown, because no cell
            // exists for them.
            if (size >= 6) {
                holder.getView(R.id.shu_linear3).setVisibility(View.VISIBLE);
                GlideUtil.loadRoundImage(recommendBean.getBooks().get(5).getCover(), (RoundImageView) holder.getView(R.id.shu_img_cover3));
                ((TextView) holder.getView(R.id.shu_tv_name3)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(5).getName()));
                ((TextView) holder.getView(R.id.shu_tv_intro3)).setText(StringUtils.getIntro_45(recommendBean.getBooks().get(5).getIntro()));
                ((TextView) holder.getView(R.id.shu_tv_sortnum3)).setText(StringUtils.sortnumNum(recommendBean.getBooks().get(5).getSortnum()));

                ((TextView) holder.getView(R.id.shu_tv_pc_name3)).setText(Base64Utils.getFromBASE64(recommendBean.getBooks().get(5).getPc_name()));
                String authorName = Base64Utils.getFromBASE64(recommendBean.getBooks().get(5).getAuthor());
                final TextView shu_tv_author3 = (TextView) holder.getView(R.id.shu_tv_author3);
                shu_tv_author3.setText(authorName);
                String okamiStr = recommendBean.getBooks().get(5).getOkami();
                final ImageView shu_img_okami3 = (ImageView) holder.getView(R.id.shu_img_okami3);

                String name = Base64Utils.getFromBASE64(recommendBean.getBooks().get(5).getName());
                final TextView shu_tv_name3 = (TextView) holder.getView(R.id.shu_tv_name3);
                shu_tv_name3.setText(name);
                ViewUtils.textViewIsTtComplete(shu_tv_name3, name, shu_img_okami3, okamiStr);

                holder.getView(R.id.shu_tv_pc_name3).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the book index, like the other category clicks.
                        turnActivityUsePcid(context, recommendBean.getBooks().get(5), 5, recommendBean);
                    }
                }));
                ViewUtils.setRebateTag((TextView) holder.getView(R.id.rebate_shu_03), recommendBean.getBooks().get(5).getRebate(), context);
                shu_tv_author3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPersonHomePage(context, recommendBean.getBooks().get(5).getAuthorid(), 5);
                    }
                }));
                shu_img_okami3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPersonHomePage(context, recommendBean.getBooks().get(5).getAuthorid(), 5);
                    }
                }));
            } else {
                holder.getView(R.id.shu_linear3).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.heng_linear1).setVisibility(View.GONE);
            holder.getView(R.id.heng_linear2).setVisibility(View.GONE);
            holder.getView(R.id.heng_linear3).setVisibility(View.GONE);
            holder.getView(R.id.shu_linear1).setVisibility(View.GONE);
            holder.getView(R.id.shu_linear2).setVisibility(View.GONE);
            holder.getView(R.id.shu_linear3).setVisibility(View.GONE);
        }

    }

    /**
     * Shared body for all six book taps. It reads the recommendBean and type_title fields, so the
     * four-argument overload must set them first, or a tap on an older card would report the most
     * recently bound card.
     */
    private void turnActivity(final Context mContext, final BookBean bookBean, int i) {
        // When offline it shows a toast and returns before both the navigation and the tracking
        // call, so offline taps are not logged.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(mContext.getString(R.string.confirm_net_link));
            return;
        }
        // ""+title gives the text "null" when setTitle was never called, so this argument is never
        // a null reference.
        BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), ""+title);
        // Position is i + 2, so book index 0 reports 2 and index 5 reports 7. The book id goes in
        // the sixth argument, while the header call passes "" there.
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情",
                recommendBean.getIndex(), i + 2, bookBean.getId(), "", 0, 0, 0);
    }

    /**
     * Resets the shared bean and decoded card title from the tapped card's bean before delegating,
     * since a later bind may have replaced both.
     */
    private void turnActivity(Context mContext, BookBean bookBean, int i, RecommendBean bean) {
        recommendBean = bean;
        type_title = Base64Utils.getFromBASE64(bean.getText());
        turnActivity(mContext, bookBean, i);
    }

    /**
     * Does the same reset as the detail overload, so the library tap reports the tapped card's
     * index and title.
     */
    private void turnActivityUsePcid(Context context, BookBean bookBean, int i, RecommendBean bean) {
        recommendBean = bean;
        type_title = Base64Utils.getFromBASE64(bean.getText());
        turnActivityUsePcid(context, bookBean, i);
    }

    /**
     * Builds and starts the library screen, then logs. Any exception thrown inside the try ends
     * the method silently, and if it is thrown before the log call, no tracking call happens.
     */
    private void turnActivityUsePcid(Context context, BookBean bookBean, int i) {
        try {
            Bundle bundle = new Bundle();
            // Only the c value varies; the other keys are fixed. A pc_id of 12 gives
            // "c=12&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=".
            String temp = "c=" + bookBean.getPc_id() + "&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
            Intent intent = new Intent(context, BookCityActivity.class);
            // Needed because the context may not be an Activity, and Android rejects startActivity
            // from a non-Activity context without a new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
            bundle.putString("url", temp);
            // The fixed suffix after the section title gives "A/书库" for title "A".
            bundle.putString("preTitle", title + "/" + "书库");
            intent.putExtras(bundle);
            context.startActivity(intent);
            // Unlike the detail call, the book id slot is empty, and the last three arguments are
            // 5, pc_id and sc_id. The position is still i + 2, so book index 3 reports 5.
            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书库2_周点击",
                    recommendBean.getIndex(), i + 2, "", "", 5, bookBean.getPc_id(), bookBean.getSc_id());
        } catch (Exception e) {
        }
    }

    // Opening the author's home page does nothing here.
    private void startPersonHomePage(Context context, final String authorId, int position1) {
    }
}
