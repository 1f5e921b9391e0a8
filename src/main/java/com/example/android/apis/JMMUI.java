/*
 * Gathers touch and key input from view callbacks into "Base" fields, and Run copies them once per
 * frame into the flags that BN0Down, BN0Up and BN0Ing read. Run also measures the frame time and
 * clamps it. Each frame, callers feed events, call Run, then query. Touch coordinates are scaled
 * by the reciprocals stored in SetBackToViewScale. LockPos sets an origin for drag offsets.
 * Clicked, NoClicked and GetTapEvent clear what they read.
 */
package com.example.android.apis;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class JMMUI {
	private JMMUICallback _mCallback = null;
	private int _mCallbackId = 0;
	
	public interface JMMUICallback {
		void JMMUI_OnKeyUp(int keyCode, int id);
		void JMMUI_OnTouch(JMMUI ui, int id);
	}
	
	private float	_mX=0;
	private float	_mY=0;
	private float	_mLockX=0;
	private float	_mLockY=0;
	private int		_mLockId=-1;
	
	private float	_mMX=0;
	private float	_mMY=0;
	
	public boolean	_mIsClicked = false;
	/**
	 * Returns true when no input arrived since the last read, and clears the flag either way.
	 */
	public boolean NoClicked() {
		final boolean ret = !_mIsClicked;
		_mIsClicked = false;
		return ret;
	}
	public boolean Clicked() {
		final boolean ret = _mIsClicked;
		_mIsClicked = false;
		return ret;
	}
	public void SetStop() {
		_mRunTime = 0;
		_mBN0 = false;
		_mBN0Up = false;
		_mBN0Down = false;
	}	
	public void BNFalse() {
		_mBN0 = false;
		_mBN0Up = false;
		_mBN0Down = false;
	}	
	public void SetClicked(boolean inIsClicked) {
		_mIsClicked = inIsClicked;
	}	
	public void SetClicked() {
		_mIsClicked = true;
	}
	
	private int		_mTouchEventId=0;
	public int	GetTouchEventId() {
		return _mTouchEventId;
	}
	public boolean GetTouchEventUP() {
		return MotionEvent.ACTION_UP==_mTouchEventId;
	}
	
	private boolean _mBN0 = false;
	private boolean _mBN0Base = false;
	private boolean _mBN0Down = false;
	private boolean _mBN0DownBase = false;
	private boolean _mBN0Up = false;
	private boolean _mBN0UpBase = false;
	
	private int			_mNews = 0;
	
	private long		_mLastTime=0;
	private long		_mRunTime=0;
	private long		_mRunTimeMax=80;
	private long		_mRunTimeMin=10;
	
	private float		_mBackToViewScaleX = 1.0f;
	private float		_mBackToViewScaleY = 1.0f;	
	public void SetBackToViewScale(float inSX, float inSY) {
		// Stores reciprocals: inSX 2 gives 0.5, so a touch at x=200 reads as 100.
		_mBackToViewScaleX = 1.0f / inSX;
		_mBackToViewScaleY = 1.0f / inSY;
	}

	public void SetCallback(JMMUICallback inCallback, int id) {
		_mCallback = inCallback;
		_mCallbackId = id;
	}

	/**
	 * getAction() keeps pointer-index bits on multi-touch events, so only exact DOWN, MOVE and UP
	 * values change state here.
	 */
	public void OnTouchEvent(MotionEvent event) {
		final int nAction = event.getAction();
		final float oldX = _mX;
		final float oldY = _mY;
		_mX = event.getX() * _mBackToViewScaleX;
		_mY = event.getY() * _mBackToViewScaleY;
		
		// Reset on every event, so only MOVE carries a delta: the previous x 100 and the new x 112
		// give MX 12.
		_mMX = 0;
		_mMY = 0;
		_mTouchEventId = nAction;
		switch( nAction ) {
		case MotionEvent.ACTION_DOWN:
			_mBN0Base = true;
			_mBN0UpBase = false;
			_mBN0DownBase = true;
			break;
		case MotionEvent.ACTION_MOVE:
			_mMX = _mX - oldX;
			_mMY = _mY - oldY;
			break;
		case MotionEvent.ACTION_UP:
			_mBN0Base = false;
			_mBN0UpBase = true;
			break;
		}
		if( null!=_mCallback ) _mCallback.JMMUI_OnTouch(this, _mCallbackId);
		// Marks clicked for every touch action, not just UP.
		SetClicked();
	}
	
	public void OnKeyDown(int keyCode, KeyEvent event) {
		switch( keyCode ) {
		case KeyEvent.KEYCODE_4:		_mNews = 7; break;
		case KeyEvent.KEYCODE_6:		_mNews = 3; break;
		case KeyEvent.KEYCODE_1:		_mNews = 1; break;
		case KeyEvent.KEYCODE_8:		_mNews = 5; break;
		// Key 5 presses the button and leaves _mNews unchanged.
		case KeyEvent.KEYCODE_5:		_mBN0Base = true; break;
		default:
			_mNews = 0;
		}
		SetClicked();
	}
	
	public void OnKeyUp(int keyCode, KeyEvent event) {
		_mNews = 0;
		_mBN0Base = false;
		if( null!=_mCallback ) _mCallback.JMMUI_OnKeyUp(keyCode, _mCallbackId);
		SetClicked();
	}
	
	public int News() {
		return _mNews;
	}
	
	public boolean BN0Ing() {
		return _mBN0;
	}	
	public boolean BN0IngUp() {
		return _mBN0 | _mBN0Up;
	}
	public boolean BN0Down() {
		return _mBN0Down;
	}
	public boolean BN0Up() {
		return _mBN0Up;
	}
	public boolean BN0No() {
		return !_mBN0Up;
	}

	public void Run() {
		//time
		final long nowTime = System.currentTimeMillis(); 
		// _mLastTime starts at 0, so the first Run sees a huge delta that is clamped to
		// _mRunTimeMax (80). The end of Run sets _mLastTime again after the sleep, so the next
		// delta leaves that sleep out.
		_mRunTime = nowTime - _mLastTime; 
		_mLastTime = nowTime;
		
		try {
			// With min 10, a delta of 4 sleeps 6 and reports 10; a delta of 120 reports 80.
			if ( _mRunTime < _mRunTimeMin) {
				Thread.sleep(_mRunTimeMin - _mRunTime);
				_mRunTime = _mRunTimeMin;				
			} else if( _mRunTime > _mRunTimeMax ) {//當時間長過一定的幀數的時候強制調整.
				_mRunTime = _mRunTimeMax;
				Thread.sleep(0);
			} else {
				Thread.sleep(0);				
			}
		} catch (InterruptedException e) {}
		
		//touch
		_mBN0Up = _mBN0UpBase;
		// Up and Down are latched for a single Run: each is copied, then its base is cleared, so
		// each event shows for one frame. _mBN0 instead follows the held state.
		_mBN0UpBase = false;
		_mBN0 = _mBN0Base;
		_mBN0Down = _mBN0DownBase;
		_mBN0DownBase = false;
		//time		
		_mLastTime = System.currentTimeMillis();
	}
	
	public int GetRunTimeMin() {
		return (int) _mRunTimeMin;
	}
	public void SetRunTimeMin(int inMin) {
		_mRunTimeMin = inMin;
	}
	
	public void SetRunTimeRange(long inMax, long inMin) {
		_mRunTimeMax	= inMax;
		_mRunTimeMin	= inMin;
		
	}
	
	/**
	 * Records the current position as the origin for LockX and LockY. UnlockPos resets only the
	 * id, not the origin.
	 */
	public void LockPos(int inId) {
		_mLockX = _mX;
		_mLockY = _mY;
		_mLockId = inId;
	}
	public void LockPos() {
		_mLockX = _mX;
		_mLockY = _mY;
	}
	public int GetLockId() {
		return _mLockId;
	}	
	public void UnlockPos() {
		_mLockId = -1;
	}
	public float LockX() {
		return _mX - _mLockX;
	}	
	public float LockY() {
		return _mY - _mLockY;
	}
	public int LockXi() {
		return (int)(_mX - _mLockX);
	}	
	public int LockYi() {
		return (int)(_mY - _mLockY);
	}
	/**
	 * Dead zone: with inMin 10, an offset of 25 gives 15, -25 gives -15, and 7 gives 0.
	 */
	public int LockYi(int inMin) {
		final int p = (int)(_mY - _mLockY);
		if( p >=inMin ) {
			return p - inMin;
		}
		if( p <=-inMin ) {
			return p + inMin;
		}
		
		return 0;
	}	
	public int LockXi(int inMin) {
		final int p = (int)(_mX - _mLockX);
		if( p >=inMin ) {
			return p - inMin;
		}
		if( p <=-inMin ) {
			return p + inMin;
		}

		return 0;
	}
	
	public float MX() {
		return _mMX;
	}	
	public float MY() {
		return _mMY;
	}
	public void InitMove() {
		_mMX = 0;
		_mMY = 0;
	}
	
	/**
	 * With _mRunTime 20 and inSpeed 0.5, the result is 30. A negative speed shrinks it, and the
	 * int cast truncates the added part.
	 */
	public void SpeedUpTime(float inSpeed) {
		//為加速,延遲等等的功能提供	
		_mRunTime = _mRunTime + (int)(_mRunTime * inSpeed); //單純的的加速.
	}
	
	public long Timel() {
		return _mRunTime;
	}	
	public float Timef() {
		return _mRunTime;
	}
	public int Timei() {
		return (int)_mRunTime;
	}
	
	public float fX() {
		return _mX;
	}	
	public float fY() {
		return _mY;
	}
	public int iX() {
		return (int)_mX;
	}	
	public int iY() {
		return (int)_mY;
	}
	public int X() {
		return (int)_mX;
	}	
	public int Y() {
		return (int)_mY;
	}
	
	public int _mFPSTime = 0;
	public int _mFPSCount = 0;
	/**
	 * Adds up frame times and returns 0 until 1000 ms have passed, then returns the frame count
	 * and carries the remainder. Fifty frames of 20 ms return 50 on the 50th call.
	 */
	public int RunFPS() {
		_mFPSTime += _mRunTime;
		_mFPSCount += 1;
		if( _mFPSTime<1000 ) {
			return 0;
		}
		final int fps = _mFPSCount;
		_mFPSCount = 0;
		_mFPSTime -= 1000;
		return fps;
	}
	

	public static final int TAP_NULL	= 0;
	public static final int TAP_SINGLE	= 1;
	public static final int TAP_DOUBLE	= 2;
	
	private int _mTapEvent = TAP_NULL;
	public void SetTapDouble() {
		_mTapEvent = TAP_DOUBLE;
	}	
	public void SetTapSingle() {
		_mTapEvent = TAP_SINGLE;
	}
	/**
	 * Clears the event as it is read, so each tap is reported once.
	 */
	public int GetTapEvent() {
		int  ret = _mTapEvent;
		_mTapEvent = TAP_NULL;
		return ret;
		
	}
}
