// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView (not served; it was on
// JCenter): shows a bitmap fitted in the view, turned by the rotation (in steps of 90 degrees, the steps
// the app turns), under a crop window whose corners are dragged to resize it and whose inside is dragged
// to move it. The crop rectangle and points are in the bitmap's own pixels (before rotation), and
// getCroppedImage cuts that rectangle out of the bitmap and turns it by the rotation.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

/**
 * Here one View draws the bitmap, the shade and the crop window itself; the library's
 * CropImageView is a FrameLayout holding an image view and a separate crop overlay view, and it
 * offers guidelines and fixed aspect ratios, which this stub lacks.
 */
public class CropImageView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();
    /** The crop window in bitmap pixels. */
    private final RectF crop = new RectF();
    private final float touchRadius;
    private Bitmap bitmap;
    private int degrees;
    /** While dragging: 0..3 a corner of the window on screen (left-top, right-top, right-bottom, left-bottom), 4 the whole window, -1 none. */
    private int dragging = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        degrees = 0;
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            crop.setEmpty();
        }
        updateMatrix();
    }

    /** The bitmap is shown upright as its EXIF orientation says. */
    public void setImageBitmap(Bitmap bitmap, ExifInterface exif) {
        int rotation = exif != null ? exif.getRotationDegrees() : 0;
        if (bitmap != null && rotation != 0) {
            Matrix m = new Matrix();
            m.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        setImageBitmap(bitmap);
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Rect getCropRect() {
        if (bitmap == null) return null;
        Rect rect = new Rect();
        crop.round(rect);
        return rect;
    }

    /** Null resets the window to the whole image; otherwise the rectangle is kept within the image. */
    public void setCropRect(Rect rect) {
        if (bitmap == null) return;
        if (rect == null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            crop.set(rect);
            crop.sort();
            if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        invalidate();
    }

    /**
     * The window's corners in bitmap pixels, as x, y pairs in the order they appear on screen:
     * left-top, right-top, right-bottom, left-bottom.
     */
    public float[] getCropPoints() {
        if (bitmap == null) return new float[8];
        Matrix rotate = new Matrix();
        rotate.setRotate(degrees);
        RectF shown = new RectF();
        rotate.mapRect(shown, crop);
        float[] points = {shown.left, shown.top, shown.right, shown.top, shown.right, shown.bottom, shown.left, shown.bottom};
        Matrix back = new Matrix();
        rotate.invert(back);
        back.mapPoints(points);
        return points;
    }

    public int getRotatedDegrees() {
        return degrees;
    }

    public void setRotatedDegrees(int degrees) {
        rotateImage(degrees - this.degrees);
    }

    public void rotateImage(int degrees) {
        // This stub rounds any angle to the nearest quarter turn, so rotateImage(100) turns by 90
        // and rotateImage(40) does nothing (40 / 90 is about 0.44, which rounds to 0), whereas the
        // library applies the angle as given.
        int quarterTurns = Math.round(degrees / 90f);
        this.degrees = ((this.degrees + quarterTurns * 90) % 360 + 360) % 360;
        updateMatrix();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect rect = getCropRect();
        if (rect.isEmpty()) return null;
        Matrix rotate = new Matrix();
        rotate.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), rotate, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** The bitmap turned by the rotation, scaled to fit and centred in the view. */
    private void updateMatrix() {
        imageToView.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            imageToView.setRotate(degrees);
            RectF turned = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageToView.mapRect(turned);
            imageToView.postTranslate(-turned.left, -turned.top);
            float scale = Math.min(getWidth() / turned.width(), getHeight() / turned.height());
            imageToView.postScale(scale, scale);
            imageToView.postTranslate((getWidth() - turned.width() * scale) / 2, (getHeight() - turned.height() * scale) / 2);
        }
        imageToView.invert(viewToImage);
        invalidate();
    }

    private RectF windowOnScreen() {
        RectF window = new RectF();
        imageToView.mapRect(window, crop);
        return window;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, imageToView, null);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageToView.mapRect(image);
        RectF w = windowOnScreen();
        canvas.drawRect(image.left, image.top, image.right, w.top, shadePaint);
        canvas.drawRect(image.left, w.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, w.top, w.left, w.bottom, shadePaint);
        canvas.drawRect(w.right, w.top, image.right, w.bottom, shadePaint);
        canvas.drawRect(w, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF w = windowOnScreen();
                float[] corners = {w.left, w.top, w.right, w.top, w.right, w.bottom, w.left, w.bottom};
                dragging = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= touchRadius) {
                        dragging = i;
                        break;
                    }
                }
                if (dragging < 0 && w.contains(x, y)) dragging = 4;
                lastX = x;
                lastY = y;
                if (dragging >= 0) getParent().requestDisallowInterceptTouchEvent(true);
                return dragging >= 0;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging < 0) return false;
                RectF w = windowOnScreen();
                RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                imageToView.mapRect(image);
                float min = touchRadius;
                if (dragging == 4) {
                    float dx = Math.max(image.left - w.left, Math.min(image.right - w.right, x - lastX));
                    float dy = Math.max(image.top - w.top, Math.min(image.bottom - w.bottom, y - lastY));
                    w.offset(dx, dy);
                } else {
                    if (dragging == 0 || dragging == 3) w.left = Math.max(image.left, Math.min(x, w.right - min));
                    else w.right = Math.min(image.right, Math.max(x, w.left + min));
                    if (dragging == 0 || dragging == 1) w.top = Math.max(image.top, Math.min(y, w.bottom - min));
                    else w.bottom = Math.min(image.bottom, Math.max(y, w.top + min));
                }
                viewToImage.mapRect(crop, w);
                crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging >= 0;
                dragging = -1;
                return wasDragging;
            default:
                return dragging >= 0;
        }
    }
}
