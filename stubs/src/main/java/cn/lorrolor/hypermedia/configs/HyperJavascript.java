// Stands in for the chat SDK's cn.lorrolor.hypermedia.configs.HyperJavascript: what a hypermedia page
// may call: send a line of text into the conversation, as if the visitor had typed it.
package cn.lorrolor.hypermedia.configs;

import android.webkit.JavascriptInterface;

import cn.lorrolor.chatuicore.NSDKMsgUtils;

public class HyperJavascript {
    @JavascriptInterface
    public void sendMessage(String text) {
        NSDKMsgUtils.getInstance().sendTextMsg(text);
    }
}
