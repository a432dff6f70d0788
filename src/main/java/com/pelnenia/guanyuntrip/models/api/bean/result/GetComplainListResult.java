package com.pelnenia.guanyuntrip.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnenia.guanyuntrip.models.api.bean.Complain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: the items under "list" and the page count under "totalPage".
 */
public class GetComplainListResult implements Serializable {

    @Expose
    @SerializedName("list")
    private List<Complain> complains;

    @Expose
    private int totalPage;

    public List<Complain> getComplains() {
        return complains;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
