/*
 * Steps and draws the race track scene: a background scrolled by RSpaceScroll and scaled by SIZE,
 * the horses, the starting gate, the finish line and a bonus board. _mState drives Run. GameReset
 * sets NOMO and GameReady sets READY. Run moves on to READY_OK once the horses and the scroll both
 * report ready. GameStart sets RUN, and Run moves to END when the horses report done. LoadImage
 * must run before Render, since every image field is filled there.
 */
package zennelio.android.HorseRacing.Engine.RSpace;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLImageBig;
import com.example.android.apis.JOpenGLTextureBuffer;

import zennelio.android.HorseRacing.Engine.RBonusBarBuffer;
import zennelio.android.HorseRacing.Engine.RCase.RCaseBuffer;

public class RSpace
{
	public static final float SIZE=1.66f;
	public static final String CSV="point/RSpace.csv";
	private static final int BONUS_NUM=4;
	/**
	 * Shifts the scene down the screen: it is added to the draw y, used as the top of the scissor
	 * rectangle, and is the scroll height at which the finish appears in NOMO.
	 */
	private static final int OY=100;
	private final JOpenGLDevice _mD3D;
	private final RSpaceHorseBuffer _mHorse;
	private final RBonusBarBuffer _mBonusBar;
	private final RSpaceScroll _mScroll=new RSpaceScroll(SIZE);
	private JOpenGLImageBig _miBase00;
	private JOpenGLImage _miBase01,_miBonusPad,_miBase02,_miBase03;
	private JOpenGLImageBig _miReady0,_miReady1,_miFinish;
	private JOpenGLImageArray _miBonusMath;
	private boolean _mBonusIs=false;
	private final JOpenGLImage[] _miBonusPos=new JOpenGLImage[BONUS_NUM];

