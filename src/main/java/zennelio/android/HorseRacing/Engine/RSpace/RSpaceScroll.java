/*
 * Drives a scroll offset around a rectangle, moving right, then down, then left, then up, by a
 * fifth of the elapsed time per call. The rectangle grows with the size factor.
 */
package zennelio.android.HorseRacing.Engine.RSpace;

public class RSpaceScroll
{
//==============================================================================
	private float _mX=0,_mY=0;
	private int _mNews=0;
	private final float _mW,_mH;
	public RSpaceScroll(float inSize)
	{
		super();
		// For example, a size of 1 gives a width of 224 and a height of 8.
		_mW=(inSize*1024)-800;
		_mH=(inSize*768)-760;
	}
	public float X(){return _mX;}
	public float Y(){return _mY;}
	public float W(){return _mW;}
	public float H(){return _mH;}
	private void mRun(float inTime)
	{
		inTime*=0.2f;
		// The phase picks the edge being travelled; each case clamps at its corner and moves on to
		// the next.
		switch (_mNews)
		{case 0:_mX+=inTime;if (_mX>=_mW){_mX=_mW;_mNews++;}break;
		case 1:_mY+=inTime;if (_mY>=_mH){_mY=_mH;_mNews++;}break;
		case 2:_mX-=inTime;if (_mX<=0.0f){_mX=0.0f;_mNews++;}break;
		case 3:_mY-=inTime;if (_mY<=0.0f){_mY=0.0f;_mNews=0;}break;}
	}
	public void ToOri(int inTime)
	{
		// This only moves while the offset is partway round the loop, and it snaps to the origin
		// once phase 3 wraps back to 0.
		if (0!=_mNews)
		{
			mRun(inTime);
			if (0==_mNews)
			{_mX=0.0f;_mY=0.0f;}
		}
	}
	public boolean ToReady(int inTime)
	{
		boolean pIsFin=false;
		_mX+=inTime*0.25f;
		if (_mX>=200)
		{_mX=200;pIsFin=true;}
		return pIsFin;
	}
	public void GameRun(int inTime)
	{
		mRun(inTime);
	}
//==============================================================================
}
