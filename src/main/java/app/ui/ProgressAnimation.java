/*
 * Each frame either runs a normal cycle or, while drawable.isEnding is set, an ending cycle that
 * pulls the start trim to minArc short of the end and turns the ring to a whole-number rotation.
 * The normal cycle grows the start trim, then the end trim, and advances both rotations.
 * ProgressAnimationListener copies the current trims and rotation into the ring's starting fields
 * on each repeat, so every cycle continues from where the last one stopped.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the trims and rotation of the spinner's ring.
 */
public class ProgressAnimation extends Animation {

    public final ProgressDrawable drawable;
    public final ProgressDrawable.Ring ring;

    public ProgressAnimation(ProgressDrawable drawable, ProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (drawable.isEnding) {
            drawable.updateRing(interpolatedTime, ring);
            // For startingRotation 0.5, floor(0.625) + 1 gives a target of 1.0, reached at
            // interpolatedTime 1.
            float targetRotation = (float) (Math.floor(ring.startingRotation / 0.8F) + 1f);
            final float minArc = drawable.getMinArc(ring);
            final float startTrimWithOffset = ring.startingStartTrim
                    + ((ring.startingEndTrim - minArc - ring.startingStartTrim) * interpolatedTime);
            ring.setStartTrim(startTrimWithOffset);
            ring.setEndTrim(ring.startingEndTrim);

            final float rotation = ring.startingRotation + ((targetRotation - ring.startingRotation) * interpolatedTime);
            ring.setRotation(rotation);
        } else {
            float minArc = drawable.getMinArc(ring);
            float startingEndTrim = ring.startingEndTrim;
            float startingTrim = ring.startingStartTrim;
            float startingRotation = ring.startingRotation;

            drawable.updateRing(interpolatedTime, ring);

            // Formula: starting + (range * interpolatedTime)
            if (interpolatedTime <= 0.5f) {
                float maxArc = 0.8F - minArc;
                // The first half moves only the start trim and the second half only the end trim,
                // each on its own 0-to-1 progress: at t = 0.75 the interpolator is given 0.5.
                float startTrim = ProgressDrawable.INTERPOLATOR.getInterpolation(interpolatedTime / 0.5f) * maxArc + startingTrim;
                ring.setStartTrim(startTrim);
            }
            if (interpolatedTime > 0.5f) {
                float maxArc = 0.8F - minArc;
                float endTrim = ProgressDrawable.INTERPOLATOR.getInterpolation((interpolatedTime - 0.5f) / 0.5f) * maxArc + startingEndTrim;
                ring.setEndTrim(endTrim);
            }
            float rotation = startingRotation + (0.25f * interpolatedTime);
            ring.setRotation(rotation);
            // groupRotation counts finished cycles from 0 to 4, so each cycle adds 216, ending
            // where the next one begins. For groupRotation 2 at t = 0.5 this gives 432 + 108 =
            // 540.
            float groupRotation = drawable.groupRotation / 5.0F * 1080.0F + interpolatedTime * 216.0F;
            drawable.rotation = groupRotation;
            drawable.invalidateSelf();
        }
    }
}
