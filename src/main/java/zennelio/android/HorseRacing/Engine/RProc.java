/*
 * Base class for engine processing phases that holds the listener, the UI and the graphics device;
 * its four lifecycle hooks do nothing here.
 */
package zennelio.android.HorseRacing.Engine;

import com.example.android.apis.JOpenGLDevice;

public class RProc{
	
	protected final REngineListen _mListen;
	protected final RUI _mUI;
	protected final JOpenGLDevice _mD3D;
	
	protected RProc(REngineListen inListen,RUI inUI){
		_mListen=inListen;
		_mUI=inUI;
		// The device is taken from the UI, so inUI must be non-null.
		_mD3D=_mUI.GetD3D();
	}
	
	public void RProc_Reset(){}
	
	public void RProc_Start(){}
	
	public void RProc_Run(){}
	
	public void RProc_End(){}
}
