/*
 * Fragment base built on RxFragment. onCreateView inflates the layout and binds ButterKnife;
 * onViewCreated creates the presenter, attaches it with a lifecycle binding and then calls
 * initView; onDestroyView detaches the presenter, removes handler callbacks and unbinds.
 * Visibility is derived from resumed state, hidden state and the user visible hint, and
 * dispatchVisible turns each change into paired callbacks.
 */
package com.solvovex.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvovex.base.R;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.view.action.HandlerAction;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类：加载 getLayoutId 的布局并绑定 ButterKnife，创建并挂上 presenter（同 BaseActivity），
 * 页面对用户变为可见或不可见时（resume/pause、show/hide、ViewPager 切换）回调 onVisible/onInvisible
 * 和 onSupportVisible/onSupportInvisible，每次变化只回调一次。
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends RxFragment implements HandlerAction {

    /**
     * Set in onAttach and never cleared, so they stay set after the fragment detaches.
     */
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Root view from onCreateView; null when getLayoutId returns 0.
     */
    protected View infalteView;
    public T presenter;
    protected boolean nightMode;

    private Unbinder unbinder;
    /**
     * Last visibility reported through the callbacks; it starts false, so the first visible state
     * fires onVisible.
     */
    private boolean supportVisible;

    public abstract int getLayoutId();

    protected abstract T initPresenter();

    protected abstract void initView();

    protected abstract void onVisible();

    protected abstract void onInvisible();

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // 布局为 0 时没有视图，也不绑定 ButterKnife。
        if (layoutId == 0) {
            return null;
        }
        infalteView = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, infalteView);
        return infalteView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after the views are bound, so the presenter and initView can use them.
        presenter = initPresenter();
        if (presenter != null) {
            // The unchecked cast assumes the fragment implements V; bindToLifecycle lets the
            // presenter's streams end with this fragment's lifecycle.
            presenter.attachView((V) this, bindToLifecycle());
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible needs all three: resumed, not hidden and the visible hint set, as for a
        // ViewPager page that is on screen.
        dispatchVisible(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When not resumed, onResume computes the state later, so nothing is reported here.
        if (isResumed()) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    private void dispatchVisible(boolean visible) {
        // Repeated states are dropped, so onPause after onHiddenChanged(true) does not report
        // invisible twice.
        if (visible == supportVisible) {
            return;
        }
        // Updated before the callbacks run, so a callback that triggers another change sees the
        // new state.
        supportVisible = visible;
        if (visible) {
            onVisible();
            onSupportVisible();
        } else {
            onInvisible();
            onSupportInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached before unbinding so the presenter lets go of the view while the bound views are
        // still set.
        if (presenter != null) {
            presenter.detach();
        }
        removeCallbacks();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startNewActivity(Class<?> cls) {
        startNewActivity(cls, null);
    }

    public void startNewActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The slide transition is applied right after starting the activity, which is where
        // overridePendingTransition takes effect.
        mActivity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    public void startNewActivityForResult(Class<?> cls, int requestCode) {
        startNewActivityForResult(cls, requestCode, null);
    }

    public void startNewActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    /**
     * 在本页布局里按 id 找控件，视图还没建好时为 null。
     */
    public <E extends View> E findViewById(int id) {
        // Searches only this fragment's inflated layout, not the host activity.
        return infalteView == null ? null : infalteView.findViewById(id);
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    public Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(mContext, drawableId);
    }

    /**
     * 本页的根视图（例如收起软键盘时取它的窗口）。
     */
    public View getTargetView() {
        return infalteView;
    }

    /**
     * 返回键：返回 true 表示本页已处理，默认不处理。
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * 收起当前页面的软键盘。
     */
    protected void hideSoftInput() {
        // Nothing happens when there is no focused view or the fragment has never been attached.
        View focus = mActivity == null ? null : mActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * null 的参数和数组里的 null 跳过，visible 和 invisible 相同。
     */
    protected void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    protected void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    protected void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }
}
