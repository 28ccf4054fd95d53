/*
 * Renders one system-notice row in the chat list and picks its look from the message's msgID.
 * initView must run first to bind the text line, the logo image and the history divider. setData
 * then hides the text and the divider, and the matching branch shows what its kind needs: plain
 * text, a tappable logo that opens the picture viewer, text with blue tappable words that open the
 * leave-message screen or leave the queue, or a one-time toast. A static field shared by every
 * instance remembers which evaluate message has already shown its toast.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorrolor.leavemsg.LeaveMsgActivity;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemview.LinkMovementClickMethod;
import cn.lorrolor.picture.ShowPictureActivity;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.imageutil.ImageShow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.MD5Util;
import com.lorrolor.xnchatui.R;

import java.util.Calendar;

/**
 * 系统提示语
 * 根据msgID来区分不同提示语，不同提示语UI不同
 *
 */
public class NSystemMsgHolder extends BaseHolder {

    /**
     * Single text line that most msgID kinds fill; setData hides it at the start of each call.
     */
    private TextView tv_systemmsg;
    /**
     * Divider shown only for the "historytip" kind.
     */
    private LinearLayout new_msg;
    /**
     * Bound to R.id.iv_logo and visible only for the "logo" kind. setData does not reset it up
     * front, so each matched branch sets its visibility itself.
     */
    private ImageView iv_logo2;
    private RelativeLayout custom_view;
    private RelativeLayout defult_view;
    public ImageView iv_goods;
    public TextView tv_goodsInfo_send;
    public TextView tv_goodsname;
    public TextView tv_goodsprice;
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Static, so every instance of this holder shares it. It holds the last empty evaluate message
     * that showed a toast and is compared by reference: rebinding the same object stays silent,
     * but a new NMsg with equal content still toasts.
     */
    private static NMsg lastToastMsg;

    public NSystemMsgHolder(View itemView, MsgTools msgTools) {
        super(itemView, msgTools);
    }

    @Override
    public void initView(View layout) {
        // Views are looked up once here and reused by every later setData call on this recycled
        // row.
        tv_systemmsg = (TextView) layout.findViewById(R.id.tv_systemmsg);
        iv_logo2 = (ImageView) layout.findViewById(R.id.iv_logo);
        new_msg = (LinearLayout) layout.findViewById(R.id.new_msg);
        defult_view = (RelativeLayout) layout.findViewById(R.id.default_view);
    }

