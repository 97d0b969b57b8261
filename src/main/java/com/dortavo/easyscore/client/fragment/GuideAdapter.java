package com.dortavo.easyscore.client.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dortavo.easyscore.client.adapter.ShouyeXiangqingPagerAdapter;

import java.util.List;

/**
 * Pages of the guide: one page per fragment of the list, in list order.
 */
public class GuideAdapter extends ShouyeXiangqingPagerAdapter {

    public GuideAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