	public RSpace(JOpenGLDevice inD3D,RBonusBarBuffer inBonusBar)
	{
		_mD3D=inD3D;
		_mHorse=new RSpaceHorseBuffer(_mD3D);
		_mBonusBar=inBonusBar;
		mState(RSTATE.NOMO);
	}
	public  void LoadImage(JMMStringArray inCSV,JMMInterface.IFile inIFile)
	{
		JOpenGLTextureBuffer textures=_mD3D.GetTextureBuffer();
		_miBase00=JOpenGLImageBig.CreateImage16(textures,inCSV,inIFile,"BACK_00");
		_miBase01=JOpenGLImage.NewImage16(textures,inCSV,inIFile,"BACK_01");
		_miBase02=JOpenGLImage.NewImage16(textures,inCSV,inIFile,"BACK_02");
		_miBase03=JOpenGLImage.NewImage16(textures,inCSV,inIFile,"BACK_03");
		_miReady0=JOpenGLImageBig.CreateImage16(textures,inCSV,inIFile,"READY_00");
		_miReady1=JOpenGLImageBig.CreateImage16(textures,inCSV,inIFile,"READY_01");
		_miFinish=JOpenGLImageBig.CreateImage16(textures,inCSV,inIFile,"FINISH");
		//¿KÐÕ
		_mHorse.LoadImage(inCSV,inIFile);
		//¾±Í£±í£¬ÆÄÅÐ¸èÖë
		_miBonusPad=JOpenGLImage.NewImage16(textures,inCSV,inIFile,"BONUS_PAD");
		////////////////¸èÖë///////////////
		_miBonusMath=JOpenGLImageArray.CreateCartoon16(textures,inCSV,inIFile,"BONUS_MATH",10);
		for(int i=0;i<BONUS_NUM;i++)
			_miBonusPos[i]=JOpenGLImage.NewImage16(textures,inCSV,inIFile,String.format("BONUS_POS_%02d",i));

		// The clipping rectangle is set once here; Render only switches clipping on and off around
		// its drawing.
		_mD3D.SRSScissorWH(false,0,OY,800f,720f);
	}
	private void mState(int inState)
	{
		_mState=inState;
	}
	static class RSTATE
	{
		static final int NOMO=0;
		static final int READY=10;
		static final int READY_OK=READY+5;
		static final int RUN=20;
		static final int END=50;
	}
	private int _mState=RSTATE.NOMO;
	public boolean Run(int inTime)
	{
		boolean  ret=false;
		switch(_mState)
		{
		case RSTATE.NOMO:
			_mHorse.RunNomo(inTime);
			_mScroll.ToOri(inTime);
			break;
		case RSTATE.READY:
			// The && means the scroll is only stepped on frames where the horses report ready, and
			// the state moves on only when both report done on the same frame.
			if(_mHorse.RunReady(inTime)&&_mScroll.ToReady(inTime))
				mState(RSTATE.READY_OK);
			break;
		case RSTATE.READY_OK:
			_mHorse.RunReady(inTime);
			break;
		case RSTATE.RUN:
			_mScroll.GameRun(inTime);
			if(_mHorse.RunGame(inTime))
				mState(RSTATE.END);
			break;
		}
		return ret;
	}
	public void Render(int inTime)
	{
		float x,y;
		x=-_mScroll.X();
		y=-_mScroll.Y()+OY;
		// Draw order sets the layering: background, bonus board, finish, horses, gate, then
		// foreground. Each is offset by the negated scroll, so the view moves over a fixed track.
		_mD3D.SRSScissor(true);
		//BACK
		_miBase00.RenderScale(x,y,SIZE,SIZE);
		if(_mBonusIs)
			mRenderBonus(x,y,inTime);
		//FINISH_BACK 
		mRenderFinish(x,y);
		//RENDER HORSE
		_mD3D.SRSShadeModel(true);//Æô¶¯IGHT
		// The flag tells the horse buffer that the race has not begun, which holds in every state
		// before RUN.
		_mHorse.RenderHorse(x,y,inTime,_mState<RSTATE.RUN);
		_mD3D.SRSShadeModel(false);
		//FRONT
		mRenderStarting(x,y);
		//BASE
		_miBase01.RenderScale(x,y,SIZE,SIZE);
		_mD3D.SRSScissor(false);
	}
	private  void mRenderBonus(float inSX,float inSY,int inTime)
	{
		final JOpenGLImage pos0=_miBonusPos[0];
		float p0x=pos0.X()*SIZE+inSX;
		float p1x=_miBonusPos[1].X()*SIZE+inSX;
		float p2x=_miBonusPos[2].X()*SIZE+inSX;
		float y;
		if(_mShowBonusId>=0)//½±Àø£¬²ÊÉ«×Óµ¯£¬±ÈÂÊ
		{
			_mShowBonusTime+=inTime;
			// The flash timer wraps every 1000, and the highlighted row is dimmed while the timer
			// is above 500, so it blinks once per cycle.
			if(_mShowBonusTime>=1000)_mShowBonusTime-=1000;
		}
		_miBonusPad.RenderScale(inSX,inSY,SIZE,SIZE);
		for(int i=0;i<RCaseBuffer.BONUS_NUM;i++)
		{
			RBonusBarBuffer.MBonus m=_mBonusBar.GetBonus(i);
			if(m!=null)
			{
				if(_mShowBonusId==m._mIndex&&(500<_mShowBonusTime))
				{
					_mD3D.DisableColorPoint();
					_mD3D.SRSTFactorColor(0.5f);
				}
				// Rows are spaced by pos0.B() from pos0.T() in image space, then scaled and
				// shifted like the background; row 2 sits at T + 2B before scaling.
				y=pos0.B()*i+pos0.T();
				y=y*SIZE+inSY;
				// Horse indices are shown one-based.
				_miBonusMath.RenderMath(p0x,y,0,""+(1+m._mOpen0));
				_miBonusMath.RenderMath(p1x,y,0,""+(1+m._mOpen1));
				_miBonusMath.RenderMath(p2x,y,1,""+(m._mBonus));
				// Color state is restored after every row, so the dimming applies only to the
				// highlighted row.
				_mD3D.EnableColorPoint();
			}
		}
	}
	private void mRenderFinish(float inSX,float inSY)
	{
		boolean ok=false;
		// During RUN and END the finish appears only once horse time reaches 15000, and in NOMO
		// only when the scroll has reached OY; in READY and READY_OK it is never drawn.
		if(RSTATE.RUN==_mState||RSTATE.END==_mState)
		{
			if(_mHorse.GetTime()>=15000)
				ok=true;
		}
		else if(_mState==RSTATE.NOMO)
		{
			if(_mScroll.Y()>=OY)//¿ªÊ¼ÂíÊÂ³¤
				ok=true;
		}
		if(ok)
		{
			_miFinish.RenderScale(inSX,inSY,SIZE,SIZE);
			_miBase03.RenderScale(inSX,inSY,SIZE,SIZE);
		}
	}
	private void mRenderStarting(float inSX,float inSY)
	{
		// Before RUN the READY_00 image is drawn. In RUN and END the READY_01 image is drawn only
		// while horse time is at most 5000, and after that nothing is drawn.
		if(RSTATE.RUN>_mState)
		{
			_miReady0.RenderScale(inSX,inSY,SIZE,SIZE);
			_miBase02.RenderScale(inSX,inSY,SIZE,SIZE);
		}
		else if(_mHorse.GetTime()<=5000)
		{
			_miReady1.RenderScale(inSX,inSY,SIZE,SIZE);
			_miBase02.RenderScale(inSX,inSY,SIZE,SIZE);
		}
	}
	public int GetHorseState()
	{
		return _mState;
	}
	public int GetHorseCount()
	{
		return _mHorse.GetCount();
	}
	public void GameReset(int inHorseCount)
	{
		// Hiding the board makes Render skip the bonus board until GameStart shows it again.
		_mShowBonusId=-1;
		_mBonusIs=false;
		_mHorse.SetCount(inHorseCount);
		mState(RSTATE.NOMO);
	}
	public void GameReady()
	{
		mState(RSTATE.READY);
	}
	public boolean IsReady()
	{
		return RSTATE.READY_OK==_mState;
	}

	public boolean IsEnd()
	{
		return RSTATE.END==_mState;
	}
	public int GetState()
	{
		return	_mState;
	}
	//ÒÕÏ·¿ªÊ¼ºó£¬Ê£ÓàµÄÊÂÐÄÊýÖµ
	public void GameStart(int inWin0,int inWin1)
	{		
		// No row blinks until ShowBonusFlash gives an id, which is matched against each bonus
		// entry's _mIndex.
		_mShowBonusId=-1;
		_mBonusIs=true;
		_mHorse.GameStart(inWin0,inWin1);
		mState(RSTATE.RUN);
	}
	private int _mShowBonusId=-1;
	private int _mShowBonusTime=0;
	public void ShowBonusFlash(int inId)
	{
		_mShowBonusId=inId;
	}
	public int[] GetHorseTime()
	{
		return _mHorse.GetHorseTime();
	}
	public int[] GetLostTime()
	{
		return _mHorse.GetLostTime();
	}

}
