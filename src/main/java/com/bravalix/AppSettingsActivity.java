/*
 * Runs the settings screen, binding each row and checkbox to a ConfigManager value and writing
 * every change back at once. onCreated finds the views, registers this activity as the one click,
 * long-click and seek-bar listener, then loads current values into the controls; onClick
 * dispatches on the view id. Each boolean option has two ids: the row toggles its checkbox and
 * saves, while the checkbox saves the state the widget has already toggled. Colors, text size,
 * poetry mode, menu place and welcome page are edited through dialogs, and long-clicking a color
 * row restores its default. updateCacheSize fills the cache label, and its last reading also gates
 * the clear-cache action.
 */
package com.bravalix;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.andadvert.AdvertManager;
import com.dorsania.activity.CloudActivity;
import com.zalvatia.exception.ExceptionHandler;
import com.zalvatia.cache.CacheManager;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.andwidget.picker.ColorPicker;
import com.bravalix.application.AdManager;
import com.bravalix.application.AppPaths;
import com.bravalix.application.ConfigManager;
import com.bravalix.kernel.R;
import com.bravalix.module.ActionBar;

public class AppSettingsActivity extends CloudActivity implements View.OnClickListener, View.OnLongClickListener,
        SeekBar.OnSeekBarChangeListener {

    private View welcomePageItem;
    private View backCoverItem;
    private CheckBox noPictureCheck;
    private CheckBox notifySoundCheck;
    private CheckBox autoUpdateCheck;
    private CheckBox highlightCheck;
    private CheckBox backCoverCheck;
    private CheckBox textShadowCheck;
    private TextView textSizeValue;
    private TextView cacheSizeText;
    private TextView removeAdPointText;
    private TextView poetryModeValue;
    private TextView menuPlaceText;
    private TextView welcomePageText;
    private SeekBar backBlurSeekBar;
    /**
     * Most recent picker built by createColorDialog, replaced on every color-row click.
     */
    ColorPicker colorDialog;

    private View clearCacheItem;
    private View noPictureItem;
    private View autoUpdateItem;
    private View removeAdItem;
    private View notifySoundItem;
    private View setFontsItem;
    private View setBacksItem;

    private View poetryModeItem;
    private View textSizeItem;
    private View textShadowItem;
    private View highlightItem;
    private View textColorItem;
    private View lightColorItem;
    View textColorView;
    View lightColorView;
    private View menuPlaceItem;
    /**
     * Cache size in bytes from the last updateCacheSize call; onClick starts clearing only when it
     * is above zero.
     */
    private float cacheBytes = 0;

    @Override
    protected void onCreated(Bundle saved, AfIntent intent) throws AfToastException {
        super.onCreated(saved, intent);
        setContentView(R.layout.layout_settings);
        actionBar = new ActionBar(this);
        actionBar.setTitle("系统设置");

        clearCacheItem = findViewById(R.id.settings_clear_cache);
        autoUpdateItem = findViewById(R.id.settings_autoupdate);
        noPictureItem = findViewById(R.id.settings_nopicture);
        notifySoundItem = findViewById(R.id.settings_notifysound);
        removeAdItem = findViewById(R.id.settings_removead);
        setFontsItem = findViewById(R.id.settings_setfonts);
        setBacksItem = findViewById(R.id.settings_setbacks);

        poetryModeItem = findViewById(R.id.settings_poetrymode);
        highlightItem = findViewById(R.id.settings_highlight);
        backCoverItem = findViewById(R.id.settings_backcover);
        textColorItem = findViewById(R.id.settings_textcolor);
        lightColorItem = findViewById(R.id.settings_lightcolor);
        textSizeItem = findViewById(R.id.settings_textsize);
        textShadowItem = findViewById(R.id.settings_textshadow);
        menuPlaceItem = findViewById(R.id.settings_menuplace);
        welcomePageItem = findViewById(R.id.settings_welcomepage);


        backCoverCheck = (CheckBox) findViewById(R.id.settings_cb_backcover);
        noPictureCheck = (CheckBox) findViewById(R.id.settings_cb_nopicture);
        notifySoundCheck = (CheckBox) findViewById(R.id.settings_cb_notifysound);
        autoUpdateCheck = (CheckBox) findViewById(R.id.settings_cb_autoupdate);
        highlightCheck = (CheckBox) findViewById(R.id.settings_cb_highlight);
        textShadowCheck = (CheckBox) findViewById(R.id.settings_cb_textshadow);
        textColorView = findViewById(R.id.settings_textcolor_view);
        lightColorView = findViewById(R.id.settings_lightcolor_view);

        textSizeValue = (TextView) findViewById(R.id.settings_textsize_value);
        cacheSizeText = (TextView) findViewById(R.id.settings_cache_size);
        removeAdPointText = (TextView) findViewById(R.id.settings_removedad_point);
        poetryModeValue = (TextView) findViewById(R.id.settings_poetrymode_value);
        menuPlaceText = (TextView) findView(R.id.settings_menuplace_text);
        welcomePageText = (TextView) findView(R.id.settings_welcomepage_text);

        // Clicks on both the checkboxes and their rows come here; onClick tells them apart by id.
        noPictureCheck.setOnClickListener(this);
        notifySoundCheck.setOnClickListener(this);
        autoUpdateCheck.setOnClickListener(this);
        highlightCheck.setOnClickListener(this);
        backCoverCheck.setOnClickListener(this);
        textShadowCheck.setOnClickListener(this);
        setBacksItem.setOnClickListener(this);
        setFontsItem.setOnClickListener(this);

        clearCacheItem.setOnClickListener(this);
        autoUpdateItem.setOnClickListener(this);
        noPictureItem.setOnClickListener(this);
        removeAdItem.setOnClickListener(this);
        notifySoundItem.setOnClickListener(this);
        poetryModeItem.setOnClickListener(this);
        highlightItem.setOnClickListener(this);
        backCoverItem.setOnClickListener(this);
        textColorItem.setOnClickListener(this);
        lightColorItem.setOnClickListener(this);
        textSizeItem.setOnClickListener(this);
        textShadowItem.setOnClickListener(this);
        menuPlaceItem.setOnClickListener(this);
        welcomePageItem.setOnClickListener(this);
        textColorItem.setOnLongClickListener(this);
        lightColorItem.setOnLongClickListener(this);
        // Controls are filled after the listeners are registered; setChecked does not fire click
        // listeners, so loading writes nothing back.
        noPictureCheck.setChecked(settings.isNoPicture());
        notifySoundCheck.setChecked(settings.isNotifySound());
        autoUpdateCheck.setChecked(settings.isAutoUpdate());
        highlightCheck.setChecked(settings.isHighlight());
        backCoverCheck.setChecked(settings.isBackCover());
        textShadowCheck.setChecked(settings.isTextShadow());
        textSizeValue.setText(settings.getTextSizeText());
        poetryModeValue.setText(settings.getPoetryModeText());
        menuPlaceText.setText(settings.getMenuPlaceText());
        welcomePageText.setText(settings.getWelcomePageText());

        backBlurSeekBar = (SeekBar) findView(R.id.settings_sb_backblur);
        // The bar's 0-100 range maps to blur through a fourth-power curve, with progress equal to
        // blur^4 × 100: blur 0.5 shows as 6 and blur 0.9 as 65.
        backBlurSeekBar.setMax(100);
        backBlurSeekBar.setOnSeekBarChangeListener(this);
        float progress = (float)Math.pow(settings.getBackBlur(), 4);
        backBlurSeekBar.setProgress((int)(progress * 100));
        textColorView.setBackgroundColor(settings.getTextColor());
        lightColorView.setBackgroundColor(settings.getLightColor());
        // The label shows one of three things: ads removed, banner mode, or the text ConfigManager
        // builds; the row itself is shown only outside banner mode.
        if (AdManager.isAdRemoved()) {
            removeAdPointText.setText("已经关闭");
        } else if (AdvertManager.getInstance().isBannerMode()) {
            removeAdPointText.setText("横条模式");
        } else {
            removeAdPointText.setText(settings.getRemoveAdText());
        }
        updateCacheSize();
        if (!AdvertManager.getInstance().isBannerMode()) {
            findViewById(R.id.settings_removeadlayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the size with integer truncation in steps of 1024: 800 bytes shows as 800 bytes,
     * 1536 as 1 KB, 5,000,000 as 4 MB.
     */
    final void updateCacheSize() {
        cacheBytes = CacheManager.getInstance().getCacheSize();
        if (cacheBytes < 1024) {
            cacheSizeText.setText((int) cacheBytes + "字节");
        } else if (cacheBytes < 1024 * 1024) {
            int cacheSize = (int) (cacheBytes / 1024);
            cacheSizeText.setText(cacheSize + "KB");
        } else if (cacheBytes < 1024 * 1024 * 1024) {
            int cacheSize = (int) (cacheBytes / 1024 / 1024);
            cacheSizeText.setText(cacheSize + "MB");
        }
    }

    /**
     * Field initializers run during construction, before onCreated, so this null never overwrites
     * the bar created there.
     */
    private ActionBar actionBar = null;

    /**
     * Shared configuration singleton, read and written by every handler here.
     */
    private ConfigManager settings = ConfigManager.getInstance();

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Converts the final position back with the fourth root: progress 6 gives blur 0.06^0.25 ≈
     * 0.495 and progress 50 gives ≈ 0.841, so a round trip through whole percentages loses a
     * little precision. The value is saved and applied at once.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float progress = ((float)seekBar.getProgress())/100;
        float blur = (float)Math.pow(progress, 0.25);
        settings.setBackBlur(blur);
        AppPaths.applyBackBlur(blur);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Long-clicking a color row resets that color to its default and repaints its preview;
     * returning true consumes the event, so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.settings_textcolor) {
            settings.resetTextColor();
            textColorView.setBackgroundColor(settings.getTextColor());
            toast("成功恢复默认颜色");
        } else if (id == R.id.settings_lightcolor) {
            settings.resetLightColor();
            lightColorView.setBackgroundColor(settings.getLightColor());
            toast("成功恢复默认颜色");
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Row ids flip the checkbox themselves and then save; checkbox ids only save, because the
        // widget has already toggled its own state.
        if (id == R.id.settings_nopicture) {
            noPictureCheck.setChecked(!noPictureCheck.isChecked());
            settings.setNoPicture(noPictureCheck.isChecked());
        } else if (id == R.id.settings_cb_nopicture) {
            settings.setNoPicture(noPictureCheck.isChecked());
        } else if (id == R.id.settings_notifysound) {
            notifySoundCheck.setChecked(!notifySoundCheck.isChecked());
            settings.setNotifySound(notifySoundCheck.isChecked());
        } else if (id == R.id.settings_cb_notifysound) {
            settings.setNotifySound(notifySoundCheck.isChecked());
        } else if (id == R.id.settings_autoupdate) {
            autoUpdateCheck.setChecked(!autoUpdateCheck.isChecked());
            settings.setAutoUpdate(autoUpdateCheck.isChecked());
        } else if (id == R.id.settings_cb_autoupdate) {
            settings.setAutoUpdate(autoUpdateCheck.isChecked());
        } else if (id == R.id.settings_backcover) {
            backCoverCheck.setChecked(!backCoverCheck.isChecked());
            settings.setBackCover(backCoverCheck.isChecked());
        } else if (id == R.id.settings_cb_backcover) {
            settings.setBackCover(backCoverCheck.isChecked());
        } else if (id == R.id.settings_highlight) {
            highlightCheck.setChecked(!highlightCheck.isChecked());
            settings.setHighlight(highlightCheck.isChecked());
        } else if (id == R.id.settings_cb_highlight) {
            settings.setHighlight(highlightCheck.isChecked());
        } else if (id == R.id.settings_textshadow) {
            textShadowCheck.setChecked(!textShadowCheck.isChecked());
            settings.setTextShadow(textShadowCheck.isChecked());
        } else if (id == R.id.settings_cb_textshadow) {
            settings.setTextShadow(textShadowCheck.isChecked());
        } else if (id == R.id.settings_clear_cache) {
            // Uses the size from the last updateCacheSize, so nothing is queued when the cache
            // read as empty.
            if (cacheBytes > 0) {
                postTask(new ClearCacheTask(this, 0));
            }
        } else if (id == R.id.settings_textcolor) {
            // Each color click builds a new picker preset to the stored color and shows it in a
            // translucent dialog; the listener applies the choice on confirm, and cancel does
            // nothing.
            ColorPicker colorPicker = createColorDialog();
            colorPicker.setColor(ConfigManager.getInstance().getTextColor());
            showViewDialog(
                    android.R.style.Theme_Translucent, 0, "设置" + getString(R.string.settings_fontcolor),
                    colorPicker.getView(), "确定", new TextColorListener(this), "取消", null, null, null);
        } else if (id == R.id.settings_lightcolor) {
            ColorPicker colorPicker = createColorDialog();
            colorPicker.setColor(ConfigManager.getInstance().getLightColor());
            showViewDialog(
                    android.R.style.Theme_Translucent, 0, "设置" + getString(R.string.settings_lightcolor),
                    colorPicker.getView(), "确定", new LightColorListener(this), "取消", null, null, null);
        } else if (id == R.id.settings_welcomepage) {
            // ConfigManager handles the four option dialogs and receives the label to update.
            settings.showWelcomePageDialog(this, welcomePageText);
        } else if (id == R.id.settings_menuplace) {
            settings.showMenuPlaceDialog(this, menuPlaceText);
        } else if (id == R.id.settings_textsize) {
            settings.showTextSizeDialog(this, textSizeValue);
        } else if (id == R.id.settings_poetrymode) {
            settings.showPoetryModeDialog(this, poetryModeValue);
        } else if (id == R.id.settings_setbacks) {
            // Opening the background or font screen also finishes this activity.
            launch(BacksActivity.class);
            getActivity().finish();
        } else if (id == R.id.settings_setfonts) {
            launch(FontsActivity.class);
            getActivity().finish();
        } else if (id == R.id.settings_removead) {
            settings.showRemoveAd(this, removeAdPointText);
        }
    }

    /**
     * Creates a new ColorPicker into colorDialog and returns the field; construction errors go to
     * ExceptionHandler instead of propagating.
     */
    private ColorPicker createColorDialog() {
        try {
            colorDialog = new ColorPicker(this);
        } catch (Throwable e) {
            ExceptionHandler.handle(e, "");
        }
        return colorDialog;
    }


}
