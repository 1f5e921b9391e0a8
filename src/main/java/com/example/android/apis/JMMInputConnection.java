/*
 * Feeds a SurfaceView's text input into a string that keeps growing. The constructor gets the
 * system InputMethodManager and toggles the soft keyboard. commitText appends each committed piece
 * of text to the stored string. Show makes the view able to take focus, restarts input on it,
 * forces the keyboard open and opens the input method picker.
 */
package com.example.android.apis;

import android.content.Context;
import android.view.SurfaceView;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

public class JMMInputConnection extends BaseInputConnection{
	/**
	 * Starts empty and is only ever appended to, so text from earlier commits stays in front of
	 * later text.
	 */
	private String	_mInputString	= "";
	private InputMethodManager	_mInputManager	= null;
	SurfaceView	_mSurfaceView	= null;

	public JMMInputConnection( SurfaceView view, boolean fullEditor ){
		super( view, fullEditor );
		_mSurfaceView	= view;
		Context context	= view.getContext();
		_mInputManager	= (InputMethodManager)context.getSystemService( Context.INPUT_METHOD_SERVICE );

		_mInputManager.toggleSoftInput( 0, InputMethodManager.HIDE_NOT_ALWAYS );
	}
	@Override
	public boolean commitText( CharSequence text, int newCursorPosition ) {
		// String.valueOf turns a null text into the four letters "null" rather than failing.
		_mInputString	= _mInputString + String.valueOf( text );
		return true;
	}
	public void Show(){
		// The view must be able to take focus, also in touch mode, or the keyboard has no target
		// to attach to.
		_mSurfaceView.setFocusable( true );
		_mSurfaceView.setFocusableInTouchMode( true );
		_mInputManager.updateCursor( _mSurfaceView, 0, 0, 100, 100 );
		_mInputManager.restartInput( _mSurfaceView );

		_mInputManager.showSoftInput( _mSurfaceView, InputMethodManager.SHOW_FORCED );
		_mInputManager.showInputMethodPicker();
	}
}
