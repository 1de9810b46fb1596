// Stand-in for Doodle's cn.hzw.doodle.DoodleView (not served): the doodle core the app's own
// view.DoodleView builds on. It shows the bitmap fitted and centred in the view, zoomed by the doodle
// scale and moved by the doodle translation, with its items drawn over it in bitmap pixels; keeps the
// items with undo and redo, and the colour, size, pen and shape that new items get; hands touches to
// its touch detector; and save() draws the items onto a copy of the bitmap (createSaveBitmap) for
// IDoodleListener.onSaved. (optimizeDrawing, a drawing cache in the library, changes nothing here.)
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;
import cn.hzw.doodle.core.IDoodleTouchDetector;

public class DoodleView extends FrameLayout implements IDoodle {

    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private final List<IDoodleItem> redoItems = new ArrayList<>();
    private IDoodleColor color = new DoodleColor(Color.RED);
    private float size;
    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleTouchDetector touchDetector;
    private float centreScale = 1f;
    private float centreX;
    private float centreY;
    private float scale = 1f;
    private float transX;
    private float transY;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        if (bitmap == null) throw new IllegalArgumentException("bitmap == null");
        this.bitmap = bitmap;
        this.listener = listener;
        size = 6 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centreScale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        centreX = (w - bitmap.getWidth() * centreScale) / 2;
        centreY = (h - bitmap.getHeight() * centreScale) / 2;
        invalidate();
        if (!ready && w > 0 && h > 0) {
            ready = true;
            if (listener != null) listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(centreX + transX, centreY + transY);
        canvas.scale(centreScale * scale, centreScale * scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null) {
            return touchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
    }

    /** A view x coordinate in bitmap pixels. */
    public float toX(float touchX) {
        return (touchX - centreX - transX) / (centreScale * scale);
    }

    /** A view y coordinate in bitmap pixels. */
    public float toY(float touchY) {
        return (touchY - centreY - transY) / (centreScale * scale);
    }

    public void setDoodleTranslation(float transX, float transY) {
        this.transX = transX;
        this.transY = transY;
        refresh();
    }

    public float getDoodleTranslationX() {
        return transX;
    }

    public float getDoodleTranslationY() {
        return transY;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public float getDoodleScale() {
        return scale;
    }

    @Override
    public void setDoodleScale(float scale, float pivotX, float pivotY) {
        // The view point showing (pivotX, pivotY) stays put.
        float viewX = centreX + transX + pivotX * centreScale * this.scale;
        float viewY = centreY + transY + pivotY * centreScale * this.scale;
        this.scale = scale;
        transX = viewX - centreX - pivotX * centreScale * scale;
        transY = viewY - centreY - pivotY * centreScale * scale;
        refresh();
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public IDoodleShape getShape() {
        return shape;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public void addItem(IDoodleItem item) {
        items.add(item);
        redoItems.clear();
        refresh();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getRedoItemCount() {
        return redoItems.size();
    }

    @Override
    public boolean undo(int step) {
        int n = Math.min(step, items.size());
        for (int i = 0; i < n; i++) {
            redoItems.add(items.remove(items.size() - 1));
        }
        refresh();
        return n > 0;
    }

    @Override
    public boolean redo(int step) {
        int n = Math.min(step, redoItems.size());
        for (int i = 0; i < n; i++) {
            items.add(redoItems.remove(redoItems.size() - 1));
        }
        refresh();
        return n > 0;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void save() {
        Bitmap saved = createSaveBitmap();
        Canvas canvas = new Canvas(saved);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        if (listener != null) listener.onSaved(this, saved, null);
    }

    /** The mutable bitmap save() draws the items onto: a copy of the doodle's bitmap. */
    protected Bitmap createSaveBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
