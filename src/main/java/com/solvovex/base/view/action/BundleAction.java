/*
 * Supplies the argument Bundle a page was opened with; each implementer decides where it comes
 * from.
 */
package com.solvovex.base.view.action;

import android.os.Bundle;

/**
 * 页面参数 Bundle。
 */
public interface BundleAction {

    Bundle getBundle();
}
