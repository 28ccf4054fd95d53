// Stand-in for OkGo's com.lzy.okgo.model.Response (the library is not served): the converted body
// of an answer, or the failure, as the callbacks receive it.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final okhttp3.Response raw;
    private final Throwable exception;

    public Response(T body, okhttp3.Response raw, Throwable exception) {
        this.body = body;
        this.raw = raw;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    /** The HTTP status message when the server answered, else the failure's message. */
    public String message() {
        if (raw != null) return raw.message();
        return exception == null ? null : exception.getMessage();
    }
}
