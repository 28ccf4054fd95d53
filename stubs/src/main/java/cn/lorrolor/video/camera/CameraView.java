// Stands in for the chat SDK's cn.lorrolor.video.camera.CameraView: the layer over the preview that
// turns a tap into a focus request and a two-finger pinch into zoom in or out.
package cn.lorrolor.video.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CameraView extends View {
    private OnViewTouchListener listener;
    private float lastSpan = -1;

    public interface OnViewTouchListener {
        void handleFocus(float x, float y);

        void handleZoom(boolean isZoomIn);
    }

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTouchListener(OnViewTouchListener listener) {
        this.listener = listener;
    }

    public void removeOnZoomListener() {
        listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (lastSpan > 0 && Math.abs(span - lastSpan) > 10) {
                listener.handleZoom(span > lastSpan);
            }
            lastSpan = span;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (lastSpan < 0) {
                listener.handleFocus(event.getX(), event.getY());
            }
            lastSpan = -1;
        }
        return true;
    }
}
