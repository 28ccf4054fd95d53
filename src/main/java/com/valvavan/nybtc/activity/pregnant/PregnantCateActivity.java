/*
 * Shows a two-pane category browser for the pregnancy section: a left ListView of top-level
 * categories, and a right LFRecyclerView of their subcategories under a banner header. onCreate
 * builds the adapters and header, fetches the left list, then wires the listeners. A successful
 * left fetch takes the first entry's image as the banner and triggers the right fetch. Tapping a
 * left entry updates leftPosition and bannerImg, then calls loadTopBanner and loadRight, which
 * reads cateLeftData at leftPosition to build its request. Choosing a subcategory opens
 * CateProductListActivity with is_pregnant set to 1.
 */
package com.valvavan.nybtc.activity.pregnant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.cate.CateProductListActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.adapter.CateLeftAdapter;
import com.valvavan.nybtc.adapter.CateRightAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.vo.CateLeftBean;
import com.valvavan.nybtc.vo.CateRightBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.leefeng.lfrecyclerview.LFRecyclerView;

//待产册的分类
@SuppressWarnings("all")
public class PregnantCateActivity extends BaseActivity {

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_search_bg)
    RelativeLayout rlSearchBg;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.category_left_lv)
    ListView categoryLeftLv;
    @BindView(R.id.category_right_gv)
    GridView categoryRightGv;
    @BindView(R.id.cate_right)
    LFRecyclerView cateRight;

    private CateLeftAdapter cateLeftAdapter;
    private List<CateLeftBean.DataBean> cateLeftData = new ArrayList<>();
    private CateRightAdapter cateRightAdapter;
    private List<CateRightBean.DataBean> cateRightData = new ArrayList<>();

    private String bannerImg = "156";
    private int leftPosition = 0;


    private LinearLayout llHeadTop;
    private ImageView ivHeadBanner;

    private String TAG = "pregnantCateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: mListener attaches listeners to cateRightAdapter and ivHeadBanner,
        // and both are only created in mInit.
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        int statusBarH = StatusBarutils.getStatusBarH(new SoftReference<Context>(this));
        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarH);
        //左侧
        cateLeftAdapter = new CateLeftAdapter(this, cateLeftData);
        cateLeftAdapter.setOnCommonInterface(new CateLeftAdapter.OnCommonInterface() {
            @Override
            public void doLoadList(String data, int position) {
                // The tapped index is stored before loadRight runs, because loadRight builds its
                // request from cateLeftData at leftPosition.
                leftPosition = position;
                // If isStrNormal returns false for the tapped category's image, that image becomes
                // the banner; otherwise bannerImg is set to the empty string, and loadTopBanner
                // then decides whether the header is shown.
                if (!SomeUtil.isStrNormal(cateLeftData.get(position).getImage())) {
                    bannerImg = cateLeftData.get(position).getImage();
                } else {
                    bannerImg = "";
                }
                loadTopBanner();
                loadRight();
            }
        });
        categoryLeftLv.setAdapter(cateLeftAdapter);
        //右侧
        //1.设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // A GridLayoutManager with a span count of 1 lays out the right pane as a single column.
        cateRight.setLayoutManager(gridLayoutManager);
        // Pull-to-refresh and load-more are both off, because loadRight replaces the whole
        // subcategory list from a single response.
        cateRight.setLoadMore(false);
        cateRight.setRefresh(false);
        //1.设置adapter
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                AppInfoHelper.getPhoneWidth(this) / 6, AppInfoHelper.getPhoneWidth(this) / 6
        );
        // Each right-pane icon is a square one sixth of the screen width; for example, a 1080 px
        // wide screen gives 180 x 180. The same LayoutParams instance is handed to the adapter.
        cateRightAdapter = new CateRightAdapter(this, cateRightData, layoutParams);
        cateRight.setAdapter(cateRightAdapter);

        // The header is inflated without a parent and given to the recycler view. llHeadTop and
        // ivHeadBanner are kept so that loadTopBanner can later toggle the header and fill it.
        View headView = getLayoutInflater().inflate(R.layout.header_cete_item, null);
        llHeadTop = headView.findViewById(R.id.ll_head_top);
        ivHeadBanner = headView.findViewById(R.id.iv_head_banner);
        //2.设置头
        cateRight.setHeaderView(headView);
    }

    /**
     * Fetches the left categories and replaces the list with the result. It then loads the right
     * pane for leftPosition, which is still 0 when this runs from onCreate. On an empty result,
     * loadRight returns early and the right list stays as it was. On failure, only the progress
     * dialog is dismissed.
     */
    private void mLoad() {
        HttpActionImpl.getInstance().get_Action(this, URLAPI.cate_left, false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e(TAG, "...cate_left:" + response);
                        CateLeftBean cateLeftBean = JsonUtil.getInstance().jsonObj(response, CateLeftBean.class);
                        cateLeftData.clear();
                        // bannerImg is reset before the data check, so a response with no
                        // categories does not keep an earlier image.
                        bannerImg = "";

                        if (cateLeftBean.getData() != null && cateLeftBean.getData().size() > 0) {
                            cateLeftData.addAll(cateLeftBean.getData());
                            // The first category is treated as selected, which matches
                            // leftPosition still being 0.
                            bannerImg = cateLeftData.get(0).getImage();
                        }
                        cateLeftAdapter.notifyDataSetChanged();
                        loadTopBanner();
                        loadRight();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dialogDismiss();
                    }
                });
    }

    private void mListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivHeadBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlSearchBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PregnantCateActivity.this, HomeSearchActivity.class);
                intent.putExtra("fromtag", 5);
                startActivity(intent);
            }
        });

        // groupPosition picks a right-pane entry, and childPosition picks a subcategory within
        // that entry's getCategory1 list. The subcategory's name and id become the title and id
        // extras.
        cateRightAdapter.setOnDoActionInterface(new CateRightAdapter.OnDoActionInterface() {
            @Override
            public void doChooseItem(int groupPosition, int childPosition) {
                Intent intent = new Intent(PregnantCateActivity.this, CateProductListActivity.class);
                intent.putExtra("title", cateRightData.get(groupPosition).getCategory1().get(childPosition).getCategoryName());
                intent.putExtra("id", cateRightData.get(groupPosition).getCategory1().get(childPosition).getId());
                intent.putExtra("is_pregnant", 1);
                startActivity(intent);
            }
        });
    }

    //填充顶部图片
    private void loadTopBanner() {
        // When isStrNormal returns true for bannerImg, the header row is hidden. Otherwise the
        // header is shown and Glide loads bannerImg into ivHeadBanner.
        if (SomeUtil.isStrNormal(bannerImg)) {
            llHeadTop.setVisibility(View.GONE);
        } else {
            llHeadTop.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().displayImage(this, bannerImg, ivHeadBanner, true, 0, 0);
        }
    }

    //获取产品列表
    private void loadRight() {
        // This guard stops the request when there are no categories, since there is no id to send
        // and cateLeftData.get(leftPosition) would throw.
        if (cateLeftData == null || cateLeftData.size() == 0) {
            return;
        }
        dialogShow();
        // The selected category's id is appended as the id query parameter; for example, an id of
        // 12 gives cate_right + "?id=12".
        HttpActionImpl.getInstance().get_Action(this, URLAPI.cate_right + "?id=" + cateLeftData.get(leftPosition).getId(), false,
                new ResponseSimpleListener() {
                    @Override
                    public void onSuccess(String response) {
                        dialogDismiss();
                        LogUtils.e(TAG, "...cate_right:" + response);
                        CateRightBean cateRightBean = JsonUtil.getInstance().jsonObj(response, CateRightBean.class);
                        // The right list is replaced rather than appended, so each selection shows
                        // only its own subcategories.
                        cateRightData.clear();
                        if (cateRightBean.getData() != null && cateRightBean.getData().size() > 0) {
                            cateRightData.addAll(cateRightBean.getData());
                        }
                        cateRightAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dialogDismiss();
                        // On failure the right pane is emptied, so it does not keep showing the
                        // subcategories of the previously selected category.
                        cateRightData.clear();
                        cateRightAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pregnant_cate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
