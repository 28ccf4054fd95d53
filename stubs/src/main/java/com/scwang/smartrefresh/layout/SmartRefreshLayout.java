// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; the library is not served),
// built on the EasyRefreshLayout stand-in's pull handling: pull down to refresh, pull up at the end
// to load more, the app's header and footer bars, and a "no more data" state that stops load-more
// until the next refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.ajguan.library.EasyRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends EasyRefreshLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEasyEvent(new EasyEvent() {
            @Override
            public void onRefreshing() {
                loadMoreEnabled = true;
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
                else refreshComplete();
            }

            @Override
            public void onLoadMore() {
                if (loadMoreListener != null) loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                else loadMoreComplete();
            }
        });
    }

    public void setRefreshHeader(ClassicsHeader view) {
        header = swapBar(header, view);
    }

    public void setRefreshFooter(ClassicsFooter view) {
        footer = swapBar(footer, view);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void finishLoadMore(int delayed) {
        postDelayed(this::loadMoreComplete, delayed);
    }

    public void finishLoadMoreWithNoMoreData() {
        loadMoreEnabled = false;
        footer.setText("没有更多数据了");
        loadMoreComplete();
    }
}
