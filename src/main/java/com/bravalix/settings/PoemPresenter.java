/*
 * Builds the app settings screen and keeps it in step with PoetrySettings. When the view is
 * created, it reads every current value from the settings singleton and binds each widget through
 * SettingsHelper, giving each one its listener class in this package. Those listeners write later
 * changes back into the settings, and the color and ad-mode listeners also update views on this
 * presenter via query. Taps on the color swatches open picker dialogs, and long presses reset the
 * colors to their defaults. The cache row shows the size read into cacheSize, and a ClearCacheTask
 * empties the cache and refreshes that size.
 */
package com.bravalix.settings;

import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindLongClick;
import com.zalvatia.task.WorkTask;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.application.PackApplication;
import com.valnora.fragment.StatusFragment;
import com.valnora.impl.SettingsHelper;
import com.color.picker.ColorPickerDialog;
import com.points.PointManager;
import com.bravalix.application.PoetrySettings;
import com.bravalix.kernel.R;

@BindLayout(R.layout.fragment_app_settings)
@StatusBarPaddingType(Toolbar.class)
public class PoemPresenter extends StatusFragment<Void> {

    /**
     * Last cache size in bytes read by showCacheSize; onCachesClick uses it to skip clearing when
     * nothing is cached.
     */
    private long cacheSize;

    @Override
    public boolean isEmpty(Void data) {
        return false;
    }

    @Override
    public void onViewCreated() {
        // The superclass runs first so the view is ready before query and the SettingsHelper
        // bindings touch it.
        super.onViewCreated();

        PoetrySettings settings = PoetrySettings.getInstance();
        // One helper binds every widget below; each chain takes the widget id, its clickable
        // layout, its initial state from settings and its listener.
        SettingsHelper builder = new SettingsHelper(this);
        // Both the initial selection and WelcomePageListener use the key KEY_IT_WELCOMPAGE, so the
        // stored index round-trips; its spelling must match in both places.
        builder.bindSelect(R.id.fas_welcomepage, PoetrySettings.welcomePageNames)
                .layout(R.id.fas_welcomepage_lyt)
                .title(R.string.settings_welcomepage)
                .selection(settings.getValue("KEY_IT_WELCOMPAGE", Integer.class))
                .listener(WelcomePageListener.create(settings));

        builder.bindSwitch(R.id.fas_autoupdate)
                .layout(R.id.fas_autoupdate_lyt)
                .checked(settings.isAutoUpdate())
                .listener(AutoUpdateListener.create(settings));
        builder.bindSwitch(R.id.fas_notifysound)
                .layout(R.id.fas_notifysound_lyt)
                .checked(settings.isNotifySound())
                .listener(NotifySoundListener.create(settings));
        builder.bindSwitch(R.id.fas_nopicture_mode)
                .layout(R.id.fas_nopicture_mode_lyt)
                .checked(settings.isNoPictureMode())
                .listener(NoPictureModeListener.create(settings));

        // the seek bar works on a 0..10 scale, the stored blur on its fourth root
        builder.bindSeekBar(R.id.fas_backblur)
                .max(10)
                .progress((int) (10 * Math.pow(settings.getBackBlurred(), 4)))
                .listener(BackBlurListener.create(settings));
        builder.bindCheckBox(R.id.fas_backcover)
                .layout(R.id.fas_backcover_lyt)
                .checked(settings.isBackCover())
                .listener(BackCoverListener.create(settings));
        builder.bindCheckBox(R.id.fas_highlight)
                .layout(R.id.fas_highlight_lyt)
                .checked(settings.isHighLight())
                .listener(HighlightListener.create(settings));
        builder.bindCheckBox(R.id.fas_textshadow)
                .layout(R.id.fas_textshadow_lyt)
                .checked(settings.isTextShadow())
                .listener(TextShadowListener.create(settings));

        // The selection and TextSizeListener share KEY_IT_TEXTSIZE, so a chosen index reappears
        // the next time the screen opens.
        builder.bindSelect(R.id.fas_textsize, PoetrySettings.fontSizeNames)
                .layout(R.id.fas_textsize_lyt)
                .title(R.string.settings_textsize)
                .selection(settings.getValue("KEY_IT_TEXTSIZE", Integer.class))
                .listener(TextSizeListener.create(settings));

        // RemoveAdListener also gets this presenter so it can rewrite this selector's text after
        // an ad removal.
        builder.bindSelect(R.id.fas_removead, PoetrySettings.adModeNames)
                .layout(R.id.fas_removead_lyt)
                .selection(settings.getAdMode())
                .title(R.string.settings_removead)
                .listener(RemoveAdListener.create(this, settings));

        builder.bindSelect(R.id.fas_poetrymode, PoetrySettings.poetryModeNames)
                .layout(R.id.fas_poetrymode_lyt)
                .selection(settings.getPoetryMode())
                .title(R.string.settings_poetrymode)
                .listener(PoetryModeListener.create(settings));

        // The swatches show the stored colors as background; the pick and reset handlers below
        // repaint them after each change.
        query(R.id.fas_fontcolor).backgroundColor(settings.getFontColor());
        query(R.id.fas_lightcolor).backgroundColor(settings.getLightColor());

        // The whole remove-ad panel is shown only while PointManager reports itself enabled.
        query(R.id.fas_removead_panel).visible(PointManager.getInstance().isEnabled());

        showCacheSize();
    }

