/*
 * Horizontal scroll view holding one LinearLayout strip of tab views that setViewPager builds from
 * the adapter's titles, so the tab layout, text id and even distribution must be set before that
 * call. A single inner listener handles tab taps, which move the pager, and pager events, which
 * update the selected tab and are then passed on to the outside listener. The selected index sets
 * each tab's selected state and decides where dispatchDraw paints the indicator line after the
 * children.
 */
package com.dalbenex.acuity.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Row of tab titles for a ViewPager with a line under the selected tab; a tap selects its page. */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; tab order in it matches pager positions.
     */
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final TabListener tabListener = new TabListener();
    private int tabLayoutId;
    private int tabTextId;
    private boolean distributeEvenly;
    private int selected;
    private ViewPager viewPager;
    /**
     * Starts as a no-op listener so the forwarding calls need no null check.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener();

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutId, int textId) {
        tabLayoutId = layoutId;
        tabTextId = textId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first color is used; calling with no colors throws
        // ArrayIndexOutOfBoundsException.
        indicatorPaint.setColor(colors[0]);
        invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces rather than adds, so only one outside listener receives the forwarded events.
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Cleared so that calling setViewPager again does not duplicate the tabs.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false);
            ((TextView) tab.findViewById(tabTextId)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Inflating against strip gives the tab LinearLayout params, which this cast
                // relies on.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                // Width 0 with weight 1 makes the LinearLayout split the strip's width equally, so
                // two tabs get half each.
                lp.width = 0;
                lp.weight = 1;
            }
            tab.setOnClickListener(tabListener);
            strip.addView(tab);
        }
        pager.addOnPageChangeListener(tabListener);
        // Marks the pager's current page right away, since the pager fires no selection event for
        // the page it already shows.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null when the index is outside the strip, for example before any tabs
        // exist, and then no line is drawn.
        View tab = strip.getChildAt(selected);
        if (tab != null) {
            // Three density-independent pixels converted to pixels, for example 9 px at density 3.
            float thickness = 3 * getResources().getDisplayMetrics().density;
            // Spans the selected tab's left to right edge along the bottom of this view.
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    private class TabListener implements ViewPager.OnPageChangeListener, OnClickListener {
        @Override
        public void onClick(View tab) {
            // indexOfChild turns the tapped view back into its page index; the pager's selection
            // event then updates the tabs.
            viewPager.setCurrentItem(strip.indexOfChild(tab));
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            pageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Updates the tab state first, then forwards the event.
            select(position);
            pageChangeListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
