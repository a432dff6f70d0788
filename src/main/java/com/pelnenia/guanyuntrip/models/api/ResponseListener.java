/*
 * Receives the outcome of one request: the message and unwrapped payload on success, or only a
 * message on failure.
 */
package com.pelnenia.guanyuntrip.models.api;

public interface ResponseListener<T> {
    void onSuccess(String msg, T response);

    void onFail(String msg);
}
