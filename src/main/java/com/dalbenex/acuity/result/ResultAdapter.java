/*
 * Builds list rows from the history list and counters held by the owning ResultHistoryFragment,
 * which the adapter reads directly rather than copying. Each row shows either an image or a text.
 * Mode 0 shows the stored result, and for quiz items only its second word. Any other mode shows
 * the time elapsed since the entry was recorded. With a single history the row gets a line
 * drawable instead, and with several the first row is blanked. Rows are recycled through a
 * ResultViewHolder kept in each view's tag.
 */
package com.dalbenex.acuity.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.History;
import com.dalbenex.acuity.util.FontManager;

class ResultAdapter extends BaseAdapter
{
    /**
     * Source of histories, historyCount, typeface, currentTime and the shared resultParts array;
     * the fragment must fill these before the list asks for rows.
     */
    final ResultHistoryFragment outer;
    private Context context = null;
    /**
     * Selects the row text: 0 for result text, anything else for elapsed time.
     */
    private int mode = -1;
    private LayoutInflater inflater;

    public ResultAdapter(final ResultHistoryFragment outer, Context context, int mode)
    {
        super();
        this.outer = outer;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode = mode;
    }

    public History getHistory(int pos)
    {
        // pos must be a valid index into the fragment's histories list.
        return outer.histories.get(pos);
    }


    @Override
    public int getCount()
    {
        // The row count comes from historyCount, not histories.size(), so the fragment must keep
        // it no larger than the list or getView will index past the end.
        return outer.historyCount;
    }

    @Override
    public Object getItem(int position)
    {
        return getHistory(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ResultViewHolder holder;
        // Child views are looked up only when a new row is inflated; a recycled row gets them back
        // from the holder in its tag without another lookup.
        if (convertView == null)
        {
            convertView = inflater.inflate(
                    R.layout.list_result_layout_item,
                    null);
            holder = new ResultViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.listTextVIew);
            holder.image = (ImageView) convertView.findViewById(R.id.listImageVIew);

            holder.text.setTypeface(outer.typeface);

            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        if (mode == 0) {

            // With exactly one history only the image background is set, and visibility is left as
            // the row had it.
            if (outer.histories.size()  == 1) {

                holder.image.setBackgroundResource(R.drawable.result_line2);

            } else {
                // With two or more histories, row 0 hides both views and every other row shows
                // text only.
                if (position != 0) {
                    holder.image.setVisibility(View.GONE);
                    holder.text.setVisibility(View.VISIBLE);
                    if (ResultHistoryFragment.appItem == AppItem.CATARACT_AWARENESS_QUIZ
                            || ResultHistoryFragment.appItem == AppItem.GENERAL_EYE_AWARENESS_QUIZ
                            || ResultHistoryFragment.appItem == AppItem.GLAUCOMA_AWARENESS_QUIZ) {
                        // Quiz results hold two words; only the second one is shown
                        if (outer.histories.get(position).getResult().contains(" ")) {
                            // For example, a result of "3 Good" splits into ["3", "Good"] and the
                            // row shows "Good"; a result without a space gets no new text.
                            outer.resultParts = outer.histories.get(position).getResult().split(" ");
                            holder.text.setText(outer.resultParts[1]);
                        }
                    } else {
                        holder.text.setText(outer.histories.get(position).getResult());
                    }
                } else {
                    holder.image.setVisibility(View.GONE);
                    holder.text.setVisibility(View.GONE);
                }
            }
        } else {
            if (outer.histories.size()  == 1) {
                holder.image.setBackgroundResource(R.drawable.line_result);
            } else {
                if (position != 0) {
                    holder.image.setVisibility(View.GONE);
                    holder.text.setVisibility(View.VISIBLE);
                    // The stored time is scaled by 1000 before subtracting, so with currentTime
                    // 10,000 and a stored time of 4 the formatted gap is 6,000; the long literal
                    // makes the product long rather than int.
                    holder.text.setText(FontManager.formatElapsedTime(outer.currentTime - outer.histories.get(position).getTime() * 1000L));
                } else {
                    holder.image.setVisibility(View.GONE);
                    holder.text.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

}
