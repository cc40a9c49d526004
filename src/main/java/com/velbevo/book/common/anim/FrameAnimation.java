/*
 * Builds a looping frame-by-frame animation from an array of drawable resource ids. Frames are
 * loaded through the Resources passed in, so they can come from a resource set other than the
 * app's own, and every frame kept gets the same duration.
 */
package com.velbevo.book.common.anim;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * 逐帧动画：依次显示一组图片资源，循环播放。设到 ImageView 上后调用 start 开始、stop 停止。
 */
public class FrameAnimation extends AnimationDrawable {

    /**
     * @param frameDuration 每帧显示的毫秒数
     * @param resIds        各帧的图片资源，没有资源的项（-1）跳过
     * @param resources     取图片用的资源（应用自身或皮肤包）
     */
    public FrameAnimation(long frameDuration, int[] resIds, Resources resources) {
        for (int resId : resIds) {
            // The id -1 marks a missing frame and is skipped, so the animation can have fewer
            // frames than resIds.
            if (resId == -1) {
                continue;
            }
            Drawable frame = ResourcesCompat.getDrawable(resources, resId, null);
            if (frame != null) {
                addFrame(frame, (int) frameDuration);
            }
        }
        // false makes the animation loop until stop is called.
        setOneShot(false);
    }
}
