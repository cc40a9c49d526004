/*
 * Event passing a View reference in a public field that its constructor sets.
 */
package com.velbevo.book.event;

import android.view.View;

public class ShelfTopViewEvent extends BaseEvent{

    public View view;

    public ShelfTopViewEvent(View view) {
        this.view = view;
    }
}
