/*
 * Binds each CommentBean topic to one list row: author photo and name, VIP text, a delete control,
 * the time, the reply count and the title, followed by the books attached to the topic. A topic
 * with exactly one book fills a fixed card with cover, counts and up to five tags. A topic with
 * two or more books gets a horizontal RecyclerView driven by a new HorizontalBookAdapter, and a
 * topic with none hides both book areas. The night mode, own-home-page and showItemCount values
 * live in fields that convert reads on every bind, which is why their setters rebind or must run
 * before binding. Values given to setFluxSolvovex are passed on to the nested book adapters.
 */
package com.velbevo.book.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;

import java.util.List;

public class PersonHomeTopicAdapter extends BaseQuickAdapter<CommentBean,BaseViewHolder> {
    /**
     * When true, each row shows the delete icon and its label.
     */
    private boolean isMyHomePage;
    //是否是黑夜模式
    boolean nightMode = false;
    /**
     * Cap on how many rows getItemCount reports; zero or below means no cap. It also decides
     * whether convert manages the dashed divider.
     */
    private int showItemCount;
    /**
     * The three source values are stored so that convert can pass them to every
     * HorizontalBookAdapter it creates later, not only to the one that exists when setFluxSolvovex
     * runs.
     */
    private int sourceSubIndex;
    private String sourceSub,source;
    /**
     * Holds the nested adapter from the most recently bound multi-book row; adapters made for
     * earlier rows are no longer referenced here.
     */
    private HorizontalBookAdapter horizontalBookAdapter;
    private int type;

    /**
     * Forwards the values at once only to that latest nested adapter; the others keep the values
     * in effect when they were created.
     */
    public void setFluxSolvovex(String source, String sourceSub, int sourceSubIndex) {
        this.source = source;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        if(null != horizontalBookAdapter){
            horizontalBookAdapter.setFluxSolvovex(source, sourceSub, sourceSubIndex);
        }
    }

    public PersonHomeTopicAdapter(int layoutResId, List<CommentBean> data) {
        super(layoutResId, data);
        // Night mode is read from the reader settings once here; later changes arrive only through
        // setNightMode.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public boolean isMyHomePage() {
        return isMyHomePage;
    }

