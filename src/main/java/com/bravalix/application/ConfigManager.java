/*
 * Exposes the settings of PoetrySettings under other method names, and shows single-choice dialogs
 * that edit them. Each dialog stores the index of the picked item under a settings key and writes
 * that item's label into the given TextView. The text getters read the index back and look it up
 * in the same name array, so a key and its array must stay paired. The instance comes from the
 * FrameSettings singleton, which has to have been created as a ConfigManager.
 */
package com.bravalix.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.zalvatia.application.FrameSettings;
import com.bravalix.BacksActivity;
import com.bravalix.kernel.R;

/**
 * The app's settings under their older names (see PoetrySettings), with the dialogs that choose them.
 */
public class ConfigManager extends PoetrySettings {

    public ConfigManager(Context context) {
        super(context);
    }

    /**
     * The cast throws ClassCastException if the registered settings object is of another class.
     */
    public static ConfigManager getInstance() {
        return (ConfigManager) FrameSettings.getInstance();
    }

    public boolean isShowWelcome() {
        return isWelcomeAtStart();
    }

    public int getMenuMode() {
        // The stored Integer is unboxed, so a missing value throws NullPointerException.
        return getValue("KEY_BL_MEUNPLACE", Integer.class);
    }

    public void chooseBackground(com.zalvatia.fragment.BaseFragment fragment, Object listener) {
        fragment.launch(BacksActivity.class);
    }

    public boolean isNoPicture() {
        return isNoPictureMode();
    }

    public void setNoPicture(boolean noPicture) {
        setNoPictureMode(noPicture);
    }

    public boolean isHighlight() {
        return isHighLight();
    }

    public void setHighlight(boolean highlight) {
        setHighLight(highlight);
    }

    public int getTextColor() {
        return getFontColor();
    }

    public void resetTextColor() {
        resetFontColor();
    }

    public float getBackBlur() {
        return getBackBlurred();
    }

    public void setBackBlur(float blur) {
        setBackBlurred(blur);
    }

    public String getTextSizeText() {
        return fontSizeNames[getTextSize()].toString();
    }

    public String getPoetryModeText() {
        return getPoetryModeName().toString();
    }

    public String getMenuPlaceText() {
        // The stored menu mode is used directly as an index, so a value outside handHabitNames
        // throws ArrayIndexOutOfBoundsException.
        return handHabitNames[getMenuMode()].toString();
    }

    public String getWelcomePageText() {
        return welcomePageNames[getWelcomePage()].toString();
    }

    public String getRemoveAdText() {
        return adModeNames[getAdMode()].toString();
    }

    public void showWelcomePageDialog(Activity activity, TextView view) {
        choose(activity, R.string.settings_welcomepage, welcomePageNames, "KEY_IT_WELCOMPAGE", view);
    }

    public void showMenuPlaceDialog(Activity activity, TextView view) {
        choose(activity, R.string.settings_menuplace, handHabitNames, "KEY_BL_MEUNPLACE", view);
    }

    public void showTextSizeDialog(Activity activity, TextView view) {
        choose(activity, R.string.settings_textsize, fontSizeNames, "KEY_IT_TEXTSIZE", view);
    }

    public void showPoetryModeDialog(Activity activity, TextView view) {
        choose(activity, R.string.settings_poetrymode, poetryModeNames, "KEY_IT_POETRYMODE", view);
    }

    /**
     * The ad mode; its last choice asks to remove the ads (paid in points).
     */
    public void showRemoveAd(final Activity activity, final TextView view) {
        new AlertDialog.Builder(activity).setTitle(R.string.settings_removead)
                .setSingleChoiceItems(adModeNames, getAdMode(), (dialog, which) -> {
                    dialog.dismiss();
                    // Every item but the last is stored as the ad mode: with three items, picks 0
                    // and 1 are saved and 2 starts the removal. Once ads are removed, the label
                    // reads 已经关闭 whatever was picked.
                    if (which < adModeNames.length - 1) {
                        setValue("KEY_IT_ADMODE", which);
                        view.setText(AdRemover.isRemoved() ? "已经关闭" : adModeNames[which]);
                    } else if (!AdRemover.isRemoved()) {
                        // The activity must be an AfPager or the cast fails; the label changes
                        // only when the removal reports back.
                        AdRemover.removeAd((com.zalvatia.b.c.AfPager) activity, () -> view.setText("已经关闭"));
                    }
                }).show();
    }

    private void choose(Activity activity, int title, final CharSequence[] names, final String key, final TextView view) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(names, getValue(key, Integer.class), (dialog, which) -> {
                    setValue(key, which);
                    view.setText(names[which]);
                    dialog.dismiss();
                }).show();
    }
}
