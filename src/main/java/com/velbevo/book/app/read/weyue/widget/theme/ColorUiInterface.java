/*
 * Lets theme code restyle a view and reach it as a View.
 */
package com.velbevo.book.app.read.weyue.widget.theme;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {
	public void setTheme(Resources.Theme theme);
	public View getView();
}
