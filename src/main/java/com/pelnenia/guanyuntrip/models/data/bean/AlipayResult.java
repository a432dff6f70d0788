/*
 * Wraps the key-value map returned by the Alipay SDK's payV2 and copies its resultStatus, result
 * and memo entries into fields; AliPay's handler reads the status and memo to decide success. The
 * nested classes mirror a JSON payment response for Gson and map snake_case member names through
 * SerializedName.
 */
package com.pelnenia.guanyuntrip.models.data.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null; keys other than the three are ignored, and a key
     * that is absent leaves its field null.
     */
    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    /**
     * For example, status 9000 and memo ok with no result entry give
     * "resultStatus={9000};memo={ok};result={null}".
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public class AlipayResultObject implements Serializable {
        @SerializedName("alipay_trade_app_pay_response")
        @Expose
        public AlipayTradeAppPayResponse alipayTradeAppPayResponse;
        @SerializedName("sign_type")
        @Expose
        public String signType;
        @Expose
        public String sign;

        /**
         * Each field takes the JSON member named in its SerializedName, or the field's own name
         * where none is given, as with charset, msg and code.
         */
        public class AlipayTradeAppPayResponse implements Serializable {
            @SerializedName("out_trade_no")
            @Expose
            public String outTradeNo;
            @SerializedName("total_amount")
            @Expose
            public String totalAmount;
            @SerializedName("seller_id")
            @Expose
            public String sellerId;
            @Expose
            public String charset;
            @Expose
            public String msg;
            @Expose
            public String code;
            @SerializedName("app_id")
            @Expose
            public String appId;
            @Expose
            public String timestamp;
            @SerializedName("trade_no")
            @Expose
            public String tradeNo;
        }
    }
}
