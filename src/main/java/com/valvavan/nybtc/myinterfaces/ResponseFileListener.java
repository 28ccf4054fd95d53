/*
 * File-result callback with success, a failure message, and byte-count progress updates.
 */
package com.valvavan.nybtc.myinterfaces;

import java.io.File;

public interface ResponseFileListener {

     void onSuccess(File o) ;

    void onFailure(String errorMsg) ;

     void inProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) ;

}
