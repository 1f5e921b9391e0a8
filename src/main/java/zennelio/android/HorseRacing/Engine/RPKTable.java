/*
 * Keeps one player's table state and persists it in the "TABLE" shared-preferences file: coins,
 * the current stake, the win and table scores, a password with the user id derived from it, and
 * game settings. Two key families share that file: "TABLE"+n holds account and score values, and
 * "WIN"+n holds settings. The constructor reads both families and falls back to the field
 * initializers for any missing key. SubNoteCoin moves coins into the stake, and GameEnd folds a
 * positive win score back into coins and writes only the score keys. Password and coin top-up
 * changes go through Save, which writes every "TABLE" key.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.Activity;
import android.content.SharedPreferences;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMMd5;
import com.example.android.apis.JMMTime;

public class RPKTable {//需要保存的数据
	private static final String DOUBKE="DOU";
	private static final String KEY="TABLE";
	private static final String WIN="WIN";
	private String _mPass="";
	private int _mUserId=0;
	private int _mGameId=0;
	private boolean _mNoCheckPass=false;
	private int _mCoin=0;
	private int _mNote=0;
	private int _mTableScore=0;
	private int _mProc=0;
	private int _mWinScore=0;
	private int _mWinMaxId=0;
	private int _mGameMode=0;
	/**
	 * Persisted at key "WIN100", not "WIN7", by SaveNoteDefault and LoadNoteDefault.
	 */
	private int _mBetTime=15;
	private int _mComboCount=5;
	private int _mCoinMax=0;
	private int _mWinSubMode=2;
	/**
	 * Kept within 9500..10000 by the getter and setter, but LoadNoteDefault assigns it directly. A
	 * stored 12000 stays in the field until GetWaterBase clamps it to 10000.
	 */
	private int _mWaterBase=10000;
	private String _mOpenScoreTime="";
	private int _mNoteMax=20;
	private int _mNoteBase=1;
	/**
	 * Raised when the game mode or bet time actually changes, and cleared by IsLoadingBack.
	 * LoadNoteDefault assigns those fields directly, so loading never raises it.
	 */
	private boolean _mIsLoadingBack=false;
	
	private final RUI _mUI;
	
	public RPKTable(RUI inUI){
		_mUI=inUI;
		Load();
		LoadNoteDefault();
	}
	
	public int GetNoteMax(){
		return _mNoteMax;
	}
	
	public void SetNoteMax(int inNoteMax){
		_mNoteMax=inNoteMax;
	}
	
	public int GetWinSubMode(){
		return _mWinSubMode;
	}
	public void SetWinSubMode(int inWinSubMode){
		_mWinSubMode=inWinSubMode;
	}
	
	public int GetWaterBase(){
		_mWaterBase=Math.max(_mWaterBase, 9500);
		_mWaterBase=Math.min(_mWaterBase, 10000);
		return _mWaterBase;
	}
	
	public void SetWaterBase(int inWaterBase){
		_mWaterBase=Math.max(inWaterBase, 9500);
		_mWaterBase=Math.min(_mWaterBase, 10000);
	}
	
	public int GetCoinMax(){
		return _mCoinMax;
	}
	
	public void SetCoinMax(int inCoinMax){
		_mCoinMax=inCoinMax;
	}
	
	public boolean CheckCoin(){
		
		// A cap of 0 means no limit. With a cap of 5000, 5000 coins returns true and 4999 returns
		// false.
		return _mCoinMax!=0 && _mCoin>=_mCoinMax;
	}
	
	public int GetComboCount(){
		return _mComboCount;
	}
	
	public void SetComboCount(int inComboCount){
		_mComboCount=inComboCount;
	}
	
	public int GetGameMode(){
		return _mGameMode;
	}
	public boolean IsHighMode(){
		return _mGameMode==0;
	}
	public void SetGameMode(int inGameMode){
		if( _mGameMode!=inGameMode){
			_mIsLoadingBack=true;
		}
		_mGameMode=inGameMode;
	}
	
	public int GetBetTime(){
		return _mBetTime;
	}
	public void SetBetTime(int inBetTime){
		if( _mBetTime!=inBetTime){
			_mIsLoadingBack=true;
		}
		_mBetTime=inBetTime;
	}
	
	public boolean IsLoadingBack(){
		// Read-and-clear, so only the first call after a change sees true.
		boolean ret=_mIsLoadingBack;
		_mIsLoadingBack=false;
		return ret;
	}

	public void SaveNoteDefault(){
		int i=0;
		SharedPreferences inSP = _mUI.GetActivity().getSharedPreferences(KEY, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit=inSP.edit();
		edit.putInt(WIN+i, _mNoteMax);i++;
		edit.putInt(WIN+i, _mNoteBase);i++;
		edit.putInt(WIN+i, _mGameMode);i++;
		edit.putInt(WIN+i, _mComboCount);i++;
		edit.putInt(WIN+i, _mCoinMax);i++;
		edit.putInt(WIN+i, _mWinSubMode);i++;
		// The index jumps to 100, so bet time lands at "WIN100". LoadNoteDefault must make the
		// same jump or it would read "WIN7".
		edit.putInt(WIN+i, _mWaterBase);i++;i=100;
		edit.putInt(WIN+i, _mBetTime);i++;
			
		edit.commit();
	}

	public void LoadNoteDefault(){
		int i=0;
		SharedPreferences inSP =  _mUI.GetActivity().getSharedPreferences(KEY, Activity.MODE_PRIVATE);
		_mNoteMax=inSP.getInt(WIN+i, _mNoteMax);i++;
		_mNoteBase=inSP.getInt(WIN+i, _mNoteBase);i++;
		_mGameMode=inSP.getInt(WIN+i, _mGameMode);i++;
		_mComboCount=inSP.getInt(WIN+i, _mComboCount);i++;
		_mCoinMax=inSP.getInt(WIN+i, _mCoinMax);i++;
		_mWinSubMode=inSP.getInt(WIN+i, _mWinSubMode);i++;
		_mWaterBase=inSP.getInt(WIN+i, _mWaterBase);i++;i=100;
		_mBetTime=inSP.getInt(WIN+i, _mBetTime);i++;
			
	}

	public void Init(){
		Save();
	}
	
	public void LoginCheckPass(){
		_mNoCheckPass=false;
		CloseScore();
	}
	
	public int GetProc(){
		return _mProc;
	}
	public void SetProc(int inProc){
		_mProc=inProc;
	}
	public void Save(){
		// Starts at 1 because "TABLE0" holds coins, which mSaveScore writes together with keys 100
		// and 101.
		int i=1;
		SharedPreferences inSP = _mUI.GetActivity().getSharedPreferences(KEY, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit=inSP.edit();
		
		edit.putString(KEY+i, _mOpenScoreTime);i++;
		edit.putString(KEY+i, _mPass);i++;
		edit.putInt(KEY+i, _mGameId);i++;
		edit.putInt(KEY+i, _mUserId);i++;
		edit.putBoolean(KEY+i, _mNoCheckPass);i++;
		
		mSaveScore(edit);
		
		edit.commit();
	}

	public void Load(){
		int i=0;
		SharedPreferences inSP = _mUI.GetActivity().getSharedPreferences(KEY, Activity.MODE_PRIVATE);
		_mCoin=inSP.getInt(KEY+i, _mCoin);i++;
		_mOpenScoreTime=inSP.getString(KEY+i, _mOpenScoreTime);i++;
		_mPass=inSP.getString(KEY+i, _mPass);i++;
		_mGameId=inSP.getInt(KEY+i,_mGameId);i++;
		_mUserId=inSP.getInt(KEY+i, _mUserId);i++;
		// Jumps to 100 to match the indices used by mSaveScore.
		_mNoCheckPass=inSP.getBoolean(KEY+i, _mNoCheckPass);i++;i=100;
		_mTableScore=inSP.getInt(KEY+i, _mTableScore);i++;
		_mWinScore=inSP.getInt(KEY+i, _mWinScore);i++;
		
		// Enforces a floor on load, so a stored 500 comes back as 2000.
		_mTableScore=Math.max(_mTableScore, 2000);
	}
	
	private void mSaveScore(SharedPreferences.Editor edit){
		int i=100;
		edit.putInt(KEY+i, _mTableScore);i++;
		// Resets the index so coins go to "TABLE0", the key Load reads first.
		edit.putInt(KEY+i, _mWinScore);i++;i=0;
		edit.putInt(KEY+i, _mCoin);i++;
	}
	
	public void SaveScore(){
		SharedPreferences inSP = _mUI.GetActivity().getSharedPreferences(KEY, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit=inSP.edit();
		mSaveScore(edit);
		
		edit.commit();
	}
	
	public void NoCheckPass(){
		_mNoCheckPass=true;
		Save();
	}
	
	public boolean IsCheckPass(){
		return !_mNoCheckPass;
	}
	
	public void SetPass(String inStr){
		_mPass=inStr;
		_mUserId=0;
		// An empty password leaves the user id at 0, and both branches zero the coins through
		// CloseScore.
		if(_mPass.length()==0){
			CloseScore();
		}else{
			// derive a four-digit user id from the hashed password and the date
			String str=JMMMd5.Md5(_mPass+JMMTime.TIME("yyyy/MM/dd yyyy/MM/dd"));
			// Uses at most the first six characters of the digest, upper-cased, before reducing
			// the result modulo 10000.
			int n=Math.min(str.length(), 6);
			String str2=str.substring(0, n);
			_mUserId=JMM.PassToInt(str2.toUpperCase());
			_mUserId%=10000;
			CloseScore();
		}
	}
	
	public int GetUserId(){
		return _mUserId;
	}
	
	public boolean IsPass(){
		return _mPass.length()!=0;
	}
	
	public boolean CheckPass(String inStr){
		return inStr.equals(_mPass);
	}
	
	public int GetWinScore(){
		return _mWinScore;
	}
	public void SetWinScore(int inWinScore){
		_mWinScore=inWinScore;
	}
	
	public void CloseScore(){
		// Save is called here, so the cleared values and any password change are written together.
		_mCoin=0;
		_mWinScore=0;
		Save();
	}
	
	public int GetNote(){
		return _mNote;
	}
	
	public int GetCoin(){
		return _mCoin;
	}
	
	public void OpenCoin(int inCoin){
		_mCoin+=inCoin;
		// Records the top-up time as hours and minutes only, for example "0930".
		_mOpenScoreTime=JMMTime.TIME("HHmm");
		Save();
	}
	
	public String GetOpenCoinTime(){
		String ret="";
		if(IsPass()){
			ret=_mOpenScoreTime;
		}
		return ret;
	}
	
	public boolean IsAddNote(int inNote){
		boolean ret=false;
		// A stake equal to the maximum is still allowed. With a maximum of 20, 20 passes and 21
		// fails.
		if(inNote<=_mNoteMax){
			ret=true;
		}
		return ret;
	}
	
	public void InitNote(){
		_mNote=0;
		_mWinScore=0;
	}
	
	public boolean SubNoteCoin(int inNoteCoin){
		boolean ret=false;
		// With 30 coins, SubNoteCoin(10) leaves 20 coins and a stake of 10, while SubNoteCoin(40)
		// changes nothing. Nothing is persisted here.
		if(_mCoin>=inNoteCoin){
			_mNote+=inNoteCoin;
			_mCoin-=inNoteCoin;
			ret=true;
		}
		return ret;
	}
	
	public void GameEnd(){
		// A zero or negative win score is left in place rather than taken from coins.
		if(_mWinScore>0){
			_mCoin+=_mWinScore;
			_mWinScore=0;
		}
		// Writes only coins and scores. The password and settings keys are untouched.
		SaveScore();
	}
	
	public int GetTableScore(){
		return _mTableScore;
	}
	
	public void AddTableScore(int inTableScore){
		_mTableScore+=inTableScore;
	}
}
