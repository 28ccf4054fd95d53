/*
 * Wraps the OkGo HTTP client so callers can issue GET, POST, PUT, DELETE, JSON, upload, download
 * and image requests through one shared manager, and get results back through small listener
 * interfaces. Each request method builds an OkGo request, tags it with the caller's Context, sets
 * a cache key and cache mode, runs it asynchronously, and passes the callback's body or message to
 * a listener. The Context tag ties every request to cancelHttp, which drops all requests started
 * with that Context. With isCache true, the network is asked first, and a stored reply up to 5
 * seconds old may come back through onCacheSuccess. Most methods pass that cached reply on as an
 * ordinary success.
 */
package com.valvavan.nybtc.okgohttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvavan.nybtc.myinterfaces.ResponseBitmapListener;
import com.valvavan.nybtc.myinterfaces.ResponseFileListener;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Instances keep no fields of their own. Request and cache state live inside OkGo's own client, so
 * every caller of getInstance shares the same cache and the same tag-based cancellation.
 */
public class OkGoHttpManager {

    /**
     * The shared manager. It stays null until getInstance first runs.
     */
    private static OkGoHttpManager instance;

    /**
     * Creates the manager on the first call and returns that same object on every later call.
     * Callers never construct the class directly.
     */
    public static OkGoHttpManager getInstance() {
        if (instance == null) {
            instance = new OkGoHttpManager();
        }
        return instance;
    }

    /**
     * 取消网络请求
     */
    public void cancelHttp(Context context) {
        // Cancels every pending request whose tag equals this Context. Each request method here
        // passes its Context to tag(), so calling this with one Activity stops all requests that
        // Activity started and leaves requests from other Contexts running.
        OkGo.getInstance().cancelTag(context);
    }

