/*
 * Declares the network calls implemented by HttpActionImpl: GET and POST requests that report
 * through a simple or a login-aware listener; array, JSON and header-carrying POST variants;
 * one-file and multi-file uploads that report progress; a file download; and cancellation by
 * Context. The login-aware and progress listeners have an extra onLogin callback for replies the
 * implementation treats as logged out, and the simple listener lacks it.
 */
package com.valvavan.nybtc.myhttp;

import android.content.Context;

import com.valvavan.nybtc.myinterfaces.ResponseFileListener;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface HttpAction {

    void get_Action(Context context, String url, boolean showDialog, ResponseSimpleListener responseSimpleListener);


    void get_ActionLogin(Context context, String url, boolean showDialog, ResponseLoginListener responseLoginListener);


    void post_Action(Context context, String url, Map<String, String> params, boolean showDialog, ResponseSimpleListener responseSimpleListener);


    void post_ActionLogin(Context context, String url, Map<String, String> params, boolean showDialog, ResponseLoginListener responseLoginListener);


    void post_ActionLogin_array(Context context, String url, Map<String, String> params, String arrName,
                                List<String> arrs, boolean showDialog, ResponseLoginListener responseLoginListener);


    /**
     * The implementation serializes params with Gson and posts the result through the manager's
     * JSON call.
     */
    void post_ActionLoginJson(Context context, String url, Map<String, String> params, boolean showDialog, ResponseLoginListener responseLoginListener);


    /**
     * params is an Object map because the implementation turns it into JSON with Gson; head is
     * passed on beside it.
     */
    void post_HeadLogin(Context context, String url, Map<String, Object> params, String head,
                        boolean showDialog, ResponseLoginListener responseLoginListener);


    void postFile(Context context, String url, Map<String, String> params, String arrName, File file,
                  ResponseProgressListener responseProgressListener);


    void multiFileUpload(Context context, String url, Map<String, String> params, String arrName, List<File> files,
                         ResponseProgressListener responseProgressListener);


    void downloadFile(Context context, String url, boolean showDialog, String destFileDir, final String destFileName,
                      final ResponseFileListener responseFileListener);


    void cancelHttp(Context context);
}
