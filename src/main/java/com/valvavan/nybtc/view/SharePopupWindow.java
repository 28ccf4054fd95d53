/*
 * Offers a share sheet with four target entries and a cancel entry. Each target tap first reports
 * a numeric choice to the optional DoActionInterface. The first three then, for flag values 0, 1
 * and 2, build a web link with a title, logo thumbnail and description and hand it to the Umeng
 * ShareAction; when moduleType is non-zero they also report the share to the server through
 * shareFarm. The constructors choose what is shared by setting flag, goodsId, url, title,
 * moduleType and linkId, and every one of them ends in initView. Like the other popups, this one
 * dims the host window to alpha 0.4 on construction and restores it on dismiss.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.constant.ConstantForString;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SharePopupWindow extends PopupWindow {
    private Activity context;
    private WindowManager.LayoutParams lp;
    private Window window;
    private View myView;
    private TextView tv_cancel, tv_weixin, tv_wxquan, tv_sina, tv_qq;
    private DoActionInterface doActionInterface;
    /**
     * Selects the link in qiDoShare: 1 uses the goods link built from goodsId, 2 uses url, and any
     * other value uses the fixed app link. Only 0, 1 and 2 let a tap share at all.
     */
    private int flag = 0;//0:分享APP 1:分享商品 2:分享链接
    private String goodsId = "";
    /**
     * An empty or null title makes qiDoShare fall back to its fixed default text for both the
     * title and the description.
     */
    private String title = "";
    private String url;
    /**
     * moduleType stays 0 unless the five-argument constructor sets it, and a value of 0 turns off
     * the shareFarm report; linkId is only ever sent along with that report.
     */
    private int moduleType,linkId;


    public interface DoActionInterface {
        void doChoseAction(int shareType);
    }

    /**
     * Stores flag as given, so passing 0 shares the app link and passing 1 builds the goods link
     * with an empty id.
     */
    public SharePopupWindow(Activity context, Window window, int flag) {
        super(context);
        this.context = context;
        this.window = window;
        this.flag = flag;
        initView();
    }

    /**
     * With flag 1, goodsId is appended to the goods link; for example, goodsId "42" yields
     * SHAREGOODSURL + "42&isShare=1".
     */
    public SharePopupWindow(Activity context, Window window, int flag, String goodsId) {
        super(context);
        this.context = context;
        this.window = window;
        this.flag = flag;
        this.goodsId = goodsId;
        initView();
    }

    /**
     * The URL constructors force flag to 2, so qiDoShare shares url as given.
     */
    public SharePopupWindow(Activity context, Window window, String url) {
        super(context);
        this.context = context;
        this.window = window;
        this.flag = 2;
        this.url = url;
        initView();
    }

    public SharePopupWindow(Activity context, Window window, String url, String title) {
        super(context);
        this.context = context;
        this.window = window;
        this.flag = 2;
        this.url = url;
        this.title = title;
        initView();
    }

    /**
     * Only this constructor sets moduleType and linkId, which enable the server report after each
     * share tap when moduleType is non-zero.
     */
    public SharePopupWindow(Activity context, Window window, String url, int moduleType,int linkId) {
        super(context);
        this.context = context;
        this.window = window;
        this.flag = 2;
        this.moduleType = moduleType;
        this.linkId = linkId;
        this.url = url;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.layout_popup_share, null);
        tv_cancel = myView.findViewById(R.id.tv_cancel);
        tv_weixin = myView.findViewById(R.id.tv_weixin);
        tv_wxquan = myView.findViewById(R.id.tv_wxquan);
        tv_sina = myView.findViewById(R.id.tv_sina);
        tv_qq = myView.findViewById(R.id.tv_qq);

        // Reports 1, then shares to SHARE_MEDIA.WEIXIN. dismiss runs as soon as qiDoShare returns.
        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(doActionInterface != null){
                    doActionInterface.doChoseAction(1);

                }
                // Flags outside 0 to 2 skip both the share and the server report, but the tap
                // still reports its choice and dismisses.
                if (flag == 0 || flag == 1 || flag == 2) {
                    qiDoShare(SHARE_MEDIA.WEIXIN);
                    if(moduleType != 0){
                        shareFarm("微信");
                    }

                }
                dismiss();
            }
        });
        // Follows the same path as the first entry, with code 2 and SHARE_MEDIA.WEIXIN_CIRCLE, and
        // sends the same label string to shareFarm.
        tv_wxquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(doActionInterface != null){
                    doActionInterface.doChoseAction(2);

                }
                if (flag == 0 || flag == 1 || flag == 2) {
                    qiDoShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    if(moduleType != 0){
                        shareFarm("微信");
                    }
                }
                dismiss();
            }
        });
        // Uses code 3, SHARE_MEDIA.SINA and its own label string for shareFarm.
        tv_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(doActionInterface != null){
                    doActionInterface.doChoseAction(3);

                }
                if (flag == 0 || flag == 1 || flag == 2) {
                    qiDoShare(SHARE_MEDIA.SINA);
                    if(moduleType != 0){
                        shareFarm("微博");
                    }
                }
                dismiss();
            }
        });
        // Reports 4 to the callback without calling qiDoShare. The server report here runs only
        // when a callback is registered and moduleType is non-zero.
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(doActionInterface != null){
                    doActionInterface.doChoseAction(4);
                    if(moduleType != 0){
                        shareFarm("微信");
                    }
                }
                dismiss();
            }
        });
        // Dismisses without reporting anything; the dismiss listener still restores brightness.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        this.setContentView(myView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindow_anim_style);//动画设置
        // Holds the host window's own attributes. Dimming begins during construction, so it
        // happens even before the popup is shown.
        lp = window.getAttributes();
        changeLight2Show();

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置Windows属性
                changeLight2close();
            }
        });
    }


    /**
     * Brings the host window alpha from 0.4 back to 1.0 over 300 ms, reapplying lp on each frame.
     */
    public void changeLight2close() {
        ValueAnimator va = ValueAnimator.ofFloat(0.4f, 1.0f);
        va.setDuration(300);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Dims from 1.0 to 0.4 over 300 ms; with the default easing the window is at 0.7 after 150 ms.
     */
    public void changeLight2Show() {
        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.4f);
        va.setDuration(300);
        va.start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }


    /**
     * Shares only if UMShareAPI reports the target app as installed. Otherwise it shows a
     * platform-specific toast and nothing is sent, and a platform outside the three toast branches
     * gets no message.
     */
    private void qiDoShare(SHARE_MEDIA share_media) {
        if (UMShareAPI.get(context).isInstall(context, share_media)) {
            UMWeb web;
            // The link follows flag: 1 gives the goods link plus goodsId and the isShare
            // parameter, 2 gives the stored url, and anything else gives the app link constant.
            if (flag == 1) {
                web = new UMWeb(ConstantForString.SHAREGOODSURL + goodsId + "&isShare=1");
            } else if (flag == 2) {
                web = new UMWeb(url);
            } else {
                web = new UMWeb(ConstantForString.SHAREURL);
            }
            // Title and description use the same text, which is either the title field or the
            // fixed default when the field is null or empty.
            web.setTitle(TextUtils.isEmpty(title) ? "盘中餐，皆知源" : title);//标题
            UMImage image = new UMImage(context, R.mipmap.logo);//资源文件
            web.setThumb(image);  //缩略图
            web.setDescription(TextUtils.isEmpty(title) ? "盘中餐，皆知源" : title);//描述

            // Outcomes come back through shareListener, which reacts only to a cancel.
            new ShareAction(context)
                    .setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();

        } else {
            if (SHARE_MEDIA.WEIXIN.equals(share_media) || SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
                ToastUtil.showShortToast(context, context.getString(R.string.share_wechat_fail));
            } else if (SHARE_MEDIA.QQ.equals(share_media)) {
                ToastUtil.showShortToast(context, context.getString(R.string.share_qq_fail));
            } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                ToastUtil.showShortToast(context, context.getString(R.string.share_sina_fail));
            }
        }
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView wires the clicks. Start, result and error are ignored, and only a cancel shows a
     * toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {


        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {


        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {


        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShortToast(context, context.getString(R.string.jshare_cancel));
        }
    };

    /**
     * Sends the given label, moduleType and linkId with the login token. The response is only
     * logged and errors are swallowed, so a failed report never reaches the user or the share
     * flow.
     */
    public void shareFarm(String shareType){
        RetrofitUtil.getService().shareFarm(LoginHelper.getToken(),shareType,moduleType,linkId)
                .compose(F.<BaseResponse>checkToken(ContextUtil.getContext()))
                .compose(F.<BaseResponse>ioToMain())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        Log.d("share","success");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
