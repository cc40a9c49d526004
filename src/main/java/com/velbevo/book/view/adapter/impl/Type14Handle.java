/*
 * Binds a recommendation row that offers up to three tabs, each showing a horizontal list of book
 * cards. One shared handler instance is used: handlerData decodes the row and tab titles, applies
 * night-mode colors, fills the tabs, and shows the list of the checked tab through setViewDate. It
 * also registers a tab-change listener and a header click that opens the full list, and both log
 * through fluxSolvovex. QuickAdapter renders each card and opens album or book detail on click,
 * reading the handler's fields at click time. Those fields are overwritten on every bind, and
 * setTitle must run before handlerData for a row to pick up its title.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.recycle.HorRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Type14Handle implements IDataHandle<RecommendBean> {

    /**
     * The single shared instance, created lazily by getInstance; every row bound through it shares
     * the fields below.
     */
    private static Type14Handle chartType4Handle;
    /**
     * Decoded from the row's Base64 text on each bind; QuickAdapter click logging reads whatever
     * value the latest bind left here.
     */
    private String type_title;
    /**
     * Set through setTitle and used in log labels and in the path strings passed to the opened
     * activities.
     */
    private String title;
    /**
     * rb1 to rb3 point to the tab buttons of the most recently bound row, and QuickAdapter clicks
     * read their checked state when the click happens.
     */
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    /**
     * Read again on every bind; QuickAdapter also uses it when coloring book names.
     */
    private boolean nightMode;

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean isRebate = false;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static Type14Handle getInstance() {
        if (chartType4Handle == null) {
            synchronized (Type14Handle.class) {
                if (chartType4Handle == null) {
                    chartType4Handle = new Type14Handle();
                }
            }
        }
        return chartType4Handle;
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public Type14Handle setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    /**
     * Tab data for tabs 1 to 3, filled in handlerData. Listeners take copies when they are
     * registered, so each row keeps its own.
     */
    List<BookBean> books1 = null;
    List<BookBean> books2 = null;
    List<BookBean> books3 = null;
    /**
     * Created on the first header click and reused on later clicks.
     */
    ArrayList<RecommendBean> newRBeanList = null;
    /**
     * Per-tab style codes; a value of 1 makes QuickAdapter show rank badges on the first three
     * cards.
     */
    private int stylestate1;
    private int stylestate2;
    private int stylestate3;

    @Override
    public void handlerData(final BaseViewHolder holder, final Context context, RecommendBean recommendBean) {
        // Kept so QuickAdapter clicks can read the row index; the next bind replaces it.
        this.recommendBean = recommendBean;

        View v = holder.getView(R.id.tv_line_7);

        // A non-empty stored skin_theme_apk value hides the divider; without it, only the
        // JINGDIANHONG flavor hides it.
        boolean skin_ = !StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"));

        if (skin_) {
            ViewUtils.invisible(v);
        } else {
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(v);
            } else {
                ViewUtils.visible(v);

            }
        }
        TextView type_text = holder.getView(R.id.name_type_teiw);

        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        type_text.setText(type_title);
        // Per-row copies are taken because title and type_title change when another row binds,
        // while the listeners below must keep this row's values.
        final String rowTitle = title, rowTypeTitle = type_title;

        final LinearLayout ll_banck = holder.getView(R.id.linearLayout);
        // In night mode the divider is set to gone, overriding the visibility chosen above.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.gone(v);
        }
        NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, type_text);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, ll_banck);
        RadioGroup rg = (RadioGroup) holder.getView(R.id.type_text_tab);

        rb1 = (RadioButton) holder.getView(R.id.type_text_tab_1);
        rb2 = (RadioButton) holder.getView(R.id.type_text_tab_2);
        rb3 = (RadioButton) holder.getView(R.id.type_text_tab_3);

        // Each sub-entry becomes one tab; with none, the row shows its own book list without tabs.
        final List<RecommendBean> listentBooks = recommendBean.getListentBooks();
        if (listentBooks != null && !listentBooks.isEmpty()) {
            rg.setVisibility(View.VISIBLE);
            // A tab without an entry is hidden and its list left empty, so a row with fewer
            // entries keeps nothing of a row bound before it.
            books1 = books2 = books3 = null;
            // Tab 1's visibility is left as it is; for example, two entries show tabs 1 and 2 and
            // hide tab 3.
            rb2.setVisibility(listentBooks.size() > 1 ? View.VISIBLE : View.GONE);
            rb3.setVisibility(listentBooks.size() > 2 ? View.VISIBLE : View.GONE);

            // Only indices 0 to 2 fill tabs. A fourth entry gets no tab but still appears in the
            // list built by the header click.
            for (int i = 0; i < listentBooks.size(); i++) {
                RecommendBean bean = listentBooks.get(i);
                String title = Base64Utils.getFromBASE64(bean.getText());
                List<BookBean> books = bean.getBooks();
                int stylestate = bean.getStylestate();
                if (i == 0) {
                    rb1.setText(title);
                    books1 = books;
                    stylestate1 = stylestate;
                } else if (i == 1) {
                    rb2.setText(title);
                    books2 = books;
                    stylestate2 = stylestate;
                } else if (i == 2) {
                    rb3.setText(title);
                    books3 = books;
                    stylestate3 = stylestate;
                }
            }
            // The checked state comes from the reused views, so a recycled row keeps its earlier
            // tab. If neither tab 2 nor tab 3 is checked and shown, tab 1's list is shown even when
            // nothing is checked.
            boolean onecheck = rb1.isChecked();
            boolean twocheck = rb2.isChecked() && listentBooks.size() > 1;
            boolean threecheck = rb3.isChecked() && listentBooks.size() > 2;
            // Example: a recycled row left tab 3 checked, and the new row has two entries.
            // threecheck is then false, so tab 1's books are shown.
            if (twocheck) {
                setViewDate(holder, context, books2, stylestate2);
            } else if (threecheck) {
                setViewDate(holder, context, books3, stylestate3);
            } else {//默认第一个
                setViewDate(holder, context, books1, stylestate1);
            }
            final List<BookBean> rowBooks1 = books1, rowBooks2 = books2, rowBooks3 = books3;
            final int rowStyle1 = stylestate1, rowStyle2 = stylestate2, rowStyle3 = stylestate3;
            final RadioButton tab1 = rb1, tab2 = rb2, tab3 = rb3;
            // This replaces the listener left by an earlier row on the same group. Each tab logs
            // its own number: 2, 3 or 4, while the header logs 1.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.type_text_tab_1:
                            setViewDate(holder, context, rowBooks1, rowStyle1);
                            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + rowTitle, rowTypeTitle + "_" + tab1.getText().toString(), "更多",
                                    recommendBean.getIndex(), 2, "", "", 0, 0, 0);
                            break;
                        case R.id.type_text_tab_2:
                            setViewDate(holder, context, rowBooks2, rowStyle2);
                            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + rowTitle, rowTypeTitle + "_" + tab2.getText().toString(), "更多",
                                    recommendBean.getIndex(), 3, "", "", 0, 0, 0);
                            break;
                        case R.id.type_text_tab_3:
                            setViewDate(holder, context, rowBooks3, rowStyle3);
                            SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + rowTitle, rowTypeTitle + "_" + tab3.getText().toString(), "更多",
                                    recommendBean.getIndex(), 4, "", "", 0, 0, 0);
                            break;
                    }
                }
            });
        } else {
            // Without sub-entries the tab group is hidden. The row's own books are shown with its
            // own stylestate, and this layout manager also refuses vertical scrolling.
            rg.setVisibility(View.GONE);
            List<BookBean> books = recommendBean.getBooks();
            HorRecyclerView recyclerView = holder.getView(R.id.recyclerView);
            QuickAdapter quickAdapter = new QuickAdapter(books, context, recommendBean.getStylestate());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(quickAdapter);
        }
        // The click is wrapped in HookDoubleClick and builds a light copy of each tab entry,
        // holding only its text, URL and info type.
        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //type_text点击事件
                if (newRBeanList == null) {
                    newRBeanList = new ArrayList<>();
                }
                // Clearing first keeps entries from a previous click from piling up in the reused
                // list.
                newRBeanList.clear();
                if (listentBooks != null && !listentBooks.isEmpty()) {
                    for (int i = 0; i < listentBooks.size(); i++) {
                        RecommendBean recommendBean2 = new RecommendBean();
                        recommendBean2.setText(listentBooks.get(i).getText());
                        recommendBean2.setUrl(listentBooks.get(i).getUrl());
                        recommendBean2.setInfoType(listentBooks.get(i).getInfoType());
                        newRBeanList.add(recommendBean2);
                    }
                }

                // The tab list is passed only with three or more entries. For example, two entries
                // build the list but pass null.
                if (listentBooks != null && listentBooks.size() >= 3) {
                    CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(), rowTypeTitle, 7, newRBeanList, rowTitle + "/" + rowTypeTitle, "精选_" + rowTitle, rowTypeTitle);
                } else {
                    CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(), rowTypeTitle, 7, null, rowTitle + "/" + rowTypeTitle, "精选_" + rowTitle, rowTypeTitle);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + rowTitle, rowTypeTitle, "更多",
                        recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
    }

    /**
     * Builds a new adapter and layout manager on every call instead of swapping data on the
     * existing adapter.
     */
    private void setViewDate(final BaseViewHolder holder, final Context context, List<BookBean> books, int stylestate) {
        HorRecyclerView recyclerView = holder.getView(R.id.recyclerView);
        QuickAdapter quickAdapter = new QuickAdapter(books, context, stylestate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(quickAdapter);
    }

    /**
     * A non-static inner class, so binding and clicks read the handler's nightMode, title,
     * type_title, tab buttons and recommendBean as they stand at that moment.
     */
    public class QuickAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private List<BookBean> data;
        private Context context;
        private int stylestate;

        public QuickAdapter(List<BookBean> data, Context context, int stylestate) {
            this.data = data;
            this.context = context;
            this.stylestate = stylestate;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the context from AppUtils rather than the parent's context.
            return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext())
                    .inflate(R.layout.item_bookdetail_listen_shu, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // getItemCount returns 0 for a null list, so binding only happens when data holds
            // items.
            final BookBean bookBean = data.get(position);
            ImageView iv_cover = holder.itemView.findViewById(R.id.main_recommend_image1);
            TextView tv_name = holder.itemView.findViewById(R.id.main_recommend_text1);
            ImageView iv_listen = holder.itemView.findViewById(R.id.img_listen_1);
            ImageView iv_chart_rank = holder.itemView.findViewById(R.id.iv_chart);
            TextView tv_rebate_top = holder.itemView.findViewById(R.id.tv_rebate_top);

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);
            GlideUtil.loadRoundImage(bookBean.getCover(), iv_cover);
            // The displayed name is shortened by getBookName_int with a limit of 10.
            tv_name.setText(StringUtils.getBookName_int(bookBean.getName(), 10));
            final int infoType = bookBean.getInfoType();
            // Info type 1 marks an audio album. It shows the pause icon when the player service is
            // playing this same book id, and the playing icon otherwise.
            if (infoType == 1) {
                iv_listen.setVisibility(View.VISIBLE);
                if (SolvovexPlayerService.isPlayingState() && SolvovexPlayerService.bookId.equals(bookBean.getId())) {
                    iv_listen.setImageResource(R.mipmap.bookmark_pause);
                } else {
                    iv_listen.setImageResource(R.mipmap.bookmark_playing);
                }
                iv_listen.setVisibility(View.VISIBLE);
            } else {
                iv_listen.setVisibility(View.GONE);
            }

            ViewUtils.setRebateTag(tv_rebate_top, bookBean.getRebate(), context);


            // With style 1, positions 0, 1 and 2 get rank images and later positions hide the
            // badge. The badge is hidden explicitly because recycled holders may still show one.
            if (stylestate == 1) {
                if (position == 0) {
                    iv_chart_rank.setVisibility(View.VISIBLE);
                    iv_chart_rank.setImageResource(R.mipmap.listen_ph_1);
                } else if (position == 1) {
                    iv_chart_rank.setVisibility(View.VISIBLE);
                    iv_chart_rank.setImageResource(R.mipmap.listen_ph_2);
                } else if (position == 2) {
                    iv_chart_rank.setVisibility(View.VISIBLE);
                    iv_chart_rank.setImageResource(R.mipmap.listen_ph_3);
                } else {
                    iv_chart_rank.setVisibility(View.GONE);
                }
            } else {
                iv_chart_rank.setVisibility(View.GONE);
            }
            holder.getView(R.id.ll1).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number starts at 2 and becomes 5 when any tab is checked, and then the
                    // tab text is appended after an underscore. Example: tab 2 checked at position
                    // 1 logs the tab text with number 6.
                    if (infoType == 1) {
                        AlbumDetailActivity.startAlbumDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), bookBean.getName(), bookBean.getCover(), title + "/专辑详情");
                        String selectText = "";
                        int index = 2;
                        if (rb1.isChecked()) {
                            selectText = rb1.getText().toString();
                        } else if (rb2.isChecked()) {
                            selectText = rb2.getText().toString();
                        } else if (rb3.isChecked()) {
                            selectText = rb3.getText().toString();
                        }
                        if (!TextUtils.isEmpty(selectText)) {
                            index = 5;
                            selectText = "_" + selectText;
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title + selectText, "专辑详情",
                                recommendBean.getIndex(), index + position, bookBean.getId(), "", 2, 0, 0);
                    } else {
                        // Book clicks log number 2 plus the position and add no tab suffix.
                        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(), bookBean.getHome_page(), "" + title);
                        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情",
                                recommendBean.getIndex(), 2 + position, bookBean.getId(), "", 1, 0, 0);
                    }
                }
            }));
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Replaces the list and style, then redraws all items through notifyDataSetChanged.
         */
        public void setData(List<BookBean> mData, int stylestate) {
            this.data = mData;
            this.stylestate = stylestate;
            notifyDataSetChanged();
        }

        /**
         * The item id equals the adapter position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * The row from the latest handlerData call; QuickAdapter clicks read its index.
     */
    private RecommendBean recommendBean;
}