    @BindClick(R.id.fas_fontcolor)
    public void onFontColorClick() {
        // Each tap builds a new dialog, and its listener saves the picked color and repaints the
        // swatch.
        ColorPickerDialog dialog = new ColorPickerDialog(getHostContext());
        dialog.setTitle(R.string.settings_fontcolor);
        dialog.setOnColorPickListener(FontColorPickListener.create(this));
        dialog.show();
    }

    @BindClick(R.id.fas_lightcolor)
    public void onLightColorClick() {
        ColorPickerDialog dialog = new ColorPickerDialog(getHostContext());
        dialog.setTitle(R.string.settings_lightcolor);
        dialog.setOnColorPickListener(LightColorPickListener.create(this));
        dialog.show();
    }

    @BindLongClick(R.id.fas_fontcolor)
    public boolean onLongClick(View v) {
        PoetrySettings.getInstance().resetFontColor();
        query(R.id.fas_fontcolor).backgroundColor(PoetrySettings.getInstance().getFontColor());
        toast("成功恢复默认颜色");
        return true;
    }

    @BindLongClick(R.id.fas_lightcolor)
    public boolean onLightLongClick(View v) {
        // Same reset-then-reread order as the font color, applied to the light color and its
        // swatch.
        PoetrySettings.getInstance().resetLightColor();
        query(R.id.fas_lightcolor).backgroundColor(PoetrySettings.getInstance().getLightColor());
        toast("成功恢复默认颜色");
        return true;
    }

    @BindClick(R.id.fas_clearcache)
    private void onCachesClick() {
        // With an example size of 0 bytes, no task is posted; this relies on showCacheSize having
        // run.
        if (cacheSize > 0) {
            postTask(new ClearCacheTask());
        }
    }

    private void showCacheSize() {
        // Updates the field as well as the label, so onCachesClick always checks the last value
        // shown.
        cacheSize = PackApplication.getApp().getCacheHelper().getCacheSize();
        // formatFileSize gives a readable size for the host context, for example 2048 bytes
        // becomes about 2 kB.
        String sizeText = Formatter.formatFileSize(getHostContext(), cacheSize);
        query(R.id.fas_clearcache).text(sizeText);
    }

    /**
     * Inner task that clears the application cache and then refreshes this presenter's cache
     * label; it is posted by onCachesClick.
     */
    public class ClearCacheTask extends WorkTask {

        @Override
        protected boolean onPrepare() {
            // Shows the progress indicator before the work starts and keeps the superclass result
            // as the prepare result.
            PoemPresenter.this.showProgress("正在清除缓存...");
            return super.onPrepare();
        }

        @Override
        protected void onWorking() {
            PackApplication.getApp().getCacheHelper().clearCache();
        }

        @Override
        protected void onWorked() {
            PoemPresenter.this.hideProgress();
            PoemPresenter.this.showTip("清除缓存成功");
            // Re-reading the size after clearing resets cacheSize, so another tap does nothing
            // until the cache fills again.
            PoemPresenter.this.showCacheSize();
        }
    }
}
