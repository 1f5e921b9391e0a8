/*
 * Copies an RCase's open pair, bet and rate at construction together with a bonus, so later AddBet
 * or Reset calls on that case leave these fields unchanged.
 */
package zennelio.android.HorseRacing.Engine.RCase;

public class RCaseOpen
{
	public final RCase _mOpenCase;
	public final int _mOpen0,_mOpen1,_mRate,_mBet,_mBonus,_mRateBonus,_mWin;
	public RCaseOpen(RCase inOpenCase,int inBonus)
	{
		_mOpenCase=inOpenCase;
		_mOpen0=inOpenCase.Open0();
		_mOpen1=inOpenCase.Open1();
		_mBonus=inBonus;
		_mBet=inOpenCase.Bet();
		_mRate=inOpenCase.Rate();
		_mRateBonus=_mRate+inBonus;
		_mWin=_mBet*(_mRate+_mBonus);
	}
	public RCase GetCase()
	{
		return _mOpenCase;
	}
	public int Index()
	{
		return _mOpenCase.Index();
	}
}
