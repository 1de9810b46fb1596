// Stand-in for Doodle's cn.hzw.doodle.core.IDoodleSelectableItem (not served): an item that can be picked
// on the doodle (the app's selection callbacks name this type).
package cn.hzw.doodle.core;

public interface IDoodleSelectableItem extends IDoodleItem {

    boolean contains(float x, float y);

    boolean isSelected();

    void setSelected(boolean selected);
}
