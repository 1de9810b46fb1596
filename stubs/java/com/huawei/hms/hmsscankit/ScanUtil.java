// Stand-in for Huawei HMS Scan Kit's com.huawei.hms.hmsscankit.ScanUtil (not served; a device SDK). There
// is no scanner here: startScan checks the camera permission as the kit does and then reports the
// camera can't be started, starting nothing. A test gives a scan result back as the kit's screen
// would: Activity.onActivityResult with an Intent whose extra RESULT ("SCAN_RESULT") is an HmsScan.
package com.huawei.hms.hmsscankit;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    public static final int SUCCESS = 0;
    public static final int ERROR_NO_CAMERA_PERMISSION = 1;
    /** This stand-in's own value: no camera or scanner to start. */
    public static final int CAMERA_INIT_ERROR = -1;
    public static final String RESULT = "SCAN_RESULT";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return ERROR_NO_CAMERA_PERMISSION;
        }
        return CAMERA_INIT_ERROR;
    }
}
