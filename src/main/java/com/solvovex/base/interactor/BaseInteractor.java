/*
 * Abstract base that keeps the Context passed in when it is built.
 */
package com.solvovex.base.interactor;

import android.content.Context;

/**
 * description: 基类Interactor 可以自己扩展
 */
public abstract class BaseInteractor {

  private Context mContext;

  public BaseInteractor(Context context) {
    mContext = context;
  }
}
