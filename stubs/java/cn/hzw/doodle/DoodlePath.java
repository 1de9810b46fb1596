// Stand-in for Doodle's cn.hzw.doodle.DoodlePath (not served): a stroke item in bitmap pixels with the
// colour, pen, shape and size the doodle had when it was made: a path (HAND_WRITE) or the rectangle
// between a start and an end point (FILL_RECT), updated while the finger moves.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

public class DoodlePath implements IDoodleItem {

    private final IDoodleColor color;
    private final IDoodlePen pen;
    private final IDoodleShape shape;
    private final float size;
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private float sx, sy, dx, dy;

    private DoodlePath(IDoodle doodle) {
        color = doodle.getColor();
        pen = doodle.getPen();
        shape = doodle.getShape();
        size = doodle.getSize();
    }

    public static DoodlePath toPath(IDoodle doodle, Path path) {
        DoodlePath item = new DoodlePath(doodle);
        item.updatePath(path);
        return item;
    }

    public static DoodlePath toShape(IDoodle doodle, float sx, float sy, float dx, float dy) {
        DoodlePath item = new DoodlePath(doodle);
        item.updateXY(sx, sy, dx, dy);
        return item;
    }

    public void updatePath(Path path) {
        this.path.set(path);
    }

    public void updateXY(float sx, float sy, float dx, float dy) {
        this.sx = sx;
        this.sy = sy;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(size);
        color.config(this, paint);
        pen.config(this, paint);
        shape.config(this, paint);
        if (shape == DoodleShape.FILL_RECT) {
            canvas.drawRect(Math.min(sx, dx), Math.min(sy, dy), Math.max(sx, dx), Math.max(sy, dy), paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }
}
