/*
 * Binds a ranking section whose books are laid out in a horizontal list, beneath a cover image and
 * a Base64-decoded title whose header tap opens the full list. handlerData stores the row's
 * RankBean in a field of the shared instance. It then builds a fresh QuickAdapter over the bean's
 * book list and attaches it with a horizontal WrapContentLinearLayoutManager. QuickAdapter is an
 * inner class, so its tap handlers read the outer handler's title and rankBean fields when the tap
 * happens. The section name it uses for badges and reports is copied in when it is built.
 */
package com.velbevo.book.view.adapter.choice.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;

import java.util.List;

public class ChartType4Handle implements IDataHandle<RankBean>{
    private static ChartType4Handle chartType4Handle ;
    private String title ;
    private String type_title;
    private RankBean rankBean;

    public void setTitle(String title) {
        this.title = title;
    }

    public static ChartType4Handle getInstance(){
        if(null == chartType4Handle){
            synchronized (ChartType4Handle.class){
                if(null == chartType4Handle){
                    chartType4Handle = new ChartType4Handle() ;
                }
            }
        }
        return chartType4Handle ;
    }


    @Override
    public void handlerData(BaseViewHolder baseViewHolder, Context context, RankBean rankBean) {
        // Overwritten on every bind of the shared instance. The inner adapter's tap reports read
        // getIndex() from this field.
        this.rankBean = rankBean;
        ImageView ivImageTitle = baseViewHolder.getView(R.id.iv_image_title);
        TextView nameTypeTextView = baseViewHolder.getView(R.id.name_type_teiw);
        // 栏目封面
        GlideUtil.loadCacheImage(Constants.getImageUrl() + rankBean.getImg(), ivImageTitle);
        type_title = Base64Utils.getFromBASE64( rankBean.getText());
        nameTypeTextView.setText(type_title);

        baseViewHolder.getView(R.id.rl_twotitle).setOnClickListener(//查看全部
                new HookDoubleClick(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Decoded again from the captured rankBean at tap time, so the
                                // opened list's own title comes from this row.
                                String  type_title =  Base64Utils.getFromBASE64(rankBean.getText());
                                CommonListActivity.startCommonListActivity(context, rankBean.getUrl(), type_title, title + "/" + type_title,
                                        "排行榜_" + title   , ChartType4Handle.this.type_title);
                                SolvovexBookApplication.getInstance().fluxSolvovex(  "排行榜_" + ChartType4Handle.this.title, ChartType4Handle.this.type_title, "更多", rankBean.getIndex(), 1, "", "", 0, 0, 0);

                            }
                        }));

        RecyclerView recyclerView =  baseViewHolder.getView(R.id.recyclerView);
        // A new adapter is made on each bind and gets the book list as it is. A null list is
        // allowed, since getItemCount then reports 0.
        QuickAdapter quickAdapter = new QuickAdapter(rankBean.getBooks(),context,type_title);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.notifyDataSetChanged();


    }

    /**
     * Adapter for the horizontal list, with one item_bookdetail_shu cell per book. Each cell holds
     * a round cover, a name passed through StringUtils.getBookName_int with 10, a rebate tag, a
     * listen icon for albums and a rank badge for the first three.
     */
    public class QuickAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private Context context;
        /**
         * Section name captured when the adapter is built. It shadows the outer field, so this
         * adapter keeps the value from its own bind.
         */
        private String type_title;
        private List<BookBean> data;
        public QuickAdapter(List<BookBean> data, Context context, String type_title) {
            this.data = data;
            this.context = context;
            this.type_title = type_title;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates with AppUtils.getContext(). The cell's child views are looked up
            // afterwards, in onBindViewHolder.
            return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_bookdetail_shu, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
            BookBean book = data.get(i);
            ImageView recommendImage = (ImageView) baseViewHolder.itemView.findViewById(R.id.main_recommend_image1);
            TextView recommendText = (TextView) baseViewHolder.itemView.findViewById(R.id.main_recommend_text1);
            ImageView listenSign  = (ImageView) baseViewHolder.itemView.findViewById(R.id.img_listen_1);
            ImageView chartIcon  =  baseViewHolder.itemView.findViewById(R.id.iv_chart);// 前三名的角标
            GlideUtil.loadRoundImage(book.getCover(), recommendImage);
            recommendText.setText(StringUtils.getBookName_int(book.getName(), 10));
            ViewUtils.setRebateTag((TextView) baseViewHolder.itemView.findViewById(R.id.tv_rebate), book.getRebate(), context);
            // An infoType of 1 shows the listen icon and sends taps to the album page. Any other
            // value hides the icon and opens the book page.
            int infoType = book.getInfoType(); //1 专辑
            if (infoType == 1) {
                listenSign.setVisibility(View.VISIBLE);
            } else {
                listenSign.setVisibility(View.GONE);
            }

            // Badges appear only when the section name contains 榜 or the text2092 string.
            // Positions 0, 1 and 2 get images one, two and three. Every other case sets the badge
            // GONE, which clears a badge left on a recycled cell.
            if (!TextUtils.isEmpty(type_title) && (type_title.contains("榜") || type_title.contains(AppUtils.getContext().getString(R.string.text2092)))) {
                if (i == 0) {
                    chartIcon.setVisibility(View.VISIBLE);
                    chartIcon.setImageResource(R.mipmap.chart_markup_num_one);
                } else if (i == 1) {
                    chartIcon.setVisibility(View.VISIBLE);
                    chartIcon.setImageResource(R.mipmap.chart_markup_num_two);
                } else if (i == 2) {
                    chartIcon.setVisibility(View.VISIBLE);
                    chartIcon.setImageResource(R.mipmap.chart_markup_num_three);
                } else {
                    chartIcon.setVisibility(View.GONE);
                }
            } else {
                chartIcon.setVisibility(View.GONE);
            }

            // Tap reports use position + 2, so the first book (i = 0) is reported as 2 and the
            // third (i = 2) as 4.
            int position = i;

            // Taps on the cell body and on the listen icon lead to the same place. That is the
            // album page with report type 2 and label 专辑详情, or the book page with type 1 and label
            // 书籍详情, both passing the outer title field.
            baseViewHolder.getView(R.id.ll1).setOnClickListener(new HookDoubleClick(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (infoType == 1) {

                                AlbumDetailActivity.startAlbumDetailActivity(context, book.getId(), book.getHome_page(), book.getName(), book.getCover(), title);

                                SolvovexBookApplication.getInstance().fluxSolvovex( "排行榜_" + title, type_title, "专辑详情", rankBean.getIndex(), position+2, book.getId(), "", 2, 0, 0);

                            } else {
                                BookDetailActivity.startBookDetailActivity(context, book.getId(),
                                        book.getHome_page(), title);
                                SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_" + title, type_title, "书籍详情", rankBean.getIndex(), position+2, book.getId(), "", 1, 0, 0);

                            }
                        }
                    }));

            listenSign.setOnClickListener(new HookDoubleClick(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (infoType == 1) {

                                AlbumDetailActivity.startAlbumDetailActivity(context, book.getId(), book.getHome_page(), book.getName(), book.getCover(), title);
                                SolvovexBookApplication.getInstance().fluxSolvovex( "排行榜_" + title, type_title, "专辑详情", rankBean.getIndex(), position+2, book.getId(), "", 2, 0, 0);
                            } else {
                                BookDetailActivity.startBookDetailActivity(context, book.getId(),
                                        book.getHome_page(), title);
                                SolvovexBookApplication.getInstance().fluxSolvovex( "排行榜_" + title, type_title, "书籍详情", rankBean.getIndex(), position+2, book.getId(), "", 1, 0, 0);
                            }
                        }
                    }));

        }

        /**
         * A null list counts as empty, so the list then shows no cells instead of failing.
         */
        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

}
