/*
 * Collects the name and ID-card number for real-name verification and posts them with the login
 * token. The "from" extra sets the mode: in mode 2 the name arrives in the "realname" extra and is
 * only shown masked, while modes 1 and 3 take a typed name. Input is checked locally in this order
 * before one request is sent: the name (modes 1 and 3), a non-empty ID, then
 * IDCard.IDCardValidate. On success, mode 1 marks the user verified and opens the result page.
 * Mode 3 marks the user verified and opens phone change, and mode 2 opens phone change. An expired
 * login sends the user to login.
 */
package com.valvavan.nybtc.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.IDCard;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 请输入姓名、身份证号
 */
public class RealName2Activity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_identity)
    EditText etIdentity;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Mode from the "from" extra, default 1; only modes 1, 2 and 3 lead anywhere after a
     * successful request.
     */
    private int from = 1;   //1 实名认证；2：实名信息校验；3：修改手机号；
    private String title = "";
    private String TAG = "realName2Activity";
    /**
     * Name passed in by the caller for mode 2; in that mode this value, not the hidden edit field,
     * is submitted as the name.
     */
    private String realNameResult = "";
    private String idCardResult = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name2;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (SomeUtil.isStrNormal(title)) {
            mTvTitle.setText("实名认证");
        } else {
            mTvTitle.setText(title);
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * 初始化配置信息
     */
    private void mInit() {


        from = getIntent().getIntExtra("from", 1);
        title = getIntent().getStringExtra("title");
        realNameResult = getIntent().getStringExtra("realname");
        idCardResult = getIntent().getStringExtra("idcard");
        // Mode 2 swaps the editable name field for a read-only label, so a typed name is never
        // used in that mode.
        if (from == 2) {  //实名信息校验，姓名不可修改
            btnCommit.setText("验证");
            tvName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvName, View.VISIBLE);
            etName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(etName, View.GONE);
            // strToHide keeps only the first character and appends "*".
            tvName.setText(strToHide(realNameResult));
        } else { //实名认证/手机号校验
            btnCommit.setText("提交");
            tvName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvName, View.GONE);
            etName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(etName, View.VISIBLE);
        }
    }

    /**
     * 监听事件
     */
    private void mListener() {


        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doCommit();
            }
        });
    }

    //提交，实名认证
    private void doCommit() {
        String nameStr = etName.getText().toString().trim();
        String idcardStr = etIdentity.getText().toString().trim();
        // The name is required only in the modes that send the typed name; mode 2 sends
        // realNameResult instead.
        if ((from == 1 || from == 3) && SomeUtil.isStrNormal(nameStr)) {
            displayMessage("请输入姓名");
            return;
        }
        if (SomeUtil.isStrNormal(idcardStr)) {
            displayMessage("请输入身份证号码");
            return;
        }

        // A false result and a ParseException from the validator both end with the same message
        // and no request.
        try {
            boolean flag = IDCard.IDCardValidate(idcardStr);
            if (!flag) {
                displayMessage("请输入正确的身份证号码");
                return;
            }
        } catch (ParseException e) {
            displayMessage("请输入正确的身份证号码");
            return;
        }

        Map<String, String> parms = new HashMap<>();
        // The login token goes with the request; an expired login comes back through onLogin below
        // rather than onFailure.
        parms.put("token", LoginHelper.getToken());
        if (from == 1 || from == 3) {
            parms.put("realname", nameStr);
        } else if(from == 2){
            parms.put("realname", realNameResult);
        }
        parms.put("idcard", idcardStr);
        dialogShow();
        // The listener of post_ActionLogin adds onLogin, which here sends the user to login
        // instead of showing an error.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_real_name_commit, parms, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...实名认证校验result:" + result);

                // Modes 1 and 3 record the verification in AppConfig.isRealName and ask
                // MyApplication to close the earlier code-entry screen before moving on. Mode 2
                // does neither.
                if (from == 1) {
                    //标记已实名
                    AppConfig.isRealName = true;

                    //结束RealName1Activity页面
                    MyApplication.getInstance().finishActivity(RealName1Activity.class);

                    Intent intent = new Intent(RealName2Activity.this, RealNameSucActivity.class);
                    intent.putExtra("title", "实名认证");
                    intent.putExtra("isSuc", true);
                    // The result page in mode 0 with isSuc true shows the success picture and
                    // text.
                    intent.putExtra("from", 0);
                    startActivity(intent);
                    // Finishing after startActivity drops this form, so back from the next page
                    // does not return to it.
                    finish();
                } else if (from == 3) { //修改手机号
                    //结束RealName1Activity页面
                    AppConfig.isRealName = true;
                    MyApplication.getInstance().finishActivity(RealName1Activity.class);

                    //跳转到修改手机号页面
                    Intent intent = new Intent(RealName2Activity.this, ModifyPhoneActivity.class);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                    finish();
                } else if(from == 2){  //实名信息校验

                    // Mode 2 only confirms the stored identity and then continues to phone change.
                    doCheck();

                }


            }

            @Override
            public void onLogin(String msg) {
                dialogDismiss();
                //重新登录
                HYHUtil.initLoginSDKAndGoLogin(mContext);
            }

            @Override
            public void onFailure(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    //跳转到修改手机号页面
    private void doCheck() {
        // Opens ModifyPhoneActivity in its mode 1 and finishes this form, the same step mode 3
        // takes after its own bookkeeping.
        Intent intent = new Intent(RealName2Activity.this, ModifyPhoneActivity.class);
        intent.putExtra("from", 1);
        startActivity(intent);
        finish();
    }



    private String strToHide(String str) {
        // Non-empty input yields its first character plus "*", so "AB" gives "A*"; empty input
        // yields "".
        if (!SomeUtil.isStrNormal(str)) {  //isStrNormal 为 true 表示为空
            return str.substring(0, 1) + "*";
        }
        return "";
    }

}
