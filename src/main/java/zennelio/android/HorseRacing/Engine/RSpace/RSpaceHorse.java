/*
 * Simulates one horse on an oval track. It holds a position and a heading that advance by
 * fixed-length steps, a twelve-way facing index and a three-frame animation counter. Each public
 * Run method performs one tick of a phase (pacing, lining up, racing or leaving), and the buffer
 * calls these methods many times per frame. Spurt state decides whether the buffer grants extra
 * ticks, and the race tick count is compared with a per-lane end time.
 */
package zennelio.android.HorseRacing.Engine.RSpace;

import com.example.android.apis.JMM;
import com.example.android.apis.JMathVector2;

class RSpaceHorse
{
//==============================================================================
	private static final float
	ORI_LEN=199.2f,
	ORI_BAY=33.2f,
	ORI_Y=581f,
	ORI_L=531.2f,
	ORI_R=1162f,
	READY_L=83,
	READY_R=ORI_L,
	RUN_END=614.2f
	;
	private static final float SPEED=0.25f,mm_PI=JMM.mm_PI,
							mm_PID180=JMM.mm_PID180,mm_2PI=JMM.mm_2PI;
	private static final int NEWS_L=3,NEWS_R=9;
	private static final int CARTOON_TIME=120,CARTOON_COUNT=3;
	
	public static final int NUM=7;
	private static final int END_TIME[]={
		18043,19424,20806,22191,23574,24960,26335
	};
	public static final float SIZE=1.66f;
	
	private final RSpaceHorseImage _mIMG;

	private int _mNews=NEWS_R,_mCTime,_mCID;
	private final int _mId;
	private float _mAngle=0;
	private final float _m2PIR;
	private final JMathVector2 _mPos=new JMathVector2(),_mVec=new JMathVector2(),
						 _mOri=new JMathVector2();

	private final float _mLen,_mSpurtPi;
	private int _mSpurtTime=0,_mSpurtRun=0,_mSpurtCheck=0,_mSpurtMode=0;

	public RSpaceHorse(int inID,RSpaceHorseImage inIMG)
	{
		super();
		_mIMG=inIMG;
		_mId=inID;
		// Each lane is ORI_BAY longer than the one before it: id 2 gives 199.2+66.4=265.6. The
		// angular step _m2PIR is inversely proportional to this length, so outer lanes turn less
		// per tick.
		_mLen=ORI_LEN+(ORI_BAY*_mId);
		_m2PIR=(mm_2PI/_mLen)*2.0f*mm_PID180;
		// This value times the cycle length gives the spurt window that mInitSpurtTime computes.
		_mSpurtPi=JMM.getpi(NUM,_mId+0)*1.25f;
		_mCTime=0;
		_mCID=0;
		_mEndTime=END_TIME[_mId];
		_mVec.Angle(0);
		// The start point lies _mLen from (ORI_L, ORI_Y) along -π/2, and its y becomes the lane
		// baseline. The line-up x places lanes 11 apart, from 601.2 for id 0 to 667.2 for id 6.
		mInitPos();
		_mOri.y=_mPos.y;
		_mOri.x=601.2f+(_mId*11);
		mInitSpurtTime(10000);
	}
	
	public void Reset7()
	{
		// Only a horse that has left the screen to the left is put back on its baseline heading
		// right; its x is not changed.
		if (_mPos.x<0)
		{
			mInitAngle(0);
			_mPos.y=_mOri.y;
		}
	}
	
	private void mInitPos()
	{
		_mPos.Angle(-JMM.mm_PID2,_mLen);
		_mPos.Add(ORI_L,ORI_Y);
		_mVec.Angle(0);
		_mVec.Scale(SPEED);
	}
	public int Id(){return _mId;}

	public float X(){return _mPos.x;}
	public float Y(){return _mPos.y;}
	
	private void mInitAngle(float inAngle)
	{
		_mAngle=inAngle;
		_mVec.Angle(_mAngle);
		_mVec.Scale(SPEED);
	}
	/**
	 * Outside the straight [ORI_L, ORI_R) the heading keeps turning by _m2PIR per tick, which
	 * traces the bends. On the straight, a horse past π that is still off its baseline while
	 * facing NEWS_R keeps turning. At 2π with y at most ORI_Y the heading wraps to 0 and y snaps
	 * to the baseline. Past π with y at least ORI_Y the heading is held at π.
	 */
	private void mGameMove()
	{
		if (_mPos.x>=ORI_R||_mPos.x<ORI_L)
			mInitAngle(_mAngle+_m2PIR);
		else
		{
			if (_mAngle>mm_PI&&_mPos.y!=_mOri.y&&NEWS_R==_mNews)
				mInitAngle(_mAngle+_m2PIR);
			if (_mAngle>=mm_2PI&&_mPos.y<=ORI_Y)
			{mInitAngle(0);_mPos.y=_mOri.y;}
			else if (_mAngle>=mm_PI&&_mPos.y>=ORI_Y)
			{mInitAngle(mm_PI);}
		}
	}
	private void mMove()
	{
		_mVec.Angle(_mAngle);
		_mVec.Scale(SPEED);
		//角度から12方向の向きを求める
		_mNews=(int)(((_mAngle+JMM.mm_PIA15)/mm_PID180)/30)-3;
		_mNews=JMM.WhileInt(_mNews,12);

		_mPos.Add(_mVec);
	}
	private void mCartoon()
	{
		// Advances the frame every CARTOON_TIME ticks, cycling through 0, 1 and 2; subtracting
		// instead of zeroing keeps any overshoot.
		_mCTime++;if (_mCTime>=CARTOON_TIME)
		{_mCID++;if (_mCID>=CARTOON_COUNT)_mCID-=CARTOON_COUNT;_mCTime-=CARTOON_TIME;}
	}

