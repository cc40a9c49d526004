/*
 * Image view that darkens its drawable while pressed, using a multiply color filter with a fixed
 * color resource, and removes the filter on release. setEnabledMaskable turns this on or off and
 * clears any filter already applied, so disabling it while pressed leaves the image undimmed.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;

import androidx.core.view.ViewCompat;

public class RoundImageView extends AppCompatImageView {
    private boolean isEnabledMaskable = true;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isEnabledMaskable) {
            handlerPressed(pressed);
        }

    }

    private void handlerPressed(boolean pressed) {
        if (pressed) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int color = ContextCompat.getColor(AppUtils.getContext(), R.color.color_dfdfdd);
                drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                // Redraws on the next animation frame so the tint shows at once.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                drawable.clearColorFilter();
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    public void setEnabledMaskable(boolean enabledMaskable) {
        isEnabledMaskable = enabledMaskable;
        // Clears the filter in both directions, so a switch during a press never leaves a stale
        // tint.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.clearColorFilter();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean isEnabledMaskable() {
        return isEnabledMaskable;
    }
}
