/*
 * Keeps the hypermedia bubble views added to a RelativeLayout, indexed by message id, and turns
 * their layout changes into CHAT_BUBBLE observer messages. addView records every message id in
 * msgIds, but it creates, attaches and maps a view only for type 15 messages with position 0. Each
 * created view gets its own layout listener, which looks the view up again by identity and sends
 * message 1005 with the id and the view. setContent must run before addView, and clean drops the
 * container and every record.
 */
package cn.lorrolor.newchatwindow.adapter.bubble;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lorrolor.newchatwindow.adapter.itemview.BaseView;
import cn.lorrolor.newchatwindow.adapter.itemview.CenterHyperMediaView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftHyperMediaView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public class BubbleTool {
    private RelativeLayout content;
    private final HashMap<String,BaseView> bubbleViews = new HashMap<>();
    private final HashMap<String, View.OnLayoutChangeListener> bubbleListeners = new HashMap<>();
    /**
     * Every id passed to addView, including those that got no view; hasMsgB checks this list,
     * while checkNewMsg checks bubbleViews.
     */
    private final ArrayList<String> msgIds = new ArrayList<>();
    private Context context;


    public void setContent(Context context, RelativeLayout content) {
        this.content = content;
        this.context = context;
    }

    public BaseView addView(NMsg mMsg) {
        int forwardFlag = mMsg.position;
        msgIds.add(mMsg.msgID);
        BaseView view = null;
        // 15: hypermedia message
        if (mMsg.msgType == 15 && (forwardFlag == 0)){
            View.OnLayoutChangeListener customerStatusChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A new right edge of 1 is ignored; any other layout change is reported.
                    if (right == 1){
                        return;
                    }
                    // The id is looked up in the map, so a view that is no longer in bubbleViews
                    // yields null and sends nothing.
                    String key = containsValue(v);
                    if (key != null){
                        ObserverTools.getInstance(ObMsgBean.CHAT_BUBBLE).setMsg(1005,key,bubbleViews.get(key));
                    }
                }
            };
            if (mMsg.msgType == 15) {
                if (forwardFlag == 0) {
                    view = new LeftHyperMediaView(context);
                } else {
                    view = new CenterHyperMediaView(context);
                }
            }

            // The listener is attached before the view joins content, so the view's first layout
            // is already observed.
            Objects.requireNonNull(view).addOnLayoutChangeListener(customerStatusChangeListener);
            content.addView(view);

            bubbleViews.put(mMsg.msgID,view);
            // Kept per id so that deleteRelationView can detach exactly this listener instance.
            bubbleListeners.put(mMsg.msgID,customerStatusChangeListener);
        }
        return  view;
    }
    /**
     * Linear scan using equals; returns the first id whose view matches, or null when none does.
     */
    private String containsValue(View value){
        Set<String> msgIds = bubbleViews.keySet();
        for (String key : msgIds ) {
            if (bubbleViews.get(key).equals(value)){
                return key;
            }
        }
        return null;
    }

    public BaseView checkNewMsg(NMsg mMsg){
        if ( (bubbleViews.containsKey(mMsg.msgID))){
            return bubbleViews.get(mMsg.msgID);
        }else {
            return null;
        }
    }

    public boolean hasMsgB(NMsg mMsg){
        return (msgIds.contains(mMsg.msgID));
    }

    /**
     * Only forgets the id for hasMsgB; the view and its listener stay until deleteRelationView or
     * clean.
     */
    public void removeMsg(String msgID){
        msgIds.remove(msgID);
    }

    /**
     * Disposes the given listener's subscription on the CHAT_BUBBLE channel.
     */
    public void deleteRelation(Context context,ObserverTools.OnObserverToolListener observerToolListener,String customerID){
        ObserverTools.getInstance(ObMsgBean.CHAT_BUBBLE).disposeObserver(context,observerToolListener);
    }

    /**
     * Takes the message id used as key in addView; for an unknown id the first get returns null,
     * the exception is swallowed and nothing changes.
     */
    public void deleteRelationView(String customerID){
        try {
            bubbleViews.get(customerID).removeOnLayoutChangeListener(bubbleListeners.get(customerID));
            content.removeView(bubbleViews.get(customerID));
            bubbleViews.remove(customerID);
            bubbleListeners.remove(customerID);
        }catch (Exception ignored){
        }
    }

    /**
     * Afterwards content is null, so setContent has to be called again before the next addView.
     */
    public void clean(){
        content.removeAllViews();
        content = null;
        bubbleViews.clear();
        bubbleListeners.clear();
        msgIds.clear();
        context = null;
    }

}
