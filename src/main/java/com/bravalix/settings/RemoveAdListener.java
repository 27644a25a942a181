/*
 * Selector callback for the ad mode. When the last option is chosen, it starts ad removal through
 * AdRemover, and AdClosedNotifier updates the label once that finishes. Any other option stores
 * the chosen position under KEY_IT_ADMODE.
 */
package com.bravalix.settings;

import com.valnora.impl.SettingsHelper;
import com.bravalix.application.AdRemover;
import com.bravalix.application.PoetrySettings;
import com.bravalix.kernel.R;

final class RemoveAdListener implements SettingsHelper.OnSelectListener {
    private final PoemPresenter fragment;
    private final PoetrySettings settings;


    private RemoveAdListener(PoemPresenter fragment, PoetrySettings settings) {
        this.fragment = fragment;
        this.settings = settings;
    }

    public static SettingsHelper.OnSelectListener create(PoemPresenter fragment, PoetrySettings settings) {
        return new RemoveAdListener(fragment, settings);
    }

    @Override
    public void onSelect(SettingsHelper.Item holder, String text, int position) {
        // With three names, position 2 is the last option. That position is never stored, and
        // nothing happens if the ad is already removed.
        if (position == PoetrySettings.adModeNames.length - 1) {
            if (!AdRemover.isRemoved()) {
                AdRemover.removeAd(fragment, AdClosedNotifier.create(fragment));
            }
        } else {
            settings.setValue("KEY_IT_ADMODE", position);
            // After an earlier removal, the selector's text is put back to the fixed label, the
            // same one AdClosedNotifier writes.
            if (AdRemover.isRemoved()) {
                fragment.query(R.id.fas_removead).text("已经关闭");
            }
        }
    }
}
