package com.pelnenia.guanyuntrip.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home banner picture; a tap opens linkUrl only when isLink is true.
 */
public class HomePic implements Serializable {

    @Expose
    private String picPath;

    @Expose
    @SerializedName("isLink")
    private boolean link;

    @Expose
    private String linkUrl;

    public String getPicPath() {
        return picPath;
    }

    public boolean isLink() {
        return link;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
