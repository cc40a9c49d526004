/*
 * Feeds a RecyclerView with two kinds of rows. The first kind is one row per RecommendBean, whose
 * getType value is the view type. After those come trailing rows of view type 100, each holding
 * one fixed-size slice of the youLickes book list. onCreateViewHolder picks a layout through
 * getLayouId. onBindViewHolder asks choiceDataHandle for a handler for that view type and passes
 * it the holder and a bean. For trailing rows, that bean is built on the spot from the book slice
 * plus any values captured from an earlier type 9 row. Column count, image width and night mode
 * are read once into fields and pushed into each handler on every bind.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.impl.Type100Handle_new;
import com.velbevo.book.view.adapter.impl.Type10Handle;
import com.velbevo.book.view.adapter.impl.Type13Handle;
import com.velbevo.book.view.adapter.impl.Type14Handle;
import com.velbevo.book.view.adapter.impl.Type1Handle;
import com.velbevo.book.view.adapter.impl.Type22Handle;
import com.velbevo.book.view.adapter.impl.Type23Handle_new;
import com.velbevo.book.view.adapter.impl.Type24Handle_new;
import com.velbevo.book.view.adapter.impl.Type25Handle_new;
import com.velbevo.book.view.adapter.impl.Type26Handle;
import com.velbevo.book.view.adapter.impl.Type2_6Handle_new;
import com.velbevo.book.view.adapter.impl.Type32Handle;
import com.velbevo.book.view.adapter.impl.Type33Handle;
import com.velbevo.book.view.adapter.impl.Type35Handle;
import com.velbevo.book.view.adapter.impl.Type36Handle;
import com.velbevo.book.view.adapter.impl.Type3Handle;
import com.velbevo.book.view.adapter.impl.Type44Handle;
import com.velbevo.book.view.adapter.impl.Type45Handle;
import com.velbevo.book.view.adapter.impl.Type5Handle_new;
import com.velbevo.book.view.adapter.impl.Type9Handle;
import com.velbevo.book.view.adapter.impl.TypeNewbieHandler;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class ChoiceRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One row per bean, in list order; a null list makes getItemCount return 0.
     */
    private List<RecommendBean> recommendBeanList;
    private Context mContext;
    private boolean showLine = false;
    private String title;
    /**
     * Written onto every bound item view under R.id.tag_choice, whatever the row type.
     */
    private int mType = 0;
    private boolean isRebate = false;
    /**
     * Books sliced into the trailing type 100 rows; set only through setType9DataList.
     */
    private List<BookBean> youLickes;
    /**
     * These three fields and index are copied from the most recently bound type 9 row and later
     * placed into the first trailing row's bean.
     */
    private String type9Img;
    private String type9Text;
    private String type9Url;
    /**
     * Shadowed by a local of the same name in onBindViewHolder, which is why that method reads
     * this field as this.index.
     */
    private int index;

    /**
     * Kept so refreshType100Title can reach the handler; stays null until a trailing row has been
     * bound.
     */
    private Type100Handle_new type100Handle;

    /**
     * Kept so startCountDown can reach the handler; stays null until a type 44 row has been bound.
     */
    private Type44Handle type44Handle;

    /**
     * User-chosen column count from preferences, default 3. It picks the trailing-row chunk size
     * and is passed to the width-aware handlers.
     */
    private int intSpanCount;  //列数
    private int screenWidth;
    /**
     * Fixed at 3 and never reassigned. It divides the image-width formula and adds one extra book
     * to each trailing chunk.
     */
    int spanCount = 3;
    /**
     * Gap size in pixels, resolved from the application context when the adapter is created.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;  //上下间距

    /**
     * Per-cover width computed in getSpanCount and handed to most grid handlers.
     */
    private int itemImgWidth;  //图片宽度

    /**
     * Snapshot of the reader's night mode. It changes only in the constructor and setNightMode,
     * and reaches only the newbie handlers.
     */
    private boolean nightMode;

    public void setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
    }

    /**
     * The width fields are derived here once. If the column count or width preferences change
     * later, getSpanCount must be called again and the list refreshed.
     */
    public ChoiceRecommendAdapter(Context mContext, int mType, String mTitle, boolean showLine) {
        super();
        this.mType = mType;
        this.mContext = mContext;
        this.title = mTitle;
        this.showLine = showLine;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        getSpanCount();
    }

    /**
     * 读取列数，并计算可用宽度和图片宽度
     */
    public void getSpanCount() {
        // A "p5" value that is missing or does not parse yields 0 and falls through to the real
        // screen width.
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count",3);
        String p5Str = SPUtils.getInstance().getString("p5",null);
        int p5Width = StringUtils.string2int(p5Str,0);
        if (p5Width <= 0) {
            p5Width = ScreenUtils.getScreenWidth();
        }


        //4列时按屏幕宽度档位减去一部分宽度
        int reduce = 0;
        // Only the 4-column layout loses width. It loses dp_120 by default, or a larger dimension
        // chosen by comparing getValuesString against 662, 800 and 820.
        if(intSpanCount == 4){
            float dimension = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_120);
            int valuesString = SolvovexBookApplication.getInstance().getValuesString();

            if(valuesString == 662){
                dimension = (int)AppUtils.getContext().getResources().getDimension(R.dimen.dp_180);
            }else if(valuesString == 800){
                dimension = (int)AppUtils.getContext().getResources().getDimension(R.dimen.dp_200);
            }else if(valuesString >= 820){
                dimension = (int)AppUtils.getContext().getResources().getDimension(R.dimen.dp_240);
            }
            reduce = (int) dimension;
        }
        // Worked example with no reduction: screenWidth 1080 and leftRight 30 give (1080 - 4*30 -
        // 2*30) / 3 = 300 px per image. That is four gaps between three columns, plus the list's
        // own side padding.
        screenWidth = p5Width - reduce;

        // An unusually wide result is only logged; it is not clamped, so widths derived from it
        // stay large.
        if(screenWidth>2000){
            LogUtils.e("精选适配器 ChoiceRecommendAdapter screenWidth = " + screenWidth+" , leftRight = "+leftRight + " , P5 =  " + SPUtils.getInstance().getString("p5"));
        }


        //计算图片宽度
        itemImgWidth = (int) ((screenWidth - (spanCount + 1) * leftRight - leftRight * 2) / spanCount);  //-leftRight*2这里是去掉RexyvleView左右有内边距10dp
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view is wrapped in a BaseViewHolder because the handlers cast the holder to that
        // type when binding.
        View view = LayoutInflater.from(mContext).inflate(getLayouId(viewType), parent, false);
        SkinManager.getInstance().injectSkin(view);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            holder.itemView.setTag(R.id.tag_choice,mType);
            //绑定相对应的数据
            int itemViewType = holder.getItemViewType();
            // A null banner list stops binding; an empty one still binds the trailing rows that
            // getItemCount counts.
            if (recommendBeanList == null) {
                return;
            }
            // The type 9 row shows only a 1px view. Its image, text, url and index are saved so
            // the first trailing row can display them instead.
            if (itemViewType == 9) {
                RecommendBean recommendBean = recommendBeanList.get(position);
                type9Img = recommendBean.getImg();
                type9Text = recommendBean.getText();
                type9Url = recommendBean.getUrl();
                index = recommendBean.getIndex();
            }

            // A null bean or a bean of type 0 is left unbound. The inner catch keeps a failing
            // handler from skipping the rest of the method; this includes the null handler that
            // choiceDataHandle returns for an unmapped type.
            if (position < recommendBeanList.size()) {
                RecommendBean recommendBean = recommendBeanList.get(position);
                if(recommendBean != null && recommendBean.getType()!=0)
                    try {
                        choiceDataHandle(itemViewType).handlerData((BaseViewHolder) holder, mContext, recommendBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            } else if (position >= recommendBeanList.size()) {  //加载为您连载




                if (youLickes == null) {
                    return;
                }

                // Each trailing row takes allCount + spanCount = 3*intSpanCount + 3 books: 12 for
                // 3 columns and 15 for 4. This matches the divisors in getItemCount for those two
                // column counts.
                int allCount = spanCount * intSpanCount;
                RecommendBean recommendBean = new RecommendBean();
                // Start offset into youLickes for this row. With 5 banner rows, position 6 and 3
                // columns, it is (6 - 5) * 12 = 12.
                int index = (position - recommendBeanList.size()) * (allCount + spanCount);
                // The type 9 link goes to the first trailing row each time it is bound. The values
                // exist only if a type 9 row was bound earlier.
                if (!TextUtils.isEmpty(type9Text) && position == recommendBeanList.size()) {
                    recommendBean.setImg(type9Img);
                    recommendBean.setText(type9Text);
                    recommendBean.setUrl(type9Url);
                    recommendBean.setIndex(this.index);
                }
                List<BookBean> books = new ArrayList<>();
                int size = youLickes.size();
                // A full chunk needs at least index + 12 books (3 columns). With index 12 that
                // means size ≥ 24, taking books 12 to 23.
                if (size > 0 && size > allCount + spanCount - 1 + index) {  //够一行时
                    for (int i = 0; i < allCount + spanCount; i++) {
                        BookBean bookBean = youLickes.get(index + i);
                        // Records each book's absolute position in youLickes, not its position
                        // within the row.
                        bookBean.setChannelSubIndex(index + i);
                        books.add(bookBean);
                    }
                } else if (size > 0 && size >= index && size <= allCount + spanCount - 1 + index) {  //不够一行时
                    for (int i = index; i < size; i++) {
                        BookBean bookBean = youLickes.get(i);
                        bookBean.setChannelSubIndex(i);
                        books.add(bookBean);
                    }
                }

                recommendBean.setBooks(books);

                // Trailing rows always report view type 100, so this always resolves to
                // Type100Handle_new.
                choiceDataHandle(itemViewType).handlerData((BaseViewHolder) holder, mContext, recommendBean);
            }
        } catch (Exception e) {
            // Any binding failure is printed and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * 解决：回收后重用item时，动画还在执行播放
     *
     * @param holder
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();  // 这一行加上就搞定啊
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The trailing row count is the ceiling of books/12 or books/15. For example, 25 books
        // with 3 columns gives 25 / 12 + 1 = 3 rows after the banner rows.
        if (intSpanCount == 3) {
            int num = youLickes == null ? 0 : youLickes.size() % 12 == 0 ? youLickes.size() / 12 : youLickes.size() / 12 + 1;
            return recommendBeanList == null ? 0 : recommendBeanList.size() + num;  //为您连载JavaBean个数
        } else {
            int num = youLickes == null ? 0 : youLickes.size() % 15 == 0 ? youLickes.size() / 15 : youLickes.size() / 15 + 1;
            return recommendBeanList == null ? 0 : recommendBeanList.size() + num;  //为您连载JavaBean个数
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Positions past the banner list are type 100. A null list throws here and falls back
            // to type 0, which maps to the 1px layout.
            return position < recommendBeanList.size() ? recommendBeanList.get(position).getType() : 100;  //通过recommendBeanList判断不同类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stores the caller's list reference, not a copy, and redraws every row. Calling
     * notifyDataSetChanged after changing that list in place is therefore also needed.
     */
    public void setDataList(List<RecommendBean> beanList) {
        this.recommendBeanList = beanList;
        notifyDataSetChanged();
    }

    /**
     * Called on every bind, so handler settings always reflect the current field values. Types
     * with no case return null.
     */
    public IDataHandle choiceDataHandle(int type) {
        IDataHandle dataHandle = null;
        switch (type) {
            case 1:
                // Some types get a fresh handler per bind. Others are fetched through getInstance
                // and reconfigured by the setters each time before use.
                dataHandle = new Type1Handle();
                ((Type1Handle) dataHandle).setTitle(title);
                break;
            case 2:
                // Types 2 and 6 are configured identically and share one layout.
                dataHandle = new Type2_6Handle_new();
                ((Type2_6Handle_new) dataHandle).setItemImgWidth(itemImgWidth,intSpanCount);
                ((Type2_6Handle_new) dataHandle).setIsRebate(isRebate);
                ((Type2_6Handle_new) dataHandle).setTitle(title);
                ((Type2_6Handle_new) dataHandle).setShowLine(showLine);
                break;
            case 3:
                dataHandle = Type3Handle.getInstance();
                ((Type3Handle) dataHandle).setTitle(title);
                break;
            case 5:
                dataHandle = Type5Handle_new.getInstance();
                ((Type5Handle_new) dataHandle).setItemImgWidth(itemImgWidth,intSpanCount);  //设置宽度
                ((Type5Handle_new) dataHandle).setTitle(title);
                break;
            case 6:
                dataHandle = new Type2_6Handle_new();
                ((Type2_6Handle_new) dataHandle).setItemImgWidth(itemImgWidth,intSpanCount);
                ((Type2_6Handle_new) dataHandle).setIsRebate(isRebate);
                ((Type2_6Handle_new) dataHandle).setTitle(title);
                ((Type2_6Handle_new) dataHandle).setShowLine(showLine);
                break;
            case 9:
                dataHandle = Type9Handle.getInstance();
                ((Type9Handle) dataHandle).setTitle(title);
                break;
            case 10:
                dataHandle = Type10Handle.getInstance();
                ((Type10Handle) dataHandle).setIsRebate(isRebate);
                ((Type10Handle) dataHandle).setTitle(title);
                break;
            case 13:
                dataHandle = Type13Handle.getInstance();
                ((Type13Handle) dataHandle).setTitle(title);
                break;
            case 12:
            // Types 12 and 14 share the same handler class and layout.
            case 14:
                dataHandle = new Type14Handle();
                ((Type14Handle) dataHandle).setIsRebate(isRebate);
                ((Type14Handle) dataHandle).setTitle(title);
                break;
            case 22:
                dataHandle = Type22Handle.getInstance();
                ((Type22Handle) dataHandle).setTitle(title);
                break;
            case 23:
                dataHandle = new Type23Handle_new();
                ((Type23Handle_new) dataHandle).setItemImgWidth(itemImgWidth,intSpanCount);
                ((Type23Handle_new) dataHandle).setTitle(title);
                break;
            case 24:
                dataHandle = new Type24Handle_new();
                ((Type24Handle_new) dataHandle).setItemImgWidth(itemImgWidth,intSpanCount);
                ((Type24Handle_new) dataHandle).setIsRebate(isRebate);
                ((Type24Handle_new) dataHandle).setTitle(title);
                break;
            case 25:
                dataHandle = new Type25Handle_new();
                ((Type25Handle_new) dataHandle).setItemImgWidth(itemImgWidth,intSpanCount);
                ((Type25Handle_new) dataHandle).setIsRebate(isRebate);
                ((Type25Handle_new) dataHandle).setTitle(title);
                break;
            case 26:
                dataHandle = new Type26Handle();
                ((Type26Handle) dataHandle).setTitle(title);
                break;
            case 32:
                dataHandle = Type32Handle.getInstance();
                ((Type32Handle) dataHandle).setTitle(title);
                break;
            case 33:
                dataHandle = Type33Handle.getInstance();
                ((Type33Handle) dataHandle).setTitle(title);
                break;
            case 35:
                dataHandle = Type35Handle.getInstance();
                ((Type35Handle) dataHandle).setTitle(title);
                break;
            case 36:
                dataHandle = Type36Handle.getInstance();
                ((Type36Handle) dataHandle).setTitle(title);
                break;

            case 37:  //Type.TYPE_NEWBIE_READ_TODAY
                // Types 37 to 43 come from TypeNewbieHandler and take their title, columns and
                // night mode in the block after the switch.
                dataHandle = TypeNewbieHandler.getInstance_TypeNewbieHandler().getReadTodayHandler();
                break;
            case 38:  //Type.TYPE_NEWBIE_KKONG_BOOK
                dataHandle = TypeNewbieHandler.getInstance_TypeNewbieHandler().getKKongHandler();
                break;
            case 39:  //Type.TYPE_NEWBIE_YEAR_TOP
                dataHandle = TypeNewbieHandler.getInstance_TypeNewbieHandler().getYearsTopHandler();
                break;
            case 40:  //Type.TYPE_NEWBIE_STORE
                dataHandle = TypeNewbieHandler.getInstance_TypeNewbieHandler().getReadStoreHandler();
                break;
            case 41:  //Type.TYPE_NEWBIE_RANK
                dataHandle = TypeNewbieHandler.getInstance_TypeNewbieHandler().getRankHandler();
                break;
            case 42:  //Type.TYPE_NEWBIE_CATEGORY
                dataHandle = TypeNewbieHandler.getInstance_TypeNewbieHandler().getCategoryHandler();
                break;

                case 43:  //Type.TYPE_NEWBIE_FOOTER
                dataHandle = TypeNewbieHandler.getInstance_TypeNewbieHandler().getFooterHandler();
                break;

            case 45:
                dataHandle = new Type45Handle();
                ((Type45Handle) dataHandle).setItemImgWidth(itemImgWidth,intSpanCount);
                ((Type45Handle) dataHandle).setTitle(title);
                break;
            case 44:
                type44Handle = Type44Handle.getInstance();
                // With 3 columns, type 44 is laid out as four columns with five gaps. For example,
                // (1080 - 5*30) / 4 = 232 px. Otherwise it reuses itemImgWidth; the column
                // argument is always 4.
                type44Handle.setItemImgWidth(intSpanCount==3 ? (screenWidth - 5 * leftRight) /4 :itemImgWidth,4);
                type44Handle.setTitle(title);
                dataHandle = type44Handle;
                break;

            case 100:
                // Stored in the field so later title refreshes reach the same object used for
                // trailing rows.
                type100Handle = Type100Handle_new.getInstance();
                type100Handle.setItemImgWidth(itemImgWidth,intSpanCount);
                type100Handle.setTitle(title);
                type100Handle.setShowLine(showLine);
                dataHandle = type100Handle;
                break;
            default:
                break;
        }
        // Gives any newbie handler its title, column count and night mode after the switch.
        if(dataHandle instanceof TypeNewbieHandler.NewbieBaseHandler){
            ((TypeNewbieHandler.NewbieBaseHandler)dataHandle).setTitle(title);
            ((TypeNewbieHandler.NewbieBaseHandler)dataHandle).setSpanCount(intSpanCount);
            ((TypeNewbieHandler.NewbieBaseHandler)dataHandle).setNightMode(nightMode);
        }
        return dataHandle;
    }

    public void setType9DataList(List<BookBean> youLickes) {
        // A null or empty list is ignored and any earlier book list stays in place.
        if (youLickes == null || youLickes.size() == 0) {
            return;
        }
        this.youLickes = youLickes;
        notifyDataSetChanged();
    }

    public void refreshType100Title(String title){
        // Only updates the handler's title without notifying, so visible rows change on their next
        // bind.
        if(type100Handle != null){
            type100Handle.setTitle(title);
        }
    }

    /**
     * 切换模式
     */
    public void setNightMode(){
        // Rereads the setting and rebinds every row, which pushes the new value into the newbie
        // handlers.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }

    public void setOnDiscountBookOperateListener(TypeNewbieHandler.OnDiscountBookOperateListener listener){
        // The listener is handed to the object returned by getInstance_TypeNewbieHandler and is
        // not kept by this adapter.
        TypeNewbieHandler.getInstance_TypeNewbieHandler().setOnOperateListener(listener);
    }

    public void startCountDown(){
        // Does nothing until a type 44 row has been bound at least once.
        if(type44Handle != null){
            type44Handle.startCountDown();
        }
    }

    /**
     * 获取布局ID
     */
    public int getLayouId(int viewType){
        // The 1px view is the fallback for type 0, type 9 and any type without a case.
        int resId = R.layout.item_1px_view;
        switch (viewType) {
            case 1:
                resId = R.layout.include_banner;
                break;
            case 2:
            case 6:
                resId = R.layout.include_type6_new;
                break;
            case 3:
                resId = R.layout.include_type3;
                break;
            case 5:
                resId = R.layout.include_type5_new;
                break;
            case 9:
                // Type 9 content is shown through the first trailing row rather than here.
                resId = R.layout.item_1px_view;
                break;
            case 10:  //首选经典文库
                resId = R.layout.include_type10_fication;
                break;
            case 13:
                resId = R.layout.include_type13;
                break;
            case 12:
            case 14:
                resId = R.layout.include_type14;
                break;
            case 22:
                resId = R.layout.include_type22;
                break;
            case 23:
                resId = R.layout.include_type23_new;
                break;
            case 24:  //热门进行中
                resId = R.layout.include_type24_new;
                break;
            case 25:  //迎合你
                resId = R.layout.include_type25_new;
                break;
            case 26:
                resId = R.layout.include_type26;
                break;
            case 32:
                resId = R.layout.include_type32;
                break;
            case 33:
                resId = R.layout.include_type33;
                break;
            case 35:
                resId = R.layout.include_type35;
                break;
            case 36:
                resId = R.layout.include_type36;
                break;

            case 37:  //Type.TYPE_NEWBIE_READ_TODAY
                resId = R.layout.item_newbie_read_today;
                break;
            case 38:  //Type.TYPE_NEWBIE_KKONG_BOOK
                resId = R.layout.item_newbie_read_kkong;
                break;
            case 39:  //Type.TYPE_NEWBIE_YEAR_TOP
                resId = R.layout.item_newbie_read_years_top;
                break;
            case 40:  //Type.TYPE_NEWBIE_STORE
                resId = R.layout.item_newbie_read_store;
                break;
            case 41:  //Type.TYPE_NEWBIE_RANK
                resId = R.layout.item_newbie_read_rank;
                break;
            case 42:  //Type.TYPE_NEWBIE_CATEGORY
                resId = R.layout.item_newbie_read_category;
                break;

            case 43:  //Type.TYPE_NEWBIE_FOOTER
                resId = R.layout.item_newbie_read_footer;
                break;

            case 45:
                resId = R.layout.include_type45;
                break;
            case 44:
                resId = R.layout.include_type44;
                break;
            case 100:
                // The layout used by every trailing row built from youLickes.
                resId = R.layout.include_type100_new;
                break;
            default:
                break;
        }
        return resId;
    }
}
