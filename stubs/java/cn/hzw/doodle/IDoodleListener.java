// Stand-in for Doodle's cn.hzw.doodle.IDoodleListener (not served): told when the doodle view is laid out
// and ready, and given the bitmap save() made.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {

    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    void onReady(IDoodle doodle);
}
