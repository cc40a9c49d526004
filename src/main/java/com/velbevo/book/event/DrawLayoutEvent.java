/*
 * Event passing a LinearLayout reference in a public field that its constructor sets.
 */
package com.velbevo.book.event;

import android.widget.LinearLayout;

//侧拉打开
public class DrawLayoutEvent extends BaseEvent {

    public LinearLayout navView;

    public DrawLayoutEvent(LinearLayout navView) {
        this.navView = navView;
    }

}
