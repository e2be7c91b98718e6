/*
 * Caches one list row's text and image views so a recycled row skips view lookups.
 */
package com.dalbenex.acuity.result;

import android.widget.ImageView;
import android.widget.TextView;

class ResultViewHolder
{
    final ResultAdapter adapter;
    TextView text;
    ImageView image;

    ResultViewHolder(ResultAdapter adapter)
    {
        this.adapter = adapter;
    }
}
