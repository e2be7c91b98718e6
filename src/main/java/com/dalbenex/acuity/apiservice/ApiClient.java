/*
 * Reads and writes the app's persisted state in one private SharedPreferences file, which init
 * obtains and every method shares, so init must run before any other call. Settings and user
 * settings map field by field to fixed keys, and a fresh object's own field values serve as
 * defaults when a key is absent. Results are kept per AppItem as a JSON array string under
 * "history_" plus the enum constant name; each add appends to that array, and reading walks it
 * backwards.
 */
package com.dalbenex.acuity.apiservice;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Settings, user settings and result histories, persisted in SharedPreferences "acuity". */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private SharedPreferences prefs;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("acuity", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new ApiSettings and overwrites each default with the stored value; for example,
     * with nothing stored, brightness stays 255.
     */
    public ApiSettings getSettings() {
        ApiSettings s = new ApiSettings();
        s.setSoundOn(prefs.getBoolean("soundOn", s.isSoundOn()));
        s.setBrightness(prefs.getInt("brightness", s.getBrightness()));
        s.setVolume(prefs.getInt("volume", s.getVolume()));
        s.setTestReminderOn(prefs.getBoolean("testReminderOn", s.isTestReminderOn()));
        return s;
    }

    public void saveSettings(ApiSettings s) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following getSettings already sees the new values.
        prefs.edit()
                .putBoolean("soundOn", s.isSoundOn())
                .putInt("brightness", s.getBrightness())
                .putInt("volume", s.getVolume())
                .putBoolean("testReminderOn", s.isTestReminderOn())
                .apply();
    }

    public UserSettings getUserSettings() {
        UserSettings s = new UserSettings();
        s.setFirstLaunch(prefs.getBoolean("firstLaunch", s.isFirstLaunch()));
        s.setEmail(prefs.getString("email", s.getEmail()));
        return s;
    }

    public void saveUserSettings(UserSettings s) {
        prefs.edit().putBoolean("firstLaunch", s.isFirstLaunch()).putString("email", s.getEmail()).apply();
    }

    public void addHistory(AppItem item, History history) {
        try {
            // A missing history starts as an empty array; the whole array is parsed and rewritten
            // on each add, so the cost grows with the history length.
            JSONArray a = new JSONArray(prefs.getString("history_" + item.name(), "[]"));
            a.put(new JSONObject().put("result", history.getResult()).put("time", history.getTime()));
            prefs.edit().putString("history_" + item.name(), a.toString()).apply();
        } catch (JSONException e) {
            // Stored text that cannot be parsed becomes an unchecked exception instead of being
            // dropped silently.
            throw new IllegalStateException(e);
        }
    }

    /** Newest first. */
    public List<History> getHistories(AppItem item) {
        List<History> list = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(prefs.getString("history_" + item.name(), "[]"));
            // Walks from the last appended entry down to index 0, so a history stored as [A, B, C]
            // comes back as C, B, A.
            for (int i = a.length() - 1; i >= 0; i--) {
                JSONObject o = a.getJSONObject(i);
                list.add(new History(o.getString("result"), o.getLong("time")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
