/*
 * Holds four win-group tables loaded from CSV, one per minimum note of 20, 50, 100 and 200. Each
 * table is paired with a run that tracks progress and is restored from shared preferences. GetRate
 * picks a table and makes its run current, and NextRoundAndSave advances and stores only that
 * current run.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.Activity;
import android.content.SharedPreferences;

class RGameOpenBuffer{
  private final String KEY="RGameOpenBuffer";
  private static final int NUM=4;
  private final RGameOpen[] _mBuffer=new RGameOpen[NUM];
  private final RGameOpenRun[] _mRun=new RGameOpenRun[NUM];
  private RGameOpenRun _mRunNow=null;
  private static final int[] _mMinNote={ 20, 50,100,200};
  public static int[] _mWinModeBase=RConfig.WINLOST;
  public RGameOpenBuffer(REngineListen inListen){
    for(int i=0;i<NUM;i++){
      _mBuffer[i]=new RGameOpen(_mMinNote[i],inListen.LoadCSV(
        String.format("WinGroup/WinGroup-%03d-00.csv",_mMinNote[i])));
      _mRun[i]=new RGameOpenRun(i);
      }
    mLoad(inListen.GetActivity());
    }

  public int GetRate(int inMin,int inMode,int inWater /* 0 ~ 10000*/){
    // Maps the 0 to 10000 water value to an offset, so 8000 gives (2000*50)/100 = 1000.
    int Water=(10000-inWater)*50/100;
    for(int i=0;i<NUM;i++){
      // The first table whose Min exceeds inMin is used, with the water offset subtracted from the
      // mode-scaled base.
      if(inMin<_mBuffer[i].Min()){
        _mRunNow=_mRun[i];
        return _mRunNow.GetRate(_mBuffer[i],inMin,_mWinModeBase[i]*inMode-Water);
        }
      }
    // When no table matched, the last one is used and the water offset is not applied.
    _mRunNow=_mRun[NUM-1];
    return _mRunNow.GetRate(_mBuffer[NUM-1],inMin,_mWinModeBase[NUM-1]*inMode);
    }
  public void NextRoundAndSave(int inWin,Activity inActivity){
    // Nothing happens until GetRate has chosen a run.
    if(_mRunNow!=null){
      _mRunNow.Next(inWin);
      mSave(inActivity);
      }
    }
  public RGameOpenRun GetRun(){return _mRunNow;}
  public String GetRunStr(){return (_mRunNow==null?"沒有 ":_mRunNow.GetRunStr());}
  
  private void mSave(Activity inActivity){
    SharedPreferences inSP=inActivity.getSharedPreferences(KEY,Activity.MODE_PRIVATE);
    SharedPreferences.Editor inEditor=inSP.edit();
    _mRunNow.Save(inEditor);
    inEditor.commit();
    }
  private void mLoad(Activity inActivity){
    SharedPreferences inSP=inActivity.getSharedPreferences(KEY,Activity.MODE_PRIVATE);
    for(int i=0;i<NUM;i++){_mRun[i].Load(_mBuffer[i],inSP);}
    }
  }
