/*
 * Draws a book cover page: a nine-patch frame sized to the cover, a resized cover image with
 * rounded corners, and text lines for the title, the author and two resource strings. Callers take
 * the shared instance and chain the setters to store the name, author, image, size, spacing, color
 * and page mode before the view is drawn. draw reads a stored preference and picks the portrait
 * layout for value 1 and the landscape layout for any other value. The frame bitmap is built on
 * the first draw and reused until clearBitmap recycles it together with the cover image.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.BitmapUtils;
import com.velbevo.book.common.utils.SPUtils;

public class ReadCoverImageView extends View {

    private String bookName;//书籍名称
    private String autorName;//书籍作者名称
    private Bitmap bitmapImg;//书籍封面图片

    /**
     * Single shared view, created lazily by getInstance. Every setter returns this field rather
     * than this, so a chain only works when it starts from the shared instance.
     */
    private static volatile ReadCoverImageView instance;

    private int mWidth = 0;// 原始界面的宽度
    private int mHeight = 0;// 原始界面的高度
    /**
     * Padding in pixels on each side of the cover image. It widens the image box used for layout
     * and offsets where the image is drawn inside it.
     */
    private int space = 15;
    /**
     * Divisor that places the image within the spare canvas space. draw resets it to 5 and raises
     * it to 8 for the landscape layout.
     */
    private int proportion = 5;
    private int titleInterval = 0;//标题间距
    private int textInterval = 0;//文本间距
    private int textColor = 0;//文本颜色

    /**
     * Canvas and cover bitmap sizes, captured at the start of each draw for the two layout
     * methods. The bitmap sizes are 0 when there is no image.
     */
    private int canvasW = 0;
    private int canvasH = 0;
    private int bitmapW = 0;
    private int bitmapH = 0;
    private boolean isScroll = false;

    /**
     * Frame bitmap stretched from a nine-patch resource. It is created once and kept, so a later
     * change to the cover size has no effect until clearBitmap sets it back to null.
     */
    private Bitmap patch2Bitmap;

    public ReadCoverImageView(Context context) {
        super(context);
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is created. That instance
     * is built on the context from AppUtils.
     */
    public static ReadCoverImageView getInstance() {
        if (instance == null) {
            synchronized (ReadCoverImageView.class) {
                if (instance == null) {
                    instance = new ReadCoverImageView(AppUtils.getContext());
                }
            }
        }

        return instance;
    }

    //设置小说名称
    public ReadCoverImageView setBookName(String bookName) {
        this.bookName = bookName;
        return instance;
    }

    //设置小说作者名称
    public ReadCoverImageView setAutorName(String autorName) {
        this.autorName = autorName;
        return instance;
    }

    //设置小说封面图片
    public ReadCoverImageView setBookImgUrl(Bitmap bitmap) {
        // The target size depends on the layout: dp_256 by dp_376 in portrait and dp_150 by dp_200
        // otherwise. The scaled image then gets rounded corners. If a dimension resource is
        // missing, the old image is recycled and cleared, and the layout draws only text.
        try {
            if (getScreenStyle() == 1) {
                this.bitmapImg = GetRoundedCornerBitmap(zoomImg(bitmap, getResources().getDimension(R.dimen.dp_256)
                        , getResources().getDimension(R.dimen.dp_376)));
            } else {
                this.bitmapImg = GetRoundedCornerBitmap(zoomImg(bitmap, getResources().getDimension(R.dimen.dp_150)
                        , getResources().getDimension(R.dimen.dp_200)));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            if (bitmapImg != null && !bitmapImg.isRecycled()) {
                bitmapImg.recycle();
            }
            bitmapImg = null;
        }
        return instance;
    }

    //设置背景宽度
    public ReadCoverImageView setCoverWidth(int mWidth) {
        this.mWidth = mWidth;
        return instance;
    }

    //设置背景高度
    public ReadCoverImageView setCoverHeight(int mHeight) {
        this.mHeight = mHeight;
        return instance;
    }

    //设置文字间距
    public ReadCoverImageView setTextField(int titleInterval, int textInterval) {
        this.titleInterval = titleInterval;
        this.textInterval = textInterval;
        return instance;
    }

    //设置文字颜色
    public ReadCoverImageView setTextColor(int textColor) {
        this.textColor = textColor;
        return instance;
    }

    //设置滚动模式
    public ReadCoverImageView setPageModeIsScroll(int pageMode) {
        // Only page mode 4 turns scroll mode on. Other values turn it off.
        isScroll = pageMode == 4;
        return instance;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            // Cached here because both layout helpers read these fields rather than taking them as
            // arguments.
            canvasW = canvas.getWidth();
            canvasH = canvas.getHeight();
            bitmapW = bitmapImg == null ? 0 : bitmapImg.getWidth();
            bitmapH = bitmapImg == null ? 0 : bitmapImg.getHeight();
            Paint paint = new Paint();// 实例化画笔
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setAntiAlias(true);// 去锯齿
            paint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));

            Paint textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
            int screenStyle = getScreenStyle();
            // Gives 5 in portrait and 8 in landscape. The helpers divide spare space by this
            // value, so a larger value moves the image closer to the edge.
            proportion = 5;
            if (screenStyle != 1) {
                int i = 3;
                proportion += i;
            }
            int coverW = mWidth;
            int coverH = mHeight;
            // In scroll mode the frame is made smaller: dp_1 narrower, and dp_15 (portrait) or
            // dp_5 (landscape) shorter. The compound subtraction narrows the float result back to
            // int.
            if (isScroll) {
                coverW -= getResources().getDimension(R.dimen.dp_1);
                coverH -= (screenStyle == 1 ? getResources().getDimension(R.dimen.dp_15) : getResources().getDimension(R.dimen.dp_5));
            }
            if (patch2Bitmap == null) {
                patch2Bitmap = BitmapUtils.NinePatch2Bitmap(R.mipmap.readcover, coverW, coverH);
            }
            // Centres the frame on the canvas. For example, a 1080-pixel canvas with a 1000-pixel
            // frame gives an x of 40.
            int Ph = (canvasW - patch2Bitmap.getWidth()) / 2;
            int Pt = (canvasH - patch2Bitmap.getHeight()) / 2;
            canvas.drawBitmap(patch2Bitmap, Ph, Pt, null);
            if (screenStyle == 1) {
                drawVerticalView(canvas, paint, textPaint);
            } else {
                drawHorizontalView(canvas, paint, textPaint);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait layout. The image is centred horizontally and sits 1/proportion of the way down the
     * spare height. The title, an optional second title line and the author line are stacked below
     * it, centred on the canvas. Two resource strings are anchored up from the canvas bottom.
     */
    private void drawVerticalView(Canvas canvas, Paint paint, Paint textPaint) {
        try {
            int width = 0;
            int height = 0;
            if (bitmapImg != null) {
                width = bitmapW + space * 2;
                height = bitmapH + space * 2;
            }
            // Example: canvas 1080 by 1920 with a 500 by 770 image. The box is 530 by 800, so nth
            // is (1080-530)/2 = 275 and ntv is (1920-800)/5 = 224. The image is then drawn at 290,
            // 239.
            int nth = (canvasW - width) / (2);
            int ntv = (canvasH - height) / proportion;
            int nph = nth + space;
            int npv = ntv + space;
            if (bitmapImg != null) {
                canvas.drawBitmap(bitmapImg, nph, npv, null);
            }

            //设置文字样式
            textPaint.setTextSize(getResources().getDimension(R.dimen.dp_18));
            textPaint.setStrokeWidth(5);
            int lineH = (int) (textPaint.getTextSize() / 2);
            // Width is estimated as one text size per character. When the estimate exceeds mWidth,
            // the tail moves to a second line. Example: size 54 with 25 characters gives 1350.
            // With mWidth 1000, num is 350/54 = 6, so the title keeps the first 18 characters and
            // the last 7 go to the second line.
            int maxWidth = (int) (textPaint.getTextSize() * bookName.length());
            String smallTitle = "";
            String title = bookName;
            //标题
            if (maxWidth > mWidth) {
                int num = (int) ((maxWidth - mWidth) / textPaint.getTextSize());
                smallTitle = bookName.substring(bookName.length() - 1 - num);
                title = bookName.substring(0, bookName.length() - 1 - num);
            }
            // The first baseline starts half a text size below the bottom of the image box, plus
            // the measured text height.
            lineH += height + ntv;
            lineH += getTextHeight(title, textPaint);
            setTextLeft(title, lineH, textPaint, canvas);


            // A third of the text size separates the two title lines. Half the text size separates
            // the title from the author line and the two bottom strings.
            int textLineH = (int) (textPaint.getTextSize() / 3);
            int textLineH_ = (int) (textPaint.getTextSize() / 2);
            if (!"".equals(smallTitle)) {
                lineH += textLineH;
                lineH += getTextHeight(smallTitle, textPaint);
                setTextLeft(smallTitle, lineH, textPaint, canvas);
                textLineH_ = (int) (textPaint.getTextSize() / 2);
            }

            //子标题
            textPaint.setTextSize(getResources().getDimension(R.dimen.dp_14));
            textPaint.setStrokeWidth(2);
            // The gap before the author line is measured from the book name at the smaller dp_14
            // size, not from the author text itself.
            lineH += (textLineH_ + getTextHeight(bookName, textPaint));
            setTextLeft(getResources().getString(R.string.readbookcover_003) + autorName, lineH, textPaint, canvas);

            textPaint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
            // The first bottom string is raised from the canvas bottom by the top offset, the
            // half-size gap and its own measured height. The second string then goes below it.
            lineH = canvas.getHeight() - ntv - textLineH_;
            lineH -= getTextHeight(getResources().getString(R.string.readbookcover_001), textPaint);
            setTextLeft(getResources().getString(R.string.readbookcover_001), lineH, textPaint, canvas);

            //message
            lineH += (int) (textPaint.getTextSize() / 2);
            lineH += getTextHeight(getResources().getString(R.string.readbookcover_002), textPaint);
            setTextLeft(getResources().getString(R.string.readbookcover_002), lineH, textPaint, canvas);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Landscape layout. The image sits 1/proportion of the way across the spare width and is
     * centred vertically. Text is centred on two thirds of the canvas width, and the title wraps
     * once it passes half the canvas width. Baselines come from the image height, not from where
     * the image is drawn.
     */
    private void drawHorizontalView(Canvas canvas, Paint paint, Paint textPaint) {
        try {
            int width = 0;
            int height = 0;
            if (bitmapImg != null) {
                width = bitmapW + space * 2;
                height = bitmapH + space * 2;
            }
            int nth = (canvasW - width) / (proportion);
            int ntv = (canvasH - height) / (2);
            int nph = nth + space;
            int npv = ntv + space;

            if (bitmapImg != null) {
                canvas.drawBitmap(bitmapImg, nph, npv, null);
            }


            //设置文字样式
            textPaint.setTextSize(getResources().getDimension(R.dimen.dp_18));
            textPaint.setStrokeWidth(5);
            int lineSpace = (int) (textPaint.getTextSize() / 2);
            int mW = (canvasW / 3) * 2;
            int canvasW2 = canvasW / 2;
            int maxWidth = (int) (textPaint.getTextSize() * bookName.length());
            String smallTitle = "";
            String title = bookName;
            if (maxWidth > canvasW2) {
                int num = (int) ((maxWidth - canvasW2) / textPaint.getTextSize());
                smallTitle = bookName.substring(bookName.length() - 1 - num);
                title = bookName.substring(0, bookName.length() - 1 - num);
            }
            // The title baseline is half the image height from the top of the canvas. With no
            // image it is 0.
            int lineH = bitmapH / 2;
            setTextLeft2(title, mW, lineH, textPaint, canvas);


            int textLineH = (int) (textPaint.getTextSize() / 3);
            if (!"".equals(smallTitle)) {
                lineH += textLineH;
                lineH += getTextHeight(smallTitle, textPaint);
                setTextLeft2(smallTitle, mW, lineH, textPaint, canvas);
            }
            textPaint.setTextSize(getResources().getDimension(R.dimen.dp_14));
            textPaint.setStrokeWidth(2);
            lineH += (lineSpace + getTextHeight(bookName, textPaint));
            setTextLeft2(getResources().getString(R.string.readbookcover_003) + autorName, mW, lineH, textPaint, canvas);

            textPaint.setColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666));
            // The first bottom string has its baseline at the image height. The second goes below
            // it by half the text size plus its measured height.
            lineH = (int) (textPaint.getTextSize() / 2) + bitmapH;
            lineH += getTextHeight(getResources().getString(R.string.readbookcover_002), textPaint);
            setTextLeft2(getResources().getString(R.string.readbookcover_001), mW, bitmapH, textPaint, canvas);
            setTextLeft2(getResources().getString(R.string.readbookcover_002), mW, lineH, textPaint, canvas);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored orientation, default 1. Any stored value other than 1 is reported as 2.
     */
    private int getScreenStyle() {
        int cScreenStyle = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        if (cScreenStyle == 1) {
            return cScreenStyle;
        }
        return 2;
    }

    /**
     * The paint is centre-aligned, so the text is centred on the canvas middle. Null or empty text
     * draws nothing.
     */
    private void setTextLeft(String text, int nLineH, Paint textPaint, Canvas canvas) {
        if (text != null && !text.isEmpty() && text.length() > 0) {
            canvas.drawText(text, canvas.getWidth() / 2, nLineH, textPaint);
        }
    }

    /**
     * The second argument is the x coordinate and the third is the baseline y.
     */
    private void setTextLeft2(String text, int nLineH, int nTop, Paint textPaint, Canvas canvas) {
        if (text != null && !text.isEmpty() && text.length() > 0) {
            canvas.drawText(text, nLineH, nTop, textPaint);
        }
    }

    /**
     * 获取文本、字符宽度
     *
     * @param text 字符或文本
     * @param p    画笔
     * @return 文本的宽度
     */
    public int getTextWidth(String text, Paint p) {
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        return rect.left + rect.width();
    }

    /**
     * 获取文本、字符高度
     *
     * @param text 文本
     * @param p    画笔
     * @return 文本高度
     */
    public int getTextHeight(String text, Paint p) {
        // Returns the descent below the baseline plus the full bounds height. For text with no
        // descender this equals the bounds height.
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        return rect.bottom + rect.height();
    }

    /**
     * 放大缩小图片
     *
     * @param bmp 原图
     * @param w   目标宽度
     * @param h   目标高度
     * @return Bitmap
     */
    public Bitmap zoomImg(Bitmap bmp, float w, float h) {
        Bitmap newbmp = null;
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = w / width;
            float scaleHeight = h / height;
            matrix.postScale(scaleWidht, scaleHeight);
            newbmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newbmp;
    }

    /**
     * 获得圆角图片的方法
     *
     * @return Bitmap
     */
    public Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // Only the opacity of this color matters. SRC_IN uses the mask's alpha, not its hue.
            int color = 0xff424242;
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx = 22;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    //释放背景
    public void clearBitmap() {
        if (bitmapImg != null && !bitmapImg.isRecycled()) {
            bitmapImg.recycle();
        }
        bitmapImg = null;
        if (patch2Bitmap != null && !patch2Bitmap.isRecycled()) {
            patch2Bitmap.recycle();
        }
        patch2Bitmap = null;
    }
}
