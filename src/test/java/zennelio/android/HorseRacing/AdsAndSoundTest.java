/*
 * Checks two engine services inside a launched game Activity. The first is an ad engine whose
 * banner backdrop view turns GONE or VISIBLE with the show flag, and whose medium-rectangle
 * container receives an AdView as its first child. The second is a media-player buffer that hands
 * out a new, open player once an earlier one for the same archive entry has been closed. After
 * calls that may post work, the tests run the main looper's pending tasks before they check any
 * view state.
 */
package zennelio.android.HorseRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.example.android.apis.JAdsAdMobEngine;
import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMediaPlayer;
import com.example.android.apis.JMediaPlayerBuffer;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zennelio.android.HorseRacing.Engine.RUI;

/** The engine's banner and media players, in the launched Activity. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndSoundTest {
    /**
     * Built through Game for each test instance, so every test runs against a game Activity that
     * has been fully set up.
     */
    private final Activity _mActivity = new Game()._mActivity;

    @Test
    public void bannerBackdropFollowsBShowAndAMediumRectangleIsMade() {
        JAdsAdMobEngine ads = new JAdsAdMobEngine(_mActivity, true, null, RUI.ADMOB_ID_B, RUI.ADMOB_ID_I, JAdsEngine.ADMOB_TEST_DEVICE_ID);
        View back = new View(_mActivity);
        LinearLayout medium = new LinearLayout(_mActivity);
        ads.BCreate(new LinearLayout(_mActivity), back, 1, 1, 10);
        ads.BShow(false);
        // Runs the tasks queued on the main looper so that any visibility change posted by BShow
        // has been applied before the backdrop is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, back.getVisibility());
        ads.BShow(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, back.getVisibility());
        ads.MCreate(medium);
        assertTrue(medium.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aClosedPlayerIsMadeAnew() {
        JMediaPlayerBuffer buffer = new JMediaPlayerBuffer();
        buffer.SetTempDirectory(_mActivity.getCacheDir().getPath() + "/");
        // The second call uses the same archive and entry. The player it returns must be a
        // different instance and open, so the buffer does not hand back the one that was closed.
        JMediaPlayer mp = buffer.CreateByFFF(_mActivity.getAssets(), "wave.fff", "buttondown.mp3");
        mp.Close();
        JMediaPlayer again = buffer.CreateByFFF(_mActivity.getAssets(), "wave.fff", "buttondown.mp3");
        assertNotSame(mp, again);
        assertTrue(again.IsOpen());
    }
}
