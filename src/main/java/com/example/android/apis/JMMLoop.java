/*
 * Repeats a callback on the main thread: a Handler on the main Looper re-posts message 0 to itself
 * every _mTime ms and passes the listener the ms elapsed since the previous tick. The loop ends
 * when the listener returns false or after EndLoop clears _mLooping.
 */
package com.example.android.apis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class JMMLoop {
	private	boolean				_mLooping		= false;
	private JMMLoopListen		_mListen		= null;
	private	long				_mTime			= 0;
	private	long				_mTimeBase		= 0;
	
	private Handler				_mLoopHandle	= null;
	// 每隔 inTime 毫秒在主執行緒呼叫一次 listen，listen 回傳 false 或呼叫 EndLoop 後停止
    public void BeginLoop( final JMMLoopListen inListen, long inTime ) {
    	
    	_mTime		= inTime;
        _mListen	= inListen;
        _mLooping	= true;
        // A running loop keeps its handler, so calling BeginLoop again only swaps the listener and
        // the interval.
        if( null == _mLoopHandle ){
        	_mTimeBase	= System.currentTimeMillis();
        	_mLoopHandle = new Handler( Looper.getMainLooper() ) {
    			
                @Override 
                public void handleMessage( Message msg ){
                	long r	= System.currentTimeMillis();

                	// The listener runs before _mLooping is checked, so it is called once more
                	// after EndLoop. Nulling the handler lets the next BeginLoop start a fresh
                	// one.
                	if( !_mListen.JMMLoopListen_OnRun( r - _mTimeBase ) || !_mLooping ){
                		_mLooping		= false;
                		_mLoopHandle	= null;
                		return;                		
                	}
                	_mTimeBase	= r;
                    this.removeMessages( 0 );
                    this.sendMessageDelayed( obtainMessage( 0 ), _mTime );
                }
        	};
			this._mLoopHandle.sendMessageDelayed( this._mLoopHandle.obtainMessage( 0 ), _mTime );	
        }
    }

    public boolean IsLooping(){
    	return _mLooping;
    }
    public void EndLoop(){
        _mLooping = false;
    }
	public interface JMMLoopListen
	{
		public abstract boolean JMMLoopListen_OnRun( long inTimeDtick );
	}
    
}
