/*
 * A text field that shows stored text only while it has focus. On gaining focus it fills itself
 * from the string set by SetWindowText. On losing focus it passes its id and the typed text to the
 * listener, then clears its text, hides itself and drops the stored string, so SetWindowText must
 * be called again before the next edit.
 */
package com.example.android.apis;

import android.content.Context;
import android.graphics.Rect;
import android.widget.EditText;

public class JMMEditText extends EditText 
{
	public JMMEditText(Context inContext)
	{
        super(inContext);
	}
	public interface JMMEditTextListen
	{
		boolean JMMEditTextListen_OnKillFocus(int inID,String inSTR);
	}
	private int  _mId = 0;
	private JMMEditTextListen _mListen = null;
	private String _mStr;
	public void SetListen(JMMEditTextListen inListen)
	{
		_mListen = inListen;
	}
	public void SetId(int inID)
	{
		_mId = inID;
	}
	public int GetId()
	{
		return _mId;
	}
	public void SetWindowText(String inStr)
	{
		_mStr = inStr;
	}
	private boolean _mIsShow = false;
	public boolean IsShow()
	{
		return _mIsShow;
	}
	public void Show(boolean isShow)
	{
		_mIsShow = isShow;
		if(isShow)
		{
			this.setVisibility(VISIBLE);
		}
		else
		{
			this.setVisibility(GONE);
		}
	}
	@Override
	protected void onFocusChanged(boolean gainFocus,int direction,Rect previouslyFocusedRect)
	{
		if(gainFocus)
		{
			setText(_mStr);
		}
		else
		{
			// The listener is called before the text is cleared, so it receives what the user
			// typed; its boolean result is ignored.
			if(_mListen!=null)
			{
				_mListen.JMMEditTextListen_OnKillFocus(_mId,getText().toString());
			}
			setText("");
			Show(false);
			_mStr = null;
		
		}
		super.onFocusChanged(gainFocus,direction,previouslyFocusedRect);
	}
}
