/*
 * Event passing a LinearLayout reference in a public field that the constructor sets.
 */
package com.velbevo.book.event;

import android.widget.LinearLayout;

public class DrawCityLayoutEvent extends BaseEvent {

    public LinearLayout navView;

    public DrawCityLayoutEvent(LinearLayout navView) {
        this.navView = navView;
    }

}
