// Stand-in for Doodle's cn.hzw.doodle.core.IDoodleTouchDetector (not served): the doodle view hands its
// touch events to it.
package cn.hzw.doodle.core;

import android.view.MotionEvent;

public interface IDoodleTouchDetector {

    boolean onTouchEvent(MotionEvent event);
}
