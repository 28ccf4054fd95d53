// Stands in for the chat SDK's cn.lorrolor.conversation.msgutil.MsgUtils: new message ids.
package cn.lorrolor.conversation.msgutil;

import java.util.UUID;

public class MsgUtils {
    public static String getMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
