/*
 * Copies the adapter's item count into the shared layout state at the start of every measure pass,
 * so that a layout manager reading the count while measuring sees the adapter's current size.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RecyclerView that counts its adapter's items before the layout manager measures, as
 * recyclerview 22 did: MeasuringLayoutManager (written for it) fetches every item in onMeasure,
 * and recyclerview 28 counts them only in the first layout step, after that measure.
 * In this package because the count is package-private.
 */
public class CountedRecyclerView extends RecyclerView {

    public CountedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Skipped while the state reports pre-layout, so a measure during that step keeps the
        // count the layout step set.
        if (mAdapter != null && !mState.isPreLayout()) {
            mState.mItemCount = mAdapter.getItemCount();
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
