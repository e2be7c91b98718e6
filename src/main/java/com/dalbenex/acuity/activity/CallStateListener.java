/*
 * Phone state listener that finishes its BaseSoundActivity as soon as the call state becomes
 * off-hook (dialing, active or on hold); ringing and idle are ignored.
 */
package com.dalbenex.acuity.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final BaseSoundActivity activity;

    CallStateListener(BaseSoundActivity soundActivity) {
        activity = soundActivity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                activity.finish();
                break;
        }
    }
}
