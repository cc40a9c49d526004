/*
 * Strips emoji from text as it is entered into an Android text field. filter first searches the
 * whole source once with EMOJI_PATTERN and returns the input unchanged when nothing matches.
 * Otherwise it walks the range char by char, dropping any single char or two-char pair that fully
 * matches, and copies the runs between them into a new buffer.
 */
package com.velbevo.book.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiFilter implements InputFilter {
    public EmojiFilter() {
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (this.needFilter(source)) {
            SpannableStringBuilder buffer = new SpannableStringBuilder();
            int i = start;
            int prev = start;

            // Trace for a, a surrogate-pair emoji, b: the pair matches at index 1, a is copied, i
            // steps past the low surrogate, prev becomes 3, and the tail b is appended, giving ab.
            while(i < end) {
                if (this.isEmoji(String.valueOf(source.charAt(i)))) {
                    if (i != prev) {
                        buffer.append(source.subSequence(prev, i));
                    }

                    prev = i + 1;
                } else if (i + 2 <= end && this.isEmoji(source.subSequence(i, i + 2))) {
                    // two-char emoji (surrogate pair): skip both chars
                    if (i != prev) {
                        buffer.append(source.subSequence(prev, i));
                    }

                    // This extra step, plus the loop's own increment, skips both chars of the
                    // pair.
                    ++i;
                    prev = i + 1;
                }

                ++i;
            }

            // Copies the run after the last dropped emoji, or the whole range if needFilter's
            // match lay outside start..end.
            if (prev < end) {
                buffer.append(source.subSequence(prev, end));
            }

            return buffer;
        } else {
            return source;
        }
    }

    /**
     * find succeeds on a match anywhere in source, even outside start..end.
     */
    private boolean needFilter(CharSequence source) {
        Matcher emojiMatcher = EMOJI_PATTERN.matcher(source);
        return emojiMatcher.find();
    }

    /**
     * matches needs the entire sequence to form one pattern unit, so a char never counts just
     * because its neighbour is emoji.
     */
    private boolean isEmoji(CharSequence source) {
        Matcher emojiMatcher = EMOJI_PATTERN.matcher(source);
        return emojiMatcher.matches();
    }

    /**
     * Compiled once and shared; Pattern objects can be shared across threads but Matchers can't,
     * so each call makes its own.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)", 66);
}
