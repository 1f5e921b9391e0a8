/*
 * Hosts the game screen inside the activity. It sets the content view, embeds an 800x1280 OpenGL
 * surface whose callbacks it receives, keeps a hidden debug text view, and optionally shows a
 * banner ad. On surface creation and on each run tick it updates the input scale or runs the input
 * object, then forwards to the RUIListen callbacks. Audio uses three media buffers whose volumes
 * are persisted in the "RUI" preferences. The music buffer holds only the current track, and
 * PlayMusic, driven by elapsed time, steps a countdown that swaps and re-levels the background
 * track.
 */
package zennelio.android.HorseRacing.Engine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMM;
import com.example.android.apis.JMMLoop;
import com.example.android.apis.JMMUI;
import com.example.android.apis.JMediaPlayer;
import com.example.android.apis.JMediaPlayerBuffer;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLSurfaceViewEX;

import zennelio.android.HorseRacing.Lib.R;

public class RUI implements JOpenGLSurfaceViewEX.Callback {
	static public final String ADMOB_ID_B="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	static public final String ADMOB_ID_I="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	
	/**
	 * The asset archive that CreateByFFF reads every music track and sound effect from.
	 */
	private static String _mWave="wave.fff";
	private static String KEY="RUI";
	public interface RUIListen{
		public void RUIListen_OnReset();
		public void RUIListen_OnStart();
		public void RUIListen_OnRun();
		public void RUIListen_OnEnd();
	}
	
	private boolean _mIsSound=false;
	/**
	 * Countdown driving PlayMusic; PlaySound and StopSound reset it to 500.
	 */
	private int _mSoundTime=300;
	private JMMLoop _mLoop=null;
	
	public void ShowInterstitialAdMobView(){
		_mAdMob.IShow(3, 0);
	}

	private final RUIListen _mListen;

	private final Activity _mActivity;
	private final JMMUI _mUI;
	private final JAdsEngine _mAdMob;

	private JOpenGLSurfaceViewEX _mView;
	private LinearLayout _mLayout;
	private TextView _mDlgTextView=null;

	public RUI(Activity inActivity,RUIListen inListen, JMMUI inUI, JAdsEngine inAds, boolean inIsAdMob) {
		_mListen = inListen;

		_mActivity=inActivity;
		_mUI=inUI;
		_mAdMob=inAds;
		// Field initializers run before the constructor body, so the three buffers declared
		// further down already exist here.
		_mSoundBuffer.SetTempDirectory(GetCacheDir());
		_mWaveBuffer.SetTempDirectory(GetCacheDir());
		_mSpeechBuffer.SetTempDirectory(GetCacheDir());
		_mActivity.setContentView(R.layout.rdlg_main);
		_mView = new JOpenGLSurfaceViewEX(inActivity, this, 800, 1280, false);
		_mLayout=(LinearLayout) _mActivity.findViewById(R.id.opengl_view);
		_mLayout.addView(_mView);
		
		_mDlgTextView=(TextView) _mActivity.findViewById(R.id.debug_00);
		// The text view starts hidden, but Debug still updates its text.
		_mDlgTextView.setVisibility(View.GONE);
		_mDlgTextView.setTextColor(0xffffffff);
		_mDlgTextView.setBackgroundColor(0xff000000);

		if(inIsAdMob){
			LinearLayout adView=(LinearLayout) _mActivity.findViewById(R.id.adview);
			adView.setBackgroundColor(0xff000000);
			_mAdMob.BCreate(adView, null, JAdsEngine.SIZE_SMART_BANNER, JAdsEngine.ADMOB_POS_TOP, 10);
			_mAdMob.BShow(true);
		}

		// Runs after the buffers get their temp directories, so saved volumes are applied to ready
		// buffers.
		mLoad();
	}
	
