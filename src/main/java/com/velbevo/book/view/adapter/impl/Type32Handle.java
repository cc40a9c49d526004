/*
 * Binds one recommendation row of a selection page: a header showing the Base64-decoded row text,
 * a tappable header area that opens a common list screen, and a horizontal RecyclerView of the
 * row's books, each with cover, name, shortened intro and a rebate tag. One lazily created
 * instance serves every row, so each bind writes the row's bean, decoded title and night-mode flag
 * into shared fields before building a new QuickAdapter that reads or copies them. setTitle must
 * have stored the page title before any click, because the list-screen path, the detail launch and
 * every log label are built from it. Divider visibility is decided by the skin setting, then the
 * build flavor, then night mode.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 分类精选 -- 横向图书列表 --- 折扣标签的显示
 */

public class Type32Handle implements IDataHandle<RecommendBean> {
    /**
     * Per-row values live in fields of the one shared instance and are overwritten on every bind.
     * The click listeners and QuickAdapter read title and nightMode from here when they run; the
     * row's type_title and recommendBean are copied per row.
     */
    private String type_title;
    /**
     * Assigned at the start of every bind, even when the row has no books and binding stops early;
     * QuickAdapter copies it in its constructor, so it must be set before the adapter is built.
     */
    private RecommendBean recommendBean;
    /**
     * Changed only through setTitle, never by binding; it feeds the list-screen path, the detail
     * launch and the "精选_" log label.
     */
    private String title;
    /**
     * Refreshed on each bind just before the adapter is created, so rows bound earlier pick up the
     * latest value the next time their items are rebound.
     */
    private boolean nightMode;
    public void setTitle(String title) {
        this.title = title;
    }
    private static Type32Handle type32Handle;

    private Type32Handle() {
    }

    /**
     * Creates the single instance on the first call, checking again under the class lock so that
     * two racing first callers still share one object; later calls return it without locking.
     */
    public static Type32Handle getInstance() {
        if (type32Handle == null) {
            synchronized (Type32Handle.class) {
                if (type32Handle == null) {
                    type32Handle = new Type32Handle();
                }
            }
        }
        return type32Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean recommendBean) {
        // Called once per row bind; everything is reset on the holder because RecyclerView reuses
        // holders, which may still carry another row's listeners and adapter.
        setItemListener(context, recommendBean, holder);
    }

    private void setItemListener(Context context, final RecommendBean recommendBean, BaseViewHolder holder) {
        // Set before the empty-book check so the field always reflects the row currently being
        // bound.
        this.recommendBean = recommendBean;
        View shu_tv_line7 = holder.getView(R.id.tv_line_7);

        //换肤
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            // When a skin package path is saved under "skin_theme_apk", the skin's
            // "isShowChoiceDividingLine" string decides the divider; invisible keeps its space,
            // unlike gone.
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(shu_tv_line7);
            } else {
                ViewUtils.invisible(shu_tv_line7);
            }
        } else {
            // 精典红精选页面的上下左右不需要分割线
            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.invisible(shu_tv_line7);
            } else {
                ViewUtils.visible(shu_tv_line7);
            }
        }

        List<BookBean> rowsBeans = recommendBean.getBooks();
        // A null or empty book list ends binding after the divider step, leaving header text,
        // listener and list as this holder last had them.
        if (rowsBeans == null || rowsBeans.isEmpty()) {
            return;
        }
        // Written into the shared field as well, so the QuickAdapter constructor can copy it for
        // this row.
        type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        // Local copy keeps the header tap tied to this row after later binds overwrite type_title.
        final String rowTypeTitle = type_title;
        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with title "Boys" and decoded row text "Fantasy", the list screen gets
                // the path "Boys/Fantasy" and the source "精选_Boys"; title is read when the tap
                // happens, not at bind time.
                CommonListActivity.startCommonListActivity(context, recommendBean.getUrl(), rowTypeTitle, title + "/" + rowTypeTitle, "精选_" + title, rowTypeTitle);
                //日志
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, rowTypeTitle, "更多", recommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        TextView name_type_teiw = holder.getView(R.id.name_type_teiw);
        name_type_teiw.setText(type_title);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearLayout);
        // When night mode is on, the divider is made gone, overriding the skin and flavor choice
        // above.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.gone(shu_tv_line7);
        }
        NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, name_type_teiw);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Built after type_title and recommendBean are assigned, so its constructor captures this
        // row's values.
        QuickAdapter quickAdapter = new QuickAdapter(recommendBean.getBooks(), context);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.notifyDataSetChanged();
    }

    /**
     * Horizontal book list for one row. It reads nightMode and title from the enclosing handler,
     * so it uses whatever the latest bind stored there; type_title and recommendBean are copied
     * when it is created.
     */
    public class QuickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The row's list as passed in; getItemCount treats null as zero items.
         */
        private List<BookBean> data;
        private Context context;
        private String rowTypeTitle;
        private RecommendBean rowBean;

        public QuickAdapter(List<BookBean> books, Context context) {
            this.data = books;
            this.context = context;
            // Captured at construction so the log labels of book taps stay those of this row.
            this.rowTypeTitle = type_title;
            this.rowBean = recommendBean;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions; they only matter with stable ids, which this adapter never
            // enables.
            return position;
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates item_book_tongren through the context from AppUtils rather than the
            // parent's; attachToRoot is false so RecyclerView attaches the view itself.
            return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_book_tongren, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout shu_linear1 = (LinearLayout) holder.itemView.findViewById(R.id.shu_linear1);
            ImageView cover = (ImageView) holder.itemView.findViewById(R.id.iv_image);
            TextView name = (TextView) holder.itemView.findViewById(R.id.tv_name);
            TextView intro = (TextView) holder.itemView.findViewById(R.id.tv_intro);
            TextView rebate = (TextView) holder.itemView.findViewById(R.id.tv_rebate_top);

            // Colours are set on every bind because reused holders may have been coloured for the
            // other mode.
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, name);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, intro);

            GlideUtil.loadRoundImage(data.get(position).getCover(), cover);
            name.setText(Base64Utils.getFromBASE64(data.get(position).getName()));
            intro.setText(StringUtils.getIntro_30(data.get(position).getIntro()));
            // The listener captures the position of this bind and looks the book up again when
            // tapped.
            shu_linear1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String bookId = data.get(position).getId();
                    // title comes from the shared handler at tap time, so it is whatever setTitle
                    // last stored.
                    BookDetailActivity.startBookDetailActivity(context, bookId, data.get(position).getHome_page(), title);
                    //日志
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, rowTypeTitle, "书籍详情", rowBean.getIndex(), position + 2, bookId, "", 1, 0, 0);
                }
            }));
            ViewUtils.setRebateTag(rebate, data.get(position).getRebate(), context);
        }
    }

}
