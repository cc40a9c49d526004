/*
 * Paints the paywall page shown in place of a paid chapter in the reader. It draws the chapter
 * title, a notice line, two pill-shaped switches with descriptions, a per-thousand-characters
 * price line, and two buttons. Callers configure the shared singleton through chained setters, and
 * the framework then calls draw(). draw() reads the canvas size, night mode and a stored
 * orientation flag, then hands a shared Paint to the portrait or landscape layout. Each layout
 * stores the switch and button rectangles in fields, which callers read through the getters to map
 * touches; clearBitmap() resets them. Every fixed string passes through getStringT2S, which
 * follows the stored language setting.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.SPUtils;
import com.taobe.tec.jcc.JChineseConvertor;

import java.io.IOException;

/**
 *
 * 阅读器 - VIP章节订阅页面
 */
public class ReadSubPageView extends View {
    // 页面 宽、高
    private int mVisibleWidth = 0;
    private int mVisibleHeight = 0;

    /**
     * Shared view returned by getInstance(); volatile so the double-checked creation publishes a
     * fully built object to other threads.
     */
    private static volatile ReadSubPageView instance;

    private String chapterName;
    /**
     * Prices arrive as display strings; only the single price is drawn, appended before the unit
     * text on the price line.
     */
    private String sub_original_price, sub_now_price, sub_single_price;

    /**
     * Base spacing unit in pixels: vertical gaps are multiples of it (5, 8 or 10), and each button
     * is space*40 wide and space*8 tall, i.e. 600 by 120.
     */
    private int space = 15; // 行间距- 先定死15
    private int proportion = 0; // 行间距
    private int titleInterval = 0; // 章节名 与 进度信息 间隔距离
    private int textInterval = 0; // 正文 段落间隔
    /**
     * Used for body text, the filled one-key button, the outline of the batch button and the
     * switch tracks, so it should contrast with the page background.
     */
    private int textColor = 0; // 正文颜色
    private Typeface typeface;

    // 画布 宽、高
    private int canvasW = 0, canvasH = 0;
    /**
     * Refreshed from ReadSettingManager on each draw(); picks the knob and button-label color so
     * they contrast with the filled textColor shapes.
     */
    private boolean isNightMode;
    // 自动订阅 状态
    private boolean autoSubStatus;


    // 自动订阅 开关
    private RectF rectF_autoSubSwitch;

    // 一键订阅、批量订阅 按钮
    private RectF rectF_oneKeySub, rectF_batchSub;

    // 懒人订阅 开关
    private RectF rectF_lazySubSwitch;

    /**
     * Only ever set to true; no shown code sets it back to false.
     */
    private boolean isScroll = false;// 是否滚屏


    /**
     * Public constructor; getInstance() is the path that makes the chained setters return this
     * same object.
     */
    public ReadSubPageView(Context context) {
        super(context);
    }

