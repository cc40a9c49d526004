/*
 * Fills one book in a bookshelf folder with its cover, a listening indicator and a corner status
 * badge. For items whose info type is not 0, the adapter compares the item's listen id with
 * SolvovexPlayerService's static current book id and its playing state to run or stop a frame
 * animation. The badge shows finished first, then off-shelf, then a chapter update when storage
 * type is 1, and is hidden otherwise. A null item leaves the recycled views as they were.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.ResourceUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.anim.FrameAnimation;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

/**
 * Adapter for the books inside a bookshelf folder.
 */
public class FolderItemAdapter extends BaseQuickAdapter<BookMarkModel, BaseViewHolder> {
    /**
     * The data list comes first and the layout id second, the reverse of the base constructor's
     * order.
     */
    public FolderItemAdapter(List<BookMarkModel> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BookMarkModel item) {
        AppCompatImageView bfolderitem_image = helper.getView(R.id.bfolderitem_image);
        TextView relative0_img_book_update = helper.getView(R.id.relative0_img_book_update);
        ImageView linsten_icon = helper.getView(R.id.linsten_icon);
        if (item != null) {
            // Book ids that contain ".txt" get the bundled txt cover image instead of an image
            // loaded from the URL.
            if (item.getBookId().contains(".txt")) {
                GlideUtil.loadRoundTxtBg(R.mipmap.txt_book_image, bfolderitem_image);
            } else {
                GlideUtil.loadRoundImage2(item.getBookImageUrl(), bfolderitem_image);
            }
            // Info type 0 hides the listen icon; any other value shows it.
            if (item.getBookinfoType() == 0) {
                linsten_icon.setVisibility(View.GONE);
            } else {
                // A frame animation is created on every bind from the shelfframeres array; if
                // creation returns null, the icon is still shown but its image is left unchanged.
                FrameAnimation frameAnim = ResourceUtils.getInstance().createFrameAnim(AppUtils.getContext(), linsten_icon, R.array.shelfframeres, 10, true);
                if (frameAnim != null) {
                    // The item id goes through gainListenBookId before it is compared, and only
                    // the book that matches the player's current id animates, and only while
                    // playing. When that book is paused it shows the _0 frame, and every other
                    // book shows the static mark.
                    if (SolvovexPlayerService.bookId.equals(CommonUtils.gainListenBookId(item.getBookId()))) {
                        if (SolvovexPlayerService.isPlayingState()) {
                            frameAnim.start();
                        } else {
                            frameAnim.stop();
                            linsten_icon.setImageResource(R.mipmap.bookshelf_linstenmark_0);
                        }
                    } else {
                        frameAnim.stop();
                        linsten_icon.setImageResource(R.mipmap.bookshelf_linstenmark);
                    }
                }
                linsten_icon.setVisibility(View.VISIBLE);
            }
            // Finished wins over off-shelf: a book flagged both ways shows only the complete
            // badge.
            if (item.getBookFinish() == 1) {
                relative0_img_book_update.setVisibility(View.VISIBLE);
                relative0_img_book_update.setText(R.string.complete_book_choice);
                relative0_img_book_update.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);
            } else if (item.getBookOffShelf() == 1) {
                relative0_img_book_update.setVisibility(View.VISIBLE);
                relative0_img_book_update.setText(R.string.text10749);
                relative0_img_book_update.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);
            } else {
                // The update badge needs both the chapter-refresh flag and a storage type of 1; if
                // either is missing, the badge is hidden.
                if (item.isChapterRefreshFlag() && item.getStorageType() == 1) {
                    relative0_img_book_update.setVisibility(View.VISIBLE);
                    relative0_img_book_update.setText(R.string.text319);
                    relative0_img_book_update.setBackgroundResource(R.drawable.shape_3ba7ff_0_3_3_0);
                } else {
                    relative0_img_book_update.setVisibility(View.GONE);
                }

            }
        }
    }

}
