package com.belvenor.jqgamesdk.result;

/**
 * CP 侧结果回调
 */
public interface IResult<T> extends ICallBack<T> {
}
