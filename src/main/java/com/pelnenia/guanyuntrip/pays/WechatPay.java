/*
 * Runs a WeChat Pay payment in three steps: it asks the app's server for prepay parameters, sends
 * them to WeChat through the open SDK, and learns the outcome later from a WechatPayEvent on the
 * default EventBus. The instance registers itself on the bus at the start of each payment. It
 * unregisters when the order request fails or when the event arrives, so it handles one event per
 * payment. As in AliPay, each call replaces the shared listener field.
 */
package com.pelnenia.guanyuntrip.pays;

import android.app.Activity;

import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.globals.BusUrl;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.WechatOrderResult;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WechatPay {

    private Activity mContext;
    private PayResultListener mListener;

    public WechatPay(Activity context) {
        mContext = context;
    }

    public void pay(String amount, PayResultListener listener) {
        // EventBus throws if a subscriber registers twice, so a repeated call before the previous
        // payment ends skips registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListener = listener;
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("amount", amount);
        ApiClient.getInstance().wechatOrder(request, mContext, new ResponseListener<WechatOrderResult>() {
            @Override
            public void onSuccess(String errorMessage, WechatOrderResult apiResponse) {
                if (apiResponse != null) {
                    pay(apiResponse);
                } else {
                    // Unregistering here is needed because no event will follow when the order
                    // never reaches WeChat.
                    EventBus.getDefault().unregister(WechatPay.this);
                    if (mListener != null) {
                        mListener.onResult(PayResultListener.RESULT_CODE_FAIL, errorMessage);
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                EventBus.getDefault().unregister(WechatPay.this);
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, errorMessage);
                }
            }
        });
    }

    public void payForCustomize(String amount, String outTradeNo, PayResultListener listener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListener = listener;
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("outTradeNo", outTradeNo);
        request.addParam("amount", amount);
        // Unlike pay, this request names an explicit URL and includes the merchant order number.
        request.setUrl(BusUrl.getCustomizeWechatPayUrl());
        ApiClient.getInstance().wechatOrderForCustomize(request, mContext, new ResponseListener<WechatOrderResult>() {
            @Override
            public void onSuccess(String errorMessage, WechatOrderResult apiResponse) {
                if (apiResponse != null) {
                    pay(apiResponse);
                } else {
                    EventBus.getDefault().unregister(WechatPay.this);
                    if (mListener != null) {
                        mListener.onResult(PayResultListener.RESULT_CODE_FAIL, errorMessage);
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                EventBus.getDefault().unregister(WechatPay.this);
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, errorMessage);
                }
            }
        });
    }

    private void pay(WechatOrderResult result) {
        // The API object uses the app's own configured id, while the request's appId comes from
        // the server response.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, AppParam.WECHAT_APPID);

        PayReq request = new PayReq();
        request.appId = result.getAppId();//你的微信appid
        request.partnerId = result.getPartnerId();//商户号
        request.prepayId = result.getPrepayId(); //预支付交易会话ID
        request.nonceStr = result.getNonceStr();//随机字符串
        request.timeStamp = result.getTimestamp();//时间戳
        request.packageValue = result.getPkg();//扩展字段
        request.sign = result.getSign();//签名
        // sendReq does not return the outcome; it arrives later as a WechatPayEvent handled in
        // onWechatPayEvent.
        wxApi.sendReq(request);
    }

    /**
     * Delivered on the main thread. errCode 0 counts as success and any other code as failure,
     * with errStr as the message either way. The subscription is then dropped, so later events
     * reach this instance only after a new pay call registers it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(WechatPayEvent event) {
        BaseResp resp = event.getResp();
        if (mListener != null) {
            if (resp.errCode == 0) {
                mListener.onResult(PayResultListener.RESULT_CODE_SUCC, resp.errStr);
            } else {
                mListener.onResult(PayResultListener.RESULT_CODE_FAIL, resp.errStr);
            }
        }
        EventBus.getDefault().unregister(this);
    }
}
