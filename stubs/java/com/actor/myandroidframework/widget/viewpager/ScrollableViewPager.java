// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.widget.viewpager.ScrollableViewPager
// (library not served): an androidx ViewPager whose swiping between pages can be switched off.
package com.actor.myandroidframework.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollableViewPager extends ViewPager {

    private boolean mHorizontalScrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scrollable false: the user cannot swipe between pages (setCurrentItem still works)
     */
    public void setHorizontalScrollable(boolean scrollable) {
        mHorizontalScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mHorizontalScrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mHorizontalScrollable && super.onTouchEvent(ev);
    }
}
