/*
 * Shows the signed-in user's notices as a list that is fetched 30 items per request, refreshed by
 * pull-down and extended by load-more. mLoad requests the page held in page, and its success
 * callback replaces page and totalpage with the server's values. onLoadMore, stopForLFRV and the
 * failure rollback all read that shared counter. The adapter holds the same listd instance that
 * the callbacks change, so every change is followed by notifyDataSetChanged. Tapping a notice
 * opens a shipment tracker or a browser page, then reports the notice as read.
 */
package com.valvavan.nybtc.fragment.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.adapter.NoticeRecyclerAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.util.StartActivityManger;
import com.valvavan.nybtc.vo.NoticeBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

/**
 * 消息通知
 */
public class NoticeFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener{

    Unbinder unbinder;
    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private Context context;
    private NoticeRecyclerAdapter noticeRecyclerAdapter;
    /**
     * Same list object the adapter renders; it is cleared when page 1 arrives and appended to for
     * later pages.
     */
    private List<NoticeBean.DataBean.ListBean> listd;
    /**
     * Page to request next; it is set from the server's currPage on success and stepped back by
     * one when a load-more fails.
     */
    private int page=1;
    /**
     * Total pages reported by the server; it is 0 until the first successful load, so until then
     * onLoadMore only shows the no-more footer.
     */
    private int totalpage=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragmet_privateletter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mInit();
        mListener();

    }

    private void mInit(){
        context=getContext();

        // A one-column grid acts as a plain vertical list; load-more stays off until a first page
        // arrives and mLoad turns it on.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,1);
        lfrv.setLayoutManager(gridLayoutManager);
        lfrv.setRefresh(true);
        lfrv.setLoadMore(false);

        listd=new ArrayList<>();
        noticeRecyclerAdapter=new NoticeRecyclerAdapter(context,listd);
        lfrv.setAdapter(noticeRecyclerAdapter);
    }

    private void mListener(){
        lfrv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // Type "1" notices carry shipping fields and open the tracking screen; every other
                // type opens the detail page at URLAPI.inform with the notice id appended.
                if ("1".equals(listd.get(position).getType())){
                    StartActivityManger.startCheckExpressActivity(context,listd.get(position).getShipping_order_sn(),listd.get(position).getShipping_name(),listd.get(position).getShipping_status());
                }else{
                    Intent intent=new Intent(context, BrowserActivity.class);
                    intent.putExtra("title",getString(R.string.detail));
                    intent.putExtra("url",URLAPI.inform+listd.get(position).getId());
                    startActivity(intent);
                }

                // Marked read after navigation starts; all three callbacks are empty, so the reply
                // changes nothing in the list.
                doIsRead(position);

            }
            @Override
            public void onLongClick(int position) {
            }
        });

        lfrv.setLFRecyclerViewListener(this);
    }

    private void doIsRead(int position){
        Map<String,String> params=new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("id", listd.get(position).getId());
        HttpActionImpl.getInstance().post_ActionLogin(context, URLAPI.message_isRead, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
            }
            @Override
            public void onLogin(String response) {
            }
            @Override
            public void onFailure(String response) {
            }
        });
    }


    private void mLoad(boolean isProgress){
        // Without a login the app is sent to re-login and the host is closed if it is a
        // MsgActivity; any exception from the cast is swallowed.
        if (!LoginHelper.isLogin()){
            MyApplication.getInstance().reLogin(context);
            try {
                ((MsgActivity)context).finish();
            }catch (Exception e){

            }
            return;
        }

        if (isProgress){
            dialogShow();
        }

        // Token, page number and a page size of 30 are formatted into URLAPI.message.
        HttpActionImpl.getInstance().get_ActionLogin(context, String.format(URLAPI.message, LoginHelper.getToken(), page, 30), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String response) {
                dialogDismiss();
                // Runs before page is overwritten below, so it still stops the indicator that
                // belongs to the request just made.
                stopForLFRV(true);

                JsonUtil.getInstance();
                NoticeBean noticeBean= JsonUtil.jsonObj(response,NoticeBean.class);
                if (noticeBean!=null&&noticeBean.getData()!=null&&noticeBean.getData().getList()!=null&&noticeBean.getData().getList().size()>0){
                    showEmpty(View.GONE);
                    // Example: a reply with currPage 1 and totalPage 3 clears the list and enables
                    // load-more; the later reply for page 3 sets the no-more footer.
                    page=noticeBean.getData().getCurrPage();
                    totalpage=noticeBean.getData().getTotalPage();
                    if (page==1){
                        listd.clear();
                        lfrv.setLoadMore(true);
                    }
                    if (page==totalpage) lfrv.setFootText(getString(R.string.no_more));
                    listd.addAll(noticeBean.getData().getList());
                    noticeRecyclerAdapter.notifyDataSetChanged();
                }else{
                    // An empty later page keeps the rows already shown; only an empty first page
                    // clears them and shows the placeholder.
                    if (page==1){
                        listd.clear();
                        showEmpty(View.VISIBLE);
                        noticeRecyclerAdapter.notifyDataSetChanged();
                    }
                }

            }
            @Override
            public void onLogin(String response) {
                dialogDismiss();
                stopForLFRV(false);
                MyApplication.getInstance().reLogin(context);
                try {
                    ((MsgActivity)context).finish();
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(String response) {
                dialogDismiss();
                stopForLFRV(false);
                // Undoes the increment made in onLoadMore: if page 2 fails, page returns to 1 and
                // the next load-more asks for page 2 again.
                if (page>1) page=page-1;
                displayMessage(response);
            }
        });

    }

    @Override
    public void onRefresh() {
        page=1;
        mLoad(false);
    }

    @Override
    public void onLoadMore() {
        // page advances only while it is below totalpage; at the last page the footer is set and
        // the spinner stopped without a request.
        if (page<totalpage){
            page=page+1;
            mLoad(false);
        }else{
            lfrv.setFootText(getString(R.string.no_more));
            lfrv.stopLoadMore();
        }
    }

    private void stopForLFRV(boolean isSuccess){
        // Page 1 means the request came from refresh or a reshow; any higher page came from
        // load-more.
        if (page==1){
            lfrv.stopRefresh(isSuccess);
        }else{
            lfrv.stopLoadMore();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it reloads from page 1 with the progress dialog.
        if (!hidden){
            page=1;
            mLoad(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the view built by the base class; they stay valid until
        // unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void showEmpty(int status){
        llEmpty.setVisibility(status);
        // VdsAgent is told of each visibility change as it is made.
        VdsAgent.onSetViewVisibility((View) llEmpty, status);
        if (status==View.VISIBLE){
            ivEmpty.setImageResource(R.mipmap.icon_msg_defimg);
            tvEmpty.setText(getString(R.string.msg_prompt_empty));
        }

    }

}
