/*
 * Keeps one betting case for every unordered pair of the NUM horses and picks which pair wins a
 * round. Reset gives each pair its rate and bonus values, and AddBet adds stakes. GameStart then
 * works out each pair's payout (bet times rate) into _mBetWin and picks a random pair whose payout
 * fits the limits it is given. It may also add a bonus to that pair. The result stays readable
 * through GetOpen and GetWinScore until the next Reset clears it.
 */
package zennelio.android.HorseRacing.Engine.RCase;

import com.example.android.apis.JMM;

public class RCaseBuffer 
{
	public static final int NUM=7;
	public static final int CASE=((NUM-1)+1)*(NUM-1)/2;
	public static final int BONUS_NUM=5;
	/**
	 * Used when fewer than NUM horses run; the zeros sit exactly at the pairs that include horse
	 * 6, e.g. index 5 is (0,6), so those pairs get rate 0 and are disabled.
	 */
	private static final int [] RATE6={7 ,7 ,8 ,9 ,10,0,11,12,13,14,0,15,16,18,0,20,25,0,30,0,0};
	private static final int [] RATE7={10,10,10,12,12,12,14,14,14,16,16,18,18,20,20,25,25,30,35,40,50};
	private static final int [] BONUS_NO={5 ,10,10};
	private static final int [] BONUS_OPEN={10,5 ,5 };
	//¾ÆÂöÇòÉ«×¢»ú
	//×¢²áNUM*x²Ù×÷
	private final RCase[] _mCase=new RCase[CASE];
	private RCaseOpen _mOpen=null;
	private final int[] _mSaveBet=new int[CASE];
	//¸÷ÐòWIN¸èÊå¼ÆËã
	private final int[] _mBetWin=new int[CASE];
	private int _mWinScore=0;
	
