/*
 * When the object type dialog closes, re-enables the button that opened it, unless the host
 * activity is already finishing.
 */
package com.dalbenex.acuity.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ObjectTypeDialog owner;

    DialogDismissListener(ObjectTypeDialog objectTypeDialog) {
        owner = objectTypeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!owner.activity.isFinishing()) {
            owner.triggerButton.setEnabled(true);
        }
    }
}
