/*
 * Holds one user message as Gson fills it from the JSON keys id, title, content, createtime and
 * is_read. createtime is kept as epoch milliseconds and is formatted only when asked.
 */
package com.pelnenia.guanyuntrip.models.api.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class Msg implements Serializable {

    @Expose
    @SerializedName("id")
    private String thisId;

    @Expose
    private String title;

    @Expose
    private String content;

    @Expose
    @SerializedName("createtime")
    private long createTime;

    /**
     * 1 once read, 0 while unread.
     */
    @Expose
    @SerializedName("is_read")
    private int isRead;

    public String getThisId() {
        return thisId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTime(String pattern) {
        // A new SimpleDateFormat is built from the pattern on each call, in the default locale and
        // time zone, and TimeUtils formats the stored milliseconds with it.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(createTime, format);
    }

    public boolean isRead() {
        // Any value other than 1 reads as unread, including the 0 left when the key is absent.
        return isRead == 1;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
