package com.bravalix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loaded page's title in the title bar.
 */
public class WebViewChromeClient extends WebChromeClient {

    private final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleBar.setTitle(title);
    }
}
