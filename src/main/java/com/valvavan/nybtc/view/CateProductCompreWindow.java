/*
 * Popup menu that offers three sort choices and remembers the current one in select (1, 2 or 3).
 * Tapping an option always closes the popup. Only when the choice changes does it update select,
 * recolor the options and report the new value to the registered DoActionInterface. The host dims
 * and restores its own window with changeLight2Show and changeLight2close, which animate the alpha
 * of the window passed at construction.
 */
package com.valvavan.nybtc.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CateProductCompreWindow extends PopupWindow {

    private TextView tvCompre;//综合
    private ImageView ivCompre;
    private LinearLayout llCompre;
    private TextView tvCustom;//自定义
    private ImageView ivCustom;
    private LinearLayout llCustom;
    private TextView tvComment;//好评
    private ImageView ivComment;
    private LinearLayout llComment;

    private View viewBg;

    private View myView;
    /**
     * Starts at 1, so the first option is highlighted on creation. A value outside 1–3 matches no
     * case in exchangeColor and leaves the colors as they were.
     */
    private int select = 1; //1综合 2自定义 3好评
    private Window window;
    /**
     * Read once from window.getAttributes() in initView. Both animations then mutate this same
     * object and write it back.
     */
    private WindowManager.LayoutParams lp;

    private Activity context;

    public interface DoActionInterface {
        void doChoseItem(int select);
    }

    /**
     * initView runs here, so all views and lp are ready as soon as the constructor returns.
     */
    public CateProductCompreWindow(Activity context, Window window) {
        super(context);
        this.context = context;
        this.window = window;
        initView();
    }

    private void initView() {
        myView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_cate_product_compre, null);
        tvCompre = myView.findViewById(R.id.tv_compre);
        ivCompre = myView.findViewById(R.id.iv_compre);
        llCompre = myView.findViewById(R.id.ll_compre);
        tvCustom = myView.findViewById(R.id.tv_custom);
        ivCustom = myView.findViewById(R.id.iv_custom);
        llCustom = myView.findViewById(R.id.ll_custom);
        tvComment = myView.findViewById(R.id.tv_comment);
        ivComment = myView.findViewById(R.id.iv_comment);
        llComment = myView.findViewById(R.id.ll_comment);
        viewBg = myView.findViewById(R.id.view_bg);

        // Applies the initial highlight for select = 1 before any tap.
        exchangeColor();

        llCompre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissing before the check means tapping the option that is already chosen just
                // closes the popup and never calls the listener.
                dismiss();
                if (select == 1) {
                    return;
                }
                select = 1;
                exchangeColor();
                // Reached only on a real change. The listener must already be set by then, or this
                // call throws.
                doActionInterface.doChoseItem(select);
            }
        });

        llCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (select == 2) {
                    return;
                }
                select = 2;
                exchangeColor();
                // Same flow as the first option, with value 2.
                doActionInterface.doChoseItem(select);
            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                if (select == 3) {
                    return;
                }
                select = 3;
                exchangeColor();
                // Same flow, with value 3.
                doActionInterface.doChoseItem(select);
            }
        });

        setContentView(myView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable set and a non-null background, a tap outside the
        // popup or the back key dismisses it. ColorDrawable(0) is fully transparent.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        lp = window.getAttributes();

        // Does nothing, so dismissing does not undo the dimming. The host has to call
        // changeLight2close itself.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }

        });

        viewBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the background area closes the popup and leaves select unchanged.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

    }


    /**
     * 根据当前选中项切换文字颜色和指示图标
     */
    private void exchangeColor() {

        // The chosen option gets the main color and a VISIBLE icon, and the other two get
        // word_color1. Their icons are set INVISIBLE rather than GONE, so the layout keeps their
        // space.
        switch (select) {
            case 1://综合
                tvCompre.setTextColor(context.getResources().getColor(R.color.main));
                ivCompre.setVisibility(View.VISIBLE);
                tvCustom.setTextColor(context.getResources().getColor(R.color.word_color1));
                ivCustom.setVisibility(View.INVISIBLE);
                tvComment.setTextColor(context.getResources().getColor(R.color.word_color1));
                ivComment.setVisibility(View.INVISIBLE);
                break;
            case 2://自定义
                tvCompre.setTextColor(context.getResources().getColor(R.color.word_color1));
                ivCompre.setVisibility(View.INVISIBLE);
                tvCustom.setTextColor(context.getResources().getColor(R.color.main));
                ivCustom.setVisibility(View.VISIBLE);
                tvComment.setTextColor(context.getResources().getColor(R.color.word_color1));
                ivComment.setVisibility(View.INVISIBLE);
                break;
            case 3://好评
                tvCompre.setTextColor(context.getResources().getColor(R.color.word_color1));
                ivCompre.setVisibility(View.INVISIBLE);
                tvCustom.setTextColor(context.getResources().getColor(R.color.word_color1));
                ivCustom.setVisibility(View.INVISIBLE);
                tvComment.setTextColor(context.getResources().getColor(R.color.main));
                ivComment.setVisibility(View.VISIBLE);
                break;
        }
    }

    //恢复背景亮度
    public void changeLight2close() {
        // Animates alpha from 0.4 to 1.0 over 300 ms and writes each frame's value into lp before
        // reapplying it to the window. With the default accelerate-decelerate interpolator, the
        // value at 150 ms is about 0.7.
        ValueAnimator mAnimotor = ValueAnimator.ofFloat(0.4f, 1.0f);
        mAnimotor.setDuration(300);
        mAnimotor.start();
        mAnimotor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float light = (Float) (animation.getAnimatedValue());
                lp.alpha = light;
                window.setAttributes(lp);
            }
        });
    }

    //压暗背景
    public void changeLight2Show() {
        // This is the reverse of changeLight2close, going from 1.0 to 0.4. The two should be
        // paired, since the alpha stays at 0.4 until restored.
        ValueAnimator mAnimotor = ValueAnimator.ofFloat(1.0f, 0.4f);
        mAnimotor.setDuration(300);
        mAnimotor.start();
        mAnimotor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float light = (Float) (animation.getAnimatedValue());
                lp.alpha = light;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Stays null until setDoActionInterface is called.
     */
    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

}
