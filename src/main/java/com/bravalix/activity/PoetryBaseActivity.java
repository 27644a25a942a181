/*
 * Base class for activities that share a BackgroundPage view module; each SettingChangeEvent is
 * delivered on the main thread and passed to mBackground.onBackChanged().
 */
package com.bravalix.activity;

import com.zalvatia.annotation.view.BindViewModule;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.menu.BackgroundPage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PoetryBaseActivity extends com.valnora.activity.ApActivity {

    @BindViewModule
    protected BackgroundPage mBackground;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppSettingsEvent(SettingChangeEvent event) {
        mBackground.onBackChanged(event);
    }
}
