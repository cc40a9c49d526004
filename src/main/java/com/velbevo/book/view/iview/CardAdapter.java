/*
 * Lets a caller read a base elevation, an item count and the CardView at a given position.
 */
package com.velbevo.book.view.iview;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
