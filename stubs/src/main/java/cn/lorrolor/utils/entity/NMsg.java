// Stands in for the chat SDK's cn.lorrolor.utils.entity.NMsg: one message as the chat window shows it.
package cn.lorrolor.utils.entity;

public class NMsg {
    /** msgType values: the row kinds of the chat list (see ChatAdapter). */
    public static final int LEFT_TEXT = 1, RIGHT_TEXT = 2, SYSTEM = 3, LEFT_IMAGE = 4, RIGHT_IMAGE = 5,
            LEFT_VOICE = 6, RIGHT_VOICE = 7, LEFT_VIDEO = 8, RIGHT_VIDEO = 9, LEFT_FILE = 10,
            LEFT_GIF = 11, RIGHT_GIF = 12, LEFT_PICTEXT = 13, RIGHT_CUSTOM = 14, HYPER = 15, GOODS = 16;

    public String msgID;
    public String msgContent = "";
    public int msgType;
    public int subMsgType;
    /** For hypermedia: 0 shows it on the left, other values in the centre. */
    public int position;
    public long msgTime;
    public String templateId;
    public String userName;
    public boolean isNewMsg;
    /** 0 sending, 1 sent, 2 failed. */
    public int sendStatus = 1;
    public int progress;
    public int customResId;
    public int isemotion;
    public String filePath;
    public String sourceUrl;
    public String thumbPath = "";
    public String thumbUrl;
    public String picPath;
    public String videoPath = "";
    public float voiceLength;
    public String hyperhtml;
    public String hyperurl;
}
