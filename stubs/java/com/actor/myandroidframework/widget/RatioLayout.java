// Stand-in for MyAndroidFrameWork's com.actor.myandroidframework.widget.RatioLayout (library not served):
// a FrameLayout that, given a width:height ratio, takes its height from its measured width.
package com.actor.myandroidframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RatioLayout extends FrameLayout {

    /**
     * width / height; 0 (the default) measures like a plain FrameLayout.
     */
    private float mRatio;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The ratio can be given in the layout as an attribute named "ratio" (width / height, e.g. 1.5)
     * in any namespace, once the app declares that attribute.
     */
    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ratio".equals(attrs.getAttributeName(i))) {
                    mRatio = attrs.getAttributeFloatValue(i, 0f);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width / mRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
