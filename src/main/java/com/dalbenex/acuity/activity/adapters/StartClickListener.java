/*
 * Starts the chosen item when a type icon is tapped: it builds the launch intent from the
 * adapter's item and session, adds the object type for test items, records a start event, then
 * closes the picker dialog and its activity.
 */
package com.dalbenex.acuity.activity.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.Tracker;
import com.dalbenex.acuity.navigation.IntentHelper;

class StartClickListener implements View.OnClickListener {
    final ObjectTypeViewHolder holder;
    final ObjectTypeRecyclerAdapter adapter;

    StartClickListener(ObjectTypeRecyclerAdapter adapter, ObjectTypeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();

        Intent intent = IntentHelper.getInstance().createIntent(adapter.item);
        IntentHelper.putSession(intent, adapter.session);
        Log.d("objectType", "" + adapter.session);
        if (AppItem.Type.TEST == adapter.item.getType()) {
            // The tapped position indexes imageTypes, so position 0 sends LEA; this relies on the
            // test arrays holding as many entries as imageTypes.
            intent.putExtra("objectType",
                    ObjectTypeRecyclerAdapter.imageTypes[pos].name());
        }
        Tracker.getInstance().trackEvent(adapter.item, "start");
        adapter.activity.startActivity(intent);
        adapter.dialog.dismiss();
        adapter.activity.finish();
    }
}
