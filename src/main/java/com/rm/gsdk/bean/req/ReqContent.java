/*
 * Generic request envelope: one ReqHeader plus a body of any type, filled through setters before
 * it is serialized.
 */
package com.rm.gsdk.bean.req;

/**
 * 请求容器: head and body, serialized with Gson.
 */
public class ReqContent<T> {

    private ReqHeader head;
    private T body;

    public void setHead(ReqHeader head) {
        this.head = head;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
