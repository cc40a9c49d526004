package com.solvovex.base.view;

/**
 * MVP 中 View 的基础接口，各页面的 iview 接口都继承它。
 */
public interface IBaseView {
}
