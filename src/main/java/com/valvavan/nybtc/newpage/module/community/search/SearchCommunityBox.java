/*
 * A community search screen. It shows recent and hot keyword chips until a search returns, then
 * switches to a tabbed result area with post, user and goods lists. bindView creates the
 * presenter, wires listeners and lists, and then asks the presenter for both keyword lists. The
 * presenter answers through the View callbacks: setLocalHistory and setHotHistory build chips, and
 * the set*Result methods fill the lists. Each list has its own page counter, which a new search or
 * a pull-to-refresh resets to 1 and a non-empty result advances. Goods rows can open a detail
 * screen or post an add-to-cart request.
 */
package com.valvavan.nybtc.newpage.module.community.search;

import android.content.Context;
import android.content.Intent;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipDrawable;
import android.support.design.chip.ChipGroup;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.adapter.HomeRecommendAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.AppConfig;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.common.EmptyRecyclerView;
import com.valvavan.nybtc.newpage.module.common.RecyclerViewItemDecoration;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostAdapter;
import com.valvavan.nybtc.newpage.module.community.user.UserAdapter;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.edittextwithdelete.ClearEditText;
import com.valvavan.nybtc.vo.HomeRecommendBean;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the View side of SearchCommunityContract. The Object data type is unused, since bindData
 * does nothing and all content arrives through the presenter callbacks.
 */
