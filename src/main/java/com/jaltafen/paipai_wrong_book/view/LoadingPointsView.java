/*
 * Shows a row of three shaded dots with a tip text below or beside them, as a loading indicator.
 * The layout is inflated once from the constructors through init, which caches the dots and text
 * view. Callers animate it by calling setSelectPoint with a growing index, which rotates three
 * grey shades so the darkest dot moves along the row.
 */
package com.jaltafen.paipai_wrong_book.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.config.IGetShapeDrawableBuilder;
import com.hjq.shape.view.ShapeView;
import com.jaltafen.paipai_wrong_book.databinding.LoadingPointsViewBinding;

public class LoadingPointsView extends LinearLayout {
    protected ShapeView sv0;
    protected ShapeView sv1;
    protected ShapeView sv2;
    protected AppCompatTextView tvTips;
    protected LoadingPointsViewBinding viewBinding;

    /**
     * Shades ordered from lightest at index 0 to darkest at index 2; setSelectPoint assumes
     * exactly this order to put the darkest shade on the selected dot.
     */
    protected int[] colors = new int[]{Color.parseColor("#A6A6A6"), Color.parseColor("#626262"), Color.parseColor("#0E0E0E")};

    public LoadingPointsView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LoadingPointsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Attaches the inflated layout to this view and caches its children; every other method reads
     * these fields, so they are null until this has run.
     */
    protected void init(Context context, AttributeSet attrs) {

        viewBinding = LoadingPointsViewBinding.inflate(LayoutInflater.from(context), this, true);
        tvTips = viewBinding.tvTips;
        sv0 = viewBinding.sv0;
        sv1 = viewBinding.sv1;
        sv2 = viewBinding.sv2;
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolours the inflated root's shape drawable instead of this LinearLayout's own
        // background, so the shape settings of the root are kept.
        setShapeViewBackgroundColor(viewBinding.getRoot(), color);
    }

    /**
     * Puts the darkest colour on dot selectIndex. Example: 1 gives selectColorIndex 1, so sv0 gets
     * colors[1], sv1 gets colors[2] and sv2 gets colors[0]; 4 wraps to 1. With -1, the result
     * stays -1 and selectColorIndex becomes 3, so the colours wrap and sv2 gets the darkest.
     */
    public void setSelectPoint(int selectIndex) {
        selectIndex = selectIndex % colors.length;
        int selectColorIndex = colors.length - 1 - selectIndex;
        setShapeViewBackgroundColor(sv0, colors[(selectColorIndex + 0) % colors.length]);
        setShapeViewBackgroundColor(sv1, colors[(selectColorIndex + 1) % colors.length]);
        setShapeViewBackgroundColor(sv2, colors[(selectColorIndex + 2) % colors.length]);
    }

    protected void setShapeViewBackgroundColor(IGetShapeDrawableBuilder iGetShapeDrawableBuilder, int color) {
        // Builds a new solid-colour drawable and sets it as the view's background, replacing the
        // previous one.
        iGetShapeDrawableBuilder.getShapeDrawableBuilder().setSolidColor(color).intoBackground();
    }
}
