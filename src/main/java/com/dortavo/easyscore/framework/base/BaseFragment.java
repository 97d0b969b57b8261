package com.dortavo.easyscore.framework.base;

import android.support.v4.app.Fragment;

/**
 * Base of fragments that load their content lazily, the first time they are shown as a
 * ViewPager page: the pager calls setUserVisibleHint, which keeps isVisible and calls onVisible
 * (which calls lazyLoad) or onInvisible.
 */
public class BaseFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * Loads the content; subclasses check that their view is ready and isVisible is set.
     */
    protected void lazyLoad() {
    }
}
