/*
 * Draws a color picker made of a hue spectrum rectangle, two draggable handles and a horizontal
 * saturation bar, and reports colors to an OnColorChangeListener. The square handle edits the
 * background color in colorBgHSV and the circular handle edits the font color in colorFontHSV;
 * touchId decides which of the two the bar and its slider act on. onSizeChanged derives all
 * geometry, and onDraw caches the spectrum bitmap until the size changes. Handle positions map to
 * hue, saturation and value, and setBgColor/setFontColor run that mapping backwards from the
 * geometry onSizeChanged stored. ACTION_DOWN picks at most one drag target through three flags,
 * and ACTION_MOVE only moves that target.
 */
package com.velbevo.book.app.read.weyue.widget.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;

public class ColorPicker extends View {
    private static final String TAG = "ColorPicker";
    private final static int FRAME = 2;

    private Paint frameSquarePaint;
    private Paint frameHorPaint;

    /**
     * Left x of the slider bitmap on the bar for the background and for the font; the slider's
     * center is this plus touchPointW/2, and its distance from squareRight sets the saturation
     * factor.
     */
    private float bgSX, fontSX;
    //绘制正方形色谱的笔
    private Paint colorWheelPaint;
    private Paint smallCircleWhitePaint;
    private int[] colors;
    private Context context;
    //触摸点的宽和高，明暗度的高
    private static final int POINT_WIDTH = 12;
    private static final int POINT_HEIGHT = 30;
    private static final int MARGLEFT = 22;
    /**
     * 点击的是正方形
     */
    private static final int TOUCH_ID_SQUARE = 1;
    /**
     * 点击的是圆
     */
    private static final int TOUCH_ID_CIRCULAR = 2;
    /**
     * Kept across gestures; selects which handle is drawn highlighted, which HSV the bar shows and
     * which slider x (bgSX or fontSX) is shown and dragged.
     */
    private int touchId = TOUCH_ID_SQUARE;
    /**
     * HSV空间中的颜色，第一个表示色调（Hue)，第二个表示饱和度（Saturation)，第三个表示明度（Value)。
     */
    private float colorBgHSV[] = {0, 0f, 1.0f};
    private float colorFontHSV[] = {0, 0f, 1.0f};
    /**
     * Scratch HSV used only to build the color sent to the listener, which is the handle's
     * saturation scaled by the slider factor.
     */
    private float currentHSV[] = {0, 0f, 0f};
    private float[] matrix;
    private float[] matrix2;
    /**
     * 色彩板的宽和高
     */
    private int height, width;
    /**
     * 正方形背景
     */
    private int squareLeft, squareTop, squareRight, squareBottom;
    /**
     * Frame rectangle drawn 2dp outside the spectrum on each side.
     */
    private int squareBgLeft, squareBgTop, squareBgRight, squareBgBottom;

    //方形和圆形按钮的位置
    private int squareXX, squareYY;
    /**
     * Both pairs are the top-left corner of a handle bitmap in view coordinates; the handle's
     * center, which picks the color, is offset by touchPointW/2.
     */
    private int circularXX, circularYY;
    //触摸按钮的宽度
    private int touchPointW;

    /**
     * Distance between the two handles' top-left corners, measured at ACTION_DOWN; a move that
     * keeps the handles at least this far apart is always allowed.
     */
    private double startDistance;

    /**
     * Cleared by onSizeChanged so the next onDraw rebuilds the spectrum bitmap at the new size.
     */
    private boolean isInitBg = false;

    /**
     * Rounds half up, e.g. 30dp at density 3.0 gives 90px, and 2dp at density 1.5 gives (int)3.5 =
     * 3.
     */
    public int dip2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private int squareW, squareH;
    /**
     * horPointX is the slider left edge used for hit testing at ACTION_DOWN; horPointY is the top
     * of both slider bitmaps, centered on the bar.
     */
    private float horPointX, horPointY;
    /**
     * Offset between the finger and the slider's left edge at ACTION_DOWN, so dragging keeps the
     * same grab point instead of jumping.
     */
    private float horleft;
    private volatile boolean isSquareClick = false;
    private volatile boolean isCircularClick = false;
    private volatile boolean isHorPointClick = false;
    private OnColorChangeListener onSeekColorListener;

    public void setOnSeekColorListener(OnColorChangeListener onSeekColorListener) {
        this.onSeekColorListener = onSeekColorListener;
    }

