/*
 * Base activity that runs ActivityHelper.setup before the two-argument onCreate, which the
 * framework calls only for activities declared to persist across reboots.
 */
package com.dalbenex.acuity.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import com.dalbenex.acuity.component.ActivityHelper;

public abstract class BaseAppActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        ActivityHelper.setup(this);
        super.onCreate(savedInstanceState, persistentState);
    }
}
