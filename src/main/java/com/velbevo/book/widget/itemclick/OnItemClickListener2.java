package com.velbevo.book.widget.itemclick;

import android.view.View;

/**
主要处理 Java Hook 来过滤除某个模块的 多次重复点击问题
*/
public interface OnItemClickListener2 {
   /**
    * HookDoubleItemClick2 implements this and wraps another instance to filter repeated clicks.
    */
   void onItemClick(View view, int position);
}
