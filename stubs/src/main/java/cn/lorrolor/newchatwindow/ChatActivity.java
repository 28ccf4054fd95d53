// Stands in for the chat SDK's chat window cn.lorrolor.newchatwindow.ChatActivity: the open
// conversation's messages (ChatAdapter over the SDK's row holders), the input line, and the ways to
// the evaluation, leave-message, camera and helper screens. Extra "templateId": the conversation.
package cn.lorrolor.newchatwindow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrolor.xnchatui.R;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.evaluation.EvaluationActivity;
import cn.lorrolor.leavemsg.LeaveMsgActivity;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.newchatwindow.adapter.ChatAdapter;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.robotwindow.RobotChatActivity;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;
import cn.lorrolor.video.RecordVideoActivity;

public class ChatActivity extends NBaseActivity implements ObserverTools.OnObserverToolListener,
        NSDKMsgUtils.NotifyCloseChatActivity, View.OnClickListener {
    private NConversationManager conversation;
    private XNPullRecyclerView list;
    private ChatAdapter adapter;
    private EditText input;
    private TextView title;

    @Override
    protected int initLayout() {
        return R.layout.xn_chat_window;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = SDKCoreManager.getInstance().getConversationManager();
        String templateId = getIntent().getStringExtra("templateId");
        if (conversation == null || !conversation.templateId.equals(templateId)) {
            finish();
            return;
        }
        title = $(R.id.xn_chat_title);
        input = $(R.id.xn_chat_input);
        list = $(R.id.xn_chat_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        GlobalUtilFactory.getGlobalUtil().initListFinish = false;
        adapter = new ChatAdapter(this, conversation.msgList, new MsgTools(this, conversation.msgList), list,
                (ViewGroup) $(R.id.xn_chat_measure));
        list.setAdapter(adapter);
        list.post(new Runnable() {
            @Override
            public void run() {
                GlobalUtilFactory.getGlobalUtil().initListFinish = true;
            }
        });
        for (int id : new int[]{R.id.xn_chat_close, R.id.xn_chat_send, R.id.xn_chat_evaluate, R.id.xn_chat_leave,
                R.id.xn_chat_camera, R.id.xn_chat_helper}) {
            $(id).setOnClickListener(this);
        }
        showTitle();
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).addObserver(this);
        NSDKMsgUtils.getInstance()._notifyCloseChatActivity = this;
    }

    private void showTitle() {
        title.setText(TextUtils.isEmpty(conversation.templateName) ? getString(R.string.xn_chat_title) : conversation.templateName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKCoreManager.getInstance().setVisibleConversation(conversation.templateId);
    }

    @Override
    protected void onPause() {
        SDKCoreManager.getInstance().setVisibleConversation(null);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xn_chat_send) {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                input.setText("");
                NSDKMsgUtils.getInstance().sendTextMsg(text);
            }
        } else if (id == R.id.xn_chat_close) {
            closeChatWindow();
        } else if (id == R.id.xn_chat_evaluate) {
            startActivity(new Intent(this, EvaluationActivity.class).putExtra("evatype", 1));
        } else if (id == R.id.xn_chat_leave) {
            vNotifyEnterLeavmsg();
        } else if (id == R.id.xn_chat_camera) {
            startActivity(new Intent(this, RecordVideoActivity.class).putExtra("isSupportRecord", true));
        } else if (id == R.id.xn_chat_helper) {
            startActivity(new Intent(this, RobotChatActivity.class).putExtra("templateId", conversation.templateId));
        }
    }

    @Override
    public void onNext(int type, Object... data) {
        if (type == 1001 && data.length > 0 && conversation.templateId.equals(data[0])) {
            showTitle();
            adapter.notifyDataSetChanged();
            list.scrollToPosition(adapter.getItemCount() - 1);
        } else if (type == 1002) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        } else if (type == 1006) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        closeChatWindow();
    }

    /** Leaving asks once for an evaluation, if the visitor took part and has not evaluated yet. */
    public void closeChatWindow() {
        if (!conversation.evaluated && hasVisitorMessage() && conversation.evaluateInfos != null) {
            startActivity(new Intent(this, EvaluationActivity.class).putExtra("evatype", 2));
        } else {
            finish();
        }
    }

    private boolean hasVisitorMessage() {
        for (NMsg msg : conversation.msgList) {
            if (msg.msgType == NMsg.RIGHT_TEXT || msg.msgType == NMsg.RIGHT_IMAGE || msg.msgType == NMsg.RIGHT_VIDEO) {
                return true;
            }
        }
        return false;
    }

    public void vNotifyEnterLeavmsg() {
        startActivity(new Intent(this, LeaveMsgActivity.class));
    }

    @Override
    public void onNotifyCloseChatActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).disposeObserver(this, this);
        if (NSDKMsgUtils.getInstance()._notifyCloseChatActivity == this) {
            NSDKMsgUtils.getInstance()._notifyCloseChatActivity = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
