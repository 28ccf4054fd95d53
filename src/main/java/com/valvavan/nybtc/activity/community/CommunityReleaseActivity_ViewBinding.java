package com.valvavan.nybtc.activity.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Binds the topic and health release form's views and sends taps on rl_chose and btn_release to
 * the activity's onClick. unbind() reverses this.
 */
public class CommunityReleaseActivity_ViewBinding implements Unbinder {
  private CommunityReleaseActivity target;

  private View rlChoseView;

  private View btnReleaseView;

  public CommunityReleaseActivity_ViewBinding(CommunityReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityReleaseActivity_ViewBinding(final CommunityReleaseActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.rl_chose, "field 'rlChose' and method 'onClick'");
    target.rlChose = Utils.castView(view, R.id.rl_chose, "field 'rlChose'", RelativeLayout.class);
    rlChoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPlaceoforigin = Utils.findRequiredViewAsType(source, R.id.ll_placeoforigin, "field 'llPlaceoforigin'", LinearLayout.class);
    target.etPlaceoforigin = Utils.findRequiredViewAsType(source, R.id.et_placeoforigin, "field 'etPlaceoforigin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvChosetitle = Utils.findRequiredViewAsType(source, R.id.tv_chosetitle, "field 'tvChosetitle'", TextView.class);
    target.tvChoseresult = Utils.findRequiredViewAsType(source, R.id.tv_choseresult, "field 'tvChoseresult'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etTopicdetails = Utils.findRequiredViewAsType(source, R.id.et_topicdetails, "field 'etTopicdetails'", EditText.class);
  }

  @Override
  public void unbind() {
    CommunityReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChose = null;
    target.llPlaceoforigin = null;
    target.etPlaceoforigin = null;
    target.btnRelease = null;
    target.recyclerView = null;
    target.tvChosetitle = null;
    target.tvChoseresult = null;
    target.llRoot = null;
    target.etTitle = null;
    target.etTopicdetails = null;

    rlChoseView.setOnClickListener(null);
    rlChoseView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
