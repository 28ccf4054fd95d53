/*
 * A lazily created singleton whose timers share one Handler and one set of fields, so one-shot
 * delays, throttles and interval loops started by different callers interfere, and cancel() resets
 * all of them. One-shot work runs through myTimer and handler-based repeats through intervalTimer.
 * intervalTimeEndSchedule drives a java.util.Timer on its own thread, which posts each callback
 * back to the Handler. The Handler binds to the Looper of the thread that first calls getInstance.
 */
package com.lorrolor.nttools;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 基于Handler实现的计时器<br>
 * 单例模式
 */
public class XNTimer {
	
	private Handler timehandler = new Handler();
	private OnTimeEndListener mListener;
	private OnIntervalTimeEndListener intervalTimeEndListener;
	private Timer scheduleTimer;
	private boolean inTime = false;

	/**设定一次启动后能多次执行，每次执行间隔会根据规定时间*/
	private int intervalMilliSecond;
	/**
	 * Holds the target number of interval callbacks; cancel() sets it to 0, which stops any loop.
	 */
	private int intervaTime = -1;
	/** 当前是第几回执行。初始为0表示未初始化 */
	private int implementNumber = 0;
	private boolean intervalPause;
	

	private static volatile XNTimer sInst;

	public static XNTimer getInstance() {
		if (sInst == null) {
			synchronized (XNTimer.class) {
				if (sInst == null)
					sInst = new XNTimer();
			}
		}
		return sInst;
	}

	public interface OnTimeEndListener {
		void onTimeEnd();
	}
	
	public interface OnIntervalTimeEndListener {
		void OnIntervalTimeEnd(int implementNumber);
	}

	private Runnable myTimer = new Runnable() {
		@Override
		public void run() {
			// Ends the throttle window of doOnceTime and doInTime; the trailing cancel() also
			// clears any interval loop, its count and its listener.
			inTime = false;
			if (mListener != null) {
				mListener.onTimeEnd();
			}
			cancel();
		}
	};
	
	private Runnable intervalTimer = new Runnable() {
		@Override
		public void run() {
			// With totalRun 3 and 1000 ms, callback 1 fires at start, 2 at 1 s and 3 at 2 s; at 3
			// s the check fails and the chain ends. A paused run posts nothing, so resuming must
			// repost.
			if(implementNumber < intervaTime && !intervalPause){
				implementNumber ++;
				if(intervalTimeEndListener != null){
					intervalTimeEndListener.OnIntervalTimeEnd(implementNumber);
				}
				timehandler.postDelayed(intervalTimer, intervalMilliSecond);
			}
		}
	};
	
	
	private ToastUtils mToastUtils = new ToastUtils();

	/**
	 * 在设定的notOpenTime毫秒后触发自定义操作
	 * 
	 * @param notOpenTime 延迟毫秒数
	 * @param listener 到时回调
	 */
	public void doTimeEnd(int notOpenTime, OnTimeEndListener listener) {
		this.mListener = listener;
		timehandler.postDelayed(myTimer, notOpenTime);
	}
	
		/** 
	     * 循环间隔执行 
	     *  @param mSecond 多少毫秒一次
	     * @param totalRun 总共执行次数
	     * @param listener 事件监听器
	     */
	public void intervalTimeEnd(int mSecond,int totalRun, OnIntervalTimeEndListener listener){
		this.intervalMilliSecond = mSecond;
		this.intervalTimeEndListener = listener;
		this.intervaTime = totalRun;
		// The count is incremented rather than reset, so call cancel() first to start counting at
		// 1.
		implementNumber ++;
		if(intervalTimeEndListener != null){
			intervalTimeEndListener.OnIntervalTimeEnd(implementNumber);
		}
		timehandler.postDelayed(intervalTimer, intervalMilliSecond);
	}
	
