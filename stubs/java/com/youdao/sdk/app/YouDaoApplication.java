// Stand-in for the Youdao AI-cloud SDK's com.youdao.sdk.app.YouDaoApplication (vendor aar, not served):
// the app registers its (placeholder) key at start and calls nothing else of the SDK; nothing to do.
package com.youdao.sdk.app;

import android.content.Context;

public class YouDaoApplication {

    public static void init(Context context, String appKey) {
    }
}
