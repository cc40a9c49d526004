// Replacement for the MagicIndicator library that no registry serves: the mark (a View laid over the titles) that shows which tab the pager is on.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    /** The titles to mark; they share the indicator's coordinates. */
    void setTitleContainer(LinearLayout titleContainer);

    void onPageScrolled(int position, float positionOffset);
}
