// Stand-in for OpenCV's org.opencv.android.StaticHelper (OpenCV Android module, where the class is
// package-private and loads the Android-only libopencv_java4.so). The app calls initOpenCV(false) from
// its own packages, so here it is public; it loads the JVM natives that org.bytedeco:opencv carries
// for this machine (opencv_java and the libraries it needs) and says whether that worked.
package org.opencv.android;

import android.util.Log;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;
import org.opencv.core.Mat;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StaticHelper {

    private static final String TAG = "OpenCV/StaticHelper";

    public static boolean initOpenCV(boolean InitCuda) {
        try {
            Loader.load(opencv_java.class);
            try {
                new Mat().release();
            } catch (UnsatisfiedLinkError e) {
                // The JVM binds a native library to the first class loader that loads it; in a second
                // class loader (another Robolectric sandbox) the org.opencv natives need a copy of
                // libopencv_java at a path of their own.
                File lib = Loader.cacheResource(opencv_java.class, Loader.getPlatform() + "/libopencv_java.so");
                File copy = File.createTempFile("opencv_java", ".so");
                copy.deleteOnExit();
                Files.copy(lib.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.load(copy.getAbsolutePath());
                new Mat().release();
            }
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "OpenCV natives failed to load", t);
            return false;
        }
    }
}
