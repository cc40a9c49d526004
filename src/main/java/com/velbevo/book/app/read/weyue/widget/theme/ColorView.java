/*
 * Plain View that captures its background attribute id at inflation and re-applies it from
 * whichever theme setTheme receives; the id stays -1 when the view is built without attributes.
 */
package com.velbevo.book.app.read.weyue.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

/**
 * 目前仅仅支持背景色
 */
public class ColorView extends View implements ColorUiInterface {
	
	private int attr_background = -1;
	
	public ColorView(Context context) {
		super(context);
	}

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
	}

	public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		// Skips the call when no background attribute was recorded, leaving the existing
		// background unchanged.
		if (attr_background != -1) {
			ViewAttributeUtil.applyBackgroundDrawable(this, theme, attr_background);
		}
	}

	@Override
	public View getView() {
		return this;
	}

}
