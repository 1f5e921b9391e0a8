/*
 * Plays the launched game through touches, menus and dialogs, and checks the credits and results
 * it writes to the TABLE and RHistory preferences. Before each test, TABLE5 and WIN100 are saved
 * so that the first frames show no login dialog. Tests that need other credits or settings save
 * them before mStart. Each wait for a round uses Until with at most ROUND frames, watching TABLE0,
 * TABLE101 or RHistoryDATA0.
 */
package zennelio.android.HorseRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import zennelio.android.HorseRacing.Lib.R;

/** Rounds and credits from the launcher Activity, on the shipped layout tables and placeholder art. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Rates of the 21 pairs in the order 12, 13, …, 17, then 23, …, 27, and so on up to 67, as the
     * index computed in the round test walks them.
     */
    private static final int[] RATE7 = { 10, 10, 10, 12, 12, 12, 14, 14, 14, 16, 16, 18, 18, 20, 20, 25, 25, 30, 35, 40, 50 };
    /**
     * Frame limit for each wait on a round. If it is reached, Until returns false and the assert
     * fails.
     */
    private static final int ROUND = 9000;

    @Before
    public void noPasswordAtStart() {
        Game.Saved("TABLE").putBoolean("TABLE5", true).putInt("WIN100", 5).commit();
    }

    /** Launches and plays until loading has ended and the bets are open. */
    private static Game mStart() {
        Game g = new Game();
        // 14 frames are expected to finish loading and open the bets.
        g.Frames(14);
        return g;
    }

    /** The case of a BET_RECT in RGame.csv: seven columns of three rows. */
    private static void mTouchCase(Game inGame, int inIndex) {
        // Case 0 is touched at (65, 870). Case 20 is column 6, row 2, at (725, 1050).
        inGame.Touch(65 + inIndex % 7 * 110, 870 + inIndex / 7 * 90);
    }

    /** 開分 through the open/close button: the menu's first item, then the amount. */
    private static void mOpenCredits(Game inGame, int inAmount) {
        // The menu's Item(0) opens credits, and inAmount indexes the amount list that follows. As
        // the tests below show, index 0 adds 100 credits and index 1 adds 500.
        inGame.Touch(400, 1145);
        assertEquals("請選擇", inGame.Title());
        inGame.Item(0);
        inGame.Item(inAmount);
    }

    private static int mTable(Game inGame, String inKey) {
        return inGame.Prefs("TABLE").getInt(inKey, -1);
    }

    @Test
    public void aRoundPaysTheWinAndSavesTheResult() {
        Game g = mStart();
        mOpenCredits(g, 1);
        assertEquals("開局─3.開分完成", g.Title());
        g.Button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(500, mTable(g, "TABLE0"));
        // One credit goes on each of the 21 cases, so 21 is taken from the 500.
        for (int i = 0; i < 21; i++) {
            mTouchCase(g, i);
        }
        // The win is held first in TABLE101, with the bets already taken. Once the history is
        // written, it is moved into TABLE0 and TABLE101 is set back to 0.
        assertTrue(g.Until(() -> mTable(g, "TABLE101") > 0, ROUND));
        assertEquals(500 - 21, mTable(g, "TABLE0"));
        int win = mTable(g, "TABLE101");
        SharedPreferences history = g.Prefs("RHistory");
        assertTrue(g.Until(() -> history.contains("RHistoryDATA0"), ROUND));
        assertEquals(500 - 21 + win, mTable(g, "TABLE0"));
        assertEquals(0, mTable(g, "TABLE101"));
        // one on each of the seven horses' pairs: the win is the opened pair's rate
        String pair = history.getString("RHistoryDATA0", "");
        // The pair's two digits are horses counted from 1, and n is the pair's index in RATE7. For
        // example, "35" gives a = 2, b = 4 and n = 1 + 6 + 5 = 12, so the rate is 18. Each case
        // holds a bet of 1, so the win must equal that rate.
        int a = pair.charAt(0) - '1', b = pair.charAt(1) - '1', n = b - a - 1;
        for (int i = 0; i < a; i++) {
            n += 6 - i;
        }
        assertEquals(RATE7[n], win);
    }

    @Test
    public void creditsMenuOpensClearsAndSetsTheTable() {
        Game g = mStart();
        mOpenCredits(g, 1);
        g.Button(DialogInterface.BUTTON_NEGATIVE);
        g.Touch(400, 1145);
        g.Item(2);
        assertEquals("後台─2.設定", g.Title());
        // Six spinners are set by position before BUTTON_POSITIVE stores the settings. WIN100 must
        // still be the 5 saved before the test.
        int[] spinners = { R.id.spinner_01, R.id.spinner_07, R.id.spinner_02, R.id.spinner_04, R.id.spinner_05, R.id.spinner_06 };
        int[] choices = { 2, 0, 0, 1, 1, 5 };
        for (int i = 0; i < spinners.length; i++) {
            ((Spinner) g.Dialog().findViewById(spinners[i])).setSelection(choices[i]);
        }
        g.Button(DialogInterface.BUTTON_POSITIVE);
        SharedPreferences table = g.Prefs("TABLE");
        assertEquals(10, table.getInt("WIN0", 0));
        assertEquals(2, table.getInt("WIN2", 0));
        assertEquals(5000, table.getInt("WIN4", 0));
        assertEquals(1, table.getInt("WIN5", 0));
        assertEquals(9500, table.getInt("WIN6", 0));
        assertEquals(5, table.getInt("WIN100", 0));

        // TABLE2 holds the password, as StartTest's login shows. With "77" saved, opening credits
        // first asks for it.
        Game.Saved("TABLE").putString("TABLE2", "77").commit();
        Game p = mStart();
        mOpenCredits(p, 0);
        assertEquals("開局─2.確定分數", p.Title());
        // A wrong password shows 密碼輸入錯誤 and leaves TABLE0 at 500. BUTTON_NEGATIVE brings back the
        // entry field for another try.
        p.Type(R.id.openscore_01, "7");
        p.Button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("密碼輸入錯誤", p.Title());
        assertEquals(500, mTable(p, "TABLE0"));
        p.Button(DialogInterface.BUTTON_NEGATIVE);
        p.Type(R.id.openscore_01, "77");
        p.Button(DialogInterface.BUTTON_POSITIVE);
        // The right password adds index 0's 100: 500 + 100 = 600.
        assertEquals(600, mTable(p, "TABLE0"));
        p.Button(DialogInterface.BUTTON_NEGATIVE);

        p.Touch(400, 1145);
        // Item 1 clears the credits. It states the amount, asks for the password again, and leaves
        // TABLE0 at 0.
        p.Item(1);
        assertEquals("你將要洗 600分 ", shadowOf(p.Dialog()).getMessage().toString());
        p.Button(DialogInterface.BUTTON_POSITIVE);
        p.Type(R.id.openscore_01, "77");
        p.Button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("洗了600分完成", shadowOf(p.Dialog()).getMessage().toString());
        assertEquals(0, mTable(p, "TABLE0"));
    }

    @Test
    public void betsFollowTheChipsTheCreditsAndTheMaximumAndAutoRepeatsThem() {
        // WIN0 is saved as 10 and TABLE0 as 12. The later bets on case 0 stop at 10.
        Game.Saved("TABLE").putInt("WIN0", 10).putInt("TABLE0", 12).commit();
        Game g = mStart();
        g.Touch(240, 1235);   // chip of 10
        mTouchCase(g, 1);     // 10
        mTouchCase(g, 2);     // the 2 credits left
        mTouchCase(g, 3);     // none left
        // With no credits left, index 0 opens 100, so TABLE0 is 100 before the bets on case 0.
        mOpenCredits(g, 0);
        g.Button(DialogInterface.BUTTON_NEGATIVE);
        g.Touch(150, 1235);   // chip of 5
        for (int i = 0; i < 3; i++) {
            mTouchCase(g, 0); // 5, 10, then the maximum of 10
        }
        // Auto starts the round. TABLE0 must drop from 100 to 90, which is the 10 held on case 0.
        g.Touch(540, 1145);   // auto
        assertTrue(g.Until(() -> mTable(g, "TABLE0") != 100, ROUND));
        assertEquals(90, mTable(g, "TABLE0"));
        assertTrue(g.Until(() -> g.Prefs("RHistory").contains("RHistoryDATA0"), ROUND));
        int credits = mTable(g, "TABLE0");
        // Auto plays the next round with the same bets, so 10 + 2 + 10 = 22 leave TABLE0.
        assertTrue(g.Until(() -> mTable(g, "TABLE0") != credits, ROUND));
        assertEquals(credits - 22, mTable(g, "TABLE0"));
    }

    @Test
    public void aWinLeftPendingIsPaidBackAtTheNextStart() {
        // A nonzero TABLE101 at launch is paid into TABLE0 (10 + 40 = 50) and then cleared, with a
        // dialog showing all three numbers.
        Game.Saved("TABLE").putInt("TABLE0", 10).putInt("TABLE101", 40).commit();
        Game g = mStart();
        assertEquals("不正常離線", g.Title());
        assertEquals("目前Credit：10\r\n總得：40\r\n結算：50", shadowOf(g.Dialog()).getMessage().toString());
        assertEquals(50, mTable(g, "TABLE0"));
        assertEquals(0, mTable(g, "TABLE101"));
    }

    @Test
    public void soundIsUnpackedFromTheArchiveAndPlayed() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Collects every shadow player created from here on, so the test can check that one was
        // started.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        Game g = mStart();
        // m01.mp3 is written into the cache directory at start. Its size and first byte match the
        // wave.fff entries checked in AssetReadersTest.
        byte[] m01 = Files.readAllBytes(new File(g._mActivity.getCacheDir(), "m01.mp3").toPath());
        assertEquals(834, m01.length);
        assertEquals((byte) 0xff, m01[0]);
        assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));
    }
}
