// Part of the stand-in for the chat SDK's chat window: the list adapter. It makes the SDK's row holder
// for each message kind (NMsg.msgType) and binds the message to it.
package cn.lorrolor.newchatwindow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorrolor.xnchatui.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.lorrolor.newchatwindow.adapter.itemholder.BaseHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.CenterHyperMediaHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.CustomGoodsMsgHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftFileHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftGifHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftHyperMediaHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftImageHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftPicTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftVideoHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.LeftVoiceHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.NSystemMsgHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightCustomHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightGifHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightImageHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightTextHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightVideoHolder;
import cn.lorrolor.newchatwindow.adapter.itemholder.RightVoiceHolder;
import cn.lorrolor.newchatwindow.adapter.itemview.BaseView;
import cn.lorrolor.newchatwindow.adapter.itemview.CenterHyperMediaView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftHyperMediaView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftTextView;
import cn.lorrolor.newchatwindow.adapter.itemview.RightTextView;
import cn.lorrolor.uiview.recyclerview.XNPullRecyclerView;
import cn.lorrolor.utils.entity.NMsg;

public class ChatAdapter extends RecyclerView.Adapter<BaseHolder> {
    private static final int CENTER_HYPER = 100 + NMsg.HYPER;
    private final Context context;
    private final List<NMsg> msgList;
    private final MsgTools msgTools;
    private final XNPullRecyclerView listView;
    /** Hidden rows on which a new text is measured before its bubble grows (see LeftBubble). */
    private final LeftTextView leftMeasure;
    private final RightTextView rightMeasure;
    /** A hypermedia page is loaded once; later binds move its WebView into the row. */
    private final Map<String, WebView> webViews = new HashMap<>();

