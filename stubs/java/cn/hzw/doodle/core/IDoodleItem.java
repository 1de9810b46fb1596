// Stand-in for Doodle's cn.hzw.doodle.core.IDoodleItem (not served): one drawn item, in bitmap pixels.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {

    void draw(Canvas canvas);
}
