// Stand-in for Doodle's cn.hzw.doodle.DoodleShape (not served): the shapes the app uses, a free-hand line
// (HAND_WRITE, as wide as the size) and a filled rectangle between two points (FILL_RECT).
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE,
    FILL_RECT;

    @Override
    public void config(IDoodleItem item, Paint paint) {
        if (this == FILL_RECT) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
    }
}
