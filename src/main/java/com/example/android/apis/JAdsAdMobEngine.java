/*
 * Runs AdMob banner and interstitial ads for one activity, and only acts when ads are enabled and
 * the matching unit key is non-empty. IShow and BShow post codes through _mMSG, whose listener
 * calls mIShowAds or mBShowAds. BCreate builds the banner directly. A pending interstitial is kept
 * in _mIAds as an MIAd, which starts loading when it is constructed and is shown from onAdLoaded
 * or from a later show request. The activity lifecycle calls pass pause, resume and destroy on to
 * the banner view.
 */
package com.example.android.apis;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class JAdsAdMobEngine implements JAdsEngine
{
	private static final int MSG_I_SHOW			= 1;
	private static final int MSG_B_SHOW			= 2;
	private MIAd _mIAds = null;
	private LinearLayout _mLayout = null; 
	private View _mBackView = null; 
	private AdView _mAdView = null;
	private LinearLayout _mMediumLayout = null;
	private int _mShowCount = 0;
	private final Activity _mActivity;
	private final String[] _mTestDevice;
	private final String B_KEY, I_KEY;
	private final boolean _mShowAds;
	/**
	 * Dispatches posted codes: MSG_I_SHOW creates or shows an interstitial, and MSG_B_SHOW sets
	 * the banner back view visible when arg1 is nonzero and gone when it is zero.
	 */
	private final JMMMessage _mMSG = new JMMMessage(new JMMMessage.JMMMessageListen() { 
        public void JMMMessageListen_OnMsg(int inWhat, Object inObj, int inArg1, int inArg2) {
        	switch(inWhat)
        	{
			case MSG_I_SHOW:
				mIShowAds();
				break;
			case MSG_B_SHOW:
				mBShowAds(inArg1!=0);
				break;
        	}
        }
	});
	
	public JAdsAdMobEngine(Activity inActivity, boolean isShowAds, String inAdMobAppId, String inB_KEY, String inI_KEY, String[] inTestDeviceId)
	{
		_mActivity = inActivity;
		B_KEY = inB_KEY;
		I_KEY = inI_KEY; 
		_mTestDevice = inTestDeviceId;
		_mShowAds = isShowAds;
	}
	
	@Override
	public void OnDestroy()
	{
		if (_mAdView!=null) _mAdView.destroy();
	}
	
	@Override
	public void OnResume()
	{
		if (_mAdView!=null) _mAdView.resume();
	}
	
	@Override
	public void OnPause()
	{
		if (_mAdView!=null) _mAdView.pause();
	}
	
	/**
	 * Empties and forgets the host layout but keeps _mAdView, so IsAdMobB stays true and BCreate
	 * is still blocked until BClose runs.
	 */
	@Override
	public void Release()
	{
		if (_mLayout!=null)
		{
			_mLayout.removeAllViews();
			_mLayout = null;
		}
	}
	
	/**
	 * Registers every id in _mTestDevice as a test device; a null array gives a plain request
	 * builder.
	 */
	private AdRequest.Builder mCreateBuilder()
	{
		AdRequest.Builder builder = new AdRequest.Builder();
		if (_mTestDevice!=null)
		{
			for (String str : _mTestDevice)
			{
				builder = builder.addTestDevice(str);
			}
		}
		return builder;
	}

	public boolean NoIAds()
	{
		return I_KEY==null || I_KEY.length()<=0;
	}
	@Override
	public void IShow(int inPassCount, int inPassTime)
	{
		if (_mShowAds && !NoIAds())
		{
			// Throttles by count: with inPassCount 3 and _mShowCount 0, the first call drops the
			// counter to -1, resets it to 3 and sends; the next calls go to 2 and 1 and return,
			// and the fourth reaches 0, resets and sends again. A non-positive inPassCount sends
			// on every call.
			if (inPassCount>0)
			{
				_mShowCount--;
				if (_mShowCount>0)
					return;
				_mShowCount = inPassCount;
			}
			_mMSG.SendMessage(MSG_I_SHOW);
		}
	}
	/**
	 * A loaded ad is shown with the time check. A failed load resets the counter, so the next
	 * counted IShow posts at once, and drops the pending ad. Opening or closing also drops it, so
	 * the next request builds a fresh one.
	 */
	private final AdListener _mIAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			mIListenShow(true);
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			mIListenError();
			mIListenClose();
		}

		@Override
		public void onAdOpened() {
			mIListenClose();
		}

		@Override
		public void onAdClosed() {
			mIListenClose();
		}
	};
	private void mIListenShow(boolean isCheckTime)
	{
		if (_mIAds!=null)
		{
			// A successful show clears the pending ad. A refusal, because it is too old or not yet
			// loaded, only resets the counter and keeps the ad for a later untimed attempt from
			// mIShowAds.
			if (_mIAds.Show(isCheckTime))
			{
				_mIAds = null;
			}
			else
			{
				mIListenError();
			}
		}
	}
	private void mIListenClose()
	{
		_mIAds = null;
	}
	private void mIListenError()
	{
		_mShowCount = 0;
	}
	private void mIShowAds()
	{
		if (!NoIAds())
		{
			Toast.makeText(_mActivity, "Show Interstitial Ads ...", Toast.LENGTH_LONG).show();
			// With no pending ad, one is created and shown later from onAdLoaded; otherwise the
			// existing one is tried without the age check.
			if (!IsAdMobI())
			{
				mICreateAds();
			}
			else
			{
				mIListenShow(false);
			}
		}
	}
	@Override
	public void ILoad()
	{
	}
	public boolean IsAdMobI()
	{
		return _mIAds!=null;
	}
	private void mICreateAds()
	{
		if (!NoIAds())
		{
			if (!IsAdMobI())
			{
				if (I_KEY!=null)
				{
					_mIAds = new MIAd(_mActivity, I_KEY, _mTestDevice);
				}
			}
		}
	}
	@Override
	public int GetBHeight()
	{
		// Reports 105 whenever ads are enabled, whatever the size or whether a banner exists.
		return !_mShowAds?0:105;
	}
	@Override
	public void BClose()
	{
		if (_mAdView!=null) _mAdView.destroy();
		_mAdView = null;
	}
	@Override
	public void BShow(boolean isShow)
	{
		if (_mAdView!=null)
		{
			_mMSG.SendMessage(MSG_B_SHOW, null, isShow?1:0, 0);
		}
	}
	private void mBShowAds(boolean inIsShow )
	{
		// Re-checks both views because the message is handled after BShow's own check. Visibility
		// is set on the back view, not on the AdView.
		if (_mAdView!=null && _mBackView!=null)
		{
			if (inIsShow)
			{
				_mBackView.setVisibility(View.VISIBLE);
			}
			else
			{
				_mBackView.setVisibility(View.GONE);
			}
		}
	}
	public boolean IsAdMobB()
	{
		return _mAdView!=null;
	}

	@Override
	public void BCreate(LinearLayout inLayout, View inBackView, int inSize, int inLayoutPos, int inPadding)
	{
		if (_mShowAds)
		{
			if (!IsAdMobB())
			{
				// Only one banner is built. inLayout is emptied and given a black wrapper that
				// holds the AdView.
				if (!JMM.strIsEmpty(B_KEY))
				{
					_mLayout = inLayout;
					_mBackView = inBackView;
					LinearLayout layout0 = new LinearLayout(_mActivity);
					inLayout.removeAllViews();
					inLayout.setVisibility(View.VISIBLE);
					inLayout.addView(layout0);

					AdSize size;
					if (inSize==SIZE_SMART_BANNER)
					{
						size = AdSize.SMART_BANNER;
					}
					else if (inSize==SIZE_MEDIUM_RECTANGLE)
					{
						size = AdSize.MEDIUM_RECTANGLE;
					}
					else
					{
						size = AdSize.BANNER;
					}
					layout0.removeAllViews();
					layout0.setVisibility(View.VISIBLE);
					layout0.setBackgroundColor(Color.BLACK);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Padding goes below a top banner, above a bottom one and on both sides for
					// top-bottom; other positions get no margin.
					if (inPadding>0)
					{
						if (inLayoutPos==ADMOB_POS_TOP)
						{
							lp.setMargins(0, 0, 0, inPadding);
						}
						else
						if (inLayoutPos==ADMOB_POS_BOTTOM)
						{
							lp.setMargins(0, inPadding, 0, 0);
						}
						else
						if (inLayoutPos==ADMOB_POS_TOP_BOTTOM)
						{
							lp.setMargins(0, inPadding, 0, inPadding);
						}
					}
					_mAdView = new AdView(_mActivity);
					_mAdView.setAdUnitId(B_KEY);
					_mAdView.setAdSize(size);
					layout0.addView(_mAdView, lp);

					AdRequest.Builder builder = mCreateBuilder();
					_mAdView.loadAd(builder.build());
				}
			}
		}
	}
	
	/**
	 * Needs an existing banner and reuses B_KEY. Only the host layout is remembered, and MClose
	 * empties and hides it.
	 */
	public void MCreate(LinearLayout inLayout)
	{
		if (IsAdMobB())
		{
			MClose();
			if (inLayout!=null)
			{
				inLayout.removeAllViews();
				inLayout.setVisibility(View.VISIBLE);
				AdView mediumView = new AdView(_mActivity);
				mediumView.setAdUnitId(B_KEY);
				mediumView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				inLayout.addView(mediumView);
				AdRequest.Builder builder = mCreateBuilder();
				mediumView.loadAd(builder.build());
				_mMediumLayout = inLayout;
			}
		}
	}
	
	public void MClose()
	{
		if (_mMediumLayout!=null)
		{
			_mMediumLayout.removeAllViews();
			_mMediumLayout.setVisibility(View.GONE);
			_mMediumLayout = null;
		}
	}

	/**
	 * Records its creation time so that a timed Show refuses once LAG_TIME has passed, and returns
	 * true only when the interstitial was actually shown.
	 */
	private class MIAd
	{
		private final InterstitialAd _mInterstitial;
		private long _mTime = 0; 
		public MIAd(Activity inActivity, String inIKey, String[] inTestDeviceId)
		{
			_mInterstitial = new InterstitialAd(inActivity);
			_mInterstitial.setAdUnitId(inIKey);
			AdRequest.Builder builder = mCreateBuilder();
			_mInterstitial.loadAd(builder.build());
			_mInterstitial.setAdListener(_mIAdListener);
			_mTime = JMM.timeGetTime(); 
		}
		public boolean Show(boolean isCheckTime)
		{
			if (isCheckTime)
			{
				long nowTime = JMM.timeGetTime();
				if (nowTime - _mTime>=LAG_TIME)
				{
					return false;
				}
			}
			if (_mInterstitial.isLoaded())
			{
				_mInterstitial.show();
				return true;
			}
			return false;
		}
	}
	
	@Override
	public View NewMediumRectangle(String inAdMobMKey)
	{
		return null;
	}
}
