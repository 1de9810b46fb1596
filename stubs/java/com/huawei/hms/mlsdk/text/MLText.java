// Stand-in for Huawei HMS ML Kit's com.huawei.hms.mlsdk.text.MLText (not served): recognized text; the app
// reads the text of each Block.
package com.huawei.hms.mlsdk.text;

public class MLText {

    public static class Block {
        private final String stringValue;

        public Block(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }
}
