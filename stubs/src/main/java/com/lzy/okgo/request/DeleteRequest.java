// Stand-in for OkGo's com.lzy.okgo.request.DeleteRequest (the library is not served).
package com.lzy.okgo.request;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
