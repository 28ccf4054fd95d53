/*
 * Binds DesignSearchActivity's view fields to layout views by id and routes clicks on tv_back and
 * iv_clear to the activity's onClick. The constructor must run before the activity reads those
 * fields. unbind nulls the fields and detaches both click listeners, and may be called only once.
 */
package com.valvavan.nybtc.activity.privatedesign.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.MListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DesignSearchActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private DesignSearchActivity target;

  /**
   * Holds the tv_back view so unbind can remove its click listener.
   */
  private View view2131297873;

  /**
   * Holds the iv_clear view for the same reason.
   */
  private View view2131296765;

  public DesignSearchActivity_ViewBinding(DesignSearchActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public DesignSearchActivity_ViewBinding(final DesignSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131297873 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    // The iv_clear view is cast to TextView, so the view with that id in the layout must be a
    // TextView.
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", TextView.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MListView.class);
    target.llHomeSearch = Utils.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llHomeSearch'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DesignSearchActivity target = this.target;
    // A second call fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvBack = null;
    target.flowlayout = null;
    target.llHot = null;
    target.ivClear = null;
    target.mlv = null;
    target.llHomeSearch = null;
    target.rootView = null;
    target.llHistory = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    view2131297873.setOnClickListener(null);
    view2131297873 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
