/*
 * Fills a bookshelf grid cell with a fixed layout, showing the cover and the same status badge as
 * the folder view but no listen indicator. Ids that contain ".txt" get the bundled txt cover, and
 * all others load the image URL. The badge goes by priority: finished, then off-shelf, then a
 * chapter update when storage type is 1. When no case applies, the badge is hidden.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.book.R;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

public class GridItemAdapter extends BaseQuickAdapter<BookMarkModel, BaseViewHolder> {
    public GridItemAdapter(@Nullable List<BookMarkModel> data) {
        super(R.layout.bookshelfgrid_itemlayout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BookMarkModel item) {
        AppCompatImageView bfolderitem_image = helper.getView(R.id.bfolderitem_image);
        TextView relative0_img_book_update = helper.getView(R.id.relative0_img_book_update);
        // The cover view is disabled on every bind, and nothing in this adapter enables it again.
        bfolderitem_image.setEnabled(false);
        if (item != null) {
            String id = item.getBookId();
            // Checking for an empty id before contains means null or empty ids fall through to
            // loading from the URL instead of throwing.
            if (!TextUtils.isEmpty(id) && id.contains(".txt")) {
                GlideUtil.loadRoundTxtBg(R.mipmap.txt_book_image, bfolderitem_image);
            } else {
                GlideUtil.loadRoundImage2(item.getBookImageUrl(), bfolderitem_image);
            }
            // A finished book that is also off-shelf shows only the complete badge, because
            // finished is checked first.
            if (item.getBookFinish() == 1) {
                relative0_img_book_update.setVisibility(View.VISIBLE);
                relative0_img_book_update.setText(R.string.complete_book_choice);
                relative0_img_book_update.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);

            } else if (item.getBookOffShelf() == 1) {
                relative0_img_book_update.setVisibility(View.VISIBLE);
                relative0_img_book_update.setText(R.string.text10749);
                relative0_img_book_update.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);

            } else {
                // Both conditions are required; a refresh flag on an item whose storage type is
                // not 1 hides the badge.
                if (item.isChapterRefreshFlag() && item.getStorageType() == 1) {
                    relative0_img_book_update.setVisibility(View.VISIBLE);
                    relative0_img_book_update.setText(R.string.text319);
                    relative0_img_book_update.setBackgroundResource(R.drawable.shape_3ba7ff_0_3_3_0);
                } else {
                    // The badge is hidden explicitly so that a recycled cell does not keep the
                    // previous item's badge.
                    relative0_img_book_update.setVisibility(View.GONE);
                }

            }
        }
    }


}
