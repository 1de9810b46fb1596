// Stand-in for ShapeView's com.hjq.shape.builder.ShapeDrawableBuilder (library not served): holds
// a rectangle's fill colour, stroke and corner radii for one view. The setters only change the
// builder; buildBackgroundDrawable() makes a GradientDrawable from it and intoBackground() sets
// that drawable as the view's background.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShapeDrawableBuilder {

    private final View mView;

    private boolean mSolidColorSet;
    private int mSolidColor;
    private int mStrokeColor;
    private int mStrokeSize;

    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomRightRadius;
    private float mBottomLeftRadius;

    public ShapeDrawableBuilder(View view) {
        mView = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        mSolidColorSet = true;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    /** Stroke width in px; 0 draws no stroke. */
    public ShapeDrawableBuilder setStrokeSize(int size) {
        mStrokeSize = size;
        return this;
    }

    /** The same radius (px) on all four corners. */
    public ShapeDrawableBuilder setRadius(float radius) {
        mTopLeftRadius = radius;
        mTopRightRadius = radius;
        mBottomRightRadius = radius;
        mBottomLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setTopLeftRadius(float radius) {
        mTopLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setTopRightRadius(float radius) {
        mTopRightRadius = radius;
        return this;
    }

    /** A new drawable from the current settings; the view is left as it is. */
    public Drawable buildBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (mSolidColorSet) {
            drawable.setColor(mSolidColor);
        }
        if (mStrokeSize > 0) {
            drawable.setStroke(mStrokeSize, mStrokeColor);
        }
        drawable.setCornerRadii(new float[]{
                mTopLeftRadius, mTopLeftRadius,
                mTopRightRadius, mTopRightRadius,
                mBottomRightRadius, mBottomRightRadius,
                mBottomLeftRadius, mBottomLeftRadius});
        return drawable;
    }

    /** Sets a drawable made from the current settings as the view's background. */
    public void intoBackground() {
        mView.setBackground(buildBackgroundDrawable());
    }
}
