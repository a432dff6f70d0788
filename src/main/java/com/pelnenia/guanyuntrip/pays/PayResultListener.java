/*
 * Reports a payment outcome; AliPay and WechatPay each send one of these two codes.
 */
package com.pelnenia.guanyuntrip.pays;

public interface PayResultListener {

    int RESULT_CODE_FAIL = 0;
    int RESULT_CODE_SUCC = 9000;

    void onResult(int resultCode, String message);
}
