/*
 * Runs one RProcCallback state at a time; SetProc only queues a state, and the next Run ends the
 * current one, inits the queued one, then runs it.
 */
package com.example.android.apis;

public class JMMProc {
	static public interface RProcCallback {
		boolean RProcInit();
		boolean RProcRun();
		boolean RProcEnd();
		boolean RProcExit();
		boolean RProcReStart();
	}
	
	private RProcCallback _mProc = null;
	private RProcCallback _mProcNext = null;
	
	public void SetProc(RProcCallback inProc) {
		_mProcNext = inProc;
	}
	
	public void Run() {
		if( _mProcNext!=null ) {
			if( _mProc!=null ) _mProc.RProcEnd();
			_mProc = _mProcNext;
			_mProcNext = null;
			_mProc.RProcInit();
			System.gc();
		}
		if( _mProc!=null ) _mProc.RProcRun();		
	}
	
	public void ReStart() {
		if( _mProc!=null ) {
			// A state that does not handle its own restart is ended and initialized again.
			if( !_mProc.RProcReStart() ) {
				_mProc.RProcEnd();
				_mProc.RProcInit();
			}
		}
	}
	
	public boolean KeyExit() {
		return _mProc != null ?_mProc.RProcExit() : false;
	}	
	
	public RProcCallback GetProc() {
		return _mProc;
	}
}
