// Stands in for the chat SDK's cn.lorrolor.chatoperator.wave.RobotWaveView: bars that follow the
// microphone level while the helper listens.
package cn.lorrolor.chatoperator.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RobotWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;

    public RobotWaveView(Context context) {
        super(context);
    }

    public RobotWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** level from 0 to 1. */
    public void setLevel(float level) {
        this.level = Math.max(0f, Math.min(1f, level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.rgb(6, 132, 234));
        int bars = 9;
        float w = getWidth() / (bars * 2f);
        for (int i = 0; i < bars; i++) {
            float h = getHeight() * (0.1f + 0.9f * level * (1 - Math.abs(i - bars / 2) / (float) bars));
            float x = w * (2 * i + 0.5f);
            canvas.drawRect(x, (getHeight() - h) / 2, x + w, (getHeight() + h) / 2, paint);
        }
    }
}
