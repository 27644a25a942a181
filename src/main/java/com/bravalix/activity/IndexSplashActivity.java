/*
 * Shows the splash only when the welcome-at-start setting is on or the EXTRA_DATA flag is true;
 * otherwise it leaves at once through skipActivity(). Two views and the background fade in first,
 * then each character of the app name gets its own TextView and fades in after the one before it.
 * Either a tap on the background or skipActivity(), which carries @InjectDelayed(2500), opens the
 * guide or the main page and finishes this activity.
 */
package com.bravalix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.zalvatia.annotation.inject.InjectDelayed;
import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.inject.InjectRes;
import com.zalvatia.annotation.pager.BindLayout;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.bravalix.application.FontService;
import com.bravalix.application.PoetrySettings;
import com.bravalix.kernel.R;

/**
 * 启动Activity
 */
@BindLayout(R.layout.activity_index_splash)
@StatusBarTranslucent
public class IndexSplashActivity extends PoetryBaseActivity implements View.OnClickListener
{
    /**
     * Injected from string resources; each of its characters becomes one TextView in
     * startAnimations().
     */
    @InjectRes(R.string.app_name)
    private String mAppName;

    /**
     * Optional extra that defaults to false; when true, the splash is shown whatever the setting
     * says, and skipActivity() never leaves the screen.
     */
    @InjectExtra(necessary = false, value = "EXTRA_DATA")
    private Boolean mIsTest = false;

    @Override
    public void onViewCreated()
    {
        if (PoetrySettings.getInstance().isWelcomeAtStart() || mIsTest) {
            super.onViewCreated();
            startAnimations();
        } else {
            // super.onViewCreated() is not called on this branch.
            skipActivity();
        }
    }

    @Override
    protected boolean onBackKey() {
        return true;
    }

    private void startAnimations()
    {
        float textViewWidth;
        // Takes 60/360 of the screen width in dp as the letter text size; for example, if px2dp
        // returns 360, each letter is size 60.
        textViewWidth = com.zalvatia.k.a.DisplayUtil.px2dp(com.zalvatia.k.a.DisplayUtil.screenWidth()) * 60.0F / 360.0F;

        AlphaAnimation backgroundFade = new AlphaAnimation(0.0f, 1);
        backgroundFade.setDuration(800);
        mBackground.getView().startAnimation(backgroundFade);
        // Taps on the background reach this activity's onClick(), which calls skipActivity().
        mBackground.getView().setOnClickListener(new com.zalvatia.h.IntervalClickListener(this));
        //setAnimation
        query(R.id.ais_farmer).animation(backgroundFade);

        AlphaAnimation fontFade = new AlphaAnimation(0.0f, 1);
        fontFade.setDuration(1000);
        // Starts 400 ms in and, with a 1000 ms duration, ends at 1400 ms.
        fontFade.setStartOffset(400);
        query(R.id.ais_font).animation(fontFade);

        ViewGroup word = (ViewGroup) query(R.id.ais_word_lyt).first().getView();
        for (int i = 0; i < mAppName.toCharArray().length; i++)
        {
            AlphaAnimation letterFade = new AlphaAnimation(0.0f, 1);
            letterFade.setDuration(800);
            // Letter i starts at 400*(i+1) ms, so the first starts at 400 and the second at 800;
            // each lasts 800 ms, so neighbouring letters overlap.
            letterFade.setStartOffset(400 * (i + 1));
            String textValue = String.valueOf(mAppName.toCharArray()[i]);
            View view = query(new TextView(this))
                    .text(textValue).textSize(textViewWidth)
                    .animation(letterFade).typeface(FontService.getCurrentFont().getFontUrl())
                    .shadow(8f, 3f, 3f, 0x88000000).elevation(5f).getView();
            query(word).addView(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        skipActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @InjectDelayed(2500)
    private void skipActivity(){
        // Both the tap and the delayed call can reach this point, so the guard stops any work once
        // the activity is finishing or destroyed, and at all times in test mode.
        if(!isFinishingOrDestroyed() && !isFinishing() && !mIsTest) {
            if (IndexGuidedActivity.shouldShowGuide()){
                launch(IndexGuidedActivity.class);
            }
            else {
                com.zalvatia.AfFramework.pageManager().startMainPage();
            }
            // Finishes after either launch, so the splash does not stay behind the next page.
            finish();
        }
    }
}