    /**
     * Only replaces the stored background HSV; handle and slider positions are not moved and no
     * redraw is requested.
     */
    public void setColor(int colorBg) {
        Color.colorToHSV(colorBg, colorBgHSV);
    }

    /**
     * Returns the color at the square handle's position; the slider factor that is applied to
     * listener callbacks is not included.
     */
    public int getColor() {
        return Color.HSVToColor(colorBgHSV);
    }

    /**
     * Font counterpart of getColor, built from colorFontHSV without the slider factor.
     */
    public int getColor1() {
        return Color.HSVToColor(colorFontHSV);
    }

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Bar rectangle under the spectrum, and its 2dp-larger frame.
     */
    private int horViewLeft, horViewTop, horViewRight, horViewBottom;
    private int horVBgLeft, horVBgTop, horVBgRight, horVBgBottom;

    private PorterDuffXfermode porterDuffXfermode;

    private Path path;
    private LinearGradient gradient;
    private Paint horizontalViewPaint;
    private Bitmap mBgBitmap;
    private Paint bgBitmapPant;
    private Bitmap squareBitmap;
    private Bitmap circularBitmap;
    private Bitmap squareBitmap_light;
    private Bitmap circularBitmap_light;

    private void init(Context context) {
        // Renders this view with a software layer instead of hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        colorWheelPaint = new Paint();
        colorWheelPaint.setAntiAlias(true);
        bgBitmapPant = new Paint();
        bgBitmapPant.setStyle(Paint.Style.FILL);
        bgBitmapPant.setAntiAlias(true);
        smallCircleWhitePaint = new Paint();
        smallCircleWhitePaint.setStyle(Paint.Style.FILL);
        smallCircleWhitePaint.setColor(Color.WHITE);
        smallCircleWhitePaint.setAntiAlias(true);
        horizontalViewPaint = new Paint();
        horizontalViewPaint.setAntiAlias(true);
        frameSquarePaint = new Paint();
        frameSquarePaint.setAntiAlias(true);
        frameSquarePaint.setStyle(Paint.Style.FILL);

        frameHorPaint = new Paint();
        frameHorPaint.setAntiAlias(true);
        // Half-transparent black outline around the bar.
        frameHorPaint.setColor(0x7f000000);
        frameHorPaint.setStyle(Paint.Style.STROKE);


        path = new Path();
        path.reset();

        matrix = new float[3];
        matrix2 = new float[3];
        Color.colorToHSV(0xAAFFFF, matrix);
        Color.colorToHSV(0xAAFFFF, matrix2);
        matrix2[2] = 1;
        matrix[2] = 0;
    }

