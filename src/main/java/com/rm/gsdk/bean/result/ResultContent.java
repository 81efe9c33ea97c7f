/*
 * Generic response envelope pairing a ResultHead with a typed body; AppInitHelper, for example,
 * casts getBody() to ResultInitBody after a successful init call.
 */
package com.rm.gsdk.bean.result;

/**
 * 网络请求返回的实体类容器
 */
public class ResultContent<T> {
    private ResultHead head;
    private T body;

    public T getBody() {
        return body;
    }

    public ResultHead getHead() {
        return head;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setHead(ResultHead head) {
        this.head = head;
    }

    @Override
    public String toString() {
        return "ResultContent{" +
                "head=" + head +
                ", body=" + body +
                '}';
    }
}