    public ChatAdapter(Context context, List<NMsg> msgList, MsgTools msgTools, XNPullRecyclerView listView, ViewGroup measureArea) {
        this.context = context;
        this.msgList = msgList;
        this.msgTools = msgTools;
        this.listView = listView;
        leftMeasure = new LeftTextView(context);
        rightMeasure = new RightTextView(context);
        new LeftTextHolder(leftMeasure, msgTools);
        new RightTextHolder(rightMeasure, msgTools);
        measureArea.addView(leftMeasure, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        measureArea.addView(rightMeasure, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getItemViewType(int position) {
        NMsg msg = msgList.get(position);
        return msg.msgType == NMsg.HYPER && msg.position != 0 ? CENTER_HYPER : msg.msgType;
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NMsg.LEFT_TEXT:
                return new LeftTextHolder(new LeftTextView(context), msgTools);
            case NMsg.RIGHT_TEXT:
                return new RightTextHolder(new RightTextView(context), msgTools);
            case NMsg.LEFT_IMAGE:
                return new LeftImageHolder(row(R.layout.xn_item_left_image), msgTools);
            case NMsg.RIGHT_IMAGE:
                return new RightImageHolder(row(R.layout.xn_item_right_image), msgTools);
            case NMsg.LEFT_VOICE:
                return new LeftVoiceHolder(row(R.layout.xn_item_left_voice), msgTools);
            case NMsg.RIGHT_VOICE:
                return new RightVoiceHolder(row(R.layout.xn_item_right_voice), msgTools);
            case NMsg.LEFT_VIDEO:
                return new LeftVideoHolder(row(R.layout.xn_item_left_video), msgTools);
            case NMsg.RIGHT_VIDEO:
                return new RightVideoHolder(row(R.layout.xn_item_right_video), msgTools);
            case NMsg.LEFT_FILE:
                return new LeftFileHolder(row(R.layout.xn_item_left_file), msgTools);
            case NMsg.LEFT_GIF:
                return new LeftGifHolder(row(R.layout.xn_item_left_gif), msgTools);
            case NMsg.RIGHT_GIF:
                return new RightGifHolder(row(R.layout.xn_item_right_gif), msgTools);
            case NMsg.LEFT_PICTEXT:
                return new LeftPicTextHolder(row(R.layout.xn_item_left_pictext), msgTools);
            case NMsg.RIGHT_CUSTOM:
                return new RightCustomHolder(row(R.layout.xn_item_right_custom), msgTools);
            case NMsg.GOODS:
                return new CustomGoodsMsgHolder(row(R.layout.xn_item_goods), msgTools);
            case NMsg.HYPER:
                return new LeftHyperMediaHolder(new LeftHyperMediaView(context), msgTools);
            case CENTER_HYPER:
                return new CenterHyperMediaHolder(new CenterHyperMediaView(context), msgTools);
            default:
                return new NSystemMsgHolder(row(R.layout.xn_item_system), msgTools);
        }
    }

    private BaseView row(int layoutRes) {
        return new BaseView(context, layoutRes);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        NMsg msg = msgList.get(position);
        boolean isLast = position == msgList.size() - 1;
        if (holder instanceof LeftTextHolder) {
            LeftTextHolder h = (LeftTextHolder) holder;
            h.setLeftBubble(leftMeasure, isLast);
            h.setData(listView, position, msg);
            h.refreshKFName();
        } else if (holder instanceof RightTextHolder) {
            RightTextHolder h = (RightTextHolder) holder;
            h.setRightBubble(rightMeasure, isLast);
            h.setData(listView, position, msg);
        } else if (holder instanceof LeftPicTextHolder) {
            ((LeftPicTextHolder) holder).setData(listView, position, msg);
            ((LeftPicTextHolder) holder).refreshKFName();
        } else if (holder instanceof RightCustomHolder) {
            ((RightCustomHolder) holder).setData(listView, position, msg);
        } else if (holder instanceof LeftHyperMediaHolder) {
            LeftHyperMediaHolder h = (LeftHyperMediaHolder) holder;
            h.ll_left_webview.removeAllViews();
            if (webViews.containsKey(msg.msgID)) {
                h.addWebView(webViews.get(msg.msgID));
            } else {
                webViews.put(msg.msgID, h.setData(msg));
            }
        } else if (holder instanceof CenterHyperMediaHolder) {
            CenterHyperMediaHolder h = (CenterHyperMediaHolder) holder;
            h.ll_center_webview.removeAllViews();
            if (webViews.containsKey(msg.msgID)) {
                h.addWebView(webViews.get(msg.msgID));
            } else {
                webViews.put(msg.msgID, h.setData(msg));
            }
        } else if (holder instanceof NSystemMsgHolder) {
            ((NSystemMsgHolder) holder).setData(position, msg);
        } else if (holder instanceof CustomGoodsMsgHolder) {
            ((CustomGoodsMsgHolder) holder).setData(position, msg);
        } else if (holder instanceof LeftImageHolder) {
            ((LeftImageHolder) holder).setData(position, msg);
        } else if (holder instanceof RightImageHolder) {
            ((RightImageHolder) holder).setData(position, msg);
        } else if (holder instanceof LeftVoiceHolder) {
            ((LeftVoiceHolder) holder).setData(position, msg);
        } else if (holder instanceof RightVoiceHolder) {
            ((RightVoiceHolder) holder).setData(position, msg);
        } else if (holder instanceof LeftVideoHolder) {
            ((LeftVideoHolder) holder).setData(position, msg);
        } else if (holder instanceof RightVideoHolder) {
            ((RightVideoHolder) holder).setData(position, msg);
        } else if (holder instanceof LeftFileHolder) {
            ((LeftFileHolder) holder).setData(position, msg);
        } else if (holder instanceof LeftGifHolder) {
            ((LeftGifHolder) holder).setData(position, msg);
        } else if (holder instanceof RightGifHolder) {
            ((RightGifHolder) holder).setData(position, msg);
        }
        // Shown once as new: later binds of the same message draw it at once.
        msg.isNewMsg = false;
    }

    public void release() {
        for (WebView webView : webViews.values()) {
            webView.destroy();
        }
        webViews.clear();
    }
}
