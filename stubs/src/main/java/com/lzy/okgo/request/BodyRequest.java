// Stand-in for OkGo's body request base (the library is not served): form params, file parts
// (multipart), a JSON body, and repeated url params.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest<T, R>> extends Request<T, R> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<File>> files = new LinkedHashMap<>();
    private final List<String[]> urlParams = new ArrayList<>();
    private String json;

    BodyRequest(String url, String method) {
        super(url, method);
    }

    public R params(Map<String, String> map) {
        if (map != null) params.putAll(map);
        return (R) this;
    }

    public R params(String key, File file) {
        List<File> list = new ArrayList<>();
        list.add(file);
        files.put(key, list);
        return (R) this;
    }

    public R addFileParams(String key, List<File> list) {
        if (list != null) files.put(key, new ArrayList<>(list));
        return (R) this;
    }

    /** Each value goes on the address as key=value, the key repeated. */
    public R addUrlParams(String key, List<String> values) {
        if (values != null) for (String v : values) urlParams.add(new String[]{key, v});
        return (R) this;
    }

    /** json is sent as the whole body (application/json). */
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @Override
    HttpUrl.Builder urlBuilder() {
        HttpUrl.Builder builder = super.urlBuilder();
        for (String[] p : urlParams) builder.addQueryParameter(p[0], p[1]);
        return builder;
    }

    @Override
    RequestBody body(AbsCallback<T> callback) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File file : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        }
        return callback.countUpload(body);
    }
}
