/*
 * Plays one round end to end and prints what a player would see. It logs in without a password and
 * opens credits through the open/close button. It then bets on four cases by touch and draws
 * frames until the history preferences change or two minutes pass. After every action and every
 * frame, mReport prints any new dialog with its title, message and items, any new toast, and any
 * change to credits, pending win or history read from shared preferences. Nothing is asserted; the
 * printed lines are the result.
 */
package zennelio.android.HorseRacing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.Arrays;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zennelio.android.HorseRacing.Lib.R;

/**
 * The start command (mvn -B test -Dtest=PlayGame): launches the game in Robolectric, plays
 * without a password, opens credits, bets by touch and plays a whole round, printing what a
 * player would see.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    /**
     * Wall-clock limit on waiting for the round: 120000 ms, or two minutes.
     */
    private static final long PLAY_MS = 120000;
    private Game _mGame;
    private Dialog _mDialog;
    private int _mToasts;
    private String _mCredits, _mHistory;

    @Test
    public void play() {
        long end = System.currentTimeMillis() + PLAY_MS;
        _mGame = new Game();
        mFrames(1);
        mDo("play without a password", () -> _mGame.Click(R.id.login_bn_nopass));
        mFrames(20);
        mDo("touch the open/close button", () -> _mGame.Touch(400, 1145));
        mDo("choose 開分", () -> _mGame.Item(0));
        mDo("choose 500", () -> _mGame.Item(1));
        mDo("OK", () -> _mGame.Button(DialogInterface.BUTTON_NEGATIVE));
        // Case i is column i % 7 and row i / 7 of a grid seven wide. For example, case 13 is
        // touched at x = 65 + 6 × 110 = 725 and y = 870 + 90 = 960.
        for (int i : new int[] { 0, 6, 13, 20 }) {
            mDo("touch case " + i, () -> _mGame.Touch(65 + i % 7 * 110, 870 + i / 7 * 90));
        }
        // History as it stands before the round. The loop ends once mReport has recorded a
        // different value or the deadline has passed.
        String history = _mHistory;
        while (System.currentTimeMillis() < end && Objects.equals(history, _mHistory)) {
            mFrames(10);
        }
        // A further 100 frames run so that any changes after the history write are printed before
        // the summary line.
        mFrames(100);
        System.out.println("end of play: credits " + _mCredits + ", history " + _mHistory);
    }

    private void mDo(String inWhat, Runnable inAction) {
        System.out.println("> " + inWhat);
        inAction.run();
        mReport();
    }

    private void mFrames(int inCount) {
        for (int i = 0; i < inCount; i++) {
            _mGame.Frames(1);
            mReport();
        }
    }

    private void mReport() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Each dialog is printed once, found by comparing its identity with the last one printed.
        // Dialogs that are not AlertDialogs, or are no longer showing, are skipped.
        if (d != _mDialog && d instanceof AlertDialog && d.isShowing()) {
            _mDialog = d;
            // Items are read only when the dialog has a list view; otherwise the item part is left
            // empty.
            CharSequence[] items = ((AlertDialog) d).getListView() == null ? null : shadowOf((AlertDialog) d).getItems();
            System.out.println("[dialog] " + shadowOf((AlertDialog) d).getTitle() + ": "
                    + Objects.toString(shadowOf((AlertDialog) d).getMessage(), "")
                    + (items == null ? "" : Arrays.toString(items)));
        }
        // The shown-toast count only grows, so a higher count means new toasts. If several arrived
        // since the last check, only the latest text is printed.
        if (ShadowToast.shownToastCount() > _mToasts) {
            _mToasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        // TABLE0 and TABLE101 default to 0 when absent. A line is printed only when the combined
        // text changes.
        String credits = "" + _mGame.Prefs("TABLE").getInt("TABLE0", 0) + " (pending win "
                + _mGame.Prefs("TABLE").getInt("TABLE101", 0) + ")";
        if (!credits.equals(_mCredits)) {
            System.out.println("[credits] " + (_mCredits = credits));
        }
        String history = "" + _mGame.Prefs("RHistory").getAll();
        if (!history.equals(_mHistory)) {
            System.out.println("[history] " + (_mHistory = history));
        }
    }
}
