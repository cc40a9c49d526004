/*
 * Draws a page of recommended books straight onto a Canvas, using one shared View from
 * getInstance, and records where each book row and button was drawn so that other code can
 * hit-test touches. Callers set it up through chained setters (typeface, colors, spacing, three
 * cover bitmaps and a list of recommendation beans). draw() then picks a portrait or landscape
 * layout from a stored preference. The portrait path draws three rows in a chain, with row one
 * calling row two and row two calling row three; the landscape path draws only the first row. All
 * rows share the strTop cursor and append to the detail and shelf model lists, and clearBitmap
 * releases bitmaps and lists between uses.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.widget.page.ThemeManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.ReadRecommentBookBean;
import com.velbevo.book.bean.ReadRecommentBookDetailModel;
import com.velbevo.book.bean.ReadRecommentBookShelfModel;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.SPUtils;
import com.taobe.tec.jcc.JChineseConvertor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Layout state such as strTop, margin_width and the canvas size lives in fields that draw and its
 * helpers overwrite on every pass, so the helpers rely on the call order that draw sets up rather
 * than on their parameters.
 */
public class ReadRecommentBookView extends View {
    /**
     * Backs the double-checked locking in getInstance; volatile makes a fully constructed view
     * visible to other threads once the field is non-null.
     */
    private static volatile ReadRecommentBookView instance;


    /**
     * Holds the context given to the constructor; here it is used only to load the string shown on
     * the outlined shelf button.
     */
    private Context mContext;

    /**
     * Refreshed from ReadSettingManager at the start of every draw; the row helpers read it for
     * the cover overlay and the button text color, and createChangeBookBitmap reads it to pick the
     * icon.
     */
    private boolean isNightMode;

    /**
     * Used for the headline only when it is non-null and not Typeface.DEFAULT; otherwise the
     * headline falls back to Typeface.DEFAULT_BOLD.
     */
    private Typeface typeface;

    private int mVisibleWidth = 0;//字体的宽度的显示范围
    private int mVisibleHeight = 0;//字体的高的显示范围

    /**
     * Base spacing unit in pixels; most vertical offsets are multiples of it, e.g. the portrait
     * headline baseline is canvasH/10 + 5*15, which is 192 + 75 = 267 on a 1920 px tall canvas.
     */
    private int space = 15;
    private int proportion = 0;
    private int titleInterval = 0;//标题和下面的内容的间距
    private int textInterval = 0;//文字和文字之间的间隔

    /**
     * Single color shared by the headline, book text, divider lines, the outline of a shelved
     * book's button and the fill of an unshelved book's button.
     */
    private int textColor = 0;

    /**
     * Captured from the canvas on every draw; all centering, margins and row widths are derived
     * from these two values rather than from measured view size.
     */
    private int canvasW = 0;
    private int canvasH = 0;

    private boolean isScroll = false;

    /**
     * Rebuilt on every frame with one entry per drawn book row, each pairing the book, its
     * shelf-button rectangle and whether it was already shelved; read back through
     * getReadRecommentBookModelList.
     */
    private List<ReadRecommentBookShelfModel> readRecommentBookShelfModelList;//推荐书籍加入书架模型
    /**
     * Rebuilt on every frame with one entry per drawn row, holding the book and a rectangle
     * spanning the whole row from left margin to right margin at cover height.
     */
    private List<ReadRecommentBookDetailModel> readRecommentBookDetailModelList;//推荐书籍详情模型
    /**
     * Private copy of the caller's list; the layouts use it only when it holds exactly three
     * items, and rows read isExistBookShelf from indexes 0 to 2.
     */
    private List<ReadRecommentBookBean> recommendBookBeanList;

    /**
     * 推荐书封面
     */
    private Bitmap bitmapImg1;
    /**
     * Covers are stored already scaled to dp_69 by dp_98 and rounded; when a slot is null or
     * recycled at draw time it is refilled from cover_default before its row is drawn.
     */
    private Bitmap bitmapImg2;
    private Bitmap bitmapImg3;
    /**
     * 推荐书籍
     */
    private BookBean bookBean1;
    /**
     * Reassigned from recommendBookBeanList on every draw that has three items, and set to null by
     * clearBitmap.
     */
    private BookBean bookBean2;
    private BookBean bookBean3;
    /**
     * 默认无添加书籍
     */
    private Bitmap bitmap_empty_data;

    /**
     * Horizontal inset used for the cover's left edge and the row's right edge: canvasW/20 in
     * portrait and canvasW/5 in landscape, e.g. 54 px and 216 px on a 1080 px wide canvas.
     */
    int margin_width;
    /**
     * Vertical cursor in pixels shared by all draw helpers; each helper treats it as the top of
     * its row and leaves it at the start of the next element, so the helpers must run in sequence.
     */
    int strTop;


    /**
     * Caches the theme bean found by the most recent getReadBgBean call; every call overwrites it.
     */
    ReadBgBean readBgBean = null;

    /**
     * 换一换点击区域
     */
    private RectF rectF_change;

    /**
     * 换一换
     */
    private Bitmap changeBitmapImg;

    /**
     * Only stores the context; no measuring is done because all sizes come from the canvas passed
     * to draw.
     */
    public ReadRecommentBookView(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the view exists,
     * and the second check inside the lock stops two threads from each creating a view; the view
     * is built on AppUtils.getContext().
     */
    public static ReadRecommentBookView getInstance() {
        if (instance == null) {
            synchronized (ReadRecommentBookView.class) {
                if (instance == null) {
                    instance = new ReadRecommentBookView(AppUtils.getContext());
                }
            }
        }
        return instance;
    }


    /**
     * Like every other setter here, it returns the static instance field instead of this, so a
     * chain of calls always continues on the singleton from getInstance.
     */
    public ReadRecommentBookView setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return instance;
    }

    public ReadRecommentBookView setVisibleWidth(int mVisibleWidth) {
        this.mVisibleWidth = mVisibleWidth;
        return instance;
    }

    public ReadRecommentBookView setVisibleHeight(int mVisibleHeight) {
        this.mVisibleHeight = mVisibleHeight;
        return instance;
    }

    /**
     * Stores the spacing between the title and the content and between lines of text; the drawing
     * code shown here lays rows out with space multiples instead.
     */
    public ReadRecommentBookView setTextField(int titleInterval, int textInterval) {
        this.titleInterval = titleInterval;
        this.textInterval = textInterval;
        return instance;
    }

    public ReadRecommentBookView setTextColor(int textColor) {
        this.textColor = textColor;
        return instance;
    }

    /**
     * Only the value 4 changes the flag; any other mode leaves the flag at whatever value it
     * already had.
     */
    public ReadRecommentBookView setPageModeIsScroll(int pageMode) {
        // 4 为滚动翻页模式
        if (pageMode == 4) {
            isScroll = true;
        }
        return instance;
    }

    /**
     * 设置推荐书籍数据
     */
    public ReadRecommentBookView setRecommentBookList(List<ReadRecommentBookBean> list) {
        // Copying here means clearBitmap can clear its own list without emptying the caller's
        // list; a null argument throws NullPointerException from the ArrayList constructor.
        recommendBookBeanList = new ArrayList<>(list);
        return instance;
    }

    public Bitmap getBitmapImg1() {
        return bitmapImg1;
    }

    public ReadRecommentBookView setBitmapImg1(Bitmap bitmapImg1) {
        // Scales to dp_69 by dp_98 and then rounds the corners. A null input makes zoomImg catch
        // the exception and return null, and GetRoundedCornerBitmap then returns that null, so the
        // slot ends up null and draw falls back to cover_default.
        this.bitmapImg1 = GetRoundedCornerBitmap(zoomImg(bitmapImg1, getResources().getDimension(R.dimen.dp_69), getResources().getDimension(R.dimen.dp_98)));
        return instance;
    }

    public Bitmap getBitmapImg2() {
        return bitmapImg2;
    }

