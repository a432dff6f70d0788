/*
 * Gson fills these seven string fields from the order reply, and each getter returns its field
 * unchanged.
 */
package com.pelnenia.guanyuntrip.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields of a WeChat pay request; pkg is read from the JSON key "package".
 */
public class WechatOrderResult extends ApiResponse implements Serializable {

    @Expose
    private String appId;

    @Expose
    private String partnerId;

    @Expose
    private String prepayId;

    @Expose
    private String nonceStr;

    /**
     * Kept as a String, as received, so no number parsing happens here.
     */
    @Expose
    private String timestamp;

    /**
     * Java reserves the word package, so the field takes another name and the annotation maps the
     * key.
     */
    @Expose
    @SerializedName("package")
    private String pkg;

    @Expose
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPkg() {
        return pkg;
    }

    public String getSign() {
        return sign;
    }
}
