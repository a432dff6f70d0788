/*
 * Complaint record parsed by Gson. Times arrive as epoch milliseconds and are formatted on demand
 * by the pattern overloads, which treat 0 as not set. The status arrives under the key "zt" and is
 * compared with the two status constants.
 */
package com.pelnenia.guanyuntrip.models.api.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class Complain implements Serializable {

    /**
     * Values of status ("zt"): 1 means not yet handled and 2 means handled.
     */
    public static final int STATUS_UN_HANDLE = 1;
    public static final int STATUS_HANDLED = 2;

    @Expose
    @SerializedName("id")
    private String thisId;

    @Expose
    @SerializedName("createtime")
    private long createTime;

    @Expose
    @SerializedName("happentime")
    private long happenTime;

    @Expose
    @SerializedName("complain_person")
    private String person;

    @Expose
    @SerializedName("complain_content")
    private String content;

    @Expose
    private String tel;

    @Expose
    private String userId;

    @Expose
    @SerializedName("zt")
    private int status;

    @Expose
    @SerializedName("deal_info")
    private String dealInfo;

    @Expose
    @SerializedName("replytime")
    private long replyTime;

    public String getThisId() {
        return thisId;
    }

    public void setThisId(String thisId) {
        this.thisId = thisId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(String dealInfo) {
        this.dealInfo = dealInfo;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    /**
     * Returns null when createTime is 0, so an unset time shows nothing instead of the epoch
     * start. Otherwise it formats the milliseconds in the default locale and time zone; for
     * example, the pattern "yyyy-MM-dd" gives the calendar date. A new SimpleDateFormat per call
     * avoids sharing that non-thread-safe class, and an invalid pattern throws
     * IllegalArgumentException.
     */
    public String getCreateTime(String pattern) {
        if (createTime == 0) return null;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(createTime, format);
    }

    /**
     * Same rule as getCreateTime(String), applied to happenTime: 0 means not set and returns null.
     */
    public String getHappenTime(String pattern) {
        if (happenTime == 0) return null;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(happenTime, format);
    }

    /**
     * Same rule for replyTime: null while it is 0, formatted otherwise.
     */
    public String getReplyTime(String pattern) {
        if (replyTime == 0) return null;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(replyTime, format);
    }
}
