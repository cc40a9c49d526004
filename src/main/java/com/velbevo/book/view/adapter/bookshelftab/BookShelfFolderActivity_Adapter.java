/*
 * Binds each BookMarkModel in a bookshelf folder to its item view, either as a grid cell sized
 * from the screen width or as a list row. convert fills one item's cover, title, status tag,
 * rebate tag, selection checkbox, listen-icon animation, progress line and top marker, and picks
 * day or night colours from nightMode. setNightMode and setEditMode change state that convert
 * reads. setNightMode rebinds every row right away, but setEditMode only affects rows bound later
 * unless the caller refreshes the list. The grid width comes from a stored preference when it
 * holds a positive number, otherwise from the live screen width.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.ResourceUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.anim.FrameAnimation;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

public class BookShelfFolderActivity_Adapter extends BaseQuickAdapter<BookMarkModel, BaseViewHolder> {

    private final Context mContext;
    /**
     * 0 hides every item's checkbox; any other value shows it with the item's checked state.
     */
    int mEditMode;
    /**
     * Number of grid columns; it is the divisor for cell width, so it must be nonzero when isGrid
     * is true.
     */
    private final int spanCount;
    /**
     * Horizontal gap in pixels, used both as the outer margin and as the gap between cells in the
     * width formula.
     */
    private final int leftRight;
    private final int topBottom;
    /**
     * True sizes cells for a grid and hides the listen author name; false keeps list rows and
     * colours their divider line.
     */
    private final boolean isGrid;
    /**
     * Read once at construction, so later rotation or resizing is not reflected in cell widths.
     */
    private int screenWidth;
    private boolean nightMode;

    public BookShelfFolderActivity_Adapter(int res, @Nullable List<BookMarkModel> data, Context context,
                                           int spanCount, int leftRight, int topBottom, boolean nightMode, boolean isGrid) {
        super(res, data);
        this.mContext = context;
        this.spanCount = spanCount;
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.nightMode = nightMode;
        this.isGrid = isGrid;
        // The stored "p5" string is parsed with 0 as fallback, so a missing, non-numeric or
        // non-positive value falls back to the real screen width.
        int widthPixels = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
        screenWidth = widthPixels <= 0 ? ScreenUtils.getScreenWidth() : widthPixels;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookMarkModel item) {
        CardView mCardview = helper.getView(R.id.book_item_cardView);
        AppCompatTextView bookNameTextView = helper.getView(R.id.bookshelf_text); // 书名
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, bookNameTextView);
        if (isGrid) {
            // Width uses two outer margins plus spanCount+1 inner gaps. For example, screenWidth
            // 1080, leftRight 20 and spanCount 3 give 40+80=120, so itemWidth is (1080-120)/3=320,
            // height 454 and title width 310.
            int dividerSumLR = leftRight * 2 + leftRight * (spanCount + 1);
            int itemWidth = (screenWidth - dividerSumLR) / spanCount;
            ViewGroup.LayoutParams params = mCardview.getLayoutParams();
            params.width = itemWidth;
            // Cover height is 1.42 times the width; the cast truncates, so 320 becomes 454 rather
            // than 454.4.
            params.height = (int) (itemWidth * 1.42);
            mCardview.setLayoutParams(params);
            bookNameTextView.getLayoutParams().width = itemWidth - leftRight / 2;
        } else {
            // Only list rows have this divider line, so it is looked up only outside grid mode.
            TextView tvNightLine = helper.getView(R.id.tv_night_line);
            NightModeResource.getInstance().setBackgroundColor(nightMode,
                    R.color.color_f0f0f0, R.color.color_2d2d2d, tvNightLine);
        }
        AppCompatTextView nListenNameTextView = helper.getView(R.id.bookshelf_tv_name); // 有声书作者名称
        RoundImageView mImageView = helper.getView(R.id.bookshelf_image); // 封面图
        AppCompatTextView bookDescTextView = helper.getView(R.id.bookshelf_text_sc); // 章节备注
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.color_767676, bookDescTextView);
        CheckBox selectCheckBox = helper.getView(R.id.selectBx);
        TextView bookUpdateTextView = helper.getView(R.id.relative0_img_book_update); // 标签1
        TextView bookRecommendTextView = helper.getView(R.id.relative0_shelf_tuijian); // 标签2
        TextView bookRebateTextView = helper.getView(R.id.tv_rebate_top); // 书折扣
        ImageView nBookLogoImageView = helper.getView(R.id.linsten_icon); // 有声听书图标
        ImageView topImageView = helper.getView(R.id.relative0_img_book_top);
        // A null item leaves the recycled views showing whatever they held before.
        if (item != null) {
            mImageView.setVisibility(View.VISIBLE);
            BookMarkModel bookMarkModel = item;
            if (bookMarkModel != null) {
                // storageType 1 loads the remote cover URL. Any other type gets the local text
                // placeholder cover and the fixed label with the description hidden, and a
                // non-empty book name below replaces that label again.
                if (bookMarkModel.getStorageType() != 1) {
                    GlideUtil.loadRoundTxtBg(R.mipmap.txt_book_image, mImageView);
                    bookNameTextView.setText(bookMarkModel.getBookName());
                    String word = "--TXT--";
                    bookNameTextView.setText(word);
                    bookDescTextView.setVisibility(View.GONE);
                } else {
                    GlideUtil.loadRoundImage(bookMarkModel.getBookImageUrl(), mImageView);
                }
                // An empty name hides both title and description. A non-empty name is shown, and
                // in list mode the Base64-decoded author name is shown too when it is non-empty.
                if (TextUtils.isEmpty(bookMarkModel.getBookName()) || "".equals(bookMarkModel.getBookName())) {
                    bookNameTextView.setVisibility(View.GONE);
                    bookDescTextView.setVisibility(View.GONE);
                } else {
                    bookNameTextView.setVisibility(View.VISIBLE);
                    bookNameTextView.setText(bookMarkModel.getBookName());
                    String nNamestr = Base64Utils.getFromBASE64(bookMarkModel.getNn_name());
                    if (!TextUtils.isEmpty(nNamestr) && !isGrid) {
                        nListenNameTextView.setText(nNamestr);
                        ViewUtils.visible(nListenNameTextView);
                    } else {
                        ViewUtils.gone(nListenNameTextView);
                    }
                }
                final int storageType = bookMarkModel.getStorageType();
                // Only one status tag shows, by priority: finished beats off-shelf, which beats
                // the chapter-update tag, and that last tag needs storageType 1. With none of
                // these the tag is hidden.
                if (bookMarkModel.getBookFinish() == 1) {
                    bookUpdateTextView.setVisibility(View.VISIBLE);
                    bookUpdateTextView.setText(R.string.complete_book_choice);
                    bookUpdateTextView.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);
                } else if (bookMarkModel.getBookOffShelf() == 1) {
                    bookUpdateTextView.setVisibility(View.VISIBLE);
                    bookUpdateTextView.setText(R.string.text10749);
                    bookUpdateTextView.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);
                } else if (bookMarkModel.isChapterRefreshFlag() && storageType == 1) {
                    bookUpdateTextView.setVisibility(View.VISIBLE);
                    bookUpdateTextView.setText(R.string.text319);
                    bookUpdateTextView.setBackgroundResource(R.drawable.shape_3ba7ff_0_3_3_0);
                } else {
                    bookUpdateTextView.setVisibility(View.GONE);
                }
                // The rebate tag depends only on whether a username is stored, not on the item.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    bookRebateTextView.setVisibility(View.GONE);
                } else {
                    ViewUtils.setRebateTag(bookRebateTextView, bookMarkModel.getBookRebate(),
                            AppUtils.getContext(), AppUtils.getContext().getString(R.string.readrebate_002_1));
                }

                if (this.mEditMode == 0) {
                    selectCheckBox.setVisibility(View.GONE);
                } else {
                    selectCheckBox.setVisibility(View.VISIBLE);
                    selectCheckBox.setChecked(bookMarkModel.isChecked());
                }
                // bookinfoType 0 hides the listen icon. Otherwise the icon is shown and the
                // recommendation tag hidden, although the category branch below may show that tag
                // again.
                if (bookMarkModel.getBookinfoType() == 0) {
                    nBookLogoImageView.setVisibility(View.GONE);
                } else {
                    FrameAnimation frame = ResourceUtils.getInstance().createFrameAnim(AppUtils.getContext(), nBookLogoImageView,
                            R.array.shelfframeres, 10, true);
                    if (frame != null) {
                        String playingBookId = CommonUtils.gainListenBookId(bookMarkModel.getBookId());
                        // Playing the same book anchors the icon bottom-left and runs the frame
                        // animation. Pausing it keeps that anchor with a static frame, and any
                        // other book centres a different static image.
                        // SolvovexPlayerService.bookId must be non-null here.
                        if (SolvovexPlayerService.bookId.equals(playingBookId)) {
                            if (SolvovexPlayerService.isPlayingState()) {
                                FrameLayout.LayoutParams paramsQ = (FrameLayout.LayoutParams) nBookLogoImageView.getLayoutParams();
                                paramsQ.gravity = Gravity.BOTTOM | Gravity.LEFT;
                                nBookLogoImageView.setLayoutParams(paramsQ);
                                frame.start();
                            } else {
                                FrameLayout.LayoutParams paramsQ = (FrameLayout.LayoutParams) nBookLogoImageView.getLayoutParams();
                                paramsQ.gravity = Gravity.BOTTOM | Gravity.LEFT;
                                nBookLogoImageView.setLayoutParams(paramsQ);
                                frame.stop();
                                nBookLogoImageView.setImageResource(R.mipmap.bookshelf_linstenmark_0);
                            }
                        } else {
                            FrameLayout.LayoutParams paramsQ = (FrameLayout.LayoutParams) nBookLogoImageView.getLayoutParams();
                            paramsQ.gravity = Gravity.CENTER;
                            nBookLogoImageView.setLayoutParams(paramsQ);
                            frame.stop();
                            nBookLogoImageView.setImageResource(R.mipmap.bookshelf_linstenmark_new);
                        }
                    }
                    nBookLogoImageView.setVisibility(View.VISIBLE);
                    bookRecommendTextView.setVisibility(View.GONE);
                }
                int bookType = bookMarkModel.getBookType();
                // For word "a", storageType 1 and bookType 0, the tag holds the first two
                // characters of the sub-category ("Fiction" becomes "Fi"). A fallback string is
                // used when the sub-category is empty or one character long.
                if ("a".equals(bookMarkModel.getWord()) && storageType == 1 && bookType == 0) {
                    String nnCatName = bookMarkModel.getSubCategoryName();
                    if (StringUtils.isEmpty(nnCatName) || nnCatName.length() < 2) {
                        nnCatName = AppUtils.getContext().getString(R.string.text20073);
                    } else {
                        nnCatName = nnCatName.substring(0, 2);
                    }
                    bookRecommendTextView.setVisibility(View.VISIBLE);
                    bookRecommendTextView.setText(nnCatName);
                    bookRecommendTextView.setBackgroundResource(R.drawable.shape_ff5151_0_3_0_0);
                    // Grey #666666 is the day colour and #878787 the night colour, a pairing
                    // repeated in each progress string below.
                    String str = "<font color='#666666'>" + mContext.getString(R.string.text10730) + "</font>";
                    if (nightMode) {
                        str = "<font color='#878787'>" + mContext.getString(R.string.text10730) + "</font>";
                    }
                    bookDescTextView.setText(StringUtils.fromHtml(str));
                    bookDescTextView.setVisibility(View.VISIBLE);
                } else {
                    // A chapter position of 0 shows the same description as the category branch.
                    // Otherwise the text reads position over total plus a suffix string.
                    int readPos = bookMarkModel.getMCurChapterPos();
                    if (readPos == 0) {
                        bookRecommendTextView.setVisibility(View.GONE);
                        bookRecommendTextView.setText("");
                        String str = "<font color='#666666'>" + mContext.getString(R.string.text10730) + "</font>";
                        if (nightMode) {
                            str = "<font color='#878787'>" + mContext.getString(R.string.text10730) + "</font>";
                        }
                        bookDescTextView.setText(StringUtils.fromHtml(str));
                        bookDescTextView.setVisibility(View.VISIBLE);
                    } else {
                        // readPos 12 with nCount 50 gives sumRead 38 and shows "12/50". readPos 60
                        // with nCount 50 gives -10, so the count is capped and shows "50/50".
                        long allPos = bookMarkModel.getNCount();
                        int sumRead = (int) (allPos - readPos);
                        String leftText;
                        if (readPos == 0) {
                            leftText = "<font color='#666666'>" + mContext.getString(R.string.text10730) + "</font>";
                            if (nightMode) {
                                leftText = "<font color='#878787'>" + mContext.getString(R.string.text10730) + "</font>";
                            }
                        } else if (sumRead <= 0) {
                            leftText = "<font color='#666666'>" + allPos + "</font>" + "<font color='#666666'>/" + allPos + AppUtils.getContext().getString(R.string.text10917) + "</font>";
                            if (nightMode) {
                                leftText = "<font color='#878787'>" + allPos + "</font>" + "<font color='#878787'>/" + allPos + AppUtils.getContext().getString(R.string.text10917) + "</font>";
                            }
                        } else {
                            leftText = "<font color='#666666'>" + readPos + "</font>" + "<font color='#666666'>/" + allPos + AppUtils.getContext().getString(R.string.text10917) + "</font>";
                            if (nightMode) {
                                leftText = "<font color='#878787'>" + readPos + "</font>" + "<font color='#878787'>/" + allPos + AppUtils.getContext().getString(R.string.text10917) + "</font>";
                            }
                        }
                        bookRecommendTextView.setVisibility(View.GONE);
                        bookDescTextView.setText(StringUtils.fromHtml(leftText));
                        if (TextUtils.isEmpty(leftText)) {
                            bookDescTextView.setVisibility(View.GONE);
                        } else {
                            bookDescTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Only values above 1 show the top marker; 0 and 1 both hide it.
                int top = bookMarkModel.getIsTop();
                if (top > 1) {
                    topImageView.setVisibility(View.VISIBLE);
                } else {
                    topImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebinding the whole list is needed because the colours are applied only inside convert.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    /**
     * No refresh happens here, so visible rows keep the old checkbox state until the caller
     * notifies the adapter.
     */
    public void setEditMode(int edit_mode) {
        mEditMode = edit_mode;
    }
}
