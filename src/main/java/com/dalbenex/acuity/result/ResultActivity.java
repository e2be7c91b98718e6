/*
 * Reads both eyes' scores and the tested item from its intent, shows them, and points the history
 * fragment at that item. Only on first creation does it append a "left right" history entry
 * timestamped in seconds and add the about fragment. A recreation, after a rotation for example,
 * therefore duplicates neither the entry nor the fragment.
 */
package com.dalbenex.acuity.result;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.History;
import com.dalbenex.acuity.component.ActivityHelper;
import com.dalbenex.acuity.tabs.HomeActivity;

/** Shows both eyes' results, stores them once in the item's history; Back returns to the results tab. */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);
        setContentView(R.layout.activity_result);

        Intent intent = getIntent();
        // A missing extra reads as 0.
        float left = intent.getFloatExtra("left_eye_result", 0);
        float right = intent.getFloatExtra("right_eye_result", 0);
        AppItem item = (AppItem) intent.getSerializableExtra("resultFor");
        ((TextView) findViewById(R.id.leftEyeResult)).setText(getString(R.string.left_eye) + " " + left);
        ((TextView) findViewById(R.id.rightEyeResult)).setText(getString(R.string.right_eye) + " " + right);
        // This is a static field, so from now on any results tab shows this item, including tabs
        // in other screens.
        ResultHistoryFragment.appItem = item;

        if (savedInstanceState == null) {
            // For example, left 0.5 and right 1.0 are stored as "0.5 1.0".
            ApiClient.getInstance().addHistory(item, new History(left + " " + right, System.currentTimeMillis() / 1000));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.resultAboutContainer, new ResultAboutFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The test closed HomeActivity when it started, so open it again on the results tab.
        startActivity(new Intent(this, HomeActivity.class).putExtra("CURRENT_TAB", 1));
        finish();
    }
}
