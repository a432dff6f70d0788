/*
 * Holds the signed-in user's profile as Gson fills it, and also serves as a mutable copy. Its
 * setters let the app change number, token, name, phone, sex, picture and status in place, as the
 * profile page does after a successful save.
 */
package com.pelnenia.guanyuntrip.models.api.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The user's profile. status is 1 once real-name authentication has succeeded. sex is "男" or
 * "女".
 */
public class UserMessage implements Serializable {

    /**
     * The value of status that means authenticated; any other status, including 0 when the key is
     * absent, counts as not authenticated.
     */
    public static final int STATUS_AUTHED = 1;

    @Expose
    private String userNo;

    @Expose
    private String token;

    @Expose
    private String userName;

    @Expose
    private String tel;

    @Expose
    private String sex;

    @Expose
    private String imageUrl;

    @Expose
    private int status;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
