/*
 * Success carries a typed result; failure carries only an error message string.
 */
package com.belvenor.jqgamesdk.result;

/**
 * SDK 内部结果回调
 */
public interface ICallBack<T> {

    void onSuccess(T result);

    void onFail(String error);
}
