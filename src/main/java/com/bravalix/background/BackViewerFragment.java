/*
 * Shows one background card in full screen. When the view is created it decodes the card's image
 * file, makes a blurred copy with radius 25 and gives both bitmaps to the BackBar's background
 * page, then fills the bar with a fixed poem text. Save hands the bitmaps to BackgroundManager and
 * rewires the save button so that a later tap closes the page and posts LocalBackgroundInstalled.
 * The fragment owns the two bitmaps until they are saved, and onDestroy recycles any it still
 * holds.
 */
package com.bravalix.background;

import android.graphics.Bitmap;
import android.view.View;

import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindViewModule;
import com.valnora.annotation.statusbar.StatusBarPadding;
import com.bravalix.application.BackgroundManager;
import com.bravalix.application.CrashHandler;
import com.bravalix.event.LocalResourceEvent;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.CardItem;
import com.bravalix.menu.BackBar;
import com.bravalix.menu.BackgroundPage;
import com.bravalix.util.BitmapBlur;
import com.bravalix.util.BitmapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 背景预览页面
 */
@BindLayout(R.layout.fragment_back_viewer)
@StatusBarPadding(R.id.back_container)
public class BackViewerFragment extends com.valnora.b.ApFragment {

    /**
     * View module that shows the two bitmaps, takes the poem text and receives setting changes
     * forwarded from this fragment.
     */
    @BindViewModule
    private BackBar mPoetryViewer;

    /**
     * Card passed in under "EXTRA_DATA"; its back URL is the file path decoded in onViewCreated.
     */
    @InjectExtra("EXTRA_DATA")
    private CardItem mBack;

    /**
     * Stays null if decoding throws, and onSaveClick treats null as a failed load. If only the
     * blur fails, this is set while blurredBackground stays null.
     */
    private Bitmap background;
    private Bitmap blurredBackground;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        BackgroundPage poemBackPage = mPoetryViewer.getBackground();
        try {
            //初始化模糊工具
            BitmapBlur blur = new BitmapBlur();
            //读取背景图
            background = BitmapUtils.decodeFileScaled(mBack.getBackUrl(), 1.0F);
            //模糊背景图
            blurredBackground = blur.blur(background, 25, false);
            //绑定背景
            poemBackPage.setImages(background, blurredBackground);
        } catch (OutOfMemoryError error) {
            // An OutOfMemoryError from decoding or blurring becomes a user-facing message
            // exception, so the fixed poem below is not bound.
            throw new com.zalvatia.e.UserMessageException("内存不足");
        } catch (Throwable e) {
            // Any other failure is only reported, so the page still opens with the poem text and
            // without a background.
            CrashHandler.error(e, "背景预览页面 初始化异常");
        }
        //绑定诗词
        mPoetryViewer.setPoemData("唯一的你，\n爱在心底。\n紫禁城外，\n夕心相依。".replace("\n", "<br/>"),
                "唯爱紫夕",
                "唯一的你，\n爱在心底。\n紫禁城外，\n夕心相依。");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRecycled checks stop a double recycle. After a successful save both fields are
        // null, so nothing is freed here.
        if (background != null && !background.isRecycled()) {
            background.recycle();
        }
        if (blurredBackground != null && !blurredBackground.isRecycled()) {
            blurredBackground.recycle();
        }
    }

    /**
     * The page's background follows the settings, as on the other pages: once saved, it shows the
     * background now in use, not the one that BackgroundManager let go.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingChanged(SettingChangeEvent event) {
        mPoetryViewer.onSettingChanged(event);
    }

    @BindClick(R.id.fb_back)
    public void onBackTitleClick() {
        getActivity().finish();
    }

    @BindClick(R.id.fbv_save)
    public void onSaveClick() {
        // Null when decoding failed (after a save the button runs onDoneClick instead): nothing is
        // applied.
        if (background != null) {
            // The last bitmap argument may be null if blurring failed after decoding succeeded.
            BackgroundManager.applyBackground(mBack, background, blurredBackground);
            // Ownership passes to BackgroundManager, so onDestroy must not recycle these.
            background = null;
            blurredBackground = null;
        } else {
            showTip("设置失败");
            return;
        }
        // Every run of word characters in the button text is replaced with "完成设置", and the
        // button's click handler is swapped, so the next tap no longer applies the background
        // again.
        query(R.id.fbv_save).mapText(WordReplaceFunction.getInstance())
                .click(DelegatingClickListener.create(this));
        showTip("设置成功");
    }

    //完成设置后的点击处理
    static void onDoneClick(BackViewerFragment fragment, View view) {
        // Static so a separate listener object can call it. It closes the page first and then
        // posts LocalBackgroundInstalled to subscribers.
        fragment.finish();
        fragment.postEvent(LocalResourceEvent.LocalBackgroundInstalled);
    }

}
