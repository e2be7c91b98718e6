/*
 * Holds the icon view of one object type row, looked up once by id so binding needs no further
 * lookups.
 */
package com.dalbenex.acuity.activity.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalbenex.acuity.R;

class ObjectTypeViewHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public ObjectTypeViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.typeObjectImage);
    }
}
