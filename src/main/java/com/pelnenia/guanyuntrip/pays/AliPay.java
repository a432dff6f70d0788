/*
 * Takes a user through an Alipay payment in two steps: it asks the app's server for a signed order
 * string, then hands that string to the Alipay SDK and reports the outcome to a PayResultListener.
 * pay and payForCustomize differ only in the request they send, and both end in the private pay.
 * That method runs PayTask on a new thread and posts the result map back through mAliPayHandler.
 * The listener is a shared field, so each call replaces the one set by the previous call.
 */
package com.pelnenia.guanyuntrip.pays;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelnenia.guanyuntrip.globals.BusUrl;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.api.bean.request.ApiRequest;
import com.pelnenia.guanyuntrip.models.api.bean.result.AlipayOrderResult;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.models.data.bean.AlipayResult;

import java.util.Map;

public class AliPay {

    /**
     * Tags SDK results posted to mAliPayHandler; the handler ignores any other code.
     */
    private static final int ALIPAY_RESULT_MSG = 22;

    private PayResultListener mListener;
    private Activity mContext;

    public AliPay(Activity context) {
        mContext = context;
    }

    public void pay(String amount, PayResultListener listener) {
        mListener = listener;
        ApiRequest request = new ApiRequest();
        // userNo comes from DataModel, so DataModel must be initialised first, and the value is
        // empty when no one is logged in.
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("amount", amount);
        ApiClient.getInstance().alipayOrder(request, mContext, new ResponseListener<AlipayOrderResult>() {
            @Override
            public void onSuccess(String errorMessage, AlipayOrderResult apiResponse) {
                // A success callback with a null body is still reported as a failure, and the
                // server's message is passed along.
                if (apiResponse != null) {
                    pay(apiResponse);
                } else {
                    if (mListener != null) {
                        mListener.onResult(PayResultListener.RESULT_CODE_FAIL, errorMessage);
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, errorMessage);
                }
            }
        });
    }

    public void payForCustomize(String amount, String outTradeNo, PayResultListener listener) {
        mListener = listener;
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("outTradeNo", outTradeNo);
        request.addParam("amount", amount);
        // Unlike pay, this request carries an explicit URL and the merchant order number.
        request.setUrl(BusUrl.getCustomizeAlipayUrl());
        ApiClient.getInstance().alipayOrderForCustomize(request, mContext, new ResponseListener<AlipayOrderResult>() {
            @Override
            public void onSuccess(String errorMessage, AlipayOrderResult apiResponse) {
                if (apiResponse != null) {
                    pay(apiResponse);
                } else {
                    if (mListener != null) {
                        mListener.onResult(PayResultListener.RESULT_CODE_FAIL, errorMessage);
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, errorMessage);
                }
            }
        });
    }

    private void pay(final AlipayOrderResult alipayResult) {
        final String alipayOrder = alipayResult.getOrderStr();

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 returns only when the SDK finishes. Its result map is then sent to the
                // handler rather than handed to the listener on this worker thread.
                Map<String, String> result = alipay.payV2(alipayOrder, true);
                Message message = new Message();
                message.what = ALIPAY_RESULT_MSG;
                message.obj = result;
                mAliPayHandler.sendMessage(message);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mAliPayHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT_MSG:
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // Any status other than 9000, including a missing one, is reported as a
                    // failure, with the memo as the message in both cases.
                    AlipayResult payResult = new AlipayResult(result);
                    // 同步返回需要验证的信息
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // "9000"代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mListener != null) {
                            mListener.onResult(PayResultListener.RESULT_CODE_SUCC, payResult.getMemo());
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onResult(PayResultListener.RESULT_CODE_FAIL, payResult.getMemo());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
}
