/*
 * Shows a hypermedia message in a WebView and reports when its layout settles. setData builds a
 * new SafeWebView, adds it to ll_left_webview, hides the preview and loads hyperhtml through
 * NHyperMsg; addWebView instead re-attaches a WebView that already exists. Layout changes of the
 * container, and size reports for this msgID arriving through onNext(int, Object...), hand the
 * holder to xnTimer as its time-end listener. onTimeEnd then cancels the timer, drops the layout
 * listener and posts message 1002 with the msgID to the CHAT_ADAPTER observer, while the
 * no-argument onNext posts the same message at once.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorrolor.hypermedia.configs.NHyperMsg;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.bubble.Bubble;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftHyperMediaView;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftPreviewView;
import cn.lorrolor.security.api.webview.SafeWebView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

public class LeftHyperMediaHolder extends BaseHolder implements ObserverTools.OnObserverToolListener, XNTimer.OnTimeEndListener
, Bubble.OnNextListener, View.OnLayoutChangeListener{
    /**
     * These hold the last size reported for this row's hypermedia view. Both start at 0, so any
     * first report with a non-zero side counts as a change.
     */
    private int lastW, lastH;
    private TextView tvUname;
    public LinearLayout ll_left_webview;
    private LeftPreviewHolder leftPreviewHolder;
    private LeftPreviewView preview;
    private Bubble bubble;
    private XNTimer xnTimer;
    private NMsg leftHyperEntity;
    private SafeWebView wv_left;
    private boolean isNewMsg;
    private static final int RIGHT_TEXT = 1;

    public LeftHyperMediaHolder(View itemView, MsgTools workTodo) {
        super(itemView,workTodo);
    }

    @Override
    public void initView(View mView) {
        tvUname = (TextView) mView.findViewById(R.id.l_text_uname);
        preview = (LeftPreviewView) mView.findViewById(R.id.preview);
        leftPreviewHolder = new LeftPreviewHolder(preview, msgTools);
        ll_left_webview = (LinearLayout) mView.findViewById(R.id.ll_left_webview);
        bubble = new Bubble(context);
        xnTimer = new XNTimer();
    }

    /**
     * 新建webview加载html，显示webview并隐藏预览布局
     *
     * @return 新建的webview
     */
    public WebView setData(NMsg data) {
        leftHyperEntity = data;
        isNewMsg = data.isNewMsg;
        wv_left = new SafeWebView(context.getApplicationContext());
        ll_left_webview.addView(wv_left);
        // Registering here routes every later layout of the container through onLayoutChange until
        // onTimeEnd removes the listener.
        ll_left_webview.addOnLayoutChangeListener(this);
        ll_left_webview.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_left_webview, View.VISIBLE);
        preview.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(preview, View.GONE);

        // With null or empty hyperhtml, the WebView is still added and shown, but nothing is
        // loaded into it.
        if(!TextUtils.isEmpty(data.hyperhtml)){
            new NHyperMsg(wv_left,data.hyperurl,data.hyperhtml);
        }
        // Returned so the caller can keep the view; addWebView accepts an existing WebView like
        // this one.
        return wv_left;
    }


    public void addWebView(WebView wv_left){
        // Re-attaching an existing view marks the row as no longer new.
        isNewMsg = false;
        preview.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(preview, View.GONE);
        wv_left.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(wv_left, View.VISIBLE);
        // Android allows a view only one parent, and adding a view that already has one throws
        // IllegalStateException. The old parent is therefore emptied first, and removeAllViews
        // drops every child of that parent, not only this WebView.
        ViewGroup parent = (ViewGroup) wv_left.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        ll_left_webview.addView(wv_left);
    }

    @Override
    public void onNext(int type, Object... data) {
        // Only type 1005 whose data[0] equals this row's msgID is handled, and data[1] must be the
        // LeftHyperMediaView to measure. Example: a 300x200 report after 300x150 stores the new
        // height and hands the holder to xnTimer with delay 500, while a repeated 300x200 does
        // nothing.
        if(type == 1005){
            if(data[0].equals(leftHyperEntity.msgID)){
                int w = ((LeftHyperMediaView)data[1]).getWidth();
                int h = ((LeftHyperMediaView)data[1]).getHeight();
                if(w != lastW || h != lastH){
                    lastW = w;
                    lastH = h;
                    xnTimer.doLastTimeEnd(500, this);
                }
            }
        }
    }

    @Override
    public void onTimeEnd() {
        // Cancelling first and removing the layout listener means later layout passes no longer
        // reach xnTimer for this row.
        xnTimer.cancel();
        ll_left_webview.removeOnLayoutChangeListener(this);
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, leftHyperEntity.msgID);
    }

    @Override
    public void onNext() {
        // Sends the same 1002 notification as onTimeEnd, but leaves the timer and the layout
        // listener untouched.
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, leftHyperEntity.msgID);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any right edge other than RIGHT_TEXT (1) hands this holder to xnTimer with a 1000 delay.
        if(right != RIGHT_TEXT)
            xnTimer.doLastTimeEnd(1000, this);
    }
}
