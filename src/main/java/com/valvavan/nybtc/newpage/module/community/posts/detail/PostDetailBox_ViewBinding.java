/*
 * Fills the view fields of a PostDetailBox from its layout and releases them again. The
 * constructor looks up each id under source and casts it to the declared class, except ivBack and
 * tvMore, which are taken as plain View. unbind nulls every field and succeeds only once, because
 * it clears target first and throws on a second call.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class PostDetailBox_ViewBinding implements Unbinder {
  private PostDetailBox target;

  public PostDetailBox_ViewBinding(PostDetailBox target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent under source or has another class,
    // so the layout must hold all of these ids.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvVisitsNum = Utils.findRequiredViewAsType(source, R.id.tvVisitsNum, "field 'tvVisitsNum'", AppCompatTextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'tvFollowNum'", AppCompatTextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", AppCompatTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
    // llGoods and llShop are LinearLayout containers, and rvGoods is a RecyclerView placed between
    // them in lookup order.
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", LinearLayout.class);
    // tvComment is a plain TextView, while the other text fields here are AppCompatTextView.
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", AppCompatTextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    // rvPost is the third RecyclerView bound here, next to rvGoods and rvComment.
    target.rvPost = Utils.findRequiredViewAsType(source, R.id.rvPost, "field 'rvPost'", RecyclerView.class);
    // ivBack and tvMore use findRequiredView without a class, so the fields only need to be View.
    // MyPostDetailBox uses tvMore as its menu button.
    target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.tvMore = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    // llInput, llUp, llCollect, llShare and llMenu are all required LinearLayout containers.
    target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.llUp, "field 'llUp'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    // et is an AppCompatEditText, bound together with tvCommit and its container llCommit.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", AppCompatEditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", AppCompatTextView.class);
    target.llCommit = Utils.findRequiredViewAsType(source, R.id.llCommit, "field 'llCommit'", LinearLayout.class);
    // sBottom is a Space view, found like the others and cleared in unbind.
    target.sBottom = Utils.findRequiredViewAsType(source, R.id.sBottom, "field 'sBottom'", Space.class);
  }

  @Override
  public void unbind() {
    PostDetailBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the box's references to the views, so the box no longer holds the
    // layout after unbind.
    target.ivCover = null;
    target.tvTitle = null;
    target.tvVisitsNum = null;
    target.tvFollowNum = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvFollow = null;
    target.tvContent = null;
    target.tvLabel = null;
    target.tvDate = null;
    target.llGoods = null;
    target.rvGoods = null;
    target.llShop = null;
    target.tvCommentNum = null;
    target.rvComment = null;
    target.tvComment = null;
    target.rvPost = null;
    target.ivBack = null;
    target.tvMore = null;
    target.llInput = null;
    target.llUp = null;
    target.llCollect = null;
    target.llShare = null;
    target.llMenu = null;
    target.et = null;
    target.tvCommit = null;
    target.llCommit = null;
    target.sBottom = null;
  }
}
