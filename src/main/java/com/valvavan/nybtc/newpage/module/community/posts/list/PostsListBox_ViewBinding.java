/*
 * Butter Knife binding for PostsListBox: the constructor looks up each annotated view in the
 * source view and assigns it to the target's field, and unbind clears those fields. The ad views
 * and the banner are not covered here, because PostsListBox looks them up itself.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.module.common.EmptyRecyclerView;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;

public class PostsListBox_ViewBinding implements Unbinder {
  private PostsListBox target;

  public PostsListBox_ViewBinding(PostsListBox target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", EmptyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", EasyRefreshLayout.class);
    // empty is declared as a plain View, so no type is requested for it.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.rsts = Utils.findRequiredViewAsType(source, R.id.rsts, "field 'rsts'", HorizontalSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    PostsListBox target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.llSearch = null;
    target.rv = null;
    target.refresh = null;
    target.empty = null;
    target.rsts = null;
  }
}
