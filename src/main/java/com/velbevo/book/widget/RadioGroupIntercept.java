/*
 * RadioGroup subclass with no added behaviour; both constructors forward straight to RadioGroup.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 阅读设置里锁屏时间的单选组。
 */
public class RadioGroupIntercept extends RadioGroup {

    public RadioGroupIntercept(Context context) {
        super(context);
    }

    public RadioGroupIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
