/*
 * Builds a comment input row from a layout, made of an edit field, a live character counter, a tip
 * view and a send image. init runs from every constructor and binds these views. It forwards the
 * trimmed text to the registered OnSendClickListener when send is clicked, and updates the counter
 * and tip after each edit. clearEditText resets all three.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.base.widget.HookDoubleClick;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.ViewUtils;

public class SendCommentView extends LinearLayout {
    private EditText set_comment_text;
    private TextView stv_tip, tv_num;
    private OnSendClickListener mOnSendClickListener;
    /**
     * Gives callers direct access to the inner edit field that init binds.
     */
    public EditText getSet_comment_text() {
        return set_comment_text;
    }
    public SendCommentView(Context context) {
        super(context);
        init(context);
    }

    public SendCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Clearing the field also fires the text watcher, which sets the count to 0 and hides the tip
     * by itself. The explicit calls make the reset not depend on that. Any exception is only
     * printed.
     */
    public void clearEditText() {
        try {
            tv_num.setText("0");
            set_comment_text.setText("");
            ViewUtils.gone(stv_tip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setEditRequestFocus() {
        if (set_comment_text != null) {
            set_comment_text.requestFocus();
        }
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.mOnSendClickListener = onSendClickListener;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_send_comment_view, this);
        stv_tip = findViewById(R.id.stv_tip);
        set_comment_text = findViewById(R.id.set_comment_text);
        tv_num = findViewById(R.id.tv_num);
        ImageView img_comment_send = findViewById(R.id.img_comment_send);
        img_comment_send.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before it is sent, so input of only whitespace arrives as an
                // empty string. With no listener set, the click does nothing.
                String content = set_comment_text.getText().toString().trim();
                if (mOnSendClickListener != null) {
                    mOnSendClickListener.onSendClick(content);
                }
            }
        }));
        set_comment_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses the untrimmed length. At 300 characters or more the tip is shown,
                // so 299 hides it and 300 shows it.
                int num = s.length();
                tv_num.setText(num + "");
                if (num >= 300) {
                    ViewUtils.visible(stv_tip);
                } else {
                    ViewUtils.gone(stv_tip);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public interface OnSendClickListener {

        void onSendClick(String comment);
    }
}
