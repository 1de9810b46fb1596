// Stand-in for Doodle's cn.hzw.doodle.core.IDoodleColor (not served): sets an item's paint colour.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleColor {

    void config(IDoodleItem item, Paint paint);
}
