// Part of the SwipeBackHelper replacement (stubs/): hears a swipe-back gesture.
package com.jude.swipbackhelper;

public interface SwipeListener {
    /** A finger came down in the edge area. */
    void onEdgeTouch();

    /** The page moved; percent of its width, px in pixels. */
    void onScroll(float percent, int px);

    /** The swipe went far enough: the page slides away and the activity finishes. */
    void onScrollToClose();
}
