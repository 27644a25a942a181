package com.beltatro.activity;

import android.webkit.WebViewClient;

/**
 * Keeps the attract page's links in its web view.
 */
class AttractWebViewClient extends WebViewClient {

    AttractWebViewClient(AttractActivity activity) {
    }
}
