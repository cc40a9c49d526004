/*
 * Input row built in code: an optional leading icon, a single-line EditText without a background
 * that fills the width, a clear icon and an optional eye icon. A text watcher keeps the clear icon
 * in step with the text. The eye icon flips the showPassword flag and reapplies the transformation
 * method through applyPasswordState. Callers use getEditText to set listeners or change the
 * enabled state, and getEditTextString to read the input.
 */
package com.velbevo.book.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velbevo.book.R;

/**
 * 带左侧图标、清除按钮和（可选）显示密码按钮的输入框。
 * 有文字且可编辑时显示清除按钮，点了清空；setIsShowEye(true) 后输入框按密码显示，
 * 点眼睛在明文和密码之间切换，并把切换后是否明文回调给 OnEyeClickListener。
 */
public class SolvovexClearEditText extends LinearLayout {

    private final ImageView ivLeft;
    private final EditText editText;
    private final ImageView ivClear;
    private final ImageView ivEye;
    private boolean showPassword;
    private OnEyeClickListener onEyeClickListener;

    public SolvovexClearEditText(Context context) {
        this(context, null);
    }

    public SolvovexClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // All three icons share a 32 dp square, for example 96 px at density 3.
        int iconSize = (int) (32 * getResources().getDisplayMetrics().density);
        ivLeft = new ImageView(context);
        ivLeft.setVisibility(View.GONE);
        addView(ivLeft, new LayoutParams(iconSize, iconSize));
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine();
        // Width 0 with weight 1 gives the field all the space left after the visible icons; icons
        // that are GONE take no space.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivClear = new ImageView(context);
        ivClear.setImageResource(R.mipmap.icon_close);
        ivClear.setVisibility(View.GONE);
        addView(ivClear, new LayoutParams(iconSize, iconSize));
        ivEye = new ImageView(context);
        ivEye.setVisibility(View.GONE);
        addView(ivEye, new LayoutParams(iconSize, iconSize));

        // Setting empty text fires afterTextChanged, and updateClear then hides the clear icon.
        ivClear.setOnClickListener(v -> editText.setText(""));
        ivEye.setOnClickListener(v -> {
            // true means the text is shown in plain form. The listener receives the state after
            // the flip.
            showPassword = !showPassword;
            applyPasswordState();
            if (onEyeClickListener != null) {
                onEyeClickListener.onClick(showPassword);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including text set from code, so the clear icon also
                // follows setText.
                updateClear();
            }
        });
    }

    public interface OnEyeClickListener {
        void onClick(boolean isShow);
    }

    public void setOnEyeClickListener(OnEyeClickListener onEyeClickListener) {
        this.onEyeClickListener = onEyeClickListener;
    }

    public void setIvLeftFirstImageResource(int resId) {
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(View.VISIBLE);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setEditTextInputType(int type) {
        editText.setInputType(type);
    }

    public void setIsShowEye(boolean isShowEye) {
        ivEye.setVisibility(isShowEye ? View.VISIBLE : View.GONE);
        if (isShowEye) {
            // The password input type makes the field treat its text as a password. showPassword
            // is reset, so enabling the eye starts in the hidden state with the closed-eye icon.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPassword = false;
            applyPasswordState();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditTextString() {
        return editText.getText().toString();
    }

    private void applyPasswordState() {
        editText.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The cursor goes after the last character; for a six-character password it sits at index
        // 6.
        editText.setSelection(editText.getText().length());
        ivEye.setImageResource(showPassword ? R.mipmap.login_new_eye_open : R.mipmap.login_new_eye_close);
    }

    private void updateClear() {
        // The check runs only from the text watcher, so a change in enabled state shows up at the
        // next text change.
        ivClear.setVisibility(editText.isEnabled() && !TextUtils.isEmpty(editText.getText()) ? View.VISIBLE : View.GONE);
    }
}
