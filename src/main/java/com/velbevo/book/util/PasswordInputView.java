/*
 * A numeric password field that hides the usual text rendering and draws four rounded boxes
 * instead, with a dot in each box up to the current text length. The constructor limits input to
 * four digits and hides the cursor and background. onTextChanged notifies the listener on every
 * edit, and notifies it again with the full text once the fourth digit is entered.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 密码输入框：每位数字一个方框，已输入的位画一个圆点。输满时回调 onInputCompleted，每次改动回调 onTextChanged。
 */
public class PasswordInputView extends AppCompatEditText {

    public interface InputListener {
        void onInputCompleted(String result);

        void onTextChanged();
    }

    /**
     * Digit count, used both by the length filter and by the box loop, so the completion check and
     * the drawing always agree.
     */
    private static final int LENGTH = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private InputListener inputListener;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Text can never grow past LENGTH, so the equality check in onTextChanged fires exactly
        // when the last digit arrives.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Edits made before setInputListener is called are not reported.
        if (inputListener == null) {
            return;
        }
        inputListener.onTextChanged();
        if (text.length() == LENGTH) {
            inputListener.onInputCompleted(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 8;
        // The box side is the smaller of the height less one stroke width and one box's share of
        // the width after the gaps. For example, at density 3 with width 400 and height 100, gap
        // is 24 and side is min(97, (400 - 72) / 4 = 82) = 82.
        float size = Math.min(getHeight() - boxPaint.getStrokeWidth(), (getWidth() - gap * (LENGTH - 1)) / LENGTH);
        // Centres the row horizontally. With the numbers above, left = (400 - 4 * 82 - 72) / 2 =
        // 0.
        float left = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            box.set(left, top, left + size, top + size);
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < filled) {
                canvas.drawCircle(box.centerX(), box.centerY(), size / 8, dotPaint);
            }
            left += size + gap;
        }
    }
}
