/*
 * Shows a two-pane category screen: a left list of top categories and a right recycler view of
 * subcategories under a banner header. mLoad fetches the left list, appends a synthetic
 * all-products entry, and then calls loadTopBanner and loadRight for the first category. Tapping a
 * left item opens the product list directly for the synthetic entry. For any other item it updates
 * leftPosition and bannerImg and reloads the banner and the right pane. The order in
 * onActivityCreated matters: mInit must create the adapters and header views before mLoad's
 * callbacks and mListener use them.
 */
package com.valvavan.nybtc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.cate.CateProductListActivity;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.adapter.CateLeftAdapter;
import com.valvavan.nybtc.adapter.CateRightAdapter;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseSimpleListener;
import com.valvavan.nybtc.newpage.module.old.CateActivity;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.util.StatusBarutils;
import com.valvavan.nybtc.vo.CateLeftBean;
import com.valvavan.nybtc.vo.CateRightBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 分类
 */
public class CateFragment extends BaseFragment
{
    View vStatusbarh;
    TextView ivScan;
    TextView tvSearch;
    ImageView ivSearch;
    RelativeLayout rlSearchBg;
    ImageView ivNotice;
    TextView vPrompt;
    RelativeLayout rlMsg;
    ListView categoryLeftLv;
    GridView categoryRightGv;
    LFRecyclerView cateRight;
    Unbinder unbinder;

    private Activity context;
    private CateLeftAdapter cateLeftAdapter;
    private CateRightAdapter cateRightAdapter;
    /**
     * Server categories followed by one synthetic entry with id "-1" when the server returns at
     * least one; with n categories the list holds n + 1 items and index n is the synthetic one.
     */
    private List<CateLeftBean.DataBean> cateLeftData = new ArrayList<>();
    /**
     * Groups for the selected left category; each group's getCategory1 list is what the right
     * adapter's child positions index into.
     */
    private List<CateRightBean.DataBean> cateRightData = new ArrayList<>();

    private ImageView ivHeadBanner;
    private LinearLayout llHeadTop;

    LinearLayout llNoData;

    private String bannerImg = "156";
    /**
     * Index into cateLeftData whose id loadRight requests. mLoad resets it to 0.
     */
    private int leftPosition = 0;

