package app.ui;

import android.view.animation.Animation;

/**
 * Advances the ring's color and trims on each repeat of the spinner animation.
 */
public class ProgressAnimationListener implements Animation.AnimationListener {
    public final ProgressDrawable drawable;
    public final ProgressDrawable.Ring ring;

    public ProgressAnimationListener(ProgressDrawable drawable, ProgressDrawable.Ring ring){
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Every run starts the group rotation count from zero.
        drawable.groupRotation = 0;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Remember the current values as the starting point of the next cycle
        ring.startingStartTrim = ring.startTrim;
        ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        // Wraps to 0 after the last color.
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        // The next cycle begins with the arc collapsed at the previous end trim.
        ring.setStartTrim(ring.endTrim);

        if (drawable.isEnding) {
            // Leaving the ending pass restores the normal cycle length of 1332 ms and hides the
            // arrow once.
            drawable.isEnding = false;
            animation.setDuration(1332L);
            if (ring.showArrow) {
                ring.showArrow = false;
                ring.invalidateSelf();
            }
        } else {
            // Counts the finished spins, wrapping after five
            drawable.groupRotation = (drawable.groupRotation + 1) % 5.0F;
        }
    }
}
