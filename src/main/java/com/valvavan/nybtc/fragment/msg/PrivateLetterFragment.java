/*
 * Shows the user's private-chat conversations, fetched in full from the chat library instead of by
 * page. mLoad runs on resume, when the fragment is shown again, on pull-down refresh, through
 * setRefresh, and when a main-thread EventBus message reports a positive count. The library's
 * results are posted to the UI thread before the shared chatData list is changed. The adapter
 * renders that list directly, so each change is followed by a notify. Tapping a conversation's
 * action opens a chat for its target id.
 */
package com.valvavan.nybtc.fragment.msg;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.api.inf.inner.OnRefreshCurrentMsgListener;
import cn.lorrolor.manager.bean.ChatParamsBody;
import cn.lorrolor.utils.entity.LorrolorChatListBean;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseFragment;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.adapter.PrivateLetterRecyclerAdapter;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myinterfaces.MessageEvent;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私信
 */
public class PrivateLetterFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener{

    @BindView(R.id.lfrv)
    LFRecyclerView lfrv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private Context context;
    private PrivateLetterRecyclerAdapter privateLetterRecyclerAdapter;
    /**
     * Same list instance the adapter renders; each non-empty load replaces its contents in full.
     */
    private List<LorrolorChatListBean> chatData = new ArrayList<>();
    private int page=1;
    /**
     * totalpage is never raised above 0, so onLoadMore always takes its no-more branch; page only
     * tells stopForLFRV which indicator to stop.
     */
    private int totalpage=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragmet_privateletter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded so that a repeated onActivityCreated does not register twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // mInit must come first because mListener sets a callback on the adapter that mInit
        // creates.
        mInit();
        mListener();

    }

    private void mInit(){
        context=getContext();

        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,1);
        lfrv.setLayoutManager(gridLayoutManager);
        lfrv.setRefresh(true);
        lfrv.setLoadMore(false);

        privateLetterRecyclerAdapter=new PrivateLetterRecyclerAdapter(context,chatData);
        lfrv.setAdapter(privateLetterRecyclerAdapter);
    }

    private void mListener(){
        lfrv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
            }

            @Override
            public void onLongClick(int position) {
            }
        });
        lfrv.setLFRecyclerViewListener(this);

        privateLetterRecyclerAdapter.setDoActionInterface(new PrivateLetterRecyclerAdapter.DoActionInterface() {
            @Override
            public void doChoseAction(int position) {
                // The tapped row's targetId becomes the chat's templateId; a chat opens only when
                // SomeUtil.isStrNormal returns false for that value.
                String templateId = chatData.get(position).targetId;
                if (!SomeUtil.isStrNormal(templateId)) {
                    ChatParamsBody chatParamsBody=new ChatParamsBody();
                    chatParamsBody.templateId=templateId;
                    Lorrolor.getInstance().startChat(context, chatParamsBody);
                }
            }

            @Override
            public void doAddAction(int position) {

            }
        });
    }

    private void mLoad(boolean isProgress){

        // The whole list comes from a single call, so the refresh indicator is stopped at once
        // with success instead of after the reply.
        stopForLFRV(true);
        // Logged-out path: the app is sent to re-login, then the host is closed if the cast to
        // MsgActivity succeeds.
        if(!LoginHelper.isLogin()){
            MyApplication.getInstance().reLogin(context);
            try {
                ((MsgActivity)context).finish();
            }catch (Exception e){

            }
            return ;
        }

        Lorrolor.getInstance().getConversationList(new OnRefreshCurrentMsgListener() {
            @Override
            public void OnRefreshCurrentMsg(final List<LorrolorChatListBean> list) {
                // A list that arrives after the user has left has no screen to show it.
                if (getActivity() == null) {
                    return;
                }
                if(list != null && list.size() > 0) {
                    // The list (and below, the empty view) is updated on the UI thread. The
                    // callback's list is copied into
                    // chatData before the adapter is notified.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEmpty(View.GONE);
                            chatData.clear();
                            chatData.addAll(list);
                            privateLetterRecyclerAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // A null or empty result only shows the placeholder.
                    getActivity().runOnUiThread(() -> showEmpty(View.VISIBLE));
                }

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
        if (page<totalpage){
            page=page+1;
            mLoad(false);
        }else{
            lfrv.setFootText(getString(R.string.no_more));
            lfrv.stopLoadMore();
        }
    }

    private void stopForLFRV(boolean isSuccess){
        if (page==1){
            lfrv.stopRefresh(isSuccess);
        }else{
            lfrv.stopLoadMore();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            LogUtils.e("kkk","...私信:"+hidden);
            mLoad(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume as well as on reshow, so the list is fetched again when the user
        // comes back from a chat screen.
        mLoad(true);
    }

    private void showEmpty(int status){
        llEmpty.setVisibility(status);
        VdsAgent.onSetViewVisibility((View) llEmpty, status);
        if (status==View.VISIBLE){
            ivEmpty.setImageResource(R.mipmap.icon_msg_defimg);
            tvEmpty.setText(getString(R.string.msg_prompt_empty));
        }

    }

    /**
     * Public entry that lets the host force a reload from outside the fragment.
     */
    public void setRefresh(){
        page=1;
        mLoad(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so that no events reach the fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Null events and events without the bean are ignored; a count of 2 triggers a reload,
        // while a count of 0 does not.
        if (event!=null&&event.getMsgBeanForXN()!=null){
            if (event.getMsgBeanForXN().getCount()>0)
                mLoad(false);
        }
    }

}
