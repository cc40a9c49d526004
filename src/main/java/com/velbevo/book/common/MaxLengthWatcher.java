/*
 * Caps the text of one EditText at maxLen characters. After every change it reads the field's full
 * text, cuts anything past maxLen, writes the shorter text back and puts the cursor where it was,
 * or at the end if that spot no longer exists.
 */
package com.velbevo.book.common;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthWatcher implements TextWatcher {

    private int maxLen = 0;
    private EditText editText = null;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than the callback argument, so the check always sees the
        // whole current text.
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLen);
            // setText replaces the field's Editable, so the text is read again on the next line;
            // if this watcher is attached to the same field, the call runs it again, but the text
            // is now exactly maxLen long and that nested call does nothing.
            editText.setText(newStr);
            editable = editText.getText();
            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                // Example: with maxLen 5, pasting until the text is 7 long leaves the cursor at 7,
                // which is moved to 5, the new end.
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
