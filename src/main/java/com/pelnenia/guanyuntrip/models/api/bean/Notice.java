/*
 * Holds one notice as Gson fills it from JSON: id, title, content, picture path, read count and
 * createtime. createtime is kept as epoch milliseconds, which getCreateTime(pattern) formats with
 * the caller's pattern.
 */
package com.pelnenia.guanyuntrip.models.api.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class Notice implements Serializable {

    @Expose
    @SerializedName("id")
    private String thisId;

    @Expose
    private String title;

    @Expose
    private String content;

    /**
     * Returned as received; no base address is added here.
     */
    @Expose
    private String picturePath;

    /**
     * Stays 0 when the key is absent, since Gson leaves a missing primitive at its initial value.
     */
    @Expose
    private int readCount;

    @Expose
    @SerializedName("createtime")
    private long createTime;

    public String getThisId() {
        return thisId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public int getReadCount() {
        return readCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Formatted as Transaction does: a new SimpleDateFormat per call, no zero check.
     */
    public String getCreateTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(createTime, format);
    }
}