    /**
     * Rebinds all rows because the visibility of the delete controls is set only inside convert.
     */
    public void setMyHomePage(boolean myHomePage) {
        isMyHomePage = myHomePage;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // The adapter position feeds both the nested adapter's constructor and the check for the
        // last shown row.
        int position = helper.getAdapterPosition();
        AppCompatImageView img_topic_photo = helper.getView(R.id.img_topic_photo);
        GlideUtil.loadCirclePic_2(item.getPhoto(),img_topic_photo);
        // The photo, author name, delete icon and single-book card are registered as child clicks,
        // so taps reach the host's item-child-click listener through BaseQuickAdapter.
        helper.addOnClickListener(R.id.img_topic_photo);
        String n_name = Base64Utils.getFromBASE64(item.getN_name());
        TextView tv_topic_auhtor_name = helper.getView(R.id.tv_topic_auhtor_name);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666,R.color.night_coloe_3,tv_topic_auhtor_name);
        tv_topic_auhtor_name.setText(n_name);
        helper.addOnClickListener(R.id.tv_topic_auhtor_name);
        String vipinfo = Base64Utils.getFromBASE64(item.getVipinfo());
        AppCompatTextView tv_topic_level = helper.getView(R.id.tv_topic_level);
        tv_topic_level.setText(vipinfo);
        // INVISIBLE rather than GONE keeps the level badge's space in the layout when the VIP text
        // is empty.
        tv_topic_level.setVisibility(!TextUtils.isEmpty(vipinfo) ? View.VISIBLE : View.INVISIBLE);
        AppCompatImageView img_topic_delete = helper.getView(R.id.img_topic_delete);
        img_topic_delete.setVisibility(isMyHomePage?View.VISIBLE:View.GONE);
        // The delete label copies the icon's visibility, so both appear or vanish together.
        helper.getView(R.id.tv_topic_delete).setVisibility(img_topic_delete.getVisibility());
        helper.addOnClickListener(R.id.img_topic_delete);
        String update = Base64Utils.getFromBASE64(item.getUpdate());
        AppCompatTextView tv_topic_time = helper.getView(R.id.tv_topic_time);
        tv_topic_time.setText(StringUtils.fromHtml(update));
        int reply_num = StringUtils.stringToInt(item.getReply_num());
        AppCompatTextView tv_topic_describe = helper.getView(R.id.tv_topic_describe);

        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,
                R.color.night_coloe_4,
                tv_topic_time,tv_topic_describe);
        // The reply count is formatted by sortnumNumNoAdd into the text10413 pattern, and the
        // CommonUtils.getAddsIp result for the topic's addsip is appended after it.
        tv_topic_describe.setText(String.format(AppUtils.getContext().getString(R.string.text10413),
                StringUtils.sortnumNumNoAdd(reply_num))+CommonUtils.getAddsIp(item.getAddsip()));
        String title = Base64Utils.getFromBASE64(item.getTitle());
        TextView tv_topic_title = helper.getView(R.id.tv_topic_title);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,
                tv_topic_title,tv_topic_title);
        tv_topic_title.setText(title);
        AppCompatTextView tv_recommend_count = helper.getView(R.id.tv_recommend_count);
        AppCompatTextView tv_recommend_count_line = helper.getView(R.id.tv_recommend_count_line);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,R.color.night_coloe_4,tv_recommend_count);
        LinearLayout linear_recycler = helper.getView(R.id.linear_recycler);
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        LinearLayout linear_one_item = helper.getView(R.id.linear_one_item);
        helper.addOnClickListener(R.id.linear_one_item);
        AppCompatImageView shu_img_cover = helper.getView(R.id.shu_img_cover);
        TextView tv_rebate = helper.getView(R.id.tv_rebate);
        TextView tv_book_name = helper.getView(R.id.tv_book_name);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,tv_book_name);
        AppCompatTextView tv_count = helper.getView(R.id.tv_count);
        AppCompatTextView tv_sortnum = helper.getView(R.id.tv_sortnum);
        AppCompatTextView tv_line_fans = helper.getView(R.id.tv_line_fans);
        AppCompatTextView tv_fans = helper.getView(R.id.tv_fans);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,
                R.color.night_coloe_4,tv_count,tv_sortnum,tv_fans);
        AppCompatTextView tv_fenlei_1 = helper.getView(R.id.tv_fenlei_1);
        AppCompatTextView tv_fenlei_2 = helper.getView(R.id.tv_fenlei_2);
        AppCompatTextView tv_fenlei_3 = helper.getView(R.id.tv_fenlei_3);
        AppCompatTextView tv_fenlei_4 = helper.getView(R.id.tv_fenlei_4);
        AppCompatTextView tv_fenlei_5 = helper.getView(R.id.tv_fenlei_5);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666,R.color.night_coloe_1,tv_fenlei_1,tv_fenlei_2,tv_fenlei_3,tv_fenlei_4,tv_fenlei_5);
        List<BookBean> books = item.getBooks();
        // The book list picks the card type: null or empty hides both book areas, exactly one book
        // uses the fixed card, and two or more use the horizontal list.
        if(null != books && !books.isEmpty()){
            int size = books.size();
            if(size == 1){
                linear_recycler.setVisibility(View.GONE);
                linear_one_item.setVisibility(View.VISIBLE);
                // All five tag views are hidden before the loop because a recycled row may still
                // show tags from a book that had more of them.
                gone(tv_fenlei_1,tv_fenlei_2,tv_fenlei_3,tv_fenlei_4,tv_fenlei_5);
                BookBean bookBean = books.get(0);
                GlideUtil.loadRoundImage(bookBean.getCover(),shu_img_cover);
                ViewUtils.setRebateTag(tv_rebate, bookBean.getRebate(), AppUtils.getContext());
                tv_book_name.setText(Base64Utils.getFromBASE64(bookBean.getName()));
                tv_count.setText(StringUtils.sortnumNumNoAdd(bookBean.getCount())+
                        AppUtils.getContext().getString(R.string.word));
                tv_sortnum.setText(StringUtils.sortnumNumNoAdd(bookBean.getSortnum())+
                        AppUtils.getContext().getString(R.string.text541));
                // Fans arrive as a string and are parsed to decide visibility; a count of zero or
                // less hides both the text and its separator line.
                int fans = StringUtils.stringToInt(bookBean.getFans());
                if(fans>0){
                    tv_fans.setText(StringUtils.sortnumNumNoAdd(fans)+
                            AppUtils.getContext().getString(R.string.text10145));
                    visible(tv_fans,tv_line_fans);
                }else{
                    tv_fans.setText("");
                    gone(tv_fans,tv_line_fans);
                }
                List<TagsBean> tags = bookBean.getTags();
                if(null != tags && !tags.isEmpty()){
                    // Only the first five tags have a view. With three tags, views 1 to 3 are
                    // filled and shown while 4 and 5 stay hidden. A sixth or later tag is skipped.
                    for (int i=0;i<tags.size();i++){
                        if(i == 0){
                            visible(tv_fenlei_1);
                            tv_fenlei_1.setText(Base64Utils.getFromBASE64(tags.get(i).getName()));
                        }else if(i == 1){
                            visible(tv_fenlei_2);
                            tv_fenlei_2.setText(Base64Utils.getFromBASE64(tags.get(i).getName()));
                        }else if(i == 2){
                            visible(tv_fenlei_3);
                            tv_fenlei_3.setText(Base64Utils.getFromBASE64(tags.get(i).getName()));
                        }else if(i == 3){
                            visible(tv_fenlei_4);
                            tv_fenlei_4.setText(Base64Utils.getFromBASE64(tags.get(i).getName()));
                        }else if(i == 4){
                            visible(tv_fenlei_5);
                            tv_fenlei_5.setText(Base64Utils.getFromBASE64(tags.get(i).getName()));
                        }
                    }
                }
            }else{
                linear_recycler.setVisibility(View.VISIBLE);
                linear_one_item.setVisibility(View.GONE);
                tv_recommend_count.setText(String.format(AppUtils.getContext().getString(R.string.text10414),size));
                // A fresh layout manager and HorizontalBookAdapter are created on every bind of a
                // multi-book row, so the nested list always holds this topic's books. The adapter
                // receives position+2 as its third argument.
                recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(AppUtils.getContext(), RecyclerView.HORIZONTAL, false));
                recyclerview.setHasFixedSize(true);
                //创建对应的Adapter，添加数据
                horizontalBookAdapter = new HorizontalBookAdapter(R.layout.item_bookdetail_shu, books,position+2);
                horizontalBookAdapter.setFluxSolvovex(source,sourceSub,sourceSubIndex);
                //为RecyclerView设置Adapter
                recyclerview.setAdapter(horizontalBookAdapter);
            }
        }else{
            // With no books, both book containers are hidden and only the topic text remains.
            linear_recycler.setVisibility(View.GONE);
            linear_one_item.setVisibility(View.GONE);
        }
        AppCompatTextView tv_xuxian = helper.getView(R.id.tv_xuxian);
        // With a cap set, the dashed line is hidden on the last reported row and shown on the
        // others. Example: 10 topics with a cap of 3 show it on rows 0 and 1 and hide it on row 2,
        // since 2+1 >= 3. Without a cap, its visibility is not touched here.
        if(showItemCount>0) {
            if (position + 1 >= getItemCount()) {
                gone(tv_xuxian);
            } else {
                visible(tv_xuxian);
            }
        }
        // Both book containers switch background with night mode on every bind, even while hidden.
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_bg_f7f7f7_radius_7,
                R.drawable.shape_4c4c4c_7,linear_one_item);
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_bg_f7f7f7_radius_7,
                R.drawable.shape_4c4c4c_7,linear_recycler);
    }

    /**
     * The visibility helpers take any number of views and skip a null array or null entries.
     */
    protected void gone(View... views) {
        if (null != views && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void visible(View... views) {
        if (null != views && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void invisible(View... views) {
        if (null != views && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Only stored here and returned by getType; convert does not read it.
     */
    public void setTopicType(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }

    /**
     * Does not rebind by itself, so the new cap shows once the list is next laid out or refreshed.
     */
    public void showItemCount(int counts){
        showItemCount = counts;
    }

    /**
     * With a positive cap, reports the smaller of the cap and the data size. Example: 10 topics
     * with a cap of 3 report 3. Otherwise, or if an exception is thrown, the base count is
     * returned.
     */
    @Override
    public int getItemCount() {
        try{
            if(showItemCount > 0){
                List<CommentBean> data = getData();
                if(null != data && data.size()>showItemCount){
                    return showItemCount;
                }
                return super.getItemCount();
            }else{
                return super.getItemCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.getItemCount();
    }

    /**
     * Rebinds every row because colours are applied only in convert.
     */
    public void setNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        notifyDataSetChanged();
    }
}
