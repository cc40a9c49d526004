/*
 * Binds the views of a book detail layout into fields of a BookDetailActivity and releases them
 * again, following the ButterKnife Unbinder contract. The two-argument constructor looks up each
 * view by resource id under a given root view and checks it against a class literal. It then
 * writes the view straight into a field on the activity, so those fields must be reachable from
 * this package. The one-argument constructor supplies the activity window's decor view as that
 * root. unbind() later nulls the fields the constructor set, along with the stored activity
 * reference, and may run only once per binding object.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.R;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The only state is the activity reference, which unbind() reads once and then drops, so one
 * instance serves exactly one bind and unbind cycle.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null afterwards marks the binding as spent, which
     * is how a second unbind() call is detected.
     */
    private BookDetailActivity target;

    /**
     * Searches the whole window hierarchy, so it must run after the activity has set its content
     * view, or the first required lookup below finds nothing and throws.
     */
    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        // The decor view is the root of the entire window, so each id is searched across
        // everything in it, and a duplicate id anywhere in that tree resolves to the first match
        // found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Resolves every field in one pass, top to bottom. Each lookup is required: if an id is absent
     * from source, or the view found is not an instance of the requested class, ButterKnife's
     * Utils throws an IllegalStateException naming the field from the description string. Fields
     * assigned before that point stay set, later ones stay untouched, and no Unbinder is returned.
     */
    public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
        // Assigned before any lookup runs, so the reference is already stored even if a later
        // lookup throws.
        this.target = target;

        // Each line has the same shape: the id to search, a description used only in error
        // messages, and the class the found view is cast to. The cast follows the class passed,
        // not the field name, so header_left_tv on the next line is an ImageView.
        target.stateBarBar = Utils.findRequiredViewAsType(source, R.id.state_bar_bar, "field 'stateBarBar'", LinearLayout.class);
        target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
        // Field name and id differ here: headerRightTv is filled from header_right_img2 and cast
        // as an ImageView, so layout changes must follow the id on this line rather than the field
        // name.
        target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_img2, "field 'headerRightTv'", ImageView.class);
        target.header_right_img1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'header_right_img1'", ImageView.class);
        target.bookdetail_add = Utils.findRequiredViewAsType(source, R.id.bookdetail_add, "field 'bookdetail_add'", ImageView.class);
        target.linearBookDetil = Utils.findRequiredViewAsType(source, R.id.linear_book_detil, "field 'linearBookDetil'", LinearLayout.class);
        // Custom widget classes such as RoundImageView, ListenterScrollView and SmartRefreshLayout
        // must be the class of the inflated view or a superclass of it, otherwise the cast check
        // throws.
        target.ivBookImage = Utils.findRequiredViewAsType(source, R.id.iv_book_image, "field 'ivBookImage'", RoundImageView.class);
        target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
        target.sl_bookdetail = Utils.findRequiredViewAsType(source, R.id.sl_bookdetail, "field 'sl_bookdetail'", ListenterScrollView.class);
        // Bound from the id smartRefreshLayout, not from an id named after the field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // includeCommentdata, includeDetailPreamble, includeChapterdata and include_empty are all
        // cast as LinearLayout, so the view carrying each of those ids must be a LinearLayout or a
        // subclass.
        target.includeCommentdata = Utils.findRequiredViewAsType(source, R.id.include_commentdata, "field 'includeCommentdata'", LinearLayout.class);
        target.linearNum = Utils.findRequiredViewAsType(source, R.id.linear_num, "field 'linearNum'", LinearLayout.class);
        target.ivBlurImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_image, "field 'ivBlurImage'", ImageView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookName'", TextView.class);
        target.tvBookNameSurplus = Utils.findRequiredViewAsType(source, R.id.tv_bookname_surplus, "field 'tvBookNameSurplus'", TextView.class);
        target.imgOkami = Utils.findRequiredViewAsType(source, R.id.img_okami, "field 'imgOkami'", ImageView.class);
        target.tvBookFinish = Utils.findRequiredViewAsType(source, R.id.tv_book_finish, "field 'tvBookFinish'", TextView.class);
        target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndTime'", TextView.class);
        target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_bookcount, "field 'tvBookCount'", TextView.class);
        target.tvBookHits = Utils.findRequiredViewAsType(source, R.id.tv_book_hits, "field 'tvBookHits'", TextView.class);
        target.tvLineFans = Utils.findRequiredViewAsType(source, R.id.tv_line_fans, "field 'tvLineFans'", TextView.class);
        target.tvBookFans = Utils.findRequiredViewAsType(source, R.id.tv_book_fans, "field 'tvBookFans'", TextView.class);
        target.tvNnName = Utils.findRequiredViewAsType(source, R.id.tv_nn_name, "field 'tvNnName'", TextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        // The id is briefup in lower case while the field is brieFup; resource ids are
        // case-sensitive, so the id spelling here is the one that must match the layout.
        target.brieFup = Utils.findRequiredViewAsType(source, R.id.briefup, "field 'brieFup'", TextView.class);
        target.tvIntroExpand = Utils.findRequiredViewAsType(source, R.id.tv_intro_expand, "field 'tvIntroExpand'", TextView.class);
        target.tvArrowDown = Utils.findRequiredViewAsType(source, R.id.tv_arrow_down, "field 'tvArrowDown'", ImageView.class);
        // RecyclerView fields such as rlTags only receive the view; nothing here sets an adapter
        // or layout manager on them.
        target.rlTags = Utils.findRequiredViewAsType(source, R.id.rl_tags, "field 'rlTags'", RecyclerView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
        target.tvFlower = Utils.findRequiredViewAsType(source, R.id.tv_flower, "field 'tvFlower'", TextView.class);
        target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tv_monthly, "field 'tvMonthly'", TextView.class);
        target.tvUrgeMore = Utils.findRequiredViewAsType(source, R.id.tv_urgemore, "field 'tvUrgeMore'", TextView.class);
        // tvPj1 to tvPj4 are four separate ids; another one would need its own line here and its
        // own null assignment in unbind().
        target.tvPj1 = Utils.findRequiredViewAsType(source, R.id.tv_pj1, "field 'tvPj1'", TextView.class);
        target.tvPj2 = Utils.findRequiredViewAsType(source, R.id.tv_pj2, "field 'tvPj2'", TextView.class);
        target.tvPj3 = Utils.findRequiredViewAsType(source, R.id.tv_pj3, "field 'tvPj3'", TextView.class);
        target.tvPj4 = Utils.findRequiredViewAsType(source, R.id.tv_pj4, "field 'tvPj4'", TextView.class);
        target.includeDetailPreamble = Utils.findRequiredViewAsType(source, R.id.include_detail_preamble, "field 'includeDetailPreamble'", LinearLayout.class);
        target.tvPreamble = Utils.findRequiredViewAsType(source, R.id.tv_preamble, "field 'tvPreamble'", TextView.class);
        target.tvSpaceLinePreamble = Utils.findRequiredViewAsType(source, R.id.tv_space_line_preamble, "field 'tvSpaceLinePreamble'", TextView.class);
        target.tvChapterData = Utils.findRequiredViewAsType(source, R.id.tv_chapter_data, "field 'tvChapterData'", TextView.class);
        target.tvChapters = Utils.findRequiredViewAsType(source, R.id.tv_chapters, "field 'tvChapters'", TextView.class);
        target.includeChapterdata = Utils.findRequiredViewAsType(source, R.id.include_chapterdata, "field 'includeChapterdata'", LinearLayout.class);
        target.tvSsbsmjx = Utils.findRequiredViewAsType(source, R.id.tv_ssbsmjx, "field 'tvSsbsmjx'", TextView.class);
        target.tvSp = Utils.findRequiredViewAsType(source, R.id.tv_sp, "field 'tvSp'", TextView.class);
        target.ll_child_title = Utils.findRequiredViewAsType(source, R.id.ll_child_title, "field 'll_child_title'", LinearLayout.class);
        target.ll_book_item6 = Utils.findRequiredViewAsType(source, R.id.ll_book_item6, "field 'll_book_item6'", LinearLayout.class);
        target.nameTypeTeiw = Utils.findRequiredViewAsType(source, R.id.name_type_teiw, "field 'nameTypeTeiw'", TextView.class);
        target.recyclerViewBlrx = Utils.findRequiredViewAsType(source, R.id.recyclerview_blrx, "field 'recyclerViewBlrx'", RecyclerView.class);
        target.rl_twotitle = Utils.findRequiredViewAsType(source, R.id.rl_twotitle, "field 'rl_twotitle'", LinearLayout.class);
        target.ll_child_title_two = Utils.findRequiredViewAsType(source, R.id.ll_child_title_two, "field 'll_child_title_two'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // linearTwotitleTwo reads id rl_twotitle_two, while the field rl_twotitle above reads
        // rl_twotitle; both are cast as LinearLayout whatever their prefix suggests.
        target.linearTwotitleTwo = Utils.findRequiredViewAsType(source, R.id.rl_twotitle_two, "field 'linearTwotitleTwo'", LinearLayout.class);
        target.nameTypeTeiwTwo = Utils.findRequiredViewAsType(source, R.id.name_type_teiw_two, "field 'nameTypeTeiwTwo'", TextView.class);
        target.tvTwoMore = Utils.findRequiredViewAsType(source, R.id.tv_two_more, "field 'tvTwoMore'", TextView.class);
        target.imgTwoMore = Utils.findRequiredViewAsType(source, R.id.img_two_more, "field 'imgTwoMore'", ImageView.class);
        target.tv_commentdata = Utils.findRequiredViewAsType(source, R.id.tv_commentdata, "field 'tv_commentdata'", TextView.class);
        target.rlRecylerview = Utils.findRequiredViewAsType(source, R.id.rl_recylerview, "field 'rlRecylerview'", RecyclerView.class);
        target.atvCommentMore = Utils.findRequiredViewAsType(source, R.id.atv_comment_more, "field 'atvCommentMore'", TextView.class);
        target.linearDown = Utils.findRequiredViewAsType(source, R.id.linear_down, "field 'linearDown'", LinearLayout.class);
        // linearRead1 is cast as ShapeLinearLayout, so this class literal has to stay in step with
        // the widget used at linear_read1.
        target.linearRead1 = Utils.findRequiredViewAsType(source, R.id.linear_read1, "field 'linearRead1'", ShapeLinearLayout.class);
        target.tvRead1 = Utils.findRequiredViewAsType(source, R.id.tv_read1, "field 'tvRead1'", TextView.class);
        target.include_empty = Utils.findRequiredViewAsType(source, R.id.include_empty, "field 'include_empty'", LinearLayout.class);
        target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
        target.linearJoined = Utils.findRequiredViewAsType(source, R.id.linear_joined, "field 'linearJoined'", LinearLayout.class);
        target.linearInsert = Utils.findRequiredViewAsType(source, R.id.linear_insert, "field 'linearInsert'", LinearLayout.class);
        // Two more fields whose names differ from their ids: tvbookrebate reads book_rebate and
        // tvRebate reads tv_rebate_top.
        target.tvbookrebate = Utils.findRequiredViewAsType(source, R.id.book_rebate, "field 'tvbookrebate'", TextView.class);
        target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate_top, "field 'tvRebate'", TextView.class);
        target.linear_yp = Utils.findRequiredViewAsType(source, R.id.linear_yp, "field 'linear_yp'", LinearLayout.class);
        target.linear_xh = Utils.findRequiredViewAsType(source, R.id.linear_xh, "field 'linear_xh'", LinearLayout.class);
        target.linear_ds = Utils.findRequiredViewAsType(source, R.id.linear_ds, "field 'linear_ds'", LinearLayout.class);
        target.linear_cg = Utils.findRequiredViewAsType(source, R.id.linear_cg, "field 'linear_cg'", LinearLayout.class);
        target.linear_pj = Utils.findRequiredViewAsType(source, R.id.linear_pj, "field 'linear_pj'", LinearLayout.class);
        target.lineatSxycButton = Utils.findRequiredViewAsType(source, R.id.lineat_sxyc_button, "field 'lineatSxycButton'", LinearLayout.class);
        // Only a CardView or a subclass at card_permission passes this cast.
        target.cardPermission = Utils.findRequiredViewAsType(source, R.id.card_permission, "field 'cardPermission'", CardView.class);
        target.tvPcName = Utils.findRequiredViewAsType(source, R.id.tv_pc_name, "field 'tvPcName'", TextView.class);
        target.tvScName = Utils.findRequiredViewAsType(source, R.id.tv_sc_name, "field 'tvScName'", TextView.class);
        target.linearSearchView = Utils.findRequiredViewAsType(source, R.id.linear_search_view, "field 'linearSearchView'", LinearLayout.class);
        target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
        target.linearSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.linear_search_recyclerView, "field 'linearSearchRecyclerView'", RecyclerView.class);
        target.headerRightImg3 = Utils.findRequiredViewAsType(source, R.id.header_right_img3, "field 'headerRightImg3'", ImageView.class);
        // The FrameLayout at header_right_img3_root_fl is bound separately from the ImageView at
        // header_right_img3 on the previous line, and both ids must exist.
        target.mRootHeaderRightImg3 = Utils.findRequiredViewAsType(source, R.id.header_right_img3_root_fl, "field 'mRootHeaderRightImg3'", FrameLayout.class);
        // findRequiredView without a class only checks that the id exists, so any View passes; the
        // same holds for linearButtomDetail, bottomBg, llDownloadBook, llJoinBookNew and
        // bottomViewLine further down.
        target.sxycLine = Utils.findRequiredView(source, R.id.sxyc_line, "field 'sxycLine'");
        // The eight tvPjLine75 fields use no suffix and then _1 through _7; every one of those ids
        // must be present in the layout, even if some are hidden at run time.
        target.tvPjLine75 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75, "field 'tvPjLine75'", TextView.class);
        target.tvPjLine75_1 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_1, "field 'tvPjLine75_1'", TextView.class);
        target.tvPjLine75_2 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_2, "field 'tvPjLine75_2'", TextView.class);
        target.tvPjLine75_3 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_3, "field 'tvPjLine75_3'", TextView.class);
        target.tvPjLine75_4 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_4, "field 'tvPjLine75_4'", TextView.class);
        target.tvPjLine75_5 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_5, "field 'tvPjLine75_5'", TextView.class);
        target.tvPjLine75_6 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_6, "field 'tvPjLine75_6'", TextView.class);
        target.tvPjLine75_7 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_7, "field 'tvPjLine75_7'", TextView.class);
        // linearButtomDetail and linearButtomDetailNew below are both required, so the layout has
        // to contain both bottom containers at once.
        target.linearButtomDetail = Utils.findRequiredView(source, R.id.linear_buttom_detail, "field 'linearButtomDetail'");
        target.bottomBg = Utils.findRequiredView(source, R.id.bottom_bg, "field 'bottomBg'");
        // sllSuplTts reads id sll_dupl_tts, which is spelled differently from the field name.
        target.sllSuplTts = Utils.findRequiredViewAsType(source, R.id.sll_dupl_tts, "field 'sllSuplTts'", ShapeLinearLayout.class);
        // Passes only if the view inflated at tv_count is an AppCompatTextView or a subclass of
        // it; being some other TextView is not enough.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
        // Cast as ConstraintLayout, unlike linearButtomDetail above, which is bound as a bare
        // View.
        target.linearButtomDetailNew = Utils.findRequiredViewAsType(source, R.id.linear_buttom_detail_new, "field 'linearButtomDetailNew'", ConstraintLayout.class);
        target.llDownloadBook = Utils.findRequiredView(source, R.id.ll_download_book, "field 'llDownloadBook'");
        target.llJoinBookNew = Utils.findRequiredView(source, R.id.ll_join_book_new, "field 'llJoinBookNew'");
        target.sllReadBook = Utils.findRequiredViewAsType(source, R.id.sll_read_book, "field 'sllReadBook'", ShapeLinearLayout.class);
        target.tvRead1New = Utils.findRequiredViewAsType(source, R.id.tv_read1_new, "field 'tvRead1New'", TextView.class);
        target.ivJoinBook = Utils.findRequiredViewAsType(source, R.id.iv_join_book, "field 'ivJoinBook'", ImageView.class);
        target.tvJoinBook = Utils.findRequiredViewAsType(source, R.id.tv_join_book, "field 'tvJoinBook'", TextView.class);
        target.tvCdDownload = Utils.findRequiredViewAsType(source, R.id.tv_cd_download, "field 'tvCdDownload'", TextView.class);
        target.ivCdDownload = Utils.findRequiredViewAsType(source, R.id.iv_cd_download, "field 'ivCdDownload'", ImageView.class);
        target.ivRead1New = Utils.findRequiredViewAsType(source, R.id.iv_read1_new, "field 'ivRead1New'", ImageView.class);
        target.bottomViewLine = Utils.findRequiredView(source, R.id.bottomViewLine, "field 'bottomViewLine'");
        // The empty-state views noDataImg and textHint, and the comment_ set below, are bound
        // independently; ids such as comment_noData_Ly must match the layout's mixed-case spelling
        // exactly.
        target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
        target.comment_noDataLy = Utils.findRequiredViewAsType(source, R.id.comment_noData_Ly, "field 'comment_noDataLy'", LinearLayout.class);
        target.comment_noDataImg = Utils.findRequiredViewAsType(source, R.id.comment_no_data_img, "field 'comment_noDataImg'", ImageView.class);
        target.comment_textHint = Utils.findRequiredViewAsType(source, R.id.comment_texthint, "field 'comment_textHint'", TextView.class);
        // Last lookup. A new field on the activity needs a line here and a matching clear in
        // unbind(); otherwise it either stays null after binding or keeps its view after
        // unbinding.
        target.comment_seeMore = Utils.findRequiredViewAsType(source, R.id.comment_seeMore, "field 'comment_seeMore'", TextView.class);
    }

    /**
     * Drops every view reference that the constructor put into the activity.
     */
    @Override
    public void unbind() {
        // Read into a local first so the field can be nulled before clearing starts while the
        // clears below still reach the activity.
        BookDetailActivity target = this.target;
        // A second call fails here instead of quietly doing nothing, so the owner must unbind only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears run in the same order as the lookups. Each is a plain field write that cannot
        // fail, so once past the null check every bound field ends up null.
        target.stateBarBar = null;
        target.header_left_tv = null;
        target.headerRightTv = null;
        target.header_right_img1 = null;
        target.bookdetail_add = null;
        target.linearBookDetil = null;
        target.ivBookImage = null;
        target.header_title_tv = null;
        target.sl_bookdetail = null;
        target.refreshLayout = null;
        target.includeCommentdata = null;
        target.linearNum = null;
        target.ivBlurImage = null;
        target.tvBookName = null;
        target.tvBookNameSurplus = null;
        target.imgOkami = null;
        target.tvBookFinish = null;
        target.tvBookAuthor = null;
        target.tvEndTime = null;
        target.tvBookCount = null;
        target.tvBookHits = null;
        target.tvLineFans = null;
        target.tvBookFans = null;
        target.tvNnName = null;
        target.tvUpdate = null;
        target.brieFup = null;
        target.tvIntroExpand = null;
        target.tvArrowDown = null;
        target.rlTags = null;
        target.tvReward = null;
        target.tvFlower = null;
        target.tvMonthly = null;
        target.tvUrgeMore = null;
        target.tvPj1 = null;
        target.tvPj2 = null;
        target.tvPj3 = null;
        target.tvPj4 = null;
        target.includeDetailPreamble = null;
        target.tvPreamble = null;
        target.tvSpaceLinePreamble = null;
        target.tvChapterData = null;
        target.tvChapters = null;
        target.includeChapterdata = null;
        target.tvSsbsmjx = null;
        target.tvSp = null;
        target.ll_child_title = null;
        target.ll_book_item6 = null;
        target.nameTypeTeiw = null;
        target.recyclerViewBlrx = null;
        target.rl_twotitle = null;
        target.ll_child_title_two = null;
        target.recyclerView = null;
        target.linearTwotitleTwo = null;
        target.nameTypeTeiwTwo = null;
        target.tvTwoMore = null;
        target.imgTwoMore = null;
        target.tv_commentdata = null;
        target.rlRecylerview = null;
        target.atvCommentMore = null;
        target.linearDown = null;
        target.linearRead1 = null;
        target.tvRead1 = null;
        target.include_empty = null;
        target.seeMore = null;
        target.linearJoined = null;
        target.linearInsert = null;
        target.tvbookrebate = null;
        target.tvRebate = null;
        target.linear_yp = null;
        target.linear_xh = null;
        target.linear_ds = null;
        target.linear_cg = null;
        target.linear_pj = null;
        target.lineatSxycButton = null;
        target.cardPermission = null;
        target.tvPcName = null;
        target.tvScName = null;
        target.linearSearchView = null;
        target.linearSearch = null;
        target.linearSearchRecyclerView = null;
        target.headerRightImg3 = null;
        target.mRootHeaderRightImg3 = null;
        // The untyped View fields such as sxycLine are cleared the same way as the typed ones.
        target.sxycLine = null;
        target.tvPjLine75 = null;
        target.tvPjLine75_1 = null;
        target.tvPjLine75_2 = null;
        target.tvPjLine75_3 = null;
        target.tvPjLine75_4 = null;
        target.tvPjLine75_5 = null;
        target.tvPjLine75_6 = null;
        target.tvPjLine75_7 = null;
        target.linearButtomDetail = null;
        target.bottomBg = null;
        target.sllSuplTts = null;
        target.tvCount = null;
        target.linearButtomDetailNew = null;
        target.llDownloadBook = null;
        target.llJoinBookNew = null;
        target.sllReadBook = null;
        target.tvRead1New = null;
        target.ivJoinBook = null;
        target.tvJoinBook = null;
        target.tvCdDownload = null;
        target.ivCdDownload = null;
        target.ivRead1New = null;
        target.bottomViewLine = null;
        target.noDataImg = null;
        target.textHint = null;
        target.comment_noDataLy = null;
        target.comment_noDataImg = null;
        target.comment_textHint = null;
        // Final clear. This list must keep pace with the constructor, since a field bound above
        // but missing here would still hold its view after unbind() returns.
        target.comment_seeMore = null;
    }
}
