/*
 * Runs once when the process starts and gives the application context to ApiClient,
 * ResourceProvider and IntentHelper; their methods use that stored context, so these calls must
 * come before any screen uses them.
 */
package com.dalbenex.acuity;

import android.app.Application;

import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.navigation.IntentHelper;
import com.dalbenex.acuity.util.ResourceProvider;

/** Application class: hands the app context to the singletons that need one. */
public class AcuityApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.getInstance().init(this);
        ResourceProvider.getInstance().init(this);
        IntentHelper.getInstance().init(this);
    }
}
