/*
 * Supplies HomeFragment's two pages to a ViewPager. The titles array fixes the count and the
 * labels, and getItem builds NewsFragment or RecommendFragment with the hosting activity as
 * context.
 */
package com.quatarex.jiutao.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * These titles fix the page count and order. Index 0 is NewsFragment and index 1 is
     * RecommendFragment.
     */
    private final String[] titles = { "最新", "附近" };
    /**
     * Only its activity is used, as the context passed to Fragment.instantiate.
     */
    final HomeFragment  fragment;
    public HomePagerAdapter(HomeFragment fragment,FragmentManager fm) {
        super(fm);
        this.fragment= fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 and 1 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 returns null. getCount keeps positions to 0 and 1.
        switch(position){
          case 0:
        	  // Called only when no fragment exists yet for this position. FragmentPagerAdapter
        	  // reuses it afterwards.
        	  fragment = Fragment.instantiate(this.fragment.getActivity(), NewsFragment.class.getName(), null);
          break;
          case 1:
        	  // As for page 0, no arguments Bundle is given.
        	  fragment = Fragment.instantiate(this.fragment.getActivity(), RecommendFragment.class.getName(), null);
          break;
        }
        return fragment;
    }
}
