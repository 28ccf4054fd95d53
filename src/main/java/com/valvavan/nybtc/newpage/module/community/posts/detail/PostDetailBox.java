/*
 * Shows one community post and lets a logged-in user like, collect, share and comment on it.
 * bindView sets up the goods, comment and more-post lists and the bottom bar; bindData then takes
 * the post id and asks the presenter for the post, its comments and more posts. Results return
 * through setPostDetail, setCommentList, setCommentNum and setMorePostList. The bottom bar
 * switches between the action menu and a comment input; the replyTo chosen there decides whether
 * send posts a comment or a reply. bindView must run before bindData, since bindData uses the
 * presenter made in bindView.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.bean.data.Comment;
import com.valvavan.nybtc.newpage.bean.data.Goods;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.module.community.posts.comment.CommentAdapter;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostAdapter;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.ToastUtil;
import com.valvavan.nybtc.view.SharePopupWindow;
import com.valvavan.nybtc.vo.BaseDataBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One post: cover, author (follow), content, bound goods, a comment preview, more posts, and the
 * bottom bar (like, collect, share, comment). A reply tapped in the comment list arrives as its
 * Comment on the EventBus and turns the next comment into a reply to it.
 */
public class PostDetailBox extends BaseActivityBox<Object> implements PostDetailContract.View {
    /**
     * View fields are null until super.bindView binds this box; they are package-visible so the
     * binding class can assign them.
     */
    AppCompatImageView ivCover;
    AppCompatTextView tvTitle;
    AppCompatTextView tvVisitsNum;
    AppCompatTextView tvFollowNum;
    AppCompatImageView ivAvatar;
    AppCompatTextView tvName;
    AppCompatTextView tvFollow;
    AppCompatTextView tvContent;
    AppCompatTextView tvLabel;
    AppCompatTextView tvDate;
    LinearLayout llGoods;
    RecyclerView rvGoods;
    LinearLayout llShop;
    AppCompatTextView tvCommentNum;
    RecyclerView rvComment;
    TextView tvComment;
    RecyclerView rvPost;
    View ivBack;
    View tvMore;
    LinearLayout llInput;
    LinearLayout llUp;
    LinearLayout llCollect;
    LinearLayout llShare;
    LinearLayout llMenu;
    AppCompatEditText et;
    AppCompatTextView tvCommit;
    LinearLayout llCommit;
    Space sBottom;

    /**
     * The shown post's id, set by bindData.
     */
    protected int id;
    /**
     * Null until setPostDetail runs; share then falls back to an empty title.
     */
    private Post post;
    /**
     * The comment the next send replies to; null comments on the post.
     */
    private Comment replyTo;
    private PostDetailPresenter presenter;
    private GoodsAdapter goodsAdapter;
    private CommentAdapter commentAdapter;
    private PostAdapter postAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    public void bindView() {
        // Must come first: it fills the view fields the lines below use.
        super.bindView();
        // Goes through an overridable method, so a subclass can supply its own presenter.
        presenter = getPresenter();
        goodsAdapter = new GoodsAdapter();
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(goodsAdapter);
        commentAdapter = new CommentAdapter();
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComment.setAdapter(commentAdapter);
        postAdapter = new PostAdapter();
        // More posts show in a two-column vertical staggered grid.
        rvPost.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvPost.setAdapter(postAdapter);
        initMenu();
    }

    protected PostDetailPresenter getPresenter() {
        return new PostDetailPresenter(this);
    }

    /**
     * The bottom bar; the owner's box adds its edit and delete menu behind tvMore.
     */
    protected void initMenu() {
        tvMore.setVisibility(View.GONE);
        llUp.setOnClickListener(v -> like());
        llCollect.setOnClickListener(v -> collect());
        llShare.setOnClickListener(v -> {
            // The URL is built at tap time from id, e.g. id 42 gives post_detail_h5 +
            // "42&isShare=1".
            SharePopupWindow popup = new SharePopupWindow(getActivity(), getActivity().getWindow(),
                    URLAPI.post_detail_h5 + id + "&isShare=1", post == null ? "" : post.getTitle());
            popup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        });
        // Both entry points open the input with no reply target, so send comments on the post.
        llInput.setOnClickListener(v -> showInput(null));
        tvComment.setOnClickListener(v -> showInput(null));
        tvCommit.setOnClickListener(v -> send());
        // Starts the bar in menu mode, which also clears replyTo.
        showMenu();
    }

    /**
     * Loads the post with the given id (an Integer), its comment preview and more posts.
     */
    @Override
    public void bindData(Object data) {
        // A non-Integer argument throws ClassCastException; null throws NullPointerException on
        // unboxing.
        id = (Integer) data;
        presenter.getPostDetail(id);
        presenter.getCommentList(id);
        presenter.getMorePostList();
    }

