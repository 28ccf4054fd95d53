/*
 * Opens the community search page: the activity uses a SearchCommunityBox as its content, and
 * toActivity builds the explicit intent and starts it through F.startActivity.
 */
package com.valvavan.nybtc.newpage.module.community.search;

import android.content.Context;
import android.content.Intent;

import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

/**
 * page name: 搜索
 */

public class SearchCommunityActivity extends BaseActivity {

  @Override
  protected ViewBox<Object> createViewBox() {
    return new SearchCommunityBox();
  }

  public static void toActivity(Context context) {
    F.startActivity(context, new Intent(context, SearchCommunityActivity.class));
  }
}
