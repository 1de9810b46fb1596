// Stand-in for Tencent X5 (TBS SDK) com.tencent.smtt.sdk.TbsVideo: its player is part of the X5 core,
// which is not here (see QbSdk), so canUseTbsPlayer is false and the app plays videos in its web page.
// openVideo hands the address to the system's video viewer.
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TbsVideo {

    public static boolean canUseTbsPlayer(Context context) {
        return false;
    }

    public static void openVideo(Context context, String videoUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
