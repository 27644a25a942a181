/*
 * Drives the WebViewActivity's frame layout from page events. A start shows the loading view, a
 * finish hides whatever is shown, and an error shows the empty view with the error's description.
 */
package com.bravalix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads the links inside the page and shows the loading view, or the tip when a load fails.
 */
public class WebViewPageClient extends WebViewClient {

    private final WebViewActivity activity;

    public WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingView.setText("正在加载...");
        activity.frameLayout.showView(activity.loadingView);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.frameLayout.hideView();
    }

    /**
     * The tip text joins a fixed prefix with the description that the WebView passes in.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String url) {
        activity.emptyView.setDescription("加载失败：" + description);
        activity.frameLayout.showView(activity.emptyView);
    }
}