	//==============================================================================
	private void mInitSpurtTime(int inTime)
	{
		// The spurt window is the first _mSpurtCheck ticks of every _mSpurtTime-tick cycle; the +1
		// keeps it non-empty even when the product truncates to 0.
		_mSpurtCheck=(int)(_mSpurtPi*(_mSpurtTime=inTime))+1;
	}
	
	public boolean IsRandySpurt(){return 1==_mSpurtMode;}
	public boolean IsRunSpurt()
	{
		// Mode 1 forces a spurt, -1 forbids one, and 0 lets the position in the cycle decide.
		return(1==_mSpurtMode)?true:((-1==_mSpurtMode)?false:(_mSpurtRun<_mSpurtCheck));
	}
	public void InitSpurt(){_mSpurtMode=0;}
	public void SetSpurt(boolean inIsSpurt)
	{
		if (inIsSpurt)
			_mSpurtMode=1;
		else
			_mSpurtMode=-1;
	}
	public void SetRandSpurt()
	{
		// Gives each horse a random phase so the horses do not spurt in step.
		_mSpurtRun=JMM.rand(_mSpurtTime);
	}
	//==============================================================================
	
	public void GameStart()
	{
		_mSpurtMode=0;
		_mTime=0;
	}
	public void RenderReady(float inSX,float inSY,int inTime)
	{
		_mIMG.RenderReady(_mId,_mNews,_mCID,_mPos.x+inSX,_mPos.y+inSY);
	}
	public void RenderRun(float inSX,float inSY,int inTime)
	{
		_mIMG.RenderRun(_mId,_mNews,_mCID,_mPos.x+inSX,_mPos.y+inSY);
	}
	public boolean CheckZ(RSpaceHorse inSrc)
	{
		// True when the other horse is higher on screen (smaller y); the buffer sorts by this for
		// drawing.
		return (inSrc.Y()<_mPos.y);
	}
	public int News(){return _mNews;}
	public int GetRunTime(){return _mTime;}
	
	//==============================================================================
	private int _mTime=0;
	private final int _mEndTime;
	
	public void RunGame()
	{
		_mTime++;
		// Wraps the cycle position that IsRunSpurt reads.
		_mSpurtRun++;if (_mSpurtRun>=_mSpurtTime)_mSpurtRun-=_mSpurtTime;
		mGameMove();
		mMove();
		mCartoon();
	}
	private boolean mToOri()
	{
		boolean pIsFin=false;
		// A horse off its baseline is first steered around the bend with spurt forced. Its y
		// equals the baseline again only through the snap in mGameMove.
		if (_mPos.y!=_mOri.y)
		{
			SetSpurt(true);
			mGameMove();
			mMove();
			mCartoon();
			if (_mPos.y==_mOri.y)
				mInitAngle(0);
			pIsFin=true;
		}
		return pIsFin;
	}
	public void RunOut()
	{
		// Horses past x -200 are frozen. Any other horse not yet facing NEWS_L turns left once x
		// is at least -100, then keeps walking.
		if (_mPos.x<-200.0f)
			return;
		else if (mToOri())
			return;
		if (NEWS_L!=_mNews)
		{
			if (_mPos.x>=-100.0f)
			{
				_mNews=NEWS_L;
				_mAngle=mm_PI;
			}
		}
		mMove();
		mCartoon();
	}
	public void RunNomo()
	{
		if (mToOri())
			return;
		// Paces between READY_L and 150 short of its line-up x, reversing at each end and drawing
		// a new random forced spurt state.
		if (NEWS_R==_mNews&&_mPos.x>=_mOri.x-150.0f)
		{
			SetSpurt(JMM.randBoolean());
			_mNews=NEWS_L;
			_mAngle=mm_PI;
		}
		else if (NEWS_L==_mNews&&_mPos.x<=READY_L)
		{
			SetSpurt(JMM.randBoolean());
			_mNews=NEWS_R;
			_mAngle=0;
		}
		mMove();
		mCartoon();
	}
	public void RunReady()
	{
		if (mToOri())
			return;
		SetSpurt(true);
		_mNews=NEWS_R;
		_mAngle=0;
		mMove();
		// Clamps x at the line-up point and resets the frame, so IsReady, which compares the whole
		// position, can become true.
		mCartoon();if (_mPos.x>=_mOri.x)
		{
			_mPos.x=_mOri.x;
			_mCID=0;
		}
	}
	public boolean IsEnd(){return (_mTime>=_mEndTime);}
	public boolean IsReady(){return _mOri.Equal(_mPos);}
	/**
	 * Becomes negative once the horse runs past its end time.
	 */
	public int GetLostTime(){return (_mEndTime-_mTime);}
	//==============================================================================
}
