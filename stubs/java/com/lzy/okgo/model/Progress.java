// Part of the OkGo 3.x replacement (stubs/): how far a download has come.
package com.lzy.okgo.model;

public class Progress {
    /** bytes written so far */
    public long currentSize;
    /** bytes in all, -1 when the server does not say */
    public long totalSize = -1;
    /** currentSize / totalSize, 0 while the total is unknown */
    public float fraction;
    /** bytes per second since the last report */
    public long speed;
}
