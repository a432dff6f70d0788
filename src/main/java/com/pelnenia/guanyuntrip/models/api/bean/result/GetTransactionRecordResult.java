package com.pelnenia.guanyuntrip.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnenia.guanyuntrip.models.api.bean.Transaction;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: the items under "list" and the page count under "totalPage".
 */
public class GetTransactionRecordResult implements Serializable {

    @Expose
    @SerializedName("list")
    private List<Transaction> transactions;

    @Expose
    private int totalPage;

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
