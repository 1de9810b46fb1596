// Stand-in for Doodle's cn.hzw.doodle.core.IDoodleShape (not served): the figure an item is drawn as.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleShape {

    void config(IDoodleItem item, Paint paint);
}
