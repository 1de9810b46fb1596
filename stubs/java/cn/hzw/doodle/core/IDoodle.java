// Stand-in for Doodle's cn.hzw.doodle.core.IDoodle (not served; JitPack only): a doodle over a bitmap, with
// the pen, shape, colour and size new strokes get, its items with undo and redo, and save().
package cn.hzw.doodle.core;

import android.graphics.Bitmap;

public interface IDoodle {

    Bitmap getBitmap();

    float getDoodleScale();

    /** Zooms to scale, keeping the bitmap point (pivotX, pivotY) where it is on screen. */
    void setDoodleScale(float scale, float pivotX, float pivotY);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    /** The stroke width in bitmap pixels. */
    float getSize();

    void setSize(float size);

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    IDoodleShape getShape();

    void setShape(IDoodleShape shape);

    void addItem(IDoodleItem item);

    int getItemCount();

    int getRedoItemCount();

    /** Takes back the last step items; false when there was none. */
    boolean undo(int step);

    /** Puts back the last step items taken back; false when there was none. */
    boolean redo(int step);

    void refresh();

    /** Draws the items onto a copy of the bitmap and hands it to IDoodleListener.onSaved. */
    void save();
}
