package com.pelnenia.guanyuntrip.models.api;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The reply of every ApiService call: {"success": bool, "message": str, "result": T}.
 */
public class ApiResult<T> implements Serializable {

    @Expose
    private boolean success;

    @Expose
    private String message;

    @Expose
    private T result;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
