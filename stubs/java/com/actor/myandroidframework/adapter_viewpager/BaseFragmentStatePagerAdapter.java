// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.adapter_viewpager.BaseFragmentStatePagerAdapter
// (library not served): a FragmentStatePagerAdapter with a fixed page count that remembers the fragments it
// currently holds (getFragment).
package com.actor.myandroidframework.adapter_viewpager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final int mSize;
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm, int size) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mSize = size;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * @return the fragment the pager holds at position, or null when that page is not instantiated
     */
    @Nullable
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }
}
