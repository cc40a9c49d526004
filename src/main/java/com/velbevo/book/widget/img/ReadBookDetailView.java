/*
 * Draws a book-detail page onto a Canvas from inputs pushed in beforehand. Callers fill a shared
 * instance through chained setters: names, JSON book data, cover bitmap, background size, colors,
 * theme and page mode. draw() then paints a nine-patch background and hands off to a portrait or
 * landscape layout, chosen from a stored orientation preference. Both layouts draw the cover,
 * discount badge, title, author, statistics, tags, wrapped intro and a hot comment or comment
 * count. While drawing they save the rectangles of tappable elements in fields, and callers read
 * these back through getters to hit-test touches. Bitmaps stay cached between draws until
 * clearBitmap() recycles them and drops the saved rectangles.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.ReadDetailTagClickModel;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.BitmapUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the layout inputs set by the fluent setters, the bitmaps cached across draws, and the hit
 * rectangles left by the most recent draw; one shared object is kept in the static field below.
 */
public class ReadBookDetailView extends View {

    /**
     * Volatile so the double-checked locking in getInstance() sees a fully constructed view from
     * any thread.
     */
    private static volatile ReadBookDetailView instance;

    /**
     * Target size of the nine-patch background; in scroll mode draw() subtracts from these on
     * every call, so the reduction accumulates unless the setters are called again between draws.
     */
    private int mWidth = 0, mHeight = 0;
    /**
     * Base spacing unit in pixels; most vertical gaps below are multiples of it.
     */
    private int space = 15;

    /**
     * Divisor for the cover's vertical offset, recomputed in draw(): 10 in portrait, 5 in
     * landscape.
     */
    private int proportion = 0;//布局比例
    private String bookName;
    private String autorName;
    private String themeName;
    private int titleInterval = 0;
    private int textInterval = 0;
    private int textColor = 0;

    /**
     * Size of the canvas handed to the current draw() call; the layout methods position everything
     * against these rather than the view's own bounds.
     */
    private int canvasW = 0;
    private int canvasH = 0;

    /**
     * Pixel size of the prepared cover, or 0 when there is no cover.
     */
    private int bitmapW = 0;
    private int bitmapH = 0;

    /**
     * Parsed from JSON in setSourceData(); stays null if parsing yields nothing.
     */
    private BookBean bookBean;
    private BookMarkModel bookMarkModel;

    /**
     * One entry per drawn tag, pairing the tag with its pill rectangle; rebuilt on each draw that
     * has tags.
     */
    private List<ReadDetailTagClickModel> readDetailTagClickModelList;//全部标签

    /**
     * True only while the last page mode given to setPageModeIsScroll was scroll mode.
     */
    private boolean isScroll = false;

    /**
     * Cached bitmaps reused across draws: rounded cover, stretched background, comment avatar and
     * discount badge; clearBitmap() recycles all four.
     */
    private Bitmap bitmapImg, patch2Bitmap, comment_default_image_bitmap, bitmap_rebate;
    /**
     * Running baseline y for the intro and comment sections; drawIntros and drawIntros_horizontal
     * advance it, and the layout methods keep drawing from wherever it ends.
     */
    private int strTop_sub = 0;
    /**
     * Count of intro lines handled so far in the current draw; reset to 0 before the intro pass
     * and compared with the line limit by the intro drawers.
     */
    private int introLines = 0;  //显示简介的行数
    /**
     * Hit areas of tappable elements from the last draw; each stays null until its element is
     * first drawn and keeps its old value on draws that skip that element.
     */
    private RectF rectFPingJia, rectF_IntoBookShelf, rectFCommentVip, rectFCommentContent, rectFAutor, rectFIntroMore,rectFCommentMore,rectFFollow,rectFInfoMore;

    /**
     * Display text and unit for the three statistics; the "暂无" placeholder makes the layouts use a
     * smaller text size for the number.
     */
    String pingLunNum = "暂无";
    String pingLunNum_UNIT = "";
    String yueDuNum = "暂无";
    String yueDuNum_UNIT = "";
    String txtNum = "";
    String txtNum_UNIT = "";
    /**
     * Created on first use to format discount values with up to two decimal places.
     */
    private DecimalFormat df=null;


    public ReadBookDetailView(Context context) {
        super(context);
    }

    /**
     * Double-checked lazy creation: the unsynchronized null test avoids locking once the instance
     * exists, and the second test inside the lock stops two threads from each creating one. The
     * view is built with the context from AppUtils.
     */
    public static ReadBookDetailView getInstance() {
        if (instance == null) {
            synchronized (ReadBookDetailView.class) {
                if (instance == null) {
                    instance = new ReadBookDetailView(AppUtils.getContext());
                }
            }
        }
        return instance;
    }



    /**
     * Like every setter here, returns the shared static instance rather than this, so chained
     * calls always land on the getInstance() object.
     */
    public ReadBookDetailView setBookName(String bookName) {
        this.bookName = bookName;
        return instance;
    }

    public ReadBookDetailView setAutorName(String autorName) {
        this.autorName = autorName;
        return instance;
    }

