/*
 * Binds a list of recommendation groups into a fixed layout of up to four group blocks, each with
 * a series title row and up to three book cards. handlerData, reached through the IDataHandle
 * interface, first sets divider visibility from the skin theme or the build flavor. It then resets
 * all four blocks to GONE and fills one block per group from data entries 0 to 3, hiding unused
 * cards with INVISIBLE. Tapping a series row goes through startNewActivity to a list screen for
 * that group's URL, and tapping a card goes through turnActivity to the book's detail screen. Both
 * pass the same repeat-click and network checks first, and the handler keeps no per-row state, so
 * one shared instance can serve every row.
 */
package com.velbevo.book.view.adapter.choice.like;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.LikeBookBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

public class LikeType4Handle implements IDataHandle<List<LikeBookBean>> {
    /**
     * Lazily created shared instance; it is only written inside getInstance.
     */
    private static LikeType4Handle instance;
    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each building
     * their own instance.
     */
    public static LikeType4Handle getInstance() {
        if (instance == null) {
            synchronized (LikeType4Handle.class) {
                if (instance == null) {
                    instance = new LikeType4Handle();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the holder for one row, a context used for rebate tags and navigation, and the
     * groups to show. Every view is looked up by id through helper.getView on each call, and the
     * only effects are view changes and the click listeners it sets.
     */
    @Override
    public void handlerData(BaseViewHolder helper, Context mContext, List<LikeBookBean> data) {
        // Fetched outside the data check because both branches need it: it goes to
        // recyclerViewitemVisibility with true when there is data, and with false at the end when
        // the list is null or empty.
        LinearLayout linear_like = helper.getView(R.id.linear_like);
        // A null or empty list skips all binding and takes the else branch at the bottom.
        if (data != null && !data.isEmpty()) {
            TextView line_1 = helper.getView(R.id.tv_line_1);
            TextView line_2 = helper.getView(R.id.tv_line_2);
            TextView line_3 = helper.getView(R.id.tv_line_3);

            // The three divider lines follow a two-level rule. When the skin_theme_apk preference
            // holds a non-empty string, the skin's isShowChoiceDividingLine value decides;
            // otherwise the build flavor decides. For example, with no skin set and flavor
            // JINGDIANHONG the lines are gone, and with any other flavor they are visible.
            if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                // The skin value is a string, and StringUtils.stringToBoolean turns it into the
                // flag, so VISIBLE versus GONE depends on how that helper reads the skin's text.
                if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                    ViewUtils.visible(line_1, line_2, line_3);
                } else {
                    ViewUtils.gone(line_1, line_2, line_3);
                }
            } else {
                // The constant comes first in equals, so a null flavor falls to the visible branch
                // instead of throwing.
                if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                    ViewUtils.gone(line_1, line_2, line_3);
                } else {
                    ViewUtils.visible(line_1, line_2, line_3);
                }
            }

            ViewUtils.recyclerViewitemVisibility(true, linear_like);


            final LinearLayout linear1 = helper.getView(R.id.linear1);
            LinearLayout linear2 = helper.getView(R.id.linear2);
            LinearLayout linear3 = helper.getView(R.id.linear3);
            LinearLayout linear4 = helper.getView(R.id.linear4);
            // All four blocks start GONE on every bind. Row views can be reused, so without this
            // reset a block filled for an earlier, longer list would stay on screen with stale
            // books. Each block below is made VISIBLE again only if its group has at least one
            // book.
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
            linear3.setVisibility(View.GONE);
            linear4.setVisibility(View.GONE);
            // Only the first four groups are shown, and entries from index 4 on are ignored. Each
            // size test below guards its own data.get call, so a list of two groups binds blocks 1
            // and 2 and leaves 3 and 4 GONE.
            int size = data.size();

            if (size > 0) {
                // Declared final so the anonymous click listener for the series row can capture
                // it.
                final LikeBookBean likeBookBean = data.get(0);
                List<BookBean> bookBeans = likeBookBean.getBooks();
                // A group whose book list is null or empty leaves its block GONE, even if it has a
                // title. Later groups are checked independently, so block 2 can show while block 1
                // stays hidden.
                if (bookBeans != null && !bookBeans.isEmpty()) {
                    linear1.setVisibility(View.VISIBLE);
                    LinearLayout linear1_view = helper.getView(R.id.linear1_linear_view);
                    TextView linear1_tv_describe = helper.getView(R.id.linear1_tv_describe);
                    TextView linear1_type_teiw = helper.getView(R.id.linear1_type_teiw);
                    LinearLayout linear1_view1 = helper.getView(R.id.linear1_view1);
                    LinearLayout linear1_view2 = helper.getView(R.id.linear1_view2);
                    LinearLayout linear1_view3 = helper.getView(R.id.linear1_view3);


                    // The group's text goes through Base64Utils.getFromBASE64 before it is wrapped
                    // in the fixed prefix and suffix; book names and startNewActivity use the same
                    // helper.
                    linear1_type_teiw.setText("《" + Base64Utils.getFromBASE64(likeBookBean.getText()) + "》系列");
                    // The series row opens the group's list screen. HookDoubleClick wraps the
                    // listener and startNewActivity adds its own repeat-click check, so a tap must
                    // pass both before navigating. The listener is set again on each bind,
                    // replacing any listener left from an earlier group.
                    linear1_view.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startNewActivity(mContext, likeBookBean);
                        }
                    }));
                    // Cards are filled by position: card 1 shows book 0, card 2 book 1, card 3
                    // book 2. Books past the third are not shown.
                    int linear1_size = bookBeans.size();
                    // Always true here, because the non-empty check above guarantees one book;
                    // that is why card 1 has no INVISIBLE branch while cards 2 and 3 do.
                    if (linear1_size > 0) {
                        linear1_view1.setVisibility(View.VISIBLE);
                        RoundImageView linear1_cover1 = helper.getView(R.id.linear1_img_cover1);
                        TextView linear1_tv_name1 = helper.getView(R.id.linear1_tv_name1);
                        TextView linear1_rebate_heng_01 = helper.getView(R.id.linear1_rebate_heng_01);

                        // Final so the card's click listener can capture this exact book. Each
                        // card block declares its own bookBean1, so the three listeners point at
                        // three different books.
                        final BookBean bookBean1 = bookBeans.get(0);
                        String cover = bookBean1.getCover();
                        String name = bookBean1.getName();
                        float rebate = bookBean1.getRebate();


                        // The cover goes to GlideUtil for loading into the rounded image view. The
                        // name goes through the same Base64 helper as the title, and the rebate
                        // float goes to ViewUtils.setRebateTag together with the context.
                        GlideUtil.loadRoundImage(cover, linear1_cover1);
                        linear1_tv_name1.setText(Base64Utils.getFromBASE64(name));
                        ViewUtils.setRebateTag(linear1_rebate_heng_01, rebate, mContext);
                        // Tapping the card calls turnActivity with this card's book; as with the
                        // series row, the wrapped listener replaces whatever this view held
                        // before.
                        linear1_view1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    }

                    // Card 2 repeats card 1's steps with index 1 and the _2/_02 view ids. For a
                    // group of two books, this branch fills card 2 and the next test hides card 3.
                    if (linear1_size > 1) {
                        linear1_view2.setVisibility(View.VISIBLE);
                        RoundImageView linear1_cover1 = helper.getView(R.id.linear1_img_cover2);
                        TextView linear1_tv_name1 = helper.getView(R.id.linear1_tv_name2);
                        TextView linear1_rebate_heng_01 = helper.getView(R.id.linear1_rebate_heng_02);

                        final BookBean bookBean1 = bookBeans.get(1);
                        String cover = bookBean1.getCover();
                        String name = bookBean1.getName();
                        float rebate = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear1_cover1);
                        linear1_tv_name1.setText(Base64Utils.getFromBASE64(name));
                        ViewUtils.setRebateTag(linear1_rebate_heng_01, rebate, mContext);
                        linear1_view2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    } else {
                        // INVISIBLE rather than GONE keeps the empty card's space in the layout
                        // while hiding it. It also clears a card that a reused view had filled for
                        // an earlier group.
                        linear1_view2.setVisibility(View.INVISIBLE);
                    }

