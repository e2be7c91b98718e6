/*
 * Builds the settings screen. It sets fonts on the labels, then binds two switches and two sliders
 * to one ApiSettings object taken from ApiClient. Each control has its own listener class, which
 * writes into that shared object and asks ApiClient to save it. The switches save on every toggle,
 * the sliders only when a drag ends. The brightness listener also keeps the system brightness from
 * the start of a drag in savedBrightness.
 */
package com.dalbenex.acuity.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.ApiSettings;
import com.dalbenex.acuity.util.FontManager;
import com.dalbenex.acuity.component.ActivityHelper;
import com.dalbenex.acuity.component.BannerLoader;

public class SettingsActivity extends AppCompatActivity {


    /**
     * Holds the system screen brightness read when a brightness drag starts, handed back to the
     * controller when it ends; only BrightnessSeekBarListener writes it.
     */
    int savedBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ApiClient apiClient = ApiClient.getInstance();
        final ApiSettings settings = apiClient.getSettings();


        ActivityHelper.setup(this);
        setContentView(R.layout.activity_settings);

        setSupportActionBar((Toolbar) findViewById(R.id.settingsToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView settingTitle = (TextView) findViewById(R.id.settingsWPTitle);
        Typeface headerTypeface = FontManager.getInstance().getHeaderTypeface();
        settingTitle.setTypeface(headerTypeface);

        TextView basic = (TextView) findViewById(R.id.settingsBasic);
        FontManager.getInstance().loadFonts();
        Typeface basicTypeFace = FontManager.getInstance().getTitleTypeface();
        basic.setTypeface(basicTypeFace);

        TextView notification = (TextView) findViewById(R.id.settingsNotification);
        notification.setTypeface(basicTypeFace);

        TextView brightnessTitle = (TextView) findViewById(R.id.settingsBrightness);
        brightnessTitle.setTypeface(headerTypeface);

        TextView soundTitle = (TextView) findViewById(R.id.settingsVolume);
        soundTitle.setTypeface(headerTypeface);

        TextView testReminderTitle = (TextView) findViewById(R.id.settingsTestReminderNotification);
        testReminderTitle.setTypeface(headerTypeface);


        SwitchCompat soundSwitch = (SwitchCompat) findViewById(R.id.soundSwitch);
        // Each control gets its stored value before its listener is attached, so opening the
        // screen neither saves settings nor logs switch events.
        soundSwitch.setChecked(settings.isSoundOn());
        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this, settings, apiClient));

        // A stored brightness of 200 shows as progress 72; a value below 128 gives a negative
        // progress, which SeekBar clamps to 0.
        SeekBar brightnessSeekBar = (SeekBar) findViewById(R.id.settingsSeekBar);
        // the seek bar progress is the brightness offset by 128
        brightnessSeekBar.setProgress(settings.getBrightness() - 128);

        final BannerLoader brightnessController = new BannerLoader();

        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, brightnessController, apiClient, settings));

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        SeekBar volumeSeekBar = (SeekBar) findViewById(R.id.volumeSeekBar);
        // The max is set before the progress because SeekBar clamps progress to its current max.
        // This makes the slider range 0 to the same stream maximum that PreparedVolumeListener
        // reads.
        volumeSeekBar.setMax(streamMaxVolume);
        volumeSeekBar.setProgress(settings.getVolume());
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, settings, apiClient));


        SwitchCompat testReminderSwitch = (SwitchCompat) findViewById(R.id.testReminderSwitch);
        testReminderSwitch.setChecked(settings.isTestReminderOn());
        testReminderSwitch.setOnCheckedChangeListener(new TestReminderSwitchListener(this, settings, apiClient));
    }
}
