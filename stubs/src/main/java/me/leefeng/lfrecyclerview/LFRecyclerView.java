// Stand-in for LFRecyclerView (me.leefeng.lfrecyclerview; the library is not served): a support
// RecyclerView that shows the app's adapter below a pull-to-refresh row (always position 0) and an
// optional header view (position 1), with a load-more footer row at the end. Pulling down at the
// top past 60 dp and letting go calls onRefresh; scrolling to the end (or tapping the footer)
// calls onLoadMore; the app ends either with stopRefresh / stopLoadMore. A vertical list by default.
package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class LFRecyclerView extends RecyclerView {

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;

    private final TextView refreshView;
    private final TextView footView;
    private final int triggerHeight;
    private View headerView;
    private Wrapper wrapper;
    private LFRecyclerViewListener listener;
    private OnItemClickListener itemClickListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private boolean loading;
    private boolean pulling;
    private String footText = "加载更多";
    private float lastY;
    private float moveDy;

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        triggerHeight = (int) (60 * density);
        refreshView = new TextView(context);
        refreshView.setGravity(Gravity.CENTER);
        refreshView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        footView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        footView.setText(footText);
        footView.setOnClickListener(v -> startLoadMore());
        // a vertical list until the app sets its own layout manager
        setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) wrapper.release();
        wrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(wrapper);
        fullRows();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fullRows();
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    public void setRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefresh() {
        return refreshEnabled;
    }

    public void setLoadMore(boolean enabled) {
        if (enabled == loadMoreEnabled) return;
        int footPosition = wrapper == null ? 0 : wrapper.getItemCount() - (enabled ? 0 : 1);
        loadMoreEnabled = enabled;
        if (!enabled) loading = false;
        if (wrapper == null) return;
        if (enabled) wrapper.notifyItemInserted(footPosition);
        else wrapper.notifyItemRemoved(footPosition);
    }

    public boolean isLoadMore() {
        return loadMoreEnabled;
    }

    /** The text the footer shows while no load is running. */
    public void setFootText(String text) {
        footText = text;
        if (!loading) footView.setText(text);
    }

    /** Ends a running load and shows text in the footer. */
    public void setNoDateShow(String text) {
        footText = text;
        stopLoadMore();
    }

    public void stopLoadMore() {
        loading = false;
        footView.setText(footText);
    }

    /** Ends a refresh: the result shows for a moment, then the refresh row closes. */
    public void stopRefresh(boolean success) {
        refreshing = false;
        if (refreshView.getLayoutParams().height > 0) {
            refreshView.setText(success ? "刷新成功" : "刷新失败");
            postDelayed(() -> {
                if (!refreshing && !pulling) setPull(0);
            }, 400);
        }
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loading || refreshing || listener == null) return;
        loading = true;
        footView.setText("正在加载...");
        // not from inside a scroll callback, where the app may change its data
        post(() -> {
            if (loading && listener != null) listener.onLoadMore();
        });
    }

    private void setPull(int height) {
        ViewGroup.LayoutParams params = refreshView.getLayoutParams();
        params.height = Math.max(0, height);
        refreshView.setLayoutParams(params);
        if (!refreshing) refreshView.setText(height >= triggerHeight ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1)) startLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        moveDy = e.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : e.getRawY() - lastY;
        lastY = e.getRawY();
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!refreshEnabled || refreshing || loading || listener == null || wrapper == null) {
            return super.onTouchEvent(e);
        }
        int height = refreshView.getLayoutParams().height;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (height > 0 || (moveDy > 0 && atTop())) {
                    setPull(height + (int) (moveDy / 2));
                    pulling = true;
                    return true;
                }
                if (pulling) {
                    // the pull closed while moving up: the list scrolls again from here
                    pulling = false;
                    resend(e, MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    resend(e, MotionEvent.ACTION_CANCEL);
                    if (height >= triggerHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        setPull(triggerHeight);
                        refreshView.setText("正在刷新...");
                        listener.onRefresh();
                    } else {
                        setPull(0);
                    }
                    return true;
                }
                break;
            default:
        }
        return super.onTouchEvent(e);
    }

    /** Whether the refresh row shows at the very top (the list cannot scroll further up). */
    private boolean atTop() {
        ViewHolder first = findViewHolderForAdapterPosition(0);
        return first != null && first.itemView.getTop() >= getPaddingTop();
    }

    private void resend(MotionEvent e, int action) {
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        super.onTouchEvent(copy);
        copy.recycle();
    }

    /** In a grid the refresh row, the header and the footer take a whole line. */
    private void fullRows() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup appLookup = grid.getSpanSizeLookup();
        if (appLookup instanceof FullRows) return;
        grid.setSpanSizeLookup(new FullRows() {
            @Override
            public int getSpanSize(int position) {
                int size = appLookup.getSpanSize(position);
                if (wrapper != null && position < wrapper.getItemCount()
                        && wrapper.isOwn(wrapper.getItemViewType(position))) {
                    return grid.getSpanCount();
                }
                return size;
            }
        });
    }

    private abstract static class FullRows extends GridLayoutManager.SpanSizeLookup {
    }

    /** Puts the refresh row, the header and the footer around the app's adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class Wrapper extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headCount(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headCount(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        Wrapper(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        int headCount() {
            return headerView == null ? 1 : 2;
        }

        boolean isOwn(int viewType) {
            return viewType == TYPE_REFRESH || viewType == TYPE_HEADER || viewType == TYPE_FOOTER;
        }

        @Override
        public int getItemCount() {
            return headCount() + inner.getItemCount() + (loadMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position == 1 && headerView != null) return TYPE_HEADER;
            int inside = position - headCount();
            if (inside >= inner.getItemCount()) return TYPE_FOOTER;
            return inner.getItemViewType(inside);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (!isOwn(viewType)) return inner.onCreateViewHolder(parent, viewType);
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(box) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
            int type = holder.getItemViewType();
            if (isOwn(type)) {
                View view = type == TYPE_REFRESH ? refreshView : type == TYPE_FOOTER ? footView : headerView;
                FrameLayout box = (FrameLayout) holder.itemView;
                if (view.getParent() != box) {
                    if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                    box.removeAllViews();
                    box.addView(view);
                }
                return;
            }
            inner.onBindViewHolder(holder, position - headCount(), payloads);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int p = holder.getAdapterPosition() - headCount();
                    if (p >= 0 && p < inner.getItemCount() && itemClickListener != null) itemClickListener.onClick(p);
                });
                holder.itemView.setOnLongClickListener(v -> {
                    int p = holder.getAdapterPosition() - headCount();
                    if (p < 0 || p >= inner.getItemCount() || itemClickListener == null) return false;
                    itemClickListener.onLongClick(p);
                    return true;
                });
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isOwn(holder.getItemViewType())) inner.onViewRecycled(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isOwn(holder.getItemViewType())) inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isOwn(holder.getItemViewType())) inner.onViewDetachedFromWindow(holder);
        }
    }
}
