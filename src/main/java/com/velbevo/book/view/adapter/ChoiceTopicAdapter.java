/*
 * Binds CommentBean items into topic list rows. Each row gets a title, the author's nickname and
 * badges, and a follow button styled by the item's follow flag. It also gets an intro text, which
 * may be pulled from a JSON object embedded in the content. A count line joins the number of books
 * in that JSON with the reply count, and up to four book names follow. Night mode is read once
 * when the adapter is built, and getItemCount can cap how many rows appear.
 */
package com.velbevo.book.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

public class ChoiceTopicAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Captured once at construction, so switching night mode later does not recolour this adapter;
     * notifyDataSetChanged alone keeps the old palette and a new instance is needed.
     */
    private final boolean nightMode = ReadSettingManager.getInstance().isNightMode();
    private boolean isMyHomePage;
    private int type;
    /**
     * Zero or negative means no cap; any positive value limits the rows getItemCount reports.
     */
    private int showItemCount;


    public ChoiceTopicAdapter(int layoutResId, List<CommentBean> data) {
        super(layoutResId, data);
    }

    public boolean isMyHomePage() {
        return isMyHomePage;
    }

    /**
     * Stores the flag and rebinds every row through notifyDataSetChanged.
     */
    public void setMyHomePage(boolean myHomePage) {
        isMyHomePage = myHomePage;
        notifyDataSetChanged();
    }

    /**
     * The whole bind runs in one try block, so an unexpected exception stops binding the
     * remaining views of that row; malformed JSON in the content only leaves the intro empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        try {
            // Fetched early but filled near the end, because its text needs the book count found
            // while parsing the content.
            AppCompatTextView replyNum = helper.getView(R.id.tv_topic_xs);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, replyNum);
            LinearLayout itemLayout = helper.getView(R.id.linear_layout_item);
            View line = helper.getView(R.id.view_line);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_dcdcdc_3, R.drawable.btn_bg_ff757575_3, itemLayout);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.color.color_f0f0f0, R.color.panda, line);
            String base64Title = Base64Utils.getFromBASE64(item.getTitle());
            AppCompatTextView title = helper.getView(R.id.tv_topic_title);
            title.setText(base64Title);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, title);
            int isfollow = item.getIsfollow();
            AppCompatTextView follow = helper.getView(R.id.tv_topic_follow);
            // Only the value 1 gets the filled red background with white text; 0 or any other
            // value gets the outlined style with red text.
            if (isfollow == 1) {
                follow.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                follow.setBackgroundResource(R.drawable.shape_solid_ff5151_radius_10);
                follow.setText(AppUtils.getContext().getString(R.string.text10354));
            } else {
                follow.setText(AppUtils.getContext().getString(R.string.text10353));
                follow.setBackgroundResource(R.drawable.shape_stroke_ff5151_corner_12);
                follow.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252));
            }
            // Registers the follow view for the adapter's child-click callback, so the host screen
            // handles the tap rather than this adapter.
            helper.addOnClickListener(R.id.tv_topic_follow);
            AppCompatImageView photo = helper.getView(R.id.img_topic_photo);
            GlideUtil.loadCirclePic_2(item.getPhoto(), photo);
            int author = item.getAuthor();
            AppCompatImageView authorImg = helper.getView(R.id.img_topic_autuor);
            // Only an author flag of exactly 1 shows the image; every other value hides it.
            if (author == 1) {
                visible(authorImg);
            } else {
                gone(authorImg);
            }
            String nickName = Base64Utils.getFromBASE64(item.getN_name());
            AppCompatTextView name = helper.getView(R.id.tv_topic_auhtor_name);
            name.setText(nickName);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, name);
            String okami = item.getOkami();
            AppCompatImageView okamiView = helper.getView(R.id.img_topic_okami);
            // A null or empty value hides the image and skips the Glide load entirely.
            if (!TextUtils.isEmpty(okami)) {
                visible(okamiView);
                GlideUtil.loadOkamiPic(okami, okamiView);
            } else {
                gone(okamiView);
            }

            String vip = Base64Utils.getFromBASE64(item.getVipinfo());
            AppCompatTextView vipView = helper.getView(R.id.tv_topic_vip);
            vipView.setText(vip);

            // Stays "0" unless the embedded JSON yields a non-empty book list.
            String num = "0";
            String content = Base64Utils.getFromBASE64(item.getContent());
            AppCompatTextView contentView = helper.getView(R.id.tv_topic_intro);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, contentView);
            TopicPushData topicPushData;
            // Empty content and the literal "{}" both blank the intro, which the visibility check
            // below then hides.
            if (TextUtils.isEmpty(content)) {
                contentView.setText("");
            } else if ("{}".equals(content)) {
                contentView.setText("");
            } else {
                // The content may carry a JSON object; parse the outermost {...} part if present
                int first = content.indexOf("{");
                int last = content.lastIndexOf("}");
                // Everything outside the outermost braces is dropped: for "Hi {\"content\":\"x\"}
                // end", first is 3 and the substring runs from that brace to the last one
                // inclusive. Without an opening brace followed later by a closing one, the raw
                // content is shown as is.
                if (first != -1 && last > first) {
                    String trim = content.substring(first, last + 1);
                    try {
                        // JsonParseException also covers Gson's syntax errors, so bad JSON only
                        // blanks the intro; any other failure falls through to the outer catch.
                        topicPushData = new Gson().fromJson(trim, TopicPushData.class);
                    } catch (JsonParseException e) {
                        topicPushData = null;
                    }
                    if (topicPushData != null) {
                        contentView.setText(topicPushData.getContent());
                        List<BookBean> bookList = topicPushData.getBookList();
                        if (bookList != null && !bookList.isEmpty()) {
                            num = bookList.size() + "";
                        }
                    } else {
                        contentView.setText("");
                    }
                } else {
                    contentView.setText(content);
                }
            }
            int replyNumString = StringUtils.stringToInt(item.getReply_num());
            // The format string receives two values in order: the book count string from the JSON,
            // then the reply count after StringUtils.sortnumNum.
            String replyNumTxt = String.format(AppUtils.getContext().getString(R.string.text20598), num, StringUtils.sortnumNum(replyNumString));
            replyNum.setText(replyNumTxt);
            // Visibility is decided from the final text, so content that is only whitespace, or
            // JSON whose content field is blank, hides the view.
            if (TextUtils.isEmpty(contentView.getText().toString().trim())) {
                gone(contentView);
            } else {
                visible(contentView);
            }
            AppCompatTextView sytj = helper.getView(R.id.tv_sytj);
            AppCompatTextView bookname = helper.getView(R.id.tv_topic_book_name);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, bookname);
            List<BookBean> books = item.getBooks();
            // A single list controls both views, so they are always shown or hidden together.
            if (books != null && !books.isEmpty()) {
                visible(sytj, bookname);
                String bookNames = "";
                // Show at most the first four book names
                for (int i = 0; i < books.size(); i++) {
                    BookBean bookBean = books.get(i);
                    String bookName = Base64Utils.getFromBASE64(bookBean.getName());
                    String empty;
                    String endSign = " ";
                    String mark = "》";
                    empty = bookNames + "《" + bookName + mark + endSign;
                    bookNames = empty;
                    // Stops after the fourth entry (index 3); six books give "《A》 《B》 《C》 《D》 "
                    // with a trailing space.
                    if (i == 3) {
                        break;
                    }
                }
                bookname.setText(bookNames);
            } else {
                gone(sytj, bookname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Null arrays and null entries are ignored, so callers can pass views that a layout may not
     * contain.
     */
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null)
                    view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same null tolerance as gone.
     */
    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null)
                    view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same null tolerance as gone, but the views keep their layout space.
     */
    protected void invisible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null)
                    view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setTopicType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void showItemCount(int count) {
        showItemCount = count;
    }

    @Override
    public int getItemCount() {
        try {
            // With a cap of 3, a list of 10 returns 3 and a list of 2 falls through to the base
            // count. The capped return bypasses super.getItemCount, so any extra rows the base
            // adapter adds are not counted in that case.
            if (showItemCount > 0) {
                List<CommentBean> data = getData();
                if (data != null) {
                    int size = data.size();
                    if (size > showItemCount) {
                        return showItemCount;
                    }
                }
                return super.getItemCount();
            }
        } catch (Exception e) {
            // An exception while reading the data is logged and the uncapped base count is
            // returned instead.
            e.printStackTrace();
        }

        return super.getItemCount();
    }
}
