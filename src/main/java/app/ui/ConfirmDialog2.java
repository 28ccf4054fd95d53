/*
 * A centred dialog without a window title bar, showing a title, an optional message and
 * confirm/cancel buttons. The constructor only stores the texts and the hideCancel flag. onCreate,
 * run when the dialog is first shown, inflates the layout and applies them. Confirm calls the
 * listener and then dismisses, and cancel just dismisses.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.countdown.CountdownListener;

import com.valtedor.paybase.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ConfirmDialog2 extends Dialog {

	/**
	 * title and message are read only in onCreate, so changing them after the first show does not
	 * update the views.
	 */
	public String title;
	public String message;
	public boolean hideCancel = false;
	public CountdownListener listener;
	
	public Button confirmButton;
	public Button cancelButton;
	public TextView titleView;
	public TextView contentView;
	
	
	public ConfirmDialog2(Context context,boolean hideCancel,String title,String message){
		super(context,R.style.paybase_dialog_theme);
		this.hideCancel=hideCancel;
		this.title=title;
		this.message=message;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must be called before setContentView, or the window rejects it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.common_dialog);
		confirmButton=(Button)findViewById(R.id.btn_confirm);
		cancelButton=(Button)findViewById(R.id.btn_cancel);
		titleView=(TextView)findViewById(R.id.tv_title);
		contentView=(TextView)findViewById(R.id.tv_content);
		if(hideCancel){
			cancelButton.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(cancelButton, View.GONE);
		}
		// A null message hides the content view instead of showing empty text.
		if(null==message){
			contentView.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(contentView, View.GONE);
		}
		titleView.setText(title);
		contentView.setText(message);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// With no listener set, pressing confirm does nothing, not even dismiss.
				if(null!=listener){
					listener.onConfirm();
					ConfirmDialog2.this.dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				ConfirmDialog2.this.dismiss();
			}
		});
	}
}
