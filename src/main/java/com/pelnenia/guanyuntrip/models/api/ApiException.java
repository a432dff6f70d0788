package com.pelnenia.guanyuntrip.models.api;

public class ApiException extends RuntimeException {

    /**
     * 异常构造器
     * @param resultCode 异常码
     * @param message 错误信息
     */
    public ApiException(int resultCode, String message){
        this(getApiExceptionMessage(resultCode, message));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 生成异常信息，目前直接返回服务器的错误信息
     * @param resultCode 异常码
     */
    private static String getApiExceptionMessage(int resultCode, String message) {
        return message;
    }
}
