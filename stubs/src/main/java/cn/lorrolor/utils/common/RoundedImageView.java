// Stands in for the chat SDK's cn.lorrolor.utils.common.RoundedImageView: an ImageView drawn with
// rounded corners that reports each new picture's size to an OnLimitListener, so the chat can
// bound it.
package cn.lorrolor.utils.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private final Path clip = new Path();
    private OnLimitListener onLimitListener;

    public interface OnLimitListener {
        void onLimit(int width, int height, ViewGroup.LayoutParams layoutParams);
    }

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLimitListener(OnLimitListener listener) {
        this.onLimitListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (onLimitListener != null && drawable != null && getLayoutParams() != null
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            onLimitListener.onLimit(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), getLayoutParams());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 8 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
