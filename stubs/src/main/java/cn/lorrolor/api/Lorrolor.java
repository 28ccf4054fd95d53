// Stands in for the chat SDK's entry point cn.lorrolor.api.Lorrolor: set-up, the visitor's login,
// opening a chat, the conversation list and the unread count.
package cn.lorrolor.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import cn.lorrolor.api.inf.inner.OnRefreshCurrentMsgListener;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.manager.bean.ChatParamsBody;
import cn.lorrolor.manager.inf.outer.LorrolorCoreCallback;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.utils.entity.LorrolorChatListBean;

public class Lorrolor {
    /** The shop's site with the chat service; its template ids start with it (e.g. co_1000_9999). */
    public static final String SITE_ID = "co_1000";
    private static final Lorrolor INSTANCE = new Lorrolor();

    public static Lorrolor getInstance() {
        return INSTANCE;
    }

    /** Set-up, once, from the application. */
    public void initSDK(Context context, String siteid) {
        SDKCoreManager.getInstance().init(context, siteid);
    }

    public void login(String userId, String userName, LorrolorCoreCallback callback) {
        if (!SDKCoreManager.getInstance().isInit() || TextUtils.isEmpty(userId)) {
            callback.failed(-1);
            return;
        }
        SDKCoreManager.getInstance().login(userId, userName, callback);
    }

    public void logout() {
        SDKCoreManager.getInstance().logout();
    }

    public void startChat(Context context, ChatParamsBody body) {
        if (!SDKCoreManager.getInstance().isInit()) {
            initSDK(context, SITE_ID);
        }
        SDKCoreManager.getInstance().openConversation(body.templateId);
        Intent intent = new Intent(context, ChatActivity.class).putExtra("templateId", body.templateId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Answers on a background thread; an empty list when the service cannot be reached. */
    public void getConversationList(final OnRefreshCurrentMsgListener listener) {
        if (!SDKCoreManager.getInstance().isInit()) {
            listener.OnRefreshCurrentMsg(new ArrayList<LorrolorChatListBean>());
            return;
        }
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                listener.OnRefreshCurrentMsg(SDKCoreManager.getInstance().loadConversationList());
            }
        });
    }

    /** Messages from the service not yet seen in the chat window, over all conversations. */
    public int getUnreadMsgCount() {
        return SDKCoreManager.getInstance().getUnreadMsgCount();
    }
}
