/*
 * Sets up a WebView in its constructor with JavaScript, DOM storage and page-width handling.
 * setLifecycleOwner makes the view an observer of a LifecycleOwner. onStateChanged then passes
 * ON_RESUME and ON_PAUSE to the WebView's own onResume and onPause. On ON_DESTROY it unregisters,
 * stops loading and destroys the view, in that order.
 */
package com.velbevo.book.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 应用内网页用的 WebView：打开 JavaScript 和 DOM 存储；setLifecycleOwner 后随页面
 * onResume / onPause 恢复、暂停网页，页面销毁时销毁自己。
 */
public class CustomWebView extends WebView implements LifecycleEventObserver {

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport makes the page's viewport meta tag take effect, and overview mode zooms
        // out so the page's width fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // An owner that is already resumed sends the missed events when the observer is added, so
        // onResume can run right away.
        owner.getLifecycle().addObserver(this);
    }

    public void setBrowserViewClient(WebViewClient client) {
        // Both setters simply hand the client to the standard WebView method.
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(WebChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Removing the observer first means no further lifecycle event reaches the WebView
            // once it is destroyed; after destroy the view cannot be used again.
            owner.getLifecycle().removeObserver(this);
            stopLoading();
            destroy();
        }
    }
}
