/*
 * Builds the header shown above a book's comment list: it inflates a fixed layout, caches its
 * child views, then fills them from a BookBean and an optional CommentTotalBean. setHeaderData
 * fills in the cover, a title that can wrap into a second text view, the author, the finished
 * badge, the counts and fans, and then hands off to changeItem to style and wire the four filter
 * tabs. A tab click goes through getOnItemClickResponse, which restyles the tabs, and then through
 * the OnItemClickListener with the tab index 0–3. setHeaderData and changeItem read infotype and
 * nightMode, so setInfotype and setNightMode should run before them. An infotype of 7 switches to
 * album-style counts, hides three tabs and turns off author navigation.
 */
package com.velbevo.book.widget.adapterview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.widget.img.RoundImageView;

/**
 * A vertical LinearLayout whose children come straight from the inflated header layout, with no
 * extra wrapper view.
 */
public class CommentMoreHeadView extends LinearLayout {
    private Context mContext;
    private RoundImageView ivBookImage;//封面图
    private TextView tvBookname;//书名
    private TextView tvBooknameSurplus;//书名
    private TextView tvBookAuthor;//作家
    /**
     * Filled by GlideUtil.loadOkamiPic from the book's getOkami() value.
     */
    private ImageView imgOkami;
    private TextView tvBookFinish;//已完结
    private TextView tvBookcount;//字数
    private TextView tvBookHits;//点击
    /**
     * Separator next to the fan count; it is hidden together with tvBookFans when the fan count is
     * not positive.
     */
    private TextView tvLineFans;
    private TextView tvBookFans;//粉丝
    private TextView tvHeaderReply;//评论
    private ImageView hongSanJiao1;//评论选中标识
    private TextView tvHeaderJinghua;//精华
    private ImageView hongSanJiao2;//精华选中标识
    private TextView tvHeaderAuthor;//作者
    private ImageView hongSanJiao3;//作者选中标识
    private TextView tvHeaderChapter;//章节
    private ImageView hongSanJiao4;//章节选中标识
    private LinearLayout linearReply;//评论回复列表总数
    private ImageView img;//图片
    private TextView replyName;//评论回复名称：全部回复，精华，
    private TextView replyNum;//评论数量
    private TextView tvLine;//下划线
    /**
     * May be null; every tab click checks it before calling onItemClick, so clicks still restyle
     * the tabs without a listener.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Stays 0 until setInfotype is called; the value 7 picks the album-style counts, hides three
     * tabs and makes the author name and "all" tab ignore clicks.
     */
    private int infotype;
    /**
     * Set to false as soon as setHeaderData gets a non-null book, even when the header then hides
     * itself because the book has no cover, name or author.
     */
    public boolean initData = true;//是否尚未设置头部数据
    /**
     * Chooses which branch of changeItem styles the tabs; tab clicks restyle the tabs through
     * getOnItemClickResponse and do not assign this field.
     */
    private int responseType = 0;//回复列表分类显示 0全部，1精华，2作者，3章节
    /**
     * Stays false until setNightMode reads the reader setting; setHeaderData and changeItem pick
     * day or night colours from it.
     */
    private boolean nightMode;


    /**
     * Receives the book passed to setHeaderData and the tab index: 0 all, 1 essence, 2 author, 3
     * chapter.
     */
    public interface OnItemClickListener {
        void onItemClick(BookBean bookBean, int responseType);
    }

    /**
     * Chains to the three-argument constructor with null attributes.
     */
    public CommentMoreHeadView(Context context) {
        this(context, null);
    }

    /**
     * Chains on with style attribute 0, so all construction paths reach initView.
     */
    public CommentMoreHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside the constructor, so every cached child view exists before any setter is
     * called.
     */
    public CommentMoreHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, the layout's views are added into this LinearLayout; the
        // orientation is then forced to VERTICAL in code.
        LayoutInflater.from(mContext).inflate(R.layout.header_comment_more, this, true);
        setOrientation(VERTICAL);

        // Each lookup depends on the id existing in header_comment_more; a missing id leaves its
        // field null and the later setters would fail on it.
        ivBookImage = findViewById(R.id.iv_book_image);
        tvBookname = findViewById(R.id.tv_bookname);
        tvBooknameSurplus = findViewById(R.id.tv_bookname_surplus);
        imgOkami = findViewById(R.id.img_okami);
        tvBookAuthor = findViewById(R.id.tv_book_author);
        tvBookFinish = findViewById(R.id.tv_book_finish);
        tvBookcount = findViewById(R.id.tv_bookcount);
        tvBookHits = findViewById(R.id.tv_book_hits);

