/*
 * Shows five fixed rows where each position is its own view type: row 0 is a header, rows 1 to 3
 * are like views and row 4 is a book list. getLayouId picks each row's layout, and binding goes to
 * a singleton IDataHandle returned by choiceDataHandle. Rows 0 to 3 pass their position to the
 * handler, while row 4 passes the list supplied through setBookBeanList. The context from the
 * constructor goes to every handler call.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.bean.LikeBookBean;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.choice.like.LikeType0Handle;
import com.velbevo.book.view.adapter.choice.like.LikeType1Handle;
import com.velbevo.book.view.adapter.choice.like.LikeType4Handle;

import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LikeBookBean> bookBeanList;
    private Context context;
    private String title;


    public LikeAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Inflates with the application context from AppUtils rather than the parent's context, so
        // the layout resolves theme attributes from that context.
        return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(getLayouId(viewType), parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        int viewType = viewHolder.getItemViewType();

        // Rows 0 to 3 bind by position. Row 4 gets bookBeanList, which stays null until
        // setBookBeanList is called, and the handler receives it as it is.
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
                choiceDataHandle(viewType).handlerData(holder, context, i);
                break;
            case 4:
                choiceDataHandle(viewType).handlerData(holder, context, bookBeanList);
                break;
        }

    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any running view animation on the row as it leaves the window.
        holder.itemView.clearAnimation();
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Picks the data handler for the given view type.
     *
     * @param viewType
     * @return
     */
    public IDataHandle choiceDataHandle(final int viewType) {
        // Types 1 to 3 share one handler, and any unknown type gets null; getItemViewType and a
        // count of 5 only produce types 0 to 4.
        IDataHandle dataHandle;
        switch (viewType) {
            case 0:
                dataHandle = LikeType0Handle.getInstance();
                break;

            case 1:
            case 2:
            case 3:
                dataHandle = LikeType1Handle.getInstance();
                break;

            case 4:
                dataHandle = LikeType4Handle.getInstance();
                break;
            default:
                dataHandle = null;
        }
        return dataHandle;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type gives every row its own type, so RecyclerView never
        // reuses a holder of one row for another.
        return position;
    }

    public void setBookBeanList(List<LikeBookBean> bookBeanList) {
        // The adapter keeps the given list itself and rebinds all five rows, row 4 included.
        this.bookBeanList = bookBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is always 5, whatever the size of the list.
        return 5;
    }


    public int getLayouId(final int viewType) {
        // Types 1 to 3 share the like-view layout, and any other type falls back to the 1px
        // layout.
        int layouId;
        switch (viewType) {
            case 0:
                layouId = R.layout.item_header_imgae;
                break;


            case 1:
            case 2:
            case 3:
                layouId = R.layout.item_like_view;
                break;


            case 4:
                layouId = R.layout.item_like_books;
                break;

            default:
                layouId = R.layout.item_1px_view;
        }
        return layouId;
    }

}
