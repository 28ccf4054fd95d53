// Stands in for the chat SDK's cn.lorrolor.newchatwindow.adapter.itemview.LinkMovementClickMethod:
// lets taps reach the links and clickable spans of a message's text.
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }
}
