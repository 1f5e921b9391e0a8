/*
 * Runs a horse-race betting game one frame at a time. While _mLoading is nonzero, each frame does
 * one asset-loading step and draws a progress bar. After that, each frame draws the scene and then
 * advances a state machine. The states go INIT, RESET, BET, READY, RUN, END and back to RESET:
 * RESET sets up a round, BET takes bets from held touches, READY picks the outcome and settles
 * scores, and RUN and END wait on timers before history is recorded. mState zeroes _mTime, so each
 * state's timer thresholds count from when that state was entered.
 */
package zennelio.android.HorseRacing.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLImageBig;
import com.example.android.apis.JOpenGLTextureBuffer;

import zennelio.android.HorseRacing.Engine.RCase.RCaseBuffer;
import zennelio.android.HorseRacing.Engine.RCase.RCaseOpen;
import zennelio.android.HorseRacing.Engine.RSpace.RSpace;

public class RGameRun extends RProc
{
	private static final int BN_NUM = 16;
	private static final int CASE_NUM = 21;
	/**
	 * First index in _miBN of the three coin buttons, which mRenderCoin scans from 12 to 14
	 * inclusive.
	 */
	private static final int COIN_START = 12;
	/**
	 * Period in milliseconds of the blink phase kept in _mBNTime.
	 */
	private final int	BN_TIME = 2000;
	
	private final RPKTable	_mTable;
	private final RGameMessage	_mMSG;
	private final RGameOpenBuffer	_mOpen;
	private final RCaseBuffer	_mCase;
	
	private final RSpace	_miSpace;
	
	/**
	 * Loading step counter: 0 means loading is finished, and any other value is the next step for
	 * mLoading.
	 */
	private int	_mLoading;
	private int	_mTime;
	
	private int	_mState;
	/**
	 * Sub-step inside the RUN state: 0 until the end sound plays, 1 until the bonus check, then 2.
	 */
	private int	_mState2;
	private int	_mBetTime;
	/**
	 * How long the touch has been held on a case, in milliseconds; it goes back to 0 only when the
	 * touch is released.
	 */
	private int	_mBetBNRunTime;
	private boolean	_mIsAuto;
	/**
	 * Keeps auto betting to at most one run per round; mRunStateReset clears it.
	 */
	private boolean	_mIsRunAuto;
	private JMMStringArray	_mCSV;
	private int _mBNTime;
	/**
	 * Index into _miBN of the selected coin; that image's B() value is the number of unit bets
	 * placed per bet action.
	 */
	private int	_mCoinId;
	private final RBonusBarBuffer	_mBonusBar = new RBonusBarBuffer();
	
		
	private JOpenGLImage	_miLoading00 = null;
	private JOpenGLImage	_miLoading01 = null;
	private JOpenGLImageBig	_miBase01 = null;
	private JOpenGLImageBig	_miBase02 = null;
	private JOpenGLImage[]	_miBN = new JOpenGLImage[BN_NUM];
	private JOpenGLImage[] _miCasePos = new JOpenGLImage[CASE_NUM];

	private JOpenGLImageArray	_miBetMath;
	private JOpenGLImageArray	_miRateMath;
	private JOpenGLImageArray	_miSecMath;
	private JOpenGLImageArray	_miKeyMath;
	private final RGameHistory	_miHistory;
	private final RGameEndpad	_miEndpad;
	
