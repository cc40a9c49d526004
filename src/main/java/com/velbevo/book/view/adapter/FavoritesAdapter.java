/*
 * Shows a user's saved books as BaseQuickAdapter rows. For each BookBean, convert fills in the
 * cover, name, author, sub-category, a shortened intro, the age of the last update and the word
 * count, all colored for the current night mode. Two flags shape each row: goneSpace chooses which
 * spacer views appear, and cboxShow shows a selection CheckBox and shortens the intro to make room
 * for it. Taps on the checkbox and on the reading-record strip are registered as child clicks for
 * the adapter's owner to handle. Night mode is read once in the constructor and refreshed only by
 * setNightMode, which, like setCboxShow, rebinds every row.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.velbevo.book.common.utils.TimeDifferenceUtil;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.widget.img.RoundImageView;

import java.text.DecimalFormat;
import java.util.List;

public class FavoritesAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    /**
     * This field is public and is also set through setCboxShow. Assigning it directly skips the
     * notifyDataSetChanged call, so visible rows keep their old layout until they are rebound.
     */
    public boolean cboxShow = false;
    /**
     * Fixed in the constructor. When true, only view_3 is shown; when false, view_1, view_2 and
     * view_4 are shown instead.
     */
    private boolean goneSpace;

    public boolean isCboxShow() {
        return cboxShow;
    }

    public void setCboxShow(boolean cboxShowed) {
        this.cboxShow = cboxShowed;
        notifyDataSetChanged();
    }


    /**
     * A snapshot of the reading night-mode setting. convert uses this copy, so a change in
     * ReadSettingManager only takes effect after setNightMode is called.
     */
    private boolean nightMode;
    /**
     * Becomes the prefix of the preTitle extra; for example, a title "X" gives "X/书库".
     */
    private String title;
    private String sourceSub;

    /**
     * Three known source labels are renamed, and any other value, null included, is kept
     * unchanged. The result is passed to fluxSolvovex as the source argument.
     */
    public FavoritesAdapter(int layoutResId, List<BookBean> data, String title, boolean goneSpace, String sourceSub) {
        super(layoutResId, data);
        this.title = title;
        this.goneSpace = goneSpace;
        if ("收藏夹".equals(sourceSub)) {
            sourceSub = "全部";
        } else if ("养肥".equals(sourceSub)) {
            sourceSub = "养肥区";
        } else if ("精品".equals(sourceSub)) {
            sourceSub = "精品区";
        }
        this.sourceSub = sourceSub;
        // Night mode is read from ReadSettingManager rather than passed in by the caller.
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public void setNightMode() {
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }



    @Override
    protected void convert(final BaseViewHolder helper, final BookBean bookBean) {
        if (null != bookBean) {

            View view1 = helper.getView(R.id.view_1);
            View view2 = helper.getView(R.id.view_2);
            View view3 = helper.getView(R.id.view_3);
            View view4 = helper.getView(R.id.view_4);
            // Both branches set all four spacers, so a recycled row never keeps the other branch's
            // visibility.
            if (goneSpace) {
                visible(view3);
                gone(view1,view2,view4);
            } else {
                gone(view3);
                visible(view1,view2,view4);
            }
            setbackgroundColor_292929(view3);

            final int position = helper.getLayoutPosition();
            LinearLayout item = helper.getView(R.id.item);
            final RoundImageView iv_bookpic = helper.getView(R.id.iv_bookpic);
            TextView tv_bookname = helper.getView(R.id.tv_bookname);
            setTextColor_night_color_1(tv_bookname);
            TextView tv_book_finish = helper.getView(R.id.tv_book_finish);
            setTextColor_night_color_4(tv_book_finish);
            TextView tv_wirtername = helper.getView(R.id.tv_wirtername);
            setTextColor_night_color_3(tv_wirtername);
            TextView tv_bookcontent = helper.getView(R.id.tv_bookcontent);
            setTextColor_night_color_3(tv_bookcontent);
            TextView tv_update = helper.getView(R.id.tv_update);//最新章节更新
            setTextColor_night_color_3(tv_update);
            TextView tv_count = helper.getView(R.id.tv_count);//字数
            setTextColor_night_color_3(tv_count);
            final CheckBox moreChoice = helper.getView(R.id.moreChoice_Im);
            // addOnClickListener sends taps on the checkbox to the adapter's item-child click
            // listener, so selection is handled by the owner and not in this adapter.
            helper.addOnClickListener(R.id.moreChoice_Im);

            LinearLayout linear_read_record = helper.getView(R.id.linear_read_record);
            helper.addOnClickListener(R.id.linear_read_record);
            TextView tv_record_line = helper.getView(R.id.tv_record_line);
            // The divider in the reading-record strip uses color_dfdfdd by day and
            // night_line_666666 by night.
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_dfdfdd, R.color.night_line_666666, tv_record_line);
            final TextView tv_nn_name = helper.getView(R.id.tv_nn_name);
            setTextColor_night_color_3(tv_nn_name);
            ViewUtils.setRebateTag((TextView) helper.getView(R.id.tv_rebate_top), bookBean.getRebate(), AppUtils.getContext());

            final ImageView img_okami = helper.getView(R.id.img_okami);
            String okami = bookBean.getOkami();
            float rebate = bookBean.getRebate();
            String endtime = bookBean.getEndtime();
            ViewUtils.setRebateTag_endTime((TextView) helper.getView(R.id.tv_endtime), rebate, endtime, AppUtils.getContext());

            String tip;
            String nn_name = bookBean.getNn_name();
            // The intro limit passed to StringUtils.getIntro depends on two things: whether a
            // reading record is shown (non-empty nn_name), and whether a discount with an end time
            // is shown (rebate > 0 and a non-empty endtime). With no record, a discount gives 2
            // lines and a limit of 30, and no discount gives 3 lines and 45. With a record, a
            // discount gives 1 line and 10, and no discount gives 2 lines and 30. Showing the
            // checkbox lowers each limit by 5, except the limit of 10.
            if (TextUtils.isEmpty(nn_name)) {
                linear_read_record.setVisibility(View.GONE);

                if (rebate > 0 && !TextUtils.isEmpty(endtime)) {
                    int count = cboxShow ? 25 : 30;
                    tv_bookcontent.setMaxLines(2);
                    tip = StringUtils.getIntro(bookBean.getIntro(), count);
                } else {
                    int count = cboxShow ? 40 : 45;
                    tv_bookcontent.setMaxLines(3);
                    tip = StringUtils.getIntro(bookBean.getIntro(), count);
                }
            } else {
                linear_read_record.setVisibility(View.VISIBLE);

                if(rebate > 0 && !TextUtils.isEmpty(endtime)) {
                    tv_bookcontent.setMaxLines(1);
                    tip = StringUtils.getIntro(bookBean.getIntro(), 10);
                } else {
                    int count = cboxShow ? 25 : 30;
                    tv_bookcontent.setMaxLines(2);
                    tip = StringUtils.getIntro(bookBean.getIntro(), count);
                }

                // The record line is a fixed string resource followed by nn_name after it passes
                // through Base64Utils.getFromBASE64.
                tv_nn_name.setText(AppUtils.getContext().getString(R.string.text10124) + Base64Utils.getFromBASE64(nn_name));
            }
            tv_bookcontent.setText(tip);
            if (cboxShow) {
                moreChoice.setVisibility(View.VISIBLE);
            } else {
                moreChoice.setVisibility(View.GONE);
            }
            // The checked state is set from the bean on every bind, so a recycled CheckBox does
            // not carry over another book's state.
            moreChoice.setChecked(bookBean.isChecked());
            //封面
            GlideUtil.loadRoundImage(bookBean.getCover(), iv_bookpic);

            String title = Base64Utils.getFromBASE64(bookBean.getName());
            tv_bookname.setText(title); //书名
            ViewUtils.textViewIsTtComplete(tv_bookname, title, img_okami, okami);


            //子分类名
            tv_book_finish.setVisibility(View.INVISIBLE);
            // tv_book_finish was set INVISIBLE just above, which keeps its space in the layout. It
            // is shown only when the converted sub-category name is not empty.
            String sc_name = Base64Utils.getFromBASE64(bookBean.getSc_name());
            if (!TextUtils.isEmpty(sc_name)) {
                tv_book_finish.setVisibility(View.VISIBLE);
                tv_book_finish.setText(sc_name);
                tv_book_finish.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }));
            }
            tv_wirtername.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));//作者
            //最新章节更新
            if (!StringUtils.isTrimEmpty(bookBean.getUpdate()) && bookBean.getUpdate().contains("-")) {
                // Only update strings that contain '-' reach this point. days is everything after
                // the last '-'; for example, "ab-12" gives "12". It is used as the fallback label.
                int lastIndex = (bookBean.getUpdate().lastIndexOf("-"));
                String days = bookBean.getUpdate().substring((lastIndex + 1), bookBean.getUpdate().length());
                if (bookBean.getUpdate() != null) {
                    // The day difference picks the label. The values 0, 1 and 2 each get their own
                    // string in color_ffa7a7, and 3 to 6 share one string in the normal day or
                    // night color. Any other value, including a negative one, leaves countDays
                    // null.
                    int test = TimeDifferenceUtil.timeDifference_day(bookBean.getUpdate()); //天数
                    String countDays = null;
                    if (test >= 0 && test <= 0) {
                        countDays = AppUtils.getContext().getString(R.string.text10754);
                        tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                    } else if (test >= 1 && test <= 1) {
                        countDays = AppUtils.getContext().getString(R.string.text10755);
                        tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                    } else if (test >= 2 && test <= 2) {
                        countDays = AppUtils.getContext().getString(R.string.text10756);
                        tv_update.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
                    } else if (test >= 3 && test <= 6) {
                        countDays = AppUtils.getContext().getString(R.string.text10757);
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_update);
                    } else {
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tv_update);
                    }
                    // Set visible on each bind because a recycled row may have hidden it.
                    tv_update.setVisibility(View.VISIBLE);

                    // If no label was chosen, a finished book (getFinish() == 1) shows the end
                    // string. Otherwise the label is days followed by the day unit; for example,
                    // "ab-12" gives "12" plus R.string.day.
                    if (TextUtils.isEmpty(countDays) && bookBean.getFinish() == 1) {
                        countDays = mContext.getResources().getString(R.string.end);
                    } else if (TextUtils.isEmpty(countDays)) {
                        countDays = days + AppUtils.getContext().getString(R.string.day);
                    }
                    tv_update.setText(countDays);//最近更新时间差 天
                } else {
                    tv_update.setVisibility(View.GONE);
                }

            } else {
                tv_update.setVisibility(View.GONE);
            }


            DecimalFormat df = new DecimalFormat("0.0");
            // Counts above 9999 are shown in units of ten thousand with one decimal place; for
            // example, 123456 gives "12.3" followed by myriad_word. Smaller counts are shown whole
            // with the word unit, such as 9999.
            if (bookBean.getCount() > 9999) {
                tv_count.setText(df.format((bookBean.getCount() * 1.0 / 10000)) + AppUtils.getContext().getString(R.string.myriad_word));
            } else {
                tv_count.setText(bookBean.getCount() + AppUtils.getContext().getString(R.string.word));
            }
        }


    }

    /**
     * Reports the tap through fluxSolvovex with sourceSub and a 1-based position, then opens
     * BookCityActivity. Its query string is built from the book's ids; for example, pc_id 3 and
     * sc_id 7 give "c=3&s=7&o=1&ws=0&a=0&t=0&w=0&ku=y&k=".
     */
    private void turnActivityUsePcid(Context context, BookBean bookBean, int position) {
        try {
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_收藏", sourceSub, "书库2_周点击", 100, position + 1, "", "", 5, bookBean.getPc_id(), bookBean.getSc_id());

            Bundle bundle = new Bundle();
            String key = "c=" + bookBean.getPc_id() + "&s=" + bookBean.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
            Intent intent = new Intent(context, BookCityActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // Activity. Any exception thrown in this method is printed and swallowed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
            bundle.putString("url", key);
            bundle.putString("preTitle", title + "/书库");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void turnPersonHomePageAcivity(BookBean bookBean, int position) {
    }

    /**
     * A null array and null entries are skipped, so a layout that lacks one of these views does
     * not throw.
     */
    protected void gone(View... views) {
        if (null != views && views.length > 0)
            for (View v : views) {
                if (null != v)
                    v.setVisibility(View.GONE);
            }
    }

    protected void visible(View... views) {
        if (null != views && views.length > 0)
            for (View v : views) {
                if (null != v)
                    v.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Uses color_333333 by day and night_coloe_1 by night; applied to the book name.
     */
    public void setTextColor_night_color_1(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, textView);
    }

    /**
     * Uses color_666666 by day and night_coloe_3 by night; shared by the author, intro, update,
     * word count and record name.
     */
    public void setTextColor_night_color_3(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, textView);
    }

    /**
     * Uses color_666666 by day and night_coloe_4 by night; applied to the sub-category label.
     */
    public void setTextColor_night_color_4(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, textView);
    }

    /**
     * 背景
     *
     * @param view
     */
    public void setbackgroundColor_292929(View view) {
        // Uses color_80f5f5f5 by day and color_292929 by night; applied to view_3 on every bind.
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_80f5f5f5, R.color.color_292929, view);
    }

}
