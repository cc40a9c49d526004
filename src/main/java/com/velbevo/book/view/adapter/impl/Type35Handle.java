/*
 * Binds a row of up to three category cards, one for each of the row's first sub-recommendations,
 * showing each sub-recommendation's decoded text. Tapping a card opens KindChartActivity with the
 * card's text, the row's URL as the left URL, that sub-recommendation's URL as the right URL and
 * its info type, then logs the tap with the row's decoded text. In debug builds, an empty row text
 * or URL is replaced with a fixed fallback before use. One shared instance holds the decoded
 * values in fields that each bind overwrites.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.KindChartActivity;
import com.velbevo.book.view.adapter.IDataHandle;

import java.util.List;

/**
 * 分类精选 -- 精选 完本推荐（3个分类同时推荐）
 */
public class Type35Handle implements IDataHandle<RecommendBean> {
    /**
     * Stores the page title used by turnActivity for the detail launch and log label; binding
     * never changes it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Per-row values live in fields of the one shared instance and are overwritten on each bind.
     * The card click handlers use copies of infoType1 to infoType3, leftUrl and text taken at
     * bind time.
     */
    private String title;
    /**
     * A non-null list marks a slot as filled; only null is checked, so a sub-recommendation with
     * an empty book list still shows its card.
     */
    private List<BookBean> books1;
    private List<BookBean> books2;
    private List<BookBean> books3;
    /**
     * Not reset between binds: a slot with no sub-recommendation keeps an earlier row's value, but
     * its card is invisible and cannot be tapped.
     */
    private int infoType1;
    private int infoType2;
    private int infoType3;
    private String leftUrl;
    private String type_title;
    private String text;
    /**
     * Start empty and are only ever overwritten, never cleared, like the info types.
     */
    private String text1 = "";
    private String text2 = "";
    private String text3 = "";
    private RecommendBean recommendBean;

    private static Type35Handle type35Handle;

    private Type35Handle() {
    }

    public static Type35Handle getInstance() {
        if (type35Handle == null) {
            synchronized (Type35Handle.class) {
                if (type35Handle == null) {
                    type35Handle = new Type35Handle();
                }
            }
        }
        return type35Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, RecommendBean recommendBean) {
        setItemListener(context, recommendBean, holder);
    }

