/*
 * Binds bookshelf entries (BookMarkModel) into fixed-size grid cells and tracks their checked
 * state for multi-select. Cell width is derived from the screen width, span count and horizontal
 * gap, in the constructor and again in refreshAdapter. Each convert call applies that width to the
 * card with a 1.42 height ratio. It then fills the cover, title, status badge, rebate tag,
 * edit-mode checkbox, listen-book playback animation and a chapter-progress or recommendation
 * line, using the night-mode flag cached at construction or refresh. selectAll and cancelAll set
 * every item's checked flag and rebind, and isItemAllChecked reads the same flags back.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.solvovex.util.AppUtils;
import com.solvovex.util.ResourceUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.anim.FrameAnimation;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.img.RoundImageView;

public class BShelfGridItemAdapter extends AbsRecycleAdapter<BookMarkModel> {

    /**
     * Pixel width used for sizing; a stored "p5" preference that parses to a positive int takes
     * precedence over the measured screen width.
     */
    private int screenWidth;
    private final int spanCount;
    private final int leftRight;
    private final int topBottom;

    /**
     * Derived as (screenWidth - leftRight * (spanCount + 1)) / spanCount: spanCount cells plus
     * spanCount + 1 gaps of leftRight fill the width.
     */
    private int itemImgWidth; // 书籍普通状态item的宽高

    /**
     * Cached flag, refreshed only by the constructor and refreshAdapter, so convert keeps the old
     * colors until one of them runs again.
     */
    private boolean nightMode;

    /**
     * Repeats the constructor's width and night-mode computation, then rebinds all rows so cached
     * sizes and colors match the current screen.
     */
    public void refreshAdapter() { // 系统重置后更新
        String p5Value = SPUtils.getInstance().getString("p5", null);// P5= P7  屏幕分辨率的px
        // A missing or unparsable value gives 0, which falls through to ScreenUtils below.
        int p5 = StringUtils.string2int(p5Value, 0);
        screenWidth = p5 > 0 ? p5 : ScreenUtils.getScreenWidth();
        // Widths above 2000 px are only logged, not clamped.
        if (screenWidth > 2000) {
            LogUtils.e("书架adapter BShelfsubAdapter_new screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , topBottom = " + topBottom + " , P5 =  " + SPUtils.getInstance().getString("p5"));
        }
        // Example: width 1080, leftRight 30, spanCount 3 gives (1080 - 30 * 4) / 3 = 320 px per
        // cell.
        itemImgWidth = (screenWidth - leftRight * (spanCount + 1)) / spanCount;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }


    public BShelfGridItemAdapter(int spanCount, int leftRight, int topBottom) {
        super();
        this.spanCount = spanCount;
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        String p5Value = SPUtils.getInstance().getString("p5", null);// P5= P7  屏幕分辨率的px
        int p5 = StringUtils.string2int(p5Value, 0);
        screenWidth = p5 > 0 ? p5 : ScreenUtils.getScreenWidth();
        if (screenWidth > 2000) {
            LogUtils.e("书架adapter BShelfGridItemAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , topBottom = " + topBottom + " , P5 =  " + SPUtils.getInstance().getString("p5"));
        }
        // Same formula as refreshAdapter; the two must stay in step or cells change size after a
        // refresh.
        itemImgWidth = (screenWidth - leftRight * (spanCount + 1)) / spanCount;
        nightMode = ReadSettingManager.getInstance().isNightMode();

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_bookshelfsub;
    }

    @Override
    public void convert(VH vh, BookMarkModel bookMarkModel, int position) {
        CardView itemCv = vh.getView(R.id.book_item_cardView);
        ViewGroup.LayoutParams layoutParamsCv = itemCv.getLayoutParams();
        layoutParamsCv.width = itemImgWidth;
        // Height is 1.42 times the width, e.g. 320 px wide gives 454 px once the int cast drops
        // the .4.
        layoutParamsCv.height = (int) (itemImgWidth * 1.42);
        itemCv.setLayoutParams(layoutParamsCv);

        RoundImageView bookImg = vh.getView(R.id.bookshelf_image);
        AppCompatTextView bookRv = vh.getView(R.id.bookshelf_text);
        setTextColor_e2e2e2(bookRv);
        AppCompatTextView tv_cur_chapter = vh.getView(R.id.bookshelf_text_sc);
        TextView tv_complete_top = vh.getView(R.id.relative0_img_book_update);
        TextView tv_tag_top = vh.getView(R.id.relative0_shelf_tuijian);
        TextView tv_rebate_top = vh.getView(R.id.tv_rebate_top);
        ImageView item_linsten_icon = vh.getView(R.id.linsten_icon);
        CheckBox item_delete_bookshelf = vh.getView(R.id.selectBx);

        BookMarkModel markModel = bookMarkModel;
        // A null model leaves the recycled views as the previous binding left them.
        if (markModel != null) {
            bookImg.setVisibility(View.VISIBLE);
            // Ids containing ".txt" get the built-in cover instead of a remote image. Their chapter
            // line is hidden by the ".txt" check at the end.
            if (markModel.getBookId().contains(".txt")) {
                bookImg.setImageResource(R.mipmap.txt_book_image);
                bookRv.setText(markModel.getBookName());
                bookRv.setText("--TXT--");
            } else {
                GlideUtil.loadRoundImage(markModel.getBookImageUrl(), bookImg);
            }
            // title
            if (!TextUtils.isEmpty(markModel.getBookName()) && !"".equals(markModel.getBookName())) {
                bookRv.setVisibility(View.VISIBLE);
                bookRv.setText(markModel.getBookName());
            } else {
                bookRv.setVisibility(View.GONE);
            }
            // 是否完结
            if (markModel.getBookFinish() == 1) {
                tv_complete_top.setVisibility(View.VISIBLE);
                tv_complete_top.setText(R.string.complete_book_choice);
                tv_complete_top.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);
            } else {
                if (markModel.getBookOffShelf() == 1) {
                    tv_complete_top.setVisibility(View.VISIBLE);
                    tv_complete_top.setText(R.string.text10749);
                    tv_complete_top.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);
                } else {
                    if (markModel.isChapterRefreshFlag() && markModel.getStorageType() == 1) {
                        tv_complete_top.setVisibility(View.VISIBLE);
                        tv_complete_top.setText(R.string.text319);
                        tv_complete_top.setBackgroundResource(R.drawable.shape_3ba7ff_0_3_3_0);
                    } else {
                        tv_complete_top.setVisibility(View.GONE);
                    }
                }
            }
            // 是否打折
            ViewUtils.setRebateTag(tv_rebate_top, markModel.getBookRebate(), AppUtils.getContext());

            // mEditMode comes from AbsRecycleAdapter; any non-zero value shows the checkbox set
            // from the model's checked flag.
            if (mEditMode == 0) { //普通
                item_delete_bookshelf.setVisibility(View.GONE);
            } else {
                item_delete_bookshelf.setVisibility(View.VISIBLE);
                item_delete_bookshelf.setChecked(markModel.isChecked());
            }

            // Type 0 hides the listen icon; any other type shows it with a playback animation.
            if (markModel.getBookinfoType() == 0) {//是小说
                item_linsten_icon.setVisibility(View.GONE);
            } else { //是听书
                // A new frame animation is built on every bind; if it comes back null the icon
                // keeps its current image but is still made visible.
                FrameAnimation mframeAnim = ResourceUtils.getInstance().createFrameAnim(AppUtils.getContext(), item_linsten_icon, R.array.shelfframeres, 10, true);
                if (null != mframeAnim) {
                    String bookId = markModel.getBookId();
                    String currentBookId = SolvovexPlayerService.bookId;
                    String current = CommonUtils.gainListenBookId(bookId);
                    // Matches this book against the player service's current book using the id
                    // from gainListenBookId: while playing the animation runs, when paused it
                    // stops on bookshelf_linstenmark_0, and other books show the static
                    // bookshelf_linstenmark.
                    if (currentBookId.equals(current)) {

                        if (SolvovexPlayerService.isPlayingState()) { //true 当前播放
                            mframeAnim.start();
                        } else { //false 暂停
                            mframeAnim.stop();
                            item_linsten_icon.setImageResource(R.mipmap.bookshelf_linstenmark_0);
                        }
                    } else {
                        mframeAnim.stop();
                        item_linsten_icon.setImageResource(R.mipmap.bookshelf_linstenmark);//听书
                    }
                }
                item_linsten_icon.setVisibility(View.VISIBLE);
                // The tag block below can make tv_tag_top visible again for these items.
                tv_tag_top.setVisibility(View.GONE);
            }

            String tag = markModel.getWord();//来自service推荐的标签
            int storageType = markModel.getStorageType();//true 单章，false,整本
            int mtType = markModel.getBookType();// 0 纯小说  1漫画

            // Recommendation case: tag "a", storage type 1 and book type 0 show a category badge
            // and the text10730 line instead of progress.
            if ("a".equals(tag) && (storageType == 1) && mtType == 0) {
                String subCategoryName = markModel.getSubCategoryName();
                // The category keeps its first two characters, e.g. "Fantasy" becomes "Fa"; a
                // shorter or empty name uses text20073.
                if (!TextUtils.isEmpty(subCategoryName) && subCategoryName.length() >= 2) {
                    subCategoryName = subCategoryName.substring(0, 2);
                } else {
                    subCategoryName = AppUtils.getContext().getString(R.string.text20073);
                }
                tv_tag_top.setVisibility(View.VISIBLE);
                tv_tag_top.setText(subCategoryName);
                tv_tag_top.setBackgroundResource(R.drawable.shape_ff5151_0_3_0_0);
                // #878787 in night mode and #666666 by day, the same pairing the progress line
                // uses.
                tv_cur_chapter.setText(StringUtils.fromHtml("<font color='" + (nightMode ? "#878787" : "#666666") + "'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>"));
                tv_cur_chapter.setVisibility(View.VISIBLE);
            } else {
                int curChptID = markModel.getMCurChapterPos(); // 进度
                // Position 0 shows the text10730 line rather than a 0/N count, and the tag text is
                // cleared so a recycled view does not keep it.
                if (curChptID == 0) {
                    tv_tag_top.setVisibility(View.GONE);
                    tv_tag_top.setText("");
                    String pXIONGhTm = "";
                    pXIONGhTm = "<font color='#666666'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>";
                    tv_cur_chapter.setText(StringUtils.fromHtml(nightMode ? "<font color='#878787'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>" : pXIONGhTm));
                    tv_cur_chapter.setVisibility(View.VISIBLE);
                } else {
                    long chaPTERsIZE = markModel.getNCount(); //总进度
                    // Remaining chapters; zero or less means the position reached or passed the
                    // total.
                    int lshengyu = (int) (chaPTERsIZE - curChptID);// 剩余量
                    String pXIONGhTm = "";

                    if (curChptID == 0) {
                        pXIONGhTm = "<font color='#666666'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>";
                        pXIONGhTm = nightMode ? "<font color='#878787'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>" : pXIONGhTm;
                    } else {
                        // Position is capped at the total: position 45 of 40 gives -5 remaining
                        // and shows 40/40, while 12 of 40 gives 28 remaining and shows 12/40, each
                        // followed by text10917.
                        if (lshengyu <= 0) {
                            pXIONGhTm = "<font color='#666666'>" + chaPTERsIZE + "</font>";
                            pXIONGhTm = pXIONGhTm + "<font color='#666666'>" + "/" + chaPTERsIZE + AppUtils.getContext().getString(R.string.text10917) + "</font>";
                            // In night mode the day string is rebuilt from scratch with #878787,
                            // so both the number and the total switch color.
                            pXIONGhTm = nightMode ? "<font color='#878787'>" + chaPTERsIZE + "</font>" : pXIONGhTm;
                            pXIONGhTm = nightMode ? pXIONGhTm + "<font color='#878787'>" + "/" + chaPTERsIZE + AppUtils.getContext().getString(R.string.text10917) + "</font>" : pXIONGhTm;

                        } else {
                            pXIONGhTm = "<font color='#666666'>" + curChptID + "</font>";
                            pXIONGhTm = pXIONGhTm + "<font color='#666666'>" + "/" + chaPTERsIZE + AppUtils.getContext().getString(R.string.text10917) + "</font>";
                            pXIONGhTm = nightMode ? "<font color='#878787'>" + curChptID + "</font>" : pXIONGhTm;
                            pXIONGhTm = nightMode ? pXIONGhTm + "<font color='#878787'>" + "/" + chaPTERsIZE + AppUtils.getContext().getString(R.string.text10917) + "</font>" : pXIONGhTm;

                        }
                    }
                    tv_tag_top.setVisibility(View.GONE);
                    tv_cur_chapter.setText(StringUtils.fromHtml(pXIONGhTm));
                    if (TextUtils.isEmpty(pXIONGhTm)) {
                        tv_cur_chapter.setVisibility(View.GONE);
                    } else {
                        tv_cur_chapter.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (markModel.getBookId().contains(".txt")) {
                tv_cur_chapter.setVisibility(View.GONE);
            }
        }
    }

    /*判断书架所有item是否被选中*/
    public boolean isItemAllChecked() {
        // Null entries are skipped rather than counted as unchecked; an empty list returns false.
        int count = getItemCount();
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                BookMarkModel bean = getItem(i);
                if (bean != null) {
                    if (!bean.isChecked()) {
                        return false;
                    }
                }
            }
            return true;// 所有的都被选中
        }
        return false; // 没有项
    }

    /*全选*/
    public void selectAll() {
        // Sets every model's flag, then rebinds once so all checkboxes update together.
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            BookMarkModel bean = getItem(i);
            bean.setChecked(true);
        }
        notifyDataSetChanged();

    }

    /*全不选*/
    public void cancelAll() {
        // Same as selectAll with the flag cleared; this changes only the models' state, not which
        // items are present.
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            BookMarkModel bean = getItem(i);
            bean.setChecked(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Uses color_333333 by day and night_coloe_1 by night, following the cached nightMode flag.
     */
    public void setTextColor_e2e2e2(TextView textView) {
        NightModeResource.getInstance().setTextColor(nightMode,
                R.color.color_333333,
                R.color.night_coloe_1,
                textView);
    }

}
