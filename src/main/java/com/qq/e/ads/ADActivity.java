/*
 * Declares an Activity subclass with no members of its own, so it behaves exactly like a plain
 * Activity.
 */
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {

}
