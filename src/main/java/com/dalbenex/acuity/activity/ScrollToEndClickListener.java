/*
 * Click handler for the right arrow in ObjectTypeDialog. It reads the adapter's item count at
 * click time and smooth-scrolls toward that position, for example position 6 for six items.
 */
package com.dalbenex.acuity.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollToEndClickListener implements View.OnClickListener {
    final ObjectTypeDialog owner;
    final RecyclerView recyclerView;

    ScrollToEndClickListener(ObjectTypeDialog objectTypeDialog, RecyclerView listObjectType) {
        owner = objectTypeDialog;
        recyclerView = listObjectType;
    }

    @Override
    public void onClick(View v) {
        int count = recyclerView.getAdapter().getItemCount();
        recyclerView.smoothScrollToPosition(count);
    }
}
