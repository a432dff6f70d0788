/*
 * Server response to an Alipay order request; AliPay reads orderStr and passes it unchanged to
 * PayTask.payV2, while timestamp is carried but not read there.
 */
package com.pelnenia.guanyuntrip.models.api.bean.result;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AlipayOrderResult extends ApiResponse implements Serializable {
    @Expose
    private String orderStr;
    @Expose
    private String timestamp;

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
