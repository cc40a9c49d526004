/*
 * Binds books into a horizontal list, showing each book's name, rounded cover and rebate tag. A
 * click opens the detail screen and sends a tracking event built from the source fields given to
 * setFluxSolvovex. When intSpanCount is above 3, convert resizes the cover card and the name to a
 * fixed width and decodes the name from Base64. Otherwise it passes the name through
 * StringUtils.getBookName_int with 10. setItemCount can replace the reported row count, and
 * setNightMode redraws rows with the other text color.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;

import java.util.List;

//横向书籍列表的适配器
public class HorizontalBookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    /**
     * Passed to the detail screen and the tracking call; these stay null until setFluxSolvovex is
     * called.
     */
    private String source;
    private String sourceSub;
    private int sourceSubIndex;//监测下标
    /**
     * Added to the row position when reporting a click, e.g. channelSubIndex 6 and row 2 report
     * position 8.
     */
    private int channelSubIndex;
    /**
     * Zero means the real data size is used; see getItemCount.
     */
    private int count;
    private boolean nightMode;
    /**
     * Set only by the four-argument constructor; with the three-argument one it stays 0, so
     * convert takes the shortened-name branch.
     */
    private int intSpanCount;

    /**
     * Call before rows can be clicked, otherwise turnActivity sends null source values.
     */
    public void setFluxSolvovex(String source, String sourceSub, int sourceSubIndex) {
        this.source = source;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
    }

    public HorizontalBookAdapter(int layoutResId, List<BookBean> data, int channelSubIndex) {
        super(layoutResId, data);
        this.channelSubIndex = channelSubIndex;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public HorizontalBookAdapter(int layoutResId, List<BookBean> data, int channelSubIndex, int intSpanCount) {
        super(layoutResId, data);
        this.channelSubIndex = channelSubIndex;
        this.intSpanCount = intSpanCount;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder holder, BookBean bookBean) {
        try {
            TextView bookName = holder.getView(R.id.main_recommend_text1);
            // The color is applied before the null check, so a row with a null bean still gets the
            // current mode's color.
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, bookName);
            if (bookBean == null) {
                return;
            }
            if (intSpanCount > 3) {
                try {
                    CardView bookCover = holder.getView(R.id.card_view_book_cover);
                    //在这里给布局调一下大小
                    ViewGroup.LayoutParams cardLayoutParams = bookCover.getLayoutParams();
                    // Height is width times 1.4, truncated by the cast; e.g. a 270 px width gives
                    // a 378 px high card.
                    int width = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_135);
                    cardLayoutParams.width = width;
                    cardLayoutParams.height = (int) (width * 1.4);
                    bookCover.setLayoutParams(cardLayoutParams);

                    // The name gets the same width as the cover so the text lines up under the
                    // card.
                    ViewGroup.LayoutParams lp = bookName.getLayoutParams();
                    lp.width = width;
                    bookName.setLayoutParams(lp);
                    // This sits in the inner try, so a decoding failure is only logged and binding
                    // carries on with the cover and click.
                    bookName.setText(Base64Utils.getFromBASE64(bookBean.getName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bookName.setText(StringUtils.getBookName_int(bookBean.getName(), 10));
            }
            ImageView iv = holder.getView(R.id.main_recommend_image1);
            TextView rebateView = holder.getView(R.id.tv_rebate);
            LinearLayout linearLayout = holder.getView(R.id.ll1);
            ViewUtils.setRebateTag(rebateView, bookBean.getRebate(), mContext);
            GlideUtil.loadRoundImage(bookBean.getCover(), iv);
            // Captured for the listener; an exception anywhere in the outer try skips the rest of
            // this row's setup, including the click listener.
            int adapterPosition = holder.getAdapterPosition();
            linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnActivity(AppUtils.getContext(), bookBean, adapterPosition);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A nonzero value overrides the data size in getItemCount; passing 0 restores the default.
     */
    public void setItemCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemCount() {
        // Example: with 20 books and setItemCount(6), the list reports 6 rows.
        return count == 0 ? super.getItemCount() : count;
    }

    /**
     * Called with the application context from AppUtils, not an activity.
     */
    private void turnActivity(Context context, BookBean bean, int position) {
        BookDetailActivity.startBookDetailActivity(context, bean.getId(), bean.getHome_page(), source);
        // Reports the clicked book's id and position plus channelSubIndex under the label 书籍详情,
        // together with the stored source fields.
        SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "书籍详情", sourceSubIndex, position + channelSubIndex, bean.getId(), "", 1, 0, 0);
    }

    public void setNightMode(boolean mode) {
        nightMode = mode;
        notifyDataSetChanged();
    }
}
