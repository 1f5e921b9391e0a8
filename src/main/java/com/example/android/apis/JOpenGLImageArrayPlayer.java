/*
 * Plays a JOpenGLImageArray as a timed loop: SetImage must come before Run, which advances the
 * shared frame index that the render methods draw.
 */
package com.example.android.apis;

public class JOpenGLImageArrayPlayer
{
	//
	//	テーブル
	//
	private JOpenGLImageArray _mRun=null;
	private int _mTime=0;
	private int _mIndex=0;
	private int _mCount=0;
	private int _mNext=0;
	//
	//	画像セット
	//
	public void SetImage(JOpenGLImageArray inRun){
		_mRun=inRun;
		_mTime=0;
		_mIndex=0;
		_mCount=inRun.GetCount();
		// Every frame's duration is taken from frame 0's R() value.
		_mNext=inRun.GetAt(0).R();
	}
	//
	//	実行
	//
	public boolean Run(int inTime){
		boolean res=false;
		_mTime += inTime;
		// For example, with a step of 100, Run(250) advances the index twice and carries 50 over.
		for(; _mNext<=_mTime;){
			_mTime -= _mNext;
			_mIndex++;
			if(_mIndex>=_mCount){
				_mIndex=0;
				res=true;
				// Returns true on wrapping to frame 0 and skips any further steps in this call.
				break;
			}
		}
		return res;
	}
	//
	//	描画
	//
	public void Render(float inDX,float inDY,float inSX,float inSY,float inAngle){
		if(_mRun!=null){_mRun.GetAt(_mIndex).Render(inDX,inDY,inSX,inSY,inAngle);}
	}
	public void RenderRotate(float inDX,float inDY,float inAngle){if(_mRun!=null){_mRun.GetAt(_mIndex).RenderRotate(inDX,inDY,inAngle);}}
	//
	//	時間とコマをランダムに設定
	//
	public void Rand(){
		_mTime=JMM.rand(_mNext);
		// Picks a random frame and a time offset within one step.
		_mIndex=JMM.rand(_mCount);
	}
}
