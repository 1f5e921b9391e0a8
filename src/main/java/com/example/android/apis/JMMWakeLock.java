/*
 * Holds one screen-dim wake lock between Start and Close; Start does nothing while a lock is held,
 * and Close releases it so a later Start can acquire again.
 */
package com.example.android.apis;

import android.content.Context;
import android.os.PowerManager;

public class JMMWakeLock {
	private PowerManager.WakeLock _mWakeLock = null;

	public void Start(Context inContext) {
		if (_mWakeLock == null) {
			PowerManager pm = (PowerManager) inContext.getSystemService(Context.POWER_SERVICE);
			_mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
			_mWakeLock.acquire();
		}
	}

	public void Close() {
		if (_mWakeLock != null) {
			_mWakeLock.release();
			_mWakeLock = null;
		}
	}

	@Override
	public void finalize() {
		Close();
	}
}
