/*
 * Handles the volume slider: every progress change updates the volume in the shared ApiSettings,
 * but the settings are saved only once, when the user releases the slider.
 */
package com.dalbenex.acuity.activity;

import android.widget.SeekBar;

import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.ApiSettings;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;
    final ApiSettings settings;
    final ApiClient settingsManager;

    VolumeSeekBarListener(SettingsActivity settingsActivity, ApiSettings apiSettings, ApiClient client) {
        activity = settingsActivity;
        settings = apiSettings;
        settingsManager = client;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress runs from 0 to the music stream maximum set in SettingsActivity.
        settings.setVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        settingsManager.saveSettings(settings);
    }
}
