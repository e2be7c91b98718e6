/*
 * Singleton that keeps the application context from init and uses it to build each screen's launch
 * intent, so init must run first. Its static helpers store a serializable ScreeningSession under
 * the "session" extra and copy a whole extras bundle from one screen's intent to the next.
 */
package com.dalbenex.acuity.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalbenex.acuity.activity.SettingsActivity;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.ScreeningSession;
import com.dalbenex.acuity.tabs.HomeActivity;
import com.dalbenex.acuity.test.visualacuity.TestActivity;

/** Builds the intents that open each item's screen and carries extras between screens. */
public class IntentHelper {
    private static final IntentHelper INSTANCE = new IntentHelper();
    private Context context;

    public static IntentHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Intent createIntent(AppItem item) {
        // Only the three items with screens get an intent; the quizzes fall to default and return
        // null, so callers must check the result before starting it.
        switch (item) {
            case MAIN_PAGE:
                return new Intent(context, HomeActivity.class);
            case SETTING_PAGE:
                return new Intent(context, SettingsActivity.class);
            case VISUAL_ACUITY:
                // The acuity test is launched with the LETTER object type in its "objectType"
                // extra.
                return new Intent(context, TestActivity.class).putExtra("objectType", "LETTER");
            default:
                return null;
        }
    }

    public static ScreeningSession getSession(Activity activity) {
        return (ScreeningSession) activity.getIntent().getSerializableExtra("session");
    }

    public static void putSession(Intent intent, ScreeningSession session) {
        intent.putExtra("session", session);
    }

    public static Bundle getExtras(Activity activity) {
        return activity.getIntent().getExtras();
    }

    public static void putExtras(Intent intent, Bundle extras) {
        // A null bundle, such as the one from an intent started with no extras, is ignored.
        if (extras != null) {
            intent.putExtras(extras);
        }
    }
}
