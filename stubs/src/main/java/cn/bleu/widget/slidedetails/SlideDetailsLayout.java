// Stand-in for SlideDetailsLayout (cn.bleu.widget.slidedetails), which the registry does not
// serve. Holds two children, each the size of the layout: the first shows, the second waits
// below it. Opening slides both up so the second fills the layout; closing slides them back.
// Pulling up past the end of the first child opens, pulling down at the top of the second
// closes; a pull that ends short of a fifth of the height springs back. Each change of status
// is reported to the listener.
package cn.bleu.widget.slidedetails;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlideDetailsLayout extends ViewGroup {
    public enum Status { OPEN, CLOSE }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private final int touchSlop;
    private OnSlideDetailsListener listener;
    private Status status = Status.CLOSE;
    private float offset;
    private float downX;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public void smoothOpen(boolean smooth) {
        moveTo(Status.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        moveTo(Status.CLOSE, smooth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (status == Status.OPEN) {
            applyOffset(-height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // Up from the end of the first child, or down from the top of the second.
                    boolean pull = status == Status.CLOSE
                            ? dy < 0 && !canScroll(getChildAt(0), ev.getX(), ev.getY(), 1)
                            : dy > 0 && !canScroll(getChildAt(1), ev.getX(), ev.getY() + getHeight(), -1);
                    if (pull) {
                        dragging = true;
                        downY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float base = status == Status.OPEN ? -getHeight() : 0;
                    applyOffset(Math.max(-getHeight(), Math.min(0, base + ev.getY() - downY)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float base = status == Status.OPEN ? -getHeight() : 0;
                    boolean far = Math.abs(offset - base) > getHeight() / 5f;
                    Status target = far ? (status == Status.OPEN ? Status.CLOSE : Status.OPEN) : status;
                    moveTo(target, true);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTo(Status target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        float end = target == Status.OPEN ? -getHeight() : 0;
        if (smooth) {
            animator = ValueAnimator.ofFloat(offset, end);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOffset((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            applyOffset(end);
        }
        if (target != status) {
            status = target;
            if (listener != null) {
                listener.onStatucChanged(status);
            }
        }
    }

    private void applyOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    /** Whether a view under the point (in this layout's coordinates, before sliding) can scroll that way. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float cx = x - view.getLeft() + view.getScrollX();
            float cy = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && cx >= child.getLeft() && cx < child.getRight()
                        && cy >= child.getTop() && cy < child.getBottom()
                        && canScroll(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
