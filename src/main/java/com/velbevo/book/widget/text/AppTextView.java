/*
 * Keeps a TextView's text tied to its source, which is a string id, a string-array slot or literal
 * text, so reLoadLanguage can refresh it after a language change. The constructors parse text and
 * hint resource ids from the layout XML. Each setter records or clears those ids before it shows
 * text. reLoadLanguage reads the recorded resource again from the application instance's
 * resources. A styled CharSequence is converted to HTML and parsed back before it is shown, and
 * size or colour changes leave the recorded source in place.
 */
package com.velbevo.book.widget.text;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.common.utils.StringUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public class AppTextView extends AppCompatTextView implements LanguageChangableView {
    /**
     * Resource ids from XML or from the setters; 0 means none, and reLoadLanguage acts only on
     * values above 0.
     */
    private int textId, hintId;
    /**
     * String-array id and index; the index matters only while arrResId is above 0.
     */
    private int arrResId, arrResIndex;

    public AppTextView(Context context) {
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
            // Together with the next branch, any non-null data is emitted, an empty string
            // included; only null data leaves the Single silent.
            if (!TextUtils.isEmpty(data)) {
                emitter.onSuccess(data);
            } else if ("".equals(data)) {

                emitter.onSuccess(data);

            }

        }

        public void setData(String data) {
            this.data = data;
        }
    }

    private TextSingleSubscribe<String> singleOnSubscribe;
    private TextSingleObserver<String> singleObserver;

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            String text = attrs.getAttributeValue(ANDROIDXML, "text");
            if (text != null && text.length() >= 2) {
                // A resource reference arrives as "@" plus the decimal id, so dropping the first
                // character leaves the number, and the length check keeps at least one character.
                // Example: "@123" gives textId 123.
                this.textId = StringUtils.string2int(text.substring(1,
                        text.length()));
            }
            String hint = attrs.getAttributeValue(ANDROIDXML, "hint");
            if (hint != null && hint.length() >= 2) {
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
        // The id is recorded so reLoadLanguage can read it again; arrResId is not cleared, but
        // textId wins when both are set.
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
        // Clearing textId and arrResId keeps reLoadLanguage from overwriting this literal text.
        this.textId = 0;
        this.arrResId = 0;
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if ("上一章".equals(content)) {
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
        // Null and empty content both end in an empty text.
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
     * 根据ID设置文本
     *
     * @param ResId
     */
    public void setTextWithString(int ResId) {
        // Only textId changes; an earlier arrResId stays, but reLoadLanguage checks textId first.
        this.textId = ResId;
        setText(ResId);
    }

    /**
     * 根据带Html Style的字符串控制设置
     *
     * @param AppColor
     */
    public void setTextWithString(CharSequence AppColor) {
        this.textId = 0;
        this.arrResId = 0;
        // TextUtils.isEmpty counts null as empty, so null also clears the text.
        if (TextUtils.isEmpty(AppColor)) {
            setText("");
        } else {
            // Spanned text goes through HTML and back. Markup is escaped first, so the first
            // fromHtml only decodes entities and the second one builds the styling. Example:
            // "<b>x</b>" becomes "&lt;b&gt;x&lt;/b&gt;", then the literal text "<b>x</b>", then a
            // bold x.
            if (AppColor instanceof Spanned) {
                String html = Html.toHtml((Spanned) AppColor);
                html = html.replaceAll("<", "&lt;");
                html = html.replaceAll(">", "&gt;");

                setText(StringUtils.fromHtml(StringUtils.fromHtml(html).toString().
                        replaceAll("&lt;", "<").replaceAll("&gt;", ">")));
            } else {
                setText(AppColor.toString());
            }

        }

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
        this.arrResId = id;
        // The slot is kept for reLoadLanguage; an out-of-range index throws here, because only
        // reLoadLanguage catches exceptions.
        this.arrResIndex = index;
        setText(getContext().getResources().getStringArray(id)[index]);
    }

    /**
     * 根据语言环境变换而重新加载语言文字
     */
    @Override
    public void reLoadLanguage() {
        try {
            // One resource source is re-applied, text id before array slot before hint, so the
            // hint reloads only when neither is set; strings come from the application instance's
            // resources, not from this view's context.
            if (this.textId > 0) {
                setText(SolvovexBookApplication.getInstance().getResources().getString(this.textId));
            } else if (this.arrResId > 0) {
                setText(SolvovexBookApplication.getInstance().getResources()
                        .getStringArray(this.arrResId)[this.arrResIndex]);
            } else if (this.hintId > 0) {
                setHint(this.hintId);
            }
            // Only plain literal text is re-applied here, so resource ids and spans are kept.
            if (this.textId == 0 && this.arrResId == 0 && !(getText() instanceof Spanned)
                    && !TextUtils.isEmpty(getText().toString())) {
                setTextWithString(getText().toString(), true);
            }
        } catch (Exception e) {
            // Failures such as a missing resource are printed, and the text stays as it was.
            e.printStackTrace();
        }
    }

    public void setTextWithSize(float size) {
        // Changing size or colour keeps textId, so reLoadLanguage still re-reads the
        // resource text.
        setTextSize(size);
    }

    public void setTextWithColor(int color) {
        setTextColor(color);
    }

}
