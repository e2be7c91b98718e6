/*
 * Creates the workout fragment at position 0 and the results fragment at 1, each with the current
 * scrollY in its arguments, which BaseTabFragment reads as its starting offset. instantiateItem
 * and destroyItem keep a map of live fragments by position, so getItemAt returns the attached
 * fragment, or null once it has been destroyed.
 */
package com.dalbenex.acuity.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dalbenex.acuity.result.ResultHistoryFragment;

/** The two home pages (workout, results); keeps the live fragments and the offset new pages start at. */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> pages = new SparseArray<>();
    private int scrollY;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public Fragment getItemAt(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return HomeActivity.tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment manager calls getItem only when it has no fragment for this position, so
        // restored fragments keep the offset they were created with.
        Fragment fragment = position == 0 ? new WorkoutFragment() : new ResultHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("scrollY", scrollY);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call can return a fragment the manager restored rather than a new one from
        // getItem, so recording the result here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }
}
