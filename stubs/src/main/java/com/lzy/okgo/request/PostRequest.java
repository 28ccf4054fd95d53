// Stand-in for OkGo's com.lzy.okgo.request.PostRequest (the library is not served).
package com.lzy.okgo.request;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
