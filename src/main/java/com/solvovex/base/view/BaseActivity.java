/*
 * Base class for the app's screens. onCreate applies an enter animation, registers the activity
 * with ActivityManager, inflates and binds the subclass layout, passes intent extras to
 * getExtrasData, sets up swipe-back, and finally creates and attaches the presenter. onDestroy
 * undoes these steps in roughly the reverse order. Subclasses supply the presenter, layout ID and
 * extras handling. The navigation helpers hide the soft keyboard and then play slide animations.
 */
package com.solvovex.base.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvovex.base.R;
import com.solvovex.base.constants.Constants;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.ActivityHook;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.utilities.LogUtils;
import com.solvovex.base.utilities.ReleaseViewUtils;
import com.solvovex.base.utilities.SPUtils;
import com.solvovex.base.view.action.ActivityAction;
import com.solvovex.base.view.action.BundleAction;
import com.solvovex.base.view.action.ClickAction;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.view.action.KeyboardAction;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import androidx.core.view.LayoutInflaterCompat;

/**
 * V is the view interface the presenter expects. Because this activity is passed to the presenter
 * with an unchecked (V) cast, each subclass must actually implement V.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends RxAppCompatActivity implements ActivityAction, BundleAction, ClickAction, HandlerAction, KeyboardAction {

    protected Context mContext;
    public T presenter;
    /**
     * Called once, at the end of onCreate, after views are bound and extras are read. Returning
     * null is allowed, and every later presenter use is null-checked.
     */
    public abstract T initPresenter();
    /**
     * Read from the "shared_night_mode" preference (default false) in onCreate and again in each
     * onResume.
     */
    protected boolean nightMode;

    /**
     * Set only when getLayoutID returns a non-zero ID, so it stays null for screens that set their
     * own content.
     */
    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate. LEFT plays the left-in/right-out pair, RIGHT plays
        // right-in/left-out, and any other type plays no custom animation.
        if (isOverridePendingTransition()){
            switch (getOverridePendingTransition()){
                case LEFT:
                    overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                    break;
                default:
                    break;
            }
        }

        ActivityHook.hookOrientation(this);

        super.onCreate(savedInstanceState);
        nightMode = SPUtils.getInstance().getBoolean("shared_night_mode", false);

        // Paired with removeActivty in onDestroy, so the manager tracks only screens that have not
        // been destroyed.
        ActivityManager.getInstance().addActivity(this);

        mContext = this;

        int layoutID = getLayoutID();
        // A layout ID of 0 skips both inflation and ButterKnife binding, so bound view fields
        // remain null unless the subclass inflates and binds itself.
        if (layoutID != 0) {
            setContentView(layoutID);
            unbinder = ButterKnife.bind(this);
        }


        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and getExtrasData is skipped
        // in that case. It runs after binding, so bound views are already usable there.
        if (bundle != null) {
            getExtrasData(bundle);
        }

        // Must run before getCurrentPage below. It is paired with onPostCreate and onDestroy of
        // the same helper.
        SwipeBackHelper.onCreate(this);
        if(enableSliding()){
            SwipeBackHelper.getCurrentPage(this)
                    .setSwipeEdge(100)
                    .setSwipeEdgePercent(0.1f)
                    .setSwipeBackEnable(true)
                    .setSwipeSensitivity(0.5f)
                    .setSwipeRelateEnable(true)
                    .setSwipeRelateOffset(300)
                    .addListener(new SwipeListener() {
                        @Override
                        public void onEdgeTouch() {
                            try {
                                // With nothing focused, a fresh unattached View is used. Its
                                // window token is null, which is still passed to the input
                                // manager.
                                View view = getCurrentFocus();
                                if (view == null) {
                                    view = new View(BaseActivity.this);
                                }
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputManager == null) {
                                    return;
                                }
                                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void onScroll(float percent, int px) {

                        }

                        @Override
                        public void onScrollToClose() {

                        }
                    });

        }else {
            // When sliding is off, swipe-back is disabled and touch interception is disallowed so
            // that child views receive gestures.
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
            SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
        }

        presenter =initPresenter();
        if(presenter != null){
            // The presenter receives a lifecycle transformer bound to this activity. onResume
            // repeats this call, so the first resume attaches a second time.
            presenter.attachView((V) this, bindToLifecycle());
        }

    }

    /**
     * 拦截创建View
     */
    private void interceptCreateView() {
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }

            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = getDelegate().createView(parent, name, context, attrs);
                if (view != null && view instanceof EditText) {
                    EditText editText  = (EditText) view;
                    // IME_FLAG_NO_EXTRACT_UI
                    editText.setImeOptions(editText.getImeOptions() | 268435456);
                }
                return view;
            }
        });
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public abstract void getExtrasData(Bundle bundle);

    public abstract int getLayoutID();

    public abstract void initView();

    /**
     * Clicking the given view, typically a background container, hides the keyboard for whichever
     * view currently has focus.
     */
    protected void initSoftKeyboard(View view) {
        try {
            view.setOnClickListener(v -> hideKeyboard(
                    getCurrentFocus()
            ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public LifecycleTransformer getLifecycleTransformer() {
        return bindToLifecycle();
    }

    /**
     * Controls only the animations in onCreate and onBackPressed. The startNewActivity helpers
     * animate regardless of this setting.
     */
    public boolean isOverridePendingTransition(){
        return true;
    }

    protected Constants.PendingTransitionType getOverridePendingTransition(){
        return Constants.PendingTransitionType.RIGHT;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Completes the SwipeBackHelper setup begun in onCreate.
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume so a changed preference is seen when returning to this screen.
        nightMode = SPUtils.getInstance().getBoolean("shared_night_mode", false);

        if (presenter != null){
            presenter.attachView((V) this,bindToLifecycle());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The swipe helper, manager entry and presenter are released before super.onDestroy.
        // Handler callbacks, ButterKnife bindings and view references are released after it.
        SwipeBackHelper.onDestroy(this);
        ActivityManager.getInstance().removeActivty(this);
        if (presenter != null){
            presenter.detach();
        }
        super.onDestroy();
        removeCallbacks();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The content frame's first child is the inflated layout root, and its references are
        // released only when both views exist.
        ViewGroup rootView = findViewById(android.R.id.content);
        if(rootView != null){
            ViewGroup rootView1 = (ViewGroup)rootView.getChildAt(0);
            if(rootView1 != null){
                ReleaseViewUtils.unbindReferences(rootView1);
            }
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard while the focused view is still available, before the window goes
        // away.
        hideKeyboard(getCurrentFocus());
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hideKeyboard(getCurrentFocus());
        // Replacing the intent makes getIntent and getBundle return the new extras. getExtrasData
        // is not called again.
        setIntent(intent);
    }

    public void startNewActivity(Class<?> cls) {
        hideKeyboard(getCurrentFocus());
        startActivity(new Intent(this, cls));
        // Forward navigation always slides the new screen in from the right.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    public void startNewActivity(Class<?> cls, Bundle bundle) {
        try {
            hideKeyboard(getCurrentFocus());
            Intent intent = new Intent(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);

        } catch (Exception e) {
            LogUtils.e("startActivity error " + e);
        }
    }

    public void startNewActivityAndFinish(Class<?> cls) {
        hideKeyboard(getCurrentFocus());
        startActivity(new Intent(mContext, cls));
        finish();
        // The reverse animation pair is used because the current screen is closing.
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    public void startNewActivityAndFinish(Class<?> cls, Bundle bundle) {
        hideKeyboard(getCurrentFocus());
        Intent i = new Intent(this, cls);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);

    }

    public void startNewActivityForResult(Class<?> cls, int requestCode) {
        hideKeyboard(getCurrentFocus());
        // The requestCode comes back in onActivityResult when the started screen returns a result.
        startActivityForResult(new Intent(this, cls), requestCode);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    public void startNewActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        hideKeyboard(getCurrentFocus());
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    protected void gone(View... views) {
        // A null array, an empty array and null entries are all skipped. gone, visible and
        // invisible share the same pattern.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }

    }

    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void invisible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected boolean isVisible(View view) {
        // Checks only this view's own flag, not its parents' flags. The view must be non-null.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 页面跳转动画
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The back animation runs after super.onBackPressed has started finishing, and is
            // skipped when isOverridePendingTransition returns false.
            if (isOverridePendingTransition()){
                overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Outside API 26 and 27, any non-default font scale is reset. For example, a system scale
        // of 1.3 is written back as 1, so sp-sized text renders at its default size. The
        // configuration object is changed in place and pushed back through updateConfiguration.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            if(res != null && res.getConfiguration().fontScale != 1){//非默认值
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * 是否可以右滑
     */
    protected boolean enableSliding(){
        // Defaults to false, which sends onCreate down the branch that disables swipe-back.
        return false;
    }
}
