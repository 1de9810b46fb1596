// Stand-in for Doodle's cn.hzw.doodle.DoodlePen (not served): the app draws with the brush, which lays the
// colour over the bitmap.
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH;

    @Override
    public void config(IDoodleItem item, Paint paint) {
        paint.setXfermode(null);
    }
}
