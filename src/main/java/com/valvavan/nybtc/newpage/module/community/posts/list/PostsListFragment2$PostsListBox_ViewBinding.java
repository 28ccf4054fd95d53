/*
 * Butter Knife binding for the box nested in PostsListFragment2: it assigns the box's recycler and
 * refresh layout on construction and nulls them on unbind, and a second unbind throws.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.valvavan.nybtc.R;

public class PostsListFragment2$PostsListBox_ViewBinding implements Unbinder {
  private PostsListFragment2.PostsListBox target;

  public PostsListFragment2$PostsListBox_ViewBinding(PostsListFragment2.PostsListBox target,
      View source) {
    this.target = target;

    // rv is looked up as a plain RecyclerView, which matches the nested box's field type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", EasyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostsListFragment2.PostsListBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
