/*
 * Collects key codes into a fixed char buffer as typed text: KEYCODE_DEL removes the last char,
 * KEYCODE_ENTER sets a flag that stays until Reset, and other codes append as chars.
 */
package com.example.android.apis;

import android.view.KeyEvent;

public class JMMUIKeyboard {
	char[] _mKey = null;
	int _mNow = 0;
	boolean _mIsEnter = false;
	
	public JMMUIKeyboard(int inLength) {
		_mKey = new char[inLength];
	}
	
	public void SetText(char[] inText) {
		int n = _mKey.length;
		if( n>inText.length ) n = inText.length;
		System.arraycopy(inText, 0, _mKey, 0, n);
	}
	
	public char[] GetText() {
		return _mKey;
	}
	
	public boolean OnKeyIn(int inKeyCode) {
		switch( inKeyCode ) {
		case KeyEvent.KEYCODE_ENTER:
			_mIsEnter = true;
			return true;
			
		case KeyEvent.KEYCODE_DEL:
			if( _mNow>0 ) {
				_mNow -= 1;
				_mKey[_mNow] = 0;
			}
			break;
			
		default:
			// One slot is kept for the trailing 0 terminator, so a buffer of length 8 holds at
			// most 7 chars.
			if( _mNow<_mKey.length-1 ) {
				_mKey[_mNow] = (char)inKeyCode;
				++_mNow;
				_mKey[_mNow] = 0;
			}
		}
		return false;
	}
	
	public int GetLength() {
		return _mNow;
	}
	
	public void Reset() {		
		for( int i=0; i<_mKey.length; i++ ) _mKey[i] = 0;
		_mNow = 0;
		_mIsEnter = false;
	}
	
	public boolean IsEnter() {
		return _mIsEnter;
	}
}
