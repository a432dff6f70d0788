package com.pelnenia.guanyuntrip.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnenia.guanyuntrip.models.api.bean.Follow;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: the items under "list" and the page count under "totalPage".
 */
public class GetCareLinesListResult implements Serializable {

    @Expose
    @SerializedName("list")
    private List<Follow> follows;

    @Expose
    private int totalPage;

    public List<Follow> getFollows() {
        return follows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