    private String TAG = "cateFragment";

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_cate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState)
    {

        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(
    Bundle savedInstanceState)
    {

        mInit();
        mLoad();
        mListener();

        super.onActivityCreated(savedInstanceState);
    }

    private void mInit()
    {
        // Sizes the spacer view to the status bar height so the content below starts under it.
        int statusHeight = StatusBarutils.getStatusBarH(new SoftReference<>(context));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        vStatusbarh.setLayoutParams(params);

        cateLeftAdapter = new CateLeftAdapter(context, cateLeftData);
        cateLeftAdapter.setOnCommonInterface(new CateLeftAdapter.OnCommonInterface()
        {
            @Override
            public void doLoadList(String vpID, int position)
            {
                // 最后一项为“全部商品”，直接进入商品列表
                if (cateLeftData != null && cateLeftData.size() > 0 && position == cateLeftData.size() - 1)
                {
                    Intent intent = new Intent(context, CateProductListActivity.class);
                    intent.putExtra("title", cateLeftData.get(position).getCategoryName());
                    intent.putExtra("id", cateLeftData.get(position).getId());
                    startActivity(intent);
                }
                else
                {
                    // Remembering the tapped index is what makes loadRight request this category's
                    // id.
                    leftPosition = position;

                    // The same SomeUtil.isStrNormal test that hides the header in loadTopBanner is
                    // applied here; when it holds for the category image, bannerImg becomes an
                    // empty string instead.
                    if (!SomeUtil.isStrNormal(cateLeftData.get(position).getImage()))
                    {
                        bannerImg = cateLeftData.get(position).getImage();
                    }
                    else
                    {
                        bannerImg = "";
                    }

                    loadTopBanner();
                    loadRight();
                }
            }
        });
        categoryLeftLv.setAdapter(cateLeftAdapter);

        // One column with pull-to-refresh and load-more switched off, so the right pane changes
        // only through loadRight.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        cateRight.setLayoutManager(gridLayoutManager);
        cateRight.setLoadMore(false);
        cateRight.setRefresh(false);
        // Item images are square at one sixth of the phone width; with a width of 1080 each is 180
        // by 180.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                AppInfoHelper.getPhoneWidth(context) / 6, AppInfoHelper.getPhoneWidth(context) / 6);
        cateRightAdapter = new CateRightAdapter(context, cateRightData, param);
        cateRight.setAdapter(cateRightAdapter);

        // The banner header is inflated once and attached to the recycler view; loadTopBanner
        // later toggles llHeadTop and loads into ivHeadBanner.
        View view = context.getLayoutInflater().inflate(R.layout.header_cete_item, null);
        llHeadTop = (LinearLayout) view.findViewById(R.id.ll_head_top);
        ivHeadBanner = (ImageView) view.findViewById(R.id.iv_head_banner);
        cateRight.setHeaderView(view);
    }

    private void mLoad()
    {
        HttpActionImpl.getInstance().get_Action(getActivity(), URLAPI.cate_left, false, new ResponseSimpleListener()
        {
            @Override
            public void onSuccess(String data)
            {
                LogUtils.e(TAG, "...cate_left:" + data);

                JsonUtil jsonUtil = JsonUtil.getInstance();
                CateLeftBean cateLeftBean = jsonUtil.jsonObj(data, CateLeftBean.class);

                // Selection and banner are reset before the new list is applied, so a reload
                // through onShow always returns to the first category.
                cateLeftData.clear();
                leftPosition = 0;
                bannerImg = "";
                if (cateLeftBean.getData() != null && cateLeftBean.getData().size() > 0)
                {
                    cateLeftData.addAll(cateLeftBean.getData());
                    // Takes the first category's image as it is, without the isStrNormal test used
                    // when a category is tapped.
                    bannerImg = cateLeftData.get(0).getImage();

                    // Appended only when real categories exist; on an empty response the list
                    // stays empty and loadRight returns without a request.
                    CateLeftBean.DataBean dataBeanALL = new CateLeftBean.DataBean("-1", "全部商品");
                    cateLeftData.add(dataBeanALL);
                }

                cateLeftAdapter.notifyDataSetChanged();

                loadTopBanner();
                // Requests the right list for leftPosition, which was reset to the first category
                // above.
                loadRight();
            }

            @Override
            public void onFailure(String message)
            {
                // Only dismisses the dialog; cateLeftData is cleared solely on success, so the
                // left list keeps what it showed before.
                dialogDismiss();
            }
        });
    }

    // 分类的头部图片
    private void loadTopBanner()
    {
        // Hides the whole header row when the predicate holds for bannerImg; otherwise it shows
        // the row and loads the image through GlideImageLoader.
        if (SomeUtil.isStrNormal(bannerImg))
        {
            //没有自定义的图片
            llHeadTop.setVisibility(View.GONE);
        }
        else
        {
            llHeadTop.setVisibility(View.VISIBLE);

            GlideImageLoader.getInstance().displayImage(context, bannerImg, ivHeadBanner, true, 0, 0);
        }
    }

    private void loadRight()
    {
        // Guards the get(leftPosition) below; an empty left list leaves no category id to request.
        if (cateLeftData == null || cateLeftData.size() == 0)
        {
            return;
        }

        dialogShow();

        // The selected category's id is appended as a query parameter, e.g. id "12" gives
        // URLAPI.cate_right + "?id=12".
        HttpActionImpl.getInstance().get_Action(getActivity(),
                URLAPI.cate_right + "?id=" + cateLeftData.get(leftPosition).getId(), false, new ResponseSimpleListener()
        {
            @Override
            public void onSuccess(String data)
            {
                dialogDismiss();
                LogUtils.e(TAG, "...cate_right:" + data);

                JsonUtil jsonUtil = JsonUtil.getInstance();
                CateRightBean cateRightBean = jsonUtil.jsonObj(data, CateRightBean.class);

                // Replaces rather than appends, so switching categories never mixes groups from
                // two categories.
                cateRightData.clear();
                if (cateRightBean.getData() != null && cateRightBean.getData().size() > 0)
                {
                    cateRightData.addAll(cateRightBean.getData());
                }

                cateRightAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message)
            {
                dialogDismiss();

                // On failure the right pane is emptied so it does not keep showing the previous
                // category's items.
                cateRightData.clear();
                cateRightAdapter.notifyDataSetChanged();
            }
        });
    }

    private void mListener()
    {
        rlSearchBg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, HomeSearchActivity.class);
                intent.putExtra("fromtag", 3);
                startActivity(intent);
            }
        });

        // Closes the host screen; the cast requires the attached activity to be a CateActivity.
        ivScan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((CateActivity) context).finish();
            }
        });

        rlMsg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, MsgActivity.class);
                startActivity(intent);
            }
        });

        ivHeadBanner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });

        cateRightAdapter.setOnDoActionInterface(new CateRightAdapter.OnDoActionInterface()
        {
            @Override
            public void doChooseItem(int groupPos, int childPos)
            {
                // groupPos selects a group in cateRightData and childPos an entry in that group's
                // getCategory1 list; that entry's name and id open its product list.
                Intent intent = new Intent(context, CateProductListActivity.class);
                intent.putExtra("title", cateRightData.get(groupPos).getCategory1().get(childPos).getCategoryName());
                intent.putExtra("id", cateRightData.get(groupPos).getCategory1().get(childPos).getId());
                startActivity(intent);
            }
        });
    }

    public void onShow()
    {
        // Refetches everything through mLoad, which resets the selection to the first category.
        mLoad();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Fragment显示隐藏监听方法
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // Refreshes the message state each time the fragment becomes visible again.
        if (!hidden)
        {
            CommonMethodBusinessUtils.refreshMsg(getContext());
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }

    /**
     * 提示消息
     */
    public void msgStyle(int visible, String msgText)
    {
        // visible goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        vPrompt.setText(msgText);
        vPrompt.setVisibility(visible);
    }
}
