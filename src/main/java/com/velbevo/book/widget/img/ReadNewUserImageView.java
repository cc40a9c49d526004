/*
 * Draws one bitmap, decoded from a resource, at the top-left corner of a given rectangle on a
 * shared view. createNewUserImgBitmap decodes only when no live bitmap is held, so a new resource
 * id is ignored until clearBitmap recycles the old bitmap. setRectF must be called before a draw
 * that has a bitmap to show.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.solvovex.util.AppUtils;

public class ReadNewUserImageView extends View {
    private Bitmap bitmapImg;
    private RectF rectF;
    private static volatile ReadNewUserImageView instance;

    public ReadNewUserImageView(Context context) {
        super(context);
    }

    public ReadNewUserImageView setRectF(RectF rectF) {
        this.rectF = rectF;
        return instance;
    }

    public static ReadNewUserImageView getInstance() {
        if (instance == null) {
            synchronized (ReadNewUserImageView.class) {
                if (instance == null) {
                    instance = new ReadNewUserImageView(AppUtils.getContext());
                }
            }
        }

        return instance;
    }
    public ReadNewUserImageView createNewUserImgBitmap(int imgR) {
        if (this.bitmapImg ==null||bitmapImg.isRecycled()){
            bitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(),imgR);
        }

        return instance;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (bitmapImg != null && !bitmapImg.isRecycled()) {//绘制对应的图片
            // Only the left and top of the rectangle are used. The bitmap is drawn at its own size
            // with no scaling.
            canvas.drawBitmap(bitmapImg, rectF.left, rectF.top, null);
        }

    }
    public ReadNewUserImageView setCouponBean(){
        return instance;
    }
    public void clearBitmap() {
        if (bitmapImg != null && !bitmapImg.isRecycled()) {
            bitmapImg.recycle();
        }
        bitmapImg = null;
        rectF = null;
    }
}
