/*
 * Views keep the ids from getBackgroundAttibute and getTextApperanceAttribute, and the apply
 * methods resolve those ids against a Resources.Theme and set the result on the view of a
 * ColorUiInterface. The int returned by the first pair is the paramValue the second pair expects,
 * and -1 makes both apply methods do nothing.
 */
package com.velbevo.book.app.read.weyue.widget.theme;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Reads the theme attributes (written as ?attr/...) that a themed view declares in its layout, and
 * applies their values from a theme when setTheme is called. -1 means no theme attribute.
 */
public class ViewAttributeUtil {

    /**
     * Only attributes written with the android: prefix are matched, because getAttributeValue
     * looks them up by this namespace URI.
     */
    private static final String ANDROIDXML = "http://schemas.android.com/apk/res/android";

    public static int getBackgroundAttibute(AttributeSet attrs) {
        return getThemeAttribute(attrs, "background");
    }

    public static int getTextApperanceAttribute(AttributeSet attrs) {
        return getThemeAttribute(attrs, "textAppearance");
    }

    /**
     * A theme attribute's value reads "?" followed by the attribute's id.
     */
    private static int getThemeAttribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        String value = attrs.getAttributeValue(ANDROIDXML, name);
        if (value != null && value.startsWith("?")) {
            try {
                // Anything after "?" that is not a plain integer falls to the catch and counts as
                // no theme attribute.
                return Integer.parseInt(value.substring(1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public static void applyBackgroundDrawable(ColorUiInterface ci, Resources.Theme theme, int paramValue) {
        if (paramValue == -1) {
            return;
        }
        // A one-element array means index 0 of the TypedArray is the requested attribute; recycle
        // is called once the value has been read.
        TypedArray ta = theme.obtainStyledAttributes(new int[]{paramValue});
        Drawable drawable = ta.getDrawable(0);
        ta.recycle();
        // A null drawable means the theme does not resolve the attribute, and the current
        // background is kept.
        if (drawable != null) {
            ci.getView().setBackground(drawable);
        }
    }

    public static void applyTextAppearance(ColorUiInterface ci, Resources.Theme theme, int paramValue) {
        if (paramValue == -1) {
            return;
        }
        TypedArray ta = theme.obtainStyledAttributes(new int[]{paramValue});
        // A result of 0 means the attribute gave no resource, and views that are not TextViews are
        // also skipped below.
        int resourceId = ta.getResourceId(0, 0);
        ta.recycle();
        View view = ci.getView();
        if (resourceId != 0 && view instanceof TextView) {
            TextViewCompat.setTextAppearance((TextView) view, resourceId);
        }
    }
}
