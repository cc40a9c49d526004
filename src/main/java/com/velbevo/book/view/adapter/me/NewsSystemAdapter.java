/*
 * RecyclerView adapter that binds BookBean items into the same item_news layout as NewsAdapter. It
 * decodes each item's name and intro, loads a circular cover and sets a time string. A tap opens
 * NewsSystemShowActivity with the text10239 title and an empty third argument, and a long press
 * shows a toast. setBookBeanList replaces the list and redraws all rows.
 */
package com.velbevo.book.view.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.NewsSystemShowActivity;

import java.util.List;

/**
 * 消息通知
 */

public class NewsSystemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    List<BookBean> bookBeanList;
    Context mContext;
    /**
     * Typed with NewsAdapter's listener interface, not the one nested in this class, so
     * setmOnItemSubscriptionClickListener accepts NewsAdapter listeners.
     */
    private NewsAdapter.OnItemNewsClickListener mOnItemNewsClickListener;

    public NewsSystemAdapter(Context context) {
        mContext = context;
    }

    public void setBookBeanList(List<BookBean> bookBeanList) {
        this.bookBeanList = bookBeanList;
        notifyDataSetChanged();
    }

    // 创建ViewHolder
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_news, parent, false);
        return new BaseViewHolder(view);
    }

    // 数据的绑定
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Each bean field is Base64-encoded and decoded again on every bind.
        holder.setText(R.id.tv_user_name, Base64Utils.getFromBASE64(bookBeanList.get(position).getName()));
        holder.setText(R.id.tv_content, Base64Utils.getFromBASE64(bookBeanList.get(position).getIntro()));
        ImageView imageView = (ImageView) holder.getView(R.id.iv_bookpic);
        GlideUtil.loadCirclePic(bookBeanList.get(position).getCover(), imageView);
        String time;
        try {
            // Uses the current clock when the row binds. If this throws, tv_time keeps whatever
            // text the view already had.
            time = TimeUtils.getSpaceTime(System.currentTimeMillis());
            holder.setText(R.id.tv_time, time);
        } catch (Exception e) {
        }

        LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            // View v是控件View本身
            @Override
            public void onClick(View v) {
                // The same title and an empty string are passed for every row, whatever its
                // position or book.
                NewsSystemShowActivity.startNewsSystemShowActivity(mContext, mContext.getString(R.string.text10239), "");

            }
        });

        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.showShort("长按了按钮");
                return true;
            }
        });
    }


    // 决定元素的总数
    @Override
    public int getItemCount() {
        // A null list, before setBookBeanList is called, gives zero rows.
        return bookBeanList == null ? 0 : bookBeanList.size();
    }

    public interface OnItemNewsClickListener {
        void onItemClick(BookBean bookBean, int position);
    }

    public void setmOnItemSubscriptionClickListener(NewsAdapter.OnItemNewsClickListener onItemBookshelfClickListener) {
        this.mOnItemNewsClickListener = onItemBookshelfClickListener;
    }
}
