// Stand-in for Huawei HMS ML Kit's com.huawei.hms.mlsdk.text.MLTextAnalyzer (not served): on-device OCR is
// a device SDK with its own models, not here. analyseFrame finds no text (an empty SparseArray), so the
// app goes on with its own path (its server OCR, or an empty title).
package com.huawei.hms.mlsdk.text;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

public class MLTextAnalyzer {

    private MLTextAnalyzer() {
    }

    public SparseArray<MLText.Block> analyseFrame(MLFrame frame) {
        return new SparseArray<>();
    }

    public void stop() {
    }

    public static class Factory {

        public Factory(Context context) {
        }

        public Factory setLocalOCRMode(int mode) {
            return this;
        }

        public Factory setLanguage(String language) {
            return this;
        }

        public MLTextAnalyzer create() {
            return new MLTextAnalyzer();
        }
    }
}
