package com.dortavo.easyscore.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of an exam's statistics screen (overview, score list): one page per fragment of the
 * list, in list order.
 */
public class ShouyeXiangqingPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ShouyeXiangqingPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
