// Part of the ChangeSkin replacement (stubs/): hears how a skin change went.
package com.zhy.changeskin.callback;

public interface ISkinChangingCallback {
    void onStart();

    void onError(Exception e);

    void onComplete();
}