    private void setItemListener(Context context, RecommendBean parentRecommendBean, BaseViewHolder holder) {
        // Kept so turnActivity can log the row's index.
        this.recommendBean = parentRecommendBean;
        text = Base64Utils.getFromBASE64(parentRecommendBean.getText());
        leftUrl = parentRecommendBean.getUrl();
        // The fallback applies only when AppUtils reports a debug build and the decoded text is
        // null or empty, both of which TextUtils.isEmpty catches.
        if (AppUtils.isApkInDebug() && TextUtils.isEmpty(text)) {
            text = context.getString(R.string.text10766);
        }
        if (AppUtils.isApkInDebug() && TextUtils.isEmpty(leftUrl)) {
            // Debug-only default list path; other builds pass whatever getUrl returned on to the
            // card taps.
            leftUrl = "Xml4Android_CompleteListPage.aspx?tid=2";
        }
        List<RecommendBean> subRec = parentRecommendBean.getSubRec();
        View shu_linear1 = holder.getView(R.id.shu_linear1);
        // Only the first three sub-recommendations are used, and later ones are ignored. Book
        // lists for slots with no matching sub-recommendation are cleared first.
        books1 = null;
        books2 = null;
        books3 = null;
        // Example: two sub-recommendations fill slots 1 and 2, books3 stays null, and card 3 is
        // made invisible below.
        for (int i = 0; i < subRec.size(); i++) {
            RecommendBean bean = subRec.get(i);
            if (i == 0) {
                books1 = bean.getBooks();
                text1 = Base64Utils.getFromBASE64(bean.getText());
                infoType1 = bean.getInfoType();
            }
            if (i == 1) {
                books2 = bean.getBooks();
                text2 = Base64Utils.getFromBASE64(bean.getText());
                infoType2 = bean.getInfoType();
            }
            if (i == 2) {
                books3 = bean.getBooks();
                text3 = Base64Utils.getFromBASE64(bean.getText());
                infoType3 = bean.getInfoType();
            }
        }
        // When no slot received a book list, the whole container is hidden and nothing else is
        // bound; a later bind with data shows it again on the next line.
        if (books1 == null && books2 == null && books3 == null) {
            shu_linear1.setVisibility(View.GONE);
            return;
        }
        shu_linear1.setVisibility(View.VISIBLE);

        CardView linear_kind_book_1 = holder.getView(R.id.linear_kind_book_1);
        TextView tv_bookname1 = holder.getView(R.id.tv_bookname1);
        if (books1 != null) {
            // Concatenating with "" turns a null decode into the text "null" rather than passing
            // null to setText.
            tv_bookname1.setText("" + text1);
            linear_kind_book_1.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the remaining cards keep their positions.
            linear_kind_book_1.setVisibility(View.INVISIBLE);
        }


        CardView linear_kind_book_2 = holder.getView(R.id.linear_kind_book_2);
        TextView tv_bookname2 = holder.getView(R.id.tv_bookname2);
        if (books2 != null) {
            tv_bookname2.setText("" + text2);
            linear_kind_book_2.setVisibility(View.VISIBLE);
        } else {
            linear_kind_book_2.setVisibility(View.INVISIBLE);
        }

        CardView linear_kind_book_3 = holder.getView(R.id.linear_kind_book_3);
        TextView tv_bookname3 = holder.getView(R.id.tv_bookname3);
        if (books3 != null) {
            tv_bookname3.setText("" + text3);
            linear_kind_book_3.setVisibility(View.VISIBLE);
        } else {
            linear_kind_book_3.setVisibility(View.INVISIBLE);
        }

        // Copies taken now so card taps use this row's values after later binds overwrite the
        // fields.
        final String rowLeftUrl = leftUrl;
        final String rowText = text;
        final int rowInfoType1 = infoType1;
        final int rowInfoType2 = infoType2;
        final int rowInfoType3 = infoType3;
        linear_kind_book_1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's displayed text, trimmed, is passed on rather than the text1 field.
                String bookName = tv_bookname1.getText().toString().trim();
                // Looked up at tap time; index 0 exists because this card is visible, and so
                // tappable, only when a first sub-recommendation was present.
                String rightUrl = parentRecommendBean.getSubRec().get(0).getUrl();
                KindChartActivity.start(context, bookName, rowLeftUrl, rightUrl, rowInfoType1);
                //日志
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_完本", bookName, rowText, parentRecommendBean.getIndex(), 1, "", "", 0, 0, 0);
            }
        }));
        linear_kind_book_2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bookName = tv_bookname2.getText().toString().trim();
                String rightUrl = parentRecommendBean.getSubRec().get(1).getUrl();
                KindChartActivity.start(context, bookName, rowLeftUrl, rightUrl, rowInfoType2);
                //日志
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_完本", bookName, rowText, parentRecommendBean.getIndex(), 2, "", "", 0, 0, 0);
            }
        }));
        linear_kind_book_3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bookName = tv_bookname3.getText().toString().trim();
                String rightUrl = parentRecommendBean.getSubRec().get(2).getUrl();
                KindChartActivity.start(context, bookName, rowLeftUrl, rightUrl, rowInfoType3);
                //日志
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_完本", bookName, rowText, parentRecommendBean.getIndex(), 3, "", "", 0, 0, 0);
            }
        }));
    }

    /**
     * Shows a toast and returns when offline; otherwise opens the book's detail screen and logs
     * pos plus 2, reading title, type_title and recommendBean from the shared fields.
     */
    private void turnActivity(Context context, BookBean bookBean, int pos) {
        if (!NetworkUtil.isConnect(context)) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        String bookId = bookBean.getId();
        BookDetailActivity.startBookDetailActivity(context, bookId, bookBean.getHome_page(), title);
        //日志
        SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title, type_title, "书籍详情", recommendBean.getIndex(), pos + 2, bookId, "", 1, 0, 0);
    }
}
