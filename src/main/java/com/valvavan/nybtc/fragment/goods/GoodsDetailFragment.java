/*
 * Shows a goods item's detail web page in the fragment's WebView. onViewCreated configures the
 * WebView, then loads URLAPI.goods_detail_h5 followed by the "good_id" string extra from the
 * hosting activity's intent.
 */
package com.valvavan.nybtc.fragment.goods;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.constant.URLAPI;

/**
 * 商品详情: the goods' H5 detail page (URLAPI.goods_detail_h5 + the screen's "good_id" extra).
 */
public class GoodsDetailFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView wvDetail = view.findViewById(R.id.wv_detail);
        WebSettings webSettings = wvDetail.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport and overview mode together scale the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Links open inside this page.
        wvDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true means the WebView handles the navigation
                // itself instead of passing it to the system.
                view.loadUrl(url);
                return true;
            }
        });
        // getActivity() must be attached at this point. A missing extra is concatenated as the
        // text "null".
        wvDetail.loadUrl(URLAPI.goods_detail_h5 + getActivity().getIntent().getStringExtra("good_id"));
    }
}
