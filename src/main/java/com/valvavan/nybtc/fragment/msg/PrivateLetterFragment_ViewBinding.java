/*
 * Assigns PrivateLetterFragment's list, empty-state container, image and text fields from the
 * given root view when constructed, and nulls all four in unbind. The layout must hold every id
 * with the matching view type, or construction throws.
 */
package com.valvavan.nybtc.fragment.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** ButterKnife binding for PrivateLetterFragment: fills its @BindView fields from its layout; unbind() clears them. */
public class PrivateLetterFragment_ViewBinding implements Unbinder {
  private PrivateLetterFragment target;

  /**
   * Each field is looked up in source, the fragment's root view, so this must run after that view
   * is inflated.
   */
  public PrivateLetterFragment_ViewBinding(PrivateLetterFragment target, View source) {
    this.target = target;

    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivateLetterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above instead of running
    // twice.
    this.target = null;

    target.lfrv = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
