/*
 * Renders one row of a works ranking: a rank badge, a follow button, a works count, up to four
 * post covers, and an avatar and name taken from the first post. bindData sets the simple parts at
 * once. It then runs an RxJava chain that pairs the four cover views with the user's topic list,
 * loads each matched cover and its click target, and collects the matched posts to fill in the
 * avatar and name. The chain's Disposable is kept on the ViewBox so that a later bindData on the
 * same recycled row can cancel it.
 */
package com.valvavan.nybtc.newpage.module.community.ranking.list;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WorksRankingAdapter extends BaseAdapter<User> {
  @Override
  protected BaseRecyclerViewBox<User> createViewBox(int viewType) {
    return new ViewBox();
  }

  public static class ViewBox extends BaseRecyclerViewBox<User> {

    @BindView(R.id.ivRanking)
    AppCompatImageView ivRanking;
    @BindView(R.id.ivAvatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvNum)
    AppCompatTextView tvNum;
    @BindView(R.id.tvFollow)
    AppCompatTextView tvFollow;
    @BindView(R.id.tvRanking)
    AppCompatTextView tvRanking;
    @BindView(R.id.iv11)
    AppCompatImageView iv11;
    @BindView(R.id.iv21)
    AppCompatImageView iv21;
    @BindView(R.id.iv31)
    AppCompatImageView iv31;
    @BindView(R.id.iv41)
    AppCompatImageView iv41;

    /**
     * The avatar click reads this field when it fires, so it opens the user from the latest
     * binding.
     */
    User user;

    @Override
    protected int getLayoutId() {
      return R.layout.adapter_works_ranking;
    }

    @Override
    public void bindView() {
      super.bindView();
    }

    @Override
    public void bindData(User data) {
      user = data;
      // Only getAttented() equal to 1 shows the followed label; any other value, 0 included, shows
      // the plain follow label.
      tvFollow.setText(user.getAttented() == 1 ? "已关注" : "关注");
      UserAdapter.ViewBox.setFollowListener(tvFollow, null, user);

      int adapterPosition = getViewHolder().getAdapterPosition();
      // The rank is the adapter position itself. Positions 1 to 3 get a ranking image, and every
      // other position shows the number as text, so position 7 reads 7 and position 0 would read
      // 0.
      switch (adapterPosition) {
        case 1:
          ivRanking.setVisibility(View.VISIBLE);
          tvRanking.setVisibility(View.INVISIBLE);
          Glide.with(getContext()).load(R.mipmap.ic_works_ranking_1).into(ivRanking);
          break;
        case 2:
          ivRanking.setVisibility(View.VISIBLE);
          tvRanking.setVisibility(View.INVISIBLE);
          Glide.with(getContext()).load(R.mipmap.ic_works_ranking_2).into(ivRanking);
          break;
        case 3:
          ivRanking.setVisibility(View.VISIBLE);
          tvRanking.setVisibility(View.INVISIBLE);
          Glide.with(getContext()).load(R.mipmap.ic_works_ranking_3).into(ivRanking);
          break;
        default:
          ivRanking.setVisibility(View.INVISIBLE);
          tvRanking.setVisibility(View.VISIBLE);
          tvRanking.setText(String.valueOf(getViewHolder().getAdapterPosition()));
          break;
      }


      // The count is bold for positions 3 and below, which covers the three image rows and any
      // position under 1.
      tvNum.getPaint().setFakeBoldText(getViewHolder().getAdapterPosition() <= 3);
      tvNum.setText("作品数 " + user.getTopicNum());

      // cancel the subscription left over from the previous binding
      if (disposable != null && !disposable.isDisposed()) {
        disposable.dispose();
        disposable = null;
      }
      // Every cover view is cleared first, so a reused row keeps no old cover or click for slots
      // this user cannot fill.
      Observable.fromArray(new AppCompatImageView[]{iv11, iv21, iv31, iv41})
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(appCompatImageView -> appCompatImageView.setImageDrawable(null))
          .doOnNext(appCompatImageView -> appCompatImageView.setOnClickListener(null))
          .observeOn(Schedulers.io())
          .zipWith(Observable.fromIterable(user.getTopicList()), (iv, post) -> {
            // The Post travels on the view's tag across the thread switch, and the flatMap below
            // reads the tag and clears it.
            iv.setTag(post);
            return iv;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .flatMap(iv -> {
            if (iv.getTag() instanceof Post) {
              final Post post = (Post) iv.getTag();
              iv.setTag(null);
              Glide.with(getContext()).load(post.getCover()).centerCrop().into(iv);
              iv.setOnClickListener(view -> CommunityDetailActivity.toCommunityActivity(getContext(), String.valueOf(post.getArticleId())));
              return Observable.just(post);
            }
            return Observable.empty();
          })
          .toList().map(list -> list.get(0))
          .subscribe(new SingleObserver<Post>() {
            @Override
            public void onSubscribe(Disposable d) {
              // This is stored so the cancel step at the top of the next bindData can reach it.
              // Without it, an older chain could still fill this reused row with the previous
              // user's covers and name.
              disposable = d;
            }

            @Override
            public void onSuccess(Post post) {
              // The avatar and name come from the first post that was matched. With no topics,
              // get(0) throws and onError clears the avatar and name.
              GlideImageLoader.getInstance().displayImage(getContext(), post.getHeadPic(), ivAvatar, true, 1, 1);
              ivAvatar.setOnClickListener(view -> UserCenterActivity.toActivity(getContext(), user));
              tvName.setText(post.getNickname());
            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
              ivAvatar.setImageDrawable(null);
              tvName.setText("");
            }
          });
    }

    /**
     * This is null before the first binding and is set in onSubscribe; only the cancel step in
     * bindData resets it.
     */
    Disposable disposable;

  }
}