	public RGameRun(REngineListen inListen, RUI inUI, int inDeviceId)
	{
		super(inListen, inUI);
		
		_mCase = new RCaseBuffer();
		_mTable = new RPKTable(inUI);
		_mMSG = new RGameMessage(_mUI, _mTable);
		_mOpen = new RGameOpenBuffer(_mListen);
		
		_mLoading = 0;
		_mTime = 0;
		_mState = 0;
		_mState2 = 0;
		_mBetTime = 0;
		_mBetBNRunTime = 0;
		_mIsAuto = false;
		_mIsRunAuto = false;
		_mCSV = null;
		_mBNTime = 0;
		_mCoinId = COIN_START;
		_miSpace = new RSpace(_mUI.GetD3D(), _mBonusBar);
		_mMSG.ShowConfigMessage();
		_mUI.PlayLogin();
		_miHistory = new RGameHistory(inUI.GetActivity());
		_miEndpad = new RGameEndpad();
		mState(RState.G_INIT);
	}
	public void mOnOption()
	{
	}
	public void OnOption()
	{
		_mMSG.ShowOption();
	}
	@Override
	public void RProc_Start()
	{
		_mMSG.ShowLogin();
		_mLoading = 1;
	}
	@Override
	public void RProc_Run()
	{
		// Loading frames do not add to _mTime, so state timers start only after loading is done.
		if (_mLoading != 0)
		{
			mLoading();
			mRenderLoading();
		}
		else
		{
			_mTime += _mUI.Time();
			mRender();
			mRun();
		}
	}
	@Override
	public void RProc_End()
	{
		super.RProc_End();
	}
	@Override
	public void RProc_Reset()
	{
		super.RProc_Reset();
	}
	public RPKTable	GetTable()
	{
		return _mTable;
	}

	
	private void	mLoading()
	{
		JOpenGLTextureBuffer	buffer = _mD3D.GetTextureBuffer();
		JMMInterface.IFile	listen = _mListen.FileListen();
		JMMStringArray	csv = _mCSV;
		// The CSV is loaded once and cached in _mCSV so that every loading step reuses it; the
		// final step sets the cache back to null.
		if (csv == null)
		{
			csv = _mListen.LoadCSV("point/RGame.csv");
			_mCSV = csv;
		}

		switch (_mLoading)
		{
		// Reached after step 10, when _mLoading is 11: frees the loading-screen textures and sets
		// _mLoading to 0, and returns before the increment below so it stays 0.
		default:
			_miLoading00.RemoveTexture(buffer);
			_miLoading01.RemoveTexture(buffer);
			_miLoading00 = null;
			_miLoading01 = null;
			_mLoading = 0;
			_mMSG.SendDebug(null);
			_mCSV = null;
			System.gc();
			return;
			
		case 1:
			// Step 1 clears every texture before loading, which is why the loading images are
			// created here first.
			buffer.RemoveAll();
			System.gc();
			_miLoading00 = JOpenGLImage.NewImage16(buffer, csv, listen, "LOADIMG_00");
			_miLoading01 = JOpenGLImage.NewImage16(buffer, csv, listen, "LOADIMG_01");
			break;
			
		case 2:
			_miSpace.LoadImage(_mListen.LoadCSV("point/RSpace.csv"), listen);
			break;
			
		case 3:
			_miBase01 = JOpenGLImageBig.CreateImage16(buffer, csv, listen, "BACK_01");
			_miBase02 = JOpenGLImageBig.CreateImage16(buffer, csv, listen, "BACK_02");
			break;
			
		case 4:
			for (int i = 0; i < CASE_NUM ; i++)
			{
				_miCasePos[i] = JOpenGLImage.NewImage16(buffer, csv, listen, String.format("BET_RECT_%02d", i));
			}
			break;
			
		case 5:
			_miBetMath = JOpenGLImageArray.CreateCartoon16(buffer, csv, listen, "BET_MATH");
			_miRateMath = JOpenGLImageArray.CreateCartoon16(buffer, csv, listen, "RATE_MATH");
			_miSecMath = JOpenGLImageArray.CreateCartoon16(buffer, csv, listen, "SEC_MATH");
			break;
			
		case 6:
			for (int i = 0; i < BN_NUM ; i++)
			{
				_miBN[i] = JOpenGLImage.NewImage16(buffer, csv, listen, String.format("BN_%02d", i));
			}
			break;
			
		case 7:
			break;
			
		case 8:
			_miHistory.LoadImage(_mD3D, csv, listen);
			break;
			
		case 9:
			_miEndpad.LoadImage(_mD3D,  csv, listen);
			break;
			
		case 10:
			_miKeyMath = JOpenGLImageArray.CreateCartoon16(buffer, csv, listen, "KEY_IMG", 10);
			break;
		}
		_mLoading++;
		_mMSG.SendDebug(String.format("loading:%d", _mLoading));
	}
	/**
	 * Draws one progress tile per step done, laid side by side at TexWidth times i; for example,
	 * _mLoading 4 puts tiles at x 0, w, 2w and 3w. Nothing is drawn once the loading images are
	 * freed.
	 */
	private void mRenderLoading()
	{
		if (_miLoading00 == null) return;
		
		_mD3D.Clear();
		_mD3D.Begin2D();
		
		_miLoading00.Render();
		for (int i = 0; i < _mLoading; i++)
		{
			_miLoading01.Render(_miLoading01.TexWidth() * i, 0);
		}
		_mD3D.End2D();
	}
	private void	mRenderOpenClose()
	{
		// Only mRenderStateBet calls this, and it skips drawing at G_RUN and any later state.
		if (_mState >= RState.G_RUN) return;
		float	phase = mTimePI();
		_mD3D.DisableColorPoint();
		{
			// Draws the button at a grey tint, then draws it again additively with an alpha that
			// follows the blink phase, which makes it pulse.
			_mD3D.SRSTFactor(0xFF808080);
			_miBN[8].Render();
			_mD3D.SRSTFactor(JMM.Alpha2(phase * 0.75f));
			_mD3D.SRSBlendSrcOne();
			_miBN[8].Render();
			_mD3D.SRSBlend();
		}
		_mD3D.EnableColorPoint();
		
		if (_mUI.BN0UP())
		{
			int	x = _mUI.X();
			int	y = _mUI.Y();
			if (_miBN[9].HitTest(x, y))
			{
				_mMSG.ShowOpenClose();
			}
		}
	}
	private void mRenderOption()
	{
		_miBN[6].Render();
		if (_mUI.BN0UP())
		{
			if (_miBN[7].HitTest(_mUI.X(), _mUI.Y()))
			{
				// Opening the options also turns auto betting off.
				_mIsAuto = false;
				_mMSG.ShowOption();
			}
		}
	}
	private void	mRenderAuto()
	{
		if (_mUI.BN0UP())
		{
			int	x = _mUI.X();
			int	y = _mUI.Y();
			if (_miBN[11].HitTest(x, y))
			{
				_mIsAuto = !_mIsAuto;
			}
		}
		if (_mIsAuto)
		{
			_mD3D.DisableColorPoint();
			_mD3D.SRSBlendSrcOne();
			_mD3D.SRSTFactor();
			_miBN[10].Render();
			_mD3D.SRSBlend();
			_mD3D.EnableColorPoint();
		}
	}

	
	/**
	 * Zeroing _mTime and _mState2 here lets every state measure its waits from zero.
	 */
	private void	mState(int inState)
	{
		_mTime = 0;
		_mState = inState;
		_mState2 = 0;
	}
	private boolean mHitTest(int inIndex)
	{
		if (!_mUI.BN0UP()) return false;
		return _miBN[0].HitTest(_mUI.X(), _mUI.Y()); 
	}

	
	private float	mTimePI()
	{
		return JMM.abcd(BN_TIME, _mBNTime);
	}
	private void mRunTime()
	{
		_mBNTime += _mUI.Time();
		// Wraps by one period; for example, 1950 plus a 100 ms frame gives 2050, which becomes 50.
		if (BN_TIME <= _mBNTime) _mBNTime -= BN_TIME;
	}
	private int TIME()
	{
		return _mUI.Time();
	}

	
	private void	mRun()
	{
		mRunTime();
		mRunSystem();
		mRunState();
	}
	private void mRunSystem()
	{
	
	}
	private void mSendDebug()
	{
		
	}
	private void	mRender()
	{
		// Draw order sets layering: the racing space first, the two base images over it, then the
		// bet grid, buttons and state overlays on top.
		_mD3D.Clear();
		_mD3D.Begin2D();
		_mD3D.SRSAlphaTest(true, 0.05f);
		_miSpace.Run(_mUI.Time());
		_miSpace.Render(_mUI.Time());
		_miBase01.Render(0, 0);
		_miBase02.Render(0, 0);
		mRenderBet();
		mRenderUser();
		mRenderOption();
		mRenderAuto();
		mRenderState();
		mRenderCoin();
		mRenderGameId();
		_mD3D.End2D();
		_mD3D.Present();
		mSendDebug();
	}
	private void mRenderGameId()
	{
		if (_mState != RState.G_BET) return;
		if (!_mTable.IsPass()) return;
		
		JOpenGLImage	image = _miBN[15];
		// Shows the user id padded to four digits, so 7 becomes "0007", and only during betting
		// when IsPass holds.
		_miKeyMath.RenderMath(image.L(), image.T(), 2, String.format("%04d", _mTable.GetUserId()));
		_miKeyMath.RenderMath(image.L(), image.T(), 0, _mTable.GetOpenCoinTime());
	}
	private void mRenderHistory()
	{
		_miHistory.Render();
	}
	private void mRenderBet()
	{
		JOpenGLImage	xpImage = _miBN[0];
		JOpenGLImage	rpImage = _miBN[1];
		JOpenGLImage	npImage = _miBN[2];
		
		for (int i = 0; i < CASE_NUM; i++)
		{
			int	rate = _mCase.GetRate(i);
			JOpenGLImage img = _miCasePos[i];
			// Cases with a positive rate show their frame, their rate and any bet above zero;
			// cases with no rate are dimmed with a half-transparent black fill.
			if (rate > 0)
			{
				xpImage.Render(img.X(), img.Y());
				_miRateMath.RenderMath(rpImage.X() + img.X(), rpImage.Y() + img.Y(), "" + rate);
				int	bet = _mCase.GetBet(i);
				if (bet > 0)
				{
					_miBetMath.RenderMath(npImage.X() + img.X(), npImage.Y() + img.Y(), "" + bet);
				}
			}
			else
			{
				_mD3D.BeginFillRect();
				img.FillRect(_mD3D, 0x80000000);
				_mD3D.EndFillRect();
			}
		}
	}
	private void mRenderUser()
	{
		JOpenGLImage	image = _miBN[4];
		_miSecMath.RenderMathScale(image.X(), image.Y(), 0.4f, 0.4f, image.R(), "" + _mTable.GetCoin());
	}
	/**
	 * Places inIndex's bet only when the case accepts bets and its new total passes IsAddNote.
	 * Coins are taken first, and the bet is added only if SubNoteCoin succeeds.
	 */
	private void	mAddBet(int inIndex, int inCount)
	{
		if (_mTable.CheckCoin()) return;
		
		if (_mCase.IsBet(inIndex) && _mTable.IsAddNote(_mCase.GetBet(inIndex) + inCount))
		{
			if (_mTable.SubNoteCoin(inCount))
			{
				_mCase.AddBet(inIndex, inCount);
			}
		}
	}
	/**
	 * Hold-to-repeat betting: the first frame of a touch on a case places a bet, nothing repeats
	 * before 800 ms, and after that a bet goes on each time the held time crosses a 100 ms
	 * boundary. For example, 850 + 60 = 910 crosses from 8 to 9 and bets.
	 */
	private void	mAddBet()
	{
		if (!_mUI.BN0Ing())
		{
			_mBetBNRunTime = 0;
		}
		else if (_mTable.GetCoin() > 0)
		{
			int		i, x = _mUI.X(), y = _mUI.Y();
			int coin = _miBN[_mCoinId].B();
			boolean	isok = false;
			for (i = 0; i < CASE_NUM; i++)
			{
				if (_miCasePos[i].HitTest(x, y))
				{
					int k0 = _mBetBNRunTime;
					_mBetBNRunTime += _mUI.Time();
					int k1 = _mBetBNRunTime;
					if (_mBetBNRunTime >= 800)
					{
						if (k0 / 100 != k1 / 100)
						{
							isok = true;
						}
					}
					else if (k0 == 0)
					{
						isok = true;
					}
					if (isok)
					{
						// Saves the total before betting so the note sound plays only if at least
						// one unit bet went through.
						int	srcbet = _mCase.BetAll();
						_mIsAuto = false;
						for (int k = 0; k < coin; k++)
						{
							mAddBet(i, 1);
						}
						if (srcbet != _mCase.BetAll()) _mUI.PlayNote(i);
						// When configured bet time is 15 s or less, a bet placed with under 5 s
						// left resets the countdown to 5 s.
						if (_mBetTime < 5000 && 15 >= _mTable.GetBetTime()) _mBetTime = 5000;
					}
					break;
				}
			}
		
		}
	}
	/**
	 * Repeats last round's saved bets, but only if nothing has been bet yet this round.
	 */
	private void mRunAutoBet()
	{
		if (_mIsRunAuto) return;
		if (!_mIsAuto) return;
		int	b = 0;
		for (int i = 0; i < CASE_NUM ; i++)
		{
			b += _mCase.GetBet(i);
		}
		if (b == 0)
		{
			for (int i = 0; i < CASE_NUM ; i++)
			{
				b = _mCase.GetSaveBet(i);
				if (b > 0)
				{
					for (int k = 0; k < b ; k++)
					{
						mAddBet(i, 1);
					}
				}
			}
		}
		_mIsRunAuto = true;
	}
	private void mRenderCoin()
	{
		if (_mUI.BN0UP())
		{
			int x = _mUI.X();
			int y = _mUI.Y();
			for (int k = COIN_START; k <= 14; k++)
			{
				if (_miBN[k].HitTest(x, y))
				{
					_mCoinId = k;
					break;
				}
			}
		}
		_miBN[_mCoinId].Render();
	}
	private void mRunState()
	{
		switch (_mState)
		{
		case RState.G_INIT:
			mRunStateInit();
			break;
			
		case RState.G_RESET:
			mRunStateReset();
			break;

		case RState.G_BET:
			mRunStateBet();
			break;
			
		case RState.G_READY:
			mRunStateReady();
			break;
			
		case RState.G_RUN:
			mRunStateRun();
			break;
			
		case RState.G_END:
			mRunStateEnd();
			break;
		}
	}
	private void mRenderState()
	{
		switch (_mState)
		{
		case RState.G_BET:
			mRenderStateBet();
			break;
			
		case RState.G_READY:
			mRenderStateReady();
			break;
			
		case RState.G_END:
			mRenderStateEnd();
			break;
		}
	}
	/**
	 * Shows the return-coin message if a win score is left over, then starts the first round.
	 */
	private void mRunStateInit()
	{
		if (_mTable.GetWinScore() > 0)
		{
			_mMSG.ShowReturnCoin();
		}
		mState(RState.G_RESET);
	}
	private void mRunStateReset()
	{
		int	c = _miSpace.GetHorseCount();
		switch (_mTable.GetGameMode())
		{
		// Mode 0 switches between 6 and 7 horses each round, modes 1 and 2 fix the count, and any
		// other mode keeps the current count.
		case 0:
			// alternate between 6 and 7 horses
			if (6 == c)
			{
				c = 7;
			}
			else c = 6;
			break;
			
		case 1:
			c = 6;
			break;
			
		case 2:
			c = 7;
			break;
		default:
			break;
		}
		_mIsRunAuto = false;
		_mBetTime = _mTable.GetBetTime() * 1000;
		// A configured time under 5 s is replaced by 15 s; for example, 3 s gives 15000 ms.
		if (_mBetTime < 5000) _mBetTime = 15000;
		_miSpace.GameReset(c);
		_mCase.Reset(c);
		_mUI.PlayBetTime();
		_mTable.InitNote();
		// Runs after _mIsRunAuto is cleared and InitNote is called, so auto bets land on a fresh
		// round.
		if (_mIsAuto) mRunAutoBet();
		mState(RState.G_BET);
	}
	private void mRunStateBet()
	{
		mAddBet();
		if (_mBetTime <= 0)
		{
			_miSpace.GameReady();
			_mUI.PlayReady();
			mState(RState.G_READY);
		}
	}
	private void mRenderStateBet()
	{
		// The betting countdown is decremented in the render pass; the display clamps at 0 and
		// shows whole seconds, so 4999 shows "4".
		_mBetTime -= TIME();
		int	t = _mBetTime;
		if (t < 0) t = 0;
		_miSecMath.RenderMathScale(_miBN[3].X(), _miBN[3].Y(), 1.0f, 1.25f, 1, "" + (t / 1000));
		_miBN[5].Render();
		mRenderOpenClose();
		mRenderHistory();
	}
	/**
	 * Waits until the space is ready and then 3000 ms more; the timer restarts on every frame the
	 * space is not ready.
	 */
	private void mRunStateReady()
	{
		if (!_miSpace.IsReady()) 
		{
			_mTime = 0;
			return;
		}
		if (_mTime <= 3000) return;
		int	winscore;
		if (_mCase.BetAll() > 0)
		{
			winscore = _mOpen.GetRate(_mTable.GetNote(), _mTable.GetWinSubMode(), _mTable.GetWaterBase());
		}
		else winscore = 0;
		// Saves this round's bets before the outcome is chosen, so the next auto bet repeats them.
		_mCase.SaveBet();
		boolean isopen = _mCase.GameStart(_mTable.GetTableScore(), winscore);
		// On failure the state stays READY, so the whole step is tried again on the next frame.
		if (!isopen)
		{
			//錯誤都沒有可開的！！！
			_mMSG.SendToast("Open Error:都沒有可開的");
			return;
		}
		RCaseOpen open = _mCase.GetOpen();
		if (null == open)
		{
			_mMSG.SendToast("Open Error:沒有開獎訊息");
			return;
		}
		_mUI.PlayStart(7 == _miSpace.GetHorseCount());
		_mBonusBar.SetBonus(open._mOpenCase, _mCase.GetCaseBuffer(), open._mBonus);
		
		_miSpace.GameStart(open._mOpen0, open._mOpen1);
		if (_mCase.BetAll() > 0)
		{
			final int	userwin = open._mWin;
			// The table score gets the note minus the user's win; for example, note 100 and win 40
			// adds 60.
			_mTable.AddTableScore(_mTable.GetNote() - userwin);
			_mTable.SetWinScore(userwin);
			_mTable.SaveScore();
			_mOpen.NextRoundAndSave(userwin, _mUI.GetActivity());
		}
		mState(RState.G_RUN);
	}
	private void mRenderStateReady()
	{
		mRenderHistory();
		if (_miSpace.IsReady()) return;
		_miSecMath.RenderMathScale(_miBN[3].X(), _miBN[3].Y(), 1.0f, 1.25f, 1, "0");
		_miBN[5].Render();
	}
	/**
	 * Once the race ends, the end sound plays once, the bonus sound plays at 3000 ms if there is a
	 * bonus, and at 5500 ms the win and the bonus flash start and the state moves to END.
	 */
	private void mRunStateRun()
	{
		if (!_miSpace.IsEnd())
		{
			_mTime = 0;
			return;
		}
		if (_mState2 == 0)
		{
			_mUI.PlayEnd();
			_mState2 = 1;
		}
		// 3000 == end wait
		if (_mTime < 3000) return;
		
		if (1 == _mState2)
		{
			RCaseOpen open = _mCase.GetOpen();
			_mState2 = 2;
			if (open._mBonus > 0)
			{
				_mUI.PlayBonus();
			}
		}
		// 5500 == bonus flash
		if (_mTime < 5500) return;
	
		_mUI.PlayWin();
		RCaseOpen open = _mCase.GetOpen();
		_miSpace.ShowBonusFlash(open.Index());
		
		mState(RState.G_END);
	}
	/**
	 * After 8000 ms in END, closes the game on the table, records the opened results in history
	 * and starts a new round.
	 */
	private void mRunStateEnd()
	{
		if (_mTime < 8000) return;
		_mTable.GameEnd();
		RCaseOpen	open = _mCase.GetOpen();
		_miHistory.Add(_mUI.GetActivity(), open._mOpen0, open._mOpen1);
		mState(RState.G_RESET);
	}
	private void mRenderStateEnd()
	{
		RCaseOpen open = _mCase.GetOpen();
		if (null == open) return;
		// The end pad shows for the first 6000 ms, and the winning case flashes during the second
		// half of each second.
		if (_mTime < 6000)
		{
			_miEndpad.Render(open);
		}
		if (_mTime % 1000 >= 500)
		{
			JOpenGLImage	image = _miCasePos[open.Index()];
			_mD3D.BeginFillRect();
			_mD3D.SRSBlendSrcOne();
			image.FillRect(_mD3D, 0x40FFB080);
			_mD3D.EndFillRect();
			_mD3D.SRSBlend();
		}
	}

	

	
	
}
