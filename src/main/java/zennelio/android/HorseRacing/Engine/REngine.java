/*
 * Builds the RUI and RGameRun around an activity, and on each RUI run callback runs whichever
 * RProc is current, switching in a queued process first. It also opens asset files for the
 * library's file interface and for CSV loading, and asks for quit confirmation showing the
 * remaining coin count.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JMMUI;

import java.io.IOException;
import java.io.InputStream;

/**
 * 所有OpenGL大部分的遊戲流程，都將透過這個類別來做資源分配
 * 與各種Manager的整合，單獨的組建則透過向REngine請求方式
 * 來注入拿取對方法
 */
public class REngine implements RUI.RUIListen,zennelio.android.HorseRacing.Engine.REngineListen,JMMInterface.IFile  {
  //[ Begin - UI系統 ]//
  private final RUI _mUI;
  //[ Begin - Game系統 ]//
  private final RGameRun _mRGameRun;
  //[ Begin - Proc系統 ]//
  private RProc _mProc=null;
  /**
   * Pending process; the constructor only queues RGameRun here, and it becomes current on the
   * first RUIListen_OnRun, not during construction.
   */
  private RProc _mProcNext=null;
  private final REngineListen _mListen;
  
  private final Activity _mActivity;
  
  public REngine(Activity inActivity,REngineListen inListen,JMMUI inUI,JAdsEngine inAds,boolean inIsAdMob,int inDeviceId){
    _mListen=inListen;
    _mActivity=inActivity;
    _mUI=new RUI(inActivity,this,inUI,inAds,inIsAdMob);
    _mRGameRun=new RGameRun(this,_mUI,inDeviceId);
    mSetProc(_mRGameRun);
    }
  @Override
  public void finalize(){
    Release();
    }
  public void Release(){
    
    }
  private void mSetProc(RProc inProc){
    // A null request falls back to a plain RProc, so the next run tick always has something to
    // swap in.
    if(inProc==null){_mProcNext=new RProc(this,_mUI);}
    else{_mProcNext=inProc;}
    }
  
  @Override
  public void RUIListen_OnReset(){
    if(_mProc!=null){_mProc.RProc_Reset();}
    }
  @Override
  public void RUIListen_OnStart(){
    }
  @Override
  public void RUIListen_OnRun(){
    // Order matters: the old process is ended, the pending one is promoted and cleared, then
    // started, so RProc_Start always comes before its first RProc_Run in the same tick.
    if(_mProcNext!=null){
      if(_mProc!=null){_mProc.RProc_End();}
      _mProc=_mProcNext;
      _mProcNext=null;
      if(_mProc!=null){_mProc.RProc_Start();}
      }
    if(_mProc!=null){_mProc.RProc_Run();}
    }
  @Override
  public void RUIListen_OnEnd(){
    }


  public void OnStart(){
    _mUI.PlaySound();
    }
  public void OnStop(){
    _mUI.StopSound();
    }
  /**
   * Any IOException is swallowed and null is returned, so callers such as LoadCSV and IFile_OnOpen
   * get null for a missing asset.
   */
  public InputStream OpenFile(String inFileName){
    try{
      InputStream i=_mActivity.getAssets().open(inFileName);
      if(i!=null){return i;}
      }
    catch(IOException e){}
    return null;
    }
  @Override
  public JMMStringArray LoadCSV(String inFileName){
    JMMStringArray csv=new JMMStringArray();
    csv.LoadCSVBig5(OpenFile(inFileName));
    return csv;
    }
  @Override
  public Activity GetActivity(){
    return _mActivity;
    }
  @Override
  public JMMInterface.IFile FileListen(){
    return this;
    }
  @Override
  public InputStream IFile_OnOpen(String inFileName){
    return OpenFile(inFileName);
    }
  public void OnOption(){
    if(_mRGameRun!=null){_mRGameRun.OnOption();}
    }
  public void OnClose(){
    //game end
    mCloseMessage();
    }
  /**
   * Nothing is shown unless the game run has a table; the message reports that table's GetCoin
   * value.
   */
  private void mCloseMessage(){
    if(_mRGameRun!=null){
      RPKTable inTable=_mRGameRun.GetTable();
      if(inTable!=null){
        String inMsg;
        inMsg=String.format("確定要離開遊戲嗎？\r\n還有：%d 分未玩",inTable.GetCoin());
        AlertDialog.Builder b=new AlertDialog.Builder(_mActivity);
        b.setTitle("Quit?");
        b.setMessage(inMsg);
        b.setPositiveButton("確定(Yes)",new DialogInterface.OnClickListener(){
          @Override
          public void onClick(DialogInterface dialog,int which){
            _mActivity.finish();
            }
          });
        // A null listener means Cancel just dismisses the dialog, while Yes finishes the activity.
        b.setNegativeButton("取消(Cancel)",null);
        b.show();
        _mUI.PlayBN();
        }
      }
    }

  public interface REngineListen{
    }
  }
