/*
 * Binds one author-ranking card from a RankBean into a recycled list row: a header with an icon
 * and a title, then three author slots filled from the first three books. handlerData does all of
 * the view work. It hands each slot that has no grade name to showBookName, which parses the
 * book-name JSON and wires that view's click. The instance from getInstance is shared, so
 * rankBean, type_title, gson and title are fields that each bind overwrites. showBookName reads
 * rankBean and type_title, so it must run after handlerData has set them in the same bind.
 * setTitle supplies the value passed on when a book name is clicked.
 */
package com.velbevo.book.view.adapter.choice.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.GradeNameBean;
import com.velbevo.book.bean.RankBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.AuthorGradeActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.adapter.IDataHandle;

import java.util.List;

/**
 *   排行榜 作家排行榜
 */
public class ChartType5Handle implements IDataHandle<RankBean> {

    /**
     * Lazily created shared instance. getInstance fills it once and returns it on every later
     * call.
     */
    private static ChartType5Handle chartType1Handle = null;

    public ChartType5Handle() {

    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * check inside the lock stops two racing threads from each building one.
     */
    public static ChartType5Handle getInstance() {
        if (chartType1Handle == null) {
            synchronized (ChartType5Handle.class) {
                if (chartType1Handle == null) {
                    chartType1Handle = new ChartType5Handle();
                }
            }
        }
        return chartType1Handle;
    }

    @Override
    public void handlerData(BaseViewHolder holder, final Context context, final RankBean rankBean) {
        // Overwritten on every bind. The shared instance keeps only the most recently bound bean,
        // and showBookName captures it for its click.
        this.rankBean = rankBean;
        LinearLayout chart5LinearLayout = holder.getView(R.id.linear_chart5);
        LinearLayout hengLinear1 = holder.getView(R.id.heng_linear1);
        LinearLayout hengLinear2 = holder.getView(R.id.heng_linear2);
        LinearLayout hengLinear3 = holder.getView(R.id.heng_linear3);
        // A null bean hides the whole card and nothing below runs, so the inner views keep what an
        // earlier bind put in them.
        if (rankBean == null) {
            chart5LinearLayout.setVisibility(View.GONE);
            return;
        }
        chart5LinearLayout.setVisibility(View.VISIBLE);
        // Kept in the field as well as shown below, because showBookName captures type_title for
        // its click report.
        type_title = Base64Utils.getFromBASE64(rankBean.getText());
        // Inside the anonymous listeners, rankBean is the final parameter, which shadows the
        // field. Each click therefore uses the bean of the bind that installed it, not whichever
        // bean was bound last.
        holder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_总榜", Base64Utils.getFromBASE64(rankBean.getText()), "更多", 200, 1, "", "", 0, 0, 0);
                AuthorGradeActivity.startAuthorGradeActivity(context, rankBean.getUrl(), Base64Utils.getFromBASE64(rankBean.getText()));
            }
        }));
        ImageView imageView = holder.getView(R.id.iv_image_title);
        TextView namertypeTV = holder.getView(R.id.name_type_teiw);

        // The icon path from the bean is appended to the base from Constants.getImageUrl(). The
        // author covers below are passed to GlideUtil as given.
        GlideUtil.loadCacheImage(Constants.getImageUrl() + rankBean.getImg(), imageView);
        namertypeTV.setText(type_title);
        List<BookBean> books = rankBean.getBooks();
        // With no book list, all three slots are removed from the layout. An empty list instead
        // takes the path below, where every slot turns INVISIBLE.
        if (books == null) {
            hengLinear1.setVisibility(View.GONE);
            hengLinear2.setVisibility(View.GONE);
            hengLinear3.setVisibility(View.GONE);
            return;
        }
        // Reset to VISIBLE first because a recycled row may still carry INVISIBLE from an earlier
        // bind. Slots without a book are hidden again below.
        hengLinear1.setVisibility(View.VISIBLE);
        hengLinear2.setVisibility(View.VISIBLE);
        hengLinear3.setVisibility(View.VISIBLE);

        // Slots are not in list order: slot 1 takes books[1], slot 2 takes books[0] and slot 3
        // takes books[2], so the first entry sits in the middle slot. With two books, for example,
        // slots 1 and 2 are filled and slot 3 turns INVISIBLE.
        BookBean bookBean2 = null;//第一
        BookBean bookBean1 = null;
        BookBean bookBean3 = null;
        if (books.size() >= 2) {
            bookBean1 = books.get(1);
        }
        if (books.size() >= 1) {
            bookBean2 = books.get(0);
        }

        if (books.size() >= 3) {
            bookBean3 = books.get(2);
        }

        // INVISIBLE rather than GONE, so an empty slot keeps its space and the other slots stay in
        // place.
        if (bookBean1 == null) {
            hengLinear1.setVisibility(View.INVISIBLE);
        } else {
            String img1 = bookBean1.getCover();
            String authorName1 = Base64Utils.getFromBASE64(bookBean1.getAuthor());
            String authorId1 = bookBean1.getAuthorid();
            String title1 = bookBean1.getName();
            String author_grade1 = Base64Utils.getFromBASE64(bookBean1.getNn_name());
            String id1 = bookBean1.getId();
            ImageView authorImg1 = holder.getView(R.id.writers_ranking_img_1);
            TextView author_name_tV1 = holder.getView(R.id.tv_author_name_1);
            TextView author_grade_tv1 = holder.getView(R.id.tv_author_grade_1);
            TextView book_name_tv1 = holder.getView(R.id.tv_book_1);

            GlideUtil.loadCirclePic(img1, authorImg1, 0);
            author_name_tV1.setText(authorName1);

            // When the decoded grade name is empty, the grade row is removed and showBookName
            // shows the book name instead. When a grade name is present, the book-name view is
            // left as an earlier bind set it.
            if (!TextUtils.isEmpty(author_grade1)) {
                author_grade_tv1.setText(author_grade1);
                holder.getView(R.id.linear_author_grade_1).setVisibility(View.VISIBLE);
            } else {
                LinearLayout linearLayout = holder.getView(R.id.linear_author_grade_1);
                linearLayout.setVisibility(View.GONE);
                // The third argument is the slot number (0 here), not the list index. showBookName
                // adds two to it for the reported position.
                showBookName(title1, book_name_tv1, 0);
            }
            hengLinear1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Index 1 matches the book drawn in this slot. The list is read again at click
                    // time from the bean bound with this row.
                    turnActivity(context, rankBean.getBooks().get(1), 0);
                }
            }));
        }

        if (bookBean2 == null) {
            hengLinear2.setVisibility(View.INVISIBLE);
        } else {
            String authorName2 = Base64Utils.getFromBASE64(bookBean2.getAuthor());
            String authorId2 = bookBean2.getAuthorid();
            String title2 = bookBean2.getName();
            String author_grade2 = Base64Utils.getFromBASE64(bookBean2.getNn_name());
            String img2 = bookBean2.getCover();
            String id2 = bookBean2.getId();

            ImageView authorImg2 = holder.getView(R.id.writers_ranking_img_2);
            TextView author_name_tv2 = holder.getView(R.id.tv_author_name_2);
            TextView author_grade_tV2 = holder.getView(R.id.tv_author_grade_2);
            TextView book_name_tv2 = holder.getView(R.id.tv_book_2);
            GlideUtil.loadCirclePic(img2, authorImg2, 0);
            author_name_tv2.setText(authorName2);
            if (!TextUtils.isEmpty(author_grade2)) {
                author_grade_tV2.setText(author_grade2);
                holder.getView(R.id.linear_author_grade_2).setVisibility(View.VISIBLE);
            } else {
                LinearLayout linearLayout = holder.getView(R.id.linear_author_grade_2);
                linearLayout.setVisibility(View.GONE);
                showBookName(title2, book_name_tv2, 1);
            }
            hengLinear2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Index 0, since slot 2 shows the first book of the list.
                    turnActivity(context, rankBean.getBooks().get(0), 1);
                }
            }));
        }


        if (bookBean3 == null) {
            hengLinear3.setVisibility(View.INVISIBLE);
        } else {
            String authorName3 = Base64Utils.getFromBASE64(bookBean3.getAuthor());
            String authorId3 = bookBean3.getAuthorid();
            String title3 = bookBean3.getName();
            String author_grade3 = Base64Utils.getFromBASE64(bookBean3.getNn_name());
            String img3 = bookBean3.getCover();
            String id3 = bookBean3.getId();

            ImageView authorImg3 = holder.getView(R.id.writers_ranking_img_3);
            TextView author_name_tv3 = holder.getView(R.id.tv_author_name_3);
            TextView author_grade_tV3 = holder.getView(R.id.tv_author_grade_3);
            TextView book_name_tv3 = holder.getView(R.id.tv_book_3);
            GlideUtil.loadCirclePic(img3, authorImg3, 0);
            author_name_tv3.setText(authorName3);

            if (!TextUtils.isEmpty(author_grade3)) {
                author_grade_tV3.setText(author_grade3);
                holder.getView(R.id.linear_author_grade_3).setVisibility(View.VISIBLE);
            } else {
                LinearLayout linearLayout = holder.getView(R.id.linear_author_grade_3);
                linearLayout.setVisibility(View.GONE);
                showBookName(title3, book_name_tv3, 2);
            }
            hengLinear3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Index 2 matches bookBean3, the third book.
                    turnActivity(context, rankBean.getBooks().get(2), 2);
                }
            }));
        }
    }


    /**
     * Set through setTitle and read only when a book name is clicked, so the value current at
     * click time is used, not the one at bind time.
     */
    private String title;
    RankBean rankBean;
    private String type_title;
    /**
     * Created on first use in showBookName and reused across all later binds.
     */
    Gson gson;

    public void setTitle(String t) {
        this.title = t;
    }


    private void turnActivity(Context context, BookBean labeBean, int position) {


    }


    /**
     * gradeName is the book's name field, parsed as a JSON array of GradeNameBean, and only the
     * first element is used. An empty string, a null parse result or an empty array hides the
     * view. A parse failure such as malformed JSON is printed and leaves the view as an earlier
     * bind left it.
     */
    private void showBookName(final String gradeName, final TextView book_name, final int position) {
        try {
            if (TextUtils.isEmpty(gradeName)) {
                book_name.setVisibility(View.GONE);
                return;
            }
            if (gson == null)
                gson = new Gson();
            List<GradeNameBean> arr_word = null;
            arr_word = gson.fromJson(gradeName, new TypeToken<List<GradeNameBean>>() {
            }.getType());
            if (null == arr_word || arr_word.isEmpty()) {
                book_name.setVisibility(View.GONE);
                return;
            }
            GradeNameBean repulsionBean = arr_word.get(0);
            // The first element's value is the key handed to BookDetailActivity. Its name is what
            // the view shows.
            final String value = repulsionBean.getValue();
            // Copied to locals so the click reports this bind's bean and title. The fields change
            // when the shared instance binds another row.
            final RankBean boundRank = rankBean;
            final String boundTitle = type_title;
            book_name.setVisibility(View.VISIBLE);
            // The decoded name is wrapped in 《 》 and coloured through an HTML font tag rendered by
            // StringUtils.fromHtml.
            book_name.setText(StringUtils.fromHtml("<font color='#2D86E8'>" + "《" + Base64Utils.getFromBASE64(repulsionBean.getName()) + "》" + "</font>"));
            //点击入口
            book_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last argument reads the title field at click time. The "" +
                    // concatenation turns a null title into the text "null".
                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), value, 0, "" + title);
                    // The reported position is the slot plus two, so slots 0, 1 and 2 report 2, 3
                    // and 4. The ranking index comes from the bean bound with this row.
                    SolvovexBookApplication.getInstance().fluxSolvovex("排行榜_总榜", boundTitle, "书籍详情", boundRank.getIndex(), position + 2, value, "", 1, 0, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
