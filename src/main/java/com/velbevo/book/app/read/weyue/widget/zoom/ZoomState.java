/*
 * Holds the zoom factor and pan position of a zoomable image and tells observers when they change.
 * Each setter marks the state as changed only if the new value differs. Observable.notifyObservers
 * sends nothing unless something was marked, so callers can run several setters and then notify
 * once.
 */
package com.velbevo.book.app.read.weyue.widget.zoom;

import java.util.Observable;

/**
 * 图片的缩放状态：pan 为视图中心对准图片的位置（0 ~ 1，0.5 为图片中心），zoom 为缩放倍数（1 为整图放入视图）。
 * 改完后调用 notifyObservers 通知视图重画。
 */
public class ZoomState extends Observable {
    private float mZoom;
    private float mPanX;
    private float mPanY;

    public float getPanX() {
        return mPanX;
    }

    public float getPanY() {
        return mPanY;
    }

    public float getZoom() {
        return mZoom;
    }

    public void setPanX(float panX) {
        if (panX != mPanX) {
            mPanX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != mPanY) {
            mPanY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != mZoom) {
            mZoom = zoom;
            setChanged();
        }
    }

    /**
     * aspectQuotient 为图片宽高比与视图宽高比之比；较宽的一边按 zoom 放满视图
     */
    public float getZoomX(float aspectQuotient) {
        // Example: aspectQuotient 2 and zoom 1.5 give min(1.5, 3) = 1.5 here, and min(1.5, 0.75) =
        // 0.75 from getZoomY. The fields start at 0, so both return 0 until setZoom is called.
        return Math.min(mZoom, mZoom * aspectQuotient);
    }

    public float getZoomY(float aspectQuotient) {
        return Math.min(mZoom, mZoom / aspectQuotient);
    }
}
