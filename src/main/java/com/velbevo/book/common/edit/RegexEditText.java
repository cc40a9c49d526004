/*
 * An EditText that rejects any single edit whose resulting whole text fails a regex. The
 * three-argument constructor reads app:inputRegex or app:regexType from XML and compiles the
 * pattern into an InputFilter. That filter is appended after any filters already set.
 */
package com.velbevo.book.common.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.velbevo.book.R;

import java.util.regex.Pattern;

/**
 * 按正则限制输入的输入框：输入后的整段文字不符合正则时，这次输入不生效（删到空总是允许）。
 * 正则来自 XML 的 app:inputRegex，或 app:regexType 选的常用规则；都没有时不限制。
 */
public class RegexEditText extends AppCompatEditText {

    /**
     * regexType 的取值：number 为非负整数（只能输入数字）
     */
    private static final String[] TYPE_REGEX = {"^[0-9]*$"};

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        String regex = array.getString(R.styleable.RegexEditText_inputRegex);
        int type = array.getInt(R.styleable.RegexEditText_regexType, -1);
        array.recycle();
        // An explicit inputRegex wins; regexType is used only when no regex is given and its value
        // is a valid index into TYPE_REGEX, e.g. 0 picks the digits rule. Any other value leaves
        // input unrestricted.
        if (regex == null && type >= 0 && type < TYPE_REGEX.length) {
            regex = TYPE_REGEX[type];
        }
        if (regex != null) {
            setInputRegex(regex);
        }
    }

    private void setInputRegex(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        InputFilter[] old = getFilters();
        // The existing filters are copied first, so a length limit set in XML stays in force and
        // the regex filter runs after it.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would read after the edit: the part before dstart, the
                // inserted source range, then the part after dend. For example, with dest "12" and
                // "a" typed at position 2, the result is "12a".
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // Returning null accepts the edit. An empty result is always accepted, so clearing
                // the field works even when the regex does not match "".
                if (result.isEmpty() || pattern.matcher(result).matches()) {
                    return null;
                }
                // Returning the span of dest being replaced cancels the edit, leaving the old text
                // as it was.
                return dest.subSequence(dstart, dend);
            }
        };
        setFilters(filters);
    }
}
