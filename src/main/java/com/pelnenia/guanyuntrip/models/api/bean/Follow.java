/*
 * Followed-line record parsed by Gson. The follow flag and direction arrive as ints and are read
 * through the constants, with isFollowed() turning is_care into a boolean. Start and last times
 * stay as strings; only createTime is formatted from epoch milliseconds.
 */
package com.pelnenia.guanyuntrip.models.api.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class Follow implements Serializable {

    /**
     * Direction codes for up_down: 1 is DOWN and 0 is UP. A missing key leaves the int at 0, so it
     * reads as UP.
     */
    public static final int DOWN = 1;
    public static final int UP = 0;

    /**
     * Codes for is_care; a missing key leaves 0, which reads as not followed.
     */
    public static final int IS_FOLLOW_NO = 0;
    public static final int IS_FOLLOW_YES = 1;

    @Expose
    @SerializedName("id")
    private String thisId;

    @Expose
    @SerializedName("createtime")
    private long createTime;

    @Expose
    @SerializedName("is_care")
    private int isFollowed;

    @Expose
    @SerializedName("line_id")
    private String lineId;

    @Expose
    @SerializedName("line_name")
    private String lineName;

    @Expose
    private String startName;

    @Expose
    private String endName;

    @Expose
    @SerializedName("up_down")
    private int upDown;

    @Expose
    @SerializedName("last_time")
    private String lastTime;

    @Expose
    @SerializedName("start_time")
    private String starTime;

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

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public int getUpDown() {
        return upDown;
    }

    public void setUpDown(int upDown) {
        this.upDown = upDown;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getStarTime() {
        return starTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    /**
     * Returns true only for exactly 1; 0 and any other value, such as 2, give false.
     */
    public boolean isFollowed() {
        return this.isFollowed == IS_FOLLOW_YES;
    }

    /**
     * Unlike Complain, there is no 0 check. A createTime of 0 formats as the epoch instant in the
     * device's time zone, for example 1970-01-01 with "yyyy-MM-dd" in UTC or east of it.
     */
    public String getCreateTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(createTime, format);
    }
}