    /**
     * 根据msgID来区分不同的提示语
     */
    public View setData(int position, final NMsg systemEntity) {
        // Hiding the text line and history divider first stops a recycled row from keeping the
        // previous kind's views. An msgID that matches no branch leaves both hidden, and a null
        // msgID throws at the first equals and lands in the outer catch. Each branch has its own
        // catch, so a failure inside one still returns the layout.
        try {
            // serverfailed 服务器错误
            // logo          Logo消息
            // offline       离线消息
            // evaluate      评价
            // queen         排队消息

            new_msg.setVisibility(View.GONE);
            // Each visibility change is repeated to VdsAgent, from the GrowingIO SDK, right after
            // the platform call.
            VdsAgent.onSetViewVisibility(new_msg, View.GONE);
            tv_systemmsg.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_systemmsg, View.GONE);

            // Kinds are tested in order. Most use exact equals, but swiftToRobot,
            // swiftTRobotFailed and conversationsum use contains, so IDs that merely embed those
            // words also match.
            if (systemEntity.msgID.equals("serverfailed")) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.VISIBLE);
                    tv_systemmsg.setText(systemEntity.msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (systemEntity.msgID.equals("logo")) {
                try {
                    tv_systemmsg.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.GONE);
                    iv_logo2.setVisibility(View.VISIBLE);
                    int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
                    // The message content is passed to ImageShow as the image address, with
                    // nt_pic_download_default given for both drawable arguments.
                    ImageShow.getInstance(context).DisplayImageNoPlace(null, systemEntity.msgContent, iv_logo2, R.drawable.nt_pic_download_default, R.drawable.nt_pic_download_default, 4);
                    iv_logo2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // A tap does nothing when the content is empty, since there is no
                            // address to hash or open.
                            if (!TextUtils.isEmpty(systemEntity.msgContent) ) {
                                Intent intent = new Intent(context, ShowPictureActivity.class);
                                String extension = "png";
                                intent.putExtra("pictureextension", extension);
                                // The MD5 of the URL names the cached file. picName and the local
                                // path share that hash, so for the same URL the viewer always gets
                                // the same picthumbdir file ending in ".png".
                                intent.putExtra("picName", MD5Util.encode(systemEntity.msgContent));
                                intent.putExtra("picturesource", systemEntity.msgContent);
                                intent.putExtra("picturelocal", globalUtil.picthumbdir + MD5Util.encode(systemEntity.msgContent) + "." + extension);
                                context.startActivity(intent);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (systemEntity.msgID.equals("offline")) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.VISIBLE);
                    // The leave-message text from resources decides whether the notice gets a
                    // link. Content that is empty or lacks that text is shown plain, and the
                    // method returns at once.
                    String leavemess = context.getResources().getString(R.string.xn_leave_message);
                    if (TextUtils.isEmpty(systemEntity.msgContent) || !systemEntity.msgContent.contains(leavemess)) {
                        tv_systemmsg.setText(systemEntity.msgContent);
                        return this.layout;
                    }
                    // The clickable range is the last two characters of the trimmed content. For
                    // example, content whose trimmed length is 10 gets a span over indexes 8 to
                    // 10.
                    SpannableString spannedString = new SpannableString(systemEntity.msgContent);
                    // The link is drawn blue without underline, and a tap opens LeaveMsgActivity
                    // from the tapped view's own context.
                    spannedString.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.BLUE);
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            VdsAgent.onClick(this,view);
                            Context context = view.getContext();
                            context.startActivity(new Intent(context, LeaveMsgActivity.class));
                        }
                    }, systemEntity.msgContent.trim().length() - 2, systemEntity.msgContent.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // ClickableSpan taps only reach onClick when the text view has a movement
                    // method; LinkMovementClickMethod is the project's own.
                    tv_systemmsg.setMovementMethod(LinkMovementClickMethod.getInstance());
                    tv_systemmsg.setText(spannedString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (systemEntity.msgID.equals("queen")) {       // 排队
                String[] paramArr;
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.VISIBLE);
                    // Queue content is fields joined by "@@". Field 0 replaces {$queue} and field
                    // 4 is the template; fewer than five fields throws here and is caught below.
                    // For example, "3@@a@@b@@c@@前面还有{$queue}人，{$giveUp}或{$leaveMessage}" becomes
                    // "前面还有3人，放弃或留言".
                    paramArr = systemEntity.msgContent.split("@@");
                    String paramStrLeave = paramArr[4];
                    // The second call replaces the first, so the text view ends up with
                    // LinkMovementClickMethod.
                    tv_systemmsg.setMovementMethod(ScrollingMovementMethod.getInstance());
                    tv_systemmsg.setMovementMethod(LinkMovementClickMethod.getInstance());
                    // 判断是否存在
                    if (paramStrLeave.contains("{$queue}")) {
                        paramStrLeave = paramArr[4].replace("{$queue}", paramArr[0]);
                    }
                    if (paramStrLeave.contains("{$giveUp}")) {
                        paramStrLeave = paramStrLeave.replace("{$giveUp}", "放弃");
                    }
                    if (paramStrLeave.contains("{$leaveMessage}")) {
                        paramStrLeave = paramStrLeave.replace("{$leaveMessage}", "留言");
                    }
                    // Only the first occurrence of each word is found, and -1 means absent, so no
                    // span is added. In the example above "放弃" sits at index 7 and "留言" at 10,
                    // giving spans 7 to 9 and 10 to 12.
                    int queueIndex = -1;
                    int leaveIndex = -1;
                    if (paramStrLeave.contains("放弃")) {
                        queueIndex = paramStrLeave.indexOf("放弃");
                    }
                    if (paramStrLeave.contains("留言")) {
                        leaveIndex = paramStrLeave.indexOf("留言");
                    }
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(paramStrLeave);
                    if (queueIndex >= 0) {
                        spannableStringBuilder.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.BLUE);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                VdsAgent.onClick(this,view);
                                // Leaves the queue and then closes the chat window; the cast
                                // requires the holder's context to be a ChatActivity.
                                SDKCoreManager.getInstance().exitQueue(0);
                                ((ChatActivity) context).closeChatWindow();
                            }
                        }, queueIndex, queueIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (leaveIndex >= 0) {
                        spannableStringBuilder.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.BLUE);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                VdsAgent.onClick(this,view);
                                // Makes the same queue exit as the give-up link, then calls the
                                // activity's vNotifyEnterLeavmsg instead of closing the window.
                                SDKCoreManager.getInstance().exitQueue(0);
                                ChatActivity chatActivity = ((ChatActivity) context);
                                chatActivity.vNotifyEnterLeavmsg();
                            }
                        }, leaveIndex, leaveIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tv_systemmsg.setText(spannableStringBuilder);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (systemEntity.msgID.equals("evaluate")) {
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.VISIBLE);
                    if (TextUtils.isEmpty(systemEntity.msgContent)) {
                        // An empty evaluate message produces a toast instead of text. The toast is
                        // shown once per message, so rebinding the row does not show it again.
                        tv_systemmsg.setText(systemEntity.msgContent);
                        if (lastToastMsg != systemEntity) {
                            lastToastMsg = systemEntity;
                            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.xn_valuation_submit), Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } else {
                        tv_systemmsg.setText(systemEntity.msgContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (systemEntity.msgID.contains("swiftToRobot")) {
                // Logs the content through NLogger before showing it as plain text.
                NLogger.t("发送消息-转人工").i("转人工显示到UI上，systemEntity.msgContent=" + systemEntity.msgContent);
                long currTime = Calendar.getInstance().getTimeInMillis();

                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.VISIBLE);
                    tv_systemmsg.setText(systemEntity.msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (systemEntity.msgID.contains("swiftTRobotFailed")) {

                long currTime = Calendar.getInstance().getTimeInMillis();

                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.VISIBLE);
                    String leavemess = context.getResources().getString(R.string.xn_leave_message);
                    // Uses the same last-two-character link as the offline kind, but with the
                    // platform LinkMovementMethod.
                    if (systemEntity.msgContent.contains(leavemess)) {

                        SpannableString spannedString = new SpannableString(systemEntity.msgContent);
                        spannedString.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.BLUE);
                                ds.setUnderlineText(false);
                            }
                            @Override
                            public void onClick(View view) {
                                VdsAgent.onClick(this,view);
                                Context context = view.getContext();
                                context.startActivity(new Intent(context, LeaveMsgActivity.class));
                            }
                        }, systemEntity.msgContent.trim().length() - 2, systemEntity.msgContent.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_systemmsg.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_systemmsg.setText(spannedString);
                    } else {
                        tv_systemmsg.setText(systemEntity.msgContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if ("historytip".equals(systemEntity.msgID)) {
                // Shows only the history divider; the text and logo are hidden.
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.GONE);
                    new_msg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(new_msg, View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("evaluate".equals(systemEntity.msgID)) {      // 收到评价消息
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.VISIBLE);
                    tv_systemmsg.setText(systemEntity.msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (systemEntity.msgID.contains("conversationsum")) {
                // Shows plain text for any ID containing conversationsum.
                try {
                    iv_logo2.setVisibility(View.GONE);
                    tv_systemmsg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_systemmsg, View.VISIBLE);
                    tv_systemmsg.setText(systemEntity.msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the bound layout whichever branch ran or failed.
        return layout;
    }
}
