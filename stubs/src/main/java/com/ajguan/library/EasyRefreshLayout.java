// Stand-in for EasyRefreshLayout (com.ajguan.library; the library is not served): wraps one content
// view (from the layout). Pulling down when the content is at its top, or up when it is at its end,
// past 60 dp and letting go shows a "refreshing"/"loading" bar and calls each EasyEvent's
// onRefreshing / onLoadMore; refreshComplete / loadMoreComplete close the bar. autoRefresh does the
// same as a pull-down.
package com.ajguan.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup {

    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final int touchSlop;
    private final int barHeight;
    protected TextView header;
    protected TextView footer;
    protected boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private int dragging; // 0 none, 1 pulling down, -1 pulling up
    private float downY;
    private float lastY;
    private int offset;
    private ValueAnimator settling;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = bar(context);
        footer = bar(context);
        addView(header);
        addView(footer);
    }

    private static TextView bar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        return bar;
    }

    /** Puts view in the place of the bar old (header or footer). */
    protected TextView swapBar(TextView old, TextView view) {
        removeView(old);
        view.setGravity(Gravity.CENTER);
        addView(view);
        requestLayout();
        return view;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    /**
     * In this stub every model other than NONE gives the same pull-up loading, unlike the library,
     * whose ADVANCE_MODEL also starts loading on its own as the list scrolls near its end without
     * a pull.
     */
    public void setLoadMoreModel(LoadModel model) {
        loadMoreEnabled = model != LoadModel.NONE;
    }

    public void autoRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        settle(barHeight);
        for (EasyEvent event : new ArrayList<>(events)) event.onRefreshing();
    }

    public void refreshComplete() {
        refreshing = false;
        if (offset > 0 && dragging == 0) settle(0);
    }

    public void loadMoreComplete() {
        loading = false;
        if (offset < 0 && dragging == 0) settle(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            content.measure(widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) width = content.getMeasuredWidth();
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) height = content.getMeasuredHeight();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int barWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barWidth, barSpec);
        footer.measure(barWidth, barSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) content.layout(0, offset, width, offset + height);
        header.layout(0, offset - barHeight, width, offset);
        footer.layout(0, height + offset, width, height + offset + barHeight);
    }

    private void setOffset(int value) {
        offset = value;
        requestLayout();
    }

    private void settle(int target) {
        if (settling != null) settling.cancel();
        settling = ValueAnimator.ofInt(offset, target);
        settling.setDuration(200);
        settling.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        settling.start();
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    /** Decides on a move of dy from the touch-down whether a pull starts. */
    private boolean startDrag(float dy) {
        View content = content();
        if (dragging != 0 || refreshing || loading || content == null || Math.abs(dy) <= touchSlop) return dragging != 0;
        if (dy > 0 && !canScroll(content, -1)) dragging = 1;
        else if (dy < 0 && loadMoreEnabled && !canScroll(content, 1)) dragging = -1;
        if (dragging != 0 && settling != null) settling.cancel();
        return dragging != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                return startDrag(ev.getY() - downY);
            default:
                return dragging != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !startDrag(ev.getY() - downY)) return true;
                int moved = offset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                moved = dragging > 0 ? Math.max(0, moved) : Math.min(0, moved);
                if (dragging > 0) header.setText(moved >= barHeight ? "释放立即刷新" : "下拉刷新");
                else footer.setText(-moved >= barHeight ? "释放加载更多" : "上拉加载更多");
                setOffset(moved);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = dragging;
                dragging = 0;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && pulled > 0 && offset >= barHeight) {
                    autoRefresh();
                } else if (up && pulled < 0 && -offset >= barHeight) {
                    loading = true;
                    footer.setText("正在加载...");
                    settle(-barHeight);
                    for (EasyEvent event : new ArrayList<>(events)) event.onLoadMore();
                } else if (pulled != 0) {
                    settle(0);
                }
                return true;
            default:
                return true;
        }
    }
}
