/*
 * Shows a hypermedia message in a WebView inside ll_center_webview, with a preview placeholder for
 * new messages. setData builds a fresh SafeWebView and, for a new message, keeps it invisible
 * behind the preview while listening to its layout changes. Each layout change that passes the
 * filter hands 1000 and this holder to xnTimer.doLastTimeEnd. onTimeEnd then stops the preview,
 * slides and fades the WebView in unless addWebView ran since setData, sends 1002 on the
 * CHAT_ADAPTER channel for new messages, and stops listening. addWebView instead moves an already
 * built WebView into this holder and shows it at once.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.lorrolor.hypermedia.configs.NHyperMsg;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.newchatwindow.adapter.itemview.LeftPreviewView;
import cn.lorrolor.security.api.webview.SafeWebView;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.xnchatui.R;

public class CenterHyperMediaHolder extends BaseHolder implements XNTimer.OnTimeEndListener,View.OnLayoutChangeListener {
    public LinearLayout ll_center_webview;
    private LeftPreviewView preview;
    private SafeWebView wv_center;
    private NMsg centerHyperEntity;
    private boolean isNewMsg;
    private LeftPreviewHolder leftPreviewHolder;
    private NHyperMsg nHyperMsg;
    private XNTimer xnTimer;
    /**
     * Held per holder. setData clears it and addWebView sets it, so it reflects the latest call
     * on this holder.
     */
    private volatile boolean isRender = false;

    public CenterHyperMediaHolder(View view, MsgTools msgTools) {
        super(view,msgTools);
    }

    /**
     * Runs inside BaseHolder's constructor, before this class's field initializers; none of the
     * fields set here has an initializer, so their values stay.
     */
    @Override
    public void initView(View view) {
        ll_center_webview =  view.findViewById(R.id.ll_center_webview);
        preview = view.findViewById(R.id.preview);
        leftPreviewHolder = new LeftPreviewHolder(preview,msgTools);
        xnTimer = new XNTimer();
    }
    public WebView setData(NMsg mMsg) {
        isRender = false;
        centerHyperEntity = mMsg;
        // Built on the application Context rather than the item view's Context.
        wv_center = new SafeWebView(context.getApplicationContext());
        ll_center_webview.addView(wv_center);
        isNewMsg = centerHyperEntity.isNewMsg;
        // New messages keep the WebView INVISIBLE, not GONE, so it is still laid out and its
        // layout changes can start the reveal.
        if (isNewMsg){
            wv_center.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(wv_center, View.INVISIBLE);
            wv_center.addOnLayoutChangeListener(this);
            leftPreviewHolder.setData();
            preview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(preview, View.VISIBLE);
        }else {
            wv_center.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(wv_center, View.VISIBLE);
            preview.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(preview, View.GONE);
        }
        // If NHyperMsg construction throws, the WebView is still returned and nHyperMsg keeps its
        // previous value.
        try{
            nHyperMsg =   new NHyperMsg(wv_center,centerHyperEntity.hyperurl, centerHyperEntity.hyperhtml);
        }catch (Exception e){
            e.printStackTrace();
        }
        return wv_center;
    }

    public void addWebView(WebView webview) {
        // Setting isRender and clearing isNewMsg makes a later onTimeEnd skip both the animation
        // and the 1002 message.
        isRender = true;
        isNewMsg = false;
        preview.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(preview, View.GONE);
        webview.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(webview, View.VISIBLE);
        // A view can have only one parent, so the old parent is emptied, removing any siblings
        // too, before the WebView joins ll_center_webview.
        ViewGroup parent = (ViewGroup) webview.getParent();
        if (parent != null){
            parent.removeAllViews();
        }
        ll_center_webview.addView(webview);

    }

    @Override
    public void onTimeEnd() {
        try {
            if (leftPreviewHolder != null){
                leftPreviewHolder.stop();
            }
            if (!isRender){
                startAnimal();
            }
            if (isNewMsg){
                ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1002, true);
            }
            // After the first timer end, layout changes of this WebView no longer reach xnTimer.
            wv_center.removeOnLayoutChangeListener(this);
            xnTimer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A right edge of 1 is ignored; every other layout change, including repeated ones while
        // the page grows, calls doLastTimeEnd again.
        if (right == 1){
            return;
        }
        xnTimer.doLastTimeEnd(1000,this);

    }
    private void startAnimal() {
        // Starts a quarter of the WebView's height below its place, using integer division: a 402
        // px tall WebView gives translationY 100 down to 0, while alpha steps 0, 0.2, 0.4, 1 over
        // 400 ms.
        PropertyValuesHolder phTranslation = PropertyValuesHolder.ofFloat("translationY", wv_center.getHeight() / 4, 0f);
        PropertyValuesHolder phAlpha = PropertyValuesHolder.ofFloat("alpha",0f,0.2f,0.4f,1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(wv_center,phTranslation,phAlpha);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The WebView becomes VISIBLE only once the animation starts, with alpha already
                // at 0, so it does not appear at full opacity first.
                wv_center.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(wv_center, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(400).start();
    }
}
