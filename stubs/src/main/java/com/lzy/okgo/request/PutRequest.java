// Stand-in for OkGo's com.lzy.okgo.request.PutRequest (the library is not served).
package com.lzy.okgo.request;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
