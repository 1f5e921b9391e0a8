/*
 * Owns the seven horses and drives them in whole steps derived from elapsed time. Extra steps go
 * to spurting horses, to the two chosen winners late in the race and to two randomly picked
 * horses. _mBuffer keeps id order for simulation, while _mRun is re-sorted by y for drawing.
 * Horses at or beyond _mHorseCount take no part and are moved off screen by mRunOut on each call.
 * GameStart sets the winners and clears the timers, and then RunGame is called each frame until it
 * returns true.
 */
package zennelio.android.HorseRacing.Engine.RSpace;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLDevice;

class RSpaceHorseBuffer
{
//==============================================================================
	private static final int NUM=RSpaceHorse.NUM;
	/**
	 * Boost duration within each 3000-unit _mSpeedTime cycle, indexed by the randomly chosen horse
	 * id.
	 */
	private static final int SPEED_TIME[]={200,500,900,1300,1600,2000,2500,0};
	
	private final RSpaceHorse _mBuffer[]=new RSpaceHorse[NUM];
	private final RSpaceHorse _mRun[]=new RSpaceHorse[NUM],_mHorse6;
	private final RSpaceHorseImage _mIMG;
	private final JOpenGLDevice _mD3D;
	
	private int _mWin0,_mWin1;
	private boolean _mIsWin6=false;
	
	private float _mRunTimeBase=0.0f;
	private int _mRunTime=0,_mTime=0,_mSpeedTime=0,_mSpeedId0=0,_mSpeedId1=0,_mHorseCount=6;
	
	public RSpaceHorseBuffer(JOpenGLDevice inD3D)
	{
		super();
		_mD3D=inD3D;
		_mIMG=new RSpaceHorseImage(inD3D);
		for (int i=0;i<NUM;i++)
		{
			RSpaceHorse pHorse=new RSpaceHorse(i,_mIMG);
			_mBuffer[i]=pHorse;
			_mRun[i]=pHorse;
		}
		// The horse at index 5, whose spurt mRunWin6 ties to winning.
		_mHorse6=_mBuffer[5];
		for (int i=0;i<NUM;i++)
			_mRun[i].SetRandSpurt();
		mSetWin(0,5);
	}
	
	public void GameStart(int inWin0,int inWin1)
	{
		_mTime=0;
		for (int i=0;i<NUM;i++)
			_mBuffer[i].GameStart();
		mSetWin(inWin0,inWin1);
	}
	private void mSetWin(int inWin0,int inWin1)
	{
		// Stores the pair in ascending order; equal inputs give the same id twice.
		if (inWin0<inWin1){_mWin0=inWin0;_mWin1=inWin1;}
		else {_mWin1=inWin0;_mWin0=inWin1;}
		_mIsWin6=IsWin(5);
	}
	public boolean IsWin(int inId)
	{
		return (inId==_mWin0)||(inId==_mWin1);
	}
	public void LoadImage(JMMStringArray inCSV,JMMInterface.IFile inIFile)
	{
		_mIMG.LoadImage(inCSV, inIFile);
	}
	public void RenderHorse(float inSX,float inSY,int inTime,boolean inIsRenderReady)
	{
		//ソート
		for (int inew=0;inew<(NUM-1);)
		{
			boolean ok=true;
			for (int i=0;i<(NUM-1);i++)
			if (_mRun[i].CheckZ(_mRun[i+1]))
			{
				ok=false;
				RSpaceHorse f=_mRun[i];
				_mRun[i]=_mRun[i+1];
				_mRun[i+1]=f;
			}
			if (ok)
				break;
		}
		
		//描画
		if (inIsRenderReady)
			for (int i=0;i<NUM;i++)
				_mRun[i].RenderReady(inSX,inSY,inTime);
		else
			for (int i=0;i<NUM;i++)
				_mRun[i].RenderRun(inSX,inSY,inTime);
		//パット戻す
		_mD3D.SetPointer();
	}
	public int GetTime(){return _mTime;}
	
