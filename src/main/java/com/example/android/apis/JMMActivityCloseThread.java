/*
 * Runs the supplied listener's callback on a JMMThread started at construction, then posts a
 * message through JMMMessage whose handler finishes the given activity. Control flows from the
 * constructor to the thread callback and then to the message callback.
 */
package com.example.android.apis;

import android.app.Activity;

public class JMMActivityCloseThread implements JMMMessage.JMMMessageListen, JMMThread.JMMThreadListen
{
	private final JMMThread _mCloseThread = new JMMThread(this);
	private final JMMMessage _mCloseMessage = new JMMMessage(this);
	private final JMMActivityCloseThreadListen _mListen;
	private final Activity _mActivity; 
	public interface JMMActivityCloseThreadListen
	{
		public boolean JMMActivityCloseThread_OnRun(JMMActivityCloseThread inCloseThread);
	}
	public JMMActivityCloseThread(Activity inActivity, JMMActivityCloseThreadListen inListen)
	{
		_mListen = inListen;
		_mActivity = inActivity; 
		// The thread starts last, after both fields are set, because its callback reads them.
		_mCloseThread.BeginThread();
	}

	@Override
	public boolean JMMThreadListen_OnRun(JMMThread inThread)
	{
		// The listener's boolean result is ignored, so the activity is finished whatever it
		// returns.
		_mListen.JMMActivityCloseThread_OnRun(this);
		_mCloseMessage.SendMessage(0);
		return false;
	}

	@Override
	public void JMMMessageListen_OnMsg(int inWhat, Object inObj, int inArg1,
			int inArg2)
	{
		// The message arguments are not read, so any delivered message finishes the activity.
		_mActivity.finish(); 
	}
}
