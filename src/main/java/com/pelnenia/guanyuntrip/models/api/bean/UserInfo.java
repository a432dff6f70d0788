package com.pelnenia.guanyuntrip.models.api.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Login's result, read from the JSON keys userNo and token.
 */
public class UserInfo implements Serializable {

    @Expose
    private String userNo;

    @Expose
    private String token;

    public String getUserNo() {
        return userNo;
    }

    public String getToken() {
        return token;
    }
}
