/*
 * Hosts either a native tab pager or a JavaScript-enabled web page, chosen by the URL extra in the
 * launch intent. isValidIntent stores that extra in the static url, which onCreated then compares
 * with the decrypted secretKey. Four radio-button tabs are tied to the pager's pages by their
 * position in tabIds, and an indicator view slides under the checked tab. A session is started and
 * the activity registered with the attract manager once the intent is accepted, and unregistered
 * on destroy.
 */
package com.beltatro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zalvatia.activity.AfFragmentActivity;
import com.zalvatia.application.AfApplication;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.feature.DensityUtil;
import com.zalvatia.util.security.AfCipher;
import com.beltatro.kernel.AttractDrawables;
import com.beltatro.kernel.AttractIds;
import com.beltatro.kernel.AttractLayouts;

public class AttractActivity extends AfFragmentActivity implements CompoundButton.OnCheckedChangeListener {

	public static String secretKey = "dcf718094fb65a47c9c6049bb7dd3e3d";
	/**
	 * Built when the class loads, so the application must already be set up to supply the cipher
	 * key.
	 */
	private static AfCipher cipher = new AfCipher(com.zalvatia.application.AfApplication.getApp().getCipherKey());

	static {
		secretKey = cipher.decrypt(secretKey);
	}

	/**
	 * Static, so the latest isValidIntent call decides what every instance uses; the constructor
	 * clears it to null.
	 */
	private static String url;

	/**
	 * Left edge where the indicator ended its last animation; the next slide starts from here.
	 */
	private int indicatorX;
	private WebView webView;

	private ViewPager pager;

	private AttractPagerAdapter pagerAdapter;

	private View selectIndicator = null;

	RadioButton defaultTab = null;

	private int[] tabIds = { AttractIds.attract_pager_tab1,
			AttractIds.attract_pager_tab2, AttractIds.attract_pager_tab3,
			AttractIds.attract_pager_tab4, };

	/**
	 * Filled in tabIds order by initPager, so index i is both the tab and its pager page.
	 */
	RadioButton[] tabButtons = new RadioButton[tabIds.length];

	public AttractActivity() {
		url = null;
		enabled = false;
	}
	
	@Override
	protected void onCreated(Bundle savedInstanceState,AfIntent intent) {
		Intent launchIntent = getIntent();
		// A shortcut-creation launch closes at once without starting a session.
		if (Intent.ACTION_CREATE_SHORTCUT.equals(launchIntent.getAction())) {
			finish();
		} else {
			if (!isValidIntent(launchIntent)) {
				finish();
			} else {
				startSession();
				// the decrypted key as url opens the native pager instead of a web page
				if (url.equals(secretKey)) {
					com.zalvatia.application.AfApplication.getApp().onEvent("attract_start");
					initPager();
				} else {
					com.zalvatia.application.AfApplication.getApp().onEventValue("attract_start", url);
					initWebView();
					
					// The dialog is only shown for the web page path, with the network type
					// reported as -1.
					if( AfApplication.getNetworkType() == -1 )
					{
						showDialog("温馨提示", "    当前未连接到网络，请先设置网络连接", "我知道了",
								new NetworkDialogListener(this));
					}
				}
			}
		}
	}
	
	public static boolean isValidIntent(Intent intent) {
		boolean valid = false;
		url = intent.getStringExtra("27451872621272804102");
		if (null == url || url.equals("")) {
		} else if (!url.startsWith("http://")) {
			com.zalvatia.application.AfApplication.getApp().onEventValue("attract_webappurl_error", "url = " + url);
		}else{
			valid = true;
		}
		return valid;
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Uses the main looper, so the runnable runs on the UI thread one second after the pause.
		new Handler(Looper.getMainLooper()).postDelayed(new PauseRunnable(this), 1000);
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initPager() {
		setContentView(AttractLayouts.layout_pager);

		FragmentManager fm = getSupportFragmentManager();


		pager = (ViewPager) findLayoutView(AttractIds.attract_pager);

		pagerAdapter = new AttractPagerAdapter(this, fm);
		pager.setAdapter(pagerAdapter);

		pager.setBackgroundResource(AttractDrawables.image_frame);
		int padding = DensityUtil.dip2px(this, 15);
		pager.setPadding(padding, padding, padding, padding);

		selectIndicator = findViewById(AttractIds.attract_pager_iv_select);
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i] = (RadioButton) findViewById(tabIds[i]);
			tabButtons[i].setOnCheckedChangeListener(this);
			// Tab labels come from the adapter, so the adapter must have at least four titles.
			tabButtons[i].setText(pagerAdapter.getPageTitle(i));
		}
		defaultTab = tabButtons[0];

		// Runs 500 ms after this method returns.
		new Handler().postDelayed(new IndicatorRunnable(this), 500);

		pager.setOnPageChangeListener(new PagerChangeListener(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		RadioButton button = (RadioButton) buttonView;
		int buttonId = buttonView.getId();
		// Unchecked events are ignored; only the newly checked button moves the pager.
		if (isChecked) {
			int page = 0;
			// The position of the id in tabIds gives the page; for example tab3 checked gives page
			// 2.
			for (int i : tabIds) {
				if (i == buttonId) {
					moveIndicator(button);
					pager.setCurrentItem(page);
					return;
				}
				page++;
			}

		}
	}

	private void moveIndicator(View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectIndicator.getLayoutParams();
		// The indicator takes the tab's width so it covers exactly the selected tab.
		params.width = view.getWidth();
		selectIndicator.setLayoutParams(params);

		int tabLeft = view.getLeft();
		// Skips the animation when the indicator already sits at this tab's left edge.
		if (indicatorX != tabLeft) {
			TranslateAnimation animation = new TranslateAnimation(indicatorX,
					tabLeft, 0f, 0f);
			animation.setDuration(400);

			// Keeps the indicator at the end position, because the animation does not change its
			// layout position.
			animation.setFillAfter(true);

			selectIndicator.startAnimation(animation);
			indicatorX = tabLeft;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = new WebView(this);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AttractWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onNotify(String resourceName, String key, String options) {
	}

	private boolean registered = false;

	private void startSession() {
		// Marks the session so that onDestroy unregisters only an activity that was registered,
		// and only once.
		registered = true;
		com.beltatro.core.AttractSession.getInstance().start();
		com.beltatro.core.AttractManager.getInstance().register(this);

		com.beltatro.kernel.AttractKernel.update();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (registered) {
			registered = false;
			com.beltatro.core.AttractManager.getInstance().unregister(this);
		}
	}

	public static String decryptKey() {
		return cipher.decrypt("1f7f755a2e6da3513b48cc1a414416ab");
	}

}
