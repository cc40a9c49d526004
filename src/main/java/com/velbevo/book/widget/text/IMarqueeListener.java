/*
 * Listener interface with two no-argument callbacks, onStart and onFinish.
 */
package com.velbevo.book.widget.text;

public interface IMarqueeListener {

    void onStart();

    void onFinish();

}
