/*
 * Paces payouts for one slot along a run of scheduled wins drawn from RGameOpen, so that payouts
 * track the run's win-to-stake ratio. GetRate starts a run when needed, reads the run's next win
 * and returns what is still owed. Next then records the amount actually paid, so each round calls
 * the two in that order. Save and Load keep the counters in preferences under the slot id.
 */
package zennelio.android.HorseRacing.Engine;

import android.content.SharedPreferences;

import com.example.android.apis.JMM;

class RGameOpenRun {
	private static final int NORUN = -1;
	private static final int DEBUG_RET = 0;
	private static final int WIN_SUB_BASE = 20;
	private static final int WIN_SUB_RAND = 30;
	private static final int MAX = 200;
	private static final int BASE = 50;

	private RGameOpen.MDATA	_mRun = null;
	private int		_mSubWinRun = 0;
	private int		_mSubWinStart = 0;	
	private int		_mSubWinBase = 0;
	private int		_mIndex = 0;
	private int		_mSNote = 0;
	private int		_mCNote = 0;
	private int		_mCWin = 0;
	private int		_mWinSub = 0;
	private int		_mSWin = 0;
	final private int		_mId;

	public RGameOpenRun(int Id){
		_mId = Id;
	}
	private String mGetKey() {
		return "RGameOpenRun" + _mId + "-";
	}
	public void Save(SharedPreferences.Editor ref ){
		String skey= mGetKey();
		int i=0;
		// Load reads these suffixes in the same order, and the run id sits apart at suffix 100.
		ref.putInt(skey + i++, _mIndex);
		ref.putInt(skey + i++, _mSNote);
		ref.putInt(skey + i++, _mCNote);
		ref.putInt(skey + i++, _mCWin);
		ref.putInt(skey + i++, _mWinSub);
		ref.putInt(skey + i++, _mSWin);
		ref.putInt(skey + i++, _mSubWinRun);
		ref.putInt(skey + i++, _mSubWinStart);
		int j=100;
		ref.putInt(skey + j++, _mRun==null ? NORUN : _mRun.GetId());
	}
	
	public void Load(RGameOpen RGO, SharedPreferences ref ){
		String skey= mGetKey();
		
		int i=0;
		_mIndex = ref.getInt(skey + i++, _mIndex);
		_mSNote = ref.getInt(skey + i++, _mSNote);
		_mCNote = ref.getInt(skey + i++, _mCNote);
		_mCWin = ref.getInt(skey + i++, _mCWin);
		_mWinSub = ref.getInt(skey + i++, _mWinSub);
		_mSWin = ref.getInt(skey + i++, _mSWin);
		_mSubWinRun = ref.getInt(skey + i++, _mSubWinRun);
		_mSubWinStart = ref.getInt(skey + i++, _mSubWinStart);
		int j=100;
		_mRun = RGO.GetDataById(ref.getInt(skey + j++, NORUN));
	}
	public int GetRate(RGameOpen RGO, int gold, int inSubWin ) {
		int Ret = DEBUG_RET;
		if (_mRun!=null && _mRun.IsEnd(_mIndex)) {
			_mRun = null;// end reset and run it.
		}
		if ( _mRun == null ) {
			mReset(inSubWin);
			_mRun = RGO.Rand();
		}
		if( _mRun == null) {
			// no run available...no bonus
		} else {
			int win = _mRun.GetData(_mIndex);
			_mIndex++;

			// After the random start index, a debt is paid out of positive wins (debt -30 against
			// win 20 gives win 0 and debt -10), while a credit is added whole to the next positive
			// win.
			if (_mSubWinRun != 0 && _mSubWinStart <= _mIndex) {
				if( win > 0) {
					if (_mSubWinRun < 0) {
						// get sub...
						int mm = Math.min(win, (-_mSubWinRun));
						_mSubWinRun += mm;
						win -= mm;
					} else {
						win += _mSubWinRun;
						_mSubWinRun = 0;
					}
				}
			}

			_mSNote += BASE;
			_mSWin += win;//bonus...

			// Gold 300 counts 200 as stake and returns 100 through _mWinSub.
			int sub = Math.min(gold, MAX);
			_mWinSub = gold - sub;
			_mCNote += sub;
			
			// _mSNote is at least BASE here, so the division is defined; a first step with win 25
			// and stake 200 gives cur 25*200/50 = 100.
			int cur = ( _mSWin * _mCNote / _mSNote);
			Ret = cur - _mCWin + DEBUG_RET + _mWinSub;
		}
		return Ret;
	}

	private void mReset(int inSubWin) {
		_mSubWinStart = JMM.rand(WIN_SUB_RAND) + WIN_SUB_BASE;
		_mSubWinRun = inSubWin;
		_mSubWinBase = inSubWin;
		_mSWin = 0;
		_mSNote = 0;
		_mIndex = 0;
		_mCNote = 0;
		_mCWin = 0;
		_mRun = null;
	}

	public void Next(int win) {
		// Ret included _mWinSub, so subtracting it keeps the returned excess stake out of the paid
		// total.
		_mCWin = _mCWin + win - _mWinSub;
	}

	public String GetRunStr() {
		if (_mRun == null) {
			return "MRUN 沒有 Run";
		} else {
			int spi=0, cpi=0;
			// These guards leave both ratios at 0 until some stake has been counted.
			if ( _mSNote > 0){
				spi = _mSWin * 100 / _mSNote;
			}
			if ( _mCNote > 0){
				cpi = _mCWin * 100 / _mCNote;
			}
			return String.format("%d-(%d)-(%d-%d-%d)-%d(%d/%d)-%d(%d/%d)-(%d)-(%d,%d)", 
					_mId, _mSubWinBase,
					
					_mIndex, _mRun.GetDataWin(), _mRun.GetCount(), 
					spi, _mSWin, _mSNote,
					cpi, _mCWin, _mCNote,
					_mWinSub,				
					_mSubWinRun, _mSubWinStart
					);
		}
	}
}
