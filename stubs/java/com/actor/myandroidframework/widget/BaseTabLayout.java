// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.widget.BaseTabLayout (library not served):
// a material TabLayout that can give every tab a custom view inflated from one layout.
package com.actor.myandroidframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.google.android.material.tabs.TabLayout;

public class BaseTabLayout extends TabLayout {

    public interface OnCustomViewListener {
        /**
         * @param index the tab's position
         * @param view  the view inflated for it, to fill in
         */
        void onCustomView(int index, View view);
    }

    public BaseTabLayout(Context context) {
        super(context);
    }

    public BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For each tab now in the layout: inflates layoutResId, hands it to listener, sets it as the tab's custom view.
     */
    public void setCustomView(Context context, @LayoutRes int layoutResId, OnCustomViewListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null) continue;
            View view = inflater.inflate(layoutResId, this, false);
            listener.onCustomView(i, view);
            tab.setCustomView(view);
        }
    }
}
