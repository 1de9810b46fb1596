// Stand-in for Doodle's cn.hzw.doodle.DoodleTouchDetector (not served): turns a doodle view's touch events
// into taps, scrolls and pinches for its listener (Android's GestureDetector and ScaleGestureDetector),
// and tells it when the finger leaves (onUpOrCancel).
package cn.hzw.doodle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.hzw.doodle.core.IDoodleTouchDetector;

public class DoodleTouchDetector implements IDoodleTouchDetector {

    /** The gestures of a doodle; every method does nothing unless overridden. */
    public interface OnTouchGestureListener extends GestureDetector.OnGestureListener,
            ScaleGestureDetector.OnScaleGestureListener {

        @Override
        default boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        default void onShowPress(MotionEvent e) {
        }

        @Override
        default boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        default boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        default void onLongPress(MotionEvent e) {
        }

        @Override
        default boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        default boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        default boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        default void onScaleEnd(ScaleGestureDetector detector) {
        }

        default void onUpOrCancel(MotionEvent e) {
        }
    }

    private final OnTouchGestureListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public DoodleTouchDetector(Context context, OnTouchGestureListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, listener);
        gestureDetector.setIsLongpressEnabled(false);
        scaleGestureDetector = new ScaleGestureDetector(context, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        if (!scaleGestureDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onUpOrCancel(event);
        }
        return true;
    }
}
