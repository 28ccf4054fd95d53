// Stands in for the chat SDK's cn.lorrolor.manager.bean.ChatParamsBody: what startChat opens.
package cn.lorrolor.manager.bean;

public class ChatParamsBody {
    /** The service group (shop's receive group) to talk to; also the conversation's id. */
    public String templateId;
}
