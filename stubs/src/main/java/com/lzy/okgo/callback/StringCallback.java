// Stand-in for OkGo's com.lzy.okgo.callback.StringCallback (the library is not served): the body
// as text.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
