/*
 * Builds the bonus rows shown during a race: the opened case with its bonus, then other cases that
 * have a rate. These are stored in fixed MBonus slots that GetBonus reads by index.
 */
package zennelio.android.HorseRacing.Engine;

import com.example.android.apis.JMM;

import zennelio.android.HorseRacing.Engine.RCase.RCase;
import zennelio.android.HorseRacing.Engine.RCase.RCaseBuffer;

/**
 * 跑馬時的獎勵列：開獎的組合與其他有賠率的組合
 */
public class RBonusBarBuffer
{
	public static class MBonus
	{
		public final int _mIndex,_mOpen0,_mOpen1,_mBonus;
		public MBonus(RCase inCase,int inBonus)
		{
			_mIndex=inCase.Index();
			_mOpen0=inCase.Open0();
			_mOpen1=inCase.Open1();
			_mBonus=inBonus;
		}
	}
	private final MBonus[] _mBonus=new MBonus[RCaseBuffer.BONUS_NUM];

	public void SetBonus(RCase inOpen,RCase[] inCases,int inBonus)
	{
		// Working on a clone leaves the caller's array as it was, whatever JMM.rand does to the
		// order.
		RCase[] cases=inCases.clone();
		JMM.rand(cases);
		int n=0;
		// With inBonus 0 the opened case gets no slot, and the identity check below keeps it out
		// of the loop too.
		if(inBonus>0)
			_mBonus[n++]=new MBonus(inOpen,inBonus);
		for(int i=0;i<cases.length&&n<RCaseBuffer.BONUS_NUM;i++)
			if(cases[i].Rate()>0&&cases[i]!=inOpen)
				_mBonus[n++]=new MBonus(cases[i],cases[i].NoOpenBonus());
		// Clears slots left over from an earlier call, so GetBonus returns null past the filled
		// count.
		for(int i=n;i<RCaseBuffer.BONUS_NUM;i++)
			_mBonus[i]=null;
		JMM.rand(_mBonus,n);
	}
	public MBonus GetBonus(int inIndex)
	{
		return _mBonus[inIndex];
	}
}
