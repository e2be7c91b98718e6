/*
 * Handles the brightness slider in SettingsActivity. Each move hands progress plus 128 to the
 * BannerLoader and stores it in the shared ApiSettings. A touch start records the system screen
 * brightness in the activity's savedBrightness, reading -1 if none is set. A touch end passes that
 * saved value back to the controller and saves the settings.
 */
package com.dalbenex.acuity.activity;

import android.widget.SeekBar;

import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.ApiSettings;
import com.dalbenex.acuity.component.BannerLoader;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;
    final BannerLoader brightnessController;
    final ApiClient settingsManager;
    final ApiSettings settings;

    BrightnessSeekBarListener(SettingsActivity settingsActivity, BannerLoader controller, ApiClient client, ApiSettings apiSettings) {
        activity = settingsActivity;
        brightnessController = controller;
        settingsManager = client;
        settings = apiSettings;
    }

    @Override

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress of 0 gives 128 and 100 gives 228; SettingsActivity subtracts the same 128
        // when it sets the slider.
        brightnessController.applyBrightness(activity, progress + 128);
        settings.setBrightness(progress + 128);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.savedBrightness = android.provider.Settings.System.getInt(
                activity.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS,
                -1
        );
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        brightnessController.applyBrightness(activity, activity.savedBrightness);

        settingsManager.saveSettings(settings);
    }
}