    /**
     * get请求
     */
    public void doGet(Context context, String url, boolean isCache,
                      final ResponseSimpleListener responseSimpleListener) {
        // Builds a GET that adds no params of its own, so any query must already be inside url.
        // Because the url alone is the cache key, two different query strings make two separate
        // entries. REQUEST_FAILED_READ_CACHE asks the network first and turns to the stored reply
        // only when that request fails.
        OkGo.<String>get(url)//
                .tag(context)//
                .cacheKey(url)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hands the raw response body string to the listener. Parsing is left to
                        // the caller.
                        responseSimpleListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A reply read from the cache reaches the same onSuccess as a fresh one,
                        // so the listener cannot tell which one it got.
                        responseSimpleListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only the response message text is passed on, not the status code or the
                        // exception. Callers get a short reason string and nothing to branch on.
                        responseSimpleListener.onFailure(response.message());
                    }
                });
    }

    /**
     * Same GET flow as the overload above, but results go to a ResponseLoginListener. Java picks
     * the overload from the static type of the listener argument.
     */
    public void doGet(Context context, String url, boolean isCache,
                      final ResponseLoginListener responseLoginListener) {
        OkGo.<String>get(url)//
                .tag(context)//
                .cacheKey(url)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseLoginListener.onFailure(response.message());
                    }
                });
    }

    /**
     * post请求
     */
    public void doPost(Context context, String url, Map<String, String> map, boolean isCache,
                       final ResponseSimpleListener responseSimpleListener) {

        // The cache key includes the map, so two posts to one url with different params keep
        // separate cache entries.
        OkGo.<String>post(url)//
                .tag(context)//
                .cacheKey(url + map)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body goes to the listener unparsed, as in the GET methods.
                        responseSimpleListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached POST reply is reported as a normal success here too.
                        responseSimpleListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseSimpleListener.onFailure(response.message());
                    }

                });
    }

    public void doPost(Context context, String url, Map<String, String> map, boolean isCache,
                       final ResponseLoginListener responseLoginListener) {

        OkGo.<String>post(url)//
                .tag(context)//
                .cacheKey(url + map)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseLoginListener.onFailure(response.message());
                    }

                });
    }


    /**
     * Sends map as form params in the body and also appends every list value to the url query
     * under arryKey. For example, arryKey "id" with values "1" and "2" gives a query holding id=1
     * and id=2. This is how one key carries several values.
     */
    public void doPostForUrlArray(Context context, String url, Map<String, String> map,
                                  String arryKey, List<String> list,
                                  boolean isCache, final ResponseLoginListener responseLoginListener) {

        // The cache key joins url, map and list through their toString forms. For example, url
        // "u", a map holding a=1, and an ArrayList of "1" and "2" give "u{a=1}[1, 2]". Changing
        // any of the three picks a different cache entry.
        OkGo.<String>post(url)//
                .tag(context)//
                .cacheKey(url + map + list)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .params(map)
                .addUrlParams(arryKey, list)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseLoginListener.onFailure(response.message());
                    }

                });
    }

    /**
     * The login-listener version of the JSON post. It builds the same request as the
     * ResponseSimpleListener overload further down and differs only in the listener type.
     */
    public void doPostJson(Context context, String url, String json, boolean isCache,
                           final ResponseLoginListener responseLoginListener) {

        // upJson sends json as the whole body, so the cache key includes it and two different
        // json bodies keep separate entries.
        OkGo.<String>post(url)//
                .tag(context)//
                .cacheKey(url + json)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseLoginListener.onFailure(response.message());
                    }

                });
    }

    /**
     * put请求
     */
    public void doPut(Context context, String url, Map<String, String> map, boolean isCache, final ResponseLoginListener responseLoginListener) {
        // A PUT carries the map as form params in the same way as doPost, and it follows the same
        // cache key rule.
        OkGo.<String>put(url).tag(context)
                .cacheKey(url + map)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)//
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // As in the other string requests, a fresh body goes straight to the
                        // listener without parsing.
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached PUT reply ends in the same onSuccess as a fresh one.
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseLoginListener.onFailure(response.message());
                    }

                });
    }

    /**
     * delete请求
     */
    public void doDelete(Context context, String url, boolean isCache, final ResponseLoginListener responseLoginListener) {
        // Sends no body and no params. Anything the server needs must be inside url, which is also
        // the whole cache key.
        OkGo.<String>delete(url).tag(context)//
                .cacheKey(url)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached DELETE reply is reported as success, just like a fresh one.
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseLoginListener.onFailure(response.message());
                    }

                });
    }


    /**
     * post json请求
     */
    public void doPostJson(Context context, String url, String json, boolean isCache,
                           final ResponseSimpleListener responseSimpleListener) {

        // Posts json as the whole request body through upJson instead of as form fields. The cache
        // key is url plus the JSON text, so the same url with a different body reads a different
        // cached entry.
        OkGo.<String>post(url)//
                .tag(context)//
                .cacheKey(url + json)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        responseSimpleListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached JSON reply is passed on as an ordinary success.
                        responseSimpleListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseSimpleListener.onFailure(response.message());
                    }

                });
    }

    /**
     * post json请求设置token
     */
    public void doPostHead(Context context, String url, String json, String token, boolean isCache,
                           final ResponseLoginListener responseLoginListener) {
        // The token travels as a "token" header, and the cache key includes it, so a cached
        // reply read back on failure belongs to the same token.
        OkGo.<String>post(url)//
                .tag(context)//
                .cacheKey(url + json + token)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .upJson(json)
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply body goes to the listener whether the token was accepted or
                        // not. Any rejection shows up only inside the body text or through
                        // onError.
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        responseLoginListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseLoginListener.onFailure(response.message());
                    }

                });


    }


    /**
     * 上传单个文件
     */
    public void postFile(Context context, String url, Map<String, String> map, String fileKey, File file,
                         final ResponseProgressListener responseProgressListener) {
        // A missing file stops the method after a short toast, before any request is built. In
        // that case the listener gets neither onSuccess nor onFailure, so a caller waiting on the
        // listener must check the file itself.
        if (!file.exists()) {
            Toast toast = Toast.makeText(context, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT);
            toast.show();
            // After the toast is shown, the same Toast object is also passed to
            // VdsAgent.showToast.
            VdsAgent.showToast(toast);
            return;
        }
        // Sends map and the file together as one multipart form, with the file under fileKey.
        // Caching is fixed at NO_CACHE and there is no isCache parameter, so an upload always goes
        // to the network.
        OkGo.<String>post(url)//
                .tag(context)//
                .cacheKey(url)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheMode(CacheMode.NO_CACHE)
                .params(map)
                .params(fileKey, file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // There is no onCacheSuccess override here, because a request with
                        // NO_CACHE never reads a stored reply.
                        responseProgressListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseProgressListener.onFailure(response.message());
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // Forwards OkGo's upload progress: currentSize and totalSize in bytes,
                        // fraction from 0 to 1, and speed in bytes per second. For example, 512 of
                        // 2048 bytes sent gives a fraction of 0.25.
                        responseProgressListener.inProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
                    }


                });
    }


    /**
     * 上传多个文件
     */
    public void multiFileUpload(Context context, String url, Map<String, String> map, String fileKey, List<File> filelist,
                                final ResponseProgressListener responseProgressListener) {
        // Works like postFile but adds every file in filelist under the same fileKey. It does not
        // check whether the files exist, so no toast appears here for a missing path.
        OkGo.<String>post(url)//
                .tag(context)//
                .cacheKey(url)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheMode(CacheMode.NO_CACHE)
                .params(map)
                .addFileParams(fileKey, filelist)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        responseProgressListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        responseProgressListener.onFailure(response.message());
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // The progress values cover the whole multipart body, all files together,
                        // not each file separately.
                        responseProgressListener.inProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
                    }


                });
    }


    /**
     * 下载文件
     */
    public void downloadFile(Context context, String url, boolean isCache, String destDir, String fileName,
                             final ResponseFileListener responseFileListener) {
        // Streams the reply into the file fileName inside destDir through FileCallback, then hands
        // the saved File to the listener. Unlike the string requests, no cacheTime is set here and
        // onCacheSuccess is not overridden.
        OkGo.<File>get(url)//
                .tag(context)//
                .cacheKey(url)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .execute(new FileCallback(destDir, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        responseFileListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        responseFileListener.onFailure(response.message());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Download progress uses the same fields as uploads. For example, 256 of
                        // 1024 bytes received gives a fraction of 0.25.
                        responseFileListener.inProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
                    }
                });
    }


    /**
     * 网络请求下载图片
     */
    public void getBitmap(Context context, String url, ImageView mImageView, boolean isCache,
                          final ResponseProgressListener responseProgressListener) {
        // Decodes the reply as a Bitmap and puts it straight into mImageView. The caller never
        // receives the Bitmap object itself.
        OkGo.<Bitmap>get(url)//
                .tag(context)//
                .cacheKey(url)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        mImageView.setImageBitmap(response.body());
                        // The listener gets the response message text rather than the bitmap,
                        // which has already been placed in mImageView.
                        responseProgressListener.onSuccess(response.message());
                    }

                    @Override
                    public void onCacheSuccess(Response<Bitmap> response) {
                        super.onCacheSuccess(response);
                        // A cached bitmap only updates the view. The listener is not called on
                        // this path, so a caller waiting on onSuccess hears nothing when the cache
                        // is used.
                        mImageView.setImageBitmap(response.body());
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        responseProgressListener.onFailure(response.message());
                    }
                });
    }

    /**
     * Returns the decoded Bitmap to the listener without touching any view. The cache mode is
     * fixed at NO_CACHE, so each call goes to the network and the caller decides where the image
     * is shown.
     */
    public void getBitmap(Context context, String url, final ResponseBitmapListener responseBitmapListener) {
        OkGo.<Bitmap>get(url)//
                .tag(context)//
                .cacheKey(url)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        // Here the listener receives the Bitmap itself, unlike the ImageView
                        // overload above, which passes only the message text.
                        responseBitmapListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        responseBitmapListener.onFailure(response.message());
                    }
                });
    }


    /**
     * post请求获取图片
     */
    public void postImage(Context context, String url, Map<String, String> map, ImageView mImageView,
                          boolean isCache, final ResponseProgressListener responseProgressListener) {
        // As with doPost, the params map is part of the cache key, so different params to one
        // url keep separate cached images.
        OkGo.<Bitmap>post(url)//
                .tag(context)//
                .cacheKey(url + map)           //由于请求的参数都是动态的，需要如果不设置，默认使用 url 作为缓存的 key
                .cacheTime(5000L)          //缓存时间5s
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .params(map)
                .execute(new BitmapCallback() {
                    // Works like the ImageView version of getBitmap but sends a POST with map as
                    // form params. The decoded image is set on mImageView on both fresh and cached
                    // replies.
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        mImageView.setImageBitmap(response.body());
                        // As in getBitmap, the listener is told only the message text, after the
                        // view has been updated.
                        responseProgressListener.onSuccess(response.message());
                    }

                    @Override
                    public void onCacheSuccess(Response<Bitmap> response) {
                        super.onCacheSuccess(response);
                        // A cached image updates the view without notifying the listener.
                        mImageView.setImageBitmap(response.body());
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        // On failure the view is left unchanged and only the message text reaches
                        // the listener.
                        responseProgressListener.onFailure(response.message());
                    }
                });
    }

}
