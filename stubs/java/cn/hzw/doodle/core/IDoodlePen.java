// Stand-in for Doodle's cn.hzw.doodle.core.IDoodlePen (not served): how an item's paint lays colour down.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodlePen {

    void config(IDoodleItem item, Paint paint);
}
