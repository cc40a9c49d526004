/*
 * Keeps a Button's text tied to where it came from, so the text can be read again after a language
 * change. The constructors parse text and hint resource ids from the layout XML. Each setter
 * either records a string id or a string-array slot, or clears both for literal text.
 * reLoadLanguage later re-applies whichever source is recorded, and a recorded id of 0 means no
 * source.
 */
package com.velbevo.book.widget.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.solvovex.util.AppUtils;
import com.velbevo.book.common.utils.StringUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public class AppButton extends Button implements LanguageChangableView {
    /**
     * Resource ids parsed from XML or given to the setters; 0 means none, and reLoadLanguage acts
     * only on values above 0.
     */
    private int textId, hintId;
    /**
     * A string-array id and an index within it; the index is read only while arrResId is above 0.
     */
    private int arrResId, arrResIndex;

    public AppButton(Context context) {
        super(context);
        init(context, null);
    }

    public class TextSingleObserver<T extends String> implements SingleObserver<String> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(String s) {
            setText(s);
        }

        @Override
        public void onError(Throwable e) {

        }
    }

    public class TextSingleSubscribe<T extends String> implements SingleOnSubscribe<String> {

        private String data;
        private boolean flag;

        public TextSingleSubscribe(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void subscribe(SingleEmitter<String> emitter) throws Exception {
            // Emits only for non-empty data; with null or empty data the Single never signals.
            if (!TextUtils.isEmpty(data)) {
                emitter.onSuccess(data);
            }

        }

        public void setData(String data) {
            this.data = data;
        }
    }

    private TextSingleSubscribe<String> singleOnSubscribe;
    private TextSingleObserver<String> singleObserver;

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // A resource reference comes back as "@" followed by the decimal id, so dropping the
            // first character leaves the number, and the length check keeps at least one character
            // after it. Example: "@123" gives textId 123.
            String text = attrs.getAttributeValue(ANDROIDXML, "text");
            if (text != null && text.length() >= 2) {
                this.textId = StringUtils.string2int(text.substring(1,
                        text.length()));
            }
            String hint = attrs.getAttributeValue(ANDROIDXML, "hint");
            if (hint != null && hint.length() >= 2) {
                // The hint is parsed the same way; a hint id is reloaded only when no text source
                // is recorded.
                this.hintId = StringUtils.string2int(hint
                        .substring(1, hint.length()));
            }
        }

    }

    /**
     * 根据ID设置文本
     *
     * @param id 文字ID
     */
    @Override
    public void setTextById(int id) {
        // Recording the id lets reLoadLanguage read it again in a new language; arrResId is not
        // cleared, but textId is checked first.
        this.textId = id;
        setText(id);
    }

    /**
     * 根据字符串和类型设置文本
     *
     * @param content     内容
     * @param needAdvWord 未使用
     */
    public void setTextWithString(String content, boolean needAdvWord) {
        // Clearing textId and arrResId keeps reLoadLanguage from replacing this literal text with
        // an older resource.
        this.textId = 0;
        this.arrResId = 0;
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        if (!TextUtils.isEmpty(content)) {
            setText(content);
        } else {
            setText("");
        }
    }

    /**
     * 根据字符串设置文本
     *
     * @param content 内容
     */
    @Override
    public void setTextWithString(String content) {
        this.textId = 0;
        this.arrResId = 0;
        if (!TextUtils.isEmpty(content)) {
            setText(content);
        } else {
            setText("");
        }
    }

    /**
     * 根据ID设置文本
     *
     * @param ResId
     */
    public void setTextWithString(int ResId) {
        this.textId = ResId;
        setText(ResId);
    }

    /**
     * 根据字符序列设置文本
     *
     * @param AppColor
     */
    public void setTextWithString(CharSequence AppColor) {
        this.textId = 0;
        this.arrResId = 0;
        // toString drops any styling spans, and the argument must not be null.
        setText(AppColor.toString());
    }


    /**
     * 根据数组和索引设置文本
     *
     * @param id
     * @param index
     */
    @Override
    public void setTextByArrayAndIndex(int id, int index) {
        this.textId = 0;
        // The id and index are kept so reLoadLanguage can fetch the same slot; an index outside
        // the array throws here, because only reLoadLanguage catches exceptions.
        this.arrResId = id;
        this.arrResIndex = index;
        setText(getContext().getResources().getStringArray(id)[index]);
    }

    /**
     * 根据语言环境变换而重新加载语言文字
     */
    @Override
    public void reLoadLanguage() {
        try {
            // Exactly one source is re-applied, in the order text id, array slot, hint, literal
            // text, so with a text id recorded the hint is left alone. Strings come from the
            // AppUtils.getContext() resources rather than from this view's context.
            if (this.textId > 0) {
                setText(AppUtils.getContext().getResources().getString(this.textId));
            } else if (this.arrResId > 0) {
                setText(AppUtils.getContext().getResources()
                        .getStringArray(this.arrResId)[this.arrResIndex]);
            } else if (this.hintId > 0) {
                setHint(this.hintId);
            } else if (!TextUtils.isEmpty(getText().toString())) {
                // On this path both ids are already 0, so the current literal text is simply set
                // again.
                setTextWithString(getText().toString(), true);
            }

        } catch (Exception e) {
            // A missing resource or a bad array index is printed, and the shown text stays
            // unchanged.
            e.printStackTrace();
        }
    }
}
