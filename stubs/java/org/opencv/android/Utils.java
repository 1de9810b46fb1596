// Stand-in for OpenCV's org.opencv.android.Utils (OpenCV Android module): there bitmapToMat and
// matToBitmap are natives (nBitmapToMat2 / nMatToBitmap2) that exist only in the Android build of
// libopencv_java4.so, not in the JVM build of org.bytedeco:opencv. These copy the pixels in Java:
// a Bitmap becomes an RGBA CV_8UC4 Mat of its size, and a CV_8UC1 (gray), CV_8UC3 (RGB) or CV_8UC4
// (RGBA) Mat of the bitmap's size is written back into the bitmap.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

import java.nio.ByteBuffer;

public class Utils {

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null) throw new IllegalArgumentException("bmp == null");
        if (mat == null) throw new IllegalArgumentException("mat == null");
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
            int c = pixels[i];
            rgba[j] = (byte) (c >> 16);
            rgba[j + 1] = (byte) (c >> 8);
            rgba[j + 2] = (byte) c;
            rgba[j + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /**
     * Like the native version this also writes into an immutable bitmap (the app converts decoded,
     * immutable bitmaps in place): through setPixels when the bitmap is mutable, else through
     * copyPixelsFromBuffer.
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null) throw new IllegalArgumentException("mat == null");
        if (bmp == null) throw new IllegalArgumentException("bmp == null");
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (mat.rows() != h || mat.cols() != w) {
            throw new IllegalArgumentException("Mat " + mat.cols() + "x" + mat.rows()
                    + " does not match the bitmap " + w + "x" + h);
        }
        int type = mat.type();
        if (type != CvType.CV_8UC1 && type != CvType.CV_8UC3 && type != CvType.CV_8UC4) {
            throw new IllegalArgumentException("Mat type must be CV_8UC1, CV_8UC3 or CV_8UC4, not "
                    + CvType.typeToString(type));
        }
        int channels = mat.channels();
        byte[] data = new byte[w * h * channels];
        (mat.isContinuous() ? mat : mat.clone()).get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0, j = 0; i < pixels.length; i++, j += channels) {
            int r = data[j] & 0xff;
            int g = channels == 1 ? r : data[j + 1] & 0xff;
            int b = channels == 1 ? r : data[j + 2] & 0xff;
            int a = channels == 4 ? data[j + 3] & 0xff : 0xff;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        if (bmp.isMutable()) {
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
            return;
        }
        if (bmp.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("An immutable bitmap must be ARGB_8888: " + bmp.getConfig());
        }
        // The buffer holds each pixel's colour premultiplied by its alpha, in the byte order this
        // runtime uses for ARGB_8888 (R, G, B, A on a device), found with a one-pixel probe.
        Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        probe.setPixel(0, 0, 0xFF102030);
        ByteBuffer probeBytes = ByteBuffer.allocate(4);
        probe.copyPixelsToBuffer(probeBytes);
        int[] at = new int[4];
        for (int k = 0; k < 4; k++) {
            for (int i = 0; i < 4; i++) {
                if ((probeBytes.get(i) & 0xff) == (0xFF102030 >>> (24 - 8 * k) & 0xff)) at[k] = i;
            }
        }
        byte[] out = new byte[w * h * 4];
        for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
            int c = pixels[i];
            int a = c >>> 24;
            out[j + at[0]] = (byte) a;
            out[j + at[1]] = (byte) ((c >> 16 & 0xff) * a / 255);
            out[j + at[2]] = (byte) ((c >> 8 & 0xff) * a / 255);
            out[j + at[3]] = (byte) ((c & 0xff) * a / 255);
        }
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(out));
    }
}
