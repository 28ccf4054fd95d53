// Stands in for the chat SDK's cn.lorrolor.utils.entity.LorrolorChatListBean: one conversation of the
// conversation list.
package cn.lorrolor.utils.entity;

public class LorrolorChatListBean {
    /** The conversation's template id, the one startChat takes. */
    public String targetId;
    public String targetName;
    public String targetIcon;
    public String lastMsgContent;
    /** Epoch milliseconds, as a string. */
    public String lastMsgTime;
    public String unReadMsgCount;
}
