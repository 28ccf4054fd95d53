/*
 * Backs a ViewPager with the given fragment list, one page per fragment, and labels each tab from
 * the titles array.
 */
package com.valvavan.nybtc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the goods detail screen, one fragment per tab title.
 */
public class GoodsDetailTitlePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public GoodsDetailTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: three fragments with two titles leave the third tab blank, and a null array
        // blanks every tab.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