	void mSave() {
		int i=0;
		SharedPreferences inSP = _mActivity.getSharedPreferences(KEY, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = inSP.edit();
		float vol = _mSoundBuffer.GetVolume();
		// Volumes are stored under "RUI0", "RUI1" and "RUI2" in the order music, effects, speech.
		// mLoad must read them in the same order.
		edit.putFloat(KEY+""+i, vol);i++;
		vol = _mWaveBuffer.GetVolume();
		edit.putFloat(KEY+""+i, vol);i++;
		vol = _mSpeechBuffer.GetVolume();
		edit.putFloat(KEY+""+i, vol);i++;
		edit.commit();
	}

	void mLoad() {
		int i=0;
		SharedPreferences inSP = _mActivity.getSharedPreferences(KEY, Activity.MODE_PRIVATE);
		// Defaults used before anything is saved: 0.1 for music and 0.2 for effects and speech.
		float vol = inSP.getFloat(KEY+""+i, 0.1f);i++;
		_mSoundBuffer.SetVolume(vol);
		vol = inSP.getFloat(KEY+""+i, 0.2f);i++;
		_mWaveBuffer.SetVolume(vol);
		vol = inSP.getFloat(KEY+""+i, 0.2f);i++;
		_mSpeechBuffer.SetVolume(vol);
	}
	
	public int X(){
		return _mUI.X();
	}
	
	public int Y(){
		return _mUI.Y();
	}
	
	public boolean BN0UP(){
		return _mUI.BN0Up();
	}
	
	public boolean BN0Down(){
		return _mUI.BN0Down();
	}
	
	public boolean BN0Ing(){
		return _mUI.BN0Ing();
	}
	
	public void PlaySound() {
		_mSoundTime = 500;
		_mIsSound = true;
		_mSoundBuffer.Play();
	}

	public void StopSound() {
		_mSoundTime = 500;
		// Clearing the flag makes PlayMusic skip all work until PlaySound is called again.
		_mIsSound = false;
		_mSoundBuffer.Pause();
	}

	@Override
	public boolean GLViewSurfaceChanged(int inWidth, int inHeight) {
		// Recomputes the back-buffer-to-view scale so input coordinates follow the new surface
		// size.
		_mUI.SetBackToViewScale(_mView.GetDevice().BackToViewScaleW(), _mView.GetDevice().BackToViewScaleH());

		return false;

	}

	@Override
	public boolean GLViewRun() {
		mGameRun();
		return false;

	}

	@Override
	public boolean GLViewFinish() {
		// The field is cleared before EndLoop, so a repeated finish call finds null and does
		// nothing.
		JMMLoop aTmpLoop = _mLoop;
		_mLoop = null;
		if (aTmpLoop != null) {
			aTmpLoop.EndLoop();
		}
		return false;

	}

	@Override
	public boolean GLViewCreate() {
		_mUI.SetBackToViewScale(_mView.GetDevice().BackToViewScaleW(), _mView.GetDevice().BackToViewScaleH());
		_mListen.RUIListen_OnReset();

		return false;

	}

	public String GetCacheDir() {
		return _mActivity.getCacheDir().getPath() + "/";
	}

	public Activity GetActivity() {
		return _mActivity;

	}

	private void mGameRun(){
		// Guards the per-frame tick against a missing view.
		if (_mView != null) {
			_mUI.Run();
			_mListen.RUIListen_OnRun();
			
		}
	}

	public JOpenGLDevice GetD3D(){
		return _mView!=null?_mView.GetDevice():null;
	}
	
	public JMMUI GetUI() {
		return _mUI;
	}

	public int Time() {
		return _mUI.Timei();
	}

	public void Debug(String inStr){
		if(_mDlgTextView!=null){
			_mDlgTextView.setText(inStr);
		}
	}
	
	public void Debug(){
		if(_mDlgTextView!=null){
			_mDlgTextView.setText(null);
		}
	}
	
	public void ToMyHome(){
		Intent marketIntent=new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://home.example/horse-racing.html")
				);
		_mActivity.startActivity(marketIntent);
	}
	
