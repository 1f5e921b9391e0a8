/*
 * Callback interface the engine uses to reach the host activity, load CSV tables and obtain file
 * access.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.Activity;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;

/**
 * 
 * 額外事件處理介面
 *
 */
public interface REngineListen{
  public Activity GetActivity();
  public JMMStringArray LoadCSV(String file);
  public JMMInterface.IFile FileListen();
  }
