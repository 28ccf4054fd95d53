// Stands in for the chat SDK's cn.lorrolor.conversation.msgutil.LeaveMessageBody: one field of the
// leave-message form as the service configures it (entries 0 to 3: name, phone, email, message).
package cn.lorrolor.conversation.msgutil;

public class LeaveMessageBody {
    public String title;
    /** Hint shown in red when the field is required and left empty. */
    public String value;
    /** Toast shown when the field's content is not valid. */
    public String message;
    public int required;
    public int show;
}
