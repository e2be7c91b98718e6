/*
 * Click handler for the left arrow in ObjectTypeDialog that smooth-scrolls the object type list
 * back to position 0.
 */
package com.dalbenex.acuity.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final ObjectTypeDialog owner;
    final RecyclerView recyclerView;

    ScrollToTopClickListener(ObjectTypeDialog objectTypeDialog, RecyclerView listObjectType) {
        owner = objectTypeDialog;
        recyclerView = listObjectType;
    }

    @Override
    public void onClick(View v) {
        recyclerView.smoothScrollToPosition(0);
    }
}
