/*
 * Wraps a pull-to-refresh layout around a RecyclerView and keeps a page counter that drives paging
 * through a caller-supplied listener. A pull-down resets the counter to 1 and asks the listener
 * for that page. A load-more gesture increments the counter and asks for the next page, and the
 * first layout pass requests the current page once. The caller hands each fetched page back
 * through setData, which uses the same counter to choose between replacing and appending.
 * setAdapter must be called before setData, and the listener should be set before the first layout
 * for the initial load to fire.
 */
package com.valvavan.nybtc.view.autoloadrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.ObjectNullUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AutoLoadMoreRv<T> extends FrameLayout{
    private LoadMoreListener1 loadMore;
    private RecyclerView rv;
    /**
     * Shared by the refresh, load-more and first-layout callbacks and read by setData, so it must
     * still hold the requested page when that page's data arrives.
     */
    private int pageNum = 1;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    private SmartRefreshLayout refresh_layouot;
    private final Context mContext;

    /**
     * Receives the page number to fetch; the result is expected back through setData.
     */
    public interface LoadMoreListener1 {
        void getData(int pageNumber);
    }

    public AutoLoadMoreRv(Context context) {
        this(context, null);
    }

    public AutoLoadMoreRv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadMoreRv(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        iniData();
    }
    private void iniData() {
        // Inflating with this view as root attaches the layout's children directly, so the two
        // lookups below must find these ids in that layout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.auto_load_more_view, this);
        refresh_layouot = inflate.findViewById(R.id.refresh_layouot);
        rv = inflate.findViewById(R.id.rv);
        //设置 Header 为 经典 样式
        refresh_layouot.setRefreshHeader(new ClassicsHeader(mContext));
        //设置 Footer 为 经典 样式
        refresh_layouot.setRefreshFooter(new ClassicsFooter(mContext));

        refresh_layouot.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so that setData sees page 1 and replaces the list
                // instead of appending to it.
                pageNum = 1;
                if (loadMore != null) {
                    loadMore.getData(pageNum);
                }
            }
        });

        refresh_layouot.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, e.g. from 1 to 2, so setData takes its append
                // branch for the answer.
                pageNum +=1;
                if (loadMore != null) {
                    loadMore.getData(pageNum);
                }
            }
        });

        // 首次布局完成后加载第一页，只触发一次
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (loadMore != null) {
                    loadMore.getData(pageNum);
                }
                // Without this removal every later layout pass would request the current page
                // again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setData(List<T> data) {
        // A null or empty page marks the list as having no more data, but it still falls through
        // and is set, or appended when not null.
        if(ObjectNullUtils.listIsNull(data)){
            refresh_layouot.finishLoadMoreWithNoMoreData();
        }
        // Page 1 comes from the first load or a refresh, so the data replaces the list and the
        // header is closed; later pages are appended and the footer is closed with a zero delay.
        if (pageNum == 1) {
            adapter.setNewData(data);
            refresh_layouot.finishRefresh();
        } else {
            if (data != null) {
                adapter.addData(data);
            }
            refresh_layouot.finishLoadMore(0);
        }
    }

    /**
     * Stored as well as attached because setData reads this field.
     */
    public void setAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.adapter = adapter;
        rv.setAdapter(adapter);
    }

    public void setLoadDataListener(LoadMoreListener1 loadMore) {
        this.loadMore = loadMore;
    }
}