	public void intervalTimeEndSchedule(int mSecond, long forMilliSecond, final int intervaTime, OnIntervalTimeEndListener listener){
		this.intervalMilliSecond = mSecond;
		this.intervalTimeEndListener = listener;
		this.intervaTime = intervaTime;
		implementNumber = 1;

		if(scheduleTimer != null) scheduleTimer.cancel();
		scheduleTimer = new Timer();  
		scheduleTimer.schedule(new TimerTask() {   
		    @Override  
		    public void run() {  
		        // Captured before posting because this timer thread changes the count before the
		        // Handler runs the callback.
		        final int number = implementNumber;
		        timehandler.post(new Runnable() {
		        	@Override
		        	public void run() {
		        		if(intervalTimeEndListener != null)
		        			intervalTimeEndListener.OnIntervalTimeEnd(number);
		        	}
		        });
		        // Cancels after posting the callback numbered intervaTime, so with intervaTime 3
		        // the listener sees 1, 2 and 3.
		        if(implementNumber == intervaTime){
		        	scheduleTimer.cancel();
		        }
		        implementNumber ++;
		    }  
		}, forMilliSecond, this.intervalMilliSecond);  
	}
	
	private Runnable intervalRunnable = new Runnable(){
		@Override
		public void run() {
			if(intervalTimeEndListener != null)
		        intervalTimeEndListener.OnIntervalTimeEnd(implementNumber);
		}
	};
	
	public void setIntervaTime(int intervalTimes){
		this.intervaTime = intervalTimes;
	}
	
	public void setIntervalMilliSecond(int milliSecond){
		this.intervalMilliSecond = milliSecond;
	}

	/**
	 * 在notOpenTime毫秒内只能操作一次，期间再次调用时提示errmsg
	 * 
	 * @param context 用于显示提示
	 * @param notOpenTime 限制时长(毫秒)
	 * @param errmsg 提示内容
	 * @return 本次是否允许操作
	 */
	public boolean doOnceTime(Context context, int notOpenTime, String errmsg) {
		// Inside the window the call is refused, with a toast only when context is set and errmsg
		// is non-empty.
		if (inTime) {
			if(context != null)
			if (errmsg.length() != 0)
				mToastUtils.showToast(context, errmsg);
			return !inTime;
		}
		inTime = true;
		// When the window ends, myTimer also calls any listener left by doTimeEnd.
		timehandler.postDelayed(myTimer, notOpenTime);
		return inTime;
	}
	
	/** 
     * 将间隔循环请求挂起,不支持直接中断队列，需要中断队列请调用cancel()
     * @param pause 是否挂起
     */
	public void setIntervalPause(boolean pause){
		this.intervalPause = pause;
		if(!pause){
			timehandler.postDelayed(intervalTimer, intervalMilliSecond);
		}
	}
	
	/** 
     * 移除队列
     */
	public void cancel(){
		if(scheduleTimer != null) scheduleTimer.cancel();
		if(myTimer != null) timehandler.removeCallbacks(myTimer);
		if(intervalTimer != null) timehandler.removeCallbacks(intervalTimer);
		intervalTimeEndListener = null;
		implementNumber = 0;
		intervaTime = 0;
	}
	
	/** 
     * 先把之前的事件移除，再将这个事件插入
     */
	public void doLastTimeEnd(int notOpenTime, OnTimeEndListener listener) {
		this.mListener = listener;
		// Removes the earlier pending run, so calls at 0 ms and 300 ms with a 500 ms delay fire
		// once, at 800 ms.
		cancel();
		timehandler.postDelayed(myTimer, notOpenTime);
	}

	/**
	 * 在notOpenTime毫秒之内只能操作一次
	 * 
	 * @param myApp 用于显示提示
	 * @param notOpenTime 限制时长(毫秒)
	 * @param errmsg 提示内容
	 * @param context 未使用
	 * @return 是否在限制时间内再次操作
	 */
	public boolean doInTime(Context myApp, int notOpenTime, String errmsg,
			Context context) {
		// The first call starts the window, shows errmsg and returns false; a second call inside
		// the window returns true and reopens it at once.
		if (inTime) {
			inTime = false;
			return true;
		} else {
			inTime = true;
			timehandler.postDelayed(myTimer, notOpenTime);
			mToastUtils.showToast(myApp, errmsg);
			return false;
		}
	}
}