	private void mSpurtWin()
	{
		// From time 15000, winners are forced to spurt and all other horses are forbidden to. A
		// horse already past its end time is forbidden even if it is a winner.
		if (!mIsToEnd())
			return;
		for (int i=0;i<NUM;i++)
		{
			_mBuffer[i].SetSpurt(IsWin(i));
		}
		for (int i=0;i<NUM;i++)
			if (_mBuffer[i].IsEnd())
				 _mBuffer[i].SetSpurt(false);
	}
	private boolean mHorseIsEnd()
	{
		// The race ends once at least two active horses have passed their end times; this is
		// checked only from time 15000.
		if (_mTime<15000)
			return false;
		else
		{
			int i=0;
			for (int inew=0;inew<_mHorseCount;inew++)
			if (_mBuffer[inew].IsEnd())
				i++;
			return (i>=2);
		}
	}
	private void mRunWin6()
	{
		// Horse 5 gets a forced spurt state only while facing direction 8; otherwise it returns to
		// the free cycle. mSpurtWin runs afterwards and overrides this from time 15000.
		if (8==_mHorse6.News())
			_mHorse6.SetSpurt(_mIsWin6);
		else
			_mHorse6.InitSpurt();
	}
	private void mRunOut()
	{
		// Departing horses take 1.5 steps per step, so 10 steps become 15.
		int pMax=_mRunTime+(_mRunTime/2);
		for (int inew=0;inew<pMax;inew++)
		{
			for (int i=_mHorseCount;i<NUM;i++)
				_mBuffer[i].RunOut();
		}
	}
	public void RunNomo(int inTime)
	{
		mStateRunTime(inTime,0.5f);
		int pMax=_mRunTime;
		for (int inew=0;inew<pMax;inew++)
		{
			for (int i=0;i<_mHorseCount;i++)
				_mBuffer[i].RunNomo();
		}
		// Horses in forced-spurt mode get a quarter as many extra steps.
		pMax/=4;
		for (int inew=0;inew<pMax;inew++)
		{
			for (int i=0;i<_mHorseCount;i++)
			if (_mBuffer[i].IsRandySpurt())
				_mBuffer[i].RunNomo();
		}
		mRunOut();
	}
	public boolean RunReady(int inTime)
	{
		mStateRunTime(inTime,0.5f);
		int pMax=_mRunTime+(_mRunTime/2);
		for (int inew=0;inew<pMax;inew++)
		{
			for (int i=0;i<_mHorseCount;i++)
				_mBuffer[i].RunReady();
		}
		int pFin=0;
		for (int i=0;i<_mHorseCount;i++)
		if (_mBuffer[i].IsReady())
			pFin++;
		mRunOut();
		// True only when every active horse sits exactly on its line-up point.
		return (pFin==_mHorseCount);
	}
	
	private boolean mIsToEnd()
	{
		return (_mTime>=(15000));
	}
	
	public boolean RunGame(int inTime)
	{
		boolean pIsFin=false;
		mStateRunTime(inTime,0.75f);
		
		mRunWin6();
		mSpurtWin();
		if (mHorseIsEnd())
			return true;
		
		int pMax=_mRunTime;
		for (int inew=0;inew<pMax;inew++)
		{
			for (int i=0;i<_mHorseCount;i++)
				_mBuffer[i].RunGame();
		}
		// The end check is repeated so that a frame which finishes the race returns before any
		// bonus steps.
		if (mHorseIsEnd())
			return true;

		// Bonus steps shrink in stages. With 24 base steps, spurting horses get 12 more, winners
		// with an id above 1 get 6 once time reaches 15000, and the two speed horses get 3 while
		// their SPEED_TIME window lasts.
		pMax/=2;
		for (int inew=0;inew<pMax;inew++)
		{
			for (int i=0;i<_mHorseCount;i++)
			if (_mBuffer[i].IsRunSpurt())
				_mBuffer[i].RunGame();
		}
		
		//勝ち馬を走らせる
		if (mIsToEnd())
		{
			int im=pMax/2;
			for (int inew=0;inew<im;inew++)
			{
				if (1<_mWin0)
					_mBuffer[_mWin0].RunGame();
				if (1<_mWin1)
					_mBuffer[_mWin1].RunGame();
			}
		}
		pMax/=4;
		for (int inew=0;inew<pMax;inew++)
		{
			int i=_mSpeedId0;
			if (i>=0)
			if (_mSpeedTime<SPEED_TIME[i])
				_mBuffer[i].RunGame();
			
			i=_mSpeedId1;
			if (i>=0)
			if (_mSpeedTime<SPEED_TIME[i])
				_mBuffer[i].RunGame();
		}
		mRunOut();
		// pIsFin is never set, so completion is reported only by the early returns.
		return pIsFin;
	}
	private void mStateRunTime(int inTime,float inPI)
	{
		// The fractional part carries over. Given an inTime of 33 at 0.5, the call yields 16 steps
		// and keeps 0.5 for the next call. _mTime counts steps, while _mSpeedTime counts raw time
		// and picks two different horses every 3000 units.
		_mRunTimeBase+=inTime*inPI;
		_mRunTime=(int)_mRunTimeBase;_mRunTimeBase-=_mRunTime;
		_mTime+=_mRunTime;
		_mSpeedTime+=inTime;
		if (_mSpeedTime>=3000)
		{
			_mSpeedTime-=3000;
			do
			{
				_mSpeedId0=JMM.rand(NUM);
				_mSpeedId1=JMM.rand(NUM);
			}
			while (_mSpeedId0==_mSpeedId1);
		}
	}
	public int GetCount(){return _mHorseCount;}
	public void SetCount(int inHorseCount)
	{
		_mHorseCount=inHorseCount;
		// Index 6 is reset to its baseline only if it has already left the screen.
		_mBuffer[NUM-1].Reset7();
	}
	public int[] GetHorseTime()
	{
		// Builds a fresh array on each call, indexed by horse id.
		int inew[]=new int[NUM];
		for(int i=0;i<NUM;i++)
			inew[i]=_mBuffer[i].GetRunTime();
		return inew;
	}
	public int[] GetLostTime()
	{
		int inew[]=new int[NUM];
		for(int i=0;i<NUM;i++)
			inew[i]=_mBuffer[i].GetLostTime();
		return inew;
	}
	//==============================================================================
}
