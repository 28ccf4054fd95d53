// Stands in for the chat SDK's cn.lorrolor.conversation.NConversationManager: one conversation (one
// template): the service's settings for it, read from its JSON with Gson, and its messages.
package cn.lorrolor.conversation;

import java.util.ArrayList;
import java.util.List;

import cn.lorrolor.conversation.msgutil.LeaveMessageBody;
import cn.lorrolor.settings.EvaluateInfo;
import cn.lorrolor.utils.entity.NMsg;

public class NConversationManager {
    public String templateId;
    public String templateName;
    public String sellerId;
    public String waiterId;
    public String waiterName;
    public boolean isAvailableLeavemsg;
    public List<LeaveMessageBody> leaveMsgSettingList;
    /** 1 shows noticeContent above the leave-message form. */
    public int isNotice;
    public String noticeContent;
    public ArrayList<EvaluateInfo> evaluateInfos;
    public List<String> evaluationTitles;
    public String evaluationButton;
    /** The visitor has sent an evaluation in this conversation. */
    public transient boolean evaluated;
    /** The messages shown in the chat window, oldest first. */
    public final transient List<NMsg> msgList = new ArrayList<>();
}
