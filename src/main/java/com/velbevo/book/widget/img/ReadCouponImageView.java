/*
 * Draws a coupon card as a lazily created application-wide view. Two resource bitmaps sit side by
 * side at the top-left of rectF. The first bitmap carries a large number and a "VIP点" label, and
 * the text to its right shows a recharge line and an expiry date. A caller gets the instance,
 * decodes the bitmaps with createCouponImgBitmap, and sets the bean and rectF before the view
 * draws. draw reads couponBean, rectF and the first bitmap's width without checks, so all three
 * must be set. clearBitmap recycles both bitmaps and drops rectF, so they must be provided again
 * before the next draw.
 */
package com.velbevo.book.widget.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;

public class ReadCouponImageView extends View {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built view.
     */
    private static volatile ReadCouponImageView instance = null;

    private Bitmap bitmapImg;
    private Bitmap bitmapImg2;
    private RectF rectF;
    private CouponBean couponBean;
    private int margin_7 = ScreenUtils.dpToPx(7);
    private int margin_10 = ScreenUtils.dpToPx(10);
    private int margin_15 = ScreenUtils.dpToPx(15);
    private int margin_17 = ScreenUtils.dpToPx(17);
    /**
     * This is read once when the singleton is built, so later changes to the setting are not
     * picked up.
     */
    private final int newpagefrom = SPUtils.getInstance().getInt("user_newpayform");

    /**
     * Returns the shared instance rather than this, so chained calls always reach the singleton.
     */
    public ReadCouponImageView setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
        return instance;
    }

    public ReadCouponImageView setRectF(RectF rectF) {
        this.rectF = rectF;
        return instance;
    }

    public static ReadCouponImageView getInstance() {
        if (instance == null) {
            synchronized (ReadCouponImageView.class) {
                if (instance == null) {
                    instance = new ReadCouponImageView(AppUtils.getContext());
                }
            }
        }
        return instance;
    }

    public ReadCouponImageView(Context context) {
        super(context);
    }

    /**
     * Decodes only a missing or recycled bitmap, so repeated calls reuse existing bitmaps and
     * re-decode them after clearBitmap.
     */
    public ReadCouponImageView createCouponImgBitmap(int path, int path2) {
        if (bitmapImg == null || bitmapImg.isRecycled()) {
            bitmapImg = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), path);
        }
        if (bitmapImg2 == null || bitmapImg2.isRecycled())
            bitmapImg2 = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), path2);
        return instance;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (bitmapImg != null && !bitmapImg.isRecycled()) {
            canvas.drawBitmap(bitmapImg, rectF.left, rectF.top, null);
        }
        if (bitmapImg2 != null && !bitmapImg2.isRecycled()) {
            // The second bitmap starts exactly where the first ends.
            canvas.drawBitmap(bitmapImg2, rectF.left + bitmapImg.getWidth(), rectF.top, null);
        }
        Paint mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#CD5353"));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // The give value is parsed as a float and truncated, so "20.5" shows as 20. It is centred
        // under the first bitmap with its baseline at rectF's vertical centre, and a parse failure
        // leaves it undrawn.
        if (!TextUtils.isEmpty(couponBean.getMoney())) {
            try {
                mTextPaint.setTextSize(getResources().getDimension(R.dimen.dp_30));
                int give = (int) Float.parseFloat(couponBean.getGive());
                float leftWith = mTextPaint.measureText(give + "");
                canvas.drawText(give + "", rectF.left + bitmapImg.getWidth() / 2 - leftWith / 2, rectF.centerY(), mTextPaint);
            } catch (Exception e) {

            }
        }

        if (!TextUtils.isEmpty(couponBean.getGive())) {
            try {
                mTextPaint.setTextSize(getResources().getDimension(R.dimen.dp_15));
                int recharge = (int) Float.parseFloat(couponBean.getMoney());
                // With this setting at 1, only the listed round amounts change, for example 500 to
                // 499 and 1000 to 998; any other amount is shown as parsed.
                if (newpagefrom == 1) {
                    if (recharge == 100) {
                        recharge = 99;
                    } else if (recharge == 200) {
                        recharge = 199;
                    } else if (recharge == 500) {
                        recharge = 499;
                    } else if (recharge == 1000) {
                        recharge = 998;
                    } else if (recharge == 2000) {
                        recharge = 1999;
                    } else if (recharge == 5000) {
                        recharge = 4999;
                    } else if (recharge == 10000) {
                        recharge = 9999;
                    }
                }
                // Starts margin_10 right of the first bitmap, with its baseline margin_7 above the
                // card's centre.
                canvas.drawText("充值" + recharge + "元赠送", rectF.left + bitmapImg.getWidth() + margin_10, rectF.centerY() - margin_7, mTextPaint);
            } catch (Exception e) {

            }
        }
        // The remaining label and date use this second colour.
        mTextPaint.setColor(Color.parseColor("#7E7767"));
        try {
            mTextPaint.setTextSize(getResources().getDimension(R.dimen.dp_15));
            float leftWith = mTextPaint.measureText("VIP点");
            canvas.drawText("VIP点", rectF.left + bitmapImg.getWidth() / 2 - leftWith / 2, rectF.bottom - margin_15, mTextPaint);
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(couponBean.getDate())) {
            mTextPaint.setTextSize(getResources().getDimension(R.dimen.dp_11));
            // The date is stored Base64-encoded and decoded here, outside any try, so a failure
            // here is not caught.
            String date = Base64Utils.getFromBASE64(couponBean.getDate());
            canvas.drawText("有效期至" + date, rectF.left + bitmapImg.getWidth() + margin_10, rectF.bottom - margin_17, mTextPaint);
        }
    }

    /**
     * Only the bitmaps and rectF are released; the singleton itself and its coupon bean stay in
     * place.
     */
    public void clearBitmap() {
        if (bitmapImg != null && !bitmapImg.isRecycled()) {
            bitmapImg.recycle();
        }
        bitmapImg = null;

        if (bitmapImg2 != null && !bitmapImg2.isRecycled()) {
            bitmapImg2.recycle();
        }
        bitmapImg2 = null;

        rectF = null;
    }
}
