/*
 * Draws five star paths side by side, each first in the dim colour and then, clipped to the lit
 * part of its width, in the lit colour. Its size comes from starSize and gap plus padding. On a
 * clickable, enabled view, a touch x is turned into a whole mark from 1 to 5, which goes to the
 * listener only when it changes.
 */
package com.valvavan.nybtc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvavan.nybtc.R;

/**
 * A row of five stars showing a mark from 0 to 5 (a fraction lights part of a star). When the view
 * is clickable (android:clickable="true"), a touch sets the mark to the star under the finger and
 * tells the listener.
 */
public class Star extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int litColor;
    private final int dimColor;
    /**
     * 18 dp per star and 4 dp between stars, turned into pixels with the screen density.
     */
    private final float starSize;
    private final float gap;
    private float mark;
    private OnStarChangeListener onStarChangeListener;

    public interface OnStarChangeListener {
        void onStarChange(Float mark);
    }

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 18 * density;
        gap = 4 * density;
        litColor = ContextCompat.getColor(context, R.color.word_color4);
        dimColor = ContextCompat.getColor(context, R.color.login_divider);
    }

    public void setMark(float mark) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.mark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public float getMark() {
        return mark;
    }

    public void setStarChangeLister(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural width is 5 × 18 + 4 × 4 = 106 dp plus padding; resolveSize lets the parent's
        // spec limit or override it.
        int width = (int) (COUNT * starSize + (COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the stars vertically within the height left after padding.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2;
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            makeStar(left, top);
            paint.setColor(dimColor);
            canvas.drawPath(star, paint);
            // The lit share of star i: with mark 3.5, stars 0 to 2 get 1, star 3 gets 0.5 (its
            // left half), and star 4 gets 0.
            float lit = Math.max(0, Math.min(1, mark - i));
            if (lit > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * lit, top + starSize);
                paint.setColor(litColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square at (left, top). */
    private void makeStar(float left, float top) {
        star.reset();
        float r = starSize / 2;
        float cx = left + r;
        float cy = top + r;
        for (int i = 0; i < 2 * COUNT; i++) {
            // Ten points 36° apart, starting straight up at -90°. Even points sit on the full
            // radius and odd ones at 40% of it, making the tips and the notches.
            double angle = Math.PI * i / COUNT - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Star index from x: at density 1, x = 50 gives 50 / 22 = 2.27, so index 2 and mark 3.
            // Touches left or right of the row clamp to 1 or 5, so a touch never sets 0.
            float newMark = Math.max(1, Math.min(COUNT, (int) (x / (starSize + gap)) + 1));
            if (newMark != mark) {
                setMark(newMark);
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(mark);
                }
            }
            if (action == MotionEvent.ACTION_DOWN) {
                // Stops a parent scroll view from taking over the gesture, so dragging along the
                // row keeps changing the mark.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // All events are consumed while clickable, so the View's own click handling does not run.
        return true;
    }
}
