/*
 * Button that reads the background and text-appearance attribute ids from its XML attributes when
 * inflated, and re-applies both from whatever theme setTheme receives, so a theme change can
 * restyle it in place. When built from code with only a Context, both ids stay -1.
 */
package com.velbevo.book.app.read.weyue.widget.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ColorButton extends Button implements ColorUiInterface {
	private int attr_background = -1;
	private int attr_textAppreance = -1;

	public ColorButton(Context context) {
		super(context);
	}

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
		attr_textAppreance = ViewAttributeUtil.getTextApperanceAttribute(attrs);
	}

	public ColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		attr_background = ViewAttributeUtil.getBackgroundAttibute(attrs);
		attr_textAppreance = ViewAttributeUtil.getTextApperanceAttribute(attrs);
	}

	/**
	 * Unlike the two sibling views, this passes both ids to ViewAttributeUtil without checking for
	 * -1, so what happens to an unset attribute depends on that utility.
	 */
	@Override
	public void setTheme(Resources.Theme theme) {
		ViewAttributeUtil.applyBackgroundDrawable(this, theme, attr_background);
		ViewAttributeUtil.applyTextAppearance(this, theme, attr_textAppreance);
	}

	@Override
	public View getView() {
		return this;
	}

}
