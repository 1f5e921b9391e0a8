/*
 * Declares the contract every ad engine implementation fulfills, with hooks for the host
 * activity's destroy, resume and pause, a release step, IShow and ILoad calls, and creation,
 * closing, height and visibility of a view placed in a LinearLayout. A factory builds a
 * medium-rectangle view from a key string. Shared constants give size codes, placement codes and
 * timing values that callers and implementations agree on.
 */
package com.example.android.apis;

import android.view.View;
import android.widget.LinearLayout;

public interface JAdsEngine
{
	public static final long LAG_TIME = 3000;
	public static final int RELEASE_BANNER_NEXTTIME = 100;
	public static final int SIZE_BANNER				= 0;	
	public static final int SIZE_SMART_BANNER		= 1;	
	public static final int SIZE_MEDIUM_RECTANGLE	= 2;	
	public static final int SIZE_LARGE_BANNER		= 3;	
    /**
     * ADMOB_POS_TOP_BOTTOM equals ADMOB_POS_TOP | ADMOB_POS_BOTTOM (1 | 2 = 3), so the placement
     * codes can be tested as bit flags.
     */
    public final static int ADMOB_POS_TOP		= 1;
    public final static int ADMOB_POS_BOTTOM	= 2;
    public final static int ADMOB_POS_TOP_BOTTOM= 3;
    
    /**
     * Fixed list of three device identifier strings, shared by every implementation.
     */
    public final static String ADMOB_TEST_DEVICE_ID[] = new String[] {
        "84533276EDD5A5DB8D5672FFF58247BF",
        "011DE1CB37576950809797EC3DB72560",
    	"3F61BCC43F17A4FAC156B6622C129EBC"
    };

	public void OnDestroy();
	public void OnResume();
	public void OnPause();

	public void Release();

	public void IShow(int inPassCount, int inPassTime);
	public void ILoad();

	public void BCreate(LinearLayout inLayout, View inBackView, int inSize, int inLayoutPos, int inPadding);
	public void BClose();

	public View NewMediumRectangle(String inAdMobMkey);
	
	public int GetBHeight();
    public void BShow(boolean isShow);
}
