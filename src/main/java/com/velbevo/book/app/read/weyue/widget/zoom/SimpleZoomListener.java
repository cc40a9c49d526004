/*
 * Turns touches on a view into pan and zoom changes on a shared ZoomState. It keeps the last
 * finger position and the last two-finger spread between events. Each move either scales the zoom
 * by how much the spread changed or shifts the pan by the drag distance divided by the view size
 * and the zoom. After every move it notifies the state's observers. Without a state it returns
 * false and consumes nothing; with one it consumes every event.
 */
package com.velbevo.book.app.read.weyue.widget.zoom;

import android.view.MotionEvent;
import android.view.View;

/**
 * 单指拖动平移，双指捏合缩放（0.25 ~ 8 倍）
 */
public class SimpleZoomListener implements View.OnTouchListener {

    private ZoomState mState;
    private float mX;
    private float mY;
    private float mDistance;

    public void setZoomState(ZoomState state) {
        mState = state;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mState == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The spread is taken when the second finger lands, giving the first move a base
                // to compare with.
                mDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 剩下的手指继续平移，从它当前的位置算起
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mX = event.getX(index);
                mY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    // A zero spread, such as two fingers at one point, skips scaling so nothing is
                    // divided by zero.
                    if (mDistance > 0 && distance > 0) {
                        // Example: zoom 2 and a spread going from 100 to 150 give 3.
                        float zoom = mState.getZoom() * distance / mDistance;
                        mState.setZoom(Math.max(0.25f, Math.min(zoom, 8f)));
                    }
                    // The base is reset on each move, so every ratio covers one step only.
                    mDistance = distance;
                } else {
                    // The 0.25 floor keeps the divisor positive even if the state's zoom is 0.
                    float zoom = Math.max(mState.getZoom(), 0.25f);
                    // Example: a 100-pixel drag to the right in a 1000-pixel view at zoom 2 lowers
                    // panX by 0.05, and the image moves with the finger.
                    mState.setPanX(mState.getPanX() - (event.getX() - mX) / v.getWidth() / zoom);
                    mState.setPanY(mState.getPanY() - (event.getY() - mY) / v.getHeight() / zoom);
                    mX = event.getX();
                    mY = event.getY();
                }
                mState.notifyObservers();
                break;
            default:
                break;
        }
        return true;
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
