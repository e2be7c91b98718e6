/*
 * Test screen base that, after the parent's setup, applies the saved brightness from the inherited
 * settings to the window and turns Back into a confirmation dialog. Choosing yes calls
 * onExitConfirmed, which a subclass can override to do more than finish. Choosing no only closes
 * the dialog, and the test continues.
 */
package com.dalbenex.acuity.test;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.activity.BaseSoundActivity;
import com.dalbenex.acuity.component.BannerLoader;

/** Base of the test screens: saved brightness, and Back asks before leaving the test. */
public abstract class BaseTestActivity extends BaseSoundActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BannerLoader().applyBrightness(this, settings.getBrightness());
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_test_title)
                .setPositiveButton(R.string.exit_test_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onExitConfirmed();
                    }
                })
                .setNegativeButton(R.string.exit_test_no, null)
                .show();
    }

    protected void onExitConfirmed() {
        finish();
    }
}
