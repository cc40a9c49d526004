/*
 * Builds a vertical list popup on BasePopupWindow.Builder, with one TextView row per ResourcesBean
 * made in setList. Each row's click handler closes the popup held in mPopup, which only create()
 * assigns, so create must run before any row can be clicked. Rows capture their position and bean
 * when built, and calling setList again replaces them all.
 */
package com.velbevo.book.BookReader4Android.dialog.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.base.view.BasePopupWindow;
import com.velbevo.book.bean.ResourcesBean;

import java.util.List;

/**
 * 下拉菜单：每个 ResourcesBean 一行，左边图标（backgroundResource1），文字为 name、颜色为 textColor1。
 * 点一行先关闭菜单，再回调 OnListener(位置, 这一项)。
 */
public final class ListBeanPopup {

    public interface OnListener {
        void onSelected(BasePopupWindow popupWindow, int position, ResourcesBean bean);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private final Context mContext;
        private final LinearLayout mListView;
        private OnListener mListener;
        /**
         * Null until create(); the row click handlers dereference it.
         */
        private BasePopupWindow mPopup;

        public Builder(Context context) {
            super(context);
            mContext = context;
            mListView = new LinearLayout(context);
            mListView.setOrientation(LinearLayout.VERTICAL);
            mListView.setBackgroundColor(Color.WHITE);
            setContentView(mListView);
        }

        public Builder setList(List<ResourcesBean> list) {
            // Clearing first makes repeated setList calls replace the rows rather than append to
            // them.
            mListView.removeAllViews();
            // density turns dp into pixels: at 2.0, 16dp padding is 32px and the 44dp minimum
            // height is 88px.
            float density = mContext.getResources().getDisplayMetrics().density;
            for (int i = 0; i < list.size(); i++) {
                // Copying i into a final local gives each click lambda its own index.
                final int position = i;
                final ResourcesBean bean = list.get(i);
                TextView item = new TextView(mContext);
                item.setText(bean.getName());
                item.setTextColor(bean.getTextColor1());
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setGravity(Gravity.CENTER_VERTICAL);
                // The bean's resource id becomes the left drawable, and 0 on the other sides means
                // none; a bean whose id is 0 shows no icon.
                item.setCompoundDrawablesWithIntrinsicBounds(bean.getBackgroundResource1(), 0, 0, 0);
                item.setCompoundDrawablePadding((int) (8 * density));
                item.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
                item.setMinHeight((int) (44 * density));
                item.setOnClickListener(v -> {
                    // The popup is closed before the listener runs, so the listener gets an
                    // already dismissed window.
                    mPopup.dismiss();
                    if (mListener != null) {
                        mListener.onSelected(mPopup, position, bean);
                    }
                });
                mListView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BasePopupWindow create() {
            mPopup = super.create();
            // WRAP_CONTENT makes the popup as wide as its widest row, and the MATCH_PARENT rows
            // then fill that width.
            mPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            return mPopup;
        }
    }
}
