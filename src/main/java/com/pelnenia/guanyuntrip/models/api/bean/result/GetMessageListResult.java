package com.pelnenia.guanyuntrip.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnenia.guanyuntrip.models.api.bean.Msg;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: the items under "list" and the page count under "totalPage".
 */
public class GetMessageListResult implements Serializable {

    @Expose
    @SerializedName("list")
    private List<Msg> msgs;

    @Expose
    private int totalPage;

    public List<Msg> getMsgs() {
        return msgs;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
