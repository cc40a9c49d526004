/*
 * Binds one row of a recommendation section: an optional header with an icon and a title, and a
 * horizontal list of books below it. Tapping the header opens CommonListActivity and logs an event
 * through fluxSolvovex. One shared instance binds the rows, and its fields carry from one bind to
 * the next. index, the last header URL, title and image, and the position that last showed a
 * header all carry over. Rows without their own values therefore reuse earlier ones. setTitle and
 * setItemImgWidth change every row bound after the call.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeLinearAdapter;

import java.util.List;

/*
 *  精选    的推荐列表
 */
public class Type100Handle_new implements IDataHandle<RecommendBean> {
    /**
     * Created on the first getInstance call and shared by all callers.
     */
    private static Type100Handle_new type100Handle;
    String  textName;
    private int index;
    private boolean showLine;
    private String title;
    /**
     * Despite its name, holds the adapter position of the row that last showed the header.
     */
    int choiceItemViewType = 0;
    int doujinItemViewType = 0;
    int wanbenItemViewType = 0;

    /**
     * 精选
     */
    private String choiceInentUrl;
    /**
     * Keep the last non-empty header title and image for rows that bring none.
     */
    private String choiceTitle;
    private String choiceImgUrl;
    /**
     * 同人
     */
    private String doujinInentUrl;
    private String doujinTitle;

    /**
     * 完本
     */
    private String wanbenInentUrl;
    private String wanbenTitle;
    /**
     * Passed to each inner adapter. It stays 0 until setItemImgWidth is called.
     */
    private int itemImgWidth;
    int spanCount = 3;

    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;

    public Type100Handle_new() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public static Type100Handle_new getInstance(){
        if(type100Handle == null){
            synchronized (Type100Handle_new.class){
                if(type100Handle == null){
                    type100Handle = new Type100Handle_new();
                }
            }
        }
        return type100Handle;
    }
    public void setItemImgWidth(int itemImgWidth,int spanCount) {
        this.itemImgWidth = itemImgWidth;
        this.spanCount = spanCount;
    }

    @Override
    public void handlerData(BaseViewHolder helper, final Context context, RecommendBean item) {
        // A value of 0 means not set: the trailing rows after the first carry none and keep the
        // index of the row before them. Any other value replaces it.
        if(item.getIndex() != 0){
            index = item.getIndex();
        }
        ImageView iv_img = (ImageView) helper.getView(R.id.img_view); //分类图标
        final String text = item.getText();
        final String url = item.getUrl();

        int adapterPosition = helper.getAdapterPosition();

        final String type_title = Base64Utils.getFromBASE64(text);
        String img = item.getImg();

        TextView tv_name = (TextView) helper.getView(R.id.name_type_teiw);//分类名称
        LinearLayout rl_twotitle = (LinearLayout) helper.getView(R.id.rl_twotitle);
        // These copies fix the click target at bind time. Otherwise a click would see whatever a
        // later row had bound. For example, a row with an empty url opens the choiceInentUrl left
        // by an earlier row.
        final String clickTitle = title;
        final int clickIndex = index;
        final String clickChoiceUrl = TextUtils.isEmpty(url) ? choiceInentUrl : url;
        final String clickChoiceTitle = TextUtils.isEmpty(type_title) ? choiceTitle : type_title;
        rl_twotitle.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both spellings of 精选, and 同人 and 完本, use the choice values taken at bind.
                // Titles not listed here open this item's own url.
                if ("精选".equals(clickTitle)||"精選".equals(clickTitle)) {
                    CommonListActivity.startCommonListActivity(context, clickChoiceUrl,clickChoiceTitle, clickTitle + "/" + type_title,"精选_" + clickTitle, type_title);
                }else if ("同人".equals(clickTitle)) {
                    CommonListActivity.startCommonListActivity(context, clickChoiceUrl, clickChoiceTitle, clickTitle + "/" + type_title,"精选_" + clickTitle, type_title);
                } else if ("完本".equals(clickTitle)) {
                    CommonListActivity.startCommonListActivity(context, clickChoiceUrl,clickChoiceTitle, clickTitle + "/" + type_title,"精选_" + clickTitle, type_title);
                }else {
                    CommonListActivity.startCommonListActivity(context, url, type_title, clickTitle + "/" + type_title,"精选_" + clickTitle,type_title);
                }
                // The event name depends on the title: 同人 gets its own 24小时同人热销榜 label and every
                // other title gets 24小时热销榜. It also carries the index captured at bind.
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + clickTitle,"同人".equals(clickTitle)? "24小时同人热销榜":"24小时热销榜" ,"更多",clickIndex,1,"","",0,0,0);
            }
        }));
        // The header is hidden when the item has no text, unless this position is the one that
        // last showed it. Example: position 3 binds with text, so choiceItemViewType becomes 3,
        // and a later empty rebind of position 3 still shows the stored title and image. Position
        // 0 never qualifies this way because of the <= 0 test.
        if (TextUtils.isEmpty(text) && (choiceItemViewType <= 0 || choiceItemViewType != adapterPosition)) {
            ViewUtils.gone(rl_twotitle,iv_img);
        } else {
            // Only non-empty values overwrite the stored ones. A row missing its url, title or
            // image shows the earlier row's value.
            if (!TextUtils.isEmpty(url)){
                choiceInentUrl = url;
            }
            if (!TextUtils.isEmpty(type_title)){
                choiceTitle = type_title;
            }
            if (!TextUtils.isEmpty(img)){
                choiceImgUrl = img;
            }
            choiceItemViewType = adapterPosition;
            tv_name.setText(choiceTitle);
            GlideUtil.loadCacheImage(Constants.getImageUrl(choiceImgUrl), iv_img);
            ViewUtils.visible(rl_twotitle,iv_img);
        }
        //每个条目类型不一样不显示
        ViewUtils.gone(helper.getView(R.id.num),helper.getView(R.id.img_right_num));
        try {
            List books = item.getBooks();
            // With no books, the inner list is cleared.
            if(books == null || books.isEmpty()){
                ((RecyclerView) helper.getView(R.id.recyclerview1)).setAdapter(null);
                return;
            }
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview1);
            // A new inner adapter is built on each bind. It takes the shared title, index and item
            // width as they stand at this moment.
            CommonChoiceTypeLinearAdapter adapter = new CommonChoiceTypeLinearAdapter(context,itemImgWidth,"精选_" + title,books,R.layout.item_book_shu,"同人".equals(title)? "24小时同人热销榜":"24小时热销榜",index);
            // The layout manager lays out 300 extra pixels beyond the visible area, so nearby
            // items are prepared before they scroll into view.
            LinearLayoutManager layout = new LinearLayoutManager(AppUtils.getContext()){
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layout);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