    /**
     * Lazily builds the singleton with double-checked locking, so at most one instance is made
     * even when several threads call this at once.
     */
    public static ReadSubPageView getInstance() {
        if (instance == null) {
            synchronized (ReadSubPageView.class) {
                if (instance == null) {
                    // Built on the application context from AppUtils, so the view does not hold on
                    // to an Activity.
                    instance = new ReadSubPageView(AppUtils.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * A null typeface or Typeface.DEFAULT means "none chosen": headings then fall back to
     * DEFAULT_BOLD and body text to DEFAULT.
     */
    public ReadSubPageView setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return instance;
    }

    /**
     * Like every setter here, returns the static instance rather than this, which is the same
     * object only when this view came from getInstance().
     */
    public ReadSubPageView setSub_original_price(String sub_original_price) {
        this.sub_original_price = sub_original_price;
        return instance;
    }

    public ReadSubPageView setSub_now_price(String sub_now_price) {
        this.sub_now_price = sub_now_price;
        return instance;
    }

    public ReadSubPageView setSub_single_price(String sub_single_price) {
        this.sub_single_price = sub_single_price;
        return instance;
    }

    public ReadSubPageView setChapterName(String chapterName) {
        this.chapterName = chapterName;
        return instance;
    }

    public ReadSubPageView setVisibleWidth(int mVisibleWidth) {
        this.mVisibleWidth = mVisibleWidth;
        return instance;
    }

    public ReadSubPageView setVisibleHeight(int mVisibleHeight) {
        this.mVisibleHeight = mVisibleHeight;
        return instance;
    }

    /**
     * Chooses the on or off look of the auto-subscribe switch; unlike the lazy switch, whose state
     * is read from SPUtils during draw, this value must be pushed in before each redraw.
     */
    public ReadSubPageView setAutoSubStatus(boolean autoSubStatus) {
        this.autoSubStatus = autoSubStatus;
        return instance;
    }

    public ReadSubPageView setTextField(int titleInterval, int textInterval) {
        this.titleInterval = titleInterval;
        this.textInterval = textInterval;
        return instance;
    }

    /**
     * Stored as a packed ARGB int; setAlpha calls in the layouts override only its alpha byte.
     */
    public ReadSubPageView setTextColor(int color) {
        this.textColor = color;
        return instance;
    }

    /**
     * Page mode 4 turns the flag on; any other value leaves it unchanged.
     */
    public ReadSubPageView setPageModeIsScroll(int pageMode) {
        // 4 为滚屏模式
        if (pageMode == 4) {
            isScroll = true;
        }
        return instance;
    }

    @Override
    public void draw(Canvas canvas) {
        // The View's own drawing runs first, so everything below is painted over it.
        super.draw(canvas);
        try {
            // canvasW and canvasH are stored in fields because the layouts and setTextLeft read
            // them; calling those helpers before any draw() would see zeros.
            canvasW = canvas.getWidth();
            canvasH = canvas.getHeight();


            // One Paint is shared by the whole layout and changed step by step (size, typeface,
            // alpha, align, color), so each later step depends on the settings left by the earlier
            // ones.
            Paint paint = new Paint();
            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);


            // Orientation comes from a stored preference, not from the canvas shape.
            int screenStyle = getScreenStyle();
            proportion = screenStyle == 1 ? proportion : proportion + 3; // 横屏时增大文字间距

            isNightMode = ReadSettingManager.getInstance().isNightMode();
            // The layouts catch Resources.NotFoundException themselves; the catch below covers the
            // dimension and color lookups made outside them.
            if (screenStyle == 1) {
                // 绘制竖屏View
                drawVerticalView(canvas, paint);
            } else {
                // 绘制横屏view
                drawHorizontalView(canvas, paint);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // 绘制竖屏
    private void drawVerticalView(Canvas canvas, Paint paint) {
        try {
            proportion = 10; // 增大文字间距

            // The portrait layout works in fifths of the width: labels are centered at x =
            // lineLeft and switches at x = lineLeft*4.
            int lineLeft = canvasW / 5;

            int lineTop = canvasH / 10;
            paint.setTextSize(getResources().getDimension(R.dimen.dp_18));
            // Headings use the chosen typeface, or bold when none is set.
            if (typeface != null && !typeface.equals(Typeface.DEFAULT)) {
                paint.setTypeface(typeface);
            } else {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // The converted and possibly shortened first line is held in a local copy, so the
            // field keeps the full title for later draws.
            String chapterName = getStringT2S(this.chapterName);

            // 先画章节名称
            int chapterNameWidth = (int) (paint.getTextSize() * chapterName.length());
            // text2 and text1 hold the second and third title lines; they stay empty when the
            // title fits.
            String text1 = "";
            String text2 = "";

            // Width is estimated as text size times character count, treating each glyph as a
            // square. Example with a 1080 width and 54 px text: the limit is 1080/4*3 = 810; an
            // 18-character title estimates at 972, which is 162 over; 162/54 = 3, so the last 3
            // characters move to line two and 15 remain.
            if (chapterNameWidth > canvasW / 4 * 3) {
                int limitWidth = canvasW / 4 * 3;
                int textLineWidth = chapterNameWidth - limitWidth;
                int delLength = (int) (textLineWidth / paint.getTextSize());
                text2 = chapterName.substring(chapterName.length() - delLength);
                chapterName = chapterName.substring(0, chapterName.length() - delLength);

                int chapterName2Width = (int) (paint.getTextSize() * text2.length());
                // A third line is only needed when the moved tail is itself too wide. Example: 32
                // characters at 54 px gives 1728, which is 918 over; 17 characters move, and 17*54
                // = 918 is still above 810, so 2 more move, giving lines of 15, 15 and 2
                // characters.
                if (chapterName2Width > limitWidth) { // 需要第三行展示
                    delLength = (int) ((chapterName2Width - limitWidth) / paint.getTextSize());
                    text1 = text2.substring(text2.length() - delLength);
                    text2 = text2.substring(0, text2.length() - delLength);
                }
            }

            // Lines are drawn top to bottom in the order title, text2, text1, since text1 was cut
            // from the end of text2.
            setTextLeft(chapterName, lineTop, paint, canvas);
            if (!TextUtils.isEmpty(text2)) {
                // Each extra line moves down by its measured height plus space before it is drawn.
                lineTop += (getTextHeight(text2, paint) + space);
                setTextLeft(text2, lineTop, paint, canvas);
            }

            if (!TextUtils.isEmpty(text1)) {
                lineTop += (getTextHeight(text1, paint) + space);
                setTextLeft(text1, lineTop, paint, canvas);
            }

            // ---------------------- 换行 ----------------------
            if (typeface != null && !typeface.equals(Typeface.DEFAULT)) {
                paint.setTypeface(typeface);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
            }
            // Body text switches to the regular weight and a smaller size; the gap below is
            // measured with this new size.
            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));

            // Gap after the title is three times the measured height of the first title line at
            // body size.
            int titleIntervals = getTextHeight(chapterName, paint) + getTextHeight(chapterName, paint) * 2;
            lineTop += titleIntervals;

            // 此章节为VIP章节
            String content = "当前为VIP章节，订阅章节后即可阅读~";
            content = getStringT2S(content);
            setTextLeft(content, lineTop, paint, canvas);

            // ---------------------- 换行 ----------------------
            lineTop += (space * 10);

            // Separate Paint for both switches, so their alpha and stroke changes do not leak into
            // the text paint.
            Paint paintCircle = new Paint();
            paintCircle.setAntiAlias(true); //消除锯齿
            paintCircle.setStyle(Paint.Style.FILL); // 实心
            paintCircle.setTextAlign(Paint.Align.CENTER);

            // Track is 140 by 70 centered on x = lineLeft*4; with a corner radius of 35 (half its
            // height) it draws as a pill.
            rectF_autoSubSwitch = new RectF(lineLeft * 4 - 70, lineTop, lineLeft * 4 + 70, lineTop + 70);

            // On state: filled track in textColor with a knob of radius 30 at the right end
            // (centerX + 35), in the night or day contrast color.
            if (autoSubStatus) { // 开启状态
                //设置画笔颜色
                paintCircle.setStyle(Paint.Style.FILL);
                paintCircle.setColor(textColor);
                canvas.drawRoundRect(rectF_autoSubSwitch, 35, 35, paintCircle); // 圆角矩形
                if (isNightMode) {
                    paintCircle.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_2d2d2d));
                } else {
                    paintCircle.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                }
                canvas.drawCircle(rectF_autoSubSwitch.centerX() + 35, rectF_autoSubSwitch.centerY(), 30, paintCircle);
            } else {
                // Off state: half-alpha outline and a knob at the left end (centerX - 35); the
                // knob is filled with the same half-alpha color, so both look dimmed.
                paintCircle.setColor(textColor); //设置圆的颜色
                paintCircle.setAlpha(128);
                paintCircle.setStyle(Paint.Style.STROKE);//设置空心
                paintCircle.setStrokeWidth(3);//设置线宽
                canvas.drawRoundRect(rectF_autoSubSwitch, 35, 35, paintCircle); // 圆角矩形

                //再去绘制中心实心点
                paintCircle.setStyle(Paint.Style.FILL);//设置非空心
                canvas.drawCircle(rectF_autoSubSwitch.centerX() - 35, rectF_autoSubSwitch.centerY(), 30, paintCircle);
            }

            // Bold label paint, left-aligned, so a label's x is its left edge.
            Paint paintTextTitle2 = new Paint();
            paintTextTitle2.setColor(textColor);
            paintTextTitle2.setStyle(Paint.Style.FILL);//设置非空心
            paintTextTitle2.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paintTextTitle2.setAntiAlias(true); //消除锯齿
            paintTextTitle2.setTextAlign(Paint.Align.LEFT);
            if (typeface != null && !typeface.equals(Typeface.DEFAULT)) {
                paintTextTitle2.setTypeface(typeface);
            } else {
                paintTextTitle2.setTypeface(Typeface.DEFAULT_BOLD);
            }
            String sub_autoSubTitle = "自动订阅";
            sub_autoSubTitle = getStringT2S(sub_autoSubTitle);
            Paint.FontMetrics fontMetricsTitle = paintTextTitle2.getFontMetrics();
            float fontTopTitle = fontMetricsTitle.top;//基线到字体上边框的距离
            float fontBottomTitle = fontMetricsTitle.bottom;//基线到字体下边框的距离
            // FontMetrics.top is negative, so baseline = centerY + (|top| - bottom)/2 centers the
            // text box on the switch. Example: top -50, bottom 13 gives centerY + 18.5, cast down
            // to an int.
            int textBaseLineYTitle = (int) (rectF_autoSubSwitch.centerY() - fontTopTitle / 2 - fontBottomTitle / 2);
            // Subtracting half the label width centers the label on x = lineLeft; the descriptions
            // below reuse this same left edge.
            canvas.drawText(sub_autoSubTitle, lineLeft - getTextWidth(sub_autoSubTitle, paintTextTitle2) / 2, textBaseLineYTitle, paintTextTitle2);

            // ---------------------- 换行 ----------------------—
            lineTop += (space * 10);

            // Descriptions are drawn at about 70% opacity (179/255); alpha goes back to 255 for
            // the price value.
            paint.setAlpha(179);
            paint.setTextSize(getResources().getDimension(R.dimen.dp_13));
            paint.setTextAlign(Paint.Align.LEFT);
            content = "开通自动阅读可在最新时间订阅最新章节，省去反复订阅的烦恼，是对作者创作的最大支持。";
            content = getStringT2S(content);
            int contentWidth = (int) (paint.getTextSize() * content.length());
            text2 = "";
            // Available width runs from the label's left edge (lineLeft - halfLabel) to the
            // switch's right edge (lineLeft*4 + 70), which equals 3*lineLeft + halfLabel + 70.
            // Example: width 1080 and a 60 px half label give 778.
            if (contentWidth > lineLeft * 3 + (getTextWidth(sub_autoSubTitle, paintTextTitle2) / 2) + 70) {
                int delLength = (int) ((contentWidth - (lineLeft * 3 + (getTextWidth(sub_autoSubTitle, paintTextTitle2) / 2) + 70)) / paint.getTextSize());
                // The cut moves one more character than the computed excess. Example: 40
                // characters at 39 px is 1560, 782 over a 778 limit; 782/39 = 20, so the last 21
                // characters wrap and 19 remain.
                text2 = content.substring(content.length() - 1 - delLength);
                content = content.substring(0, content.length() - 1 - delLength);
            }
            // Paint align is LEFT here, so the description starts at the label's left edge rather
            // than being centered.
            canvas.drawText(content, lineLeft - getTextWidth(sub_autoSubTitle, paintTextTitle2) / 2, lineTop, paint);

            if (!TextUtils.isEmpty(text2)) {
                lineTop += (getTextHeight(text2, paint) + space);
                canvas.drawText(text2, lineLeft - getTextWidth(sub_autoSubTitle, paintTextTitle2) / 2, lineTop, paint);
            }
            // ---------------------- 换行 ----------------------—
            lineTop += (space * 8);

            // Lazy switch shares the auto switch's left and right edges, keeping both switches in
            // one column.
            rectF_lazySubSwitch = new RectF(rectF_autoSubSwitch.left, lineTop, rectF_autoSubSwitch.right, lineTop + 70);
            // Lazy mode state comes from the stored "lazyMode2" flag on each draw, not from a
            // setter.
            if (SPUtils.getInstance().getBoolean("lazyMode2")) { // 开启状态
                //设置画笔颜色
                paintCircle.setStyle(Paint.Style.FILL);
                paintCircle.setColor(textColor);
                canvas.drawRoundRect(rectF_lazySubSwitch, 35, 35, paintCircle); // 圆角矩形
                if (isNightMode) {
                    paintCircle.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_2d2d2d));
                } else {
                    paintCircle.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                }
                canvas.drawCircle(rectF_lazySubSwitch.centerX() + 35, rectF_lazySubSwitch.centerY(), 30, paintCircle);
            } else {
                paintCircle.setColor(textColor); //设置圆的颜色
                paintCircle.setAlpha(128);
                paintCircle.setStyle(Paint.Style.STROKE);//设置空心
                paintCircle.setStrokeWidth(3);//设置线宽
                canvas.drawRoundRect(rectF_lazySubSwitch, 35, 35, paintCircle); // 圆角矩形
                //再去绘制中心实心点
                paintCircle.setStyle(Paint.Style.FILL);//设置非空心
                canvas.drawCircle(rectF_lazySubSwitch.centerX() - 35, rectF_lazySubSwitch.centerY(), 30, paintCircle);
            }

            String sub_lazySubTitle = "懒人订阅";
            sub_lazySubTitle = getStringT2S(sub_lazySubTitle);
            Paint.FontMetrics fontMetricsTitle3 = paintTextTitle2.getFontMetrics();
            float fontTopTitle3 = fontMetricsTitle3.top;//基线到字体上边框的距离
            float fontBottomTitle3 = fontMetricsTitle3.bottom;//基线到字体下边框的距离
            int textBaseLineYTitle2 = (int) (rectF_lazySubSwitch.centerY() - fontTopTitle3 / 2 - fontBottomTitle3 / 2);
            // Centered on x = lineLeft like the auto label, using its own measured width.
            canvas.drawText(sub_lazySubTitle, lineLeft - getTextWidth(sub_lazySubTitle, paintTextTitle2) / 2, textBaseLineYTitle2, paintTextTitle2);

            // ---------------------- 换行 ----------------------—
            lineTop += (space * 10);
            // Restates size and align before the second description; alpha stays at 179 from the
            // first one.
            paint.setTextSize(getResources().getDimension(R.dimen.dp_13));
            paint.setTextAlign(Paint.Align.LEFT);
            content = "开通懒人阅读模式：省去反复订阅的烦恼，感受最佳的阅读体验。设置页面可以随时关闭懒人阅读。";
            content = getStringT2S(content);
            contentWidth = (int) (paint.getTextSize() * content.length());
            text2 = "";
            if (contentWidth > lineLeft * 3 + (getTextWidth(sub_lazySubTitle, paintTextTitle2) / 2) + 70) {
                int delLength = (int) ((contentWidth - (lineLeft * 3 + (getTextWidth(sub_lazySubTitle, paintTextTitle2) / 2) + 70)) / paint.getTextSize());
                text2 = content.substring(content.length() - 1 - delLength);
                content = content.substring(0, content.length() - 1 - delLength);
            }
            canvas.drawText(content, lineLeft - getTextWidth(sub_lazySubTitle, paintTextTitle2) / 2, lineTop, paint);

            if (!TextUtils.isEmpty(text2)) {
                lineTop += (getTextHeight(text2, paint) + space);
                canvas.drawText(text2, lineLeft - getTextWidth(sub_lazySubTitle, paintTextTitle2) / 2, lineTop, paint);
            }

            // ---------------------- 换行 ----------------------—
            lineTop += (space * 10);

            // Price line starts at the same left edge as the auto-subscribe label.
            int left1 = lineLeft - getTextWidth(sub_autoSubTitle, paintTextTitle2) / 2;
            content = "支持点券订阅，书籍单价：";
            content = getStringT2S(content);
            lineTop += (space * 5);
            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(content, left1, lineTop, paint);

            // The label was drawn dimmed; the price value is drawn at full opacity.
            paint.setAlpha(255);
            // Value starts after the label's measured width plus one space unit, while the paint
            // still holds the label's size and typeface.
            int left2 = left1 + getTextWidth(content, paint) + space;
            content = sub_single_price + "";
            content += getStringT2S("VIP点/千字");
            canvas.drawText(content, left2, lineTop, paint);

            // ---------------------- 换行 ----------------------— 一键订阅
            lineTop += (space * 5);

            Paint paint1 = new Paint();
            paint1.setAntiAlias(true); // 抗锯齿
            paint1.setColor(textColor);
            paint1.setStyle(Paint.Style.FILL);
            paint1.setTextAlign(Paint.Align.CENTER);

            // One-key button is 600 by 120, centered on the canvas. Example: width 1080 gives left
            // 240 and right 840.
            rectF_oneKeySub = new RectF(this.canvasW / 2 - space * 20, lineTop, this.canvasW / 2 + space * 20, lineTop + space * 8);
            // lineTop moves past the first button here, so the batch button's gap is measured from
            // its bottom edge.
            lineTop += (space * 8);
            canvas.drawRoundRect(rectF_oneKeySub, 100, 100, paint1); // 圆角矩形
            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paint.setTextAlign(Paint.Align.CENTER);
            // Label color contrasts with the filled textColor button, matching the switch knobs.
            if (isNightMode) {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_2d2d2d));
            } else {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            }
            Paint.FontMetrics fontMetricsTitl2 = paint.getFontMetrics();
            float fontTopTitl2 = fontMetricsTitl2.top;//基线到字体上边框的距离
            float fontBottomTitl2 = fontMetricsTitl2.bottom;//基线到字体下边框的距离
            // Same baseline centering as the switch labels, with the paint now center-aligned, so
            // the text sits in the middle of the button.
            int textBaseLineY2 = (int) (rectF_oneKeySub.centerY() - fontTopTitl2 / 2 - fontBottomTitl2 / 2);
            content = "一键订阅本章";
            content = getStringT2S(content);
            canvas.drawText(content, rectF_oneKeySub.centerX(), textBaseLineY2, paint);

            // ---------------------- 换行 ----------------------— 批量订阅
            lineTop += (space * 5);
            // paint1 is reused, so switching to stroke here, after the filled button is drawn,
            // makes the batch button an outline of the same size.
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(3);
            rectF_batchSub = new RectF(this.canvasW / 2 - space * 20, lineTop, this.canvasW / 2 + space * 20, lineTop + space * 8);
            canvas.drawRoundRect(rectF_batchSub, 100, 100, paint1); // 圆角矩形

            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paint.setTextAlign(Paint.Align.CENTER);
            // The one-key label changed the color to the contrast color, so it is set back to
            // textColor for the outline button.
            paint.setColor(textColor);
            Paint.FontMetrics fontMetricsTitl2b = paint.getFontMetrics();
            float fontTopTitl2b = fontMetricsTitl2b.top;//基线到字体上边框的距离
            float fontBottomTitl2b = fontMetricsTitl2b.bottom;//基线到字体下边框的距离
            int textBaseLineY2b = (int) (rectF_batchSub.centerY() - fontTopTitl2b / 2 - fontBottomTitl2b / 2);
            content = "批量订阅";
            content = getStringT2S(content);
            canvas.drawText(content, rectF_batchSub.centerX(), textBaseLineY2b, paint);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    // 绘制横屏
    private void drawHorizontalView(Canvas canvas, Paint paint) {
        try {
            // Landscape starts at a seventh of the height and allows a wider title (two thirds of
            // the width) on at most two lines.
            int lineTop = canvasH / 7;
            paint.setTextSize(getResources().getDimension(R.dimen.dp_18));
            if (typeface != null && !typeface.equals(Typeface.DEFAULT)) {
                paint.setTypeface(typeface);
            } else {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            String chapterName = getStringT2S(this.chapterName);

            // 先画章节名称
            int chapterNameWidth = (int) (paint.getTextSize() * chapterName.length());
            String text1 = "";
            // Same square-glyph estimate as portrait, again moving one extra character. Example:
            // width 1920 gives a limit of 1280; 26 characters at 54 px is 1404, 124 over,
            // delLength 2, so the last 3 characters wrap.
            if (chapterNameWidth > canvasW / 3 * 2) {
                int limitWidth = canvasW / 3 * 2;
                int textLineWidth = chapterNameWidth - limitWidth;
                int delLength = (int) (textLineWidth / paint.getTextSize());
                text1 = chapterName.substring(chapterName.length() - 1 - delLength);
                chapterName = chapterName.substring(0, chapterName.length() - 1 - delLength);
            }

            setTextLeft(chapterName, lineTop, paint, canvas);
            // Extra spacing of a third of the text size, added only before a second title line.
            int textSizeInterval = (int) (paint.getTextSize() / 3); // 横屏设置大字体行间距
            if (!TextUtils.isEmpty(text1)) {
                lineTop += (textSizeInterval + getTextHeight(text1, paint) + space);
                setTextLeft(text1, lineTop, paint, canvas);
            }

            // ---------------------- 换行 ----------------------—
            if (typeface != null && !typeface.equals(Typeface.DEFAULT)) {
                paint.setTypeface(typeface);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
            }
            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            // Gap before the notice is measured from the first title line at body size, plus three
            // space units.
            lineTop += ((getTextHeight(chapterName, paint) + space * 3));

            // 此章节为VIP章节
            String content = "当前为VIP章节，订阅章节后即可阅读~";
            content = getStringT2S(content);
            setTextLeft(content, lineTop, paint, canvas);

            // ---------------------- 换行 ----------------------—
            lineTop += (space * 5);


            // Landscape uses two columns split at centerX, with width = canvasW/20 as the margin
            // unit. Example: width 1920 gives a 96 px margin and left = 144.
            int centerX = this.canvasW / 2;
            int width = this.canvasW / 20;
            int left = (int) (width * 1.5);
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true); //消除锯齿
            paint1.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
            paint1.setStyle(Paint.Style.FILL); // 实心
            paint1.setTextAlign(Paint.Align.CENTER);


            // Auto switch is centered at centerX - left, at the right end of the left column; with
            // width 1920 that is x = 816.
            rectF_autoSubSwitch = new RectF(centerX - left - 70, lineTop, centerX - left + 70, lineTop + 70);

            if (autoSubStatus) { // 开启状态
                //设置画笔颜色
                paint1.setStyle(Paint.Style.FILL);
                paint1.setColor(textColor);
                canvas.drawRoundRect(rectF_autoSubSwitch, 35, 35, paint1); // 圆角矩形
                if (isNightMode) {
                    paint1.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_2d2d2d));
                } else {
                    paint1.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                }
                canvas.drawCircle(rectF_autoSubSwitch.centerX() + 35, rectF_autoSubSwitch.centerY(), 30, paint1);
            } else {
                paint1.setColor(textColor); //设置圆的颜色
                paint1.setAlpha(128);
                paint1.setStyle(Paint.Style.STROKE);//设置空心
                paint1.setStrokeWidth(3);//设置线宽
                canvas.drawRoundRect(rectF_autoSubSwitch, 35, 35, paint1); // 圆角矩形

                //再去绘制中心实心点
                paint1.setStyle(Paint.Style.FILL);//设置非空心
                canvas.drawCircle(rectF_autoSubSwitch.centerX() - 35, rectF_autoSubSwitch.centerY(), 30, paint1);
            }

            Paint paintTextTitle2 = new Paint();
            paintTextTitle2.setColor(textColor);
            paintTextTitle2.setStyle(Paint.Style.FILL);//设置非空心
            paintTextTitle2.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paintTextTitle2.setAntiAlias(true); //消除锯齿
            paintTextTitle2.setTextAlign(Paint.Align.LEFT);
            if (typeface != null && !typeface.equals(Typeface.DEFAULT)) {
                paintTextTitle2.setTypeface(typeface);
            } else {
                paintTextTitle2.setTypeface(Typeface.DEFAULT_BOLD);
            }
            String sub_autoSubTitle = "自动订阅";
            sub_autoSubTitle = getStringT2S(sub_autoSubTitle);
            Paint.FontMetrics fontMetricsTitle = paintTextTitle2.getFontMetrics();
            float fontTopTitle = fontMetricsTitle.top;//基线到字体上边框的距离
            float fontBottomTitle = fontMetricsTitle.bottom;//基线到字体下边框的距离
            int textBaseLineYTitle = (int) (rectF_autoSubSwitch.centerY() - fontTopTitle / 2 - fontBottomTitle / 2);
            // Left-column label starts at the margin x = width rather than being centered.
            canvas.drawText(sub_autoSubTitle, width, textBaseLineYTitle, paintTextTitle2);

            // 两个开关说明文字的起始行
            int contentTop = lineTop + space * 10;


            // Left-column description uses a smaller text size (dp_12) than in portrait.
            paint.setAlpha(179);
            paint.setTextSize(getResources().getDimension(R.dimen.dp_12));
            paint.setTextAlign(Paint.Align.LEFT);
            content = "开通自动阅读可在最新时间订阅最新章节，省去反复订阅的烦恼，是对作者创作的最大支持。";
            content = getStringT2S(content);
            int contentWidth = (int) (paint.getTextSize() * content.length());
            // Each column's text may span half the canvas minus 1.5 margin units. Example: 1920 -
            // 960 - 144 = 816.
            int canvasW2 = this.canvasW - centerX - left;
            String str = "";
            if (contentWidth > canvasW2) {
                int delLength = (int) ((contentWidth - canvasW2) / paint.getTextSize());
                str = content.substring(content.length() - 1 - delLength);
                content = content.substring(0, content.length() - 1 - delLength);
            }
            canvas.drawText(content, width, contentTop, paint);

            if (!TextUtils.isEmpty(str)) {
                // The left description's second line is drawn without moving contentTop, so only
                // the right column's wrap affects where the rows below start.
                canvas.drawText(str, width, contentTop + (getTextHeight(str, paint) + space), paint);
            }

            // ---------------------- 换行 ----------------------—
            rectF_lazySubSwitch = new RectF(this.canvasW - left - 70, lineTop, this.canvasW - left + 70, lineTop + 70);
            // Lazy switch sits at the right column's end (centered at canvasW - left, e.g. 1776)
            // on the same row as the auto switch, its state read from the stored flag.
            if (SPUtils.getInstance().getBoolean("lazyMode2")) { // 开启状态
                //设置画笔颜色
                paint1.setStyle(Paint.Style.FILL);
                paint1.setColor(textColor);
                canvas.drawRoundRect(rectF_lazySubSwitch, 35, 35, paint1); // 圆角矩形
                if (isNightMode) {
                    paint1.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_2d2d2d));
                } else {
                    paint1.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                }
                canvas.drawCircle(rectF_lazySubSwitch.centerX() + 35, rectF_lazySubSwitch.centerY(), 30, paint1);
            } else {
                paint1.setColor(textColor); //设置圆的颜色
                paint1.setAlpha(128);
                paint1.setStyle(Paint.Style.STROKE);//设置空心
                paint1.setStrokeWidth(3);//设置线宽
                canvas.drawRoundRect(rectF_lazySubSwitch, 35, 35, paint1); // 圆角矩形

                //再去绘制中心实心点
                paint1.setStyle(Paint.Style.FILL);//设置非空心
                canvas.drawCircle(rectF_lazySubSwitch.centerX() - 35, rectF_lazySubSwitch.centerY(), 30, paint1);
            }

            String sub_lazySubTitle = "懒人订阅";
            sub_lazySubTitle = getStringT2S(sub_lazySubTitle);
            Paint.FontMetrics fontMetricsTitle3 = paintTextTitle2.getFontMetrics();
            float fontTopTitle3 = fontMetricsTitle3.top;//基线到字体上边框的距离
            float fontBottomTitle3 = fontMetricsTitle3.bottom;//基线到字体下边框的距离
            int textBaseLineYTitle2 = (int) (rectF_lazySubSwitch.centerY() - fontTopTitle3 / 2 - fontBottomTitle3 / 2);
            // Right-column label starts one margin unit past the center line.
            canvas.drawText(sub_lazySubTitle, centerX + width, textBaseLineYTitle2, paintTextTitle2);

            paint.setTextSize(getResources().getDimension(R.dimen.dp_12));
            paint.setTextAlign(Paint.Align.LEFT);
            content = "开通懒人阅读模式：省去反复订阅的烦恼，感受最佳的阅读体验。设置页面可以随时关闭懒人阅读。";
            content = getStringT2S(content);
            contentWidth = (int) (paint.getTextSize() * content.length());
            str = "";
            canvasW2 = this.canvasW - centerX - left;
            if (contentWidth > canvasW2) {
                int delLength = (int) ((contentWidth - canvasW2) / paint.getTextSize());
                str = content.substring(content.length() - 1 - delLength);
                content = content.substring(0, content.length() - 1 - delLength);
            }
            canvas.drawText(content, centerX + width, contentTop, paint);

            if (!TextUtils.isEmpty(str)) {
                // Advancing contentTop here pushes the price line and buttons down when the lazy
                // description wraps.
                contentTop += (getTextHeight(str, paint) + space);
                canvas.drawText(str, centerX + width, contentTop, paint);
            }

            // ---------------------- 换行 ----------------------—


            lineTop = contentTop + space * 10;


            // The price line is centered as a whole: label plus value, with padding, is measured
            // first, and then the block's left edge is computed.
            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paint.setTextAlign(Paint.Align.LEFT);
            content = "支持点券订阅，书籍单价：";
            content = getStringT2S(content);
            int len1 = getTextWidth(content, paint) + space * 4;
            String badge = sub_single_price + "";
            badge += getStringT2S("VIP点/千字");
            int len2 = getTextWidth(badge, paint) + space * 2;
            // Example: a 500 px label gives len1 = 560 and a 300 px value gives len2 = 330, so
            // with width 1920 the line starts at (1920 - 890)/2 = 515.
            int left2 = (this.canvasW - len1 - len2) / 2;
            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(content, left2, lineTop, paint);
            paint.setAlpha(255);
            // Value follows the label's width plus two space units, at full opacity.
            canvas.drawText(badge, left2 + getTextWidth(content, paint) + space * 2, lineTop, paint);
            lineTop += (space * 10);
            // ---------------------- 换行 ----------------------— 一键订阅
            int topRat = lineTop;
            // topRat keeps the row's top so both buttons can share it.
            Paint paint2 = new Paint();
            paint2.setAntiAlias(true); // 抗锯齿
            paint2.setColor(textColor);
            paint2.setStyle(Paint.Style.FILL);
            paint2.setTextAlign(Paint.Align.CENTER);

            // Buttons sit side by side, centered 4 margin units left and right of center. Example:
            // width 1920 gives centers 576 and 1344, each 600 wide.
            rectF_oneKeySub = new RectF(centerX - (width * 4) - space * 20, lineTop, centerX - (width * 4) + space * 20, lineTop + space * 8);
            canvas.drawRoundRect(rectF_oneKeySub, 100, 100, paint2); // 圆角矩形
            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paint.setTextAlign(Paint.Align.CENTER);
            if (isNightMode) {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_2d2d2d));
            } else {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            }
            Paint.FontMetrics fontMetricsTitl2 = paint.getFontMetrics();
            float fontTopTitl2 = fontMetricsTitl2.top;//基线到字体上边框的距离
            float fontBottomTitl2 = fontMetricsTitl2.bottom;//基线到字体下边框的距离
            int textBaseLineY2 = (int) (rectF_oneKeySub.centerY() - fontTopTitl2 / 2 - fontBottomTitl2 / 2);
            content = "一键订阅本章";
            content = getStringT2S(content);
            canvas.drawText(content, rectF_oneKeySub.centerX(), textBaseLineY2, paint);

            // ---------------------- 换行 ----------------------— 批量订阅
            lineTop = topRat;
            // Same paint reuse as portrait: stroke is set only after the filled button is drawn.
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(3);
            // Both buttons share topRat as their top, so they line up in one row.
            rectF_batchSub = new RectF(centerX + (width * 4) - space * 20, lineTop, centerX + (width * 4) + space * 20, lineTop + space * 8);
            canvas.drawRoundRect(rectF_batchSub, 100, 100, paint2); // 圆角矩形

            paint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(textColor);
            Paint.FontMetrics fontMetricsTitl2b = paint.getFontMetrics();
            float fontTopTitl2b = fontMetricsTitl2b.top;//基线到字体上边框的距离
            float fontBottomTitl2b = fontMetricsTitl2b.bottom;//基线到字体下边框的距离
            int textBaseLineY2b = (int) (rectF_batchSub.centerY() - fontTopTitl2b / 2 - fontBottomTitl2b / 2);
            content = "批量订阅";
            content = getStringT2S(content);
            canvas.drawText(content, rectF_batchSub.centerX(), textBaseLineY2b, paint);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // 1 竖屏，2 横屏
    private int getScreenStyle() {
        // Any stored value other than 1 counts as landscape; a missing value defaults to portrait.
        if (SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1) == 1) {
            return 1;
        }
        return 2;
    }

    // 水平居中绘制一行文字
    private void setTextLeft(String text, int fromY, Paint paint, Canvas canvas) {
        // Draws at the canvas's horizontal center, so it centers only when the paint is
        // center-aligned, and it relies on canvasW set by draw(). Empty or null text is skipped.
        if (text != null && !text.isEmpty() && text.length() > 0) {
            canvas.drawText(text, canvasW / 2, fromY, paint);
        }
    }

    // 在指定位置绘制一行文字
    private void setTextLeft2(String text, int fromX, int fromY, Paint paint, Canvas canvas) {
        // Draws at the given x; the paint's own alignment decides how the text sits around it.
        if (text != null && !text.isEmpty() && text.length() > 0) {
            canvas.drawText(text, fromX, fromY, paint);
        }
    }

    public int getTextWidth(String str, Paint paint) {
        // Result is the right edge of the measured glyph bounds, counted from the drawing origin
        // (left offset plus width).
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.left + rect.width();
    }

    public int getTextHeight(String str, Paint paint) {
        // Bounds are relative to the baseline, so bottom is the part below it; the result is the
        // glyph height plus that descent, which serves as the line step.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.bottom + rect.height();
    }

    public void clearBitmap() {
        // After this the getters return null until the next draw() rebuilds the rectangles, so
        // touch handlers must check for null.
        rectF_autoSubSwitch = null;
        rectF_lazySubSwitch = null;
        rectF_oneKeySub = null;
        rectF_batchSub = null;
    }

    /**
     * 自动订阅开关
     * @return
     */
    public RectF getRectF_autoSubSwitch() {
        // Null before the first draw or after clearBitmap(); otherwise the switch track as last
        // drawn, in canvas coordinates.
        return rectF_autoSubSwitch;
    }

    /**
     * Same lifecycle as the auto switch rectangle: set on each draw, cleared by clearBitmap().
     */
    public RectF getRectF_lazySubSwitch() {
        return rectF_lazySubSwitch;
    }


    /**
     * 一键订阅
     * @return
     */
    public RectF getRectF_oneKeySub() {
        // Rectangle of the filled button; the same null rule applies.
        return rectF_oneKeySub;
    }

    /**
     * 批量订阅
     * @return
     */
    public RectF getRectF_batchSub() {
        // Rectangle of the outline button; in landscape it shares its top with the one-key button.
        return rectF_batchSub;
    }

    /**
     * 简繁体转换
     * @param str
     * @return
     */
    private String getStringT2S(String str) {
        // Only the exact stored value "zh-hant" selects traditional output; any other value,
        // including the default, converts to simplified.
        if (SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN").equals("zh-hant")) {
            try {
                // If conversion throws IOException, the stack trace is printed and the input comes
                // back unchanged, so text shows in its source script.
                str = JChineseConvertor.getInstance().s2t(str);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                str = JChineseConvertor.getInstance().t2s(str);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