    public ReadRecommentBookView setBitmapImg2(Bitmap bitmapImg2) {
        this.bitmapImg2 = GetRoundedCornerBitmap(zoomImg(bitmapImg2, getResources().getDimension(R.dimen.dp_69), getResources().getDimension(R.dimen.dp_98)));
        return instance;
    }

    public Bitmap getBitmapImg3() {
        return bitmapImg3;
    }

    public ReadRecommentBookView setBitmapImg3(Bitmap bitmapImg3) {
        this.bitmapImg3 = GetRoundedCornerBitmap(zoomImg(bitmapImg3, getResources().getDimension(R.dimen.dp_69), getResources().getDimension(R.dimen.dp_98)));
        return instance;
    }


    /**
     * Overrides draw rather than onDraw, and after super.draw it paints the whole page itself. A
     * missing resource (Resources.NotFoundException) ends the frame early after the stack trace is
     * printed; any other exception propagates.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {

            canvasW = canvas.getWidth();
            canvasH = canvas.getHeight();

            Paint paint = new Paint();

            // CENTER alignment suits the headline and the empty-state text, which setTextLeft
            // draws at canvasW/2; the row helpers later switch the same paint to LEFT.
            paint.setColor(textColor);

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);

            // Any stored value other than 1 selects the landscape layout.
            int mScreenStyle = getScreenStyle();//1表示竖屏，2表示横屏
            proportion = mScreenStyle == 1 ? proportion : proportion + 3;

            // Read once per frame so the row helpers and createChangeBookBitmap all see the same
            // mode for this frame.
            isNightMode = ReadSettingManager.getInstance().isNightMode();


            if (mScreenStyle == 1) {//竖屏
                drawVerticalView(canvas, paint);
            } else {
                drawHorizontalView(canvas, paint);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制竖版-加入书架
     */
    private void drawVerticalView(Canvas canvas, Paint paint) {
        // Portrait layout: a centered headline, then either three book rows when the list holds
        // exactly three items, or the empty-state image and message.
        try {
            proportion = 10;
            int strLeft = canvasW / 5;//文字距离左边的间距

            // The headline baseline ends up at canvasH/10 + 5*space; the first row then starts
            // 10*space (150 px) lower.
            strTop = canvasH / 10;
            paint.setTextSize(getResources().getDimension(R.dimen.dp_18));
            if (typeface != null && !typeface.equals(Typeface.DEFAULT)) {
                paint.setTypeface(typeface);
            } else {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            /********************绘制推荐书单********************************/
            strTop += space * 5;
            // The headline goes through getStringT2S so it is shown in the script that matches the
            // saved language.
            String recommentTitle = getStringT2S("\u62ef\u6551\u4e66\u8352\uff0c\u641c\u7d22\u672c\u4e66\u7684\u4eba\u4e5f\u5728\u770b");
            setTextLeft(recommentTitle, strTop, paint, canvas);
            strTop += space * 10;
            //边距
            margin_width = canvasW / 20;

            // Any other size, including an empty list or four items, falls through to the empty
            // state.
            if (recommendBookBeanList != null && recommendBookBeanList.size() == 3) {

                bookBean1 = recommendBookBeanList.get(0).getBookBean();
                bookBean2 = recommendBookBeanList.get(1).getBookBean();
                bookBean3 = recommendBookBeanList.get(2).getBookBean();
                // Both lists are emptied before the rows append to them, so they hold only this
                // frame's rectangles and stale positions from a previous layout cannot match a
                // touch.
                if (readRecommentBookShelfModelList == null) {
                    readRecommentBookShelfModelList = new ArrayList<>();
                } else {
                    readRecommentBookShelfModelList.clear();
                }

                if (readRecommentBookDetailModelList == null) {
                    readRecommentBookDetailModelList = new ArrayList<>();
                } else {
                    readRecommentBookDetailModelList.clear();
                }
                // Fills an empty or recycled first cover slot with the default cover, scaled and
                // rounded like a supplied cover, so the row always has a bitmap to measure.
                if (bitmapImg1 == null || bitmapImg1.isRecycled()) {
                    Bitmap mDefualtBook = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
                    if (mDefualtBook != null && !mDefualtBook.isRecycled()) {
                        bitmapImg1 = GetRoundedCornerBitmap(zoomImg(mDefualtBook, getResources().getDimension(R.dimen.dp_69), getResources().getDimension(R.dimen.dp_98)));
                    }
                }
                //绘制推荐书单1
                drawRecommentBook1(canvas, paint);
            } else {
                /**********************************数据为空时显示**********************************/
                strTop += space * 10;
                // Empty state: the image is decoded on every such frame, centered at canvasW/2
                // minus half its width, with its top 20*space below the headline baseline; the
                // message baseline sits another image height plus 10*space lower.
                bitmap_empty_data = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.empty_data);
                canvas.drawBitmap(bitmap_empty_data, canvasW / 2 - bitmap_empty_data.getWidth() / 2, strTop, null);
                strTop += bitmap_empty_data.getHeight() + space * 10;
                String str = getStringT2S("\u6682\u65e0\u63a8\u8350\u4e66\u7c4d");
                paint.setTextSize(getResources().getDimension(R.dimen.dp_12));
                setTextLeft(str, strTop, paint, canvas);
            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制竖版推荐书1
     */
    private void drawRecommentBook1(Canvas canvas, Paint paint) {
        //绘制推荐书
        if (bitmapImg1 != null && !bitmapImg1.isRecycled()) {
            // The cover's top-left corner is (margin_width, strTop); the title, intro and meta
            // text all start to the right of its width.
            canvas.drawBitmap(bitmapImg1, margin_width, strTop, null);
            // In night mode a rounded rectangle in color_night is painted over the cover, with
            // corner radius 22 matching the radius GetRoundedCornerBitmap cuts.
            if (isNightMode) {
                Paint paint11 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint11.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_night));
                canvas.drawRoundRect(new RectF(margin_width, strTop, margin_width + bitmapImg1.getWidth(), strTop + bitmapImg1.getHeight()), 22, 22, paint11);
            }
        }

        // The row's tap rectangle runs from the left margin to canvasW - margin_width at cover
        // height, e.g. 54 to 1026 px on a 1080 px canvas; it also sets maxWidth and anchors the
        // meta line and shelf button.
        RectF rectF_bookImg = new RectF(margin_width, strTop, canvasW - margin_width, strTop + bitmapImg1.getHeight());
        ReadRecommentBookDetailModel readRecommentBookDetailModel = new ReadRecommentBookDetailModel();
        readRecommentBookDetailModel.setBookBean(bookBean1);
        readRecommentBookDetailModel.setRectF(rectF_bookImg);
        readRecommentBookDetailModelList.add(readRecommentBookDetailModel);


        //标题
        //书籍名称
        paint.setTextSize(getResources().getDimension(R.dimen.dp_14));
        paint.setTextAlign(Paint.Align.LEFT);
        // Names, intros, categories and tag names arrive Base64 encoded and are decoded just
        // before they are measured or drawn.
        String bookTitle = Base64Utils.getFromBASE64(bookBean1.getName());
        // Width is estimated as text size times character count, treating every character as one
        // em. maxWidth is the row width minus the cover and 2*space, e.g. 972 - 207 - 30 = 735. A
        // 20-character title at 42 px gives 840 > 735, so it is cut to 735/42 - 3 = 14 characters
        // plus "...".
        int titleWidth = (int) (paint.getTextSize() * bookTitle.length());
        int maxWidth = (int) rectF_bookImg.width() - bitmapImg1.getWidth() - space * 2;
        if (titleWidth > maxWidth) {
            try {
                // The catch covers substring when maxWidth is smaller than three text sizes and
                // the end index goes negative; the title is then not drawn.
                canvas.drawText(bookTitle.substring(0, (int) ((maxWidth) / paint.getTextSize()) - 3) + "...", margin_width + bitmapImg1.getWidth() + space * 2, strTop + getTextHeight(bookTitle, paint), paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This first row's title keeps the headline typeface set in drawVerticalView; its
            // baseline sits getTextHeight below the row top and 2*space right of the cover.
            canvas.drawText(bookTitle, margin_width + bitmapImg1.getWidth() + space * 2, strTop + getTextHeight(bookTitle, paint), paint);
        }
        //书籍简介1
        strTop += getTextHeight(bookTitle, paint) + getTextHeight(bookTitle, paint) + space;
        // The cursor has just moved down by twice the title height plus space, so the first intro
        // baseline sits clear of the title.
        paint.setTextSize(getResources().getDimension(R.dimen.dp_12));

        //书籍简介
        paint.setTypeface(Typeface.DEFAULT);
        // An empty decoded intro is replaced by the string resource text10940 before it is
        // measured.
        String bookIntro = Base64Utils.getFromBASE64(bookBean1.getIntro());
        if (TextUtils.isEmpty(bookIntro)) {
            bookIntro = AppUtils.getContext().getString(R.string.text10940);
        }
        // The intro wraps to at most three lines of num characters each. With maxWidth 735 and a
        // 36 px size, num = 20; a 70-character intro gives lines of 0 to 20 and 20 to 40, and the
        // 30 remaining characters are too wide, so they are cut to (735 - width of "...")/36
        // characters plus "...".
        int introWidth = (int) (paint.getTextSize() * bookIntro.length());
        //文字总宽度大于可用宽度
        if (introWidth > maxWidth) {
            int num = (int) ((maxWidth) / paint.getTextSize());
            String str_01 = bookIntro.substring(0, num);
            canvas.drawText(str_01, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
            //绘制第2行
            strTop += getTextHeight(str_01, paint) + space;
            String str_02 = bookIntro.substring(num);
            if (!TextUtils.isEmpty(str_02)) {
                int titleWidth_02 = (int) (paint.getTextSize() * str_02.length());
                if (titleWidth_02 > maxWidth) {
                    String str_03 = str_02.substring(0, num);
                    canvas.drawText(str_03, margin_width + bitmapImg1.getWidth() + space, strTop, paint);

                    //绘制第3行
                    strTop += getTextHeight(str_03, paint) + space;
                    String str_04 = str_02.substring(num);
                    if (!TextUtils.isEmpty(str_04)) {
                        int titleWidth_04 = (int) (paint.getTextSize() * str_04.length());
                        if (titleWidth_04 > maxWidth) {
                            int num_02 = (int) ((maxWidth - getTextWidth("...", paint)) / paint.getTextSize());
                            str_04 = str_04.substring(0, num_02) + "...";
                            canvas.drawText(str_04, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
                        } else {
                            canvas.drawText(str_04, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
                        }
                    }
                } else {
                    canvas.drawText(str_02, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
                }
            }
        } else {
            canvas.drawText(bookIntro, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
        }
        //作者，标签，类型
        paint.setAlpha(178);
        paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
        // A finish value of exactly 1 picks one status suffix, and every other value picks the
        // other; the catch means a missing or empty tag list skips the whole meta line.
        if (bookBean1.getFinish() == 1) {
            try {
                canvas.drawText(Base64Utils.getFromBASE64(bookBean1.getPc_name()) + " • " + Base64Utils.getFromBASE64(((TagsBean) bookBean1.getTags().get(0)).getName()) + " • 完结", margin_width + bitmapImg1.getWidth() + space, rectF_bookImg.bottom, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                canvas.drawText(Base64Utils.getFromBASE64(bookBean1.getPc_name()) + " • " + Base64Utils.getFromBASE64(((TagsBean) bookBean1.getTags().get(0)).getName()) + " • 连载", margin_width + bitmapImg1.getWidth() + space, rectF_bookImg.bottom, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //绘制是否已经加入书架
        if (recommendBookBeanList.get(0).isExistBookShelf()) {
            Paint paint_state = new Paint();
            paint_state.setAntiAlias(true);//设置画笔的锯齿效果
            paint_state.setStyle(Paint.Style.STROKE);//空心效果
            paint_state.setColor(textColor);
            paint_state.setStrokeWidth(3);
            RectF rectF_into_bookshelf = new RectF(rectF_bookImg.right - 180, rectF_bookImg.bottom - 56 + space, rectF_bookImg.right, rectF_bookImg.bottom + space);
            canvas.drawRoundRect(rectF_into_bookshelf, 28, 28, paint_state);

            //绘制文案
            paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(textColor);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontHeight = fontMetrics.top;// 此处重新计算font的高度
            float fontTotalHeight = fontMetrics.bottom;
            // Vertical centering puts the baseline at centerY - (top + bottom)/2; top is negative,
            // so top -40 and bottom 10 give centerY + 15, placing the glyph box's middle on the
            // button's center.
            int textY_bookshelf = (int) (rectF_into_bookshelf.centerY() - fontHeight / 2 - fontTotalHeight / 2);// 这里是重点，计算后文字是居中的
            canvas.drawText(getStringT2S(mContext.getString(R.string.text20149)), rectF_into_bookshelf.centerX(), textY_bookshelf, paint);

            // The shelf model records the same rectangle that was just drawn, so a touch inside it
            // can be matched to this book and its shelved state.
            ReadRecommentBookShelfModel recommentBookShelfModel = new ReadRecommentBookShelfModel();
            recommentBookShelfModel.setBookBean(bookBean1);
            recommentBookShelfModel.setIntoBookShelf(true);
            recommentBookShelfModel.setRectF(rectF_into_bookshelf);
            readRecommentBookShelfModelList.add(recommentBookShelfModel);
        } else {
            Paint paint_state = new Paint();
            paint_state.setAntiAlias(true);//设置画笔的锯齿效果
            paint_state.setStyle(Paint.Style.FILL);
            paint_state.setColor(textColor);
            RectF rectF_into_bookshelf = new RectF(rectF_bookImg.right - 180, rectF_bookImg.bottom - 56 + space, rectF_bookImg.right, rectF_bookImg.bottom + space);
            canvas.drawRoundRect(rectF_into_bookshelf, 28, 28, paint_state);

            //绘制文案
            paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            paint.setTextAlign(Paint.Align.CENTER);
            if (isNightMode) {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_cfcfcf));
            } else {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            }

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int textY_bookshelf = (int) (rectF_into_bookshelf.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);// 这里是重点，计算后文字是居中的
            canvas.drawText(getStringT2S("加入书架"), rectF_into_bookshelf.centerX(), textY_bookshelf, paint);

            ReadRecommentBookShelfModel recommentBookShelfModel = new ReadRecommentBookShelfModel();
            recommentBookShelfModel.setBookBean(bookBean1);
            recommentBookShelfModel.setIntoBookShelf(false);
            recommentBookShelfModel.setRectF(rectF_into_bookshelf);
            readRecommentBookShelfModelList.add(recommentBookShelfModel);
        }


        // Restores textColor after the white or cfcfcf button text, then draws a divider 3*space
        // below the row, running from margin to margin and dropping 2 px toward the right end.
        paint.setColor(textColor);
        strTop = (int) rectF_bookImg.bottom + space * 3;
        canvas.drawLine(margin_width, strTop, canvasW - margin_width, strTop + 2, paint);

        //绘制推荐书2
        strTop += space * 3;
        // Fills the second cover slot the same way before drawRecommentBook2 runs; each row helper
        // calls the next, so row three is drawn only after rows one and two finish.
        if (bitmapImg2 == null || bitmapImg2.isRecycled()) {
            Bitmap mDefualtBook = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
            if (mDefualtBook != null && !mDefualtBook.isRecycled()) {
                bitmapImg2 = GetRoundedCornerBitmap(zoomImg(mDefualtBook, getResources().getDimension(R.dimen.dp_69), getResources().getDimension(R.dimen.dp_98)));
            }
        }
        //绘制推荐书单2
        drawRecommentBook2(canvas, paint);
    }

    /**
     * 绘制竖版推荐书-2
     */
    private void drawRecommentBook2(Canvas canvas, Paint paint) {
        //绘制推荐书
        if (bitmapImg2 != null && !bitmapImg2.isRecycled()) {
            // Same layout as the first row, starting at the strTop that row one left 3*space below
            // its divider.
            canvas.drawBitmap(bitmapImg2, margin_width, strTop, null);
            if (isNightMode) {
                Paint paint11 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint11.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_night));
                canvas.drawRoundRect(new RectF(margin_width, strTop, margin_width + bitmapImg1.getWidth(), strTop + bitmapImg1.getHeight()), 22, 22, paint11);
            }
        }

        // Tap rectangle for the second book; its height comes from bitmapImg2.
        RectF rectF_bookImg = new RectF(margin_width, strTop, canvasW - margin_width, strTop + bitmapImg2.getHeight());
        ReadRecommentBookDetailModel readRecommentBookDetailModel = new ReadRecommentBookDetailModel();
        readRecommentBookDetailModel.setBookBean(bookBean2);
        readRecommentBookDetailModel.setRectF(rectF_bookImg);
        readRecommentBookDetailModelList.add(readRecommentBookDetailModel);

        //标题
        //书籍名称
        paint.setAlpha(255);
        // The shared paint still carries the previous row's meta-line settings, so opacity, size,
        // alignment and a bold typeface are set again before the title is drawn.
        paint.setTextSize(getResources().getDimension(R.dimen.dp_14));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        String bookTitle = Base64Utils.getFromBASE64(bookBean2.getName());
        int titleWidth = (int) (paint.getTextSize() * bookTitle.length());
        int maxWidth = (int) rectF_bookImg.width() - bitmapImg2.getWidth() - space * 2;
        if (titleWidth > maxWidth) {
            try {
                canvas.drawText(bookTitle.substring(0, (int) ((maxWidth) / paint.getTextSize()) - 3) + "...", margin_width + bitmapImg2.getWidth() + space * 2, strTop + getTextHeight(bookTitle, paint), paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            canvas.drawText(bookTitle, margin_width + bitmapImg2.getWidth() + space * 2, strTop + getTextHeight(bookTitle, paint), paint);
        }
        //书籍简介1
        strTop += getTextHeight(bookTitle, paint) + getTextHeight(bookTitle, paint) + space;
        paint.setTextSize(getResources().getDimension(R.dimen.dp_12));

        //书籍简介
        paint.setTypeface(Typeface.DEFAULT);
        String bookIntro = Base64Utils.getFromBASE64(bookBean2.getIntro());
        if (TextUtils.isEmpty(bookIntro)) {
            // An empty decoded intro in this row is replaced by a literal fallback string rather
            // than the string resource used in rows one and three.
            bookIntro = "暂无简介";
        }
        int introWidth = (int) (paint.getTextSize() * bookIntro.length());
        //文字总宽度大于可用宽度
        if (introWidth > maxWidth) {
            int num = (int) ((maxWidth) / paint.getTextSize());
            String str_01 = bookIntro.substring(0, num);
            canvas.drawText(str_01, margin_width + bitmapImg2.getWidth() + space, strTop, paint);
            //绘制第2行
            strTop += getTextHeight(str_01, paint) + space;
            String str_02 = bookIntro.substring(num);
            if (!TextUtils.isEmpty(str_02)) {
                int titleWidth_02 = (int) (paint.getTextSize() * str_02.length());
                if (titleWidth_02 > maxWidth) {
                    String str_03 = str_02.substring(0, num);
                    canvas.drawText(str_03, margin_width + bitmapImg2.getWidth() + space, strTop, paint);

                    //绘制第3行
                    strTop += getTextHeight(str_03, paint) + space;
                    String str_04 = str_02.substring(num);
                    if (!TextUtils.isEmpty(str_04)) {
                        int titleWidth_04 = (int) (paint.getTextSize() * str_04.length());
                        if (titleWidth_04 > maxWidth) {
                            int num_02 = (int) ((maxWidth - getTextWidth("...", paint)) / paint.getTextSize());
                            str_04 = str_04.substring(0, num_02) + "...";
                            canvas.drawText(str_04, margin_width + bitmapImg2.getWidth() + space, strTop, paint);
                        } else {
                            canvas.drawText(str_04, margin_width + bitmapImg2.getWidth() + space, strTop, paint);
                        }
                    }
                } else {
                    canvas.drawText(str_02, margin_width + bitmapImg2.getWidth() + space, strTop, paint);
                }
            }
        } else {
            canvas.drawText(bookIntro, margin_width + bitmapImg2.getWidth() + space, strTop, paint);
        }
        //作者，标签，类型
        paint.setAlpha(178);
        paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
        // Same status rule as the first row, using the second book's finish value and first tag.
        if (bookBean2.getFinish() == 1) {
            try {
                canvas.drawText(Base64Utils.getFromBASE64(bookBean2.getPc_name()) + " • " + Base64Utils.getFromBASE64(((TagsBean) bookBean2.getTags().get(0)).getName()) + " • 完结", margin_width + bitmapImg2.getWidth() + space, rectF_bookImg.bottom, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                canvas.drawText(Base64Utils.getFromBASE64(bookBean2.getPc_name()) + " • " + Base64Utils.getFromBASE64(((TagsBean) bookBean2.getTags().get(0)).getName()) + " • 连载", margin_width + bitmapImg2.getWidth() + space, rectF_bookImg.bottom, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //绘制是否已经加入书架
        if (recommendBookBeanList.get(1).isExistBookShelf()) {
            Paint paint_state = new Paint();
            paint_state.setAntiAlias(true);//设置画笔的锯齿效果
            paint_state.setStyle(Paint.Style.STROKE);//空心效果
            paint_state.setColor(textColor);
            paint_state.setStrokeWidth(3);
            RectF rectF_into_bookshelf = new RectF(rectF_bookImg.right - 180, rectF_bookImg.bottom - 56 + space, rectF_bookImg.right, rectF_bookImg.bottom + space);
            canvas.drawRoundRect(rectF_into_bookshelf, 28, 28, paint_state);

            //绘制文案
            paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(textColor);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontHeight = fontMetrics.top;// 此处重新计算font的高度
            float fontTotalHeight = fontMetrics.bottom;
            int textY_bookshelf = (int) (rectF_into_bookshelf.centerY() - fontHeight / 2 - fontTotalHeight / 2);// 这里是重点，计算后文字是居中的
            canvas.drawText(getStringT2S(mContext.getString(R.string.text20149)), rectF_into_bookshelf.centerX(), textY_bookshelf, paint);

            ReadRecommentBookShelfModel recommentBookShelfModel = new ReadRecommentBookShelfModel();
            recommentBookShelfModel.setBookBean(bookBean2);
            recommentBookShelfModel.setIntoBookShelf(true);
            recommentBookShelfModel.setRectF(rectF_into_bookshelf);
            readRecommentBookShelfModelList.add(recommentBookShelfModel);
        } else {
            Paint paint_state = new Paint();
            paint_state.setAntiAlias(true);//设置画笔的锯齿效果
            paint_state.setStyle(Paint.Style.FILL);
            paint_state.setColor(textColor);
            RectF rectF_into_bookshelf = new RectF(rectF_bookImg.right - 180, rectF_bookImg.bottom - 56 + space, rectF_bookImg.right, rectF_bookImg.bottom + space);
            canvas.drawRoundRect(rectF_into_bookshelf, 28, 28, paint_state);

            //绘制文案
            paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            paint.setTextAlign(Paint.Align.CENTER);

            if (isNightMode) {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_cfcfcf));
            } else {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            }

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontHeight = fontMetrics.top;// 此处重新计算font的高度
            float fontTotalHeight = fontMetrics.bottom;
            int textY_bookshelf = (int) (rectF_into_bookshelf.centerY() - fontHeight / 2 - fontTotalHeight / 2);// 这里是重点，计算后文字是居中的
            canvas.drawText(getStringT2S("加入书架"), rectF_into_bookshelf.centerX(), textY_bookshelf, paint);

            ReadRecommentBookShelfModel recommentBookShelfModel = new ReadRecommentBookShelfModel();
            recommentBookShelfModel.setBookBean(bookBean2);
            recommentBookShelfModel.setIntoBookShelf(false);
            recommentBookShelfModel.setRectF(rectF_into_bookshelf);
            readRecommentBookShelfModelList.add(recommentBookShelfModel);
        }


        // Divider below the second row; strTop then moves 3*space further down to the top of the
        // third row.
        strTop = (int) rectF_bookImg.bottom + space * 3;
        paint.setColor(textColor);
        canvas.drawLine(margin_width, strTop, canvasW - margin_width, strTop + 2, paint);

        //绘制推荐书3
        strTop += space * 3;
        if (bitmapImg3 == null || bitmapImg3.isRecycled()) {
            Bitmap mDefualtBook = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
            if (mDefualtBook != null && !mDefualtBook.isRecycled()) {
                bitmapImg3 = GetRoundedCornerBitmap(zoomImg(mDefualtBook, getResources().getDimension(R.dimen.dp_69), getResources().getDimension(R.dimen.dp_98)));
            }
        }
        //绘制推荐书单3
        drawRecommentBook3(canvas, paint);
    }

    /**
     * 绘制竖版推荐书-3
     */
    private void drawRecommentBook3(Canvas canvas, Paint paint) {
        //绘制推荐书
        if (bitmapImg3 != null && !bitmapImg3.isRecycled()) {
            // Third row at the cursor left by row two; it is the last row and also draws the
            // change control beneath it.
            canvas.drawBitmap(bitmapImg3, margin_width, strTop, null);
            if (isNightMode) {
                Paint paint11 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint11.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_night));
                canvas.drawRoundRect(new RectF(margin_width, strTop, margin_width + bitmapImg1.getWidth(), strTop + bitmapImg1.getHeight()), 22, 22, paint11);
            }
        }

        // Tap rectangle for the third book, recorded in the detail list after the first two.
        RectF rectF_bookImg = new RectF(margin_width, strTop, canvasW - margin_width, strTop + bitmapImg3.getHeight());

        ReadRecommentBookDetailModel readRecommentBookDetailModel = new ReadRecommentBookDetailModel();
        readRecommentBookDetailModel.setBookBean(bookBean3);
        readRecommentBookDetailModel.setRectF(rectF_bookImg);
        readRecommentBookDetailModelList.add(readRecommentBookDetailModel);

        //标题
        //书籍名称
        paint.setAlpha(255);
        paint.setTextSize(getResources().getDimension(R.dimen.dp_14));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        String bookTitle = Base64Utils.getFromBASE64(bookBean3.getName());
        int titleWidth = (int) (paint.getTextSize() * bookTitle.length());
        int maxWidth = (int) rectF_bookImg.width() - bitmapImg3.getWidth() - space * 2;
        if (titleWidth > maxWidth) {
            try {
                canvas.drawText(bookTitle.substring(0, (int) ((maxWidth) / paint.getTextSize()) - 3) + "...", margin_width + bitmapImg3.getWidth() + space * 2, strTop + getTextHeight(bookTitle, paint), paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            canvas.drawText(bookTitle, margin_width + bitmapImg3.getWidth() + space * 2, strTop + getTextHeight(bookTitle, paint), paint);
        }
        //书籍简介1
        strTop += getTextHeight(bookTitle, paint) + getTextHeight(bookTitle, paint) + space;
        paint.setTextSize(getResources().getDimension(R.dimen.dp_12));

        //书籍简介
        paint.setTypeface(Typeface.DEFAULT);
        String bookIntro = Base64Utils.getFromBASE64(bookBean3.getIntro());
        if (TextUtils.isEmpty(bookIntro)) {
            // Like the first row, an empty intro falls back to the string resource text10940.
            bookIntro = AppUtils.getContext().getString(R.string.text10940);
        }
        int introWidth = (int) (paint.getTextSize() * bookIntro.length());
        //文字总宽度大于可用宽度
        if (introWidth > maxWidth) {
            int num = (int) ((maxWidth) / paint.getTextSize());
            String str_01 = bookIntro.substring(0, num);
            canvas.drawText(str_01, margin_width + bitmapImg3.getWidth() + space, strTop, paint);
            //绘制第2行
            strTop += getTextHeight(str_01, paint) + space;
            String str_02 = bookIntro.substring(num);
            if (!TextUtils.isEmpty(str_02)) {
                int titleWidth_02 = (int) (paint.getTextSize() * str_02.length());
                if (titleWidth_02 > maxWidth) {
                    String str_03 = str_02.substring(0, num);
                    canvas.drawText(str_03, margin_width + bitmapImg3.getWidth() + space, strTop, paint);

                    //绘制第3行
                    strTop += getTextHeight(str_03, paint) + space;
                    String str_04 = str_02.substring(num);
                    if (!TextUtils.isEmpty(str_04)) {
                        int titleWidth_04 = (int) (paint.getTextSize() * str_04.length());
                        if (titleWidth_04 > maxWidth) {
                            int num_02 = (int) ((maxWidth - getTextWidth("...", paint)) / paint.getTextSize());
                            str_04 = str_04.substring(0, num_02) + "...";
                            canvas.drawText(str_04, margin_width + bitmapImg3.getWidth() + space, strTop, paint);
                        } else {
                            canvas.drawText(str_04, margin_width + bitmapImg3.getWidth() + space, strTop, paint);
                        }
                    }
                } else {
                    canvas.drawText(str_02, margin_width + bitmapImg3.getWidth() + space, strTop, paint);
                }
            }
        } else {
            canvas.drawText(bookIntro, margin_width + bitmapImg3.getWidth() + space, strTop, paint);
        }
        //作者，标签，类型
        paint.setAlpha(178);
        paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
        if (bookBean3.getFinish() == 1) {
            try {
                canvas.drawText(Base64Utils.getFromBASE64(bookBean3.getPc_name()) + " • " + Base64Utils.getFromBASE64(((TagsBean) bookBean3.getTags().get(0)).getName()) + " • 完结", margin_width + bitmapImg3.getWidth() + space, rectF_bookImg.bottom, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                canvas.drawText(Base64Utils.getFromBASE64(bookBean3.getPc_name()) + " • " + Base64Utils.getFromBASE64(((TagsBean) bookBean3.getTags().get(0)).getName()) + " • 连载", margin_width + bitmapImg3.getWidth() + space, rectF_bookImg.bottom, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //绘制是否已经加入书架
        if (recommendBookBeanList.get(2).isExistBookShelf()) {
            Paint paint_state = new Paint();
            paint_state.setAntiAlias(true);//设置画笔的锯齿效果
            paint_state.setStyle(Paint.Style.STROKE);//空心效果
            paint_state.setColor(textColor);
            paint_state.setStrokeWidth(3);
            RectF rectF_into_bookshelf = new RectF(rectF_bookImg.right - 180, rectF_bookImg.bottom - 56 + space, rectF_bookImg.right, rectF_bookImg.bottom + space);
            canvas.drawRoundRect(rectF_into_bookshelf, 28, 28, paint_state);

            //绘制文案
            paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(textColor);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontHeight = fontMetrics.top;// 此处重新计算font的高度
            float fontTotalHeight = fontMetrics.bottom;
            int textY_bookshelf = (int) (rectF_into_bookshelf.centerY() - fontHeight / 2 - fontTotalHeight / 2);// 这里是重点，计算后文字是居中的
            canvas.drawText(getStringT2S(mContext.getString(R.string.text20149)), rectF_into_bookshelf.centerX(), textY_bookshelf, paint);

            ReadRecommentBookShelfModel recommentBookShelfModel = new ReadRecommentBookShelfModel();
            recommentBookShelfModel.setBookBean(bookBean3);
            recommentBookShelfModel.setIntoBookShelf(true);
            recommentBookShelfModel.setRectF(rectF_into_bookshelf);
            readRecommentBookShelfModelList.add(recommentBookShelfModel);
        } else {
            Paint paint_state = new Paint();
            paint_state.setAntiAlias(true);//设置画笔的锯齿效果
            paint_state.setStyle(Paint.Style.FILL);
            paint_state.setColor(textColor);
            RectF rectF_into_bookshelf = new RectF(rectF_bookImg.right - 180, rectF_bookImg.bottom - 56 + space, rectF_bookImg.right, rectF_bookImg.bottom + space);
            canvas.drawRoundRect(rectF_into_bookshelf, 28, 28, paint_state);

            //绘制文案
            paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            paint.setTextAlign(Paint.Align.CENTER);

            if (isNightMode) {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_cfcfcf));
            } else {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            }

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontHeight = fontMetrics.top;// 此处重新计算font的高度
            float fontTotalHeight = fontMetrics.bottom;
            int textY_bookshelf = (int) (rectF_into_bookshelf.centerY() - fontHeight / 2 - fontTotalHeight / 2);// 这里是重点，计算后文字是居中的
            canvas.drawText(getStringT2S("加入书架"), rectF_into_bookshelf.centerX(), textY_bookshelf, paint);

            ReadRecommentBookShelfModel recommentBookShelfModel = new ReadRecommentBookShelfModel();
            recommentBookShelfModel.setBookBean(bookBean3);
            recommentBookShelfModel.setIntoBookShelf(false);
            recommentBookShelfModel.setRectF(rectF_into_bookshelf);
            readRecommentBookShelfModelList.add(recommentBookShelfModel);
        }

        // Final divider; the change control is placed 5*space below it in portrait.
        strTop = (int) rectF_bookImg.bottom + space * 3;
        paint.setColor(textColor);
        canvas.drawLine(margin_width, strTop, canvasW - margin_width, strTop + 2, paint);

        //绘制换一换
        strTop += space * 5;
        // A null theme bean skips the change control, leaving rectF_change as it was after earlier
        // frames.
        ReadBgBean bgBean = getReadBgBean();
        if (bgBean != null) {
            // The icon is scaled to exactly 45 by 45 px whatever its source size.
            // createChangeBookBitmap stores the unscaled decode in the field changeBitmapImg,
            // while this local holds the scaled copy.
            Bitmap changeBitmapImg = zoomImg(createChangeBookBitmap(bgBean.getImgKey()), 45, 45);
            paint.setTextSize(getResources().getDimension(R.dimen.dp_14));
            paint.setTextAlign(Paint.Align.LEFT);

            int change_width = getTextWidth("换一换", paint);
            //画布居中
            int titleWidth_02 = (canvasW - (change_width + changeBitmapImg.getWidth())) / 2;

            //换一换点击区域
            rectF_change = new RectF(titleWidth_02 - space, strTop - space, change_width + changeBitmapImg.getWidth() + titleWidth_02 + space + space, strTop + changeBitmapImg.getHeight() + space);
            // The hit area runs from x - space to x + icon + text + 2*space and from space above
            // the icon to space below it, e.g. 439 to 655 px horizontally with the numbers above.
            canvas.drawBitmap(changeBitmapImg, titleWidth_02, strTop, null);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The baseline is centerY + (descent - ascent)/2 - descent; with ascent -38 and
            // descent 10 that is centerY + 24 - 10 = centerY + 14, which centers the text box in
            // the hit area.
            int textY_bookshelf = (int) (rectF_change.centerY() + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent);// 这里是重点，计算后文字是居中的
            canvas.drawText("换一换", titleWidth_02 + changeBitmapImg.getWidth() + space, textY_bookshelf, paint);
        }
    }

    /**
     * 绘制横版
     */
    private void drawHorizontalView(Canvas canvas, Paint paint) {
        // Landscape layout: headline at canvasH/7, wider margins of canvasW/5, and only the first
        // book row followed by the change control, or the empty state.
        try {
            //标题
            strTop = canvasH / 7;
            paint.setTextSize(getResources().getDimension(R.dimen.dp_18));
            if (typeface != null && !typeface.equals(Typeface.DEFAULT)) {
                paint.setTypeface(typeface);
            } else {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            String recommentTitle = getStringT2S("\u62ef\u6551\u4e66\u8352\uff0c\u641c\u7d22\u672c\u4e66\u7684\u4eba\u4e5f\u5728\u770b");
            setTextLeft(recommentTitle, strTop, paint, canvas);
            // After the headline, the row or the empty-state image begins 10*space (150 px) lower.
            strTop += space * 10;

            //边距
            margin_width = canvasW / 5;

            // Still requires exactly three items even though only the first book is drawn, and
            // bookBean2 and bookBean3 are still assigned.
            if (recommendBookBeanList != null && recommendBookBeanList.size() == 3) {

                bookBean1 = recommendBookBeanList.get(0).getBookBean();
                bookBean2 = recommendBookBeanList.get(1).getBookBean();
                bookBean3 = recommendBookBeanList.get(2).getBookBean();
                if (readRecommentBookShelfModelList == null) {
                    readRecommentBookShelfModelList = new ArrayList<>();
                } else {
                    readRecommentBookShelfModelList.clear();
                }

                if (readRecommentBookDetailModelList == null) {
                    readRecommentBookDetailModelList = new ArrayList<>();
                } else {
                    readRecommentBookDetailModelList.clear();
                }

                if (bitmapImg1 == null || bitmapImg1.isRecycled()) {
                    Bitmap mDefualtBook = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
                    if (mDefualtBook != null && !mDefualtBook.isRecycled()) {
                        bitmapImg1 = GetRoundedCornerBitmap(zoomImg(mDefualtBook, getResources().getDimension(R.dimen.dp_69), getResources().getDimension(R.dimen.dp_98)));
                    }
                }
                //绘制推荐书单1
                drawRecommentBook1_Horizontal(canvas, paint);
            } else {
                /**********************************数据为空时显示**********************************/
                bitmap_empty_data = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.empty_data);
                // The landscape empty image is placed directly at the cursor, without the extra
                // 10*space that the portrait path adds before it.
                canvas.drawBitmap(bitmap_empty_data, canvasW / 2 - bitmap_empty_data.getWidth() / 2, strTop, null);
                strTop += bitmap_empty_data.getHeight() + space * 10;
                String str = getStringT2S("\u6682\u65e0\u63a8\u8350\u4e66\u7c4d");
                paint.setTextSize(getResources().getDimension(R.dimen.dp_12));
                setTextLeft(str, strTop, paint, canvas);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前屏幕模式
     */
    private int getScreenStyle() {
        // The preference defaults to 1 when it is absent; both return paths reduce the stored
        // value to 1 or 2.
        int screenStyle = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);//1表示竖屏，2表示横屏
        if (screenStyle == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Draws at the horizontal midpoint canvasW/2, so the paint's alignment decides the position;
     * with CENTER the text is centered. Null or empty text draws nothing.
     */
    private void setTextLeft(String text, int topTop, Paint paint, Canvas canvas) {
        if (text == null || text.isEmpty() || text.length() <= 0) {
            return;
        }
        int mLeft_02 = canvasW / 2;

        canvas.drawText(text, mLeft_02, topTop, paint);
    }

    /**
     * Draws at the given x with no centering; null or empty text draws nothing.
     */
    private void setTextLeft2(String text, int left, int topTop, Paint paint, Canvas canvas) {
        if (text == null || text.isEmpty() || text.length() <= 0) {
            return;
        }
        canvas.drawText(text, left, topTop, paint);
    }

    /**
     * bounds.left + bounds.width() equals bounds.right, the right edge of the ink measured from
     * the draw origin, so any leading side bearing is included.
     */
    public int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.left + bounds.width();
    }

    /**
     * Returns bounds.bottom + bounds.height(); for a glyph box from -30 to 8 around the baseline
     * that is 8 + 38 = 46, a little more than the ink height.
     */
    public int getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.bottom + bounds.height();
    }


    /**
     * Recycles the covers and the change icon and drops the beans, lists and hit area. A later
     * draw shows the empty state until setRecommentBookList supplies three items, and covers fall
     * back to cover_default unless set again.
     */
    public void clearBitmap() {

        // The empty-state bitmap is recycled but the field keeps the reference; the next
        // empty-state frame decodes a new one before using it.
        if (bitmap_empty_data != null && !bitmap_empty_data.isRecycled()) {
            bitmap_empty_data.recycle();
        }

        if (bitmapImg1 != null && !bitmapImg1.isRecycled()) {
            bitmapImg1.recycle();
        }
        bitmapImg1 = null;

        if (bitmapImg2 != null && !bitmapImg2.isRecycled()) {
            bitmapImg2.recycle();
        }
        bitmapImg2 = null;


        if (bitmapImg3 != null && !bitmapImg3.isRecycled()) {
            bitmapImg3.recycle();
        }
        bitmapImg3 = null;

        bookBean1 = null;
        bookBean2 = null;
        bookBean3 = null;

        if (readRecommentBookShelfModelList != null) {
            readRecommentBookShelfModelList.clear();
            readRecommentBookShelfModelList = null;
        }

        if (readRecommentBookDetailModelList != null) {
            readRecommentBookDetailModelList.clear();
            readRecommentBookDetailModelList = null;
        }

        // Clearing here affects only the private copy made by setRecommentBookList.
        if (recommendBookBeanList != null) {
            recommendBookBeanList.clear();
            recommendBookBeanList = null;
        }

        if (changeBitmapImg != null && !changeBitmapImg.isRecycled()) {
            changeBitmapImg.recycle();
            changeBitmapImg = null;
        }
        rectF_change = null;

    }


    /**
     * 根据语言在简体和繁体之间转换
     */
    private String getStringT2S(String strValue) {
        if (SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN").equals("zh-hant")) {
            try {
                strValue = JChineseConvertor.getInstance().s2t(strValue);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                strValue = JChineseConvertor.getInstance().t2s(strValue);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return strValue;
    }


    /**
     * Scales each axis on its own, so aspect ratio is not kept: 300x400 to 207x294 uses factors
     * 0.69 and 0.735. Filtering is on, and any exception, including a null bitmap, returns null.
     */
    public Bitmap zoomImg(Bitmap bm, float newWidth, float newHeigth) {
        try {
            // 获得图片的宽高
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 计算缩放比例
            float scaleWidth = (newWidth) / width;
            float scaleHeight = (newHeigth) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Makes a new ARGB_8888 bitmap of the same size, paints an opaque rounded rectangle of radius
     * 22 px as a mask, then draws the source with SRC_IN so that only pixels inside the mask stay.
     * If anything throws, the input is returned unchanged; the input is never recycled here.
     */
    public Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            // Under SRC_IN only the mask's alpha affects the result, so this gray's RGB never
            // shows in the output.
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            final RectF rectF = new RectF(rect);
            final float roundPx = 22;

            paint.setAntiAlias(true);//设置画笔无锯齿
            // Fills the new bitmap with transparent pixels so that, outside the rounded rectangle,
            // the corners remain transparent after compositing.
            canvas.drawARGB(0, 0, 0, 0); //填充整个Canvas
            paint.setColor(color);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // The transfer mode is set after the mask is drawn, so it applies only to the source
            // bitmap draw that follows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //把原来的Bitmap绘制到现在的这个Bitmap
            canvas.drawBitmap(bitmap, rect, rect, paint);

            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }


    /**
     * Returns the live list that the next draw clears and refills, so its rectangles describe the
     * most recent frame; it is null before the first three-item draw and after clearBitmap.
     */
    public List<ReadRecommentBookShelfModel> getReadRecommentBookModelList() {
        return readRecommentBookShelfModelList;
    }

    /**
     * A list set here is the one the next three-item draw calls clear() on and appends to, so the
     * caller's list contents are replaced.
     */
    public void setReadRecommentBookModelList(List<ReadRecommentBookShelfModel> readRecommentBookShelfModelList) {
        this.readRecommentBookShelfModelList = readRecommentBookShelfModelList;
    }

    public List<ReadRecommentBookDetailModel> getReadRecommentBookDetailModelList() {
        return readRecommentBookDetailModelList;
    }

    public void setReadRecommentBookDetailModelList(List<ReadRecommentBookDetailModel> readRecommentBookDetailModelList) {
        this.readRecommentBookDetailModelList = readRecommentBookDetailModelList;
    }


    /**
     * Night mode always uses the hui icon. Otherwise the theme key is matched against five
     * single-character keys, and any other key, including null, gets the bai icon. Each call
     * decodes a fresh bitmap into changeBitmapImg.
     */
    private Bitmap createChangeBookBitmap(String strBg) {
        if (isNightMode) {
            changeBitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.hui_read_change_bg);
        } else {
            if ("黑".equals(strBg)) {
                changeBitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.hei_read_change_bg);
            } else if ("白".equals(strBg)) {
                changeBitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.bai_read_change_bg);
            } else if ("绿".equals(strBg)) {
                changeBitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.lv_read_change_bg);
            } else if ("灰".equals(strBg)) {
                changeBitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.hui_read_change_bg);
            } else if ("黄".equals(strBg)) {
                changeBitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.huang_read_change_bg);
            } else {
                changeBitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.bai_read_change_bg);
            }
        }
        return changeBitmapImg;
    }

    /**
     * Night mode looks up the fixed BG_YEJIANMOSHI theme; otherwise it looks up the saved reading
     * theme. Either result is cached in readBgBean and may be null.
     */
    private ReadBgBean getReadBgBean() {

        if (ReadSettingManager.getInstance().isNightMode()) {
            readBgBean = ThemeManager.getInstance().getReadBgBean(ThemeManager.getInstance().BG_YEJIANMOSHI);
        } else {
            String theme = ReadSettingManager.getInstance().getReadBgTheme();
            readBgBean = ThemeManager.getInstance().getReadBgBean(theme);
        }

        return readBgBean;
    }


    /**
     * Holds the area from the last frame that drew the change control, until clearBitmap. The
     * empty state does not reset it.
     */
    public RectF getRectF_change() {
        return rectF_change;
    }

    /**
     * Lets outside code replace or clear the hit area; the next frame that draws the change
     * control overwrites it.
     */
    public void setRectF_change(RectF rectF_change) {
        this.rectF_change = rectF_change;
    }

    /**
     * Landscape version of the first row: the same cover, title, intro, meta and button layout
     * with the wider margin, followed by a divider and the change control 3*space below it.
     */
    private void drawRecommentBook1_Horizontal(Canvas canvas, Paint paint) {
        //绘制推荐书
        if (bitmapImg1 != null && !bitmapImg1.isRecycled()) {
            canvas.drawBitmap(bitmapImg1, margin_width, strTop, null);
            if (isNightMode) {
                Paint paint11 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint11.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_night));
                canvas.drawRoundRect(new RectF(margin_width, strTop, margin_width + bitmapImg1.getWidth(), strTop + bitmapImg1.getHeight()), 22, 22, paint11);
            }
        }


        // With margin canvasW/5, the row spans the middle three fifths of the canvas, e.g. 216 to
        // 864 px on 1080, so maxWidth becomes 648 minus the cover and 2*space.
        RectF rectF_bookImg = new RectF(margin_width, strTop, canvasW - margin_width, strTop + bitmapImg1.getHeight());
        ReadRecommentBookDetailModel readRecommentBookDetailModel = new ReadRecommentBookDetailModel();
        readRecommentBookDetailModel.setBookBean(bookBean1);
        readRecommentBookDetailModel.setRectF(rectF_bookImg);
        readRecommentBookDetailModelList.add(readRecommentBookDetailModel);

        //标题
        //书籍名称
        paint.setTextSize(getResources().getDimension(R.dimen.dp_14));
        paint.setTextAlign(Paint.Align.LEFT);
        String bookTitle = Base64Utils.getFromBASE64(bookBean1.getName());

        int titleWidth = (int) (paint.getTextSize() * bookTitle.length());
        int maxWidth = (int) rectF_bookImg.width() - bitmapImg1.getWidth() - space * 2;
        if (titleWidth > maxWidth) {
            try {
                canvas.drawText(bookTitle.substring(0, (int) ((maxWidth) / paint.getTextSize()) - 3) + "...", margin_width + bitmapImg1.getWidth() + space * 2, strTop + getTextHeight(bookTitle, paint), paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            canvas.drawText(bookTitle, margin_width + bitmapImg1.getWidth() + space * 2, strTop + getTextHeight(bookTitle, paint), paint);
        }


        //书籍简介1
        strTop += getTextHeight(bookTitle, paint) + getTextHeight(bookTitle, paint) + space;
        paint.setTextSize(getResources().getDimension(R.dimen.dp_12));

        //书籍简介
        paint.setTypeface(Typeface.DEFAULT);
        String bookIntro = Base64Utils.getFromBASE64(bookBean1.getIntro());
        if (TextUtils.isEmpty(bookIntro)) {
            // In landscape an empty intro is replaced by the literal fallback string.
            bookIntro = "暂无简介";
        }
        int introWidth = (int) (paint.getTextSize() * bookIntro.length());
        if (introWidth > maxWidth) {//文字总宽度大于可用宽度
            // num is the number of whole em-sized characters that fit in maxWidth, and each of the
            // up to three intro lines holds that many.
            int num = (int) ((maxWidth) / paint.getTextSize());//每行可容纳的字数
            String str_01 = bookIntro.substring(0, num);
            canvas.drawText(str_01, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
            //绘制第2行
            strTop += getTextHeight(str_01, paint) + space;
            String str_02 = bookIntro.substring(num);
            if (!TextUtils.isEmpty(str_02)) {
                int titleWidth_02 = (int) (paint.getTextSize() * str_02.length());
                if (titleWidth_02 > maxWidth) {
                    String str_03 = str_02.substring(0, num);
                    canvas.drawText(str_03, margin_width + bitmapImg1.getWidth() + space, strTop, paint);

                    //绘制第3行
                    strTop += getTextHeight(str_03, paint) + space;
                    String str_04 = str_02.substring(num);
                    if (!TextUtils.isEmpty(str_04)) {
                        int titleWidth_04 = (int) (paint.getTextSize() * str_04.length());
                        if (titleWidth_04 > maxWidth) {
                            int num_02 = (int) ((maxWidth - getTextWidth("...", paint)) / paint.getTextSize());
                            str_04 = str_04.substring(0, num_02) + "...";
                            canvas.drawText(str_04, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
                        } else {
                            canvas.drawText(str_04, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
                        }
                    }
                } else {
                    canvas.drawText(str_02, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
                }
            }
        } else {
            canvas.drawText(bookIntro, margin_width + bitmapImg1.getWidth() + space, strTop, paint);
        }

        //作者，标签，类型
        paint.setAlpha(178);
        paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
        if (bookBean1.getFinish() == 1) {
            try {
                canvas.drawText(Base64Utils.getFromBASE64(bookBean1.getPc_name()) + " • " + Base64Utils.getFromBASE64(((TagsBean) bookBean1.getTags().get(0)).getName()) + " • 完结", margin_width + bitmapImg1.getWidth() + space, rectF_bookImg.bottom, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                canvas.drawText(Base64Utils.getFromBASE64(bookBean1.getPc_name()) + " • " + Base64Utils.getFromBASE64(((TagsBean) bookBean1.getTags().get(0)).getName()) + " • 连载", margin_width + bitmapImg1.getWidth() + space, rectF_bookImg.bottom, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //绘制是否已经加入书架
        if (recommendBookBeanList.get(0).isExistBookShelf()) {
            Paint paint_state = new Paint();
            paint_state.setAntiAlias(true);//设置画笔的锯齿效果
            paint_state.setStyle(Paint.Style.STROKE);//空心效果
            paint_state.setColor(textColor);
            paint_state.setStrokeWidth(3);
            RectF rectF_into_bookshelf = new RectF(rectF_bookImg.right - 180, rectF_bookImg.bottom - 56 + space, rectF_bookImg.right, rectF_bookImg.bottom + space);
            canvas.drawRoundRect(rectF_into_bookshelf, 28, 28, paint_state);

            //绘制文案
            paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(textColor);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontHeight = fontMetrics.top;// 此处重新计算font的高度
            float fontTotalHeight = fontMetrics.bottom;
            int textY_bookshelf = (int) (rectF_into_bookshelf.centerY() - fontHeight / 2 - fontTotalHeight / 2);// 这里是重点，计算后文字是居中的
            canvas.drawText(getStringT2S(mContext.getString(R.string.text20149)), rectF_into_bookshelf.centerX(), textY_bookshelf, paint);

            ReadRecommentBookShelfModel recommentBookShelfModel = new ReadRecommentBookShelfModel();
            recommentBookShelfModel.setBookBean(bookBean1);
            recommentBookShelfModel.setIntoBookShelf(true);
            recommentBookShelfModel.setRectF(rectF_into_bookshelf);
            readRecommentBookShelfModelList.add(recommentBookShelfModel);
        } else {
            Paint paint_state = new Paint();
            paint_state.setAntiAlias(true);//设置画笔的锯齿效果
            paint_state.setStyle(Paint.Style.FILL);
            paint_state.setColor(textColor);
            RectF rectF_into_bookshelf = new RectF(rectF_bookImg.right - 180, rectF_bookImg.bottom - 56 + space, rectF_bookImg.right, rectF_bookImg.bottom + space);
            canvas.drawRoundRect(rectF_into_bookshelf, 28, 28, paint_state);

            //绘制文案
            paint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            paint.setTextAlign(Paint.Align.CENTER);

            if (isNightMode) {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_cfcfcf));
            } else {
                paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
            }

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float fontHeight = fontMetrics.top;// 此处重新计算font的高度
            float fontTotalHeight = fontMetrics.bottom;
            int textY_bookshelf = (int) (rectF_into_bookshelf.centerY() - fontHeight / 2 - fontTotalHeight / 2);// 这里是重点，计算后文字是居中的
            canvas.drawText(getStringT2S("加入书架"), rectF_into_bookshelf.centerX(), textY_bookshelf, paint);

            ReadRecommentBookShelfModel recommentBookShelfModel = new ReadRecommentBookShelfModel();
            recommentBookShelfModel.setBookBean(bookBean1);
            recommentBookShelfModel.setIntoBookShelf(false);
            recommentBookShelfModel.setRectF(rectF_into_bookshelf);
            readRecommentBookShelfModelList.add(recommentBookShelfModel);
        }


        paint.setColor(textColor);
        // After the divider the cursor moves only 3*space before the change control, instead of
        // 5*space as in portrait.
        strTop = (int) rectF_bookImg.bottom + space * 3;
        canvas.drawLine(margin_width, strTop, canvasW - margin_width, strTop + 2, paint);

        //绘制换一换
        strTop += space * 3;
        ReadBgBean bgBean = getReadBgBean();
        if (bgBean != null) {
            // As in portrait, the icon is decoded for the current theme and scaled to 45 by 45 px
            // before its width is used for centering.
            Bitmap changeBitmapImg = zoomImg(createChangeBookBitmap(bgBean.getImgKey()), 45, 45);
            paint.setTextSize(getResources().getDimension(R.dimen.dp_14));
            paint.setTextAlign(Paint.Align.LEFT);

            int change_width = getTextWidth("换一换", paint);
            //画布居中
            int titleWidth_02 = (canvasW - (change_width + changeBitmapImg.getWidth())) / 2;

            //换一换点击区域
            rectF_change = new RectF(titleWidth_02 - space, strTop - space, change_width + changeBitmapImg.getWidth() + titleWidth_02 + space + space, strTop + changeBitmapImg.getHeight() + space);
            canvas.drawBitmap(changeBitmapImg, titleWidth_02, strTop, null);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int textY_bookshelf = (int) (rectF_change.centerY() + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent);// 这里是重点，计算后文字是居中的
            canvas.drawText("换一换", titleWidth_02 + changeBitmapImg.getWidth() + space, textY_bookshelf, paint);
        }
    }
}
