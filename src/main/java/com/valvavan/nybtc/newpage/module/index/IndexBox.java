/*
 * The home screen's view box: it builds a header box, fills a vertical post list and a top bar,
 * and wires scan, message and search taps. bindView creates an IndexPresenter, and getData asks it
 * for every home section. The presenter answers through the IndexContract.View callbacks below,
 * which pass header data to headBox and posts to adapterHot. The order is fixed: createView must
 * build headBox before bindView. headBox must be bound before initIndex, because its root view
 * becomes the list's header. getData can run only once presenter is set.
 */
package com.valvavan.nybtc.newpage.module.index;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.myhelper.PreferenceHelper;
import com.valvavan.nybtc.newpage.base.viewbox.BaseFragmentBox;
import com.valvavan.nybtc.newpage.bean.data.Banner;
import com.valvavan.nybtc.newpage.bean.data.Index;
import com.valvavan.nybtc.newpage.module.community.posts.list.NewPostAdapter;
import com.valvavan.nybtc.newpage.module.community.search.SearchCommunityActivity;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.vo.HomeBannerBean;
import com.valvavan.nybtc.vo.HomeFlipperBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 首页
 */
public class IndexBox extends BaseFragmentBox<Object> implements IndexContract.View {
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.ivScan)
    TextView ivScan;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.tvPrompt)
    TextView tvPrompt;
    @BindView(R.id.rlMsg)
    RelativeLayout rlMsg;
    @BindView(R.id.rvHot)
    RecyclerView rvHot;
    @BindView(R.id.refresh)
    EasyRefreshLayout refresh;

    /**
     * Holds the post list; the header box's root view is its header row and footer_index_item is
     * its footer.
     */
    NewPostAdapter adapterHot;
    IndexContract.Presenter presenter;
    /**
     * Created in createView and bound in bindView, so every setter that forwards to it depends on
     * both having run first.
     */
    IndexHeadBox headBox;

    @Override
    public View createView(ViewGroup group) {
        // The header is created before the base view so the header view exists when initIndex adds
        // it to the adapter.
        headBox = new IndexHeadBox();
        headBox.createView(group);
        return super.createView(group);
    }

    @Override
    public void bindView() {

        // The header is bound before super.bindView and initIndex so its root view and banner are
        // ready for the list and the scroll listener.
        headBox.setFragment(getFragment());
        headBox.bindView();

        super.bindView();
        presenter = new IndexPresenter(this);
        initIndex();
        ivScan.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).mQRCode();
        });
        rlMsg.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(getContext(), MsgActivity.class);
            getContext().startActivity(intent);
        });
        llSearch.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            SearchCommunityActivity.toActivity(getContext());
        });
        // Only pull-to-refresh is used; load-more is switched off, so onLoadMore below stays
        // empty.
        refresh.setLoadMoreModel(LoadModel.NONE);
        refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // A pull runs the same requests as the first load; the spinner ends in setIndex.
                getData();
            }
        });
        getData();
        // The ad banner is requested only once per bind, not on each refresh.
        presenter.loadAdBanner(getActivity());
    }

    /**
     * Starts every home-section request, including the three index banners of types 1, 2 and 3;
     * each reply comes back through its own View callback.
     */
    private void getData() {
        presenter.loadIndex();
        presenter.loadBanner();
        presenter.loadFlipper();
        presenter.loadNewHandImage();
        presenter.loadIndexBanner(1);
        presenter.loadIndexBanner(2);
        presenter.loadIndexBanner(3);
    }

    private void initIndex() {
        // A one-column staggered grid acts as a plain vertical list.
        rvHot.setLayoutManager(new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL));
        adapterHot = new NewPostAdapter();
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.footer_index_item, (ViewGroup) rvHot.getParent(), false);
        adapterHot.setActivity(this);
        adapterHot.setCanCollect(true);
        adapterHot.addHeaderView(headBox.getRootView());
        adapterHot.addFooterView(inflate);
        rvHot.setAdapter(adapterHot);
        rvHot.setFocusable(false);
        rvHot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int bannerY = CommonUtil.getViewLocationH(headBox.banner);
                int topY = CommonUtil.getViewLocationH(llTop);
                // A banner position of 0 is taken as unusable, so the bar keeps its current style.
                if (bannerY == 0) return;
                // Gap between the top bar's and the banner's measured positions. Example: banner
                // height 400 and bar height 100 give a threshold of 300; a bar at 50 over a banner
                // at -260 gives y = 310, so the bar turns white.
                int y = topY - bannerY;
                // Top bar turns opaque once the banner has scrolled under it
                if (y >= headBox.banner.getHeight() - llTop.getHeight()) {
                    llTop.setBackgroundColor(Color.WHITE);
                    // Selected state on the scan and message controls swaps their look to suit the
                    // white bar.
                    ivScan.setSelected(true);
                    rlMsg.setSelected(true);
                } else {
                    llTop.setBackgroundColor(Color.TRANSPARENT);
                    ivScan.setSelected(false);
                    rlMsg.setSelected(false);
                }
            }
        });
    }

    @Override
    public void bindData(Object data) {

    }


    @Override
    public void setFlipper(HomeFlipperBean bean) {
        headBox.setFlipper(bean);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void setBanner(List<Banner> beans) {
        headBox.setBanner(beans);
    }


    @Override
    public void setIndex(Index index) {
        // Index data always goes to the header, while the post list is replaced only when both the
        // diary object and its list are non-null, so otherwise the old posts stay.
        headBox.bindData(index);
        if (index.getXuyuan_riji() != null && index.getXuyuan_riji().getXunyuan_list() != null)
            adapterHot.replaceData(index.getXuyuan_riji().getXunyuan_list());
        // This is the only place the refresh indicator is stopped, so it ends when the index reply
        // arrives.
        refresh.refreshComplete();
    }

    @Override
    public void msgStyle(int type, String prompt) {
        tvPrompt.setText(prompt);
        tvPrompt.setVisibility(type);
        VdsAgent.onSetViewVisibility(tvPrompt, type);
    }


    @Override
    public void setIndexBanner(List<Banner> banners, int type) {
        headBox.setIndexBanner(banners, type);
    }

    @Override
    public void setNewHandImage(List<Banner> banners) {
        if (banners != null && banners.size() > 0)
            headBox.setNewHandImage(banners.get(0));
    }

    @Override
    public void showAdDialogAndRecordTime(HomeBannerBean object) {
        showADDialg(object);
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "lastADShowTime", System.currentTimeMillis() + "");
    }

    /**
     * Builds a full-screen dialog from auto_tips_dialog_layout. The first ad entry supplies both
     * the image URL that Glide loads and the inner type, id and link that a tap on the image
     * routes to.
     */
    public void showADDialg(HomeBannerBean object) {
        Dialog upDateDi = new Dialog(getActivity(), R.style.mydialogfullscreen);
        View v = View.inflate(getActivity(), R.layout.auto_tips_dialog_layout, null);
        upDateDi.setContentView(v);

        ImageView iv_banner = v.findViewById(R.id.iv_banner);
        Button btn_close = v.findViewById(R.id.btn_close);
        upDateDi.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);

        Glide.with(getActivity()).load(object.getData().get(0).getAdCode()).into(iv_banner);

        btn_close.setOnClickListener(v1 -> {
            VdsAgent.lambdaOnClick(v1);
            upDateDi.dismiss();
        });
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the image routes to the ad target but leaves the dialog open; only the
                // close button or a cancel dismisses it.
                HYHUtil.bannerRouter(getActivity(), object.getData().get(0).getAdInnerType(), object.getData().get(0).getAdInnerId(), object.getData().get(0).getAdLink());

            }
        });
        upDateDi.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                upDateDi.dismiss();
            }
        });
        upDateDi.show();
        VdsAgent.showDialog(upDateDi);
    }
}
