/*
 * Contract for a source that supplies a count and a RelativeLayout for each position.
 */
package com.velbevo.book.view.adapter;

import android.widget.RelativeLayout;

public interface RelativeLayoutAdapter {
    int getCount();

    RelativeLayout getRelativeViewAt(int position);
}
