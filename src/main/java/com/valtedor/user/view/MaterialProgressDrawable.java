/*
 * Draws a fixed three-quarter ring turned by a rotation angle, which a Runnable posted on the
 * parent view advances in 10 degree steps. start() posts that Runnable once. Each run redraws and,
 * while running is set, posts itself again 16 ms later; stop() clears the flag and removes any
 * pending run.
 */
package com.valtedor.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The spinner of MaterialProgressDialog: a three-quarter ring in the first given colour that
 * turns while started, driven by the view that shows it.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    private final View parent;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int size;
    private float rotation;
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // About 36 steps of 16 ms each, so roughly 0.58 s per turn; the modulo keeps the angle
            // below 360.
            rotation = (rotation + 10) % 360;
            invalidateSelf();
            if (running) {
                parent.postDelayed(this, 16);
            }
        }
    };

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The default 40dp type.
        setSize(1);
    }

    /**
     * 0 gives the large spinner (56dp), any other value the default one (40dp).
     */
    public void setSize(int type) {
        size = Math.round((type == 0 ? 56 : 40) * density);
        paint.setStrokeWidth((type == 0 ? 3f : 2.5f) * density);
    }

    public void setColors(int[] colors) {
        // Only the first colour is used; an empty array throws.
        paint.setColor(colors[0]);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Insets twice the stroke width on every side. Example: 120 px bounds with a 7.5 px stroke
        // give an oval 90 px across.
        float inset = paint.getStrokeWidth() * 2;
        arc.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
        canvas.save();
        canvas.rotate(rotation, b.exactCenterX(), b.exactCenterY());
        canvas.drawArc(arc, 0, 270, false, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The guard keeps a second chain of runs from starting, which would double the speed.
        if (!running) {
            running = true;
            parent.post(turn);
        }
    }

    @Override
    public void stop() {
        running = false;
        // The angle is kept, so a later start() resumes from where the ring stopped.
        parent.removeCallbacks(turn);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
