/*
 * Checks the settings screen and how its saved values reach the test screen, all through the
 * shared preferences file "acuity". drag and release simulate a user drag by calling the bar's
 * listener around setProgress, so tests can inspect state during a drag and after it. test()
 * starts the letter test with fake media. tracked() joins all "Tracker" log messages so the order
 * of events can be compared.
 */
package com.dalbenex.acuity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.tabs.HomeActivity;
import com.dalbenex.acuity.test.visualacuity.TestActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SharedPreferences prefs() {
        // The same file and mode the screens use, so tests can seed and read settings directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("acuity", Context.MODE_PRIVATE);
    }

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static SeekBar drag(Activity a, int id, int progress) {
        SeekBar bar = a.findViewById(id);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        // Tracking starts before setProgress, as in a real drag, so the activity sees the change
        // as happening mid-drag.
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        return bar;
    }

    private static void release(SeekBar bar) {
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static float screen(Activity a) {
        return a.getWindow().getAttributes().screenBrightness;
    }

    private static TestActivity test() {
        // Every fake player lasts 250 ms and takes 100 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 100));
        TestActivity a = Robolectric.buildActivity(TestActivity.class,
                new Intent().putExtra("objectType", "LETTER")).setup().get();
        // Runs 2.5 seconds of main-looper work so the screen's posted work has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return a;
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String tracked() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Tracker")) {
            b.append(i.msg).append('\n');
        }
        return b.toString();
    }

    // job: the settings are changed on the screen, saved, logged and shown again after a restart; Up goes home
    @Test
    public void settingsAreKept() {
        SettingsActivity a = settings();
        release(drag(a, R.id.volumeSeekBar, 9));
        // Both switches start on, so one click turns each off, as the next screen and the log
        // show.
        release(drag(a, R.id.settingsSeekBar, 50));
        ((SwitchCompat) a.findViewById(R.id.soundSwitch)).performClick();
        ((SwitchCompat) a.findViewById(R.id.testReminderSwitch)).performClick();
        // The client is initialised again before the second screen, so the values that screen
        // shows are the ones that survive that step.
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication());
        SettingsActivity b = settings();
        SwitchCompat sound = b.findViewById(R.id.soundSwitch);
        SwitchCompat reminder = b.findViewById(R.id.testReminderSwitch);
        assertFalse(sound.isChecked());
        assertFalse(reminder.isChecked());
        assertEquals(9, ((SeekBar) b.findViewById(R.id.volumeSeekBar)).getProgress());
        assertEquals(50, ((SeekBar) b.findViewById(R.id.settingsSeekBar)).getProgress());
        reminder.performClick();
        sound.performClick();
        SettingsActivity c = settings();
        assertTrue(c.<SwitchCompat>findViewById(R.id.soundSwitch).isChecked());
        assertTrue(c.<SwitchCompat>findViewById(R.id.testReminderSwitch).isChecked());
        // Events follow click order: two offs from the first screen, then reminder on and sound on
        // from the third.
        assertEquals("event SETTING_PAGE setting_sound_switch_off\nevent SETTING_PAGE setting_remind_test_switch_off\n"
                + "event SETTING_PAGE setting_remind_test_switch_on\nevent SETTING_PAGE setting_sound_switch_on\n", tracked());
        AboutWebTest.assertUp(c, HomeActivity.class);
    }

    // rules: brightness bar offset, preview while dragging, restore on release; both bars save on release only
    @Test
    public void seekBarsPreviewRestoreAndSaveOnRelease() {
        prefs().edit().putInt("brightness", 200).putInt("volume", 4).commit();
        SettingsActivity a = settings();
        // The bar shows the saved brightness minus 128, so 200 gives 72; dragging to 100 previews
        // 228/255 on the window.
        assertEquals(72, ((SeekBar) a.findViewById(R.id.settingsSeekBar)).getProgress());
        SeekBar bar = drag(a, R.id.settingsSeekBar, 100);
        assertEquals(228 / 255f, screen(a), 1e-6);
        // Nothing is saved while the drag is in progress.
        assertEquals(200, prefs().getInt("brightness", 0));
        release(bar);
        // Release drops the window override and saves 100 + 128 = 228.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, screen(a), 0);
        assertEquals(228, prefs().getInt("brightness", 0));
        // Once the system brightness setting holds 90, release sets the window to 90/255 rather
        // than no override, and saves 10 + 128 = 138.
        Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 90);
        release(drag(a, R.id.settingsSeekBar, 10));
        assertEquals(90 / 255f, screen(a), 1e-6);
        assertEquals(138, prefs().getInt("brightness", 0));
        SeekBar volume = drag(a, R.id.volumeSeekBar, 7);
        // The volume bar also saves only on release: 4 stays until the bar is let go at 7.
        assertEquals(4, prefs().getInt("volume", 0));
        release(volume);
        assertEquals(7, prefs().getInt("volume", 0));
    }

    // rules: the test plays the instruction only with sound on, at the saved volume, and shows at the saved brightness
    @Test
    public void testUsesSavedSoundVolumeAndBrightness() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
        prefs().edit().putBoolean("soundOn", false).putInt("brightness", 180).commit();
        // Saved brightness 180 reaches the test window as 180/255, and with sound off no player is
        // created.
        assertEquals(180 / 255f, screen(test()), 1e-6);
        assertEquals(0, players.size());
        prefs().edit().putBoolean("soundOn", true).putInt("volume", 10).commit();
        test();
        assertEquals(1, players.size());
        ShadowMediaPlayer p = players.get(0);
        // The instruction is the English question sound, loaded by its resource URI.
        assertEquals(DataSource.toDataSource("android.resource://com.dalbenex.acuity/" + R.raw.visual_acuity_question_en),
                p.getDataSource());
        idle(150);
        assertEquals(ShadowMediaPlayer.State.STARTED, p.getState());
        // Saved volume 10 gives 0.8 × (1 − log(15 − 10) / log 15), about 0.325.
        assertEquals(0.8f * (1 - Math.log(5) / Math.log(15)), p.getLeftVolume(), 1e-5);
        idle(5000);
        // After 5 s the player has ended and no second player was made, so the instruction plays
        // once.
        assertEquals(ShadowMediaPlayer.State.END, p.getState());
        assertEquals(1, players.size());
    }

    // rule: an off-hook call closes a sound screen, ringing does not
    @Test
    public void offHookClosesSoundScreen() {
        TestActivity a = test();
        TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        // Each call-state change gets 10 ms of looper time so the state callback runs.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(10);
        assertFalse(a.isFinishing());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle(10);
        assertTrue(a.isFinishing());
    }
}
