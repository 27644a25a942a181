/*
 * Shows the page at a required URL extra in a WebView inside a framework page layout. After the
 * views are bound, onInit creates and hides an action bar and loads the URL. It then enables
 * JavaScript and zoom and attaches page and chrome clients that receive this activity.
 */
package com.bravalix.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravalix.activity.base.BaseActivity;
import com.bravalix.kernel.R;
import com.bravalix.layoutbind.ActionBar;

@com.zalvatia.c.b.PageLayout(value = R.layout.layout_webview)
public class WebViewActivity extends BaseActivity
{
	com.zalvatia.layoutbind.PageBar titleBar;
	@com.zalvatia.c.e.ViewById(value = R.id.webview_webview)
	WebView webView;
	@com.zalvatia.c.e.PageModule(value = R.id.webview_frame)
	com.zalvatia.layoutbind.FrameBinder frameLayout;
	@com.zalvatia.c.e.PageModule
	com.zalvatia.layoutbind.RefreshTip emptyView;
	@com.zalvatia.c.e.PageModule
	com.zalvatia.layoutbind.LoadingLayout loadingView;
	@com.zalvatia.c.b.PageExtra(value = "EXTRA_DATA", necessary = true)
	String url;

	@com.zalvatia.c.e.AfterViews
	@SuppressLint("SetJavaScriptEnabled")
	protected void onInit()
	{
		// The bar is created and given a title while hidden.
		titleBar = new ActionBar(this);
		titleBar.setVisibility(View.GONE);
		titleBar.setTitle("推广");
		webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //启动javascript
        webSettings.setSupportZoom(true); // 支持缩放;
        // Both clients get this activity as their constructor argument.
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
	}

}
