// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.adapter_viewpager.BaseFragmentPagerAdapter
// (library not served): a FragmentPagerAdapter with a fixed page count, or one page per title.
package com.actor.myandroidframework.adapter_viewpager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final int mSize;
    @Nullable
    private final String[] mTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm, int size) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mSize = size;
        mTitles = null;
    }

    /**
     * One page per title; getPageTitle gives the titles.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mSize = titles.length;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles[position];
    }
}
