/*
 * Paints one stroked arc: its start and sweep come from Ring's trims and ring rotation, and the
 * drawable's rotation field turns it as a whole. The constructor hands the drawable and its ring
 * to an endlessly restarting linear animation and to its listener. start() lets the parent view
 * run that animation, and each Ring setter calls invalidateSelf, which is how a change reaches the
 * screen. stop() clears the view's animation and zeroes the rotation, the trims and the color
 * index, so a later start() begins a fresh cycle.
 */
package app.ui;

import android.animation.ArgbEvaluator;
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The spinner of LoadingDialog: an arc whose trims and rotation ProgressAnimation moves while the
 * image view that shows it runs the animation; ProgressAnimationListener steps the color and the
 * group rotation on each repeat. Trims and ring rotation are fractions of a turn, rotation is in
 * degrees.
 */
public class ProgressDrawable extends Drawable implements Animatable {

    public static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * The one ring this drawable paints; the same instance goes to the animation and its listener,
     * so changes they make show up here.
     */
    public final Ring ring = new Ring();
    /**
     * Set to true by start() when it finds an arc still showing, the same case that halves the
     * duration.
     */
    public boolean isEnding;
    public float groupRotation;
    /**
     * In degrees, applied around the centre of the bounds in draw(); stop() puts it back to 0.
     */
    public float rotation;

    private final View parent;
    private final Animation animation;
    private final float density;
    private int size;

    public ProgressDrawable(Context context, View parent) {
        this.parent = parent;
        density = context.getResources().getDisplayMetrics().density;
        // Sizes the drawable before the animation exists; 1 picks the default 40dp type.
        setSizeType(1);
        animation = new ProgressAnimation(this, ring);
        // With INFINITE and RESTART the time runs from 0 to 1 again on each cycle, and the linear
        // interpolator keeps it proportional to elapsed time.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new ProgressAnimationListener(this, ring));
    }

    /**
     * 0: large (56dp, 3dp stroke); any other: default (40dp, 2.5dp stroke).
     */
    public void setSizeType(int sizeType) {
        // Example at density 2: type 0 gives 112 px with a 6 px stroke, and any other type gives
        // 80 px with a 5 px stroke.
        size = Math.round((sizeType == 0 ? 56 : 40) * density);
        ring.paint.setStrokeWidth((sizeType == 0 ? 3f : 2.5f) * density);
        invalidateSelf();
    }

    /**
     * Sets the ring's color for this point of the cycle: in its last quarter it blends toward the
     * next color.
     */
    public void updateRing(float interpolatedTime, Ring ring) {
        int color = ring.colors[ring.colorIndex];
        // Example: at 0.875 the blend fraction is (0.875 - 0.75) / 0.25 = 0.5, halfway to the next
        // color; with a single color the modulo picks index 0 again, so the color stays the same.
        if (interpolatedTime > 0.75f) {
            int next = ring.colors[(ring.colorIndex + 1) % ring.colors.length];
            color = (Integer) new ArgbEvaluator().evaluate((interpolatedTime - 0.75f) / 0.25f, color, next);
        }
        ring.paint.setColor(color);
    }

    /**
     * The shortest arc, as a fraction of a turn, that still shows: one stroke width.
     */
    public float getMinArc(Ring ring) {
        // Stroke width divided by the circumference at radius(). Example: size 80 px and stroke 5
        // px give radius 35 and a circumference of about 219.9, so the result is about 0.023 of a
        // turn.
        return (float) (ring.paint.getStrokeWidth() / (2 * Math.PI * ring.radius()));
    }

    @Override
    public void start() {
        animation.reset();
        // Records the current trims and rotation as the cycle's starting values before the branch;
        // the else branch zeroes them again.
        ring.storeOriginals();
        // Unequal trims mean a nonzero sweep, which draw() paints.
        if (ring.endTrim != ring.startTrim) {
            // An arc is still showing: close it first, at twice the speed.
            isEnding = true;
            animation.setDuration(666L);
        } else {
            // Nothing is showing, so a fresh cycle starts from the first color with every value at
            // zero.
            ring.setColorIndex(0);
            ring.resetOriginals();
            animation.setDuration(1332L);
        }
        // From here the view drives the animation; stop() undoes this with clearAnimation().
        parent.startAnimation(animation);
    }

    @Override
    public void stop() {
        parent.clearAnimation();
        rotation = 0;
        ring.showArrow = false;
        ring.setColorIndex(0);
        ring.resetOriginals();
    }

    @Override
    public boolean isRunning() {
        return animation.hasStarted() && !animation.hasEnded();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // restoreToCount undoes the rotation, so it does not carry over to whatever the canvas
        // draws next.
        int saved = canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw(canvas, bounds);
        canvas.restoreToCount(saved);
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
    public void setAlpha(int alpha) {
        ring.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The arc: trims and rotation now, and where the current cycle started.
     */
    public class Ring {
        /**
         * startTrim and endTrim are fractions of a turn, offset by the ring rotation, which is
         * also in turns.
         */
        public float startTrim, endTrim, rotation;
        /**
         * Snapshot taken by storeOriginals() at the start of a cycle and zeroed by
         * resetOriginals().
         */
        public float startingStartTrim, startingEndTrim, startingRotation;
        public int[] colors = {0xFF000000};
        /**
         * Must be a valid index into colors; setColorIndex() reads colors at it at once and throws
         * otherwise.
         */
        public int colorIndex;
        public boolean showArrow;

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF arc = new RectF();

        Ring() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
        }

        public void setStartTrim(float startTrim) {
            this.startTrim = startTrim;
            invalidateSelf();
        }

        public void setEndTrim(float endTrim) {
            this.endTrim = endTrim;
            invalidateSelf();
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }

        public void setColors(int[] colors) {
            // Replacing the colors also resets the index to 0, so an empty array throws here.
            this.colors = colors;
            setColorIndex(0);
        }

        public void setColorIndex(int colorIndex) {
            this.colorIndex = colorIndex;
            paint.setColor(colors[colorIndex]);
        }

        public void invalidateSelf() {
            ProgressDrawable.this.invalidateSelf();
        }

        float radius() {
            // Built from the intrinsic size rather than the bounds that draw() uses, so
            // getMinArc() matches the drawn arc only when the bounds equal the intrinsic size.
            return size / 2f - paint.getStrokeWidth();
        }

        void storeOriginals() {
            startingStartTrim = startTrim;
            startingEndTrim = endTrim;
            startingRotation = rotation;
        }

        void resetOriginals() {
            startingStartTrim = startingEndTrim = startingRotation = 0;
            setStartTrim(0);
            setEndTrim(0);
            setRotation(0);
        }

        void draw(Canvas canvas, Rect bounds) {
            // Taking a full stroke width off half the smaller side keeps the whole stroke inside
            // the bounds. Example: 80 by 80 bounds with a 5 px stroke give r = 35 and an oval from
            // 5 to 75.
            float r = Math.min(bounds.width(), bounds.height()) / 2f - paint.getStrokeWidth();
            arc.set(bounds.exactCenterX() - r, bounds.exactCenterY() - r,
                    bounds.exactCenterX() + r, bounds.exactCenterY() + r);
            // Example: startTrim 0.25, rotation 0.5 and endTrim 0.5 give a start of 270 degrees
            // and a sweep of 90.
            float startAngle = (startTrim + rotation) * 360;
            float sweepAngle = (endTrim - startTrim) * 360;
            // Equal trims draw nothing, rather than a zero-length arc with square caps.
            if (sweepAngle != 0) {
                canvas.drawArc(arc, startAngle, sweepAngle, false, paint);
            }
        }
    }
}
