/*
 * Hosts one book-city fragment inside a drawer layout that has a menu on the end side. The title,
 * url and preTitle come from extras, and url passes through mofityUrl and then isMouthBookCity,
 * which stores in SPUtils whether the url contains "ku=r". initView registers the activity with
 * the application, keeps the nav view in a static weak reference and places the fragment. A later
 * intent re-reads the extras and refreshes that same fragment instead of creating a new one.
 * DrawCityOptionEvent messages open or close the drawer or finish the activity, and every drawer
 * state change posts a DefaultFilterEvent of type 2.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.event.DefaultFilterEvent;
import com.velbevo.book.event.DrawCityOptionEvent;
import com.velbevo.book.presenter.BookcityMainPresenter;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.maintab.BookCityFragment2;
import com.velbevo.book.view.iview.IBookCityMainView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCityActivity extends SolvovexBaseFragmentActivity<IBookCityMainView, BookcityMainPresenter> {
    private String mTitle;
    private String url;
    private String preTitle;

    public static WeakReference<LinearLayout> navView;

    @Override
    public void getExtrasData(Bundle savedInstanceState) {
        getExtra(savedInstanceState);
    }

    private void getExtra(Bundle savedInstanceState) {
        // The bundle here is the extras bundle, not saved state.
        this.mTitle = savedInstanceState.getString("title");
        this.url = savedInstanceState.getString("url");
        this.preTitle = savedInstanceState.getString("preTitle");
        // The url is normalised before the flag check, so the SPUtils flag reflects the final url;
        // an empty result skips the write and the old flag stays.
        url = mofityUrl(url);
        url = isMouthBookCity(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see the new extras.
        setIntent(intent);
        Bundle bunde = intent.getExtras();
        getExtra(bunde);

        // The fragment is null until initView has run, and only then can it be refreshed in place.
        if (bookCityFragment != null) {
            bookCityFragment.refresh(mTitle, url, preTitle);
        }
    }

    @Override
    public BookcityMainPresenter initPresenter() {
        return new BookcityMainPresenter();
    }

    @Override
    public void initView() {
        SolvovexBookApplication.getInstance().addBookCityActivity(this);
        // Static and shared by all instances, so the most recent activity's nav_view wins; the
        // weak reference does not keep that view alive.
        navView = new WeakReference<LinearLayout>((LinearLayout) findViewById(R.id.nav_view));
        bookCityFragment = BookCityFragment2.newInstance(1, url, mTitle, preTitle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bookcity_container, bookCityFragment).addToBackStack(null).commitAllowingStateLoss();
        initLinstner();
        initDrawLayout();
    }

    public String mofityUrl(String url) {
        if (!StringUtils.isTrimEmpty(url)) {
            HashMap<String, String> parmas = UrlParamUtil.getUrlParam(url);
            // If parsing gives a null or empty map, the url is dropped and "" is returned.
            if (parmas == null || parmas.isEmpty())
                return "";
            // Example: "a?x=1&k=" has no "w", so every "k=" is removed and "w=0&k=" is appended,
            // giving "a?x=1&w=0&k=".
            if (!parmas.containsKey("w"))
                return url.replace("k=", "") + "w=0&k=";
            return url;
        }
        return "";
    }

    public String isMouthBookCity(String url) {
        if (!StringUtils.isTrimEmpty(url)) {
            if (url.contains("ku=r")) {
                SPUtils.getInstance().put("ismouthbookcity", "isbookcity");
            } else {
                SPUtils.getInstance().put("ismouthbookcity", "");
            }
            return url;
        }
        return "";
    }

    private void initLinstner() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.bookcity_activity;
    }

    /**
     * Holds the last slide offset truncated to int, so it is 1 only when the drawer was reported
     * fully open and 0 otherwise.
     */
    private int mTempSlideOffset = 0;

    private void initDrawLayout() {
        if (drawerLayout != null) {
            drawerLayout.setScrimColor(Color.TRANSPARENT);
            // The scrim starts transparent and only darkens once the drawer is fully opened.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            drawerLayout.addDrawerListener(mSimpleDrawerListener);
        }
    }

    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            try {
                if (drawerLayout != null) {
                    drawerLayout.setScrimColor(Color.parseColor("#80000000"));
                }
                // Making the drawer clickable stops taps on it from reaching the content beneath.
                drawerView.setClickable(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            // Settling that starts while the last offset was exactly 1 means a close from fully
            // open. The drawer is locked closed until onDrawerClosed unlocks the right side again.
            if (drawerLayout != null && newState == DrawerLayout.STATE_SETTLING && mTempSlideOffset == 1) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            // One event object is created lazily and reused. It is posted on every state change,
            // including idle and dragging, not only on open or close.
            if (defaultFilterEvent == null)
                defaultFilterEvent = new DefaultFilterEvent();
            if (defaultFilterEvent != null) {
                defaultFilterEvent.setType(2);
                EventBus.getDefault().post(defaultFilterEvent);
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                closeMenu();
            }
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
            // The cast truncates, so for example 0.99 becomes 0 and only 1.0 counts as open.
            mTempSlideOffset = (int) slideOffset;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawCityOptionEvent event) {
        if (event != null) {
            // Type 0 acts like back: it closes the end drawer if it is open, or if there is no
            // drawer, and otherwise finishes the activity. Any other type opens the drawer.
            if (event.getType() == 0) {
                if (drawerLayout == null || drawerLayout.isDrawerOpen(Gravity.END)) {
                    closeMenu();
                } else {
                    finish();
                }
            } else {
                openMenu();
            }
        }

    }

    public void closeMenu() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    public void openMenu() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // onEvent receives DrawCityOptionEvent only while this activity is registered with
        // EventBus.
        return true;
    }

    /**
     * Assigned by BookCityActivity_ViewBinding; every use here checks it for null first.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private BookCityFragment2 bookCityFragment;

    @Override
    protected void nightModeChange() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SolvovexBookApplication.getInstance().removeBookCityActivity(this);
        if (drawerLayout != null)
            drawerLayout.removeDrawerListener(mSimpleDrawerListener);
        // The presenter may already have been detached in onPause when the activity was finishing,
        // so this can be a second detach.
        if (presenter != null) {
            presenter.detach();
        }
        try {
            if (bookCityFragment != null) {
                // The fragment is removed with state loss allowed because this runs after the
                // state may have been saved. Any failure is caught so the rest of onDestroy is
                // unaffected.
                getSupportFragmentManager().beginTransaction().remove(bookCityFragment).commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private DefaultFilterEvent defaultFilterEvent;

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, the presenter is detached at pause rather than waiting for onDestroy.
        if (isFinishing()) {
            if (presenter != null) {
                presenter.detach();
            }
        }
    }
}