	public RCaseBuffer()
	{
		JMM.InitInt(_mSaveBet);
		int  n=0;
		for(int i=0;i<NUM;i++)
			for(int k=i+1;k<NUM;k++,n++)
				_mCase[n]=new RCase(n);
	}
	//»Ö¸´Bet
	public int GetSaveBet(int inIndex)
	{
		return _mSaveBet[inIndex];
	}
	public void SaveBet()
	{
		for(int i=0;i<CASE;i++)
			if(_mCase[i].IsBet())_mSaveBet[i]=_mCase[i].Bet();
	}
	public void Reset(int inHorseCount)
	{
		_mWinScore=0;
		_mOpen=null;
		JMM.InitInt(_mBetWin);
		final int rate[]=(NUM==inHorseCount?RATE7:RATE6);//¸èÊåË®Æ½£¬ÊýÖµ´óÁË¾ÍÎÞ·¨ÔÙ·Å
		int bi=0;//ÐÞÕýÎªÉè¶¨¸èÊå
		int n=0;
		for(int i=0;i<NUM;i++)
			for(int k=i+1;k<NUM;k++,n++)
			{
				//¸èÊå½±Àø
				final int bopen=BONUS_OPEN[bi];
				final int bno=BONUS_NO[bi];
				final int r=rate[n];
				if(r>0)
				{
					bi++;
					if(bi>=BONUS_OPEN.length)bi=0;
				}
				_mCase[n].Reset(i, k, r, bopen, bno);
			}
	}
	//»ñÈ¡Ôªµ½³¶°ô¼ÆËã
	public int GetRate(int inIndex)
	{
		return _mCase[inIndex].Rate();
	}
	public int GetBet(int inIndex)
	{
		return _mCase[inIndex].Bet();
	}
	public boolean IsBet(int inIndex)
	{
		// A case takes more bets only while its pair is enabled and its stake is below 99.
		return _mCase[inIndex].Rate()>0&&99>_mCase[inIndex].Bet();
	}
	//ÓÎÏ·Ô¤¹¥
	public void AddBet(int inIndex,int inCount)
	{
		_mCase[inIndex].AddBet(inCount);
	}
	//»ñÈ¡¿ª½±ÐÅÏ¢
	public RCaseOpen GetOpen()
	{
		return _mOpen;
	}
	//È«Í¶×¢½á¹û
	public int BetAll()
	{
		int ret=0;
		for(int i=0;i<CASE;i++)
			ret+=_mCase[i].Bet();
		return ret;
	}
	//ÓÎÏ·¿ªÊ¼
	public boolean GameStart(int inTableScore,int inWinScore)
	{
		boolean success=false;
		final int betall=BetAll();
		//¼ÆËãÍ¶×¢
		mInitBase();
		RCase open=mOpen2(inTableScore,inWinScore,betall,false,_mBetWin);
		if(open!=null)
		{
			//»ñÈ¡½±Àø
			final int win=open.Win();
			final int winbet=open.Bet();
			int bonus=0;
			// A bonus is only tried on a winning pair with at least 5 staked, after a random
			// check, and only if the table keeps more than 1000 after paying; each bonus below
			// must also leave at least 1000, tried from 100 down to the pair's own bonus values.
			if(win>0&&(winbet>=5)&&( 20>=JMM.rand(100)) &&(inTableScore-win)>1000)
			{
				if((inTableScore-(open.Win(100)))>=1000&&(winbet>10))//100½±Àø
					bonus=100;
				else if((inTableScore-(open.Win(open.OpenBonus())))>=1000&&(20>JMM.rand(100)))//Sp½±Àø
					bonus=open.OpenBonus();
				else if((inTableScore-(open.Win(open.NoOpenBonus())))>=1000)//Õý³£½±Àø
					bonus=open.NoOpenBonus();				
			}
			// ÕæÕýµÄ½±ÀøoPEN¾ÍÊÇËüÁË
			_mOpen=new RCaseOpen(open,bonus);
			_mWinScore=_mOpen._mWin;
			success=true;
		}
		return success;
	}
	//Í¶×¢°Ù·Ö±ÈÒ»;
	private RCase mOpen2(int inTableScore,int inWin,int inNoteAll,
			boolean inIsGetEnd,int[] inBetWin)
	{
		final int[] id=new int[CASE]; 
		JMM.InitInt(id);
		int base=0;
		if(inWin>0) //ÓÐ½±
		{
			//ÁìÆ©
			int r=inNoteAll;
			if(JMM.rand(2)==0&&(inWin>inNoteAll))
				r+=(inWin-inNoteAll)/2;
			base=mOpen2Base(id,inTableScore,inWin,r,0);
			// Each fallback keeps inWin as the maximum and lowers the minimum; at minimum 0 an
			// enabled pair with no bets (payout 0) also qualifies.
			if(base==0)base=mOpen2Base(id, inTableScore, inWin, inNoteAll, 0);
			if(base==0)base=mOpen2Base(id, inTableScore, inWin, inNoteAll/2, 0);
			if(base==0)base=mOpen2Base(id, inTableScore, inWin, inWin/2, 0);
			if(base==0)base=mOpen2Base(id, inTableScore, inWin, 0, 0);
		}				
		else  //Ã»ÓÐ½±
		{
			if(JMM.rand(3)==0)  base=mOpen2Base(id,inTableScore,inNoteAll,0,0);
			else			    base=mOpen2Base(id,inTableScore,inNoteAll/2,0,0);
		}
		//Èç¹ûÃ»»ñµÃ¡£µÚÒ»Ðý×¼ËÈ
		if(base==0)base=mOpen2Base(id,inTableScore,inNoteAll,0,0);
		//×îºóÒ»Öõ£¸º£¬ÇÀ»Ù±¾ÍÁ¿ï
		if(base==0&&inIsGetEnd)base=mOpen2Base(id,inNoteAll,inNoteAll,0,0);

		RCase rc=null;
		if(base>0)
		{
			//Ëæ»úÈ¡Ê×Ð¥
			final int r=id[JMM.rand(base)];
			rc=_mCase[r];
		}
		return rc;
	}
	private int mOpen2Base(int[] outId,int inTableScore,int inWinMax,int inWinMin,int inLevel)
	{
		int base=0;
		// A pair qualifies when it is enabled, its payout is no more than inTableScore, and its
		// payout lies within inWinMin..inWinMax inclusive; qualifying indices are packed at the
		// front of outId.
		for(int i=0;i<CASE;i++)
			if(_mCase[i].Rate()>0)
			{
				//ÖØÐÂ¼ÆËãµ¨´óµÄÇé¿ö
				if(inTableScore>=_mBetWin[i])
				{
					//ÒÀÕÕ·¶Î§È¡ÈºÌå
					boolean add=false;
					if(inWinMin<=_mBetWin[i])
					{
						if(inWinMax>=_mBetWin[i])//·ÀÖ¹³é×¡ÖÚÉú
						{
							add=true;
						}
					}
					//¿ÉÒÔÒÀÕÕ·¶Î§È¡¸ÃÐòÊý
					if(add)
					{
						outId[base]=i;
						base++;
					}
				}//¿ÉÈ¡Â­
			}//ÓÐÏÔÊ¾È»ºó´«ÈëÌõ¼þ
		return base;
	}
	//¹¥»÷£¬³ã°²ÈººöÊÊ¸¨Öú
	private void mInitBase()
	{
		for(int i=0;i<CASE;i++)
			_mBetWin[i]=_mCase[i].Bet()*(_mCase[i].Rate());
	}
	//»ñÈ¡ËùÓÐ²£Á§ÇòÐÅÏ¢
	public  RCase[] GetCaseBuffer()
	{
		// Returns the internal array itself, so callers work on the live cases.
		return _mCase;
	}
	public int GetWinScore()
	{
		return _mWinScore;
	}
}
