/*
 * Shows each string item as an image, loading it through Glide into the item's root view with full
 * disk caching. Errors thrown while starting the load are logged and do not stop binding.
 */
package com.velbevo.book.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvovex.base.view.AppAdapter;
import com.solvovex.base.view.BaseAdapter;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;

public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private final AppCompatImageView mPhotoView;

        private ViewHolder() {
            super(R.layout.item_image_preview);
            // The root view of item_image_preview is cast directly, so it must be an
            // AppCompatImageView, or creating the holder fails with ClassCastException.
            mPhotoView = (AppCompatImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            try {
                // Uses the application context, so the load is not tied to an activity's
                // lifecycle; ALL caches both the source data and the transformed result.
                Glide.with(AppUtils.getContext()).load(getItem(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mPhotoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
