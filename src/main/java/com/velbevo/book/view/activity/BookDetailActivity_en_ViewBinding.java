/*
 * Binds the view fields of BookDetailActivity_en to views in its layout and later clears them. The
 * constructor looks up each view by resource id under a root view, checks or casts it to the
 * field's type and stores it straight into the activity's fields. unbind sets each of those fields
 * back to null and drops the activity reference. The one-argument constructor searches the
 * activity window's decor view, so it must run after the content view is set or the required
 * lookups throw.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.R;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookDetailActivity_en_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private BookDetailActivity_en target;

  /**
   * Activity entry point: the search root is the whole window, so an id anywhere in the activity's
   * content is found, but only once setContentView has put that content in place.
   */
  public BookDetailActivity_en_ViewBinding(BookDetailActivity_en target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws IllegalStateException, citing
   * the quoted field description, when the id is absent under source or the view is not of the
   * given class, so one missing view stops the constructor with the fields before it already
   * assigned.
   */
  public BookDetailActivity_en_ViewBinding(BookDetailActivity_en target, View source) {
    this.target = target;

    // Lookups run top to bottom; when several ids are missing, only the first one in this order is
    // reported.
    target.stateBarBar = Utils.findRequiredViewAsType(source, R.id.state_bar_bar, "field 'stateBarBar'", LinearLayout.class);
    target.header_left_tv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'header_left_tv'", ImageView.class);
    // The field name and the id differ: headerRightTv receives the view with id header_right_img2,
    // and that view must be an ImageView.
    target.headerRightTv = Utils.findRequiredViewAsType(source, R.id.header_right_img2, "field 'headerRightTv'", ImageView.class);
    target.header_right_img1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'header_right_img1'", ImageView.class);
    target.bookdetail_add = Utils.findRequiredViewAsType(source, R.id.bookdetail_add, "field 'bookdetail_add'", ImageView.class);
    target.ivBookImage = Utils.findRequiredViewAsType(source, R.id.iv_book_image, "field 'ivBookImage'", RoundImageView.class);
    target.header_title_tv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
    target.sl_bookdetail = Utils.findRequiredViewAsType(source, R.id.sl_bookdetail, "field 'sl_bookdetail'", ListenterScrollView.class);
    // refreshLayout is filled from the smartRefreshLayout id, so the layout must declare that view
    // as a SmartRefreshLayout for the type check to pass.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.includeCommentdata = Utils.findRequiredViewAsType(source, R.id.include_commentdata, "field 'includeCommentdata'", LinearLayout.class);
    target.ivBlurImage = Utils.findRequiredViewAsType(source, R.id.iv_blur_image, "field 'ivBlurImage'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookName'", TextView.class);
    target.tvBookFinish = Utils.findRequiredViewAsType(source, R.id.tv_book_finish, "field 'tvBookFinish'", TextView.class);
    target.tvBookHits = Utils.findRequiredViewAsType(source, R.id.tv_book_hits, "field 'tvBookHits'", TextView.class);
    target.brieFup = Utils.findRequiredViewAsType(source, R.id.briefup, "field 'brieFup'", TextView.class);
    target.tvArrowDown = Utils.findRequiredViewAsType(source, R.id.tv_arrow_down, "field 'tvArrowDown'", ImageView.class);
    target.rlTags = Utils.findRequiredViewAsType(source, R.id.rl_tags, "field 'rlTags'", RecyclerView.class);
    target.tvChapterData = Utils.findRequiredViewAsType(source, R.id.tv_chapter_data, "field 'tvChapterData'", TextView.class);
    target.tvChapters = Utils.findRequiredViewAsType(source, R.id.tv_chapters, "field 'tvChapters'", TextView.class);
    target.includeChapterdata = Utils.findRequiredViewAsType(source, R.id.include_chapterdata, "field 'includeChapterdata'", LinearLayout.class);
    target.tvSsbsmjx = Utils.findRequiredViewAsType(source, R.id.tv_ssbsmjx, "field 'tvSsbsmjx'", TextView.class);
    target.tvSp = Utils.findRequiredViewAsType(source, R.id.tv_sp, "field 'tvSp'", TextView.class);
    target.ll_child_title = Utils.findRequiredViewAsType(source, R.id.ll_child_title, "field 'll_child_title'", LinearLayout.class);
    target.nameTypeTeiw = Utils.findRequiredViewAsType(source, R.id.name_type_teiw, "field 'nameTypeTeiw'", TextView.class);
    target.recyclerViewBlrx = Utils.findRequiredViewAsType(source, R.id.recyclerview_blrx, "field 'recyclerViewBlrx'", RecyclerView.class);
    target.ll_child_title_two = Utils.findRequiredViewAsType(source, R.id.ll_child_title_two, "field 'll_child_title_two'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // linearTwotitleTwo comes from the id rl_twotitle_two, but the check is against LinearLayout,
    // so the view's class in the layout decides success, not the id's prefix.
    target.linearTwotitleTwo = Utils.findRequiredViewAsType(source, R.id.rl_twotitle_two, "field 'linearTwotitleTwo'", LinearLayout.class);
    target.nameTypeTeiwTwo = Utils.findRequiredViewAsType(source, R.id.name_type_teiw_two, "field 'nameTypeTeiwTwo'", TextView.class);
    target.tvTwoMore = Utils.findRequiredViewAsType(source, R.id.tv_two_more, "field 'tvTwoMore'", TextView.class);
    target.imgTwoMore = Utils.findRequiredViewAsType(source, R.id.img_two_more, "field 'imgTwoMore'", ImageView.class);
    target.tv_commentdata = Utils.findRequiredViewAsType(source, R.id.tv_commentdata, "field 'tv_commentdata'", TextView.class);
    target.rlRecylerview = Utils.findRequiredViewAsType(source, R.id.rl_recylerview, "field 'rlRecylerview'", RecyclerView.class);
    target.atvCommentMore = Utils.findRequiredViewAsType(source, R.id.atv_comment_more, "field 'atvCommentMore'", TextView.class);
    target.linearDown = Utils.findRequiredViewAsType(source, R.id.linear_down, "field 'linearDown'", LinearLayout.class);
    // linearRead1 here and sllReadBook below both require the ShapeLinearLayout class; by Java
    // type rules a plain LinearLayout under either id fails the check.
    target.linearRead1 = Utils.findRequiredViewAsType(source, R.id.linear_read1, "field 'linearRead1'", ShapeLinearLayout.class);
    target.tvRead1 = Utils.findRequiredViewAsType(source, R.id.tv_read1, "field 'tvRead1'", TextView.class);
    target.include_empty = Utils.findRequiredViewAsType(source, R.id.include_empty, "field 'include_empty'", LinearLayout.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.seeMore, "field 'seeMore'", TextView.class);
    target.linearJoined = Utils.findRequiredViewAsType(source, R.id.linear_joined, "field 'linearJoined'", LinearLayout.class);
    target.linearInsert = Utils.findRequiredViewAsType(source, R.id.linear_insert, "field 'linearInsert'", LinearLayout.class);
    // Ids and fields are paired across different names here: book_rebate fills tvbookrebate and
    // tv_rebate_top fills tvRebate.
    target.tvbookrebate = Utils.findRequiredViewAsType(source, R.id.book_rebate, "field 'tvbookrebate'", TextView.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate_top, "field 'tvRebate'", TextView.class);
    target.tvPcName = Utils.findRequiredViewAsType(source, R.id.tv_pc_name, "field 'tvPcName'", TextView.class);
    target.tvScName = Utils.findRequiredViewAsType(source, R.id.tv_sc_name, "field 'tvScName'", TextView.class);
    target.linearSearchView = Utils.findRequiredViewAsType(source, R.id.linear_search_view, "field 'linearSearchView'", LinearLayout.class);
    target.linearSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.linear_search_recyclerView, "field 'linearSearchRecyclerView'", RecyclerView.class);
    target.headerRightImg3 = Utils.findRequiredViewAsType(source, R.id.header_right_img3, "field 'headerRightImg3'", ImageView.class);
    // mRootHeaderRightImg3 is the FrameLayout with id header_right_img3_root_fl, looked up on its
    // own; nothing here checks that it contains the headerRightImg3 image bound just above.
    target.mRootHeaderRightImg3 = Utils.findRequiredViewAsType(source, R.id.header_right_img3_root_fl, "field 'mRootHeaderRightImg3'", FrameLayout.class);
    // The three tvPjLine75 fields come from three distinct ids, and each must be present in the
    // layout whatever its visibility.
    target.tvPjLine75_5 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_5, "field 'tvPjLine75_5'", TextView.class);
    target.tvPjLine75_6 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_6, "field 'tvPjLine75_6'", TextView.class);
    target.tvPjLine75_7 = Utils.findRequiredViewAsType(source, R.id.tv_pj_line_75_7, "field 'tvPjLine75_7'", TextView.class);
    // findRequiredView checks only that the id exists and returns a plain View with no class
    // check; linearButtomDetail, llDownloadBook, llJoinBookNew and bottomViewLine are bound this
    // way, so the lookup accepts any view type under those ids.
    target.linearButtomDetail = Utils.findRequiredView(source, R.id.linear_buttom_detail, "field 'linearButtomDetail'");
    // linear_buttom_detail and linear_buttom_detail_new are separate required ids, so the layout
    // has to contain both views at the same time.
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
    // The noDataImg and textHint pair and the comment_ views that follow use separate ids; all
    // six, from no_data_img to comment_seeMore, must exist together.
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'noDataImg'", ImageView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.texthint, "field 'textHint'", TextView.class);
    target.comment_noDataLy = Utils.findRequiredViewAsType(source, R.id.comment_noData_Ly, "field 'comment_noDataLy'", LinearLayout.class);
    target.comment_noDataImg = Utils.findRequiredViewAsType(source, R.id.comment_no_data_img, "field 'comment_noDataImg'", ImageView.class);
    target.comment_textHint = Utils.findRequiredViewAsType(source, R.id.comment_texthint, "field 'comment_textHint'", TextView.class);
    target.comment_seeMore = Utils.findRequiredViewAsType(source, R.id.comment_seeMore, "field 'comment_seeMore'", TextView.class);
  }

  /**
   * Must be called at most once per binding: a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // The field is copied to a local first so the nulling below can still reach the activity after
    // this binding is marked cleared.
    BookDetailActivity_en target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so the activity no longer references any
    // bound view; a binding added to the constructor without a matching null here leaves that view
    // reachable from the activity after unbind.
    target.stateBarBar = null;
    target.header_left_tv = null;
    target.headerRightTv = null;
    target.header_right_img1 = null;
    target.bookdetail_add = null;
    target.ivBookImage = null;
    target.header_title_tv = null;
    target.sl_bookdetail = null;
    target.refreshLayout = null;
    target.includeCommentdata = null;
    target.ivBlurImage = null;
    target.tvBookName = null;
    target.tvBookFinish = null;
    target.tvBookHits = null;
    target.brieFup = null;
    target.tvArrowDown = null;
    target.rlTags = null;
    target.tvChapterData = null;
    target.tvChapters = null;
    target.includeChapterdata = null;
    target.tvSsbsmjx = null;
    target.tvSp = null;
    target.ll_child_title = null;
    target.nameTypeTeiw = null;
    target.recyclerViewBlrx = null;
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
    target.tvPcName = null;
    target.tvScName = null;
    target.linearSearchView = null;
    target.linearSearchRecyclerView = null;
    target.headerRightImg3 = null;
    target.mRootHeaderRightImg3 = null;
    target.tvPjLine75_5 = null;
    target.tvPjLine75_6 = null;
    target.tvPjLine75_7 = null;
    target.linearButtomDetail = null;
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
    // The clears match the constructor's 70 assignments one for one and in the same order, which
    // makes a missing pair easy to spot.
    target.comment_seeMore = null;
  }
}
