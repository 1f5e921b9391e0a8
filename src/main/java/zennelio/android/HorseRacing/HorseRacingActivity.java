/*
 * Starts the game. onCreate builds the ad engine and then the REngine that receives it. Start and
 * stop are forwarded to the engine, and resume, pause and destroy to the ads.
 */
package zennelio.android.HorseRacing;

import android.os.Bundle;
import android.view.KeyEvent;

import com.example.android.apis.JAdsAdMobEngine;
import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMMAndroidActivity;

import zennelio.android.HorseRacing.Engine.REngine;
import zennelio.android.HorseRacing.Engine.RUI;

/**
 * 啟動的Activity：建立廣告與REngine，把生命週期與按鍵交給它們
 */
public class HorseRacingActivity extends JMMAndroidActivity implements REngine.REngineListen{
  private JAdsEngine _mAds;
  private REngine _mEngine;

  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    _mAds=new JAdsAdMobEngine(this,true,null,RUI.ADMOB_ID_B,RUI.ADMOB_ID_I,JAdsEngine.ADMOB_TEST_DEVICE_ID);
    // _mUI is not declared here, so it comes from JMMAndroidActivity.
    _mEngine=new REngine(this,this,_mUI,_mAds,true,0);
    }
  @Override
  protected void onStart(){
    super.onStart();
    _mEngine.OnStart();
    }
  @Override
  protected void onStop(){
    // The engine stops before the base class, the reverse of onStart's order.
    _mEngine.OnStop();
    super.onStop();
    }
  @Override
  protected void onResume(){
    super.onResume();
    _mAds.OnResume();
    }
  @Override
  protected void onPause(){
    // Ads pause before the base class does, mirroring onResume.
    _mAds.OnPause();
    super.onPause();
    }
  @Override
  protected void onDestroy(){
    _mAds.OnDestroy();
    super.onDestroy();
    }
  @Override
  protected boolean OnClose(){
    _mEngine.OnClose();
    return false;
    }
  @Override
  public boolean onKeyDown(int keyCode,KeyEvent event){
    // The menu key opens the engine's options and is consumed; every other key goes to the base
    // class.
    if(keyCode==KeyEvent.KEYCODE_MENU){
      _mEngine.OnOption();
      return true;
      }
    return super.onKeyDown(keyCode,event);
    }
  }
