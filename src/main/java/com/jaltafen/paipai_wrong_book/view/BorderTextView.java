package com.jaltafen.paipai_wrong_book.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text on a rounded rectangle: backgroundPaint fills it and backgroundBorderPaint strokes its edge.
 * The rectangle is inset by border on every side, so a stroke twice as wide as border stays inside
 * the view. radii is the corner radius in pixels. Both paints start transparent, so nothing is drawn
 * behind the text until a colour is set.
 */
public class BorderTextView extends AppCompatTextView {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float border = 0f;
    private float radii = 0f;
    private GestureDetector gestureDetector;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.TRANSPARENT);
        backgroundBorderPaint.setStyle(Paint.Style.STROKE);
        backgroundBorderPaint.setColor(Color.TRANSPARENT);
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public Paint getBackgroundBorderPaint() {
        return backgroundBorderPaint;
    }

    public float getBorder() {
        return border;
    }

    public void setBorder(float border) {
        this.border = border;
        invalidate();
    }

    public float getRadii() {
        return radii;
    }

    public void setRadii(float radii) {
        this.radii = radii;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The canvas is already shifted by the scroll offset, so the shape follows it to stay put.
        float left = getScrollX() + border;
        float top = getScrollY() + border;
        rect.set(left, top, left + getWidth() - border * 2, top + getHeight() - border * 2);
        canvas.drawRoundRect(rect, radii, radii, backgroundPaint);
        canvas.drawRoundRect(rect, radii, radii, backgroundBorderPaint);
        super.onDraw(canvas);
    }

    /**
     * For the variants that report taps and long presses to their own listener: from now on every
     * touch goes to a gesture detector, which calls onGestureSingleTapUp or onGestureLongPress.
     */
    protected final void detectGestures() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                onGestureSingleTapUp();
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                onGestureLongPress();
            }
        });
    }

    protected void onGestureSingleTapUp() {
    }

    protected void onGestureLongPress() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && isEnabled()) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