    /**
     * Parses the book JSON with the shared Gson and converts three counters into display text plus
     * unit. A missing bean or a zero count gives the placeholder. Otherwise
     * StringUtils.sortnumNumNoAdd_UNIT splits the number: element 0 is the number text and element
     * 1 the unit.
     */
    public ReadBookDetailView setSourceData(String sourceData) {
        bookBean = GsonFactory.getSingletonGson().fromJson(sourceData, BookBean.class);

        // A null bean and a zero count are handled the same way, so neither shows a number.
        if (bookBean == null || bookBean.getScore_p() == 0) {
            pingLunNum = "暂无";
            pingLunNum_UNIT = "";
        } else {
            long score_p = bookBean.getScore_p();
            try {
                ArrayList<String> arrayList = StringUtils.sortnumNumNoAdd_UNIT("" + score_p);
                pingLunNum = arrayList.get(0);
                // Only the comment-count unit has "次" appended; if conversion throws, the values
                // from the previous call stay.
                pingLunNum_UNIT = arrayList.get(1) + "次";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bookBean == null || bookBean.getHits() == 0) {
            yueDuNum = "暂无";
            yueDuNum_UNIT = "";
        } else {
            long hits = bookBean.getHits();
            try {
                ArrayList<String> arrayList = StringUtils.sortnumNumNoAdd_UNIT("" + hits);
                yueDuNum = arrayList.get(0);
                yueDuNum_UNIT = arrayList.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unlike the other two counters, the word count has no zero case, and a null bean leaves
        // the previous txtNum and txtNum_UNIT unchanged.
        if (bookBean != null) {
            long count = bookBean.getCount();
            try {
                // Passes the long directly instead of a String as above, so this goes through a
                // different overload of the same helper.
                ArrayList<String> arrayList = StringUtils.sortnumNumNoAdd_UNIT(count);
                txtNum = arrayList.get(0);
                txtNum_UNIT = arrayList.get(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return instance;
    }

    public ReadBookDetailView setBookMarkModel(BookMarkModel bookMarkModel) {
        this.bookMarkModel = bookMarkModel;
        return instance;
    }

    public ReadBookDetailView setPageBgName(String themeName) {
        this.themeName = themeName;
        return instance;
    }

    /**
     * Scales the given bitmap into a fixed dp box per orientation (dp_102 by dp_150 in portrait,
     * dp_120 by dp_170 in landscape) and rounds its corners. The box ignores the source's aspect
     * ratio. A null bitmap makes zoomImg return null, GetRoundedCornerBitmap hands that null back,
     * and the cover ends up null.
     */
    public ReadBookDetailView setBookImgUrl(Bitmap iconBitmap) {
        try {
            if (getScreenStyle() == 1) {
                bitmapImg = GetRoundedCornerBitmap(zoomImg(iconBitmap, getResources().getDimension(R.dimen.dp_102), getResources().getDimension(R.dimen.dp_150)));
            } else {
                bitmapImg = GetRoundedCornerBitmap(zoomImg(iconBitmap, getResources().getDimension(R.dimen.dp_120), getResources().getDimension(R.dimen.dp_170)));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // On a missing dimension resource, the current cover is recycled before being dropped,
            // so draw() then lays out without a cover.
            if (bitmapImg != null && !bitmapImg.isRecycled()) {
                bitmapImg.recycle();
            }
            bitmapImg = null;
        }
        return instance;
    }

    public ReadBookDetailView setCommentHeadImgUrl(Bitmap bitmap) {
        // Stored as given; the hot-comment code later replaces this field with a 50 by 50 scaled
        // copy on each draw.
        comment_default_image_bitmap = bitmap;
        return instance;
    }

    public ReadBookDetailView setCoverWidth(int width) {
        // Width used only when the background bitmap is first built and as the portrait wrap limit
        // for the title.
        this.mWidth = width;
        return instance;
    }

    public ReadBookDetailView setCoverHeight(int height) {
        this.mHeight = height;
        return instance;
    }

    public ReadBookDetailView setTextField(int titleInterval, int textInterval) {
        this.titleInterval = titleInterval;
        this.textInterval = textInterval;
        return instance;
    }

    /**
     * Base color for titles, statistics, intro and dividers; the paints take their alpha from it
     * until a layout overrides it with setAlpha.
     */
    public ReadBookDetailView setTextColor(int textColor) {
        this.textColor = textColor;
        return instance;
    }

    /**
     * Only page mode 4 counts as scroll mode. Any other value sets the flag to false.
     */
    public ReadBookDetailView setPageModeIsScroll(int pageMode) {
        isScroll = pageMode == 4;
        return instance;
    }


    @Override
    public void draw(Canvas canvas) {
        // Lets View paint its own background first, then draws the page on top of the same canvas.
        super.draw(canvas);
        // Only missing-resource errors are caught here; both layout methods catch their own
        // exceptions.
        try {
            //获取屏幕参数
            canvasW = canvas.getWidth();
            canvasH = canvas.getHeight();

            bitmapW = bitmapImg == null ? 0 : bitmapImg.getWidth();
            bitmapH = bitmapImg == null ? 0 : bitmapImg.getHeight();
            // Shared paint passed to the layout methods, which keep changing its size, typeface,
            // alpha and alignment; it starts center-aligned, so text drawn with it is centered on
            // the x given.
            Paint p = new Paint();
            p.setColor(textColor);
            p.setStyle(Paint.Style.FILL);
            p.setTextAlign(Paint.Align.CENTER);
            p.setAntiAlias(true);

            int style = getScreenStyle();
            proportion = 10;
            proportion = style == 1 ? proportion : proportion - 5;

            // Scroll mode trims dp_1 off the width and dp_15 (portrait) or dp_5 (landscape) off
            // the height; this affects the background only if it is built on this draw.
            if (isScroll) {
                mWidth = (int) (mWidth - getResources().getDimension(R.dimen.dp_1));
                mHeight = style == 1 ?
                        (int) (mHeight - getResources().getDimension(R.dimen.dp_15)) : (int) (mHeight - getResources().getDimension(R.dimen.dp_5));
            }

            //绘制背景
            if (null == patch2Bitmap) {
                // Built only once, with the size at that moment; later size changes have no effect
                // until clearBitmap() nulls the cache.
                patch2Bitmap = BitmapUtils.NinePatch2Bitmap(R.mipmap.readcover, mWidth, mHeight);
            }
            // Centers the background on the canvas; for example, a 1080 px canvas with a 1000 px
            // background gives a 40 px left margin, and the layouts reuse this margin.
            int iconCanvasW = (canvasW - patch2Bitmap.getWidth()) / 2;
            int iconCanvasH = (canvasH - patch2Bitmap.getHeight()) / 2;
            canvas.drawBitmap(patch2Bitmap, iconCanvasW, iconCanvasH, null);


            // Portrait is decided by getScreenStyle() from the stored preference, not from the
            // canvas shape.
            if (style == 1) {
                //竖版
                drawVerticalView(canvas, p);
            } else {
                //横版
                drawHorizontalView(canvas, p);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    //竖版
    private void drawVerticalView(Canvas canvas, Paint p) {
        try {
            // The cover frame is the cover plus one space on each side, and 0 by 0 without a
            // cover, so the text below then starts near the top.
            int canvas_w = 0;
            int canvas_h = 0;
            if (bitmapImg != null) {
                canvas_w = bitmapW + space * 2;
                canvas_h = bitmapH + space * 2;
            }
            /*图片位置*/
            int canvas_x = (canvasW - canvas_w) / 2;
            int canvas_y = (canvasH - canvas_h) / proportion;

            int bitmap_x = (canvas_x + space);
            int bitmap_y = (canvas_y + space);
            //绘制图片背景框
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFFFFF"));
            if (bitmapImg != null) {
                // White rounded plate 5 px larger than the cover on every side, drawn first so the
                // cover sits on top of it.
                RectF rectF = new RectF(bitmap_x - 5, bitmap_y - 5, bitmap_x + bitmapImg.getWidth() + 5, bitmap_y + bitmapImg.getHeight() + 5);
                canvas.drawRoundRect(rectF, 20, 20, paint);//第二个参数是x半径，第三个参数是y半径
                //绘制图片
                canvas.drawBitmap(bitmapImg, bitmap_x, bitmap_y, null);
            }

            if (bookBean != null) {
                // A discount between 0 and 100 (both excluded) draws the badge with rebate / 10.
                // For example, 85 becomes "8.5" and 75.5 becomes "7.55". Exactly 100 uses a
                // different label, and any other value draws no badge.
                float rebate = bookBean.getRebate();
                if (rebate > 0 && rebate < 100) {
                    if (null == bitmap_rebate || bitmap_rebate.isRecycled()) {
                        bitmap_rebate= BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.book_tag);
                    }
                    canvas.drawBitmap(bitmap_rebate, bitmap_x, bitmap_y + 20, null);


                    if (null == df) {
                        df = new DecimalFormat("#.##");
                    }
                    String s = df.format(rebate / 10);


                    Paint textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                    textPaint.setTextSize(getResources().getDimension(R.dimen.dp_13));
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    // Vertically centers the label on the badge: (descent - ascent) / 2 - descent
                    // moves the baseline so the glyph middle lands on the badge's middle; the
                    // badge half-height uses integer division.
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
                    float offY = fontTotalHeight / 2 - fontMetrics.descent;
                    float newY = bitmap_rebate.getHeight() / 2 + (bitmap_y + 20) + offY;
                    canvas.drawText(s + AppUtils.getContext().getString(R.string.readrebate_002), bitmap_x + 15, newY, textPaint);

                } else if (rebate == 100) {
                    if (null == bitmap_rebate || bitmap_rebate.isRecycled()) {
                        bitmap_rebate= BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.book_tag);
                    }
                    canvas.drawBitmap(bitmap_rebate, bitmap_x, bitmap_y + 20, null);

                    Paint textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                    textPaint.setTextSize(getResources().getDimension(R.dimen.dp_13));
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
                    float offY = fontTotalHeight / 2 - fontMetrics.descent;
                    float newY = bitmap_rebate.getHeight() / 2 + (bitmap_y + 20) + offY;
                    canvas.drawText(AppUtils.getContext().getString(R.string.readrebate_001), bitmap_x + 15, newY, textPaint);
                }
            }


            // The add-to-shelf tab appears only while the static ReadActivity flag says the book
            // is not on the shelf.
            if (!ReadActivity.isExistBookShelf) {
                Paint paint1 = new Paint();
                paint1.setAntiAlias(true);
                paint1.setColor(getFollowTextColor());
                paint1.setTextSize(getResources().getDimension(R.dimen.dp_13));
                paint1.setTextAlign(Paint.Align.LEFT);

                Paint paint2 = new Paint();
                paint2.setAntiAlias(true);
                paint2.setColor(getFollowBgColor());
                paint2.setStyle(Paint.Style.FILL);
                // The tab starts text width + 50 px left of the right edge and ends 30 px past the
                // canvas, so its right rounded corners fall outside the canvas; its top is a
                // quarter of the cover height below the cover top.
                rectF_IntoBookShelf=new RectF(canvasW - getTextWidth("加入书架", paint1) - 50, bitmapH / 4 + bitmap_y, canvasW + 30, bitmapH / 4 + bitmap_y + getTextHeight("加入书架", paint1) + 35);
                //绘制背景
                canvas.drawRoundRect(rectF_IntoBookShelf, 35, 35, paint2);
                canvas.drawText("加入书架", rectF_IntoBookShelf.left + 30, rectF_IntoBookShelf.centerY() + 12, paint1);
            }


            p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            p.setStrokeWidth(5f);
            p.setTypeface(Typeface.DEFAULT_BOLD);

            /*名称*/
            String view_name = bookName;
            String view_name_sub = "";

            // The title width is estimated as character count × text size, as if every character
            // were a square glyph. If it exceeds mWidth, the tail moves to a second line. For
            // example, 20 characters at size 60 give 1200 > 1000, so name_size_sub = 3 and the
            // split falls at index 16: 16 characters on the first line and 4 on the second.
            int name_size = (int) (view_name.length() * p.getTextSize());
            int temp_h = (int) (p.getTextSize() / 2);
            if (name_size > mWidth) {
                int name_size_sub = (int) ((name_size - mWidth) / p.getTextSize());
                view_name_sub = view_name.substring(view_name.length() - 1 - name_size_sub);
                view_name = view_name.substring(0, view_name.length() - 1 - name_size_sub);
                // The field keeps only the first line, so later draws start from the shortened
                // title.
                bookName = view_name;
            }

            // The title baseline sits half a text size plus the title height below the cover
            // frame.
            int temp_y = canvas_y + canvas_h + temp_h + getTextHeight(view_name, p);

            // setTextLeft draws at the canvas middle, so with the center-aligned paint the title
            // is centered.
            setTextLeft(view_name, temp_y, p, canvas);

            if (!"".equals(view_name_sub)) {
                // The second title line goes one third of a text size plus its own height lower.
                temp_y += (int) (p.getTextSize() / 3) + getTextHeight(view_name_sub, p);
                setTextLeft(view_name_sub, temp_y, p, canvas);
            }


            p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            p.setStrokeWidth(2f);
            p.setTypeface(Typeface.DEFAULT);

            /*作者*/
            temp_y = temp_y + getTextHeight(view_name, p) + space * 2;
            String autorNameStr = getResources().getString(R.string.readbookcover_003) + autorName;
            setTextLeft(autorNameStr, temp_y, p, canvas);

            //方框
            rectFAutor = new RectF(canvasW / 2 - getTextWidth(autorNameStr, p) / 2, temp_y - getTextHeight(autorNameStr, p), canvasW / 2 + getTextWidth(autorNameStr, p) / 2, temp_y + 10);


            //关注
            if (bookBean.getFollow() == 0) {
                Paint paint1 = new Paint();
                paint1.setAntiAlias(true);
                paint1.setColor(getFollowTextColor());
                paint1.setTextSize(getResources().getDimension(R.dimen.dp_13));
                paint1.setTextAlign(Paint.Align.LEFT);

                Paint paint2 = new Paint();
                paint2.setAntiAlias(true);
                paint2.setColor(getFollowBgColor());
                paint2.setStyle(Paint.Style.FILL);

                rectFFollow=new RectF(canvasW / 2 + getTextWidth(autorNameStr, p) / 2 + 25, temp_y - getTextHeight(autorNameStr, p), canvasW / 2 + getTextWidth(autorNameStr, p) / 2 + 25 + getTextWidth("+关注", paint1) + 50, temp_y + 10);
                //绘制背景
                canvas.drawRoundRect(rectFFollow, 10, 10, paint2);
                canvas.drawText("+关注", rectFFollow.left + 25, rectFFollow.centerY() + getTextHeight("+关注", paint1) / 2 - 5, paint1);
            }


            //统计数据
            p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            p.setColor(textColor);
            p.setTypeface(Typeface.DEFAULT_BOLD);
            // Statistic columns sit a quarter canvas width apart, plus an extra 50 px outward for
            // the outer two. For example, at 1080 px tempNum is 270 and the left column is
            // centered near 540 - 270 - 50 = 220.
            int tempNum = canvasW / 4;
            temp_y = temp_y + getTextHeight(autorName, p) + space * 4;


            Paint p_sub = new Paint();
            p_sub.setAntiAlias(true);
            p_sub.setColor(textColor);
            p_sub.setTextSize(getResources().getDimension(R.dimen.dp_14));
            //评论次数
            if ("暂无".equals(pingLunNum)) {
                p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            } else {
                p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            }
            // The number is centered at x with the center-aligned paint; the unit, with a
            // left-aligned paint, starts 2 px past the number's right half. Both are shifted left
            // by half the unit width so the pair stays roughly centered.
            canvas.drawText(pingLunNum, canvasW / 2 - tempNum - getTextWidth(pingLunNum_UNIT, p_sub) / 2 - 50, temp_y, p);
            canvas.drawText(pingLunNum_UNIT, canvasW / 2 - tempNum - getTextWidth(pingLunNum_UNIT, p_sub) / 2 + getTextWidth(pingLunNum, p) / 2 + 2 - 50, temp_y, p_sub);
            //阅读次数
            if ("暂无".equals(yueDuNum)) {
                p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            } else {
                p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            }
            canvas.drawText(yueDuNum, canvasW / 2 - getTextWidth(yueDuNum_UNIT, p_sub) / 2, temp_y, p);
            canvas.drawText(yueDuNum_UNIT, canvasW / 2 - getTextWidth(yueDuNum_UNIT, p_sub) / 2 + getTextWidth(yueDuNum, p) / 2 + 2, temp_y, p_sub);
            //字数
            if ("暂无".equals(txtNum)) {
                p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            } else {
                p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            }
            canvas.drawText(txtNum, canvasW / 2 + tempNum - getTextWidth(txtNum_UNIT, p_sub) / 2 + 50, temp_y, p);
            canvas.drawText(txtNum_UNIT, canvasW / 2 + tempNum - getTextWidth(txtNum_UNIT, p_sub) / 2 + getTextWidth(txtNum, p) / 2 + 2 + 50, temp_y, p_sub);


            /*评价*/
            temp_y = temp_y + getTextHeight(pingLunNum, p) + space;
            p.setTypeface(Typeface.DEFAULT);
            p.setTextSize(getResources().getDimension(R.dimen.dp_12));
            p.setAlpha(200);
            canvas.drawText("10分评价 >", canvasW / 2 - tempNum - 50, temp_y, p);

            //方框
            rectFPingJia = new RectF(canvasW / 2 - tempNum - getTextWidth("10分评价 >", p) / 2 - 50, temp_y - 120, canvasW / 2 - tempNum + getTextWidth("10分评价 >", p) / 2 - 50, temp_y);
            /*阅读人气*/
            canvas.drawText("阅读人气", canvasW / 2, temp_y, p);

            /*连载*/
            String serial = "";
            if (bookBean != null) {
                // A finish value of 0 selects the ongoing caption; any other value selects the
                // finished one.
                serial = bookBean.getFinish() == 0 ? "正在连载" : "已完结";
            }
            canvas.drawText(serial, canvasW / 2 + tempNum + 50, temp_y, p);

            temp_y = temp_y + getTextHeight(pingLunNum, p) + space * 1;
            /* 划线 */
            paint = new Paint();
            paint.setColor(textColor);//画笔颜色
            paint.setStyle(Paint.Style.FILL);//填充
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            // Horizontal divider from tempNum / 2 to 3.5 × tempNum, that is from one eighth to
            // seven eighths of the width.
            canvas.drawLine(tempNum - tempNum / 2, temp_y, tempNum * 3 + tempNum / 2, temp_y, paint);//两个参数是起点x.y坐标，后面两个参数是终点x，y坐标

            temp_y = temp_y + space * 6;

            //简介标题
            p.setTextSize(getResources().getDimension(R.dimen.dp_16));
            p.setColor(textColor);
            p.setAlpha(255);//设置透明度


            p.setTypeface(Typeface.DEFAULT_BOLD);//粗体
            // From here the shared paint is left-aligned, so the intro, tags and comment are drawn
            // from their left edge.
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("简介", tempNum / 2, temp_y, p);
            // x offset from the heading's left edge to the first tag pill: heading width + 20 px.
            int size_tag = (int) (getTextWidth("简介", p) + 20);

            List<TagsBean> tagsBeanList = bookBean.getTags();

            // Tag names are Base64-decoded for both measuring and drawing. Each pill is the text
            // width + 20 px wide, and the next pill starts text width + 40 px further right, which
            // leaves a 20 px gap. Pills do not wrap to a new line.
            if (tagsBeanList != null && tagsBeanList.size() > 0) {

                // Reuses the list so callers that hold it see the new entries, one per tag, in
                // drawing order.
                if (null == readDetailTagClickModelList) {
                    readDetailTagClickModelList = new ArrayList<>();
                } else {
                    readDetailTagClickModelList.clear();
                }

                for (int i = 0; i < tagsBeanList.size(); i++) {

                    Paint p_sub1 = new Paint();
                    p_sub1.setAntiAlias(true);
                    p_sub1.setColor(getTagTextColor());
                    p_sub1.setTextSize(getResources().getDimension(R.dimen.dp_13));

                    Paint paint1 = new Paint();
                    paint1.setAntiAlias(true);
                    paint1.setColor(getTagBgColor());
                    paint1.setStyle(Paint.Style.FILL);

                    rectFInfoMore = new RectF(tempNum / 2 + size_tag, temp_y - getTextHeight("简介", p) + 5, tempNum / 2 + size_tag + getTextWidth(Base64Utils.getFromBASE64(tagsBeanList.get(i).getName()), p_sub1) + 20, temp_y + 10);

                    ReadDetailTagClickModel readDetailTagClickModel=new ReadDetailTagClickModel();
                    readDetailTagClickModel.setRectF(rectFInfoMore);
                    readDetailTagClickModel.setTagsBean(tagsBeanList.get(i));
                    readDetailTagClickModelList.add(readDetailTagClickModel);

                    //绘制背景
                    canvas.drawRoundRect(rectFInfoMore, 10, 10, paint1);

                    canvas.drawText(Base64Utils.getFromBASE64(tagsBeanList.get(i).getName()), rectFInfoMore.left + 10, rectFInfoMore.bottom - 12, p_sub1);

                    size_tag += getTextWidth(Base64Utils.getFromBASE64(tagsBeanList.get(i).getName()), p_sub1) + 40;
                }
            }


            //简介内容
            int maxWidth = canvasW - tempNum / 2 - tempNum / 3;//右边留一点空隙

            p.setTextSize(getResources().getDimension(R.dimen.dp_14));

            p.setTypeface(Typeface.DEFAULT);//常规
            p.setColor(textColor);
            p.setAlpha(200);//设置透明度

            // The decoded intro is split into paragraphs on CRLF only; a text without CRLF stays
            // one paragraph.
            String intro = Base64Utils.getFromBASE64(bookBean.getIntro());
            String[] intros = intro.split("\r\n");
            int num = 0;
            for (String str : intros) {
                // Estimated total line count, ceil(text size × characters / maxWidth); for
                // example, size 42 and 50 characters give 2100 / 855 = 2.46, so 3 lines. An empty
                // paragraph counts 0 lines.
                double paragraphLines = Math.ceil((int) p.getTextSize() * str.length() / (double) maxWidth);
                num += new Double(paragraphLines).intValue();
            }
            strTop_sub = temp_y;

            int fixIntro = 0;
            // Height left for the intro: canvas height minus the current y minus the background's
            // bottom margin minus four spaces. A hot comment reserves another 250 px, and a
            // comment count line another 100 px.
            if (bookBean.getHotComment() != null) {
                fixIntro = canvasH - strTop_sub - (canvasH - patch2Bitmap.getHeight()) / 2 - space * 4-250;
            } else {
                int commentCount = 0;
                try {
                    // A count that is missing or not a number is treated as 0, which reserves
                    // nothing extra.
                    commentCount = Integer.parseInt(bookBean.getCommentcount());
                } catch (Exception e) {
                }
                if (commentCount==0){
                    fixIntro = canvasH - strTop_sub - (canvasH - patch2Bitmap.getHeight()) / 2 - space * 4;
                }else {
                    fixIntro = canvasH - strTop_sub - (canvasH - patch2Bitmap.getHeight()) / 2 - space * 4 - 100;
                }

            }

            // Lines that fit is the height divided by one line step (text height + two spaces);
            // for example, 900 / (40 + 30) = 12.
            int fixIntroLine = fixIntro / (getTextHeight(intro, p) + space * 2);//简介可显示的行数
            // Must be reset before the loop: the intro drawers count lines across all paragraphs
            // through this field.
            introLines = 0;
            for (int i = 0; i < intros.length; i++) {
                //判断换行
                drawIntros(intros[i], maxWidth, p, canvas, strTop_sub, tempNum, num, fixIntroLine);
            }


            strTop_sub = strTop_sub + space * 6;

            //热门书评
            CommentBean commentBean =     bookBean.getHotComment();
            // Hot comment block: a bold heading at the left, a "more" link at 3 × tempNum with its
            // hit box, then the avatar and up to two lines of text.
            if (commentBean != null) {
                p.setTextSize(getResources().getDimension(R.dimen.dp_14));
                p.setColor(textColor);
                p.setAlpha(255);
                p.setTypeface(Typeface.DEFAULT_BOLD);//粗体
                canvas.drawText("热门书评", tempNum / 2, strTop_sub, p);

                //阅读全部
                p.setTextSize(getResources().getDimension(R.dimen.dp_12));
                p.setTypeface(Typeface.DEFAULT);
                canvas.drawText("查看更多 >", tempNum * 3, strTop_sub, p);
                //方框
                rectFCommentMore = new RectF(tempNum * 3, strTop_sub - getTextHeight("查看更多 >", p), tempNum * 3 + getTextWidth("查看更多 >", p),
                        strTop_sub);

                strTop_sub = strTop_sub + space * 2;
                //头像图片
                if (null == comment_default_image_bitmap || comment_default_image_bitmap.isRecycled()) {
                    comment_default_image_bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.comment_defaultimage);
                }
                // Rescaled to 50 by 50 px on every draw and stored back, so the text offsets below
                // assume a 50 px avatar.
                comment_default_image_bitmap = zoomImg(comment_default_image_bitmap, 50, 50);
                canvas.drawBitmap(comment_default_image_bitmap, tempNum / 2, strTop_sub, null);


                strTop_sub = strTop_sub + comment_default_image_bitmap.getHeight();
                int content_top = strTop_sub;

                //内容
                String content = "战斗和制卡没啥意思呢。还是主角与魔卡精灵们又 或是人类的小姐姐们感情的互动。更有意思些或是人类的小姐姐们感情的互动。更有意思些";
                if (!TextUtils.isEmpty(commentBean.getContent())) {
                    content = commentBean.getContent();
                }
                p.setAlpha(200);
                p.setTextSize(getResources().getDimension(R.dimen.dp_12));
                p.setTypeface(Typeface.DEFAULT);//常规
                p.setTextAlign(Paint.Align.LEFT);
                // Allows at most two lines of width canvas width - tempNum / 2 - 150. For example,
                // at 1080 px that is 795 px, and at size 36 it is 22 characters per line. The
                // first line takes that many characters. A second line that still does not fit is
                // cut to leave room for the "......" suffix.
                int content_size = (int) (content.length() * p.getTextSize());


                int fixIntro2 = (canvasW - tempNum / 2 - 150);
                if (content_size > fixIntro2) {
                    int size_num = (int) (fixIntro2 / p.getTextSize());
                    String content_sub = content.substring(0, size_num);

                    // Text starts 70 px right of the avatar column: 50 px of avatar plus a 20 px
                    // gap.
                    canvas.drawText(content_sub, tempNum - tempNum / 2 + 50 + 20, strTop_sub, p);
                    strTop_sub = strTop_sub + getTextHeight(content_sub, p);
                    strTop_sub = strTop_sub + 15;

                    content_sub = content.substring(size_num);

                    if (!TextUtils.isEmpty(content_sub)) {
                        content_size = (int) (content_sub.length() * p.getTextSize());
                        if (content_size > fixIntro2) {
                            size_num = (int) ((fixIntro2 - getTextWidth("......", p)) / p.getTextSize());
                            canvas.drawText(content_sub.substring(0, size_num) + "......", tempNum - tempNum / 2 + 50 + 20, strTop_sub, p);
                            strTop_sub = strTop_sub + getTextHeight(content_sub.substring(0, size_num) + "......", p);
                        } else {
                            canvas.drawText(content_sub, tempNum - tempNum / 2 + 50 + 20, strTop_sub, p);
                            strTop_sub = strTop_sub + getTextHeight(content_sub, p);
                        }
                        strTop_sub = strTop_sub + 15;
                    }


                } else {
                    canvas.drawText(content, tempNum - tempNum / 2 + 50 + 20, strTop_sub, p);
                    strTop_sub = strTop_sub + getTextHeight(content, p);
                    strTop_sub = strTop_sub + 15;
                }
                //绘制矩形
                rectFCommentContent = new RectF(tempNum - tempNum / 2 + 50 + 20, content_top - getTextHeight(content, p), tempNum - tempNum / 2 + 50 + 20 + fixIntro2, strTop_sub - getTextHeight(content, p));


                p.setAlpha(255);
                // Fixed rating line under the comment, with its own hit box.
                canvas.drawText("VIP★★☆☆☆", tempNum - tempNum / 2 + 50 + 20, strTop_sub, p);
                rectFCommentVip = new RectF(tempNum - tempNum / 2 + 50 + 20, strTop_sub - getTextHeight("VIP★★☆☆☆", p),tempNum - tempNum / 2 + 50 + 20 + getTextWidth("VIP★★☆☆☆", p), strTop_sub + 10);
            } else {
                // Without a hot comment, a positive comment count draws one centered link line,
                // and its box becomes the "more comments" hit area.
                int commentCount = 0;
                try {
                    commentCount = Integer.parseInt(bookBean.getCommentcount());
                } catch (Exception e) {
                }
                if (commentCount>0){
                    String content=    "已有"+bookBean.getCommentcount()+"条书评>>";
                    Paint p3 = new Paint();
                    p3.setTextSize(getResources().getDimension(R.dimen.dp_14));
                    p3.setColor(textColor);
                    p3.setAntiAlias(true);
                    p3.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
                    p3.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(content, canvasW / 2 ,strTop_sub, p3);
                    //绘制矩形
                    rectFCommentMore = new RectF(canvasW / 2 - getTextWidth(content, p3) / 2, strTop_sub - getTextHeight(content, p3),  canvasW / 2 + getTextWidth(content, p3) / 2, strTop_sub+10);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //绘制简介文本
    private void drawIntros(String content, int maxWidth, Paint p, Canvas canvas, int strTop_sub, int tempNum, int num, int fixIntroLine) {


        //超过可显示的行数则不再绘制
        introLines++;

        // Draws one intro line per call, splitting long text by recursion. Lines after the limit
        // are ignored. On the last allowed line, if the estimated total exceeds the limit, the
        // text is cut with "......" and a "more" link is added with its hit box. The line counter
        // also bounds the recursion, even when no characters fit on a line.
        if (introLines > fixIntroLine) {
            return;
        }

        // Advances the shared baseline by one line step, measured on a single CJK character,
        // before drawing, so the first line sits one step below the starting y.
        this.strTop_sub = strTop_sub + getTextHeight("国", p) + space * 2;

        int content_size = (int) (content.length() * p.getTextSize());
        if (content_size > maxWidth) {
            // Characters per line is the width divided by the text size, for example 855 / 42 =
            // 20; the rest of the paragraph goes to the recursive call.
            int size_num = (int) (maxWidth / p.getTextSize());
            String content_sub = content.substring(0, size_num);

            if (introLines == fixIntroLine) {
                if (num > fixIntroLine) {
                    try {
                        // Drops the last 10 characters of the line to make room for the dots; a
                        // line shorter than 10 characters throws, is skipped, and the link is
                        // still drawn.
                        canvas.drawText(content_sub.substring(0, content_sub.length() - 10) + "......", tempNum / 2, this.strTop_sub, p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //绘制更多.
                    Paint p_sub = new Paint();
                    p_sub.setAntiAlias(true);
                    p_sub.setColor(textColor);
                    p_sub.setTextSize(getResources().getDimension(R.dimen.dp_14));
                    p_sub.setTextAlign(Paint.Align.LEFT);
                    p_sub.setTypeface(Typeface.DEFAULT_BOLD);
                    // The link box sits at the background's right edge, inset by two intro text
                    // sizes; the text is drawn 20 px in from the box's left edge and 20 px above
                    // its bottom.
                    rectFIntroMore = new RectF(canvasW - (canvasW - patch2Bitmap.getWidth()) / 2 - getTextWidth("更多▼", p_sub) - p.getTextSize() * 2 - 20, this.strTop_sub - getTextHeight("更多▼", p_sub) - 10,canvasW - (canvasW - patch2Bitmap.getWidth()) / 2  - p.getTextSize() * 2 + 20, this.strTop_sub + 20);
                    canvas.drawText("更多▼", rectFIntroMore.left + 20, rectFIntroMore.bottom - 20, p_sub);
                } else {
                    canvas.drawText(content_sub, tempNum / 2, this.strTop_sub, p);
                }
            } else {
                canvas.drawText(content_sub, tempNum / 2, this.strTop_sub, p);
            }

            //否则再次循环
            content_sub = content.substring(size_num);
            // Recurses only while characters remain; both checks test the same condition.
            if (!TextUtils.isEmpty(content_sub) && content_sub.length() > 0) {
                drawIntros(content_sub, maxWidth, p, canvas, this.strTop_sub, tempNum, num, fixIntroLine);
            }

        } else {
            if (introLines == fixIntroLine) {
                if (num > fixIntroLine) {
                    // A short last line longer than half the width loses 10 characters before the
                    // dots; a shorter one simply gets the dots appended.
                    if (content_size > maxWidth / 2) {
                        try {
                            canvas.drawText(content.substring(0, content.length() - 10) + "......", tempNum / 2, this.strTop_sub, p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        canvas.drawText(content + "......", tempNum / 2, this.strTop_sub, p);
                    }
                    //绘制更多.
                    Paint p_sub = new Paint();
                    p_sub.setAntiAlias(true);
                    p_sub.setColor(textColor);
                    p_sub.setTextSize(getResources().getDimension(R.dimen.dp_14));
                    p_sub.setTextAlign(Paint.Align.LEFT);
                    p_sub.setTypeface(Typeface.DEFAULT_BOLD);
                    rectFIntroMore = new RectF(canvasW - (canvasW - patch2Bitmap.getWidth()) / 2 - getTextWidth("更多▼", p_sub) - p.getTextSize() * 2 - 20, this.strTop_sub - getTextHeight("更多▼", p_sub) - 10,canvasW - (canvasW - patch2Bitmap.getWidth()) / 2  - p.getTextSize() * 2 + 20, this.strTop_sub + 20);
                    canvas.drawText("更多▼", rectFIntroMore.left + 20, rectFIntroMore.bottom - 20, p_sub);
                } else {
                    canvas.drawText(content, tempNum / 2, this.strTop_sub, p);
                }
            } else {
                canvas.drawText(content, tempNum / 2, this.strTop_sub, p);
            }
        }

    }


    //横版
    private void drawHorizontalView(Canvas canvas, Paint p) {

        // Landscape layout: cover, name, author and stats centered in the left half; a vertical
        // divider at the middle; intro, tags and comments in the right half; the shelf tab at the
        // top right. Any exception ends the rest of the page silently.
        try {
            int canvas_w = 0;
            int canvas_h = 0;
            if (bitmapImg != null) {
                canvas_w = bitmapW + space * 2;
                canvas_h = bitmapH + space * 2;
            }
            /*图片位置*/
            int canvas_x = (canvasW - canvas_w) / proportion;
            int canvas_y = (canvasH - canvas_h) / 5 + space;

            // Centers the cover in the left half of the background. bitmap_x is the background's
            // left margin, and the merge adds half of it to the left-quarter position. For
            // example, a 2000 px canvas, 1900 px background and 300 px cover give 350 + 25 = 375,
            // so the cover is centered at 525, the middle of 50 to 1000.
            int bitmap_x = (canvasW - patch2Bitmap.getWidth()) / 2;
            int bitmap_x_sub = (canvasW / 2 / 2 - bitmapW / 2);
            int bitmap_y = canvas_y;
            int bitmap_x_merge = bitmap_x_sub + (bitmap_x / 2);

            //绘制图片背景框
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFFFFF"));
            if (bitmapImg != null) {
                RectF rectF = new RectF(bitmap_x_merge - 5, bitmap_y - 5, bitmap_x_merge + bitmapImg.getWidth() + 5, bitmap_y + bitmapImg.getHeight() + 5);
                canvas.drawRoundRect(rectF, 20, 20, paint);//第二个参数是x半径，第三个参数是y半径
                //绘制图片
                canvas.drawBitmap(bitmapImg, bitmap_x_merge, bitmap_y, null);
            }

            if (bookBean != null) {
                float rebate = bookBean.getRebate();
                if (rebate > 0 && rebate < 100) {
                    if (null == bitmap_rebate || bitmap_rebate.isRecycled()) {
                        bitmap_rebate= BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.book_tag);
                    }
                    canvas.drawBitmap(bitmap_rebate, bitmap_x_merge, bitmap_y + 20, null);


                    if (null == df) {
                        df = new DecimalFormat("#.##");
                    }
                    String s = df.format(rebate / 10);


                    Paint textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                    textPaint.setTextSize(getResources().getDimension(R.dimen.dp_13));
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
                    float offY = fontTotalHeight / 2 - fontMetrics.descent;
                    float newY = bitmap_rebate.getHeight() / 2 + (bitmap_y + 20) + offY;
                    canvas.drawText(s +  AppUtils.getContext().getString(R.string.readrebate_002), bitmap_x_merge + 15, newY, textPaint);

                } else if (rebate == 100) {
                    if (null == bitmap_rebate || bitmap_rebate.isRecycled()) {
                        bitmap_rebate= BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.book_tag);
                    }
                    canvas.drawBitmap(bitmap_rebate, bitmap_x_merge, bitmap_y + 20, null);

                    Paint textPaint = new Paint();
                    textPaint.setAntiAlias(true);
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                    textPaint.setTextSize(getResources().getDimension(R.dimen.dp_13));
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
                    float offY = fontTotalHeight / 2 - fontMetrics.descent;
                    float newY = bitmap_rebate.getHeight() / 2 + (bitmap_y + 20) + offY;
                    canvas.drawText( AppUtils.getContext().getString(R.string.readrebate_001), bitmap_x_merge + 15, newY, textPaint);
                }
            }

            p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            p.setTypeface(Typeface.DEFAULT_BOLD);

            /*名称*/
            String view_name = bookName;
            String view_name_sub = "";
            int name_size = (int) (view_name.length() * p.getTextSize());
            int temp_h = (int) (p.getTextSize() / 2);
            // Same square-glyph estimate as in portrait, but the limit is half the canvas width.
            if (name_size > canvasW / 2) {
                int name_size_sub = (int) ((name_size - canvasW / 2) / p.getTextSize());
                view_name_sub = view_name.substring(view_name.length() - 1 - name_size_sub);
                view_name = view_name.substring(0, view_name.length() - 1 - name_size_sub);
                bookName = view_name;
            }
            // The title baseline sits five spaces below the cover, whatever the title's height.
            int temp_y = bitmap_y + bitmapH + space * 5 ;

            // Center x of the cover; the shared paint is still center-aligned here, so the title,
            // author and statistics are centered under the cover.
            int temp_x = bitmap_x_merge + (bitmapW / 2);

            setTextLeft2(view_name, temp_x, temp_y, p, canvas);

            if (!"".equals(view_name_sub)) {
                temp_y += (int) (p.getTextSize() / 3) + getTextHeight(view_name_sub, p);
                setTextLeft2(view_name_sub, temp_x, temp_y, p, canvas);
            }


            p.setTypeface(Typeface.DEFAULT);//常规
            p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            /*作者*/
            temp_y = temp_y + (temp_h + getTextHeight(view_name, p));
            String autorNameStr = getResources().getString(R.string.readbookcover_003) + autorName;
            setTextLeft2(autorNameStr, temp_x, temp_y, p, canvas);
            //方框
            rectFAutor = new RectF(temp_x - getTextWidth(autorNameStr, p) / 2, temp_y - getTextHeight(autorNameStr, p), temp_x + getTextWidth(autorNameStr, p) / 2, temp_y + 10);


            //关注
            if (bookBean.getFollow() == 0) {
                Paint paint1 = new Paint();
                paint1.setAntiAlias(true);
                paint1.setColor(getFollowTextColor());
                paint1.setTextSize(getResources().getDimension(R.dimen.dp_13));
                paint1.setTextAlign(Paint.Align.LEFT);

                Paint paint2 = new Paint();
                paint2.setAntiAlias(true);
                paint2.setColor(getFollowBgColor());
                paint2.setStyle(Paint.Style.FILL);
                rectFFollow=new RectF(temp_x + getTextWidth(autorNameStr, p) / 2 + 50, temp_y - getTextHeight(autorNameStr, p), temp_x + getTextWidth(autorNameStr, p) / 2 + 100 + getTextWidth("+关注", paint1), temp_y + 10);
                //绘制背景
                canvas.drawRoundRect(rectFFollow, 10, 10, paint2);
                canvas.drawText("+关注", rectFFollow.left + 25, rectFFollow.centerY() + getTextHeight("+关注", paint1) / 2 - 5, paint1);

            }


            /*统计数据*/
            temp_y = temp_y + space * 6;
            p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            p.setColor(textColor);

            p.setTypeface(Typeface.DEFAULT_BOLD);//粗体
            // Column spacing is a third of the left half of the background, for example (1000 -
            // 50) / 3 = 316; the columns sit at the cover center ± that.
            int tempNum = (canvasW / 2 - (canvasW - patch2Bitmap.getWidth()) / 2) / 3;

            Paint p_sub = new Paint();
            p_sub.setAntiAlias(true);
            p_sub.setColor(textColor);
            p_sub.setTextSize(getResources().getDimension(R.dimen.dp_14));
            //评论次数
            if ("暂无".equals(pingLunNum)) {
                p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            } else {
                p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            }
            canvas.drawText(pingLunNum, temp_x - tempNum - getTextWidth(pingLunNum_UNIT, p_sub) / 2, temp_y, p);
            canvas.drawText(pingLunNum_UNIT, temp_x - tempNum - getTextWidth(pingLunNum_UNIT, p_sub) / 2 + getTextWidth(pingLunNum, p) / 2 + 2, temp_y, p_sub);
            // Fixed 160 px wide hit box on the left column, from the top of the number to one
            // space + 40 px below its baseline, so it also covers the caption.
            rectFPingJia = new RectF(temp_x - tempNum - 80, temp_y - getTextHeight(pingLunNum, p), temp_x - tempNum + 80, temp_y + space + 40);
            //阅读次数
            if ("暂无".equals(yueDuNum)) {
                p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            } else {
                p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            }
            canvas.drawText(yueDuNum, temp_x - getTextWidth(yueDuNum_UNIT, p_sub) / 2, temp_y, p);
            canvas.drawText(yueDuNum_UNIT, temp_x - getTextWidth(yueDuNum_UNIT, p_sub) / 2 + getTextWidth(yueDuNum, p) / 2 + 2, temp_y, p_sub);
            //字数
            if ("暂无".equals(txtNum)) {
                p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            } else {
                p.setTextSize(getResources().getDimension(R.dimen.dp_20));
            }
            canvas.drawText(txtNum, temp_x + tempNum - getTextWidth(txtNum_UNIT, p_sub) / 2, temp_y, p);
            canvas.drawText(txtNum_UNIT, temp_x + tempNum - getTextWidth(txtNum_UNIT, p_sub) / 2 + getTextWidth(txtNum, p) / 2 + 2, temp_y, p_sub);


            /*评价*/
            temp_y = temp_y + getTextHeight(pingLunNum, p) + space;
            p.setTypeface(Typeface.DEFAULT);//常规
            p.setTextSize(getResources().getDimension(R.dimen.dp_12));
            p.setColor(textColor);
            p.setAlpha(200);//设置透明度
            canvas.drawText("10分评价 >", temp_x - tempNum, temp_y, p);

            p.setAlpha(200);//设置透明度
            canvas.drawText("阅读人气", temp_x, temp_y, p);

            String serial = "";
            if (bookBean != null) {
                serial = bookBean.getFinish() == 0 ? "正在连载" : "已完结";
            }
            canvas.drawText(serial, temp_x + tempNum, temp_y, p);


            getTextHeight(pingLunNum, p);
            // Vertical divider at the canvas middle, inset two spaces from the background's top
            // and bottom edges.
            int canvas_x_merge = canvasW / 2;

            int size_w = (canvasH - patch2Bitmap.getHeight()) / 2;

            int backgroundBottom = canvasH - size_w;
            Paint paint2 = new Paint();
            paint2.setColor(textColor);//画笔颜色
            paint2.setStyle(Paint.Style.FILL);//填充
            paint2.setTextAlign(Paint.Align.CENTER);
            paint2.setAntiAlias(true);
            canvas.drawLine(canvas_x_merge, size_w + space * 2, canvas_x_merge, backgroundBottom - space * 2, paint2);//两个参数是起点x.y坐标，后面两个参数是终点x，y坐标

            // The right panel starts five spaces below the background's top edge.
            size_w = size_w + space * 5;

            // Left edge of the right-hand panel: three spaces right of the divider.
            int move_x = canvas_x_merge + space * 3;
            //标题
            p.setTextSize(getResources().getDimension(R.dimen.dp_16));
            p.setColor(textColor);
            p.setAlpha(255);//设置透明度


            p.setTypeface(Typeface.DEFAULT_BOLD);//粗体
            // Left-aligned from here, as in portrait; the shelf tab at the end uses its own paint.
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("简介", move_x, size_w, p);
            int size_tag = (int) (getTextWidth("简介", p) + 20);

            List<TagsBean> tagsBeanList = bookBean.getTags();
            if (tagsBeanList != null && tagsBeanList.size() > 0) {

                if (null == readDetailTagClickModelList) {
                    readDetailTagClickModelList = new ArrayList<>();
                } else {
                    readDetailTagClickModelList.clear();
                }

                for (int i = 0; i < tagsBeanList.size(); i++) {

                    Paint p_sub1 = new Paint();
                    p_sub1.setAntiAlias(true);
                    p_sub1.setColor(getTagTextColor());
                    p_sub1.setTextSize(getResources().getDimension(R.dimen.dp_13));

                    Paint paint1 = new Paint();
                    paint1.setAntiAlias(true);
                    paint1.setColor(getTagBgColor());
                    paint1.setStyle(Paint.Style.FILL);

                    // Same pill sizing and stepping as in portrait, but measured from the panel's
                    // left edge.
                    rectFInfoMore = new RectF(move_x + size_tag, size_w - getTextHeight("简介", p) + 5, move_x + size_tag + getTextWidth(Base64Utils.getFromBASE64(tagsBeanList.get(i).getName()), p_sub1) + 20, size_w + 10);

                    ReadDetailTagClickModel readDetailTagClickModel=new ReadDetailTagClickModel();
                    readDetailTagClickModel.setRectF(rectFInfoMore);
                    readDetailTagClickModel.setTagsBean(tagsBeanList.get(i));
                    readDetailTagClickModelList.add(readDetailTagClickModel);

                    //绘制背景
                    canvas.drawRoundRect(rectFInfoMore, 10, 10, paint1);


                    canvas.drawText(Base64Utils.getFromBASE64(tagsBeanList.get(i).getName()), rectFInfoMore.left + 10, rectFInfoMore.bottom - 12, p_sub1);


                    size_tag += getTextWidth(Base64Utils.getFromBASE64(tagsBeanList.get(i).getName()), p_sub1) + 40;
                }
            }


            //简介内容
            int maxWidth = canvasW - move_x - (canvasW - patch2Bitmap.getWidth()) / 2;//右边留一点空隙

            p.setTypeface(Typeface.DEFAULT);//常规
            p.setColor(textColor);
            p.setAlpha(200);//设置透明度
            p.setTextSize(getResources().getDimension(R.dimen.dp_14));
            String intro = Base64Utils.getFromBASE64(bookBean.getIntro());
            String[] intros = intro.split("\r\n");

            int num = 0;
            for (String str : intros) {
                double paragraphLines = Math.ceil((int) p.getTextSize() * str.length() / (double) maxWidth);
                num += new Double(paragraphLines).intValue();
            }

            strTop_sub = size_w;
            introLines = 0;
            // Landscape uses a fixed limit of 7 lines instead of one computed from the free
            // height.
            for (int i = 0; i < intros.length; i++) {
                //判断换行
                drawIntros_horizontal(intros[i], maxWidth, p, canvas, strTop_sub, move_x, num);
            }


            strTop_sub = strTop_sub + space * 6;

            //热门书评
            if (bookBean.getHotComment() != null) {
                p.setTextSize(getResources().getDimension(R.dimen.dp_14));
                p.setColor(textColor);
                p.setAlpha(255);
                p.setTypeface(Typeface.DEFAULT_BOLD);//粗体
                canvas.drawText("热门书评", move_x, strTop_sub, p);
                //阅读全部
                p.setTextSize(getResources().getDimension(R.dimen.dp_12));
                p.setTypeface(Typeface.DEFAULT);

                // The "more" link is right-aligned 30 px inside the panel's right end, and its hit
                // box reaches 10 px below the baseline.
                canvas.drawText("查看更多 >", move_x + maxWidth - getTextWidth("查看更多 >", p) - 30, strTop_sub, p);
                //方框
                rectFCommentMore = new RectF(move_x + maxWidth - getTextWidth("查看更多 >", p) - 30, strTop_sub - getTextHeight("查看更多 >", p), move_x + maxWidth - 30,
                        strTop_sub + 10);


                //头像图片
                if (null == comment_default_image_bitmap || comment_default_image_bitmap.isRecycled()) {
                    comment_default_image_bitmap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.comment_defaultimage);
                }
                comment_default_image_bitmap = zoomImg(comment_default_image_bitmap, 50, 50);
                // Unlike portrait, the avatar is scaled before the gap below the heading is added;
                // the resulting positions are the same.
                strTop_sub = strTop_sub + space * 2;
                canvas.drawBitmap(comment_default_image_bitmap, move_x, strTop_sub, null);


                strTop_sub = strTop_sub + comment_default_image_bitmap.getHeight();
                int content_top = strTop_sub;
                //内容
                p.setAlpha(200);
                p.setTextSize(getResources().getDimension(R.dimen.dp_12));
                p.setTypeface(Typeface.DEFAULT);
                p.setTextAlign(Paint.Align.LEFT);
                // Comment width: panel width minus the avatar width and a 20 px gap.
                int fixIntro = (canvasW - move_x - (canvasW - patch2Bitmap.getWidth()) / 2 - comment_default_image_bitmap.getWidth() - 20);

                String content = "战斗和制卡没啥意思呢。还是主角与魔卡精灵们又 或是人类的小姐姐们感情的互动。更有意思些或是人类的小姐姐们感情的互动。更有意思些";
                if (!TextUtils.isEmpty(bookBean.getHotComment().getContent())) {
                    content = bookBean.getHotComment().getContent();
                }
                int content_size = (int) (content.length() * p.getTextSize());
                if (content_size > fixIntro) {
                    int size_num = (int) (fixIntro / p.getTextSize());
                    String content_sub = content.substring(0, size_num);
                    canvas.drawText(content_sub, move_x + comment_default_image_bitmap.getWidth() + 20, strTop_sub, p);
                    strTop_sub = strTop_sub + getTextHeight(content_sub, p);
                    strTop_sub = strTop_sub + 15;

                    content_sub = content.substring(size_num);

                    if (!TextUtils.isEmpty(content_sub)) {
                        content_size = (int) (content_sub.length() * p.getTextSize());
                        if (content_size > fixIntro) {
                            size_num = (int) ((fixIntro - getTextWidth("......", p)) / p.getTextSize());
                            canvas.drawText(content_sub.substring(0, size_num) + "......", move_x + comment_default_image_bitmap.getWidth() + 20, strTop_sub, p);
                            strTop_sub = strTop_sub + getTextHeight(content_sub.substring(0, size_num) + "......", p);
                        } else {
                            canvas.drawText(content_sub, move_x + comment_default_image_bitmap.getWidth() + 20, strTop_sub, p);
                            strTop_sub = strTop_sub + getTextHeight(content_sub, p);
                        }
                        strTop_sub = strTop_sub + 15;
                    }


                } else {
                    canvas.drawText(content, move_x + comment_default_image_bitmap.getWidth() + 20, strTop_sub, p);
                    strTop_sub = strTop_sub + getTextHeight(content, p);
                    strTop_sub = strTop_sub + 15;
                }
                //绘制矩形
                rectFCommentContent = new RectF(move_x + comment_default_image_bitmap.getWidth() + 20, content_top - getTextHeight(content, p), move_x + comment_default_image_bitmap.getWidth() + 20 + fixIntro, strTop_sub - getTextHeight(content, p));

                p.setAlpha(255);
                canvas.drawText("VIP★★☆☆☆", move_x + comment_default_image_bitmap.getWidth() + 20, strTop_sub, p);
                rectFCommentVip = new RectF( move_x + comment_default_image_bitmap.getWidth() + 20, strTop_sub - getTextHeight("VIP★★☆☆☆", p), move_x + comment_default_image_bitmap.getWidth() + 20 + getTextWidth("VIP★★☆☆☆", p), strTop_sub + 10);
            } else {
                // Adds 50 px before the count line, which is centered at three quarters of the
                // canvas width, the middle of the right half.
                strTop_sub = strTop_sub + 50;
                int commentCount = 0;
                try {
                    commentCount = Integer.parseInt(bookBean.getCommentcount());
                } catch (Exception e) {
                }
                if (commentCount>0){
                    String content=    "已有"+bookBean.getCommentcount()+"条书评>>";
                    Paint p3 = new Paint();
                    p3.setTextSize(getResources().getDimension(R.dimen.dp_14));
                    p3.setColor(textColor);
                    p3.setAntiAlias(true);
                    p3.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
                    p3.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(content, canvasW / 2 + canvasW / 4, strTop_sub, p3);
                    //绘制矩形
                    rectFCommentMore = new RectF( canvasW / 2 + canvasW / 4 - getTextWidth(content, p3) / 2, strTop_sub - getTextHeight(content, p3),  canvasW / 2 + canvasW / 4 + getTextWidth(content, p3) / 2, strTop_sub+10);
                }

            }


            //加入书架
            if (!ReadActivity.isExistBookShelf) {
                Paint paint1 = new Paint();
                paint1.setAntiAlias(true);
                paint1.setColor(getFollowTextColor());
                paint1.setTextSize(getResources().getDimension(R.dimen.dp_13));
                paint1.setTextAlign(Paint.Align.LEFT);

                Paint paint3 = new Paint();
                paint3.setAntiAlias(true);
                paint3.setColor(getFollowBgColor());
                paint3.setStyle(Paint.Style.FILL);

                // In landscape the shelf tab's top lines up with the cover's top; it again extends
                // 30 px past the right edge.
                rectF_IntoBookShelf=new RectF(canvasW - getTextWidth("加入书架", paint1) - 50, bitmap_y, canvasW + 30, bitmap_y + getTextHeight("加入书架", paint1) + 30);
                //绘制背景
                canvas.drawRoundRect(rectF_IntoBookShelf, 30, 30, paint3);
                canvas.drawText("加入书架", rectF_IntoBookShelf.left + 30, rectF_IntoBookShelf.centerY() + 12, paint1);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //绘制简介文本
    private void drawIntros_horizontal(String content, int maxWidth, Paint p, Canvas canvas, int strTop_sub, int move_x, int num) {
        //超过7行则不再绘制
        introLines++;

        // Landscape version of drawIntros with a fixed limit of 7 lines and lines starting at
        // move_x. The "more" link is placed inside the panel's right end. In the short-line branch
        // its padding is 10 px instead of 20.
        if (introLines > 7) {
            return;
        }

        this.strTop_sub = strTop_sub + getTextHeight("国", p) + space * 2;
        int content_size = (int) (content.length() * p.getTextSize());
        if (content_size > maxWidth) {
            // Same square-glyph estimate: width divided by text size gives the characters per
            // line; the rest recurses.
            int size_num = (int) (maxWidth / p.getTextSize());
            String content_sub = content.substring(0, size_num);

            if (introLines == 7) {
                if (num > 7) {
                    try {
                        canvas.drawText(content_sub.substring(0, content_sub.length() - 10) + "......", move_x, this.strTop_sub, p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //绘制更多.
                    Paint p_sub = new Paint();
                    p_sub.setAntiAlias(true);
                    p_sub.setColor(textColor);
                    p_sub.setTextSize(getResources().getDimension(R.dimen.dp_14));
                    p_sub.setTextAlign(Paint.Align.LEFT);
                    p_sub.setTypeface(Typeface.DEFAULT_BOLD);
                    // The hit box ends 10 px right of the 30 px inset and starts 50 px left of the
                    // link text.
                    rectFIntroMore = new RectF(move_x + maxWidth - getTextWidth("更多▼", p_sub) - 30 - 20, this.strTop_sub - getTextHeight("更多▼", p_sub) - 10, move_x + maxWidth - 30  + 20, this.strTop_sub + 20);
                    canvas.drawText("更多▼", rectFIntroMore.left + 20, rectFIntroMore.bottom - 20, p_sub);
                } else {
                    canvas.drawText(content_sub, move_x, this.strTop_sub, p);
                }
            } else {
                canvas.drawText(content_sub, move_x, this.strTop_sub, p);
            }

            //否则再次循环
            content_sub = content.substring(size_num);
            if (!TextUtils.isEmpty(content_sub) && content_sub.length() > 0) {
                drawIntros_horizontal(content_sub, maxWidth, p, canvas, this.strTop_sub, move_x, num);
            }

        } else {

            if (introLines == 7) {
                if (num > 7) {
                    if (content_size > maxWidth / 2) {
                        try {
                            canvas.drawText(content.substring(0, content.length() - 10) + "......", move_x, this.strTop_sub, p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        canvas.drawText(content + "......", move_x, this.strTop_sub, p);
                    }

                    //绘制更多.
                    Paint p_sub = new Paint();
                    p_sub.setAntiAlias(true);
                    p_sub.setColor(textColor);
                    p_sub.setTextSize(getResources().getDimension(R.dimen.dp_14));
                    p_sub.setTextAlign(Paint.Align.LEFT);
                    p_sub.setTypeface(Typeface.DEFAULT_BOLD);
                    rectFIntroMore = new RectF(move_x + maxWidth - getTextWidth("更多▼", p_sub) - 30 - 10, this.strTop_sub - getTextHeight("更多▼", p_sub) - 10, move_x + maxWidth - 30 + 10, this.strTop_sub + 20);
                    canvas.drawText("更多▼", rectFIntroMore.left + 10, rectFIntroMore.bottom - 20, p_sub);
                } else {
                    canvas.drawText(content, move_x, this.strTop_sub, p);
                }
            } else {
                canvas.drawText(content, move_x, this.strTop_sub, p);
            }
        }

    }


    private int getScreenStyle() {
        // Reads the stored orientation with 1 as the default; matching
        // Configuration.ORIENTATION_PORTRAIT gives 1, and any other stored value gives landscape
        // (2).
        int mLANDSCAPE_PORTRAIT = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        if (mLANDSCAPE_PORTRAIT == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            return 1;
        } else {
            //横屏
            return 2;
        }
    }


    /**
     * Draws at the canvas's horizontal middle; whether the text is centered there depends on the
     * paint's alignment. Null or empty text draws nothing.
     */
    private void setTextLeft(String content, int size_h, Paint p, Canvas canvas) {
        if (content == null || content.isEmpty() || content.length() <= 0) {
            return;
        }
        canvas.drawText(content, canvas.getWidth() / 2, size_h, p);
    }

    /**
     * Same as setTextLeft but at an explicit x; the layouts pass a center x with a center-aligned
     * paint.
     */
    private void setTextLeft2(String content, int x, int y, Paint p, Canvas canvas) {
        if (content == null || content.isEmpty() || content.length() <= 0) {
            return;
        }
        canvas.drawText(content, x, y, p);
    }


    /**
     * 获得text 的宽度
     */
    public int getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // left + width is the bounds' right edge, so the result also counts the glyph offset from
        // the drawing origin.
        return rect.left + rect.width();
    }

    /**
     * 获得text 的高度
     */
    public int getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Returns the glyph box height plus its bottom below the baseline. For example, bounds
        // from -30 to 8 give 38 + 8 = 46. The layouts use this as a line step.
        return rect.bottom + rect.height();
    }


    /**
     * Scales each axis on its own, so the aspect ratio is not kept; for example, 300 by 450 to 100
     * by 150 uses factors 1/3 and 1/3, while 300 by 300 to 100 by 150 stretches. Any failure,
     * including a null bitmap, is printed and returns null.
     */
    public Bitmap zoomImg(Bitmap bm, float newWidth, float newHeight) {
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = newWidth / width;
            float scaleHeight = newHeight / height;
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        try {
            // A transparent ARGB_8888 canvas receives an opaque rounded rectangle with a 22 px
            // radius as a mask. Drawing the source with SRC_IN keeps only pixels inside the mask,
            // which cuts the corners. The mask color matters only for being fully opaque.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundPx = 22;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception exp) {
            // On failure the input is returned unchanged, including null.
            return bitmap;
        }
    }

    /**
     * Recycles and nulls the four cached bitmaps and clears the hit boxes listed here and the tag
     * list. The next draw rebuilds the background from the current mWidth and mHeight and decodes
     * the badge and avatar again. Bitmaps handed out earlier must not be used after this call.
     */
    public void clearBitmap(){
        if (bitmapImg != null && !bitmapImg.isRecycled()) {
            bitmapImg.recycle();
        }
        bitmapImg = null;

        if (patch2Bitmap != null && !patch2Bitmap.isRecycled()) {
            patch2Bitmap.recycle();
        }
        patch2Bitmap = null;

        if (comment_default_image_bitmap != null && !comment_default_image_bitmap.isRecycled()) {
            comment_default_image_bitmap.recycle();
        }
        comment_default_image_bitmap = null;

        if (bitmap_rebate!=null && !bitmap_rebate.isRecycled()){
            bitmap_rebate.recycle();
        }
        bitmap_rebate=null;

        rectFFollow=null;
        rectFAutor=null;
        rectFPingJia = null;
        rectFIntroMore=null;
        rectFCommentMore=null;
        rectF_IntoBookShelf = null;
        rectFCommentContent = null;
        rectFCommentVip = null;
        if (null!=readDetailTagClickModelList){
            readDetailTagClickModelList.clear();
            readDetailTagClickModelList=null;
        }
    }



    /**
     * Hit box from the last draw that showed the follow button; null before any draw or after
     * clearBitmap().
     */
    public RectF getRectFFollow() {
        return rectFFollow;
    }


    /**
     * Set either by the "more" link next to the hot comment or by the comment count line,
     * whichever the last draw showed.
     */
    public RectF getRectFCommentMore() {
        return rectFCommentMore;
    }

    public RectF getRectFAutor() {
        return rectFAutor;
    }

    /**
     * Needs setSourceData() to have produced a bean first; it reads straight from the parsed data.
     */
    public String getAuthorid() {
        return bookBean.getAuthorid();
    }

    /**
     * Portrait and landscape build this box differently; see the two layout methods.
     */
    public RectF getRectFPingJia() {
        return rectFPingJia;
    }

    /**
     * Set only when the intro ran past its line limit on some draw.
     */
    public RectF getRectFIntroMore() {
        return rectFIntroMore;
    }

    public RectF getRectF_IntoBookShelf() {
        return rectF_IntoBookShelf;
    }

    /**
     * Null until a draw with tags or after clearBitmap(); the list object is reused and cleared on
     * each draw with tags.
     */
    public List<ReadDetailTagClickModel> getReadDetailTagClickModelList() {
        return readDetailTagClickModelList;
    }

    public RectF getRectFCommentVip() {
        return rectFCommentVip;
    }


    public RectF getRectFCommentContent() {
        return rectFCommentContent;
    }




    /**
     * 获取followtextColor
     */
    public int getFollowTextColor() {
        // Maps the theme name to the follow and shelf text color. Null, empty and unlisted names,
        // including "bg_custom" whose branch is empty, keep the default. The same names are listed
        // in the three color methods below.
        String readcolor = "#FFFFFF";


        if (TextUtils.isEmpty(themeName) || "bg_face".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("gai".equals(themeName)) {
            readcolor = "#FAF5EC";
        } else if ("hao".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("zhuo".equals(themeName)) {
            readcolor = "#ECE8F1";
        } else if ("zhi".equals(themeName)) {
            readcolor = "#FAF5EC";
        } else if ("zhi4".equals(themeName)) {
            readcolor = "#FFECC8";
        } else if ("huang".equals(themeName)) {
            readcolor = "#FFF0D1";
        } else if ("huo".equals(themeName)) {
            readcolor = "#FFF1E0";
        } else if ("hua".equals(themeName)) {
            readcolor = "#FFF0F1";
        } else if ("hong".equals(themeName)) {
            readcolor = "#FFF0F1";
        } else if ("shan".equals(themeName)) {
            readcolor = "#d7d7d7";
        } else if ("EAD0AD".equals(themeName)) {
            readcolor = "#FFEDDB";
        } else if ("FFFFFF".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("EFEFEF".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("FFF9EB".equals(themeName)) {
            readcolor = "#FFFBEE";
        } else if ("F7EFE6".equals(themeName)) {
            readcolor = "#FFF5F2";
        } else if ("D6CEC5".equals(themeName)) {
            readcolor = "#f0e9e2";
        } else if ("F5E6CE".equals(themeName)) {
            readcolor = "#fef7ed";
        } else if ("FFF5E7".equals(themeName)) {
            readcolor = "#FFFBEE";
        } else if ("A4A6A4".equals(themeName)) {
            readcolor = "#d8d8d8";
        } else if ("F7E3C5".equals(themeName)) {
            readcolor = "#FFF5F2";
        } else if ("CEC29C".equals(themeName)) {
            readcolor = "#ECE8F1";
        } else if ("FFE3D6".equals(themeName)) {
            readcolor = "#FFF5F2";
        } else if ("F5DCE4".equals(themeName)) {
            readcolor = "#FFE9F1";
        } else if ("E5CECB".equals(themeName)) {
            readcolor = "#fef7ed";
        } else if ("EFC6D6".equals(themeName)) {
            readcolor = "#FFE8F1";
        } else if ("D5EFD2".equals(themeName)) {
            readcolor = "#F2FFF0";
        } else if ("D1DCC8".equals(themeName)) {
            readcolor = "#CDE6C8";
        } else if ("D8E7C2".equals(themeName)) {
            readcolor = "#E4FFDE";
        } else if ("BFD19B".equals(themeName)) {
            readcolor = "#C9F3C2";
        } else if ("CEEBCE".equals(themeName)) {
            readcolor = "#F2FFF0";
        } else if ("8CE3C5".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("574136".equals(themeName)) {
            readcolor = "#FFF6F1";
        } else if ("483D3D".equals(themeName)) {
            readcolor = "#F1EADF";
        } else if ("3A3436".equals(themeName)) {
            readcolor = "#F1EADF";
        } else if ("1E1513".equals(themeName)) {
            readcolor = "#D2A694";
        } else if ("CDE4FD".equals(themeName)) {
            readcolor = "#D4E5FF";
        } else if ("CFDBE5".equals(themeName)) {
            readcolor = "#B8DCF7";
        } else if ("A7BDCC".equals(themeName)) {
            readcolor = "#BBDFF8";
        } else if ("29354A".equals(themeName)) {
            readcolor = "#A1C1F8";
        } else if ("051C2C".equals(themeName)) {
            readcolor = "#BEDFF2";
        } else if ("001C21".equals(themeName)) {
            readcolor = "#A1D4DF";
        } else if ("black".equals(themeName)) {
            readcolor = "#999999";
        } else if ("bg_custom".equals(themeName)) {

        }
        return Color.parseColor(readcolor);
    }


    /**
     * 获取followbgcolor
     */
    public int getFollowBgColor() {
        // Background color for the follow button and shelf tab, chosen by the same theme names as
        // the text color; unlisted names keep the default.
        String color = "#585858";
        if (TextUtils.isEmpty(themeName) || "bg_face".equals(themeName)) {
            color = "#585858";
        } else if ("gai".equals(themeName)) {
            color = "#A09478";
        } else if ("hao".equals(themeName)) {
            color = "#585858";
        } else if ("zhuo".equals(themeName)) {
            color = "#635D69";
        } else if ("zhi".equals(themeName)) {
            color = "#A09478";
        } else if ("zhi4".equals(themeName)) {
            color = "#917B52";
        } else if ("huang".equals(themeName)) {
            color = "#AB9266";
        } else if ("huo".equals(themeName)) {
            color = "#C78D73";
        } else if ("hua".equals(themeName)) {
            color = "#B88A8F";
        } else if ("hong".equals(themeName)) {
            color = "#B78298";
        } else if ("shan".equals(themeName)) {
            color = "#522927";
        } else if ("EAD0AD".equals(themeName)) {
            color = "#90633B";
        } else if ("FFFFFF".equals(themeName)) {
            color = "#B4B4B4";
        } else if ("EFEFEF".equals(themeName)) {
            color = "#585858";
        } else if ("FFF9EB".equals(themeName)) {
            color = "#937124";
        } else if ("F7EFE6".equals(themeName)) {
            color = "#7D6263";
        } else if ("D6CEC5".equals(themeName)) {
            color = "#494540";
        } else if ("F5E6CE".equals(themeName)) {
            color = "#714f4f";
        } else if ("FFF5E7".equals(themeName)) {
            color = "#937124";
        } else if ("A4A6A4".equals(themeName)) {
            color = "#333a33";
        } else if ("F7E3C5".equals(themeName)) {
            color = "#7D6263";
        } else if ("CEC29C".equals(themeName)) {
            color = "#635D69";
        } else if ("FFE3D6".equals(themeName)) {
            color = "#7D6263";
        } else if ("F5DCE4".equals(themeName)) {
            color = "#AA3B5F";
        } else if ("E5CECB".equals(themeName)) {
            color = "#714f4f";
        } else if ("EFC6D6".equals(themeName)) {
            color = "#B82F5F";
        } else if ("D5EFD2".equals(themeName)) {
            color = "#0C7742";
        } else if ("D1DCC8".equals(themeName)) {
            color = "#475C38";
        } else if ("D8E7C2".equals(themeName)) {
            color = "#4B7D3E";
        } else if ("BFD19B".equals(themeName)) {
            color = "#315A29";
        } else if ("CEEBCE".equals(themeName)) {
            color = "#0C7742";
        } else if ("8CE3C5".equals(themeName)) {
            color = "#006142";
        } else if ("574136".equals(themeName)) {
            color = "#C1A293";
        } else if ("483D3D".equals(themeName)) {
            color = "#907B82";
        } else if ("3A3436".equals(themeName)) {
            color = "#908187";
        } else if ("1E1513".equals(themeName)) {
            color = "#7B5044";
        } else if ("CDE4FD".equals(themeName)) {
            color = "#7C98CA";
        } else if ("CFDBE5".equals(themeName)) {
            color = "#6B7F8D";
        } else if ("A7BDCC".equals(themeName)) {
            color = "#5F7D91";
        } else if ("29354A".equals(themeName)) {
            color = "#425576";
        } else if ("051C2C".equals(themeName)) {
            color = "#31566A";
        } else if ("001C21".equals(themeName)) {
            color = "#42737C";
        } else if ("black".equals(themeName)) {
            color = "#585858";
        } else if ("bg_custom".equals(themeName)) {

        }
        return Color.parseColor(color);
    }

    /**
     * 获取tagcolor
     */
    public int getTagTextColor() {
        // Tag text color per theme; unlisted names and "bg_custom" keep the default.
        String readcolor = "#968E7C";

        if (TextUtils.isEmpty(themeName) || "bg_face".equals(themeName)) {
            readcolor = "#968E7C";
        } else if ("gai".equals(themeName)) {
            readcolor = "#978371";
        } else if ("hao".equals(themeName)) {
            readcolor = "#968E7C";
        } else if ("zhuo".equals(themeName)) {
            readcolor = "#717074";
        } else if ("zhi".equals(themeName)) {
            readcolor = "#978371";
        } else if ("zhi4".equals(themeName)) {
            readcolor = "#8C6719";
        } else if ("huang".equals(themeName)) {
            readcolor = "#AC9460";
        } else if ("huo".equals(themeName)) {
            readcolor = "#C58B52";
        } else if ("hua".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("hong".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("shan".equals(themeName)) {
            readcolor = "#776565";
        } else if ("EAD0AD".equals(themeName)) {
            readcolor = "#8A5D36";
        } else if ("FFFFFF".equals(themeName)) {
            readcolor = "#8D8B8B";
        } else if ("EFEFEF".equals(themeName)) {
            readcolor = "#968E7C";
        } else if ("FFF9EB".equals(themeName)) {
            readcolor = "#97896d";
        } else if ("F7EFE6".equals(themeName)) {
            readcolor = "#A36C6D";
        } else if ("D6CEC5".equals(themeName)) {
            readcolor = "#a79580";
        } else if ("F5E6CE".equals(themeName)) {
            readcolor = "#968380";
        } else if ("FFF5E7".equals(themeName)) {
            readcolor = "#a49188";
        } else if ("A4A6A4".equals(themeName)) {
            readcolor = "#777d77";
        } else if ("F7E3C5".equals(themeName)) {
            readcolor = "#968471";
        } else if ("CEC29C".equals(themeName)) {
            readcolor = "#8a785e";
        } else if ("FFE3D6".equals(themeName)) {
            readcolor = "#A36C6D";
        } else if ("F5DCE4".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("E5CECB".equals(themeName)) {
            readcolor = "#966b66";
        } else if ("EFC6D6".equals(themeName)) {
            readcolor = "#FFFFFF";
        } else if ("D5EFD2".equals(themeName)) {
            readcolor = "#549970";
        } else if ("D1DCC8".equals(themeName)) {
            readcolor = "#6D9465";
        } else if ("D8E7C2".equals(themeName)) {
            readcolor = "#4E7746";
        } else if ("BFD19B".equals(themeName)) {
            readcolor = "#336929";
        } else if ("CEEBCE".equals(themeName)) {
            readcolor = "#549970";
        } else if ("8CE3C5".equals(themeName)) {
            readcolor = "#008D61";
        } else if ("574136".equals(themeName)) {
            readcolor = "#D0AA98";
        } else if ("483D3D".equals(themeName)) {
            readcolor = "#B39F9F";
        } else if ("3A3436".equals(themeName)) {
            readcolor = "#d7cbc2";
        } else if ("1E1513".equals(themeName)) {
            readcolor = "#8C7268";
        } else if ("CDE4FD".equals(themeName)) {
            readcolor = "#7997CA";
        } else if ("CFDBE5".equals(themeName)) {
            readcolor = "#768ca0";
        } else if ("A7BDCC".equals(themeName)) {
            readcolor = "#5C7587";
        } else if ("29354A".equals(themeName)) {
            readcolor = "#6483B2";
        } else if ("051C2C".equals(themeName)) {
            readcolor = "#b5c2d1";
        } else if ("001C21".equals(themeName)) {
            readcolor = "#6D9BA4";
        } else if ("black".equals(themeName)) {
            readcolor = "#747474";
        } else if ("bg_custom".equals(themeName)) {

        }


        return Color.parseColor(readcolor);
    }


    /**
     * 获取tagbgcolor
     */
    public int getTagBgColor() {
        // Tag pill background per theme, used with getTagTextColor(); unlisted names and
        // "bg_custom" keep the default.
        String color = "#E2E2E2";

        if (TextUtils.isEmpty(themeName) || "bg_face".equals(themeName)) {
            color = "#E2E2E2";
        } else if ("gai".equals(themeName)) {
            color = "#E8DCC3";
        } else if ("hao".equals(themeName)) {
            color = "#E2E2E2";
        } else if ("zhuo".equals(themeName)) {
            color = "#F9F1DB";
        } else if ("zhi".equals(themeName)) {
            color = "#E8DCC3";
        } else if ("zhi4".equals(themeName)) {
            color = "#E7D4B0";
        } else if ("huang".equals(themeName)) {
            color = "#FFF7EE";
        } else if ("huo".equals(themeName)) {
            color = "#FFF7EE";
        } else if ("hua".equals(themeName)) {
            color = "#E5BCC7";
        } else if ("hong".equals(themeName)) {
            color = "#DAAABD";
        } else if ("shan".equals(themeName)) {
            color = "#d9d9d0";
        } else if ("EAD0AD".equals(themeName)) {
            color = "#f3dcbe";
        } else if ("FFFFFF".equals(themeName)) {
            color = "#E6E6E6";
        } else if ("EFEFEF".equals(themeName)) {
            color = "#E2E2E2";
        } else if ("FFF9EB".equals(themeName)) {
            color = "#f6ebd1";
        } else if ("F7EFE6".equals(themeName)) {
            color = "#EFE5D7";
        } else if ("D6CEC5".equals(themeName)) {
            color = "#f0e9e2";
        } else if ("F5E6CE".equals(themeName)) {
            color = "#ead7b9";
        } else if ("FFF5E7".equals(themeName)) {
            color = "#f0e6d8";
        } else if ("A4A6A4".equals(themeName)) {
            color = "#c7c8c7";
        } else if ("F7E3C5".equals(themeName)) {
            color = "#f8ebd7";
        } else if ("CEC29C".equals(themeName)) {
            color = "#dfd4b1";
        } else if ("FFE3D6".equals(themeName)) {
            color = "#fad8c8";
        } else if ("F5DCE4".equals(themeName)) {
            color = "#DDB0BF";
        } else if ("E5CECB".equals(themeName)) {
            color = "#fae8e5";
        } else if ("EFC6D6".equals(themeName)) {
            color = "#E5ADC0";
        } else if ("D5EFD2".equals(themeName)) {
            color = "#E8FFE5";
        } else if ("D1DCC8".equals(themeName)) {
            color = "#E8FADB";
        } else if ("D8E7C2".equals(themeName)) {
            color = "#EDFED4";
        } else if ("BFD19B".equals(themeName)) {
            color = "#D5E7B0";
        } else if ("CEEBCE".equals(themeName)) {
            color = "#E8FFE5";
        } else if ("8CE3C5".equals(themeName)) {
            color = "#B0F3DC";
        } else if ("574136".equals(themeName)) {
            color = "#786156";
        } else if ("483D3D".equals(themeName)) {
            color = "#776464";
        } else if ("3A3436".equals(themeName)) {
            color = "#564E51";
        } else if ("1E1513".equals(themeName)) {
            color = "#47342F";
        } else if ("CDE4FD".equals(themeName)) {
            color = "#E8F4FF";
        } else if ("CFDBE5".equals(themeName)) {
            color = "#dfe8ef";
        } else if ("A7BDCC".equals(themeName)) {
            color = "#C4D8E6";
        } else if ("29354A".equals(themeName)) {
            color = "#3F4F6A";
        } else if ("051C2C".equals(themeName)) {
            color = "#243F4D";
        } else if ("001C21".equals(themeName)) {
            color = "#1A3B41";
        } else if ("black".equals(themeName)) {
            color = "#383838";
        } else if ("bg_custom".equals(themeName)) {

        }


        return Color.parseColor(color);
    }

    /**
     * Always returns null; no element in either layout records a rectangle for it.
     */
    public RectF getRectFXianHua() {
        return null;
    }
}
