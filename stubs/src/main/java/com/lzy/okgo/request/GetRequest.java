// Stand-in for OkGo's com.lzy.okgo.request.GetRequest (the library is not served).
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
