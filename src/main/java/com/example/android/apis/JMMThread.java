/*
 * Runs a listener callback over and over on a background thread until the callback returns false
 * or Stop or EndThread clears the run flag. BeginThread first ends any loop already running on
 * this object, then starts a new Thread over _mProc, which calls mRun. On exit, mRun clears both
 * the run flag and _mThread, and EndThread waits for that clear. The static Runnable overload is
 * separate: it runs one task on a new thread, then posts the end task back through a Handler.
 */
package com.example.android.apis;

import android.os.Handler;

public class JMMThread {
	private volatile boolean _mIsRun;
	private volatile Thread _mThread;
	private final JMMThreadListen _mListen;
	private final Object _mObject;
	
	private final Runnable _mProc = new Runnable() {
		@Override
		public void run() {
			mRun();
		};
	};
	
	public interface JMMThreadListen {
		boolean JMMThreadListen_OnRun(JMMThread inThread);
	}
	
	public static void BeginThread(Runnable inThreadListen, Runnable inEndListen) {
		// The Handler binds to the calling thread's Looper, so inEndListen runs back on the thread
		// that called BeginThread, which must have a Looper.
		final Handler endHandle = new Handler();
		final Runnable rr = new Runnable() {
			@Override
			public void run() {
				inThreadListen.run();
				endHandle.post(inEndListen);
			}
		};
		Thread t = new Thread(rr);
		t.start();
	}
		
	public static JMMThread BeginThread(JMMThreadListen inThreadListen) {
		JMMThread ret = new JMMThread(inThreadListen);
		ret.BeginThread();
		return ret;
	}
	
	public JMMThread(JMMThreadListen inListen) {
		_mIsRun = false;
		_mThread = null;
		_mListen = inListen;
		_mObject = null;
	}
	
	public JMMThread(JMMThreadListen inListen, Object in_object) {
		_mIsRun = false;
		_mThread = null;
		_mListen = inListen;
		_mObject = in_object;
	}
	
	public Object GetObject() {
		return _mObject;
	}
	
	public void BeginThread() {
		// Ending first keeps this object from ever driving two loops at once.
		this.EndThread();
		_mIsRun = true;
		_mThread = new Thread(_mProc);
		_mThread.start();
	}
	
	/**
	 * Blocks in JMM.Sleep(100) steps until mRun clears _mThread; a listener that returns true
	 * while ignoring IsRun still exits on its next check of _mIsRun.
	 */
	public void EndThread() {
		_mIsRun = false;
		// 在執行緒自己的listen內呼叫時不等待自己結束
		while( _mThread!=null && _mThread!=Thread.currentThread() ) {
			JMM.Sleep(100);
		}
	}
	
	public static void EndThread(JMMThread inThread) {
		if( inThread!=null ) {
			inThread.EndThread();
		}
	}
	
	public boolean IsEnd() {
		return _mThread==null;
	}
	
	public boolean IsRun() {
		return _mIsRun;
	}

	public void Stop() {
		_mIsRun = false;//停 下舊的.	
	}
	
	public static void Stop(JMMThread inThread) {
		if( inThread!=null ) {
			inThread.Stop();
		}
	}
	
	private void mRun() {
		while( _mIsRun &&_mListen.JMMThreadListen_OnRun(this) );
		// _mThread is cleared last, and that clear is what releases EndThread's wait.
		_mIsRun = false;
		_mThread = null;
	}	
}
