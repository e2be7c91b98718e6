/*
 * One listener for the three floating menu buttons, which dispatches on the view id to
 * HomeActivity's share or rate action or to the feedback screen.
 */
package com.dalbenex.acuity.tabs;

import android.content.Intent;
import android.view.View;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.social.feedback.FeedbackActivity;

/** Floating menu buttons: share, rate, feedback; each closes the menu. */
public class FabClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public FabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabShare:
                activity.shareApp();
                break;
            case R.id.fabRate:
                activity.rateApp();
                break;
            case R.id.fabFeedback:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
        }
        // Runs after every click, even one with an unknown id, and animates the menu closed.
        activity.fabMenu.close(true);
    }
}
