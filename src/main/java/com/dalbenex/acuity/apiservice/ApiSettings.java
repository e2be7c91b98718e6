/*
 * Plain holder for the app settings with their defaults (sound on, brightness 255, volume 5,
 * reminder on); ApiClient fills it from preferences and saves it back.
 */
package com.dalbenex.acuity.apiservice;

/** App settings: sound, screen brightness (128-255), volume, test reminder. */
public class ApiSettings {
    private boolean soundOn = true;
    /**
     * BannerLoader divides this by 255 to get the window brightness fraction, so the default 255
     * means full brightness (1.0).
     */
    private int brightness = 255;
    private int volume = 5;
    private boolean testReminderOn = true;

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isTestReminderOn() {
        return testReminderOn;
    }

    public void setTestReminderOn(boolean testReminderOn) {
        this.testReminderOn = testReminderOn;
    }

    // No ad network is bundled, so there is no banner to configure.
    public String getBannerSetting() {
        return "";
    }
}
