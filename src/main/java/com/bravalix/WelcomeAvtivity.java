/*
 * Shows an animated welcome page or, when disabled in ConfigManager, finishes at once and opens
 * the main page. The page fades in a background presenter and four text views one after another,
 * sized from the screen width, then a Timer runs EnterAppTask after 2500 ms; a tap calls enterApp
 * directly. enterApp finishes and goes to SplashActivity when it reports being shown, otherwise to
 * the main page. The two @BindMethod methods reapply background and font to the views created
 * here.
 */
package com.bravalix;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.andadvert.AdvertAdapter;
import com.dorsania.activity.CloudActivity;
import com.zalvatia.annotation.bind.BindMethod;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.feature.DensityHelper;
import com.bravalix.activity.SplashActivity;
import com.bravalix.application.ConfigManager;
import com.bravalix.application.FontManager;
import com.bravalix.application.ThemeUtil;
import com.bravalix.entity.Font;
import com.bravalix.kernel.R;
import com.bravalix.layoutbind.AboutPresenter;

import java.util.Timer;

public class WelcomeAvtivity extends CloudActivity implements View.OnClickListener 
{
	/**
	 * Null when the welcome page is skipped, which doBindBack guards against.
	 */
	private AboutPresenter pageLoader;
	/**
	 * These stay null on the skip path; doBindFont wraps setTypeface in a catch, so such a call
	 * throws nothing out.
	 */
	private TextView word1 = null;
	private TextView word2 = null;
	private TextView word3 = null;
	private TextView word4 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, AfIntent intent)
			throws AfToastException {
		super.onCreate(savedInstanceState, intent);
		if(!ConfigManager.getInstance().isShowWelcome()){
			finish();
			com.zalvatia.AfFramework.pageManager().startMainPage();
		}else{
			setContentView(R.layout.layout_welcome);
			AdvertAdapter advert = AdvertAdapter.getInstance();
			// The push area is shown when a custom theme is active or adverts are enabled.
			if (ThemeUtil.isCustom() || advert.isEnabled()) {
				findViewById(R.id.welcome_push).setVisibility(View.VISIBLE);
			}
		
			pageLoader = new AboutPresenter(this);
			word1 = (TextView) findView( R.id.welcome_word1);
			word2 = (TextView) findView( R.id.welcome_word2);
			word3 = (TextView) findView( R.id.welcome_word3);
			word4 = (TextView) findView( R.id.welcome_word4);
			word1.setText("为");		
			word2.setText("你");
			word3.setText("写");
			word4.setText("诗");
			// text size scales with the screen width in dp
			DensityHelper sizer = new DensityHelper(this);
			// Text is 60 sp at a 360 dp wide screen and scales linearly; e.g. 1080 px at density 3
			// is 360 dp, giving 60, while 411 dp gives about 68.5.
			float textSize = 60f * sizer.px2dp(sizer.getWidthPixels()) / 360;
			word1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			word2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			word3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			word4.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(800);
			pageLoader.startAnimation(alpha);
			pageLoader.setOnClickListener(this);
			// A new animation is made for each word because each needs its own start offset: 400,
			// 800, 1200 and 1600 ms, so the last word is fully in at 2400 ms, just before the 2500
			// ms timer.
			alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(800);
			alpha.setStartOffset(400);
			word1.startAnimation(alpha);
			alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(800);
			alpha.setStartOffset(800);
			word2.startAnimation(alpha);
			alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(800);
			alpha.setStartOffset(1200);
			word3.startAnimation(alpha);
			alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(800);
			alpha.setStartOffset(1600);
			word4.startAnimation(alpha);
		
			Timer timer = new Timer();//实例化Timer类
			// The Timer runs its task on a background thread, not the UI thread.
			timer.schedule(new EnterAppTask(this), 2500);
		}
	}
	final void enterApp(){
		finish();
		if(SplashActivity.isShowed())
			launch(SplashActivity.class);
		else
			com.zalvatia.AfFramework.pageManager().startMainPage();
	}
	@Override
	public void onClick(View v) {
		enterApp();
	}

	@BindMethod
	public void doBindBack(){
		if(pageLoader != null){
			pageLoader.bindBackground();
		}
	}
	@BindMethod
	public void doBindFont(){
		Font font = FontManager.getCurrentFont();
		Typeface typeface = null;
		try {
			// If the font file cannot be loaded, typeface stays null and setTypeface(null) falls
			// back to the default typeface.
			typeface = Typeface.createFromFile(font.getFontPath());
		} catch (Throwable e) {  }
		try {
			word1.setTypeface(typeface);
			word2.setTypeface(typeface);
			word3.setTypeface(typeface);
			word4.setTypeface(typeface);
		} catch (Throwable e) {  }
	}
}
