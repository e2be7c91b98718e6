/*
 * Lays out a list linearly like its base class but measures the list itself from its children, so
 * it can wrap them. onMeasure measures each item through the private helper, which fills the
 * shared childSizes array with width and height including margins; along the orientation the sizes
 * are summed, across it the first item's size is used.
 */
package com.dalbenex.acuity.activity.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MeasuringLayoutManager extends LinearLayoutManager {
    /**
     * Reused output buffer: index 0 holds the last measured width, index 1 the height, both
     * including margins.
     */
    private int[] childSizes = new int[2];

    public MeasuringLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] outDimensions){
        // The view is fetched from the recycler only to be measured and is handed back with
        // recycleView once its size is read.
        View child = recycler.getViewForPosition(position);
        if(child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Child specs come from the parent spec minus this layout manager's padding and the
            // child's own layout width or height.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

            child.measure(childWidthSpec, childHeightSpec);
            outDimensions[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            outDimensions[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(child);
        }
    }

    // Sizes the list to wrap its children unless an exact size is given
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for(int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);
            // Example, horizontal: three items 80, 90 and 70 wide with the first 40 high give
            // width 240 and height 40; a vertical list sums heights and takes the first width
            // instead.
            if (getOrientation() == HORIZONTAL) {
                width = width + childSizes[0];
                if (i == 0) {
                    height = childSizes[1];
                }
            } else {
                height = height + childSizes[1];
                if (i == 0) {
                    width = childSizes[0];
                }
            }
        }
        // Only an exact mode replaces the computed size; with at-most or unspecified the summed
        // size stays.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }
}
