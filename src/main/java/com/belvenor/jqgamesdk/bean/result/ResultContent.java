/*
 * Gson fills these private fields reflectively. T is fixed by each SdkServerApi method, for
 * example ResultFusionLoginBody for fusion/login.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * SDK 服务端返回内容：{"head":{"responseCode":"00000"},"body":{...}}
 */
public class ResultContent<T> {

    private Head head;
    private T body;

    public Head getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }

    public static class Head {

        private String responseCode;

        public String getResponseCode() {
            return responseCode;
        }
    }
}
