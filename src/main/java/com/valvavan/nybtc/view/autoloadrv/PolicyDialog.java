/*
 * Shows a full-width privacy-consent dialog whose two text blocks each contain a green, tappable
 * link that opens BrowserActivity with a fixed title and URL. The cancel button only shows a toast
 * and leaves the dialog open. The agree button stores a true flag in preferences, dismisses the
 * dialog and then calls the optional EnterClickListener. Back does not dismiss the dialog; it
 * finishes the owner activity when one is set. Views exist only after onCreate has run, so
 * initView is called from there.
 */
package com.valvavan.nybtc.view.autoloadrv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.PreferenceHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * @description: 用户隐私声明dialog
 */
public class PolicyDialog extends Dialog implements View.OnClickListener {
    private TextView tv_cancel, tv_agree;
    /**
     * Optional; called only after the user agrees, once the flag has been saved.
     */
    private EnterClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, since findViewById searches this layout.
        setContentView(R.layout.dialog_privacy);
        initView();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Only the width is changed, so the height keeps the dialog's own layout value.
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为全屏
        dialogWindow.setAttributes(p); // 设置生效
    }


    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_prompt = findViewById(R.id.tv_prompt);
        TextView tv_policy_content = findViewById(R.id.tv_policy_content);
        TextView tv_sub_des = findViewById(R.id.tv_sub_des);
        tv_prompt.setText("·海优禾用户隐私声明·");
        tv_cancel.setOnClickListener(this);
        tv_agree = findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(this);

        tv_cancel.setText("不同意");
        tv_agree.setText("同意");
        // The link target URL is URLAPI.about_us with "2" appended; the click handler below uses
        // the same title and URL.
        setTextViewAgreement(tv_sub_des, "如您同意", "《海优禾用户隐私指引》", "，请点击“同意”开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。", v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("title",  "海优禾隐私权政策");
            intent.putExtra("url", URLAPI.about_us + "2");
            getContext().startActivity(intent);

        });

        // The second text block is built the same way, with the link placed between the intro text
        // and the list of policy topics.
        setTextViewAgreement(tv_policy_content, "感谢您下载海优禾！当您开始使用本软件时，为了保证您的正常使用，我们可能会对您的部分个人信息进行收集、使用和共享。请您仔细阅读", "《海优禾用户隐私指引》", "并确定了解我们对您个人信息的处理规则，包括：\n" +
                "我们会收集哪些信息（无论其是否为个人信息）\nCookie和网络Beacon等同类技术的使用\n我们如何使用信息\n我们如何共享信息\n我们如何转让信息\n我们如何公开披露信息\n一般储存期限\n我们如何确保您的信息安全\n您能做什么\n我们如何处理未成年人的个人信息\n您的个人信息的存储地点\n本隐私权政策不适用的范围\n本隐私权政策如何更新\n联系我们", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title",  "海优禾隐私权政策");
                intent.putExtra("url", URLAPI.about_us + "2");
                getContext().startActivity(intent);
            }
        });

    }

    public PolicyDialog(Context context) {
        // Only the style is applied here; every view is looked up later in onCreate.
        super(context, R.style.MyDialog);


    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dispatch is by view id; since cancel does not dismiss, the dialog can only be closed by
        // agreeing or by back.
        switch (v.getId()) {
            case R.id.tv_cancel:
                Toast ts = Toast.makeText(getContext(), "您需要同意《海优禾用户隐私声明》方可使用本软件", Toast.LENGTH_LONG);
                ts.show();
                VdsAgent.showToast(ts);
                break;
            case R.id.tv_agree:
                // The value true is written under key agree_policy in the SHARE_DATE store before
                // dismissing, and the listener runs after dismiss.
                PreferenceHelper.write(getContext(), "SHARE_DATE", "agree_policy", true);
                dismiss();
                if (listener != null) {
                    listener.doNext();
                }
                break;
        }

    }

    private void setTextViewAgreement(TextView textView, String qianzui, String agreementContent1, String agreementContent2, View.OnClickListener onClickListener) {
        // The span covers only the middle part: with a four-character prefix and an
        // eleven-character link, it runs from index 4 to 15.
        SpannableString spannableString = new SpannableString(qianzui + agreementContent1 + agreementContent2);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                // The span forwards the tap to the caller's listener, so each call gets its own
                // target.
                onClickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.green_4ec053));//设置字体颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        spannableString.setSpan(clickableSpan, qianzui.length(), qianzui.length() + agreementContent1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //设置点击事件
        // A white highlight hides the default tint that a tapped span would otherwise show.
        textView.setHighlightColor(getContext().getResources().getColor(R.color.white));
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //监听返回键
    @Override
    public void onBackPressed() {
        // getContext() 是主题包装后的 Context，需要取宿主 Activity
        Activity ownerActivity = getOwnerActivity();
        // super is not called, so back never dismisses the dialog; if no owner activity is set,
        // back does nothing.
        if (ownerActivity != null) {
            ownerActivity.finish();
        }
    }

    /**
     * Implemented by the caller to continue once consent has been recorded.
     */
    public interface EnterClickListener {
        void doNext();
    }

    public void setEnterClickListener(EnterClickListener listener) {
        this.listener = listener;
    }

}
