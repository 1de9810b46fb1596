// Stand-in for Doodle's cn.hzw.doodle.DoodleParams (not served): the settings the app keeps per doodle,
// here the brush size in screen pixels (mPaintPixelSize), which it divides by the doodle's zoom.
package cn.hzw.doodle;

public class DoodleParams {

    public float mPaintPixelSize;
}
