package com.valvavan.nybtc.newpage.module.farm.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.module.common.WebActivity;

/**
 * A farm's detail: its H5 page (URLAPI.farm_detail_h5 + farm id) in the web screen, whose script
 * bridge opens the farm's goods, shop and cart and shares the farm (module type and link id).
 */
public class FarmDetailActivity extends WebActivity {

    public static void toActivity(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, FarmDetailActivity.class);
        intent.putExtra("data", new WebData(title, url));
        F.startActivity(context, intent);
    }

    public static void toActivity(Context context, String title, String url, int moduleType, int linkId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebActivity.moduleType = moduleType;
        WebActivity.linkId = linkId;
        toActivity(context, title, url);
    }
}
