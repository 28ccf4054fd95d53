/*
 * Drives size and fade animations for chat bubble views and reports each finished animation
 * through one OnNextListener. startAnimal and startAnimal2 run a width and a height ValueAnimator
 * side by side for 200 ms, writing every frame into the target view's layout params. Only the
 * width animator carries the end listener, so onNext fires and the static isRunning flag is
 * cleared when the width run ends. showAlpha fades a view in over 3000 ms, then makes it visible
 * and calls onNext. setOnNextListener has to be called before any animation ends, because every
 * end handler calls mListener directly.
 */
package cn.lorrolor.newchatwindow.adapter.bubble;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.nttools.XNUIUtils;

public class Bubble {
    /**
     * Its current height and width are the end values that startAnimal2 grows view towards.
     */
    TextView hint_content;
    private OnNextListener mListener;

    /**
     * Static, so one value is shared by every Bubble; the end handlers of startAnimal and
     * startAnimal2 set it back to false.
     */
    public static boolean isRunning = false;
    private XNTimer xnTimer;

    private Context context;
    /**
     * The view whose layout params startAnimal2 rewrites on each animation frame.
     */
    TextView view;
    public interface OnNextListener{
        void onNext();
    }

    public Bubble(Context context){
        onCreate(context);
    }

    /**
     * Keeps the Context that startAnimal2 needs to turn dp values into pixels.
     */
    private void onCreate(Context context){
        this.context = context;
        xnTimer = new XNTimer();
    }

    void startAnimal2() {
        // Height runs from 42 dp, converted to pixels, up to hint_content's current height, so
        // hint_content must already be laid out; before layout getHeight is 0 and view would
        // shrink to nothing.
        ValueAnimator va_height = ValueAnimator.ofInt(XNUIUtils.dp2px(context,42), hint_content.getHeight());
        va_height.setDuration(200);
        va_height.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                // Changing the existing LayoutParams alone does not resize the view; requestLayout
                // makes the new height take effect on the next layout pass.
                view.getLayoutParams().height = height;
                view.requestLayout();
            }
        });
        // Width starts from 45 dp, a little wider than the 42 dp starting height.
        ValueAnimator va_width = ValueAnimator.ofInt(XNUIUtils.dp2px(context,45), hint_content.getWidth());
        va_width.setDuration(200);
        va_width.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().width = width;
                view.requestLayout();
            }
        });
        // Both animators last 200 ms and start together, so the width animator's end stands for
        // the end of the whole resize.
        va_width.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onNext runs before isRunning is cleared.
                mListener.onNext();
                isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va_width.start();
        va_height.start();
    }
    /**
     *  显示属性动画
     *  view: 控件
     *  targetWidth: 目标宽度
     *  targetHeight: 目标高度
     */
    public void startAnimal(final View view, int targetWidth, int targetHeight) {
        // Unlike startAnimal2, both sides start from a fixed 50 pixels, not dp, whatever the
        // view's size was; for example targetWidth 300 grows the width from 50 to 300 in 200 ms.
        ValueAnimator va_height = ValueAnimator.ofInt(50, targetHeight);
        va_height.setDuration(200);
        va_height.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().height = height;
                view.requestLayout();
            }
        });
        ValueAnimator va_width = ValueAnimator.ofInt(50, targetWidth);
        va_width.setDuration(200);
        va_width.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().width = width;
                view.requestLayout();
            }
        });
        // Same completion rule as startAnimal2: the end of the width animator calls onNext and
        // clears isRunning.
        va_width.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mListener.onNext();
                isRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va_width.start();
        va_height.start();
    }

    /**
     * 气泡显示渐变动画
     * @param view 气泡
     */
    public ObjectAnimator showAlpha(final View view){
        // Alpha goes from 0 to 1 over 3000 ms; the listener is added after start, and only its end
        // callback does any work.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(3000);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is forced to VISIBLE once the fade is over, and only then does the
                // chain move on through onNext.
                view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                mListener.onNext();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Returned already running, with its listener attached.
        return objectAnimator;
    }



    /**
     * Replaces any earlier listener; each Bubble holds one, shared by all three animations.
     */
    public void setOnNextListener(OnNextListener listener){
        this.mListener = listener;
    }
}
