/*
 * Renders each author row of a ranked list from BookBean items: a rank number offset from the
 * row's position, a circular cover, the Base64-decoded author name, an optional grade badge, and a
 * line of up to two clickable book titles. convert fills the row and hands the book JSON to
 * textViewOnClick, which parses it with the shared Gson instance, builds a spannable sentence and
 * attaches one Clickable span per title. Each title tap opens the book detail screen for that
 * book's id and reports the tap to the application with the same rank offset the row displays.
 */
package com.velbevo.book.view.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.GradeNameBean;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;

import java.text.DecimalFormat;
import java.util.List;

public class AuthorGradeListAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; the two-argument constructor leaves it false.
     */
    boolean isSearchActivity = false;

    public AuthorGradeListAdapter(int layoutResId, @Nullable List<BookBean> data) {
        super(layoutResId, data);
    }

    private boolean isRebate = false;

    /**
     * Returns the adapter itself so the flag can be set in the same expression that creates it.
     */
    public AuthorGradeListAdapter setIsRebate(boolean isRebate) {
        this.isRebate = isRebate;
        return this;
    }

    public AuthorGradeListAdapter(int layoutResId, @Nullable List<BookBean> data, boolean isSearchActivity) {
        super(layoutResId, data);
        this.isSearchActivity = isSearchActivity;
    }

    /**
     * One Gson instance is reused by textViewOnClick for every bound row rather than creating one
     * per parse.
     */
    Gson gson = new Gson();
    private DecimalFormat df = new DecimalFormat("0.0");

    @Override
    protected void convert(BaseViewHolder helper, BookBean item) {
        //避免出现-1的情况
        if (helper.getItemViewType() < 0) {
            return;
        }
        // A null item returns early and leaves the recycled row showing whatever it last held.
        if (item == null) {
            return;
        }
        int position = helper.getAdapterPosition();

        TextView tv_serial_number = helper.getView(R.id.tv_serial_number);
        ImageView img_cover = helper.getView(R.id.img_cover);
        TextView tv_author = helper.getView(R.id.tv_author);//作家
        LinearLayout ll_author_grade = helper.getView(R.id.linear_author_grade);
        TextView tv_author_grade = helper.getView(R.id.tv_author_grade);
        TextView tv_books = helper.getView(R.id.tv_books);
        int num = helper.getLayoutPosition();
        LinearLayout parentLayout = helper.getView(R.id.item_linear);
        // Only the row at layout position 1 gets the shape_text_tlr_ffffff background; every other
        // row, including a recycled view rebound elsewhere, is reset to bg_list_item.
        if (num == 1) {
            parentLayout.setBackgroundResource(R.drawable.shape_text_tlr_ffffff);
        } else {
            parentLayout.setBackgroundResource(R.drawable.bg_list_item);
        }
        // The rank text is the layout position plus three, so the row at layout position 1 reads 4
        // and position 2 reads 5.
        tv_serial_number.setText(num + 3 + "");
        GlideUtil.loadCirclePic(item.getCover(), img_cover);
        tv_author.setText(Base64Utils.getFromBASE64(item.getAuthor()));

        String nn_name = item.getNn_name();
        // The grade block is hidden when nn_name is null or empty, and otherwise shows the decoded
        // name.
        if (!TextUtils.isEmpty(nn_name)) {
            tv_author_grade.setText(Base64Utils.getFromBASE64(nn_name));
            ll_author_grade.setVisibility(View.VISIBLE);
        } else {
            ll_author_grade.setVisibility(View.GONE);
        }

        // The title text is cleared first so a recycled row never keeps the previous titles.
        tv_books.setText("");
        String bookName = item.getName();
        // A null or empty name string skips parsing, so the row keeps the cleared text.
        if (!TextUtils.isEmpty(bookName)) {
            textViewOnClick(bookName, tv_books, position);
        }

        parentLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(item, position);

            }
        }));
    }

    //书名
    private void textViewOnClick(String bookName, TextView tv1, int position) {
        // bookName holds a JSON array of GradeNameBean; only entries 0 and 1 are read, and any
        // further entries are ignored.
        List<GradeNameBean> jsonToList = gson.fromJson(bookName, new TypeToken<List<GradeNameBean>>() {
        }.getType());
        String best = "";
        String best1 = "";
        String best2 = "";
        int index1 = 0;
        int index2 = 0;
        String bookName1 = "";
        String bookName2 = "";
        String bookId1 = "";
        String bookId2 = "";
        for (int i = 0; i < jsonToList.size(); i++) {
            if (i == 0) {
                // The first title is wrapped in book-title marks, and the second also gets a
                // leading full-width comma, so the sentence reads like 写过《A》，《B》.
                bookName1 = "《" + Base64Utils.getFromBASE64(jsonToList.get(i).getName()) + "》";
                bookId1 = jsonToList.get(i).getValue();
            } else if (i == 1) {
                bookName2 = "，《" + Base64Utils.getFromBASE64(jsonToList.get(i).getName()) + "》";
                bookId2 = jsonToList.get(i).getValue();
            }

        }
        if (!TextUtils.isEmpty(bookName1)) {
            best1 = "写过" + bookName1;
            index1 = best1.indexOf(bookName1);
            best = best1;
        }

        // Worked example with decoded names A and B: best2 is 写过《A》，《B》, index1 is 2 and index2 is
        // 5, so the first span covers 2 to 5 and the second covers 5 to 9, with the comma inside
        // the second link.
        if (!TextUtils.isEmpty(bookName1) && !TextUtils.isEmpty(bookName2)) {
            best2 = "写过" + bookName1 + bookName2;
            index1 = best2.indexOf(bookName1);
            index2 = best2.indexOf(bookName2);
            best = best2;
        }


        // best stays empty only when the array has no entries, because a decoded first name, even
        // an empty one, still yields the two title marks.
        if (!TextUtils.isEmpty(best)) {
            SpannableStringBuilder bes=new SpannableStringBuilder(best);
            // The ids are copied into final locals so the anonymous listeners can capture them.
            final String finalBookId1 = bookId1;
            View.OnClickListener listener=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(),finalBookId1,
                            0, AppUtils.getContext().getString(R.string.text1802));

                    // The reported rank is position plus three, the same offset used for the row
                    // number, together with the clicked book's id.
                    SolvovexBookApplication.getInstance().fluxSolvovex("作家榜","作家榜","书籍详情",
                            200, position+3,finalBookId1,"",1,0,0);
                }
            };

            final String finalBookId2 = bookId2;
            View.OnClickListener listener2=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), finalBookId2, 0, AppUtils.getContext().getString(R.string.text1802));
                    SolvovexBookApplication.getInstance().fluxSolvovex("作家榜","作家榜","书籍详情",
                            200, position+3,finalBookId2,"",1,0,0);
                }
            };

            if (!TextUtils.isEmpty(bookName1)) {
                bes.setSpan(new Clickable(listener),index1,index1+bookName1.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                bes.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppUtils.getContext(), R.color.color_2D86E8)), index1, index1+bookName1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // bookName2 is non-empty only when a second entry existed, so a one-title row gets a
            // single span.
            if (!TextUtils.isEmpty(bookName2)) {
                bes.setSpan(new Clickable(listener2),index2,index2+bookName2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                bes.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppUtils.getContext(), R.color.color_2D86E8)), index2, index2+bookName2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            tv1.setText(bes);
            // LinkMovementMethod routes touches on the TextView to the ClickableSpan instances;
            // without it the titles are colored but not tappable.
            tv1.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * Adapts a plain click listener into a ClickableSpan by forwarding the span's onClick to the
     * wrapped listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Paints the span in the paint's link color with no underline; the ForegroundColorSpan
            // set on the same range also changes the text color.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    private void turnActivity(BookBean bean, int position) {

    }
}
