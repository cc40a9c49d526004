/*
 * RelativeLayout that records the background attribute id from its XML attributes and, when
 * setTheme is called, resolves that id against the given theme and applies the result as its
 * background.
 */
package com.velbevo.book.app.read.weyue.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ColorRelativeLayout extends RelativeLayout implements ColorUiInterface {

	private int attr_background = -1;

	public ColorRelativeLayout(Context context) {
		super(context);

	}

	public ColorRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
	}

	public ColorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		// -1 means no background attribute was captured, as with the Context-only constructor, so
		// the current background is left as it is.
		if (attr_background != -1) {
			ViewAttributeUtil.applyBackgroundDrawable(this, theme, attr_background);
		}
	}

	@Override
	public View getView() {
		return this;
	}

}
