// Stands in for the chat SDK's cn.lorrolor.network.utils.NConnectionCallback: the outcome of the
// long connection's handshake.
package cn.lorrolor.network.utils;

import org.json.JSONObject;

public interface NConnectionCallback {
    void onSuccessed(JSONObject result);

    void onFailed();
}