        tvLineFans = findViewById(R.id.tv_line_fans);
        tvBookFans = findViewById(R.id.tv_book_fans);

        tvHeaderReply = findViewById(R.id.tv_header_reply);
        hongSanJiao1 = findViewById(R.id.hong_san_jiao_1);
        tvHeaderChapter = findViewById(R.id.tv_header_chapter);
        hongSanJiao4 = findViewById(R.id.hong_san_jiao_4);
        tvHeaderJinghua = findViewById(R.id.tv_header_jinghua);
        hongSanJiao2 = findViewById(R.id.hong_san_jiao_2);
        tvHeaderAuthor = findViewById(R.id.tv_header_author);
        hongSanJiao3 = findViewById(R.id.hong_san_jiao_3);
        linearReply = findViewById(R.id.linear_reply);
        img = findViewById(R.id.img);
        replyName = findViewById(R.id.reply_name);
        replyNum = findViewById(R.id.reply_num);
        tvLine = findViewById(R.id.tv_line);
    }


    /**
     * Fills the header for one book. A null book returns at once and leaves initData unchanged.
     * The CommentTotalBean can be null, and then the reply count is simply not set.
     */
    public void setHeaderData(final BookBean bookBean, CommentTotalBean commentTotalBean) {
        if (bookBean == null) {
            return;
        }
        // Cleared before the empty check below, so a book with no cover, name or author still
        // counts as set even though the view becomes GONE.
        initData = false;
        String cover = bookBean.getCover();
        String bookName = bookBean.getName();
        String author = bookBean.getAuthor();
        // When cover, name and author are all empty, the header is hidden and none of the text,
        // counts or tab click listeners are set up.
        if (TextUtils.isEmpty(cover) && TextUtils.isEmpty(bookName) && TextUtils.isEmpty(author)) {
            this.setVisibility(View.GONE);
        } else {
            //主题
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.night_coloe_1, tvBookname,tvBooknameSurplus);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_3, tvBookAuthor);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvBookcount, tvBookHits, tvBookFans);
            //肉番标签
            GlideUtil.loadOkamiPic(bookBean.getOkami(), imgOkami);

            // The name is passed through Base64Utils.getFromBASE64 before display; the author is
            // handled the same way below.
            final String bookName_img = Base64Utils.getFromBASE64(bookBean.getName());
            // The title is written only while the view is still empty, so later calls with another
            // book keep the first title and its split.
            if (StringUtils.isEmpty(tvBookname.getText())) {
                tvBookname.setText(bookName_img);
                // post defers the work until after layout, when getLayout() is no longer null and
                // the ellipsis position of the last line is known.
                tvBookname.post(() -> {
                    if (tvBookname != null && tvBookname.getLayout() != null) {
                        // getEllipsisStart gives the offset, within the last line, at which the
                        // text is cut off; a value above 0 means the title did not fit.
                        int end = tvBookname.getLayout().getEllipsisStart(tvBookname.getLineCount() - 1);
                        if (end > 0) {
                            // Splits only when characters remain beyond the cut. For example, if
                            // getSubString returns the first 12 characters of a 20-character name,
                            // the last 8 go to tvBooknameSurplus, which is then made visible.
                            if (bookName_img.length() - end > 0) {
                                if (!StringUtils.isEmpty(bookName_img)) {
                                    String endLineTv = StringUtils.getSubString(bookName_img, end);
                                    tvBookname.setText(endLineTv);
                                    String surplusName = bookName_img.substring(endLineTv.length());
                                    tvBooknameSurplus.setText(surplusName);
                                    tvBooknameSurplus.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }

            GlideUtil.loadRoundImage(bookBean.getCover(), ivBookImage);//封面

            // A finish value of 0 uses INVISIBLE rather than GONE, so the badge keeps its space;
            // any other value shows the end string on the ffb1b1 shape.
            if (bookBean.getFinish() == 0) {
                tvBookFinish.setVisibility(View.INVISIBLE);
            } else {
                tvBookFinish.setVisibility(View.VISIBLE);
                tvBookFinish.setText(mContext.getResources().getString(R.string.end));
                tvBookFinish.setBackgroundResource(R.drawable.shape_ffb1b1_text);
            }
            tvBookAuthor.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));//作者

            // HookDoubleClick wraps the listener. The author click does nothing in English or when
            // infotype is 7. Otherwise it reports the click, then shows a toast when offline or
            // opens the author's home page with getAuthorid().
            tvBookAuthor.setOnClickListener(new HookDoubleClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppUtils.isEnglish()) return;
                    if(infotype != 7){
                        SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "作者昵称", "作者首页", 300, 1,
                                bookBean.getId(), "", 0, 0, 0);
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        } else {
                            PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), bookBean.getAuthorid(), "评论列表");
                        }
                    }

                }
            }));

            // Numbers and their unit strings are joined with one space in English and with nothing
            // otherwise; for example, count "12" and the word string give "12 " plus the unit in
            // English.
            String space = " ";
            String finalSpace = "";
            if (AppUtils.isEnglish()) {
                finalSpace = space;
            } else {
                finalSpace = "";
            }

            long ncount = bookBean.getNcount();
            // For infotype 7, a positive ncount goes through the albumcount format string, a zero
            // or negative ncount hides the count view, and hits are labelled with the play string.
            if (infotype == 7) {
                if (ncount > 0) {
                    tvBookcount.setText(String.format(mContext.getString(R.string.albumcount), ncount));
                } else {
                    tvBookcount.setVisibility(View.GONE);
                }
                tvBookHits.setText(StringUtils.sortnumNumNoAdd("" + bookBean.getSortnum()) + finalSpace + mContext.getResources().getString(R.string.play));
            } else {
                // For other types, the word count and sortnum are each formatted by
                // sortnumNumNoAdd and followed by the word and text541 strings.
                String count = StringUtils.sortnumNumNoAdd("" + bookBean.getCount());
                tvBookcount.setText(count + finalSpace + mContext.getResources().getString(R.string.word));//字数

                String sort = StringUtils.sortnumNumNoAdd("" + bookBean.getSortnum());
                tvBookHits.setText(sort + finalSpace + mContext.getResources().getString(R.string.text541));//点击
            }

            // Fans arrive as a string and are parsed with string2int; only a positive value is
            // shown, otherwise both the fan text and its separator are set to GONE.
            int fansSize = StringUtils.string2int(bookBean.getFans());//粉丝
            if (fansSize > 0) {
                String fans = StringUtils.sortnumNumNoAdd("" + bookBean.getFans());
                tvBookFans.setText(fans + finalSpace + mContext.getResources().getString(R.string.text10145));//粉丝
            } else {
                tvBookFans.setVisibility(View.GONE);
                tvLineFans.setVisibility(View.GONE);
            }

            // Sets the reply count from ref_num; in tab 0, changeItem then overwrites it with
            // commentcount or blanks it.
            if (commentTotalBean != null && commentTotalBean.getBook() != null) {
                String refNum = StringUtils.sortnumNumNoAdd(commentTotalBean.getBook().getRef_num());
                replyNum.setText(String.format(mContext.getResources().getString(R.string.comment_reply), finalSpace + refNum));//参与回复数量
            }
            //选择主题
            changeItem(bookBean, commentTotalBean);
        }
    }


    /**
     * 主题选择的对应的点击处理
     */
    private void changeItem(BookBean bookBean, CommentTotalBean commentTotalBean) {
        // The reply heading, underline and count colours follow nightMode, while the tab buttons
        // below use fixed day colours.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, replyName);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_1cff5151, R.color.color_666666,  tvLine);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, replyNum);
        // With infotype 7 only the "all" tab stays visible, and its own click is also ignored
        // further down.
        if (infotype == 7) {
            tvHeaderJinghua.setVisibility(View.GONE);
            tvHeaderAuthor.setVisibility(View.GONE);
            tvHeaderChapter.setVisibility(View.GONE);
        }
        // Click listeners for the four tabs are registered only in this branch; the other branches
        // only restyle.
        if (responseType == 0) {//全部回复
            // Returns before any restyling or listener call when infotype is 7, so that tab stays
            // inert in album mode.
            tvHeaderReply.setOnClickListener(new HookDoubleClick(v -> {
                if (infotype == 7) {
                    return;
                }
                // Each tab restyles the header first and then notifies the listener with the same
                // index, so the highlighted tab matches the index the caller receives.
                getOnItemClickResponse(0);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bookBean, 0);
                }
            }));
            tvHeaderJinghua.setOnClickListener(new HookDoubleClick(v -> {
                getOnItemClickResponse(1);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bookBean, 1);
                }
            }));
            tvHeaderAuthor.setOnClickListener(new HookDoubleClick(v -> {
                getOnItemClickResponse(2);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bookBean, 2);
                }
            }));
            tvHeaderChapter.setOnClickListener(new HookDoubleClick(v -> {
                getOnItemClickResponse(3);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bookBean, 3);
                }
            }));

            replyName.setText(AppUtils.getContext().getString(R.string.text526));
            // The commentcount is formatted, and a result of "0" clears the count instead of
            // showing a zero; any other value goes through the comment_reply format.
            if (commentTotalBean != null && commentTotalBean.getBook() != null) {
                String strReplyNum = StringUtils.sortnumNumNoAdd(commentTotalBean.getBook().getCommentcount());
                if ("0".equals(strReplyNum)) {
                    replyNum.setText("");
                } else {
                    replyNum.setText(String.format(mContext.getResources().getString(R.string.comment_reply), strReplyNum));//参与回复数量
                }
            }
            //全部回复
            tvHeaderReply.setBackgroundResource(R.drawable.button_shape_ff5151);
            tvHeaderReply.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            //精华
            tvHeaderJinghua.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderJinghua.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //作者
            tvHeaderAuthor.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderAuthor.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //章节
            tvHeaderChapter.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderChapter.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //选择标识
            hongSanJiao1.setVisibility(View.VISIBLE);
            hongSanJiao2.setVisibility(View.GONE);
            hongSanJiao3.setVisibility(View.GONE);
            hongSanJiao4.setVisibility(View.GONE);
            linearReply.setVisibility(View.VISIBLE);
        } else if (responseType == 1) {//精华
            replyName.setText(AppUtils.getContext().getString(R.string.text1814));
            replyNum.setText("");
            //全部回复
            tvHeaderReply.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderReply.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //精华
            tvHeaderJinghua.setBackgroundResource(R.drawable.button_shape_ff5151);
            tvHeaderJinghua.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            //作者
            tvHeaderAuthor.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderAuthor.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //章节
            tvHeaderChapter.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderChapter.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //选择标识
            hongSanJiao1.setVisibility(View.GONE);
            hongSanJiao2.setVisibility(View.VISIBLE);
            hongSanJiao3.setVisibility(View.GONE);
            hongSanJiao4.setVisibility(View.GONE);
            linearReply.setVisibility(View.VISIBLE);
        } else if (responseType == 2) {//作者
            replyName.setText(AppUtils.getContext().getString(R.string.text1816));
            replyNum.setText("");
            //全部回复
            tvHeaderReply.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderReply.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //精华
            tvHeaderJinghua.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderJinghua.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //作者
            tvHeaderAuthor.setBackgroundResource(R.drawable.button_shape_ff5151);
            tvHeaderAuthor.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            //章节
            tvHeaderChapter.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderChapter.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //选择标识
            hongSanJiao1.setVisibility(View.GONE);
            hongSanJiao2.setVisibility(View.GONE);
            hongSanJiao3.setVisibility(View.VISIBLE);
            hongSanJiao4.setVisibility(View.GONE);
        } else {//章节
            replyName.setText(AppUtils.getContext().getString(R.string.read_end_button_000));
            replyNum.setText("");
            //全部回复
            tvHeaderReply.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderReply.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //精华
            tvHeaderJinghua.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderJinghua.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //作者
            tvHeaderAuthor.setBackgroundResource(R.drawable.button_shape_d8d8d8);
            tvHeaderAuthor.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            //章节
            tvHeaderChapter.setBackgroundResource(R.drawable.button_shape_ff5151);
            tvHeaderChapter.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            //选择标识
            hongSanJiao1.setVisibility(View.GONE);
            hongSanJiao2.setVisibility(View.GONE);
            hongSanJiao3.setVisibility(View.GONE);
            hongSanJiao4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the highlight for a clicked tab and then reports the click through fluxSolvovex with
     * that tab's labels. Indexes outside 0–3 match no case and change nothing.
     */
    private void getOnItemClickResponse(int responseType) {
        switch (responseType) {
            case 0://全部回复
                replyName.setText(mContext.getResources().getString(R.string.text526));
                // The reply count is made visible only for the "all" tab; tabs 1–3 hide it, and
                // only this case brings it back.
                replyNum.setVisibility(View.VISIBLE);
                //全部回复
                tvHeaderReply.setBackgroundResource(R.drawable.button_shape_ff5151);
                tvHeaderReply.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                //精华回复
                tvHeaderJinghua.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderJinghua.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //作者回复
                tvHeaderAuthor.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderAuthor.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //章节评论
                tvHeaderChapter.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderChapter.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //选择标识
                hongSanJiao1.setVisibility(View.VISIBLE);
                hongSanJiao2.setVisibility(View.GONE);
                hongSanJiao3.setVisibility(View.GONE);
                hongSanJiao4.setVisibility(View.GONE);
                linearReply.setVisibility(View.VISIBLE);
                //全部回复
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "全部", "全部评论", 300, 2, "", "", 0, 0, 0);
                break;
            case 1://精华回复
                replyName.setText(mContext.getResources().getString(R.string.text1814));
                // Hiding the count keeps its text, so switching back to tab 0 shows the last count
                // set by setHeaderData or changeItem.
                replyNum.setVisibility(View.GONE);
                //全部回复
                tvHeaderReply.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderReply.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //精华回复
                tvHeaderJinghua.setBackgroundResource(R.drawable.button_shape_ff5151);
                tvHeaderJinghua.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                //作者回复
                tvHeaderAuthor.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderAuthor.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //章节评论
                tvHeaderChapter.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderChapter.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //选择标识
                hongSanJiao1.setVisibility(View.GONE);
                hongSanJiao2.setVisibility(View.VISIBLE);
                hongSanJiao3.setVisibility(View.GONE);
                hongSanJiao4.setVisibility(View.GONE);
                // Each of the four cases makes linearReply visible, so a tab click always shows
                // the summary row.
                linearReply.setVisibility(View.VISIBLE);
                //精华回复
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "精华", "精华评论", 200, 2, "", "", 0, 0, 0);
                break;
            case 2://作者回复
                replyName.setText(mContext.getResources().getString(R.string.text1816));
                replyNum.setVisibility(View.GONE);
                //全部回复
                tvHeaderReply.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderReply.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //精华回复
                tvHeaderJinghua.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderJinghua.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //作者回复
                tvHeaderAuthor.setBackgroundResource(R.drawable.button_shape_ff5151);
                tvHeaderAuthor.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                //章节评论
                tvHeaderChapter.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderChapter.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //选择标识
                hongSanJiao1.setVisibility(View.GONE);
                hongSanJiao2.setVisibility(View.GONE);
                hongSanJiao3.setVisibility(View.VISIBLE);
                hongSanJiao4.setVisibility(View.GONE);
                linearReply.setVisibility(View.VISIBLE);
                //作者回复
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "作者", "作者评论", 300, 4, "", "", 0, 0, 0);
                break;
            case 3://章节回复
                replyName.setText(mContext.getResources().getString(R.string.read_end_button_000));
                replyNum.setVisibility(View.GONE);
                //全部回复
                tvHeaderReply.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderReply.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //精华回复
                tvHeaderJinghua.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderJinghua.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //作者回复
                tvHeaderAuthor.setBackgroundResource(R.drawable.button_shape_d8d8d8);
                tvHeaderAuthor.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                //章节评论
                tvHeaderChapter.setBackgroundResource(R.drawable.button_shape_ff5151);
                tvHeaderChapter.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                //选择标识
                hongSanJiao1.setVisibility(View.GONE);
                hongSanJiao2.setVisibility(View.GONE);
                hongSanJiao3.setVisibility(View.GONE);
                hongSanJiao4.setVisibility(View.VISIBLE);
                linearReply.setVisibility(View.VISIBLE);
                //节选评论
                SolvovexBookApplication.getInstance().fluxSolvovex("评论列表", "节选", "节选评论", 300, 5, "", "", 0, 0, 0);
                break;
        }
    }

    /**
     * Must be set before setHeaderData for the count labels and tab visibility to follow it; the
     * click handlers read the field at click time.
     */
    public void setInfotype(int infotype) {
        this.infotype = infotype;
    }


    /**
     * Can be set before or after setHeaderData, because the tab listeners read this field each
     * time they are clicked.
     */
    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * 切换主题样式
     */
    public void setNightMode() {
        // Reads the current reader night-mode setting and recolours the book text, reply heading,
        // underline and count; the tab buttons and finish badge are not recoloured here.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        //书名
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.night_coloe_1, tvBookname,tvBooknameSurplus);
        //作家
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_3, tvBookAuthor);
        //字数、点击、粉丝
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvBookcount, tvBookHits, tvBookFans);

        //参与回复
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, replyName);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_1cff5151, R.color.color_666666, tvLine);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4,  replyNum);
    }
}
