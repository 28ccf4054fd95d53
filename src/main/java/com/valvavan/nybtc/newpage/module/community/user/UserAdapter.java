/*
 * Recycler adapter that lists users with rank, rank change, avatar, name, works count, follower
 * count and a follow button, plus an optional checkbox edit mode. The adapter gives every ViewBox
 * the same one-element boolean array, so setEditable switches edit mode for all holders and then
 * rebinds every row. Each holder wires its avatar and checkbox listeners once in bindView.
 * bindData then replaces the per-row listeners and fills the views, partly through an RxJava
 * emission delivered on the main thread. The static setFollowListener sends follow or unfollow
 * requests and updates the user and both text views only when the server answers with code 0.
 */
package com.valvavan.nybtc.newpage.module.community.user;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;
import com.valvavan.nybtc.newpage.module.mine.collection.MyCollectionBox;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UserAdapter extends BaseAdapter<User> {

    // Shared with every view box so toggling edit mode reaches all of them
    private boolean[] editState = {false};

    @Override
    protected BaseRecyclerViewBox<User> createViewBox(int viewType) {
        // Every holder receives the same array reference rather than its current value, so later
        // setEditable calls are visible to holders that already exist.
        return new ViewBox(editState);
    }

    /**
     * bindData reads editState[0] only when a row is bound, so without notifyDataSetChanged the
     * visible rows would keep their old checkbox visibility and click behaviour.
     */
    public void setEditable(boolean edit) {
        editState[0] = edit;
        notifyDataSetChanged();
    }

    public static class ViewBox extends BaseRecyclerViewBox<User> {
        @BindView(R.id.cb) AppCompatCheckBox cb;
        @BindView(R.id.tvRanking) AppCompatTextView tvRanking;
        @BindView(R.id.ivAvatar) AppCompatImageView ivAvatar;
        @BindView(R.id.tvName) AppCompatTextView tvName;
        @BindView(R.id.tvLabel) AppCompatTextView tvLabel;
        @BindView(R.id.tvWorksNum) AppCompatTextView tvWorksNum;
        @BindView(R.id.tvFollowNum) AppCompatTextView tvFollowNum;
        @BindView(R.id.ivChange) CheckBox ivChange;
        @BindView(R.id.tvFollow) AppCompatTextView tvFollow;
        @BindView(R.id.clContent) ConstraintLayout clContent;

        /**
         * Same array as the adapter's; only index 0 is read, once per bind.
         */
        boolean[] editState;

        public ViewBox(boolean[] editState) {
            this.editState = editState;
        }

        /**
         * The user from the latest bindData; it is null until the first bind, which is why the
         * avatar click checks it.
         */
        User mUser;

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_user;
        }

        /**
         * Subscription from the previous bindData. It is disposed at the start of the next bind so
         * a pending delivery for an earlier user cannot write into this recycled row.
         */
        Disposable disposable;

        @Override
        public void bindView() {
            super.bindView();
            // mUser is read at click time, so a click opens the user currently bound to the row,
            // not the one bound when the listener was set.
            ivAvatar.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (mUser != null) {
                    UserCenterActivity.toActivity(getContext(), mUser);
                }
            });
            // bindData replaces this listener on every bind, so it only acts before the first
            // bind.
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
                mUser.setChecked(isChecked);
            });

        }

        @Override
        public void bindData(User data) {
            mUser = data;
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }

            // In edit mode a click anywhere on the row toggles the checkbox; outside edit mode the
            // row's click listener is removed.
            clContent.setOnClickListener(editState[0] ? v -> {
                VdsAgent.lambdaOnClick(v);
                cb.toggle();
            } : null);
            int cbVisibility = editState[0] ? View.VISIBLE : View.GONE;
            cb.setVisibility(cbVisibility);
            VdsAgent.onSetViewVisibility(cb, cbVisibility);
            // The listener is detached before setChecked so that restoring a recycled row's saved
            // state neither writes it back to the user nor posts a CheckEvent.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(data.isChecked());
            // Captures data directly and posts a MyCollectionBox.CheckEvent on each toggle made
            // while the listener is attached.
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
                data.setChecked(isChecked);
                EventBus.getDefault().post(new MyCollectionBox.CheckEvent());
            });

            // The value is emitted on the io scheduler and observed on the main thread, so the
            // views filled in onNext update after bindData returns. Errors are ignored.
            Observable.just(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<User>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(User user) {
                    // The rank shows only when both updown and rank are present. For example, rank
                    // 3 with updown 1 shows "3" with ivChange checked; updown 0 hides ivChange,
                    // and any other nonzero value shows it unchecked.
                    if (user.getUpdown() != null && user.getRank() != null) {
                        tvRanking.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tvRanking, View.VISIBLE);
                        tvRanking.setText(String.valueOf(user.getRank()));
                        if (user.getUpdown() != 0) {
                            ivChange.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ivChange, View.VISIBLE);
                            ivChange.setChecked(user.getUpdown() == 1);
                        } else {
                            ivChange.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ivChange, View.GONE);
                        }
                    } else {
                        tvRanking.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvRanking, View.GONE);
                        ivChange.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ivChange, View.GONE);
                    }

                    GlideImageLoader.getInstance().displayImage(getContext(), user.getAvatar(), ivAvatar, true, 1, 1);
                    tvName.setText(user.getNickname());
                    // A null topic count hides the works text; otherwise it reads, for example,
                    // "12作品|".
                    if (user.getTopicNum() != null) {
                        tvWorksNum.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tvWorksNum, View.VISIBLE);
                        tvWorksNum.setText(user.getTopicNum() + "作品|");
                    } else {
                        tvWorksNum.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvWorksNum, View.GONE);
                    }
                    // Written with the suffix; setFollowListener later checks this text with
                    // isDigitsOnly to keep the same format.
                    tvFollowNum.setText(user.getFansNum() + "人关注");
                    // mUser is the same object as data here, so follow updates change the very
                    // user this row displays.
                    setFollowListener(tvFollow, tvFollowNum, mUser);

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
            // The label shows only for userType 2 and is set synchronously, unlike the views
            // filled in onNext.
            int labelVisibility = data.getUserType() == 2 ? View.VISIBLE : View.GONE;
            tvLabel.setVisibility(labelVisibility);
            VdsAgent.onSetViewVisibility(tvLabel, labelVisibility);
        }

        /**
         * Takes its views as parameters instead of holder fields. tvFollowNum may be null, in
         * which case a success updates only the follow text and the attention flag.
         */
        public static void setFollowListener(TextView tvFollow, TextView tvFollowNum, User user) {
            // An attented value of 1 means already followed; any other value shows the plain
            // follow text.
            tvFollow.setText(user.getAttented() == 1 ? "已关注" : "关注");
            tvFollow.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // A logged-out user is sent to login and no request is made.
                if (!LoginHelper.isLogin()) {
                    HYHUtil.initLoginSDKAndGoLogin(tvFollow.getContext());
                } else {
                    // The flag is read at click time, so after a success the next click takes the
                    // opposite branch.
                    if (user.getAttented() == 1) {
                        // Unfollow sends the attentId, whereas follow sends userId and userType.
                        // Responses with a nonzero code are filtered out, so onNext runs only on
                        // success and a failed request changes nothing on screen.
                        RetrofitUtil.getService().unfollowUser(LoginHelper.getToken(), String.valueOf(user.getAttentId()))
                                .compose(F.checkToken(tvFollow.getContext()))
                                .filter(response -> response.getCode() == 0)
                                .compose(F.ioToMain())
                                .subscribe(new Observer<BaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        // The UnfollowEvent is posted before the model is updated;
                                        // the follow branch posts no event.
                                        EventBus.getDefault().post(new UnfollowEvent());
                                        user.setAttented(0);
                                        tvFollow.setText("关注");
                                        if (tvFollowNum != null) {
                                            user.setFansNum(user.getFansNum() - 1);
                                            // Keeps the text's existing format: a digits-only text
                                            // stays bare, for example "41" after unfollowing from
                                            // 42; otherwise the suffix is appended again.
                                            if (TextUtils.isDigitsOnly(tvFollowNum.getText())) {
                                                tvFollowNum.setText(user.getFansNum() + "");
                                            } else {
                                                tvFollowNum.setText(user.getFansNum() + "人关注");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        // Follow uses the same token check, code-0 filter and main-thread delivery
                        // as unfollow.
                        RetrofitUtil.getService().followUser(LoginHelper.getToken(), user.getUserId(), user.getUserType())
                                .compose(F.checkToken(tvFollow.getContext()))
                                .filter(response -> response.getCode() == 0)
                                .compose(F.ioToMain())
                                .subscribe(new Observer<BaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        user.setAttented(1);
                                        tvFollow.setText("已关注");
                                        if (tvFollowNum != null) {
                                            // Mirrors the unfollow branch with an increment, so 42
                                            // becomes 43, shown bare or with the suffix depending
                                            // on the current text.
                                            user.setFansNum(user.getFansNum() + 1);
                                            if (TextUtils.isDigitsOnly(tvFollowNum.getText())) {
                                                tvFollowNum.setText(user.getFansNum() + "");
                                            } else {
                                                tvFollowNum.setText(user.getFansNum() + "人关注");
                                            }
                                        }


                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                }
            });
        }

    }
}
