/*
 * Handles the sound switch. Each toggle writes the new state into the shared ApiSettings, saves it
 * through ApiClient at once, and logs an on or off event under the settings page.
 * BaseSoundActivity.playSound checks isSoundOn before creating any player.
 */
package com.dalbenex.acuity.activity;

import android.widget.CompoundButton;

import com.dalbenex.acuity.apiservice.Tracker;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.ApiSettings;
import com.dalbenex.acuity.apiservice.AppItem;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;
    final ApiSettings settings;
    final ApiClient settingsManager;

    SoundSwitchListener(SettingsActivity settingsActivity, ApiSettings apiSettings, ApiClient client) {
        activity = settingsActivity;
        settings = apiSettings;
        settingsManager = client;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.setSoundOn(isChecked);
        settingsManager.saveSettings(settings);
        if (isChecked) {
            Tracker.getInstance().trackEvent(AppItem.SETTING_PAGE, "setting_sound_switch_on");
        } else {
            Tracker.getInstance().trackEvent(AppItem.SETTING_PAGE, "setting_sound_switch_off");
        }
    }
}
