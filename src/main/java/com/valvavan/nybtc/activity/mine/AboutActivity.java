/*
 * Shows three rows that each open BrowserActivity with a fixed title and a URL made from
 * URLAPI.info_h5 plus a page id. One click listener handles all three rows and tells them apart by
 * the tapped view's id.
 */
package com.valvavan.nybtc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.constant.URLAPI;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("关于");
    }

    /**
     * The base class handles back first, then this screen closes.
     */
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

    private void mInit() {

    }

    /**
     * The listener field is already set when this runs, because field initialisers run during
     * construction, before onCreate.
     */
    private void mListener() {
        llHelp.setOnClickListener(listener);
        llAgree.setOnClickListener(listener);
        llAbout.setOnClickListener(listener);
    }

    /**
     * All three rows share this listener, and a view with any other id falls to the default branch
     * and does nothing. The branches differ only in the title extra and the id appended to
     * info_h5, so a new page needs a row view, a case here and a registration in mListener.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_about:
                    Intent intentAbout = new Intent(AboutActivity.this, BrowserActivity.class);
                    intentAbout.putExtra("title", "关于我们");
                    intentAbout.putExtra("url", URLAPI.info_h5 + "49");
                    startActivity(intentAbout);
                    break;
                case R.id.ll_agree:
                    Intent intentAgree = new Intent(AboutActivity.this, BrowserActivity.class);
                    intentAgree.putExtra("title", "用户协议");
                    intentAgree.putExtra("url", URLAPI.info_h5 + "46");
                    startActivity(intentAgree);
                    break;
                case R.id.ll_help:
                    Intent intentHelp = new Intent(AboutActivity.this, BrowserActivity.class);
                    intentHelp.putExtra("title", "帮助中心");
                    intentHelp.putExtra("url", URLAPI.info_h5 + "48");
                    startActivity(intentHelp);
                    break;
                default:
                    break;
            }
        }
    };
}
