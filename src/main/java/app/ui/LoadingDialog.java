/*
 * A centred loading dialog that ignores outside touches and shows a ProgressDrawable spinner in
 * its image view. onCreate builds the drawable with a single ring colour. The animation starts
 * when the dialog's window is attached and stops when it is detached, so it only runs while the
 * dialog is on screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;

import com.valtedor.paybase.R;

public class LoadingDialog extends Dialog {

	public ImageView imageView;
	public ProgressDrawable progressDrawable;
	public Context context;
	
	public LoadingDialog(Context context) {
		super(context, R.style.paybase_dialog_theme);
		this.context = context;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(null!=progressDrawable){
			progressDrawable.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		setContentView(R.layout.user_dialog_progress);
		setCanceledOnTouchOutside(false);
		imageView = (ImageView) findViewById(R.id.image_view);
		progressDrawable = new ProgressDrawable(context, imageView);
		progressDrawable.setSizeType(0);
		progressDrawable.setAlpha(255);
		
		// With one colour, the repeat listener's (colorIndex + 1) % 1 keeps the index at 0, so the
		// ring never changes colour.
		int mColors[] = new int[1];
		mColors[0] = context.getResources().getColor(R.color.color_green_focus);
		progressDrawable.ring.setColors(mColors);
		progressDrawable.ring.setColorIndex(0);
		
		imageView.setImageDrawable(progressDrawable);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(null!=progressDrawable){
			progressDrawable.stop();
		}
	}
}