    @Override
    public void setPostDetail(Post post) {
        this.post = post;
        Glide.with(getContext()).load(post.getCover()).into(ivCover);
        tvTitle.setText(post.getTitle());
        F.setText(tvVisitsNum, post.getViewCount());
        F.setText(tvFollowNum, post.getCollectNum());
        GlideImageLoader.getInstance().displayImage(getContext(), post.getHeadPic(), ivAvatar, true, 1, 1);
        tvName.setText(post.getNickname());
        // Builds a User from the post's author fields so the avatar tap and the follow button act
        // on the author without another request.
        User user = new User();
        user.setUserId(post.getUserId());
        user.setUserType(post.getUserType());
        user.setNickname(post.getNickname());
        user.setHeadPic(post.getHeadPic());
        user.setAvatar(post.getHeadPic());
        user.setAttented(post.getAttented());
        ivAvatar.setOnClickListener(v -> UserCenterActivity.toActivity(getContext(), user));
        UserAdapter.ViewBox.setFollowListener(tvFollow, null, user);
        // Null content shows as empty text; otherwise the HTML is rendered as styled text.
        tvContent.setText(post.getContent() == null ? "" : Html.fromHtml(post.getContent()));
        tvLabel.setText(post.getTypeName());
        // The label hides when the type name is null or empty.
        tvLabel.setVisibility(TextUtils.isEmpty(post.getTypeName()) ? View.GONE : View.VISIBLE);
        tvDate.setText(post.getCreatedTime());
        List<Goods> goods = post.getGoodsList();
        // Both goods sections hide when the list is null or empty; the adapter is only replaced
        // when there are goods.
        boolean hasGoods = goods != null && goods.size() > 0;
        llGoods.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
        llShop.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
        if (hasGoods) {
            goodsAdapter.replace(goods);
        }
        // Only a value of 1 shows as liked or collected; any other value shows unselected.
        llUp.setSelected(post.getTopicLiked() == 1);
        llCollect.setSelected(post.getCollected() == 1);
    }

    @Override
    public void setCommentList(List<Comment> commentList) {
        commentAdapter.replace(commentList);
    }

    @Override
    public void setCommentNum(int totalCount) {
        // Example: a totalCount of 12 shows 评论(12).
        tvCommentNum.setText("评论(" + totalCount + ")");
    }

    @Override
    public void setMorePostList(List<Post> list) {
        postAdapter.replaceData(list);
    }

    /**
     * A reply tapped on a comment row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReply(Comment comment) {
        showInput(comment);
    }

    private void showInput(Comment comment) {
        // When not logged in, this starts login and leaves replyTo and the bar unchanged.
        if (!LoginHelper.isLogin()) {
            HYHUtil.initLoginSDKAndGoLogin(getContext());
            return;
        }
        // replyTo stays set until showMenu clears it, so a later send replies to this comment.
        replyTo = comment;
        et.setHint(comment == null ? "说点什么吧" : "回复 " + comment.getNickname());
        llMenu.setVisibility(View.GONE);
        llCommit.setVisibility(View.VISIBLE);
        // Focus is taken before showing the keyboard so the keyboard targets the input field.
        et.requestFocus();
        KeyboardUtils.showSoftInput(et);
    }

    private void showMenu() {
        replyTo = null;
        llCommit.setVisibility(View.GONE);
        llMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the typed text as a comment on the post, or as a reply to replyTo; on success the
     * comment preview reloads.
     */
    private void send() {
        // Text is trimmed, so whitespace-only input counts as empty and is rejected.
        String content = et.getText() == null ? "" : et.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.showShortToast(getContext(), "请输入评论内容");
            return;
        }
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("content", content);
        String url;
        // No reply target sends topic_id to user_comments; a reply target sends its comment_id to
        // user_comment_reply.
        if (replyTo == null) {
            map.put("topic_id", String.valueOf(id));
            url = URLAPI.user_comments;
        } else {
            map.put("comment_id", String.valueOf(replyTo.getId()));
            url = URLAPI.user_comment_reply;
        }
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), url, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // On success the text is cleared, the keyboard hides, the bar returns to the menu
                // (clearing replyTo) and the comment preview reloads.
                et.setText(null);
                KeyboardUtils.hideSoftInput(getActivity());
                showMenu();
                presenter.getCommentList(id);
            }

            @Override
            public void onLogin(String code) {
                MyApplication.getInstance().reLogin(getContext());
            }

            @Override
            public void onFailure(String errorInfo) {
                // On failure the typed text and replyTo are kept, so the same send can be retried.
                ToastUtil.showShortToast(getContext(), errorInfo);
            }
        });
    }

    /**
     * topic_like toggles the like; its status 0 means the like was taken back.
     */
    private void like() {
        if (!LoginHelper.isLogin()) {
            HYHUtil.initLoginSDKAndGoLogin(getContext());
            return;
        }
        Map<String, String> map = MyApplication.getInstance().getPostParms();
        map.put("topic_id", String.valueOf(id));
        HttpActionImpl.getInstance().post_ActionLogin(getContext(), URLAPI.topic_like, map, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // If the reply cannot be parsed, the like state on screen stays as it was.
                BaseDataBean bean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                if (bean != null) {
                    // Any non-zero status shows the post as liked.
                    llUp.setSelected(bean.getStatus() != 0);
                }
            }

            @Override
            public void onLogin(String code) {
                MyApplication.getInstance().reLogin(getContext());
            }

            @Override
            public void onFailure(String errorInfo) {
                ToastUtil.showShortToast(getContext(), errorInfo);
            }
        });
    }

    /**
     * collect toggles the post's place among the user's collections (type 2, community).
     */
    private void collect() {
        if (!LoginHelper.isLogin()) {
            HYHUtil.initLoginSDKAndGoLogin(getContext());
            return;
        }
        // checkToken is composed before ioToMain, so the token check applies before results switch
        // to the main thread.
        RetrofitUtil.getService().collect(LoginHelper.getToken(), String.valueOf(id), "2")
                .compose(F.checkToken(getContext()))
                .compose(F.ioToMain())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // A non-zero code leaves the state unchanged and shows nothing.
                        if (response.getCode() == 0) {
                            // Flips the on-screen state rather than reading it from the reply; the
                            // start value comes from setPostDetail. Example: unselected becomes
                            // selected and toasts 收藏成功.
                            boolean collected = !llCollect.isSelected();
                            llCollect.setSelected(collected);
                            ToastUtil.showShortToast(getContext(), collected ? "收藏成功" : "取消成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty error message falls back to 收藏失败.
                        ToastUtil.showShortToast(getContext(), TextUtils.isEmpty(e.getMessage()) ? "收藏失败" : e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