    /**
     * 测量视图
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // 200dp fallback used for any dimension measured AT_MOST (wrap_content); when neither mode
        // is AT_MOST, the size from super.onMeasure stands.
        int mW = dip2px(200);
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mW, mW);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mW, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, mW);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Layout flag read from shared preferences, default 1; only 0 selects the rectangular
        // spectrum.
        int type = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        if (context != null && type == 0) {
            // Rectangular spectrum: 32dp margin on each side and 60dp left below for the bar; the
            // height is made even so squareH / 2 splits it exactly.
            squareW = this.width - dip2px(32) * 2;
            squareH = h - dip2px(60);
            if (squareH % 2 != 0) squareH = squareH - 1;
        } else {
            // Square spectrum limited by width minus 22dp margins and height minus 40dp. Example
            // at density 3 in 1080x1200: min(1080-132, 1200-120) = 948, already even.
            squareW = Math.min(this.width - dip2px(MARGLEFT) * 2, h - dip2px(40));
            if (squareW % 2 != 0) {
                squareW = squareW - 1;
            }
            squareH = squareW;
        }
        // Centers the spectrum horizontally; with w=1080 and squareW=948, squareLeft=66 and
        // squareRight=1014.
        squareLeft = (w - squareW) / 2;
        squareTop = dip2px(2);
        squareRight = w - squareLeft;
        squareBottom = squareTop + squareH;

        squareBgLeft = squareLeft - dip2px(2);
        squareBgRight = squareRight + dip2px(2);
        squareBgTop = squareTop - dip2px(2);
        squareBgBottom = squareBottom + dip2px(2);

        // Handle bitmaps are 30dp square; the hit radius and the no-overlap distance below both
        // derive from this.
        touchPointW = dip2px(30);
        //对角线：按钮宽度乘以2的二次方根
        maxTouchRange = Math.sqrt(touchPointW * touchPointW * 2);

        // Initial handle corners: square at (20dp, 20dp), circle at (20dp, 70dp), one handle plus
        // 10dp lower.
        squareXX = dip2px(20);
        squareYY = dip2px(20);

        circularXX = dip2px(20);
        circularYY = dip2px(TOUCH_POINT_W + 40);

        horViewLeft = squareLeft;
        // Bar sits 25dp under the spectrum, HORVIEW_HEIGHT dp tall, with the same left and right
        // as the spectrum.
        horViewTop = squareBottom + dip2px(25);
        horViewRight = squareRight;
        horViewBottom = horViewTop + dip2px(HORVIEW_HEIGHT);

        horVBgLeft = horViewLeft - dip2px(2);
        horVBgRight = horViewRight + dip2px(2);
        horVBgTop = horViewTop - dip2px(2);
        horVBgBottom = horViewBottom + dip2px(2);
        isInitBg = false;


        // Frame fill fades from transparent at the top to half-transparent black at squareBottom.
        frameSquarePaint.setShader(new LinearGradient(
                squareLeft, 0,
                squareLeft, squareBottom,
                0, 0x7f000000, Shader.TileMode.CLAMP));
        // Puts both sliders at the bar's left end, where the saturation factor (squareRight -
        // center) / squareW equals 1.
        bgSX = squareLeft - touchPointW / 2;
        fontSX = squareLeft - touchPointW / 2;
        // Centers the slider bitmap vertically on the bar.
        horPointY = horViewTop + (horViewBottom - horViewTop) / 2 - touchPointW / 2;

    }


    /**
     * 包括背景色
     * 颜色选择器
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //边框
        canvas.drawRect(squareBgLeft, squareBgTop, squareBgRight, squareBgBottom, frameSquarePaint);
        canvas.drawRect(horVBgLeft, horVBgTop, horVBgRight, horVBgBottom, frameHorPaint);
        /**
         * 内背景
         */
        if (!isInitBg || mBgBitmap == null) {
            mBgBitmap = Bitmap.createBitmap(squareW, squareH, Bitmap.Config.RGB_565);
            Canvas mBgBitmapCanvas = new Canvas(mBgBitmap);
            float bitmapHeight = squareH / 2f;
            // Always 1, so each loop step fills one pixel row above and one below the midline.
            float i = bitmapHeight / bitmapHeight;//每一次增加的值
            for (int y = 0; y < bitmapHeight; y++) {
                int[] colors = new int[13];
                int[] colors2 = new int[13];
                // Goes from 1 at the midline (y=0) down toward 0 at the outer edges.
                float s = (bitmapHeight - y) / bitmapHeight;
                float[] hsv = new float[]{0f, 1f, s};
                float[] hsv2 = new float[]{0f, s, 1f};
                // Thirteen hue stops 30° apart (0, 30, … 360) spread evenly across squareW.
                for (int x = 0; x < 13; x++) {
                    hsv[0] = x * 30;
                    colors[x] = Color.HSVToColor(hsv);
                    hsv2[0] = x * 30;
                    colors2[x] = Color.HSVToColor(hsv2);
                }
                LinearGradient gradient = new LinearGradient(
                        0, 0,
                        squareW, 0,
                        colors,
                        null, Shader.TileMode.CLAMP);
                colorWheelPaint.setShader(gradient);
                // Lower-half row: full saturation, value s, so rows darken as y grows downward.
                mBgBitmapCanvas.drawRect(0, bitmapHeight + i * y, squareW, bitmapHeight + i * (y + 1), colorWheelPaint);
                LinearGradient gradient2 = new LinearGradient(
                        0, 0, squareW, 0, colors2, null, Shader.TileMode.CLAMP);
                colorWheelPaint.setShader(gradient2);
                // Upper-half row mirrored upward: value 1, saturation s, so rows whiten toward the
                // top.
                mBgBitmapCanvas.drawRect(0, bitmapHeight - i * (y + 1), squareW, bitmapHeight - i * y, colorWheelPaint);
            }
            isInitBg = true;
        }
        // The cached bitmap is offset to the spectrum's position in the view.
        canvas.drawBitmap(mBgBitmap, squareLeft, squareTop, bgBitmapPant);

