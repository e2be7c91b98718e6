/*
 * Applies each answer broadcast to TestActivity's state. A correct answer moves to the next
 * smaller size, and a wrong one retries at the same size until that size's error allowance is used
 * up. finishEye ends the eye at the last size or after too many errors.
 */
package com.dalbenex.acuity.test.visualacuity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

class AnswerReceiver extends BroadcastReceiver {

    final TestActivity activity;

    AnswerReceiver(final TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean answer = intent.getBooleanExtra("answer", false);

        // for correct answer
        if (answer) {
            // Index 9 is the last of the ten sizes, so a correct answer there ends the eye instead
            // of advancing.
            if (activity.currentIndex < activity.sizes.size() - 1) {
                activity.currentIndex++;
                activity.wrongCount = 0;
                activity.handler.postDelayed(activity.advanceRunnable, 3000);
                activity.showQuestion();
            } else { // last size reached
                activity.finishEye();
            }

        } else { // for wrong answer

            activity.wrongCount++;

            float scale = TestActivity.ACUITY_SCALE.get(activity.sizes.get(activity.currentIndex));

            // now set allowable error count for each item
            int errorLimit = 0;
            // A scale below 0.7 allows no miss, 0.7 to 0.8 allows one, and 0.9 to 1.0 allows two.
            // For example, size 0.8 maps to 0.9, so the third wrong answer ends the eye.
            if (scale >= 0.7f && scale < 0.9f) {
                errorLimit = 1;
            } else if (scale >= 0.9f) {
                errorLimit = 2;
            }

            if (activity.wrongCount <= errorLimit) {
                // Shuffling changes which question sits at currentIndex, so the retry shows a
                // different item at the same size.
                Collections.shuffle(activity.questions);
                activity.showQuestion();
                activity.handler.postDelayed(activity.advanceRunnable, 3000);
            } else {
                // finalize current eye test
                activity.finishEye();
            }
        }
    }
}
