/*
 * Measures and lays out text for a reading page so single characters can be drawn and highlighted.
 * The char[] and String BreakText overloads count how many characters fit a width, and MeasureText
 * sums per-character widths plus letter spacing. The page overload walks a TxtPage: its leading
 * title lines go through getStartTitleLine, each body line goes through the line overload, which
 * stretches letter spacing when a line is nearly full and places each character through
 * getStartLine. Both helpers record four corner points per character and return the next x; the
 * baseline y steps by line or paragraph spacing, and all characters then get one running Index in
 * page order.
 */
package com.velbevo.book.util;

import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;

import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.BreakResult;
import com.velbevo.book.bean.ShowChar;
import com.velbevo.book.bean.ShowLine;

import java.util.ArrayList;
import java.util.List;

public class TextBreakUtil {
    /**
     * 根据宽度截取一段文字
     *
     * @param Contents 一段文字
     * @param Width    截取宽度
     */
    public static BreakResult BreakText(char[] Contents, float Width, float mLetterSpacing, Paint mPaint) {
        // Empty or null input gives null, not an empty result.
        if (Contents == null || Contents.length == 0)
            return null;

        BreakResult mBreakResult = new BreakResult();
        mBreakResult.showChars = new ArrayList<>();
        float charWidth;
        float InPutWidth = Width;
        float TextNowWidth = 0;

        for (int i = 0, len = Contents.length; i < len; i++) {
            charWidth = mPaint.measureText(String.valueOf(Contents[i]));
            // Width 100, spacing 2, chars 30 wide: after three chars the sum is 96, and the fourth
            // tests 96 + 2 + 30 = 128 > 100, so ChartNums is 3 and showChars holds exactly those
            // three.
            if (TextNowWidth <= InPutWidth && TextNowWidth + mLetterSpacing + charWidth > InPutWidth) {
                mBreakResult.ChartNums = i;
                mBreakResult.IsFullLine = true;
                return mBreakResult;
            }

            ShowChar mShowChars = new ShowChar();
            mShowChars.chardata = Contents[i];
            mShowChars.charWidth = charWidth;
            mBreakResult.showChars.add(mShowChars);
            TextNowWidth += charWidth + mLetterSpacing;
        }
        // Everything fits; IsFullLine keeps its default.
        mBreakResult.ChartNums = Contents.length;
        return mBreakResult;
    }

    public static BreakResult BreakText(String TimeText, float Width, float mLetterSpacing, Paint mPaint) {
        if (TextUtils.isEmpty(TimeText))
            return null;

        return BreakText(TimeText.toCharArray(), Width, mLetterSpacing, mPaint);
    }

    public static float MeasureText(String text, float mLetterSpacing, Paint mPaint) {
        if (TextUtils.isEmpty(text))
            return 0;

        float mWidth = 0;
        for (char mChar : text.toCharArray()) {
            // Spacing is added after every character, the last included: "ab" at 10 each with
            // spacing 2 measures 24.
            mWidth += mPaint.measureText(String.valueOf(mChar)) + mLetterSpacing;
        }
        return mWidth;
    }

