/*
 * Collects a report on a topic, comment or reply: the user ticks one or more of five reason boxes
 * and types a description, whose length a counter shows live. mSub joins the ticked labels and
 * checks that both parts are filled. It then posts them, with the three ids taken from the
 * launching intent, to the report endpoint and closes on success.
 */
package com.valvavan.nybtc.activity.community;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;

import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class CommunityReportActivity extends BaseActivity {
    @BindView(R.id.cb0)
    CheckBox cb0;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.cb4)
    CheckBox cb4;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    /**
     * Ids of the reported item, read from the intent in mInit; mSub sends any absent one as an
     * empty string.
     */
    private String topicid = null;
    private String commentid = null;
    private String replyid = null;
    /**
     * Fixed order of the five boxes, which sets the order of the labels in the joined reason.
     */
    private CheckBox[] checkBoxes;

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.report_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // Grouped into an array so that mSub can walk the boxes in a fixed order.
        checkBoxes = new CheckBox[]{cb0,cb1,cb2,cb3,cb4};
        topicid = getIntent().getStringExtra("topicid");
        commentid = getIntent().getStringExtra("commentid");
        replyid = getIntent().getStringExtra("replyid");
    }

    private void mListener() {
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length of the whole text.
                tvNum.setText(getString(R.string.report_reason_limit, s.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    @OnClick(R.id.tv_sub)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sub:
                mSub();
                break;
        }
    }

    private void mSub() {
        String reason = "";
        for (CheckBox cb : checkBoxes) {
            if (cb.isChecked()){
                // Each ticked label is prefixed with a comma: ticking boxes labelled A and C gives
                // ",A,C", which substring(1) later turns into "A,C"; if nothing is ticked, reason
                // stays "" and submission stops.
                reason = reason + "," + cb.getText().toString();
            }
        }
        if (TextUtils.isEmpty(reason)) {
            displayMessage(getString(R.string.report_prompt));
            return;
        }
        // The description must be non-empty, and it is sent untrimmed.
        if (TextUtils.isEmpty(etReason.getText().toString())) {
            displayMessage(getString(R.string.report_reason_hint));
            return;
        }
        dialogShow();
        Map<String, String> paramsMap = MyApplication.getInstance().getPostParms();
        paramsMap.put("content", etReason.getText().toString());
        paramsMap.put("reason", reason.substring(1));
        // Missing ids are sent as "" rather than left out, so the request always carries all three
        // keys.
        if (TextUtils.isEmpty(topicid)) {
            paramsMap.put("topic_id", "");
        } else {
            paramsMap.put("topic_id", topicid);
        }
        if (TextUtils.isEmpty(commentid)) {
            paramsMap.put("comment_id", "");
        } else {
            paramsMap.put("comment_id", commentid);
        }
        if (TextUtils.isEmpty(replyid)) {
            paramsMap.put("reply_id", "");
        } else {
            paramsMap.put("reply_id", replyid);
        }
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.topic_report, paramsMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String content) {
                dialogDismiss();
                // On success, the confirmation is shown and the screen closes.
                displayMessage(getString(R.string.report_prompt_success));
                finish();
            }

            @Override
            public void onLogin(String content) {
                dialogDismiss();
                // A login response dismisses the dialog and starts the relogin flow without
                // showing the server text.
                MyApplication.getInstance().reLogin(CommunityReportActivity.this);
            }

            @Override
            public void onFailure(String content) {
                dialogDismiss();
                // On failure, the server message is shown and the form stays open with its input
                // intact.
                displayMessage(content);
            }
        });
    }
}
