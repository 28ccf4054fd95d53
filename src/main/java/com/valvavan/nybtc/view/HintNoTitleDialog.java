/*
 * Abstract two-button dialog with a prompt line, a cancel button, a divider and a call button,
 * laid out from dialog_hint_notitle at full window width. Subclasses supply callDo, which runs
 * after the dialog dismisses when the call button is tapped; cancel only dismisses. The setters
 * change the text or visibility of those views, and they do nothing until onCreate has looked the
 * views up, which happens when the dialog is first shown.
 */
package com.valvavan.nybtc.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class HintNoTitleDialog extends Dialog implements View.OnClickListener {
	private TextView tv_prompt;//提示文字
	private TextView tv_cancel;//取消
	private View v_diver;//分割线
	private TextView tv_call;//呼叫
	
	private boolean isneed;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		     super.onCreate(savedInstanceState);
		     setContentView(R.layout.dialog_hint_notitle);
		     initView();
		     Window win=getWindow(); 
		     WindowManager.LayoutParams params=win.getAttributes(); 
		     // Widens the window to the screen width; the MyDialog style set in the constructor
		     // governs the rest.
		     params.width=WindowManager.LayoutParams.MATCH_PARENT;
		     win.setAttributes(params); 
	}

	  private void initView() {
		    tv_prompt =(TextView) findViewById(R.id.tv_prompt);
		    tv_cancel=(TextView) findViewById(R.id.tv_cancel);
		    tv_cancel.setOnClickListener(this);
		    v_diver=findViewById(R.id.v_diver);
		    tv_call=(TextView) findViewById(R.id.tv_call);
		    tv_call.setOnClickListener(this);
	}

	public HintNoTitleDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Both buttons dismiss first; for tv_call, callDo then runs after dismissal.
		switch (v.getId()) {
		case R.id.tv_cancel:
			  dismiss();
			break;
	   case R.id.tv_call:
		  dismiss();
		  callDo();
		break;
		default:
			break;
		}
	}
		/***
		 * 设置提示主要内容
		 */
		public void setPrompt(String string){
			// Views are null before onCreate, so calls made before the dialog is first shown are
			// dropped, not remembered.
			if(tv_prompt==null){
				return;
			}
			tv_prompt.setText(string);
		}
		/***
		 * 设置取消item显示文字
		 */
		public void setCancelStr(String string){
			if(tv_cancel==null){
				return;
			}
			tv_cancel.setText(string);
		}
		/**
		 * 设置取消item显示状态
		 * @param visibility
		 */
		public void setCancelStyle(int visibility){
			if(tv_cancel==null){
				return;
			}
			tv_cancel.setVisibility(visibility);
			// Also reported to GrowingIO's VdsAgent so its view tracking sees the visibility
			// change.
			VdsAgent.onSetViewVisibility(tv_cancel, visibility);
		}
		/**
		 * 设置取消、呼叫中间分割线显示状态
		 * @param visibility
		 */
		public void setDivierSytle(int visibility){
			if(v_diver==null){
				return;
			}
			v_diver.setVisibility(visibility);
			VdsAgent.onSetViewVisibility(v_diver, visibility);
		}
		/***
		 * 设置呼叫显示内容
		 */
		public void setCallstr(String string){
			if(tv_call==null){
				return;
			}
			tv_call.setText(string);
		}
		
		/**
		 * True hides cancel and the divider, leaving only the call button; false leaves visibility
		 * as it is. Unlike the other setters, it uses the views directly, so onCreate must have
		 * run first.
		 */
		public void setShowStyle(boolean isneed){
			this.isneed=isneed;
			if(isneed){
				tv_cancel.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(tv_cancel, View.GONE);
				v_diver.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(v_diver, View.GONE);
			}
		}
	/**
	 * 点击呼叫后需要处理的具体内容
	 */
	public abstract void callDo();

}