    /**
     * 根据宽度截取一段文字 高亮使用
     *
     * @param StartY         开始的Y坐标
     * @param mWidth         边界宽度
     * @param mStartX        开始的X坐标
     * @param mPaint         画笔
     * @param SpaceWidth     最小空格宽度
     * @param mLetterSpacing 字间隙
     * @param mLineSpacing   行间隙
     */
    public static List<ShowLine> BreakText(TxtPage mCurPage, float StartY, int mWidth, int mStartX, Paint mPaint, int SpaceWidth, int mLetterSpacing, float mLineSpacing, float mParagraphSpacings, Paint mTitlePaint, float mTitleLineSpacing, float mTitleParagraphSpacings, int alignments, float titleStartY) {
        List<ShowLine> mShowLines = new ArrayList<>();
        ShowLine mLine;
        BreakResult mallBreakResult;
        String Line;
        // Title lines are the first getTitleLines() entries of getLines().
        for (int i = 0; i < mCurPage.getTitleLines(); ++i) {
            mallBreakResult = new BreakResult();
            mallBreakResult.showChars = new ArrayList<>();
            Line = mCurPage.getLines().get(i);
            // Baseline is titleStartY shifted down by the title font's descent and truncated to
            // int.
            int titleY = (int) (titleStartY + mTitlePaint.getFontMetrics().descent);
            float mTitleStartX = PageLoader.getTitleEachLineStartX(alignments, mTitlePaint, Line);
            char[] linechars = Line.toCharArray();
            boolean isFirstLine;
            boolean isLastLine;
            for (int j = 0; j < linechars.length; ++j) {
                // Only the first character of the first title line gets style 0 and only the last
                // character of the last title line gets style 2; title characters get no extra
                // letter spacing.
                if (i == 0 && j == 0) {
                    isFirstLine = true;
                } else {
                    isFirstLine = false;
                }
                if (i == mCurPage.getTitleLines()-1 && j == linechars.length-1) {
                    isLastLine = true;
                } else {
                    isLastLine = false;
                }
                String sede = String.valueOf(linechars[j]);
                float charWidth = mTitlePaint.measureText(sede);
                mTitleStartX = getStartTitleLine(mTitlePaint, mallBreakResult, mTitleStartX, titleY, 0, linechars, j, sede, charWidth, isFirstLine, isLastLine);
            }

            mLine = new ShowLine();
            mLine.CharsData = mallBreakResult.showChars;
            mShowLines.add(mLine);
            if (i == mCurPage.getTitleLines() - 1) {//标题最后一行用段间距
                titleStartY += mTitleParagraphSpacings;
            } else {
                titleStartY += mTitleLineSpacing;
            }
        }

        String wordToLeft;
        // An empty line list yields null rather than an empty list.
        if (mCurPage.getLines() != null && mCurPage.getLines().size() >= 1) {

            BreakResult mBreakResult;
            // The descent shift is applied once; each later line only adds spacing.
            StartY += mPaint.getFontMetrics().descent;
            for (int i = mCurPage.getTitleLines(); i < mCurPage.getLines().size(); ++i) {
                wordToLeft = mCurPage.getLines().get(i);
                // Lines are passed whole, since the page already holds one entry per displayed
                // line.
                mBreakResult = BreakText(wordToLeft, StartY, mWidth, mStartX, mPaint, SpaceWidth, mLetterSpacing, mLineSpacing, mParagraphSpacings);
                mLine = new ShowLine();
                mLine.CharsData = mBreakResult.showChars;
                mShowLines.add(mLine);
                // A trailing "\n" marks a paragraph end, so the next line sits a paragraph gap
                // lower.
                if (wordToLeft.endsWith("\n")) {
                    StartY += mParagraphSpacings;
                } else {
                    StartY += mLineSpacing;
                }
            }

            // Title and body characters share one counter, so 2 title chars then 3 body chars get
            // Index 0 to 4.
            int k = 0;
            for (ShowLine mShowLine : mShowLines) {
                for (ShowChar mShowChar : mShowLine.CharsData) {
                    mShowChar.Index = k++;
                }
            }
            return mShowLines;
        }
        return null;
    }

    /**
     * 根据宽度截取一段文字 高亮使用 段首缩进
     *
     * @param ShowText  文字
     * @param StartY    开始的Y坐标
     * @param mWidth    边界宽度
     * @param mStartX   开始的X坐标
     * @param mPaint    画笔
     * @param SpaceWidth 最小空格宽度
     * @param mLetterSpacing 字间隙
     * @param mLineSpacing 行间隙
     */
    public static BreakResult BreakText(String ShowText, float StartY, int mWidth, int mStartX, Paint mPaint, int SpaceWidth, int mLetterSpacing, float mLineSpacing, float mParagraphSpacings) {
        BreakResult mBreakResult = new BreakResult();
        mBreakResult.showChars = new ArrayList<>();
        float mBreakStartX = mStartX;
        // A line that is only a newline produces no characters but still advances StartY in the
        // caller.
        if ("\n".equals(ShowText)) {
            return mBreakResult;
        }

        boolean IsFullLine = false;
        int lastCharEnter_n = ShowText.length() - 1;
        String str = ShowText;
        // The newline is stripped before measuring, and IsFullLine lets the last real character
        // get style 2.
        if (!TextUtils.isEmpty(ShowText)) {//去掉行尾的 \n
            if (ShowText.endsWith("\n")) {
                str = ShowText.substring(0, lastCharEnter_n);
                IsFullLine = true;
            }
        }
        // The two leading spaces each advance x by SpaceWidth plus spacing but add no ShowChar, so
        // characters start at j = 2.
        if (str.startsWith("  ")) {
            String text = str.substring(2);
            // mWidth 300, text 240, SpaceWidth 20, 6 chars, spacing 2: leftover is 300 - 280 - 10
            // = 10, at most 20, so spacing becomes (300 - 280) / 5 = 4 and the line is stretched
            // to the edge.
            float mSpace = mWidth - (mPaint.measureText(text) + SpaceWidth * 2) - (str.length() - 1) * mLetterSpacing;
            float mCharSpacing = mLetterSpacing;
            if (mSpace <= SpaceWidth) {//字间隙不足 分摊字间隙
                mCharSpacing = (mWidth - (mPaint.measureText(text) + SpaceWidth * 2)) / (str.length() - 1);
            }
            char[] linechars = str.toCharArray();
            for (int j = 0; j < linechars.length; ++j) {
                String sede = String.valueOf(linechars[j]);
                float charWidth = mPaint.measureText(sede);
                if (j == 0 || j == 1) {
                    mBreakStartX += SpaceWidth + mCharSpacing;//段首两个空格只占位
                    continue;
                }
                mBreakStartX = getStartLine(mPaint, mBreakResult, mBreakStartX, (int) StartY, mCharSpacing, linechars, j, sede, charWidth, true, IsFullLine);
            }
        } else {
            // mWidth 300, five chars totalling 290, spacing 1, SpaceWidth 20: leftover 300 - 294 =
            // 6, so spacing becomes (300 - 290) / 4 = 2.5.
            float mSpace = mWidth - (mPaint.measureText(str) + (str.length() - 1) * mLetterSpacing);
            char[] linechars = str.toCharArray();
            float mCharSpacing = mLetterSpacing;
            if (mSpace <= SpaceWidth) {//字间隙不足 分摊字间隙
                mCharSpacing = (mWidth - mPaint.measureText(str)) / (linechars.length - 1);
            }

            for (int j = 0; j < linechars.length; ++j) {
                String sede = String.valueOf(linechars[j]);
                float charWidth = mPaint.measureText(sede);
                // Passing false means a line without the two-space indent never gets style 0.
                mBreakStartX = getStartLine(mPaint, mBreakResult, mBreakStartX, (int) StartY, mCharSpacing, linechars, j, sede, charWidth, false, IsFullLine);
            }
        }
        return mBreakResult;
    }

