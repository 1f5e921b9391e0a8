/*
 * Wraps an Android Handler so callers on any thread can queue messages, toasts, dialogs or
 * runnables onto the thread that built this object. Each queued message, immediate or delayed,
 * reaches the listener's JMMMessageListen_OnMsg with its what, obj, arg1 and arg2. Runnables,
 * including the toast and dialog posts, run directly on that thread.
 */
package com.example.android.apis;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class JMMMessage {
	private final JMMMessageListen	_mListen;
	private final Handler			_mHandler;

	public interface JMMMessageListen {
		void JMMMessageListen_OnMsg(int in_msg, Object obj, int in_arg1, int in_arg2);
	}
	
	public JMMMessage(JMMMessageListen inListen) {
		_mListen = inListen;
		// The Handler binds to the Looper of the constructing thread, so this must be constructed
		// on a thread that has a Looper, usually the UI thread.
		_mHandler = new Handler( new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {			
				_mListen.JMMMessageListen_OnMsg(msg.what, msg.obj, msg.arg1, msg.arg2);
				// Returning false lets the Handler's own handleMessage run afterwards.
				return false;
			}
		} );
	}
	
	public void SendMessage(int in_what, Object in_obj, int in_arg1, int in_arg2) {			
		Message msg = new Message();
		
		msg.arg1 = in_arg1;
		msg.arg2 = in_arg2;
		msg.obj = in_obj;
		msg.what = in_what;		
		_mHandler.sendMessage(msg); 
	}
	
	/**
	 * 發一個空訊息
	 * @param in_what
	 */
	public void SendMessage(int in_what) {
		SendMessage( in_what, null, 0, 0 );
	}
	
	public void PostMessage(int in_what) {
		// Takes a Message from the global pool rather than allocating one; it reaches the listener
		// with null obj and zero args.
		_mHandler.obtainMessage(in_what).sendToTarget();
	}
	
	public void SendMessageDelayed(int in_what, int in_delayed) {
		Message msg = new Message();
		msg.what = in_what;		
		_mHandler.sendMessageDelayed( msg, in_delayed );
	}
	
	public void SendMessageDelayed(int in_what, Object in_obj, int in_arg1, int in_arg2, int in_delayed) {			
		Message msg = new Message();
		msg.arg1 = in_arg1;
		msg.arg2 = in_arg2;
		msg.obj = in_obj;
		msg.what = in_what;
		_mHandler.sendMessageDelayed( msg, in_delayed );
	}
	
	public void SendToast(final Context inContext, final String inToastString) {
    	_mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(inContext, inToastString, Toast.LENGTH_LONG).show();
			}
		});
	}
	
    public void MessageBox(final Context inContext, final String inMessage, final String inTitle) {
    	_mHandler.post(new Runnable() {
			@Override
			public void run() {
		    	JMM.MessageBox(inContext, inMessage, inTitle);
			}
		});
    }
    
    public void PostRunnable(Runnable inRunnable) {
    	_mHandler.post(inRunnable);
    }    
    
    public void PostRunnable(Runnable inRunnable, long inDelayed) {
    	_mHandler.postDelayed(inRunnable, inDelayed);
    }
}
