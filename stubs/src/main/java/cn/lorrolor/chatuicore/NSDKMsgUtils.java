// Stands in for the chat SDK's cn.lorrolor.chatuicore.NSDKMsgUtils: what the chat screens send (text,
// photo, video, leave message, evaluation) and the host's optional hooks on the chat rows.
package cn.lorrolor.chatuicore;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.conversation.send.RemoteEvaluationConversion;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.utils.entity.NMsg;

public class NSDKMsgUtils {
    private static final NSDKMsgUtils INSTANCE = new NSDKMsgUtils();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Told to close the chat window once the evaluation asked on leaving it is sent. */
    public NotifyCloseChatActivity _notifyCloseChatActivity;
    /** Host hooks: a view of its own for the goods card, its click, extra goods UI, custom rows. */
    public CustomGoodsUICallback _customGoodsUICallback;
    public GoodsBtnClickListener _goodsBtnClickListener;
    public XNGoodsListener _xnGoodsListener;
    public OnShowCustomMsgListener _onShowCustomMsgListener;

    public interface NotifyCloseChatActivity {
        void onNotifyCloseChatActivity();
    }

    public interface CustomGoodsUICallback {
        View setCustomUI();
    }

    public interface GoodsBtnClickListener {
        void onGoodsBtnClickListener(View view, String url, String name, String price, String imageUrl);
    }

    public interface XNGoodsListener {
        void setGoodsExtraUIListener(View view, String name, String price, String imageUrl);
    }

    public interface OnShowCustomMsgListener {
        void onShowCustomMsgListener(View view, int type, String[] content);
    }

    public static NSDKMsgUtils getInstance() {
        return INSTANCE;
    }

    public NConversationManager getConversationManager() {
        return SDKCoreManager.getInstance().getConversationManager();
    }

    /** The open conversation's messages count as read. */
    public void changeMsgStatus() {
        NConversationManager conv = getConversationManager();
        if (conv != null) {
            SDKCoreManager.getInstance().markRead(conv.templateId);
        }
    }

    public void sendTextMsg(final String text) {
        main.post(new Runnable() {
            @Override
            public void run() {
                NMsg msg = new NMsg();
                msg.msgType = NMsg.RIGHT_TEXT;
                msg.msgContent = text;
                SDKCoreManager.getInstance().sendMessage(msg, json("msgtype", "text", "text", text));
            }
        });
    }

    public void sendPicMsg(final String path, String sourceUrl, int isemotion) {
        final NMsg msg = new NMsg();
        msg.msgType = NMsg.RIGHT_IMAGE;
        msg.filePath = path;
        msg.thumbPath = path;
        msg.sourceUrl = sourceUrl;
        msg.isemotion = isemotion;
        sendFile(msg, path, null, "image");
    }

    public void sendVideoMsg(String thumbPath, String videoPath, float duration) {
        NMsg msg = new NMsg();
        msg.msgType = NMsg.RIGHT_VIDEO;
        msg.picPath = thumbPath;
        msg.videoPath = videoPath;
        msg.voiceLength = duration;
        sendFile(msg, videoPath, thumbPath, "video");
    }

    /** Shows the row at once, uploads the file (and its thumbnail), then sends the message. */
    private void sendFile(final NMsg msg, final String path, final String thumbPath, final String type) {
        main.post(new Runnable() {
            @Override
            public void run() {
                SDKCoreManager.getInstance().sendMessage(msg, null);
                NtThreadPools.getInstance().getThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        final String url = SDKCoreManager.getInstance().upload(new File(path));
                        final String thumbUrl = thumbPath == null ? null : SDKCoreManager.getInstance().upload(new File(thumbPath));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                msg.sourceUrl = url;
                                msg.thumbUrl = thumbUrl;
                                msg.progress = 100;
                                SDKCoreManager.getInstance().publishMessage(msg, url == null ? null
                                        : json("msgtype", type, "url", url, "thumburl", thumbUrl, "duration", msg.voiceLength));
                            }
                        });
                    }
                });
            }
        });
    }

    public void sendLeaveMsg(String json) {
        SDKCoreManager.getInstance().leaveMessage(json);
    }

    public void sendValuationMsg(int evatype, String remark, RemoteEvaluationConversion.NtEvaluation satisfaction,
                                 RemoteEvaluationConversion.NtEvaluation solve, RemoteEvaluationConversion.NtEvaluation suggest) {
        try {
            SDKCoreManager.getInstance().sendControl(json("msgtype", "evaluation", "evatype", evatype, "remark", remark,
                    "items", RemoteEvaluationConversion.toJson(satisfaction, solve, suggest)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NConversationManager conv = getConversationManager();
        if (conv != null) {
            conv.evaluated = true;
        }
    }

    private static JSONObject json(Object... keysAndValues) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