    /**
     * Top y is baseline minus text size minus half the descent: baseline 500, size 40, descent 10
     * gives top 455 and bottom 500; right x is start plus charWidth.
     */
    private static float getStartLine(Paint mPaint, BreakResult mBreakResult, float mStartX, int StartY, float mLetterSpacing, char[] linechars, int j, String sede, float charWidth, boolean IsStudents, boolean IsFullLine) {
        ShowChar mShowChars;
        mShowChars = new ShowChar();
        mShowChars.chardata = linechars[j];
        mShowChars.charWidth = charWidth;
        // j == 2 is the first character after the two indent spaces, so style 0 only marks a
        // paragraph's opening character.
        if (IsStudents && j == 2) {//段首缩进后的第一个字
            mShowChars.WordStyle = 0;//第一个字放在顶部
        } else if (IsFullLine && j == linechars.length - 1) {//段落结尾
            mShowChars.WordStyle = 2;//最后一个字放在底部
        } else {
            mShowChars.WordStyle = 1;
        }
        mBreakResult.showChars.add(mShowChars);
        float textSize = mPaint.getTextSize();
        float v = mPaint.getFontMetrics().descent / 2;
        mShowChars.TopLeftPosition = new Point();
        mShowChars.TopLeftPosition.x = (int) mStartX;
        mShowChars.TopLeftPosition.y = (int) (StartY - textSize - v);

        mShowChars.BottomLeftPosition = new Point();
        mShowChars.BottomLeftPosition.x = (int) mStartX;
        mShowChars.BottomLeftPosition.y = StartY;

        mShowChars.TopRightPosition = new Point();
        mShowChars.TopRightPosition.x = (int) (mStartX + charWidth);
        mShowChars.TopRightPosition.y = (int) (StartY - textSize - v);

        mShowChars.BottomRightPosition = new Point();
        mShowChars.BottomRightPosition.x = (int) (mStartX + charWidth);
        mShowChars.BottomRightPosition.y = StartY;
        // The returned x is where the next character starts: this width plus the possibly
        // stretched spacing.
        mStartX += mPaint.measureText(String.valueOf(sede)) + mLetterSpacing;
        return mStartX;
    }

    /**
     * Same corner geometry as getStartLine, but style comes only from the flags passed in, not
     * from j.
     */
    private static float getStartTitleLine(Paint mPaint, BreakResult mBreakResult, float mStartX, int StartY, float mLetterSpacing, char[] linechars, int j, String sede, float charWidth, boolean IsStudents, boolean IsFullLine) {
        ShowChar mShowChars;
        mShowChars = new ShowChar();
        mShowChars.chardata = linechars[j];
        mShowChars.charWidth = charWidth;
        if (IsStudents) {
            mShowChars.WordStyle = 0;//第一个字放在左上
        } else if (IsFullLine) {//标题最后一个字
            mShowChars.WordStyle = 2;//最后一个字放在右下
        } else {
            mShowChars.WordStyle = 1;
        }
        mBreakResult.showChars.add(mShowChars);
        float textSize = mPaint.getTextSize();
        float v = mPaint.getFontMetrics().descent / 2;
        mShowChars.TopLeftPosition = new Point();
        mShowChars.TopLeftPosition.x = (int) mStartX;
        mShowChars.TopLeftPosition.y = (int) (StartY - textSize - v);

        mShowChars.BottomLeftPosition = new Point();
        mShowChars.BottomLeftPosition.x = (int) mStartX;
        mShowChars.BottomLeftPosition.y = StartY;

        mShowChars.TopRightPosition = new Point();
        mShowChars.TopRightPosition.x = (int) (mStartX + charWidth);
        mShowChars.TopRightPosition.y = (int) (StartY - textSize - v);

        mShowChars.BottomRightPosition = new Point();
        mShowChars.BottomRightPosition.x = (int) (mStartX + charWidth);
        mShowChars.BottomRightPosition.y = StartY;
        mStartX += mPaint.measureText(String.valueOf(sede)) + mLetterSpacing;
        return mStartX;
    }

}
