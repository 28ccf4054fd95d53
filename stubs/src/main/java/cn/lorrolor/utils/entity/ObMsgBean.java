// Stands in for the chat SDK's cn.lorrolor.utils.entity.ObMsgBean: the channels of ObserverTools.
package cn.lorrolor.utils.entity;

public class ObMsgBean {
    /** Chat list: 1001 a message was added or changed, 1002 a row finished drawing, 1006 resend msgID. */
    public static final int CHAT_ADAPTER = 1;
    /** Pre-drawn bubbles: 1005 (msgID, view) when a bubble changed size. */
    public static final int CHAT_BUBBLE = 2;
    public static final int CHAT_PHOTO_CHANGE = 3;
}
