/*
 * Checks how the game starts and what its menus store. At launch it looks for the GL view and the
 * version toast. The login dialog is tested for its home-page link, setting, checking and removing
 * a password, and playing without one. The options menu's volume and password settings and the
 * back key's quit prompt are also covered. Several tests launch new Game instances one after
 * another, and shared preferences carry over between them within a test, so one launch's choices
 * shape the next.
 */
package zennelio.android.HorseRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.example.android.apis.JOpenGLSurfaceViewEX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zennelio.android.HorseRacing.Lib.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchShowsTheGLViewAndTheVersion() {
        Game g = new Game();
        ViewGroup view = g._mActivity.findViewById(R.id.opengl_view);
        assertTrue(view.getChildAt(0) instanceof JOpenGLSurfaceViewEX);
        g.Frames(1);
        assertEquals("Horse Racing \r\nv:1.23", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSetsChecksAndRemovesThePassword() {
        Game g = new Game();
        g.Frames(1);
        // With no saved login choice, the first frame shows the login dialog.
        assertEquals("登入", g.Title());
        g.Click(R.id.login_bn_myhome);
        // The home-page button starts an ACTION_VIEW intent, which the shadow records instead of
        // opening.
        assertEquals(Intent.ACTION_VIEW, shadowOf(g._mActivity).getNextStartedActivity().getAction());
        // Clicking the password button with an empty field leaves the dialog showing. After 1234
        // is typed, the same button stores it in TABLE2 and closes the dialog.
        g.Click(R.id.login_bn_pass);
        assertTrue(g.Dialog() != null);
        g.Type(R.id.login_pass, "1234");
        g.Click(R.id.login_bn_pass);
        assertNull(g.Dialog());
        assertEquals("1234", g.Prefs("TABLE").getString("TABLE2", null));

        // 30 credits are saved for the next launch. A wrong password, and a remove attempt after
        // it, both leave the dialog showing. The right password then logs in with the 30 credits
        // unchanged.
        Game.Saved("TABLE").putInt("TABLE0", 30).commit();
        g = new Game();
        g.Frames(1);
        g.Type(R.id.login_pass, "9999");
        g.Click(R.id.login_bn_pass);
        g.Click(R.id.login_bn_removepass);
        assertTrue(g.Dialog() != null);
        g.Type(R.id.login_pass, "1234");
        g.Click(R.id.login_bn_pass);
        assertNull(g.Dialog());
        assertEquals(30, g.Prefs("TABLE").getInt("TABLE0", 0));

        g = new Game();
        g.Frames(1);
        g.Type(R.id.login_pass, "1234");
        // Removing with the right password closes the dialog, empties TABLE2 and sets TABLE0 to 0.
        g.Click(R.id.login_bn_removepass);
        assertNull(g.Dialog());
        assertEquals("", g.Prefs("TABLE").getString("TABLE2", null));
        assertEquals(0, g.Prefs("TABLE").getInt("TABLE0", -1));

        g = new Game();
        g.Frames(1);
        // Playing without a password stores TABLE5 as true, and with it the next launch shows no
        // dialog after its first frame.
        g.Click(R.id.login_bn_nopass);
        assertTrue(g.Prefs("TABLE").getBoolean("TABLE5", false));
        g = new Game();
        g.Frames(1);
        assertNull(g.Dialog());
    }

    @Test
    public void optionsSaveTheVolumeAndAskThePasswordNextTime() {
        Game.Saved("TABLE").putBoolean("TABLE5", true).commit();
        Game g = new Game();
        g.Frames(1);
        // The menu key opens 更多..., whose item 0 is the music volume list. Item 5 in that list
        // stores 0.5 as RUI0.
        g.Key(KeyEvent.KEYCODE_MENU);
        assertEquals("更多...", g.Title());
        g.Item(0);
        assertEquals("選項─音樂音量", g.Title());
        g.Item(5);
        assertEquals(0.5f, g.Prefs("RUI").getFloat("RUI0", 0), 0);

        g = new Game();
        g.Frames(1);
        g.Key(KeyEvent.KEYCODE_MENU);
        // Item 1 opens the sound volume list, and its item 3 stores 0.3 as RUI1.
        g.Item(1);
        g.Item(3);
        // saving the sounds' volume saves the music's too, as loaded at the start
        assertEquals(0.3f, g.Prefs("RUI").getFloat("RUI1", 0), 0);
        assertEquals(0.5f, g.Prefs("RUI").getFloat("RUI0", 0), 0);

        g.Key(KeyEvent.KEYCODE_MENU);
        // Item 4 opens the password-at-login choice. BUTTON_NEGATIVE finishes the activity, and
        // the next launch shows 登入 again.
        g.Item(4);
        assertEquals("選項─登入時詢問密碼", g.Title());
        g.Button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(g._mActivity.isFinishing());
        g = new Game();
        g.Frames(1);
        assertEquals("登入", g.Title());
    }

    @Test
    public void backKeyAsksWithTheCreditsLeftAndYesFinishes() {
        Game.Saved("TABLE").putBoolean("TABLE5", true).putInt("TABLE0", 40).commit();
        Game g = new Game();
        g.Frames(1);
        g.Key(KeyEvent.KEYCODE_BACK);
        assertEquals("Quit?", g.Title());
        // The quit prompt quotes the 40 credits saved in TABLE0. The activity only finishes once
        // BUTTON_POSITIVE is pressed.
        assertTrue(shadowOf(g.Dialog()).getMessage().toString().contains("還有：40 分未玩"));
        assertFalse(g._mActivity.isFinishing());
        g.Button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(g._mActivity.isFinishing());
    }
}
