/*
 * Drives the community post list screen: a banner, two featured topic slots, a horizontal tab
 * strip of topic types, and a two-column grid of posts with pull to refresh and load more.
 * bindView wires the views and listeners, then asks the presenter for the banner, featured topics
 * and types, and the presenter answers through the View callbacks. setType fills the tabs and
 * triggers the first post load. Every later load (refresh, load more, tab change, notifyTab) calls
 * presenter.getData with arguments derived from the selected TopicType. The page field is shared
 * by all of these paths, and only setData advances it.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.fragment.HomeFragment;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.viewbox.BaseViewBox;
import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.bean.data.Topic;
import com.valvavan.nybtc.newpage.bean.data.TopicType;
import com.valvavan.nybtc.newpage.module.common.EmptyRecyclerView;
import com.valvavan.nybtc.newpage.module.community.search.SearchCommunityActivity;
import com.valvavan.nybtc.newpage.module.community.topic.TopicActivity;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PostsListBox extends BaseViewBox<Object> implements PostsListContract.View {

    PostsListContract.Presenter presenter;

    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.rv)
    EmptyRecyclerView rv;
    @BindView(R.id.refresh)
    EasyRefreshLayout refresh;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.rsts)
    HorizontalSlidingTabStrip rsts;
    private String TAG;
    private PostAdapter adapter;


    /**
     * These ad and banner views carry no Butter Knife binding; bindView looks them up from the
     * root view itself.
     */
    private ConstraintLayout clAd;
    private AppCompatImageView ivAd1;
    private TextView tvAd1;
    private AppCompatImageView ivAd2;
    private TextView tvAd2;
    private Banner banner;

    @Override
    public void bindData(Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_list;
    }

    /**
     * Local first tab that setType inserts at index 0; only its name is set here.
     */
    private TopicType cTopicType = null;
    /**
     * Tab positions reported by the strip index straight into this list, and currentItem points
     * into it.
     */
    private List<TopicType> typeList = new ArrayList<>();

    private ArrayList<String> cateNames;
    private int currentItem = 0;
    /**
     * Set by notifyTab when the types have not arrived yet; setType replays the request once and
     * then clears the flag.
     */
    private boolean xunyuanTab = false; // 类型加载完成后是否需要切换到寻源日记TAB

    @Override
    public void bindView() {
        super.bindView();
        ivAd1 = getRootView().findViewById(R.id.iv_ad1);
        tvAd1 = getRootView().findViewById(R.id.tv_ad1);
        ivAd2 = getRootView().findViewById(R.id.iv_ad2);
        tvAd2 = getRootView().findViewById(R.id.tv_ad2);
        banner = getRootView().findViewById(R.id.banner);


        cTopicType = new TopicType();
        cTopicType.setName("推荐");

        // The presenter must exist before the refresh and tab listeners can fire and before the
        // three requests at the end of this method.
        presenter = new PostsListPresenter(this);


        adapter = new PostAdapter();
        adapter.setCanCollect(true);

        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter);
        rv.setEmptyView(empty);

        refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Load more reuses the current page value, which setData has already moved past
                // the last non-empty page. A type with no typeId that is not a store type sends
                // isRecommend 1; a store type sends paragraph 0; otherwise both are null and only
                // the typeId filters.
                if (typeList != null & typeList.size() > 0 && typeList.get(currentItem) != null) {

                    presenter.getData(typeList.get(currentItem).getTypeId() == null && !typeList.get(currentItem).isStore() ? 1 : null,
                            typeList.get(currentItem).isStore() ? 0 : null, typeList.get(currentItem).getTypeId(), page);
                }
            }

            @Override
            public void onRefreshing() {
                // Resetting page to 1 makes setData replace the list instead of appending to it.
                page = 1;
                if (typeList != null & typeList.size() > 0 && typeList.get(currentItem) != null) {
                    presenter.getData(typeList.get(currentItem).getTypeId() == null && !typeList.get(currentItem).isStore() ? 1 : null,
                            typeList.get(currentItem).isStore() ? 0 : null, typeList.get(currentItem).getTypeId(), page);

                }
            }
        });

        llSearch.setOnClickListener(v -> {
            SearchCommunityActivity.toActivity(getContext());
        });
        cateNames = new ArrayList<>();
        // Zero indicator size and zero underline height hide the strip's indicator bar and
        // underline.
        rsts.setIndicatorHeight(SomeUtil.convertToDp(getContext(), 0));
        rsts.setIndicatorWidth(SomeUtil.convertToDp(getContext(), 0));
        rsts.setUnderlineHeight(0);
        rsts.setParam(true);
        rsts.setDividerColor(getContext().getResources().getColor(R.color.transparent));
        rsts.setTextColor(getContext().getResources().getColor(R.color.word_color2));
        rsts.setIndicatorColor(getContext().getResources().getColor(R.color.word_color1));
        // Reselecting the current tab does nothing; a different tab resets paging and loads that
        // tab's first page.
        rsts.setActionInterface(position -> {
            if (currentItem != position) {
                currentItem = position;
                page = 1;
                presenter.getData(typeList.get(position).getTypeId() == null && !typeList.get(currentItem).isStore() ? 1 : null,
                        typeList.get(currentItem).isStore() ? 0 : null, typeList.get(currentItem).getTypeId(), page);
            }


        });
        rsts.setTypefaceForSelect(null, Typeface.BOLD);

        // These three requests run independently, and only the type response goes on to load
        // posts.
        presenter.getBanner();
        presenter.getTop();
        presenter.getType();

    }


    @Override
    public void setBanner(List<com.valvavan.nybtc.newpage.bean.data.Banner> data) {
        // position - 1 turns the listener's position into a data index, so positions are treated
        // as starting at 1; a banner whose ad link is empty ignores the click.
        banner.setOnBannerClickListener((position) -> {
            if (SomeUtil.isStrNull(data.get(position - 1).getAdLink())) {
                return;
            }

            HYHUtil.bannerRouter(getContext(), data.get(position - 1).getAdInnerType(), data.get(position - 1).getAdInnerId(), data.get(position - 1).getAdLink());
        });
        banner.setBannerStyle(1);
        banner.setScaleType(7);

        //设置图片加载器
        banner.setImageLoader(new HomeFragment.BanGlideImageLoader());
        banner.setImages(data);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void setTop(List<Topic> data) {
        // zip pairs topics with the two image views in order and stops at the shorter source, so
        // at most two topics are shown, and a slot with no topic is left untouched. The topic
        // rides across the zip on the view's tag and is removed again in onNext.
        Observable.zip(Observable.fromIterable(data), Observable.fromArray(ivAd1, ivAd2), (topic, iv) -> {
            iv.setTag(topic);
            return iv;
        }).compose(F.ioToMain()).subscribe(new Observer<AppCompatImageView>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AppCompatImageView iv) {
                Topic topic = (Topic) iv.getTag();
                iv.setTag(null);
                Glide.with(getContext()).load(topic.getBannerImg()).centerCrop().into(iv);
                // Each slot opens the topic captured for that emission.
                iv.setOnClickListener(v -> {
                    TopicActivity.toActivity(getContext(), topic.getActivityId());
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });

        // Same pairing as above, this time filling the two subtitle text views.
        Observable.zip(Observable.fromIterable(data), Observable.fromArray(tvAd1, tvAd2), (topic, tv) -> {
            tv.setTag(topic);
            return tv;
        }).compose(F.ioToMain()).subscribe(new Observer<TextView>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TextView tv) {
                Topic topic = (Topic) tv.getTag();
                tv.setTag(null);
                tv.setText(topic.getActivitySubheading());

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setType(List<TopicType> data) {
        typeList.clear();

        // Inserts the local tab into the list passed in, changing it in place, so the local tab
        // sits at position 0 of both the strip and typeList.
        data.add(0, cTopicType);
        for (int i = 0; i < data.size(); i++) {
            cateNames.add(data.get(i).getName());
        }
        typeList.addAll(data);
        rsts.setNotifyDataSetChanged(cateNames);
        // A pending notifyTab request takes precedence: it selects the matching tab and loads it.
        // Otherwise the first tab is selected and its first page is loaded.
        if (xunyuanTab) {

            notifyTab();
            xunyuanTab = false;
        } else {
            currentItem = 0;
            rsts.setCurrentItem(0);
            page = 1;
            presenter.getData(cTopicType.getTypeId() == null && !cTopicType.isStore() ? 1 : null,
                    cTopicType.isStore() ? 0 : null, cTopicType.getTypeId(), page);
        }

    }

    /**
     * Next page to request; a value of 1 makes the next result replace the list. Example: a
     * refresh loads page 1, a non-empty reply raises it to 2, and load more then appends page 2.
     */
    int page = 1;

    @Override
    public void setData(List<Post> data) {

        refresh.refreshComplete();
        refresh.loadMoreComplete();
        if (page == 1) {
            adapter.replaceData(data);
            if (adapter.getItemCount() > 0) {
                rv.scrollToPosition(0);
            }

        } else {
            adapter.addData(data);

        }

        // An empty page leaves page unchanged, so the next load more asks for the same page again.
        if (data.size() > 0) {

            page++;

        }
    }

    @Override
    public void setDataFail() {

        // A failure only stops both spinners; the list and page are kept as they were.
        refresh.refreshComplete();
        refresh.loadMoreComplete();
    }

    /**
     * Selects the tab named "寻源日记" and loads its first page. If no types have arrived yet, it
     * records the request in xunyuanTab for setType to replay. If no tab has that name, nothing
     * changes.
     */
    public void notifyTab() {
        if (typeList != null && typeList.size() > 0) {


            for (int i = 0; i < typeList.size(); i++) {


                if (typeList.get(i).getName().equals("寻源日记")) {

                    rsts.setCurrentItem(i);

                    currentItem = i;
                    if (presenter != null) {
                        page = 1;
                        presenter.getData(typeList.get(i).getTypeId() == null && !typeList.get(i).isStore() ? 1 : null,
                                typeList.get(i).isStore() ? 0 : null, typeList.get(i).getTypeId(), page);
                    }
                    // Only the first tab with a matching name is used.
                    break;


                }

            }
        } else {

            xunyuanTab = true;
        }

    }
}
