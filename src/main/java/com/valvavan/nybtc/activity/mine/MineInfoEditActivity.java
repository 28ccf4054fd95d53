/*
 * Single-field text editor opened with a "type" code and a starting "content" string in its
 * intent. initData reads both, and initTitle uses them to set the title, hint, length cap and
 * input type and to prefill the field. Type 1, the nickname, is the only type with a save path,
 * reached from the right title button or the Enter key. upNickname checks the length and posts the
 * name; on success it updates the cached user, notifies EventBus subscribers and closes.
 */
package com.valvavan.nybtc.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.LoginBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class MineInfoEditActivity extends BaseActivity{
    private String TAG="mineInfoEditActivity";
    @BindView(R.id.et_con)
    EditText etCon;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * -1 when the intent has no type extra; that case hides the field.
     */
    private int type=-1;//1昵称，2邮箱，3QQ，4微信，5个性签名，6年龄
    /**
     * Starting text from the intent, which can be null when the extra is missing. upNickname
     * overwrites it with the trimmed input, and its success callback stores that value.
     */
    private String contentStr="";

    /**
     * Reads type and contentStr, so initData must already have run when this is called.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        switch (type){
            case -1:
                mTvTitle.setText(getString(R.string.app_name));
                etCon.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) etCon, View.GONE);
                break;
            case 1:
                mTvTitle.setText("修改昵称");
                etCon.setHint("请输入昵称");
                etCon.setSingleLine();
                // A 12-character cap, which together with the 4-character minimum in upNickname
                // gives the 4-12 rule shown in its message.
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                mTvRight.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) mTvRight, View.VISIBLE);
                mTvRight.setText("保存");
                break;
            case 2:
                mTvTitle.setText("邮箱");
                etCon.setHint("请输入邮箱");
                etCon.setSingleLine();
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 3:
                mTvTitle.setText("QQ号");
                etCon.setHint("请输入QQ号");
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                etCon.setInputType(InputType.TYPE_CLASS_NUMBER);
                etCon.setSingleLine();
                break;
            case 4:
                mTvTitle.setText("微信号");
                etCon.setHint("请输入微信号");
                etCon.setSingleLine();
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 5:
                mTvTitle.setText("个性签名");
                etCon.setHint("请填写您的个性签名");
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
            case 6:
                mTvTitle.setText("年龄");
                etCon.setHint("请输入年龄");
                etCon.setSingleLine();
                etCon.setInputType(InputType.TYPE_CLASS_NUMBER);
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                break;
        }
        // Prefills only when SomeUtil.isStrNormal returns false for the content; any exception
        // from moving the cursor to the end is ignored.
        if (!SomeUtil.isStrNormal(contentStr)) {
            etCon.setText(contentStr);
            try {
                etCon.setSelection(contentStr.length());
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        upNickname();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        mListener();
    }

    private void mListener() {
        etCon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On Enter key-down, an empty field hides the keyboard. In nickname mode it also
                // tries to save, and upNickname refuses the empty text. Returning false leaves the
                // key to default handling.
                if(keyCode== KeyEvent.KEYCODE_ENTER&& event.getAction()==KeyEvent.ACTION_DOWN){
                    if(TextUtils.isEmpty(etCon.getText().toString())){
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if(type==1){
                        upNickname();
                    }
                    return false;
                }
                return false;
            }
        });
    }

    private void initData(){
        type=getIntent().getIntExtra("type",-1);
        contentStr=getIntent().getStringExtra("content");
    }
    //修改昵称
    private void upNickname() {
        try {
        // The trimmed text replaces contentStr, which the success callback writes to the cached
        // user.
        contentStr=etCon.getText().toString().trim();
        }catch (Exception e) {
            displayMessage("请输入昵称4-12位");
            return;
        }
        // Refuses when SomeUtil.isStrNull holds or fewer than 4 characters remain after trimming;
        // for example " abc " trims to 3 characters and is refused.
        if (SomeUtil.isStrNull(contentStr) || contentStr.length()<4){
            displayMessage("请输入昵称4-12位");
            return;
        }
        dialogShow();
        Map<String, String> parms = MyApplication.getInstance().getPostParms();
        parms.put("nickname", contentStr);
        HttpActionImpl.getInstance()
                .post_ActionLogin(this,
                        URLAPI.update_nickname,
                        parms,
                        false,
                        new ResponseLoginListener() {
                            @Override
                            public void onSuccess(String s) {
                                LoginBean.DataBean.UserBean bean = LoginHelper.getUserInfo();
                                bean.setNickname(contentStr);
                                LoginHelper.updateUserInfo(bean);
                                // MessageEvent tells EventBus subscribers that the user changed.
                                // When this screen was opened from MineInfoActivity, finishing
                                // returns there, and its onRestart re-reads the new name.
                                EventBus.getDefault().post(new MessageEvent());
                                dialogDismiss();
                                finish();
                            }

                            @Override
                            public void onLogin(String msg) {
                                dialogDismiss();
                                MyApplication.getInstance().reLogin(MineInfoEditActivity.this);
                            }

                            @Override
                            public void onFailure(String msg) {
                                dialogDismiss();
                                displayMessage(msg);
                            }
                        });
    }
}