                    // Third card, index 2; shown only when the group has at least three books.
                    if (linear1_size > 2) {
                        linear1_view3.setVisibility(View.VISIBLE);
                        RoundImageView linear1_cover1 = helper.getView(R.id.linear1_img_cover3);
                        TextView linear1_tv_name1 = helper.getView(R.id.linear1_tv_name3);
                        TextView linear1_rebate_heng_01 = helper.getView(R.id.linear1_rebate_heng_03);
                        final BookBean bookBean1 = bookBeans.get(2);
                        final String cover = bookBean1.getCover();
                        String name = bookBean1.getName();
                        float rebate = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear1_cover1);
                        linear1_tv_name1.setText(Base64Utils.getFromBASE64(name));
                        ViewUtils.setRebateTag(linear1_rebate_heng_01, rebate, mContext);
                        linear1_view3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    } else {
                        // Same as card 2: a group with one or two books hides this card but keeps
                        // its space.
                        linear1_view3.setVisibility(View.INVISIBLE);
                    }
                }


            }

            // Block 2 repeats block 1 with data entry 1 and the linear2_ ids. It runs whether or
            // not block 1 was shown.
            if (size > 1) {
                final LikeBookBean likeBookBean2 = data.get(1);
                List<BookBean> bookBeans2 = likeBookBean2.getBooks();
                if (bookBeans2 != null && !bookBeans2.isEmpty()) {
                    linear2.setVisibility(View.VISIBLE);
                    LinearLayout linear2_view = helper.getView(R.id.linear2_linear_view);
                    TextView linear2_tv_describe = helper.getView(R.id.linear2_tv_describe);
                    TextView linear2_type_teiw = helper.getView(R.id.linear2_type_teiw);
                    LinearLayout linear2_view1 = helper.getView(R.id.linear2_view1);
                    LinearLayout linear2_view2 = helper.getView(R.id.linear2_view2);
                    LinearLayout linear2_view3 = helper.getView(R.id.linear2_view3);

                    // Series title for group 2, built the same way as for group 1; the listener
                    // below captures likeBookBean2, not the first group.
                    linear2_type_teiw.setText("《" + Base64Utils.getFromBASE64(likeBookBean2.getText()) + "》系列");
                    linear2_view.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startNewActivity(mContext, likeBookBean2);
                        }
                    }));

                    // Worked case: three books in group 2 make size2 equal to 3, so all three
                    // tests pass and cards 1 to 3 become VISIBLE with books 0, 1 and 2.
                    int size2 = bookBeans2.size();
                    if (size2 > 0) {
                        linear2_view1.setVisibility(View.VISIBLE);
                        RoundImageView linear2_cover1 = helper.getView(R.id.linear2_img_cover1);
                        TextView linear2_tv_name1 = helper.getView(R.id.linear2_tv_name1);
                        TextView linear2_rebate_heng_01 = helper.getView(R.id.linear2_rebate_heng_01);

                        final BookBean bookBean1 = bookBeans2.get(0);
                        final String cover = bookBean1.getCover();
                        String name2 = bookBean1.getName();
                        float rebate2 = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear2_cover1);
                        linear2_tv_name1.setText(Base64Utils.getFromBASE64(name2));
                        ViewUtils.setRebateTag(linear2_rebate_heng_01, rebate2, mContext);
                        linear2_view1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    }

                    // Card 2 of block 2, reading index 1, with the same INVISIBLE fallback as
                    // block 1 when the group has a single book.
                    if (size2 > 1) {
                        linear2_view2.setVisibility(View.VISIBLE);
                        RoundImageView linear2_cover1 = helper.getView(R.id.linear2_img_cover2);
                        TextView linear2_tv_name1 = helper.getView(R.id.linear2_tv_name2);
                        TextView linear2_rebate_heng_01 = helper.getView(R.id.linear2_rebate_heng_02);
                        final BookBean bookBean1 = bookBeans2.get(1);
                        final String cover = bookBean1.getCover();
                        String name2 = bookBean1.getName();
                        float rebate2 = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear2_cover1);
                        linear2_tv_name1.setText(Base64Utils.getFromBASE64(name2));
                        ViewUtils.setRebateTag(linear2_rebate_heng_01, rebate2, mContext);
                        linear2_view2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    } else {
                        linear2_view2.setVisibility(View.INVISIBLE);
                    }

                    if (size2 > 2) {
                        linear2_view3.setVisibility(View.VISIBLE);
                        RoundImageView linear2_cover1 = helper.getView(R.id.linear2_img_cover3);
                        TextView linear2_tv_name1 = helper.getView(R.id.linear2_tv_name3);
                        TextView linear2_rebate_heng_01 = helper.getView(R.id.linear2_rebate_heng_03);
                        final BookBean bookBean1 = bookBeans2.get(2);
                        final String cover = bookBean1.getCover();
                        String name2 = bookBean1.getName();
                        float rebate2 = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear2_cover1);
                        linear2_tv_name1.setText(Base64Utils.getFromBASE64(name2));
                        ViewUtils.setRebateTag(linear2_rebate_heng_01, rebate2, mContext);
                        linear2_view3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    } else {
                        linear2_view3.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Block 3 uses data entry 2 and the linear3_ ids, following the same steps.
            if (size > 2) {
                final LikeBookBean likeBookBean3 = data.get(2);
                List<BookBean> bookBeans3 = likeBookBean3.getBooks();
                // If group 3 has no books, block 3 stays GONE from the reset above, while blocks
                // 1, 2 and 4 are decided on their own.
                if (bookBeans3 != null && !bookBeans3.isEmpty()) {
                    linear3.setVisibility(View.VISIBLE);
                    LinearLayout linear3_view = helper.getView(R.id.linear3_linear_view);
                    TextView linear3_tv_describe = helper.getView(R.id.linear3_tv_describe);
                    TextView linear3_type_teiw = helper.getView(R.id.linear3_type_teiw);
                    LinearLayout linear3_view1 = helper.getView(R.id.linear3_view1);
                    LinearLayout linear3_view2 = helper.getView(R.id.linear3_view2);
                    LinearLayout linear3_view3 = helper.getView(R.id.linear3_view3);

                    linear3_type_teiw.setText("《" + Base64Utils.getFromBASE64(likeBookBean3.getText()) + "》系列");
                    linear3_view.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startNewActivity(mContext, likeBookBean3);
                        }
                    }));
                    // Card fill for block 3; the local names differ from block 1, but the calls
                    // and indices are the same.
                    int size3 = bookBeans3.size();
                    if (size3 > 0) {
                        linear3_view1.setVisibility(View.VISIBLE);
                        RoundImageView linear3_cover1 = helper.getView(R.id.linear3_img_cover1);
                        TextView linear3_tv_name1 = helper.getView(R.id.linear3_tv_name1);
                        TextView linear3_rebate_heng_01 = helper.getView(R.id.linear3_rebate_heng_01);
                        final BookBean bookBean1 = bookBeans3.get(0);
                        String cover = bookBean1.getCover();
                        String name3 = bookBean1.getName();
                        float rebate3 = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear3_cover1);
                        linear3_tv_name1.setText(Base64Utils.getFromBASE64(name3));
                        ViewUtils.setRebateTag(linear3_rebate_heng_01, rebate3, mContext);
                        linear3_view1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    }
                    if (size3 > 1) {
                        linear3_view2.setVisibility(View.VISIBLE);
                        RoundImageView linear3_cover1 = helper.getView(R.id.linear3_img_cover2);
                        TextView linear3_tv_name1 = helper.getView(R.id.linear3_tv_name2);
                        TextView linear3_rebate_heng_01 = helper.getView(R.id.linear3_rebate_heng_02);
                        final BookBean bookBean1 = bookBeans3.get(1);
                        String cover = bookBean1.getCover();
                        String name = bookBean1.getName();
                        float rebate = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear3_cover1);
                        linear3_tv_name1.setText(Base64Utils.getFromBASE64(name));
                        ViewUtils.setRebateTag(linear3_rebate_heng_01, rebate, mContext);
                        linear3_view2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    } else {
                        // Hidden, not removed, for a group with fewer than two books.
                        linear3_view2.setVisibility(View.INVISIBLE);
                    }

                    if (size3 > 2) {
                        linear3_view3.setVisibility(View.VISIBLE);
                        RoundImageView linear3_cover1 = helper.getView(R.id.linear3_img_cover3);
                        TextView linear3_tv_name1 = helper.getView(R.id.linear3_tv_name3);
                        TextView linear3_rebate_heng_01 = helper.getView(R.id.linear3_rebate_heng_03);
                        final BookBean bookBean1 = bookBeans3.get(2);
                        String cover = bookBean1.getCover();
                        String name3 = bookBean1.getName();
                        float rebate3 = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear3_cover1);
                        linear3_tv_name1.setText(Base64Utils.getFromBASE64(name3));
                        ViewUtils.setRebateTag(linear3_rebate_heng_01, rebate3, mContext);
                        linear3_view3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    } else {
                        linear3_view3.setVisibility(View.INVISIBLE);
                    }
                }
            }


            // Last block, for data entry 3. With exactly four groups this is the final one bound,
            // and a fifth group has no block.
            if (size > 3) {
                final LikeBookBean likeBookBean4 = data.get(3);
                List<BookBean> bookBeans4 = likeBookBean4.getBooks();
                if (bookBeans4 != null && !bookBeans4.isEmpty()) {
                    linear4.setVisibility(View.VISIBLE);
                    LinearLayout linear4_view = helper.getView(R.id.linear4_linear_view);
                    TextView linear4_tv_describe = helper.getView(R.id.linear4_tv_describe);
                    TextView linear4_type_teiw = helper.getView(R.id.linear4_type_teiw);
                    LinearLayout linear4_view1 = helper.getView(R.id.linear4_view1);
                    LinearLayout linear4_view2 = helper.getView(R.id.linear4_view2);
                    LinearLayout linear4_view3 = helper.getView(R.id.linear4_view3);

                    // Title and series click for group 4, capturing likeBookBean4.
                    linear4_type_teiw.setText("《" + Base64Utils.getFromBASE64(likeBookBean4.getText()) + "》系列");
                    linear4_view.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startNewActivity(mContext, likeBookBean4);
                        }
                    }));
                    // Example: a group of five books gives size4 of 5. Cards show books 0, 1 and
                    // 2, and books 3 and 4 are not shown anywhere.
                    int size4 = bookBeans4.size();
                    if (size4 > 0) {
                        linear4_view1.setVisibility(View.VISIBLE);
                        RoundImageView linear4_cover1 = helper.getView(R.id.linear4_img_cover1);
                        TextView linear4_tv_name1 = helper.getView(R.id.linear4_tv_name1);
                        TextView linear4_rebate_heng_01 = helper.getView(R.id.linear4_rebate_heng_01);
                        final BookBean bookBean1 = bookBeans4.get(0);
                        String cover = bookBean1.getCover();
                        String name4 = bookBean1.getName();
                        float rebate4 = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear4_cover1);
                        linear4_tv_name1.setText(Base64Utils.getFromBASE64(name4));
                        ViewUtils.setRebateTag(linear4_rebate_heng_01, rebate4, mContext);
                        linear4_view1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    }
                    if (size4 > 1) {
                        linear4_view2.setVisibility(View.VISIBLE);
                        RoundImageView linear4_cover1 = helper.getView(R.id.linear4_img_cover2);
                        TextView linear4_tv_name1 = helper.getView(R.id.linear4_tv_name2);
                        TextView linear4_rebate_heng_01 = helper.getView(R.id.linear4_rebate_heng_02);
                        final BookBean bookBean1 = bookBeans4.get(1);
                        String cover = bookBean1.getCover();
                        String name3 = bookBean1.getName();
                        float rebate3 = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear4_cover1);
                        linear4_tv_name1.setText(Base64Utils.getFromBASE64(name3));
                        ViewUtils.setRebateTag(linear4_rebate_heng_01, rebate3, mContext);
                        linear4_view2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    } else {
                        linear4_view2.setVisibility(View.INVISIBLE);
                    }

                    // Third card of block 4; hidden below with INVISIBLE when the group has fewer
                    // than three books.
                    if (size4 > 2) {
                        linear4_view3.setVisibility(View.VISIBLE);
                        RoundImageView linear4_cover1 = helper.getView(R.id.linear4_img_cover3);
                        TextView linear4_tv_name1 = helper.getView(R.id.linear4_tv_name3);
                        TextView linear4_rebate_heng_01 = helper.getView(R.id.linear4_rebate_heng_03);
                        final BookBean bookBean1 = bookBeans4.get(2);
                        String cover = bookBean1.getCover();
                        String name3 = bookBean1.getName();
                        float rebate3 = bookBean1.getRebate();
                        GlideUtil.loadRoundImage(cover, linear4_cover1);
                        linear4_tv_name1.setText(Base64Utils.getFromBASE64(name3));
                        ViewUtils.setRebateTag(linear4_rebate_heng_01, rebate3, mContext);
                        linear4_view3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                turnActivity(mContext, bookBean1);
                            }
                        }));
                    } else {
                        linear4_view3.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // Null or empty data: only this call with false is made, and none of the block or card
            // views are changed on this path.
            ViewUtils.recyclerViewitemVisibility(false, linear_like);
        }
    }


    /**
     * Opens the list screen for one group. Two guards run in order, a repeat-click check and then
     * a network check, and each returns without navigating. Only when both pass does it call
     * CommonListActivity with the group's URL.
     */
    private void startNewActivity(Context context, LikeBookBean likeBookBean) {
        // Returns early when ViewUtils reports a repeat click for the 300 argument, so a quick
        // second tap does not open a second screen. Because this check comes before the network
        // test, a repeat tap also shows no toast.
        if (ViewUtils.isDoubleTimeClickLone(300)) {
            return;
        }

        // Without a connection, the confirm_net_link string is shown as a short toast and no
        // screen opens.
        if (!NetworkUtil.isConnect(context)) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }

        // The group text, after the Base64 helper, fills the second and last arguments. The inline
        // call and this variable both read the same getText value, and the two literal arguments
        // are the same fixed string.
        String text = Base64Utils.getFromBASE64(likeBookBean.getText());
        CommonListActivity.startCommonListActivity(context, likeBookBean.getUrl(),
                Base64Utils.getFromBASE64(likeBookBean.getText()), "书架_喜好", "书架_喜好", text);
    }

    /**
     * Opens the detail screen for one book. It uses the context passed from the listener.
     */
    private void turnActivity(Context context, BookBean bookBean) {
        // Same repeat-click guard as in startNewActivity, with the same 300 argument, checked
        // before the network test.
        if (ViewUtils.isDoubleTimeClickLone(300)) {
            return;
        }

        // Offline taps show the confirm_net_link toast and stop here.
        if (!NetworkUtil.isConnect(context)) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }

        // Passes the book's id and home_page value, plus the same fixed source string that
        // startNewActivity uses.
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), "书架_喜好");
    }

}
