/*
 * Connects a CommunityReleaseActivity to ten views of its layout and attaches one debounced
 * listener to each clickable id by looping over rl_chose and btn_release. The binding holds no
 * view itself; unbind() reaches both clickable views through the activity's rlChose and btnRelease
 * fields, so it detaches them before any field is nulled.
 */
package com.valvavan.nybtc.activity.community;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** ButterKnife binding for CommunityReleaseActivity: fills its @BindView fields from its layout and routes the
 * taps of rl_chose and btn_release to onClick; unbind() clears them. */
public class CommunityReleaseActivity_ViewBinding implements Unbinder {
  private CommunityReleaseActivity target;

  public CommunityReleaseActivity_ViewBinding(CommunityReleaseActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityReleaseActivity_ViewBinding(final CommunityReleaseActivity target, View source) {
    this.target = target;

    target.rlChose = Utils.findRequiredViewAsType(source, R.id.rl_chose, "field 'rlChose'", RelativeLayout.class);
    target.llPlaceoforigin = Utils.findRequiredViewAsType(source, R.id.ll_placeoforigin, "field 'llPlaceoforigin'", LinearLayout.class);
    target.etPlaceoforigin = Utils.findRequiredViewAsType(source, R.id.et_placeoforigin, "field 'etPlaceoforigin'", EditText.class);
    target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_release, "field 'btnRelease'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvChosetitle = Utils.findRequiredViewAsType(source, R.id.tv_chosetitle, "field 'tvChosetitle'", TextView.class);
    target.tvChoseresult = Utils.findRequiredViewAsType(source, R.id.tv_choseresult, "field 'tvChoseresult'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etTopicdetails = Utils.findRequiredViewAsType(source, R.id.et_topicdetails, "field 'etTopicdetails'", EditText.class);
    // Each iteration makes its own listener, and all of them call the same onClick. Adding an id
    // here adds another onClick route, and unbind() must then detach it too, since the loop keeps
    // no references.
    for (int id : new int[]{R.id.rl_chose, R.id.btn_release}) {
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    CommunityReleaseActivity target = this.target;
    // Because target is nulled straight after this check, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These must run before rlChose and btnRelease are nulled below, or they would throw
    // NullPointerException.
    target.rlChose.setOnClickListener(null);
    target.btnRelease.setOnClickListener(null);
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
  }
}
