/*
 * Shows a centered, untitled dialog holding an image whose drawable is a progress drawable given a
 * single green submit color. onCreate inflates the layout and builds the drawable, and the window
 * attach and detach callbacks start and stop it, skipping both when onCreate has not yet built it.
 */
package com.valtedor.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;

import com.valtedor.user.R;

@SuppressWarnings("deprecation")
public class MaterialProgressDialog extends Dialog {

    private ImageView imageView;
    private MaterialProgressDrawable progressDrawable;
    private Context context;


    public MaterialProgressDialog(Context context) {
        super(context, R.style.uuc_dialog_theme);
        this.context = context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (progressDrawable != null) {
            progressDrawable.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The no-title feature must be requested before setContentView, or the window rejects the
        // request.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.user_dialog_progress);
        setCanceledOnTouchOutside(false);
        imageView = (ImageView) findViewById(R.id.image_view);
        progressDrawable = new MaterialProgressDrawable(context, imageView);
        progressDrawable.setSize(0);
        // 255 is full opacity in the Drawable alpha range.
        progressDrawable.setAlpha(255);
        progressDrawable.setColors(new int[]{context.getResources().getColor(R.color.user_submit_green)});

        imageView.setImageDrawable(progressDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
    }
}
