/*
 * Carries a WeChat SDK response over EventBus to WechatPay.onWechatPayEvent, which reads its
 * errCode and errStr.
 */
package com.pelnenia.guanyuntrip.pays;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WechatPayEvent {

    private BaseResp mResp;

    public WechatPayEvent(BaseResp resp) {
        mResp = resp;
    }

    public BaseResp getResp() {
        return mResp;
    }
}
