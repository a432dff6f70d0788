/*
 * Holds a request's target URL and its string parameters; AliPay and WechatPay fill it with
 * addParam and setUrl before passing it to ApiClient.
 */
package com.pelnenia.guanyuntrip.models.api.bean.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest implements Serializable {
    private String mUrl;
    private Map<String, String> mParams = new HashMap<>();

    public ApiRequest() {
    }

    public ApiRequest(Map<String, String> params) {
        mParams = params;
    }

    public ApiRequest(String url, Map<String, String> params) {
        mUrl = url;
        mParams = params;
    }

    /**
     * If a constructor was given a null map, the pair is dropped without any error.
     */
    public void addParam(String key, String value) {
        if (mParams == null) {
            return;
        }
        mParams.put(key, value);
    }

    /**
     * Returns the field itself, so changes made through it show up in later calls.
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
