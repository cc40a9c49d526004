/*
 * Draws a reply-count marker beside a text position on the reading page. The constructor caps
 * numeric counts above 99 at "99", sizes a bubble from the dp_11 text size and the digit count,
 * and fills the public rectF with an area around the marker. onDraw reads the stored reply style:
 * 1 draws the supplied background bitmap and text, 2 draws text only, 3 draws a translucent
 * rounded box and text, and 4 draws nothing and sets rectF to null. The background bitmap belongs
 * to the caller, and clearBitmap recycles it.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;

public class ReadReplyNumView extends View {
    private String strPrint;//标题
    private int index;//页边界
    private int height;//页面高度
    private TextPaint textPaint = new TextPaint();
    public RectF rectF = new RectF();//回复标识View
    private float left;//画笔X开始位置
    private float top;//画笔Y开始位置
    private float rightX;//画笔X结束位置
    private float bottom;//画笔Y结束位置
    private int textSize = 0;//大小
    private int color;//背景色
    private int maxWidth = 0;//最大宽度
    private int margin;//边界处理
    private Typeface tf;
    private boolean isNightMode = false;
    private float textOffset;//偏离
    private float bubbleW;//文字宽度
    private Bitmap replyNumViewBitmap;//当前屏幕显示评论数

    public ReadReplyNumView(Context context) {
        super(context);
    }

    public ReadReplyNumView(Context context, String strPrint, float left, float top,
                            int color, Typeface tf, boolean isVip, int index, int height,
                            int maxWidth, boolean isReplyOpen, boolean isNightMode,Bitmap replyNumViewBitmap) {
        super(context);
        this.textSize = (int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_11);
        this.isNightMode = isNightMode;
        this.textPaint.setTextSize(textSize);
        this.strPrint = strPrint;
        try{
            // Text that is not a number is kept as given. Only a count above 99 is replaced.
            int strInt = Integer.valueOf(strPrint);
            if (strInt>99){
                this.strPrint = "99";
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        this.left = left;
        this.top = top;
        this.bubbleW = this.textPaint.getTextSize();
        this.textOffset = this.bubbleW;
        this.color = color;
        this.tf = tf;
        // rightX uses the bubble width before the digit-count scaling below, so it is always left
        // plus one text size.
        this.rightX = this.left + this.bubbleW;
        this.bottom = this.top + getTextHeight(this.strPrint, textPaint);

        this.maxWidth = maxWidth;

        // A single digit gives a text offset of two thirds of the bubble. Two characters give an
        // offset of 1.2 and a width of 1.3 times the text size, and three or more set both to 1.5
        // times. Example: size 33 with "12" gives an offset of 39.6 and a width of 42.9.
        this.textOffset = (float) (bubbleW / 1.5);
        if (this.strPrint.length() > 1 && this.strPrint.length() <= 2) {
            this.textOffset = (float) (bubbleW * 1.2);
            this.bubbleW = (float) (bubbleW * 1.3);
        } else if (this.strPrint.length() > 2) {
            this.textOffset = this.bubbleW = (float) (bubbleW * 1.5);
        }
        // The area reaches 2.5 bubble widths left of left and one bubble past rightX. Vertically
        // it is shifted down by the page height and margin.
        this.rectF.left = (float) (this.left - this.bubbleW *2.5);
        this.rectF.top = this.top - getTextHeight(this.strPrint, textPaint) * 3 + height + margin;
        this.rectF.right = this.rightX + this.bubbleW;
        this.rectF.bottom = this.bottom - getTextHeight(this.strPrint, textPaint)/2+ height + margin;
        this.replyNumViewBitmap = replyNumViewBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Default 1 selects the background-bitmap style.
        int readSpin = SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1);
        // The background box spans from one bubble width left of left to one bubble width right of
        // rightX, vertically around the text.
        RectF r = new RectF(this.left-this.bubbleW, (float) (this.top-getTextHeight(strPrint, textPaint)*1.5), this.rightX + this.bubbleW,this.bottom - getTextHeight(strPrint, textPaint)/2);
        // Set before each style method sets its alpha, because setColor replaces the alpha with
        // the color's own.
        this.textPaint.setColor(this.color);
        where:
        {
            switch (readSpin) {
                case 1://默认样式
                    drawReplyNumViewBgRect(canvas, r);
                    drawText_New(canvas);
                    break where;
                case 2://仅文字
                    drawText(canvas);
                    break where;
                case 3://实心圆角背景
                    drawRoundRect(canvas, r);
                    drawText(canvas);
                    break where;
                case 4://不显示回复标识
                    // After a style-4 draw, rectF is null, so any reader of that public field must
                    // check for null.
                    rectF = null;
                    break where;

            }
        }

    }

    /**
     * 文字标题
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(this.tf);
        this.textPaint.setStyle(Paint.Style.FILL);
        // Alpha is 255 in night mode or when the color is dark gray, and 100 otherwise.
        int alp = 100;
        if (isNightMode) {
            alp = 255;
        } else if (color != Color.DKGRAY) {
            alp = 100;
        } else {
            alp = 255;
        }
        this.textPaint.setAlpha(alp);
        canvas.drawText(strPrint, this.left - this.textOffset, this.top, this.textPaint);
    }
    private void drawText_New(Canvas canvas) {
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(this.tf);
        this.textPaint.setStyle(Paint.Style.FILL);
        int alp = 100;
        if (isNightMode) {
            alp = 255;
        } else if (color != Color.DKGRAY) {
            alp = 100;
        } else {
            alp = 255;
        }
        this.textPaint.setAlpha(alp);
        // Shifted 20 pixels further left than in drawText, to line up with the background bitmap.
        canvas.drawText(strPrint, this.left - this.textOffset-20, this.top, this.textPaint);
    }

    /**
     * 绘制实心矩形
     *
     * @param canvas
     * @param r
     */
    private void drawRoundRect(Canvas canvas, RectF r) {
        // Alpha is 70 in night mode or with dark gray, and 35 otherwise. The paint keeps its fill
        // style, so the box is solid.
        int alp = 35;
        if (isNightMode) {
            alp = 70;
        } else if (color != Color.DKGRAY) {
            alp = 35;
        } else {
            alp = 70;
        }
        this.textPaint.setAlpha(alp);
        this.textPaint.setAntiAlias(true);
        canvas.drawRoundRect(r, 8, 8, this.textPaint);
    }

    /**
     * 绘制无颜色实心矩形线
     *
     * @param canvas
     * @param r
     */
    private void drawRoundRectLine(Canvas canvas, RectF r) {
        this.textPaint.setAntiAlias(true);
        if (!isNightMode || color != Color.DKGRAY) {
            this.textPaint.setAlpha(100);
        }
        this.textPaint.setStyle(Paint.Style.STROKE);
        this.textPaint.setStrokeWidth(2);
        canvas.drawRoundRect(r, 8, 8, this.textPaint);
    }


    private void drawReplyNumViewBgRect(Canvas canvas, RectF r) {
        // The bitmap is centred vertically on the box. It sits 25 pixels left of the box for
        // counts above 9 and 30 pixels left otherwise. A non-numeric count draws no bitmap.
        if (replyNumViewBitmap!=null && !replyNumViewBitmap.isRecycled()){
            try{
                int strInt = Integer.valueOf(strPrint);
                if (strInt>9){
                    canvas.drawBitmap(replyNumViewBitmap, r.left-25, r.centerY()-replyNumViewBitmap.getHeight()/2, null);
                }else {
                    canvas.drawBitmap(replyNumViewBitmap, r.left-30, r.centerY()-replyNumViewBitmap.getHeight()/2, null);
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取文本、字符高度
     *
     * @param text 文本
     * @param p    画笔
     * @return 文本高度
     */
    public int getTextHeight(String text, Paint p) {
        // Same measure as in the cover view: descent plus bounds height.
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        return rect.bottom + rect.height();
    }

    //释放背景
    public void clearBitmap() {
        // The bitmap was supplied by the caller, so recycling it here invalidates it for every
        // holder of the same object.
        if (replyNumViewBitmap != null&&!replyNumViewBitmap.isRecycled()) {
            replyNumViewBitmap.recycle();
            replyNumViewBitmap=null;
        }
    }
}