	public void ToMyApps(){
		Intent marketIntent=new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")
				);
		_mActivity.startActivity(marketIntent);
	}
	
	private JMediaPlayerBuffer _mSoundBuffer = new JMediaPlayerBuffer();
	/**
	 * A null name empties the buffer. An uncached name first empties it, so at most one music
	 * track is held at a time.
	 */
	private void mPlayMusic(String inStr){
		if(inStr==null){
			_mSoundBuffer.RemoveAll();
		}else{
			JMediaPlayer music=_mSoundBuffer.Get(inStr);
			if(music==null){
				_mSoundBuffer.RemoveAll();
				music= _mSoundBuffer.CreateByFFF(_mActivity.getAssets(), _mWave, inStr);
			}
			if (music != null){
				music.Play(false,true);
			}
		}
	}
	
	private void mPlayMusic(String inStr,boolean inIsLooping){
		if(inStr==null){
			_mSoundBuffer.RemoveAll();
		}else{
			JMediaPlayer music=_mSoundBuffer.Get(inStr);
			if(music==null){
				_mSoundBuffer.RemoveAll();
				music= _mSoundBuffer.CreateByFFF(_mActivity.getAssets(), _mWave, inStr);
			}
			if (music != null){
				music.Play(true,inIsLooping);
			}
		}
	}
	
	/**
	 * Same lookup as the other overloads, but sets looping and starts at the given seek offset
	 * instead of calling Play.
	 */
	private void mPlayMusic(String inStr,boolean inIsLooping,int inSeek){
		if(inStr==null){
			_mSoundBuffer.RemoveAll();
		}else{
			JMediaPlayer music=_mSoundBuffer.Get(inStr);
			if(music==null){
				_mSoundBuffer.RemoveAll();
				music= _mSoundBuffer.CreateByFFF(_mActivity.getAssets(), _mWave, inStr);
			}
			if (music != null){
				music.SetLooping(inIsLooping);
				music.SeekPlay(inSeek);
			}
		}
	}
	
	public void PlayLogin(){
		mPlayMusic("m01.mp3",false);
	}
	
	public void PlayBetTime(){
		mPlayMusic("m05.mp3",true);
	}

	public void PlayReady(){
		mPlayMusic("m01.mp3",false);
	}
	
	public void PlayStart(boolean is7){
		if(is7){
			// The second start track begins at offset 800, and the other starts from the
			// beginning.
			mPlayMusic("m07.mp3",false,800);
		}else{
			mPlayMusic("m06.mp3",false);
		}
	}
	
	public void PlayEnd(){
		mPlayMusic("m02.mp3",false,150);
	}
	
	public void PlayWin(){
		mPlayMusic("m04.mp3",false);
	}
	
	public void PlayBonus(){
		mPlayWave("m03.mp3");
	}
	
	/**
	 * Each call subtracts inTime from _mSoundTime. After PlaySound sets 500, the value counts
	 * through 499..300. Once below 300 it starts "09-0.mp3" at volume 0. For values 299..0 the
	 * volume is JMM.getpiinv(300, t) times the buffer volume. Below 0 it resets to 60000..119999
	 * at full buffer volume. Later, 1499..1000 uses JMM.getpi(500, t-1000), below 1000 the volume
	 * is 0, and the cycle repeats.
	 */
	public void PlayMusic(int inTime){
		if(_mIsSound){
			JMediaPlayer music= _mSoundBuffer.GetAt(0);
			if(_mSoundTime<300){
				_mSoundTime-=inTime;
				if(_mSoundTime>=0){
					float vol=JMM.getpiinv(300, _mSoundTime);
					vol=vol*_mSoundBuffer.GetVolume();
					if(music!=null){
						music.SetVolume(vol);
					}
					
				}else{
					// Schedules the next cycle at a random delay of 60000 to 119999 units, which
					// counts down through the final else branch.
					_mSoundTime=60000+JMM.rand(60000);
					float vol=1*_mSoundBuffer.GetVolume();
					if(music!=null){
						music.SetVolume(vol);
					}
				}
			}else if(_mSoundTime<500){
				_mSoundTime-=inTime;
				// Switching tracks empties the buffer, so the new track is re-fetched at index 0
				// before it is silenced and played.
				if(_mSoundTime<300){
					mPlayMusic("09-0.mp3",false);
					music= _mSoundBuffer.GetAt(0);
					music.SetVolume(0);
					music.Play(false,true);
				}
			}else if(_mSoundTime<1000){
				_mSoundTime-=inTime;
			}else if(_mSoundTime<1500){
				_mSoundTime-=inTime;
				if(_mSoundTime<1000){
					if(music!=null){
						music.SetVolume(0);
					}
				}else{
					float vol=JMM.getpi(500, _mSoundTime-1000);
					vol=vol*_mSoundBuffer.GetVolume();
					if(music!=null){
						music.SetVolume(vol);
					}
				}
			}else{
				_mSoundTime-=inTime;
			}
		}
	}
	
	private JMediaPlayerBuffer _mWaveBuffer = new JMediaPlayerBuffer();
	/**
	 * Unlike music, effects are never evicted here. Each name is created once and reused from the
	 * buffer.
	 */
	private void mPlayWave(String inStr){
		if(inStr==null){
			_mWaveBuffer.RemoveAll();
		}else{
			JMediaPlayer music=_mWaveBuffer.Get(inStr);
			if(music==null){
				music= _mWaveBuffer.CreateByFFF(_mActivity.getAssets(), _mWave, inStr);
			}
			if (music != null){
				music.Play(true,false);
			}
		}
	}
	
	public void PlayError() {
		mPlayWave("WRONG.MP3");
	}
	
	public void PlayMoney() {
		mPlayWave("MONEY.MP3");
	}
	
	public void PlayBN() {
		mPlayWave("BUTTONDOWN.MP3");
	}

	public void PlayNote(int inCaseId) {
		mPlayWave("09-6.mp3");
	}
	
	private JMediaPlayerBuffer _mSpeechBuffer = new JMediaPlayerBuffer();
	
	public void SoundVolume(int inVolume){
		// Takes a percentage, so 50 becomes 0.5f. mSave then persists all three buffer volumes.
		_mSoundBuffer.SetVolume(inVolume/100.0f);
		mSave();
	}
	
	public void WaveVolume(int inVolume){
		_mWaveBuffer.SetVolume(inVolume/100.0f);
		mSave();
	}
}