public class SearchCommunityBox extends BaseActivityBox<Object> implements SearchCommunityContract.View {
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_search)
    ClearEditText tvSearch;
    @BindView(R.id.rb_normal)
    AppCompatRadioButton rbNormal;
    @BindView(R.id.rb_recent)
    AppCompatRadioButton rbRecent;
    @BindView(R.id.rb_hot)
    AppCompatRadioButton rbHot;
    @BindView(R.id.tv_commit)
    AppCompatTextView tvCommit;
    @BindView(R.id.rv_post)
    EmptyRecyclerView rvPost;
    @BindView(R.id.empty_topic)
    View emptyTopic;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.rv_user)
    EmptyRecyclerView rvUser;
    @BindView(R.id.empty_user)
    View emptyUser;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.cg_recent)
    ChipGroup cgRecent;
    @BindView(R.id.tv_clear_history)
    AppCompatTextView tvClearHistory;
    @BindView(R.id.cg_hot)
    ChipGroup cgHot;
    @BindView(R.id.refresh_post)
    EasyRefreshLayout refreshPost;
    @BindView(R.id.refresh_user)
    EasyRefreshLayout refreshUser;
    @BindView(R.id.fl_topic_result)
    FrameLayout flTopicResult;
    @BindView(R.id.fl_user_result)
    FrameLayout flUserResult;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rv_goods)
    EmptyRecyclerView rvGoods;
    @BindView(R.id.refresh_goods)
    EasyRefreshLayout refreshGoods;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.fl_goods_result)
    FrameLayout flGoodsResult;
    @BindView(R.id.s_state)
    Space sState;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.ll_search_chip)
    LinearLayout llSearchChip;
    @BindView(R.id.empty_goods)
    LinearLayout emptyGoods;
    /**
     * Created in bindView before anything else, because every listener and list event below calls
     * into it.
     */
    SearchCommunityContract.Presenter presenter;
    PostAdapter postAdapter;
    UserAdapter userAdapter;
    private HomeRecommendAdapter goodsAdapter;//商品列表
    /**
     * The same list instance is given to goodsAdapter and is changed in place. Positions passed
     * back by the adapter therefore index straight into it in doChoseAction and doAddCart.
     */
    private List<HomeRecommendBean.DataBean.ListBean> goodsData=new ArrayList<>();//适配器使用的数据
    /**
     * Post sort code sent with every post search: 1 for the normal radio, 2 for hot, 3 for recent.
     * It is kept across searches until another radio is checked.
     */
    int sort = 1;
    /**
     * postPage, userPage and goodsPage each hold the next page to request. They are reset to 1
     * before a fresh query and incremented in the matching result callback only when that page had
     * items.
     */
    int postPage = 1;
    int userPage = 1;
    int goodsPage=1;
    private String TAG = "SearchCommunityBox";

    @Override
    public void bindView() {
        super.bindView();
        presenter = new SearchCommunityPresenter(this);
        // Starts in keyword mode, with chips visible and results hidden, until a result callback
        // swaps the two.
        llSearchChip.setVisibility(View.VISIBLE);
        llSearchResult.setVisibility(View.GONE);
        initListener();
        initRecyclerView();
        presenter.getHotHistory();
        presenter.getLocalHistory();
    }

    private void initRecyclerView() {

        // Posts are shown in a two-column vertical staggered grid, with an 8dp decoration between
        // items.
        rvPost.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvPost.addItemDecoration(new RecyclerViewItemDecoration(ConvertUtils.dp2px(8)));
        postAdapter = new PostAdapter();
        rvPost.setAdapter(postAdapter);
        rvPost.setEmptyView(emptyTopic);
        // Load-more sends the current postPage, which setPostResult has already moved past the
        // last filled page. Refresh sets it back to 1 so the result replaces the list instead of
        // appending.
        refreshPost.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                presenter.searchPost(tvSearch.getText().toString(), sort, postPage);
            }

            @Override
            public void onRefreshing() {
                postPage = 1;
                presenter.searchPost(tvSearch.getText().toString(), sort, postPage);
            }
        });
        rvUser.setLayoutManager(new LinearLayoutManager(getContext()));
        userAdapter = new UserAdapter();
        rvUser.setAdapter(userAdapter);
        rvUser.setEmptyView(emptyUser);
        // Same page scheme as posts, but user searches take no sort code.
        refreshUser.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                presenter.searchUser(tvSearch.getText().toString(), userPage);
            }

            @Override
            public void onRefreshing() {
                userPage = 1;
                presenter.searchUser(tvSearch.getText().toString(), userPage);
            }
        });
        tvClearHistory.setOnClickListener(v -> {

            presenter.clearHistory();
        });
        //商品适配器实现
        goodsAdapter = new HomeRecommendAdapter(getContext(), goodsData);
        // With a span count of 1, the goods grid lays out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        rvGoods.setLayoutManager(gridLayoutManager);
        rvGoods.setEmptyView(emptyGoods);
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setDoActionInterface(new HomeRecommendAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                // Opens the goods detail screen, passing the goods and store ids of the tapped row
                // as "good_id" and "store_id" extras.
                Intent intent = new Intent(getContext(), GoodDetailActivity.class);
                intent.putExtra("good_id", goodsData.get(position).getGoodsId());
                intent.putExtra("store_id", goodsData.get(position).getStoreId());
                getContext().startActivity(intent);

            }

            @Override
            public void doAddAction(int position) {
                doAddCart(position);
            }
        });
        // Same refresh and load-more paging as the other two lists, driven by goodsPage.
        refreshGoods.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                presenter.searchGoods(tvSearch.getText().toString(), goodsPage);
            }

            @Override
            public void onRefreshing() {
                goodsPage = 1;
                presenter.searchGoods(tvSearch.getText().toString(), goodsPage);
            }
        });
        // Only the search IME action hides the keyboard and runs a search. The listener returns
        // true for every action, so all editor actions are consumed here.
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                CommonUtil.hideKeyBoard(getActivity());
                search();
            }
            return true;
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> getActivity().finish());
        // Each tab handler marks one tab as selected and shows only its result frame, so exactly
        // one of the three frames is visible after any tab click.
        llTopic.setOnClickListener(v -> {
            llTopic.setSelected(true);
            llUser.setSelected(false);
            llGoods.setSelected(false);
            flTopicResult.setVisibility(View.VISIBLE);
            flUserResult.setVisibility(View.GONE);
            flGoodsResult.setVisibility(View.GONE);
        });
        // Runs llTopic's handler at once so the post tab starts selected. This happens before the
        // other tab listeners exist, but they are not needed for this click.
        llTopic.performClick();
        llUser.setOnClickListener(v -> {
            llUser.setSelected(true);
            llTopic.setSelected(false);
            llGoods.setSelected(false);
            flUserResult.setVisibility(View.VISIBLE);
            flTopicResult.setVisibility(View.GONE);
            flGoodsResult.setVisibility(View.GONE);
        });
        llGoods.setOnClickListener(v -> {
            llUser.setSelected(false);
            llTopic.setSelected(false);
            llGoods.setSelected(true);
            flGoodsResult.setVisibility(View.VISIBLE);
            flTopicResult.setVisibility(View.GONE);
            flUserResult.setVisibility(View.GONE);
        });
        rbNormal.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });
        rbRecent.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });
        rbHot.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });
        // Tapping the search bar goes back to the chip view without clearing the current results
        // or text.
        llSearch.setOnClickListener(v -> {

            llSearchChip.setVisibility(View.VISIBLE);
            llSearchResult.setVisibility(View.GONE);
        });
        // The commit text closes the screen, the same as the back control.
        tvCommit.setOnClickListener(v -> getActivity().finish());
        // Checking a sort radio stores its code and restarts only the post search from page 1;
        // users and goods are not re-queried. For example, checking hot sets sort to 2 and
        // requests page 1 of posts.
        rbNormal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sort = 1;
                postPage = 1;
                presenter.searchPost(tvSearch.getText().toString(), sort, postPage);
            }
        });
        rbHot.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sort = 2;
                postPage = 1;
                presenter.searchPost(tvSearch.getText().toString(), sort, postPage);
            }
        });
        rbRecent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sort = 3;
                postPage = 1;
                presenter.searchPost(tvSearch.getText().toString(), sort, postPage);
            }
        });
    }

    private void search() {
        // Null, empty or whitespace-only text does nothing. Otherwise all three lists reset to
        // page 1 and are queried with the untrimmed text, so "  shoe " is sent with its spaces.
        if (TextUtils.isEmpty(tvSearch.getText()) || TextUtils.isEmpty(tvSearch.getText().toString().trim())) {

        } else {
            postPage = 1;
            presenter.searchPost(tvSearch.getText().toString(), sort, postPage);
            userPage = 1;
            presenter.searchUser(tvSearch.getText().toString(), userPage);
            goodsPage=1;
            presenter.searchGoods(tvSearch.getText().toString(),goodsPage);

        }
    }

    @Override
    public void setLocalHistory(List<String> string) {
        initChip(string, cgRecent);
    }

    @Override
    public void setHotHistory(List<String> string) {
        initChip(string, cgHot);
    }

    /**
     * Rebuilds a chip group from a keyword list. The old chips are removed first, so calling it
     * again never duplicates chips. An empty list leaves the group empty. Chips are added one by
     * one in onNext, in list order. An error while building a chip is only logged, and the chips
     * added before it remain.
     */
    void initChip(List<String> strings, ChipGroup chipGroup) {
        chipGroup.removeAllViews();
        Observable.fromIterable(strings)
                .map(s -> {
                    Chip chip = new Chip(getContext());
                    // Each chip takes its look from the DefaultChip style through ChipDrawable
                    // attributes, not from the layout.
                    chip.setChipDrawable(ChipDrawable.createFromAttributes(getContext(), null, 0, R.style.DefaultChip));
                    chip.setText(s);
                    chip.setOnClickListener(v -> {

                        // The text must be set before search(), because search() reads the keyword
                        // back from the field.
                        tvSearch.setText(s);
                        search();
                    });
                    return chip;
                })
                .compose(F.ioToMain())
                .subscribe(new Observer<Chip>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Chip o) {
                        chipGroup.addView(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bindData(Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_community;
    }

    @Override
    public void setUserResult(List<User> users) {
        // The first result from any of the three searches switches the screen from chips to
        // results.
        llSearchChip.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        // Both completion calls are made because the same callback answers a refresh and a
        // load-more, and either may be in progress.
        refreshUser.refreshComplete();
        refreshUser.loadMoreComplete();
        // Page 1 replaces the list and later pages append to it. For example, a page-1 result of
        // 10 users replaces the list and moves userPage to 2. An empty page 2 leaves userPage at
        // 2, so the next load-more asks for page 2 again.
        if (userPage == 1) {
            userAdapter.replace(users);
        } else {
            userAdapter.add(users);
        }
        if (users.size() > 0) {
            userPage++;
        }
    }

    @Override
    public void setPostResult(List<Post> posts) {
        llSearchChip.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        refreshPost.refreshComplete();
        refreshPost.loadMoreComplete();
        // Same replace-or-append rule as users, applied through the post adapter's replaceData and
        // addData methods.
        if (postPage == 1) {
            postAdapter.replaceData(posts);
        } else {
            postAdapter.addData(posts);
        }
        if (posts.size() > 0) {
            postPage++;
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void setGoodsResult(List<HomeRecommendBean.DataBean.ListBean> listBean) {
        llSearchChip.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        refreshGoods.refreshComplete();
        refreshGoods.loadMoreComplete();
        // Goods are merged by clearing the shared list on page 1 and then appending, followed by
        // one full adapter refresh, instead of calling adapter replace and add methods.
        if (goodsPage == 1) {
            goodsData.clear();
        }
        goodsData.addAll(listBean);
        goodsAdapter.notifyDataSetChanged();
        if (listBean.size() > 0) {
            goodsPage++;
        }
    }
    /**
     * 添加到购物车
     */
    private void doAddCart(int position) {
        // When SomeUtil.isStrNormal accepts the row's store id, the method returns without sending
        // any request.
        if (SomeUtil.isStrNormal(goodsData.get(position).getStoreId())) {

            return;
        }
        // The request parameters start from the application's post parameter map. Goods id, store
        // id and a fixed quantity of "1" are then added to it.
        Map cartMap = MyApplication.getInstance().getPostParms();
        cartMap.put("goods_id", goodsData.get(position).getGoodsId());
        cartMap.put("store_id", goodsData.get(position).getStoreId());
        cartMap.put("goods_num", "1");
        // Promotion and spec values come from the first spec price entry. If reading it throws,
        // for example because the list is null or empty, the catch sends an empty spec_key and the
        // row's own promotion type and id. Those values overwrite anything the try block had
        // already put.
        try {
            cartMap.put("prom_type", goodsData.get(position).getGoods_spec_price().get(0).getProm_type());
            cartMap.put("prom_id", goodsData.get(position).getGoods_spec_price().get(0).getProm_id());
            String spec_key = goodsData.get(position).getGoods_spec_price().get(0).getSpec_item_id();

            cartMap.put("spec_key", spec_key);
        } catch (Exception e) {
            cartMap.put("spec_key", "");
            cartMap.put("prom_type", goodsData.get(position).getPromType());
            cartMap.put("prom_id", goodsData.get(position).getPromId());
        }
        // The login token goes in the query string and the parameters are posted as JSON. The
        // listener separates three outcomes: success, a login being required, and failure.
        HttpActionImpl.getInstance().post_ActionLoginJson(getContext(), URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), cartMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String info) {
                // On success AppConfig.isHomeCart is set to true, the reply is logged and a
                // success toast is shown.
                AppConfig.isHomeCart = true;
                com.valvavan.nybtc.util.LogUtils.e(TAG, "...添加购物车:" + info);
                Toast.makeText(getContext(), "添加到购物车成功!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLogin(String error) {
                // When the server reports that login is needed, the login SDK is started instead
                // of showing an error toast.
                HYHUtil.initLoginSDKAndGoLogin(getContext());
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getContext(), "添加到购物车失败!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
