/*
 * Holds one bettable pair of open values with its payout rate, accumulated bet and two bonus
 * figures; Reset installs a new pair and rate and clears the bet, AddBet accumulates stakes, and
 * Win pays rate, optionally plus a bonus, times bet.
 */
package zennelio.android.HorseRacing.Engine.RCase;

public class RCase 
{
	//ÓûÐòBUFFER
	private final int _mIndex;
	//¼ÇÂ¼
	private int _mOpen0,_mOpen1,_mRate,_mBet;
	private int _mNoOpenBonus=0;
	private int _mWinOpenBonus=0;
	public  RCase(int inIndex)
	{
		_mIndex=inIndex;
		_mOpen0=0;
		_mOpen1=0;
		_mRate=0;
		_mBet=0;
	}
	//Òª¼Ó×¢
	public boolean IsBet()
	{
		return _mRate>0 ;
	}
	public int  Open0()
	{
		return _mOpen0;
	}
	public int Open1()
	{
		return _mOpen1;
	}
	public int Index()
	{
		return _mIndex;
	}
	public boolean Is(int inOpen0,int inOpen1)
	{
		return _mOpen0==inOpen0&&_mOpen1==inOpen1;
	}
	public int Rate()
	{
		return _mRate;
	}
	public int Bet()
	{
		return _mBet;
	}
	public void AddBet(int inBet)
	{
		_mBet+=inBet;
	}
	public void Reset(int inOpen0,int inOpen1,int inRate,int inWinOpenBonus,int inNoOpenBonus)
	{
		_mWinOpenBonus=inWinOpenBonus;
		_mNoOpenBonus=inNoOpenBonus;
		_mOpen0=inOpen0;
		_mOpen1=inOpen1;
		_mRate=inRate;
		_mBet=0;
	}
	public int OpenBonus()
	{
		return _mWinOpenBonus;
	}
	public int NoOpenBonus()
	{
		return _mNoOpenBonus;
	}
	public int Win()
	{
		return _mRate*_mBet;
	}
	public int Win(int inBonus)
	{
		// With rate 5, bet 10 and bonus 2 this gives (5+2)*10 = 70.
		return (_mRate+inBonus)*_mBet;
	}
}
