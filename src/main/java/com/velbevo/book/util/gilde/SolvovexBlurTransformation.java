/*
 * Blurs a Glide bitmap and then fades it by pixel position. transform draws the source, scaled
 * down by the sampling factor, into a bitmap from the pool. It blurs that bitmap with RenderScript
 * and falls back to a Java blur if RenderScript throws. It then calls handlerImageApha, which caps
 * each pixel's alpha so that pixels later in row-major order, lower in the image, can be no more
 * opaque than a level falling from 100 of 255 to 1. The same pool supplies the working bitmap and
 * is handed to the returned resource.
 */
package com.velbevo.book.util.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class SolvovexBlurTransformation implements Transformation<Bitmap> {

    /**
     * Sampling 1 keeps the source size, because transform divides both sides by this value.
     */
    private static int DEFAULT_DOWN_SAMPLING = 1;
    /**
     * Used only as the blur radius by the two constructors that take no radius.
     */
    private static int MAX_RADIUS = 25;

    /**
     * Application context, passed to the RenderScript blur.
     */
    private Context mContext;
    /**
     * Supplies the downscaled working bitmap and is given to the returned resource.
     */
    private BitmapPool mBitmapPool;

    private int mRadius;    //模糊度
    /**
     * Integer divisor of the source width and height. A value of 0 makes transform throw
     * ArithmeticException. A value larger than a side makes that side 0, and a bitmap with a zero
     * side cannot be created.
     */
    private int mSampling;

    /**
     * Each shorter constructor fills in Glide's shared bitmap pool, radius 25 and sampling 1 for
     * whatever it omits, then delegates to the four-argument constructor.
     */
    public SolvovexBlurTransformation(Context context) {
        this(context, Glide.get(context).getBitmapPool(), MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public SolvovexBlurTransformation(Context context, BitmapPool pool) {
        this(context, pool, MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public SolvovexBlurTransformation(Context context, BitmapPool pool, int radius) {
        this(context, pool, radius, DEFAULT_DOWN_SAMPLING);
    }

    public SolvovexBlurTransformation(Context context, int radius) {
        this(context, Glide.get(context).getBitmapPool(), radius, DEFAULT_DOWN_SAMPLING);
    }

    public SolvovexBlurTransformation(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public SolvovexBlurTransformation(Context context, BitmapPool pool, int radius, int sampling) {
        // Keeping the application context instead of the one passed in means a stored
        // transformation does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mBitmapPool = pool;
        mRadius = radius;
        mSampling = sampling;
    }


    /**
     * Result size is the source size divided by mSampling: a 1080x1920 source with sampling 4
     * gives a 270x480 blurred bitmap, which handlerImageApha fades before it is returned.
     */
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Integer division truncates: width 1081 with sampling 2 gives 540.
        int scaledWidth = width / mSampling;
        int scaledHeight = height / mSampling;
        // ARGB_8888 gives each pixel an 8-bit alpha channel, which handlerImageApha later
        // rewrites.
        Bitmap bitmap = mBitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full-size source, drawn at the origin, land
        // exactly on the smaller bitmap; with sampling 4, a source pixel at x=400 lands at x=100.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of taking single source pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        Bitmap blurBitmap;
        // RenderScript is tried first. On RSRuntimeException, FastBlur runs instead on the same
        // downscaled bitmap with the same radius.
        try {
            blurBitmap = RSBlur.blur(mContext, bitmap, mRadius);
        } catch (RSRuntimeException e) {
            blurBitmap = FastBlur.blur(bitmap, mRadius, true);
        }

        // The alpha caps are applied after blurring, so the blur never mixes the stepped alpha
        // values across band edges.
        handlerImageApha(blurBitmap);

        // Wrapping with the pool lets Glide put the blurred bitmap back into the pool when the
        // resource is released.
        return BitmapResource.obtain(blurBitmap, mBitmapPool);
    }

    /**
     * Changes the bitmap in place. Pixel index i falls in band k of 100, where k is roughly i / b,
     * and its alpha is capped at level 0x64 - k. So band 0 is capped at 0x64 (100 of 255) and
     * band 99 at 0x01.
     */
    public void handlerImageApha(Bitmap bitmap) {

        int w = bitmap.getWidth();//获得图片的宽
        int h = bitmap.getHeight();//获得图片的高
        // getPixels with stride w lays the array out row by row, so index i is pixel (i % w, i /
        // w), and a rising i moves right, then down.
        int a = w * h;
        // Copies every pixel into one int array: a 270x480 bitmap needs 129,600 ints, about 518
        // KB.
        int[] pix = new int[a];


        bitmap.getPixels(pix, 0, w, 0, 0, w, h);//取得初始的像素值


        int temp = 0x00;//临时容器

        // Band width b is a / 100, truncated. Example: 270x480 gives a = 129600 and b = 1296,
        // about 4.8 rows per band. 10x25 gives a = 250 and b = 2, and indices 198 to 249,
        // including the 50 left over by truncation, all get the 0x01 cap. When a is below 100, b
        // is 0, every index passes the first test, and the whole bitmap is capped at 0x01.
        int b = a / 100;
        //遍历像素值，越靠后的像素透明度上限越低
        for (int i = 0; i < a; i++) {
            int origin = pix[i];
            // The chain tests from the last band down and the first match wins; this test uses >=
            // so index b*99 itself gets the lowest level.
            if (i >= (b * 99)) {
                temp = 0x01;
                // 0x01 << 24 = 0x01000000, the level in the alpha byte. After the chain RGB is
                // kept and the new alpha is the smaller of old alpha and level, so an opaque 0xFF
                // pixel ends up exactly at the level.
                temp = temp << 24;//左移24位
            } else if (i > (b * 98)) {
                // Levels 0x02 through 0x5a use strict > tests, so a band covers (b*k, b*(k+1)];
                // with b = 2, index 196 = b*98 gets 0x03 and index 197 gets 0x02.
                temp = 0x02;
                temp = temp << 24;//左移24位
            } else if (i > (b * 97)) {
                temp = 0x03;
                temp = temp << 24;//左移24位
            } else if (i > (b * 96)) {
                temp = 0x04;
                temp = temp << 24;//左移24位
            } else if (i > (b * 95)) {
                temp = 0x05;
                temp = temp << 24;//左移24位
            } else if (i > (b * 94)) {
                temp = 0x06;
                temp = temp << 24;//左移24位
            } else if (i > (b * 93)) {
                temp = 0x07;
                temp = temp << 24;//左移24位
            } else if (i > (b * 92)) {
                temp = 0x08;
                temp = temp << 24;//左移24位
            } else if (i > (b * 91)) {
                temp = 0x09;
                temp = temp << 24;//左移24位
            } else if (i > (b * 90)) {
                temp = 0x0a;
                temp = temp << 24;//左移24位
            } else if (i > (b * 89)) {
                temp = 0x0b;
                temp = temp << 24;//左移24位
            } else if (i > (b * 88)) {
                temp = 0x0c;
                temp = temp << 24;//左移24位
            } else if (i > (b * 87)) {
                temp = 0x0d;
                temp = temp << 24;//左移24位
            } else if (i > (b * 86)) {
                temp = 0x0e;
                temp = temp << 24;//左移24位
            } else if (i > (b * 85)) {
                temp = 0x0f;
                temp = temp << 24;//左移24位
            } else if (i > (b * 84)) {
                temp = 0x10;
                temp = temp << 24;//左移24位
            } else if (i > (b * 83)) {
                temp = 0x11;
                temp = temp << 24;//左移24位
            } else if (i > (b * 82)) {
                temp = 0x12;
                temp = temp << 24;//左移24位
            } else if (i > (b * 81)) {
                temp = 0x13;
                temp = temp << 24;//左移24位
            } else if (i > (b * 80)) {
                temp = 0x14;
                temp = temp << 24;//左移24位
            } else if (i > (b * 79)) {
                temp = 0x15;
                temp = temp << 24;//左移24位
            } else if (i > (b * 78)) {
                temp = 0x16;
                temp = temp << 24;//左移24位
            } else if (i > (b * 77)) {
                temp = 0x17;
                temp = temp << 24;//左移24位
            } else if (i > (b * 76)) {
                temp = 0x18;
                temp = temp << 24;//左移24位
            } else if (i > (b * 75)) {
                temp = 0x19;
                temp = temp << 24;//左移24位
            } else if (i > (b * 74)) {
                temp = 0x1a;
                temp = temp << 24;//左移24位
            } else if (i > (b * 73)) {
                temp = 0x1b;
                temp = temp << 24;//左移24位
            } else if (i > (b * 72)) {
                temp = 0x1c;
                temp = temp << 24;//左移24位
            } else if (i > (b * 71)) {
                temp = 0x1d;
                temp = temp << 24;//左移24位
            } else if (i > (b * 70)) {
                temp = 0x1e;
                temp = temp << 24;//左移24位
            } else if (i > (b * 69)) {
                temp = 0x1f;
                temp = temp << 24;//左移24位
            } else if (i > (b * 68)) {
                temp = 0x20;
                temp = temp << 24;//左移24位
            } else if (i > (b * 67)) {
                temp = 0x21;
                temp = temp << 24;//左移24位
            } else if (i > (b * 66)) {
                temp = 0x22;
                temp = temp << 24;//左移24位
            } else if (i > (b * 65)) {
                temp = 0x23;
                temp = temp << 24;//左移24位
            } else if (i > (b * 64)) {
                temp = 0x24;
                temp = temp << 24;//左移24位
            } else if (i > (b * 63)) {
                temp = 0x25;
                temp = temp << 24;//左移24位
            } else if (i > (b * 62)) {
                temp = 0x26;
                temp = temp << 24;//左移24位
            } else if (i > (b * 61)) {
                temp = 0x27;
                temp = temp << 24;//左移24位
            } else if (i > (b * 60)) {
                temp = 0x28;
                temp = temp << 24;//左移24位
            } else if (i > (b * 59)) {
                temp = 0x29;
                temp = temp << 24;//左移24位
            } else if (i > (b * 58)) {
                temp = 0x2a;
                temp = temp << 24;//左移24位
            } else if (i > (b * 57)) {
                temp = 0x2b;
                temp = temp << 24;//左移24位
            } else if (i > (b * 56)) {
                temp = 0x2c;
                temp = temp << 24;//左移24位
            } else if (i > (b * 55)) {
                temp = 0x2d;
                temp = temp << 24;//左移24位
            } else if (i > (b * 54)) {
                temp = 0x2e;
                temp = temp << 24;//左移24位
            } else if (i > (b * 53)) {
                temp = 0x2f;
                temp = temp << 24;//左移24位
            } else if (i > (b * 52)) {
                temp = 0x30;
                temp = temp << 24;//左移24位
            } else if (i > (b * 51)) {
                temp = 0x31;
                temp = temp << 24;//左移24位
            } else if (i > (b * 50)) {
                // Indices just past b*50 are capped at 0x32, which is 50 of 255, about a fifth
                // opaque.
                temp = 0x32;
                temp = temp << 24;//左移24位
            } else if (i > (b * 49)) {
                temp = 0x33;
                temp = temp << 24;//左移24位
            } else if (i > (b * 48)) {
                temp = 0x34;
                temp = temp << 24;//左移24位
            } else if (i > (b * 47)) {
                temp = 0x35;
                temp = temp << 24;//左移24位
            } else if (i > (b * 46)) {
                temp = 0x36;
                temp = temp << 24;//左移24位
            } else if (i > (b * 45)) {
                temp = 0x37;
                temp = temp << 24;//左移24位
            } else if (i > (b * 44)) {
                temp = 0x38;
                temp = temp << 24;//左移24位
            } else if (i > (b * 43)) {
                temp = 0x39;
                temp = temp << 24;//左移24位
            } else if (i > (b * 42)) {
                temp = 0x3a;
                temp = temp << 24;//左移24位
            } else if (i > (b * 41)) {
                temp = 0x3b;
                temp = temp << 24;//左移24位
            } else if (i > (b * 40)) {
                temp = 0x3c;
                temp = temp << 24;//左移24位
            } else if (i > (b * 39)) {
                temp = 0x3d;
                temp = temp << 24;//左移24位
            } else if (i > (b * 38)) {
                temp = 0x3e;
                temp = temp << 24;//左移24位
            } else if (i > (b * 37)) {
                temp = 0x3f;
                temp = temp << 24;//左移24位
            } else if (i > (b * 36)) {
                temp = 0x40;
                temp = temp << 24;//左移24位
            } else if (i > (b * 35)) {
                temp = 0x41;
                temp = temp << 24;//左移24位
            } else if (i > (b * 34)) {
                temp = 0x42;
                temp = temp << 24;//左移24位
            } else if (i > (b * 33)) {
                temp = 0x43;
                temp = temp << 24;//左移24位
            } else if (i > (b * 32)) {
                temp = 0x44;
                temp = temp << 24;//左移24位
            } else if (i > (b * 31)) {
                temp = 0x45;
                temp = temp << 24;//左移24位
            } else if (i > (b * 30)) {
                temp = 0x46;
                temp = temp << 24;//左移24位
            } else if (i > (b * 29)) {
                temp = 0x47;
                temp = temp << 24;//左移24位
            } else if (i > (b * 28)) {
                temp = 0x48;
                temp = temp << 24;//左移24位
            } else if (i > (b * 27)) {
                temp = 0x49;
                temp = temp << 24;//左移24位
            } else if (i > (b * 26)) {
                temp = 0x4a;
                temp = temp << 24;//左移24位
            } else if (i > (b * 25)) {
                temp = 0x4b;
                temp = temp << 24;//左移24位
            } else if (i > (b * 24)) {
                temp = 0x4c;
                temp = temp << 24;//左移24位
            } else if (i > (b * 23)) {
                temp = 0x4d;
                temp = temp << 24;//左移24位
            } else if (i > (b * 22)) {
                temp = 0x4e;
                temp = temp << 24;//左移24位
            } else if (i > (b * 21)) {
                temp = 0x4f;
                temp = temp << 24;//左移24位
            } else if (i > (b * 20)) {
                temp = 0x50;
                temp = temp << 24;//左移24位
            } else if (i > (b * 19)) {
                temp = 0x51;
                temp = temp << 24;//左移24位
            } else if (i > (b * 18)) {
                temp = 0x52;
                temp = temp << 24;//左移24位
            } else if (i > (b * 17)) {
                temp = 0x53;
                temp = temp << 24;//左移24位
            } else if (i > (b * 16)) {
                temp = 0x54;
                temp = temp << 24;//左移24位
            } else if (i > (b * 15)) {
                temp = 0x55;
                temp = temp << 24;//左移24位
            } else if (i > (b * 14)) {
                temp = 0x56;
                temp = temp << 24;//左移24位
            } else if (i > (b * 13)) {
                temp = 0x57;
                temp = temp << 24;//左移24位
            } else if (i > (b * 12)) {
                temp = 0x58;
                temp = temp << 24;//左移24位
            } else if (i > (b * 11)) {
                temp = 0x59;
                temp = temp << 24;//左移24位
            } else if (i > (b * 10)) {
                temp = 0x5a;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 9)) {
                // From here the tests switch to >=, so indices b*9 through b*10 share 0x5b; with b
                // = 2, that is indices 18, 19 and 20.
                temp = 0x5b;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 8)) {
                temp = 0x5c;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 7)) {
                temp = 0x5d;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 6)) {
                temp = 0x5e;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 5)) {
                temp = 0x5f;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 4)) {
                temp = 0x60;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 3)) {
                temp = 0x61;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 2)) {
                temp = 0x62;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 1)) {
                // Indices b to 2b-1 get 0x63; with b = 1296 that is indices 1296 to 2591.
                temp = 0x63;
                temp = temp << 24;//左移24位
            } else if (i >= (b * 0)) {
                // i >= 0 always holds, so this closes the chain. Every index below b gets the
                // highest level, 0x64, and every pixel gets exactly one level.
                temp = 0x64;
                temp = temp << 24;//左移24位
            }
            // >>> shifts without sign extension, so an alpha of 0x80 or more, which makes origin
            // negative, still reads as 128 to 255. Example: origin 0xFF336699 with level 0x40
            // becomes 0x40336699, while 0x20336699 keeps alpha 0x20 because it is already below
            // the level.
            pix[i] = (Math.min(origin >>> 24, temp >>> 24) << 24) | (origin & 0x00ffffff);
        }

        // Writes the capped pixels back; setPixels throws IllegalStateException on an immutable
        // bitmap.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);//完成对位图每个像素点的透明度更改
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
