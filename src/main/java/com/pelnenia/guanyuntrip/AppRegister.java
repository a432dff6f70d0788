/*
 * Registers the WeChat app id from AppParam with the WeChat open SDK each time a broadcast reaches
 * this receiver. The API is created with a null app id, so the id is supplied only through
 * registerApp.
 */
package com.pelnenia.guanyuntrip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnenia.guanyuntrip.globals.AppParam;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p/>
 * 收到广播时向微信注册app
 */

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(AppParam.WECHAT_APPID);
    }
}
