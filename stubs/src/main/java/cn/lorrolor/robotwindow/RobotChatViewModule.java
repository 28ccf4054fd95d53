// Stands in for the chat SDK's cn.lorrolor.robotwindow.RobotChatViewModule: the helper screen's
// logic. A question (typed, or spoken through the system's speech recognizer) is sent into the
// template's conversation; the service's next reply there is shown as the answer.
package cn.lorrolor.robotwindow;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.List;

import cn.lorrolor.chatoperator.wave.RobotWaveView;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

class RobotChatViewModule implements ObserverTools.OnObserverToolListener {
    private final RobotChatActivity activity;
    private RobotWaveView waveView;
    private String templateId;
    private SpeechRecognizer recognizer;
    /** Messages of the conversation already seen; a service message past them is the answer. */
    private int seen;
    private boolean waiting;

    RobotChatViewModule(RobotChatActivity activity) {
        this.activity = activity;
    }

    void setWaveView(RobotWaveView waveView) {
        this.waveView = waveView;
    }

    void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    void initConnection() {
        NConversationManager conv = SDKCoreManager.getInstance().getConversationManager();
        if (templateId == null && conv != null) {
            templateId = conv.templateId;
        }
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).addObserver(this);
    }

    void sendMessage(String question) {
        NConversationManager conv = SDKCoreManager.getInstance().getConversationManager();
        if (conv == null || !conv.templateId.equals(templateId)) {
            activity.setMsgLoaded();
            return;
        }
        seen = conv.msgList.size();
        waiting = true;
        NSDKMsgUtils.getInstance().sendTextMsg(question);
    }

    @Override
    public void onNext(int type, Object... data) {
        NConversationManager conv = SDKCoreManager.getInstance().getConversationManager();
        if (type != 1001 || !waiting || conv == null || !conv.templateId.equals(templateId)) {
            return;
        }
        for (int i = seen; i < conv.msgList.size(); i++) {
            NMsg msg = conv.msgList.get(i);
            if (msg.msgType == NMsg.LEFT_TEXT) {
                waiting = false;
                activity.setTextReceive(msg.msgContent);
                activity.setMsgLoaded();
                return;
            } else if (msg.msgType == NMsg.HYPER) {
                waiting = false;
                activity.updateHypermeida(msg.hyperurl, msg.hyperhtml);
                activity.setMsgLoaded();
                return;
            }
        }
    }

    /** False when this device has no speech recognizer. */
    boolean startRecognize() {
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            return false;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onRmsChanged(float rmsdB) {
                    if (waveView != null) {
                        waveView.setLevel(rmsdB / 10f);
                    }
                }

                @Override
                public void onResults(Bundle results) {
                    List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (texts == null || texts.isEmpty()) {
                        activity.recognizeError();
                        return;
                    }
                    activity.closeRecognitionView();
                    activity.setTextContent(texts.get(0), 3);
                }

                @Override
                public void onError(int error) {
                    activity.recognizeError();
                }

                @Override
                public void onReadyForSpeech(Bundle params) {
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });
        }
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
        return true;
    }

    /** Ends listening; the recognizer then hands over what it heard. */
    void stopRecognize() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    void saveSnap(String snapUrl, String snapHtml) {
        GlobalUtilFactory.getGlobalUtil().snapUrl = snapUrl;
        GlobalUtilFactory.getGlobalUtil().snapHtml = snapHtml;
    }

    void closeWindow() {
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).disposeObserver(activity, this);
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }
}
