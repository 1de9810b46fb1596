// Stand-in for MyAndroidFrameWork's com.actor.qq_wechat.WxPayListener (module qq_wechat, not served): the
// answer to WeChatUtils.pay.
package com.actor.qq_wechat;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WxPayListener {

    void onPaySuccess(BaseResp baseResp);

    void onPayError(BaseResp baseResp);
}
