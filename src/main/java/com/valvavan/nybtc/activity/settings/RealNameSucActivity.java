/*
 * Shows the outcome of a verification or password step. The "from" and "isSuc" extras pick the
 * picture, text and background, and the "title" extra sets the bar title. Only mode 2 can reveal
 * the action button, and tapping it restarts real-name verification at RealName1Activity in its
 * mode 1.
 */
package com.valvavan.nybtc.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 实名认证结果处理页面
 * 0：实名认证成功
 * 1：登录密码修改成功
 * 2：实名认证结果，成功时显示按钮
 */
public class RealNameSucActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    private String title = "";
    /**
     * Defaults to 0 when the extra is absent; values other than 0, 1 and 2 leave the page as the
     * layout draws it.
     */
    private  int from = 0;   //0 实名认证；1：登录密码修改；2：实名认证（带按钮）
    /**
     * Overwritten in mInit, where a missing "isSuc" extra reads as false rather than this field's
     * true.
     */
    private boolean isSuc = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_suc;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title);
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

    private void mListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The button does nothing in other modes; in mode 2 it restarts at the code-check
                // step and closes this page.
                if (from == 2) {
                    Intent intent = new Intent(RealNameSucActivity.this, RealName1Activity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("title", "实名认证");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 初始化
     * */
    private void  mInit(){

        title = getIntent().getStringExtra("title");
        isSuc = getIntent().getBooleanExtra("isSuc", false);
        from = getIntent().getIntExtra("from", 0);

        // Mode 0: for example, isSuc true from RealName2Activity mode 1 shows the success text on
        // white, while false shows the failure-and-retry text.
        if (from == 0){
            if (isSuc) {
                ivImg.setImageResource(R.mipmap.login_appeal_suc);
                tvTitle.setText("实名认证成功");
            } else {
                ivImg.setImageResource(R.mipmap.login_appeal_fail);
                tvTitle.setText("实名认证失败\n请核实信息后重新认证");
            }
            rootView.setBackgroundResource(R.color.colorWhite);
        }else if(from == 1) {
            // Mode 1 sets only the success state; with isSuc false the picture and text stay as in
            // the layout.
            if (isSuc) {
                ivImg.setImageResource(R.mipmap.login_appeal_suc);
                tvTitle.setText("登录密码修改成功");
            }
            rootView.setBackgroundResource(R.color.bg_activity);
        }else if(from == 2) {
            if (isSuc) {
                ivImg.setImageResource(R.mipmap.login_appeal_suc);
                tvTitle.setText("实名认证成功");
                // Visibility is set both ways in mode 2; modes 0 and 1 leave the button as the
                // layout defines it.
                btnCommit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btnCommit, View.VISIBLE);
            }else {
                ivImg.setImageResource(R.mipmap.login_appeal_fail);
                tvTitle.setText("实名认证失败\n请核实信息后重新认证");
                btnCommit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btnCommit, View.GONE);
            }
            rootView.setBackgroundResource(R.color.colorWhite);
        }

    }

}