        // The four handle bitmaps are decoded and scaled to touchPointW once, then reused on every
        // draw.
        if (squareBitmap == null) {
            final Bitmap squareBitmapResource = BitmapFactory.decodeResource(getResources(), R.drawable.square);
            squareBitmap = resizeImage(squareBitmapResource, touchPointW, touchPointW);
        }
        if (circularBitmap == null) {
            final Bitmap circularBitmapResource = BitmapFactory.decodeResource(getResources(), R.drawable.circular);
            circularBitmap = resizeImage(circularBitmapResource, touchPointW, touchPointW);
        }
        if (squareBitmap_light == null) {
            final Bitmap squareBitmapResource = BitmapFactory.decodeResource(getResources(), R.drawable.square_light);
            squareBitmap_light = resizeImage(squareBitmapResource, touchPointW, touchPointW);
        }
        if (circularBitmap_light == null) {
            final Bitmap circularBitmapResource = BitmapFactory.decodeResource(getResources(), R.drawable.circular_light);
            circularBitmap_light = resizeImage(circularBitmapResource, touchPointW, touchPointW);
        }

        // The active handle uses its light bitmap; the bar and its slider show the active color.
        if (touchId == TOUCH_ID_SQUARE) { //点击的是方形,方形按钮置顶
            canvas.drawBitmap(squareBitmap_light, squareXX, squareYY, smallCircleWhitePaint);
            canvas.drawBitmap(circularBitmap, circularXX, circularYY, smallCircleWhitePaint);
            Paint mPaint = new Paint();
            // Bar gradient runs from the active color at its left end to the same hue and value
            // with saturation 0 at its right end.
            int color1 = Color.HSVToColor(colorBgHSV);
            float[] hsv2 = new float[]{0f, 0f, 0f};
            hsv2[0] = colorBgHSV[0];
            hsv2[1] = 0.0f;
            hsv2[2] = colorBgHSV[2];
            int color2 = Color.HSVToColor(hsv2);
            LinearGradient mGradient = new LinearGradient(squareLeft, 0, squareRight, 0,
                    color1, color2, Shader.TileMode.CLAMP);
            mPaint.setShader(mGradient);
            canvas.drawRect(horViewLeft, horViewTop, horViewRight, horViewBottom, mPaint);
            // Slider uses the active handle's shape, placed at that color's own slider x.
            canvas.drawBitmap(squareBitmap, bgSX, horPointY, smallCircleWhitePaint);
        } else {//点击的是圆形，圆形按钮置顶
            canvas.drawBitmap(squareBitmap, squareXX, squareYY, smallCircleWhitePaint);
            canvas.drawBitmap(circularBitmap_light, circularXX, circularYY, smallCircleWhitePaint);
            Paint mPaint = new Paint();
            int color1 = Color.HSVToColor(colorFontHSV);
            float[] hsv2 = new float[]{0f, 0f, 0f};
            hsv2[0] = colorFontHSV[0];
            hsv2[1] = 0.0f;
            hsv2[2] = colorFontHSV[2];
            int color2 = Color.HSVToColor(hsv2);
            LinearGradient mGradient2 = new LinearGradient(squareLeft, 0, squareRight, 0, color1,
                    color2, Shader.TileMode.CLAMP);
            mPaint.setShader(mGradient2);
            canvas.drawRect(horViewLeft, horViewTop, horViewRight, horViewBottom, mPaint);
            canvas.drawBitmap(circularBitmap, fontSX, horPointY, smallCircleWhitePaint);
        }
    }

    //三个布尔变量，确保在ACTION_DOWN时选择一个，在ACTION_MOVE中使用。

    private double maxTouchRange;

    private int xD = 0, yD = 0;//ACTION_DOWN时的触摸点，用于确保ACTION_MOVE时触摸的区域是否是ACTION_DOWN处理的点

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps the parent from intercepting the gesture, so drags are not taken over by a
        // scrolling container.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xD = (int) event.getX();
                yD = (int) event.getY();
                //点击的坐标刚好在正方形按钮范围内时
                float tempX1 = xD - squareXX - touchPointW / 2;
                float tempY1 = yD - squareYY - touchPointW / 2;
                double dis1 = Math.sqrt(tempX1 * tempX1 + tempY1 * tempY1);
                // Hit radius sqrt(touchPointW/2 * touchPointW) with integer division; for
                // touchPointW=90 that is sqrt(45*90) ≈ 63.6px.
                double v = Math.sqrt(touchPointW / 2 * touchPointW);
                if (dis1 <= v) {
                    isSquareClick = true;
                    touchId = TOUCH_ID_SQUARE;
                    horPointX = bgSX;
                }
                int tempX2 = xD - circularXX - touchPointW / 2;
                int tempY2 = yD - circularYY - touchPointW / 2;
                double dis2 = Math.sqrt(tempX2 * tempX2 + tempY2 * tempY2);
                // Square wins when both handles are under the finger; the circle is tested only if
                // the square missed.
                if (dis2 <= v && !isSquareClick) {
                    isCircularClick = true;
                    touchId = TOUCH_ID_CIRCULAR;
                    horPointX = fontSX;
                }
                // Whatever was chosen above, the slider hit test uses the slider of the current
                // touchId.
                if (touchId == TOUCH_ID_CIRCULAR) {
                    horPointX = fontSX;
                } else {
                    horPointX = bgSX;
                }
                float tempX3 = xD - horPointX - touchPointW / 2;
                float tempY3 = yD - horPointY - touchPointW / 2;
                double dis3 = Math.sqrt(tempX3 * tempX3 + tempY3 * tempY3);
                // The slider is only grabbed when neither handle was hit.
                if (dis3 <= v && !isSquareClick && !isCircularClick) {
                    isHorPointClick = true;
                    horleft = xD - horPointX;
                }

                // Fixes the baseline separation for the no-overlap rule used during this gesture.
                int d = squareXX - circularXX;
                int t = squareYY - circularYY;
                startDistance = Math.sqrt(d * d + t * t);
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Handles move only while the finger is inside the spectrum; outside, the drag
                // flag stays set and the handle resumes when the finger returns.
                boolean isInX = x >= squareLeft && x <= squareRight;
                boolean isInY = y >= squareTop && y <= squareBottom;
                if (isInX && isInY) {
                    if (isSquareClick) {
                        //触摸的点的指定圆心的位置
                        int cx = x - touchPointW / 2;
                        int cy = y - touchPointW / 2;
                        // dis is the finger's distance from the other handle's center; sdis is the
                        // new corner's distance from the other handle's corner.
                        int sxd = x - circularXX - touchPointW / 2;
                        int syd = y - circularYY - touchPointW / 2;
                        double dis = Math.sqrt(sxd * sxd + syd * syd);
                        int dx = circularXX - cx;
                        int dy = circularYY - cy;
                        double sdis = Math.sqrt(dx * dx + dy * dy);
                        // Move is allowed if the finger is at least one handle diagonal
                        // (touchPointW·√2, ≈127.3px for 90px) from the other handle, or the
                        // handles end no closer than at ACTION_DOWN; otherwise the drag ends.
                        if (dis >= maxTouchRange || sdis >= startDistance) {
                            //不会遮挡时
                            squareXX = cx;
                            squareYY = cy;
                            // Hue from the center's x: with squareLeft=66, squareW=948, a center
                            // at x=303 gives 360*237/948 = 90°.
                            float bgH = colorBgHSV[0] = 360f * (squareXX + touchPointW / 2 - squareLeft) / squareW;
                            // Lower half sets saturation 1 and value from distance to the bottom;
                            // with squareTop=6, squareBottom=954, y=717 gives 2*237/948 = 0.5,
                            // while y=243 in the upper half gives saturation 0.5 and value 1.
                            if (squareYY + touchPointW / 2 >= squareBottom - squareH / 2) {
                                //色谱的前半部和后半部分
                                colorBgHSV[1] = 1f;
                                colorBgHSV[2] = 2f * (squareBottom - squareYY - touchPointW / 2) / squareH;
                            } else {
                                colorBgHSV[1] = 2f * (squareYY + touchPointW / 2 - squareTop) / squareH;
                                colorBgHSV[2] = 1f;
                            }
                            if (onSeekColorListener != null) {
                                // Reported saturation is the handle's saturation times the
                                // background slider factor; a slider center at 777 with
                                // squareRight=1014 gives 237/948 = 0.25.
                                float bgS = colorBgHSV[1] * (squareRight - bgSX - touchPointW / 2) * 1f / squareW;
                                currentHSV[0] = bgH;
                                currentHSV[1] = bgS;
                                currentHSV[2] = colorBgHSV[2];
                                int currentColor = Color.HSVToColor(currentHSV);
                                onSeekColorListener.onBgColorListener(currentColor);
                            }
                            postInvalidate();
                        } else {
                            //会遮挡时也不能点击
                            isSquareClick = false;
                        }
                    }
                    //圆形不能遮挡正方形
                    if (isCircularClick && !isSquareClick) {

                        int cx = x - touchPointW / 2;
                        int cy = y - touchPointW / 2;

                        int sxd = x - squareXX - touchPointW / 2;
                        int syd = y - squareYY - touchPointW / 2;
                        double dis = Math.sqrt(sxd * sxd + syd * syd);
                        int dx = squareXX - cx;
                        int dy = squareYY - cy;
                        double sdis = Math.sqrt(dx * dx + dy * dy);
                        // Same no-overlap rule as the square handle, measured against the square
                        // handle.
                        if (dis >= maxTouchRange || sdis >= startDistance) {
                            circularXX = cx;
                            circularYY = cy;
                            // Same position mapping as the square handle, written into
                            // colorFontHSV.
                            float sh = colorFontHSV[0] = 360f * (circularXX + touchPointW / 2 - squareLeft) / squareW;
                            if (circularYY + touchPointW / 2 >= squareBottom - squareH / 2) {
                                //色谱的前半部和后半部分
                                colorFontHSV[1] = 1f;
                                colorFontHSV[2] = 2f * (squareBottom - circularYY - touchPointW / 2) / squareH;
                            } else {
                                colorFontHSV[1] = 2f * (circularYY + touchPointW / 2 - squareTop) / squareH;
                                colorFontHSV[2] = 1f;
                            }
                            if (onSeekColorListener != null) {
                                // Font color uses the font slider factor from fontSX.
                                float fontS = colorFontHSV[1] * (squareRight - fontSX - touchPointW / 2) * 1f / squareW;
                                currentHSV[0] = sh;
                                currentHSV[1] = fontS;
                                currentHSV[2] = colorFontHSV[2];
                                int currentColor = Color.HSVToColor(currentHSV);
                                //字体颜色
                                onSeekColorListener.onFontColorListener(currentColor);
                            }
                            postInvalidate();
                        } else {
                            isCircularClick = false; //会遮挡时也不能点击
                        }
                    }
                }
                // Slider drag accepts fingers up to half a handle beyond either end of the
                // spectrum width; leaving that band ends the slider drag.
                if (x <= squareRight + touchPointW / 2 && x >= squareLeft - touchPointW / 2 && isHorPointClick) {
                    // Keeps the grab offset recorded at ACTION_DOWN.
                    float tx = x - horleft;
                    // Keeps the slider center between squareLeft and squareRight; pushing past
                    // either end ends the drag instead of clamping.
                    if (tx >= squareLeft - touchPointW / 2 && tx <= squareRight - touchPointW / 2) {
                        if (touchId == TOUCH_ID_SQUARE) {
                            bgSX = tx;
                            float bgH = colorBgHSV[0];
                            float bgS = colorBgHSV[1];

                            // Factor 1 at the left end and 0 at the right, scaling the handle's
                            // saturation; the stored HSV keeps the unscaled saturation.
                            float s = bgS * (squareRight - tx - touchPointW / 2) * 1f / squareW;
                            currentHSV[0] = bgH;
                            currentHSV[1] = s;
                            currentHSV[2] = colorBgHSV[2];
                            if (onSeekColorListener != null) {
                                int color = Color.HSVToColor(colorBgHSV);
                                int currentColor = Color.HSVToColor(currentHSV);
                                onSeekColorListener.onBgColorListener(currentColor);///背景色
                            }
                        } else {
                            fontSX = tx;
                            float bgH = colorFontHSV[0];
                            float bgS = colorFontHSV[1];

                            float s = bgS * (squareRight - tx - touchPointW / 2) * 1f / squareW;
                            currentHSV[0] = bgH;
                            currentHSV[1] = s;
                            currentHSV[2] = colorFontHSV[2];
                            if (onSeekColorListener != null) {
                                int currentColor = Color.HSVToColor(currentHSV);
                                onSeekColorListener.onFontColorListener(currentColor);
                            }
                        }
                        postInvalidate();
                        break;
                    } else {
                        isHorPointClick = false;
                        break;
                    }
                } else {
                    isHorPointClick = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                // Any other action, including up and cancel, clears all three drag flags so the
                // next gesture starts with no target.
                isSquareClick = false;
                isCircularClick = false;
                isHorPointClick = false;
        }
        // Consumes every event so this view keeps receiving the rest of the gesture.
        return true;
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves only the background HSV under "color", with the superclass state nested under
        // "super".
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", colorBgHSV);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            ClassLoader loader = getClass().getClassLoader();
            if (loader != null) {
                bundle.setClassLoader(loader);
            }
            // Replaces the array with the saved one; handle and slider positions are not
            // recomputed from it.
            colorBgHSV = bundle.getFloatArray("color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private static final int HORVIEW_HEIGHT = 7;
    private static final int TOUCH_POINT_W = 30;

    /**
     * Moves the circular handle and font slider to show currentColor, using the current geometry.
     */
    public void setFontColor(int currentColor) {
        int color = currentColor;
        float h;
        float[] hsv = new float[]{0f, 0f, 0f};
        Color.colorToHSV(color, hsv);

        colorFontHSV[0] = hsv[0];//色调
        h = hsv[0] / 360f;
        circularXX = (int) (squareLeft + squareW * h - touchPointW / 2);
        // Any value below 1 puts the handle in the lower half with saturation 1, and moves the
        // real saturation onto the slider.
        if (hsv[2] < 1) {//色谱后半部分
            circularYY = (int) (squareBottom - squareH * hsv[2] / 2 - touchPointW / 2);
            colorFontHSV[1] = 1f;
            colorFontHSV[2] = hsv[2];

            // Slider center at squareRight - s*squareW makes the factor equal s. Example: hue 90,
            // s 0.25, v 0.5 with the numbers above gives corner (258, 672), handle center (303,
            // 717), and slider center 777 (factor 0.25).
            fontSX = squareRight - hsv[1] * squareW - touchPointW / 2;
        } else {//色谱前半部分
            circularYY = (int) (squareTop + squareH * hsv[1] / 2 - touchPointW / 2);
            colorFontHSV[1] = hsv[1];
            colorFontHSV[2] = 1f;

            // Value 1 places the handle by saturation in the upper half and resets the slider to
            // factor 1.
            fontSX = squareLeft - touchPointW / 2;
        }
        postInvalidate();
    }

    /**
     * 背景颜色
     *
     * @param bgColor
     */
    public void setBgColor(int bgColor) {
        int color = bgColor;
        float h;
        float[] hsv = new float[]{0f, 0f, 0f};
        Color.colorToHSV(color, hsv);

        colorBgHSV[0] = hsv[0];//色调
        h = hsv[0] / 360f;
        // Same inverse mapping as setFontColor, applied to the square handle, colorBgHSV and bgSX.
        squareXX = (int) (squareLeft + squareW * h - touchPointW / 2);
        if (hsv[2] < 1) {//色谱后半部分
            squareYY = (int) (squareBottom - squareH * hsv[2] / 2 - touchPointW / 2);
            colorBgHSV[1] = 1f;
            colorBgHSV[2] = hsv[2];
            bgSX = squareRight - hsv[1] * squareW - touchPointW / 2;
        } else {//色谱前半部分
            squareYY = (int) (squareTop + squareH * hsv[1] / 2 - touchPointW / 2);
            colorBgHSV[1] = hsv[1];
            colorBgHSV[2] = 1f;
            bgSX = squareLeft - touchPointW / 2;
        }

        postInvalidate();
    }

    /**
     * 图片拉伸
     *
     * @param bitmap
     * @param newWidth
     * @param newHeigth
     * @return
     */
    public Bitmap resizeImage(Bitmap bitmap, int newWidth, int newHeigth) {
        Bitmap btm = bitmap;
        Bitmap bmp;
        // 获得图片的宽高
        int width = btm.getWidth();
        int height = btm.getHeight();
        // 计算缩放比例
        float x = newWidth / (float) width;
        float y = newHeigth / (float) height;

        Matrix matrix = new Matrix();

        // 按照固定大小对图片进行缩放
        matrix.postScale(x, y);
        // Filtering is enabled so the scaled handle bitmap is smoothed.
        bmp = Bitmap.createBitmap(btm, 0, 0, width, height, matrix, true);

        return bmp;
    }
}
